/*
 * Interface for setting a login mode flag and starting background login.
 */
package com.jalvovel.zenvovia.business;

public interface OfflineManager {
    public abstract void setLoginModel(boolean default_model);

    public abstract void loginInBackground();
}
