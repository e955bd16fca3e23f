/*
 * Static helpers that build display names and one- or two-letter upper-case initials from first,
 * last and user names. They fall back to the username when the first name is empty.
 */
package com.zenvovia.common.utility;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;

public class NameUtils {

    /**
     * The first name decides: if it is empty the username is returned even when a last name
     * exists. For example ("Ann", "", "u1") gives "Ann", and ("", "Lee", "u1") gives "u1".
     */
    public static String getName(String firstName, String lastName, String username) {
        return TextUtils.isEmpty(firstName) ? username : TextUtils.isEmpty(lastName) ? firstName : String.format("%s %s", firstName, lastName);
    }

    /**
     * Non-empty initials win; otherwise the username is returned as is, which may be null.
     */
    public static String getCollaboratorName(String NameInitials, String username) {
        return TextUtils.isEmpty(NameInitials) ? username : NameInitials;
    }

    /**
     * With a first name, the result is its first letter plus the last name's first letter if
     * present, so ("ann", "lee", x) gives "AL". Without one, it is the username's first two
     * characters, so "bob" gives "BO" and "b" gives "B". It is empty if all are empty.
     */
    public static String getNameInitials(String FirstName, String LastName, String UserName) {
        String initials = "";
        if (TextUtils.isEmpty(FirstName)) {
            if (UserName != null && !UserName.isEmpty())
                initials = UserName.length() < 2 ? String.valueOf(UserName.charAt(0)) : UserName.substring(0, 2);
        } else {
            initials = String.valueOf(FirstName.charAt(0));
            if (!TextUtils.isEmpty(LastName))
                initials += String.valueOf(LastName.charAt(0));
        }
        return initials.toUpperCase();
    }

    /**
     * Applies the same rules as the three-string overload, reading the names from userInfo, which
     * must be non-null.
     */
    public static String getNameInitials(EntityClientUserInfo userInfo) {
        String initials = "";
        if (TextUtils.isEmpty(userInfo.getFirstName())) {
            if (userInfo.getUserName() != null && !userInfo.getUserName().isEmpty())
                initials = userInfo.getUserName().length() < 2 ? String.valueOf(userInfo.getUserName().charAt(0)) : userInfo.getUserName().substring(0, 2);
        } else {
            initials = String.valueOf(userInfo.getFirstName().charAt(0));
            if (!TextUtils.isEmpty(userInfo.getLastName()))
                initials += String.valueOf(userInfo.getLastName().charAt(0));
        }
        return initials.toUpperCase();
    }
}
