/*
 * Enumerates secure value kinds with contiguous codes 0 to 4. valueOf(int) scans values() for a
 * matching code, so 2 gives SALT_AND_TOKEN, while 5 or -1 give null.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

public enum SeismicSecureValueType {

    SALT_ONLY(0),
    SALT_AND_PASSWORD(1),
    SALT_AND_TOKEN(2),
    CLEAR_TEXT(3),
    BASE64(4);

    private int value;


    SeismicSecureValueType(int val) {
        this.value = val;
    }


    public static SeismicSecureValueType valueOf(int val) {
        for (SeismicSecureValueType theType : SeismicSecureValueType.values()) {
            if (val == theType.value) {
                return theType;
            }
        }
        return null;
    }
}
