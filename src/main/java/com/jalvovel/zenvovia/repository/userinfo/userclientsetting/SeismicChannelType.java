/*
 * Maps integer channel codes to constants. valueOf(int) scans values() and returns the matching
 * constant, so 5 gives SendByEmail; unknown codes such as 3 give null.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

public enum SeismicChannelType {

    Unknown(0),
    SendByEmail(5);

    private int value;


    SeismicChannelType(int val) {
        this.value = val;
    }


    public static SeismicChannelType valueOf(int val) {
        for (SeismicChannelType theType : SeismicChannelType.values()) {
            if (val == theType.value) {
                return theType;
            }
        }
        return null;
    }
}
