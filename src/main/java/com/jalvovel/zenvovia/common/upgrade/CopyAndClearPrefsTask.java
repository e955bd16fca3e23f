/*
 * Copies user profile, account and credential values from the older SaveSharedPreferences store
 * into UserInfoPrefs, then clears them from the old store. needRun allows it only when the old
 * store still has a user ID and UserInfoPrefs has no user name yet, so once the copy saves a user
 * name, later checks skip it.
 */
package com.jalvovel.zenvovia.common.upgrade;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

public class CopyAndClearPrefsTask extends UpgradeTask {

    /**
     * Missing keys are read as null and saved as null, so absent old values are passed to
     * UserInfoPrefs as null.
     */
    private void copyAndClearUnsafeValues() {
        SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());
        SharedPreferences reader = prefs.reader();
        UserInfoPrefs writer = UserInfoPrefs.instance();

        writer.saveUserFullName(reader.getString("userinfo_UserFullName", null));
        writer.saveUserEmail(reader.getString("userinfo_Email", null));
        writer.saveFirstName(reader.getString("userinfo_FirstName", null));
        writer.saveLastName(reader.getString("userinfo_LastName", null));
        writer.saveUserName(reader.getString("userinfo_userName", null));

        // Account falls back in order: "userinfo_account", then "account", then "SecondDomain";
        // e.g. an empty first key and a set second key saves the second one.
        String account = reader.getString("userinfo_account", null);
        if (TextUtils.isEmpty(account)){
            account = reader.getString("account", null);
            if (TextUtils.isEmpty(account)) {
                account = reader.getString("SecondDomain", null);
            }
        }
        writer.saveActiveAccount(account);
        writer.saveUserId(reader.getString("userinfo_UserID", null));
        writer.setBoundFCMUserID(reader.getString("KEY_BOUND_FCM_USER_ID", null));

        writer.setUserAccessKey(reader.getString("userinfo_accessKey", null));
        writer.setUserIdentityToken(reader.getString("userinfo_IdentityToken", null));

        // Clearing comes last so the old values stay in place if any save above throws.
        prefs.clearUnsafeUserInfoData();
    }

    @Override
    public boolean needRun() {
        SaveSharedPreferences prefs = new SaveSharedPreferences(AppContext.instance());
        SharedPreferences shared = prefs.reader();
        String userID = shared.getString("userinfo_UserID", "");
        // With no old user ID there is nothing to copy.
        if (TextUtils.isEmpty(userID)) return false;

        return TextUtils.isEmpty(UserInfoPrefs.instance().getUserName());
    }

    @Override
    public void run() {
        copyAndClearUnsafeValues();
    }
}
