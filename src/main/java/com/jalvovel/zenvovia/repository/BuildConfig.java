package com.jalvovel.zenvovia.repository;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.jalvovel.zenvovia.repository";
  // Fields from build type: release
  public static final String OAUTH_CLIENT_ID = "YOUR_OAUTH_CLIENT_ID";
  public static final String AUTHORIZATION_SCOPE = "id openid offline_access library download contentdiscovery upload collection_read feature_read mobile engagement_read engagement_write workflow_read workflow_write ums_bff_read";
}
