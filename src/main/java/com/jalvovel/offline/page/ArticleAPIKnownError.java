/*
 * Holds an app-update message string and a check that matches a REST API error whose status is
 * "404" and type is ParametersErrorApiException.
 */
package com.jalvovel.offline.page;

import com.jalvovel.zenvovia.network.model.EntityRESTApiError;

public final class ArticleAPIKnownError {

    public static final String TIPS_V3_NEED_UPGRADE_APP = "Please update your app to visit the new data.";


    public static boolean isV2AccessV3Error(EntityRESTApiError error) {
        return "404".equals(error.getStatus()) && "ParametersErrorApiException".equals(error.getType());
    }
}
