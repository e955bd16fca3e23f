/*
 * Maps the settings JSON shown below but keeps only its CustomizedSettingsInfo object; the other
 * keys have no field here.
 */
package com.jalvovel.zenvovia.gateway.datamodel;

public class SettingsInfo {

    /*
   {
    "CustomizedSettingsInfo": {
      "OfflineOption": 1
    },
    "WhiteListIPRegex": "",
    "BlackListIPRegex": "",
    "EnableMicrosoftOldApiProtocol": false,
    "EnablePortalHomePageMobile": false,
    "NewsCenterOfflineOption": 0,
    "ShortCuts": null
  }
    * */
    private CustomizedSettingsInfo CustomizedSettingsInfo;


    /**
     * The field starts null, so callers get null when no CustomizedSettingsInfo value has been
     * stored.
     */
    public com.jalvovel.zenvovia.gateway.datamodel.CustomizedSettingsInfo getCustomizedSettingsInfo() {
        return CustomizedSettingsInfo;
    }

    public void setCustomizedSettingsInfo(com.jalvovel.zenvovia.gateway.datamodel.CustomizedSettingsInfo customizedSettingsInfo) {
        CustomizedSettingsInfo = customizedSettingsInfo;
    }
}
