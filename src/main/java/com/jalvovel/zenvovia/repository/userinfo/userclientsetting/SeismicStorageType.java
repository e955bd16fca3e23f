/*
 * Storage kinds with sparse codes 0, 1, 2, 5 and 10. valueOf(int) returns the match, so 10 gives
 * SendToAzureBlob, and gaps such as 3 give null.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

public enum SeismicStorageType {
    Unknown(0),
    Download(1),
    SalesforceObject(2),
    SendByEmail(5),
    SendToAzureBlob(10);

    private int value;


    SeismicStorageType(int val) {
        this.value = val;
    }


    public static SeismicStorageType valueOf(int val) {
        for (SeismicStorageType theType : SeismicStorageType.values()) {
            if (val == theType.value) {
                return theType;
            }
        }
        return null;
    }
}
