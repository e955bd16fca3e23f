/*
 * Holds one int offline option with a getter and setter; the three OFFLINE_OPTION constants name 1
 * to 3, but the setter stores any int.
 */
package com.jalvovel.zenvovia.gateway.datamodel;

public class CustomizedSettingsInfo {


    public static int OFFLINE_OPTION_ALLOWED = 1;
    public static int OFFLINE_OPTION_NOT_ALLOWED = 2;
    public static int OFFLINE_OPTION_AUTOMATIC = 3;

    private int OfflineOption;

    public int getOfflineOption() {
        return OfflineOption;
    }

    public void setOfflineOption(int offlineOption) {
        OfflineOption = offlineOption;
    }
}
