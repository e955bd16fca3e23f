/*
 * Holds what logoutUser reads before clearing preferences: the login way, the browser package used
 * to sign in and the browser logout URL. EmptyInfo has way 0 and null strings.
 */
package com.jalvovel.zenvovia.user.auth.login;

public class LogoutInfo {
    public static final LogoutInfo EmptyInfo = new LogoutInfo();

    private int loginWay;
    private String loginBrowserPackage;
    private String logoutUrl;

    public String getLoginBrowserPackage() {
        return loginBrowserPackage;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    private LogoutInfo(){}

    public LogoutInfo(int loginWay, String loginBrowser, String logoutUrl) {
        this.loginWay = loginWay;
        this.loginBrowserPackage = loginBrowser;
        this.logoutUrl = logoutUrl;
    }
}
