/*
 * Holds the redirect URI that marks the end of the browser authorization step.
 */
package com.jalvovel.zenvovia.user.auth;

public class NewAuthHelper {

    private static final String TAG = NewAuthHelper.class.getSimpleName();

    public final static String MY_REDIRECT_URI = "seismic://authentication/login/callback";

}
