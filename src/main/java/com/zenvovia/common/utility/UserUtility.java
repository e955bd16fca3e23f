package com.zenvovia.common.utility;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;

public class UserUtility {
    public static String getDisplayName(EntityClientUserInfo user) {
        return TextUtils.isEmpty(user.getFirstName()) ?
                (user.getUserName() != null && user.getUserName().contains("@") ? user.getUserName().split("@")[0] : user.getUserName()) :
                TextUtils.isEmpty(user.getLastName()) ? user.getFirstName() : user.getUserFullName();
    }
}
