/*
 * Hooks marking one API call's start by URL, then its success or failure.
 */
package com.jalvovel.zenvovia.gateway.api;

import java.net.URL;

public interface APICallLoggerInterface {
    void onRequestStart(URL u);

    void onSuccess();

    void onFailure(int httpStatusCode, String httpMessage, Exception e);
}
