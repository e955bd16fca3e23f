/*
 * User tiers coded 0 to 2. valueOf(int) returns the constant whose code matches, so 1 gives
 * PREMIUM; any other value gives null.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

public enum SeismicUserType {

    BUSINESS(0),
    PREMIUM(1),
    PARTNER(2);

    private int value;


    SeismicUserType(int val) {
        this.value = val;
    }


    public static SeismicUserType valueOf(int val) {
        for (SeismicUserType theType : SeismicUserType.values()) {
            if (val == theType.value) {
                return theType;
            }
        }
        return null;
    }
}
