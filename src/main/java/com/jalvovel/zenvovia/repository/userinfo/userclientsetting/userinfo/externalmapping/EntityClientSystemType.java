package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.externalmapping;

/**
 * The external system a user's mapping points at.
 */
public enum EntityClientSystemType {
    /**
     * The only constant, so no other external system can be represented.
     */
    Salesforce
}
