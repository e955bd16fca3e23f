/*
 * Holds the login state and offline flag on one eagerly created shared instance, in memory only;
 * after a process restart login state is back to 0 and offline mode to false.
 */
package com.jalvovel.zenvovia.repository;

/**
 * Singleton holding the app's user login state and offline mode.
 */
public class ApplicationSetting {
    private static ApplicationSetting _sharedInstance = new ApplicationSetting();
    public static ApplicationSetting instance() {
        return _sharedInstance;
    }

    public int getUserLoginState() {
        return _userLoginState;
    }

    public void setUserLoginState(int _userLoginState) {
        this._userLoginState = _userLoginState;
    }

    /**
     * A raw integer with no allowed values defined here; it starts at 0.
     */
    private int _userLoginState;

    public boolean getIsOfflineMode() {
        return _isOfflineMode;
    }

    public void setIsOfflineMode(boolean _isOfflineMode) {
        this._isOfflineMode = _isOfflineMode;
    }

    private boolean _isOfflineMode = false;
}
