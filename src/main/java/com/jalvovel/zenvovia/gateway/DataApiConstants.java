package com.jalvovel.zenvovia.gateway;

/**
 * Broadcast action and extra key, fully qualified to avoid clashing with other apps' intents.
 */
public class DataApiConstants {

    public static final String ACTION_DB_REFRESHED = "com.jalvovel.zenvovia.gateway.DataApiConstants.ACTION_DB_REFRESHED";

    public static final String KEY_DATA_TAG = "com.jalvovel.zenvovia.gateway.DataApiConstants.KEY_DATA_TAG";
}
