/*
 * Switches the app-wide offline-mode flag held by the ApplicationSetting singleton.
 * loginInBackground turns offline mode off only when it is on, and setLoginModel writes the given
 * value directly. Because the flag is global state, every other reader of that setting sees the
 * change.
 */
package com.jalvovel.zenvovia.business;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.ApplicationSetting;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;

public class DefaultOfflineManager implements OfflineManager {
    private SaveSharedPreferences saveSharedPreferences;
    private final UserContext userContext;

    public DefaultOfflineManager(UserContext userContext) {
        this.userContext = userContext;

        saveSharedPreferences = new SaveSharedPreferences(AppContext.instance());
    }

    @Override
    public void loginInBackground() {
        if (ApplicationSetting.instance().getIsOfflineMode())
            ApplicationSetting.instance().setIsOfflineMode(false);
    }

    @Override
    public void setLoginModel(boolean isOffline) {
        ApplicationSetting.instance().setIsOfflineMode(isOffline);
    }

}
