/*
 * Permission target levels coded 0 to 3 in declaration order. valueOf(int) scans values(), so 3
 * yields PERMISSION_TARGET_SINGLE_CONTENT and any number outside 0 to 3 yields null.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

public enum SeismicTargetType {

    PERMISSION_TARGET_SYSTEM(0),
    PERMISSION_TARGET_TEAM(1),
    PERMISSION_TARGET_LIST(2),
    PERMISSION_TARGET_SINGLE_CONTENT(3);

    private int value;


    SeismicTargetType(int val) {
        this.value = val;
    }


    public static SeismicTargetType valueOf(int val) {
        for (SeismicTargetType theType : SeismicTargetType.values()) {
            if (val == theType.value) {
                return theType;
            }
        }
        return null;
    }
}
