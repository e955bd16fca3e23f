/*
 * Lists the stages an authorization-code login flow posts through its LiveData.
 */
package com.jalvovel.zenvovia.user.auth.login;

public enum Auth2WebViewFlowState {
    START,
    URL_READY,
    CODE_READY,
    COMPLETE,
    ERROR,
    CANCELED,
}
