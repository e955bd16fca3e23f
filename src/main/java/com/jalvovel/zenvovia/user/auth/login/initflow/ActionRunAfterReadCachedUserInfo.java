/*
 * Applies cached user info to the login UserContext in place of a freshly fetched setting. It
 * aborts login when the account is locked or the Android app is disabled. Otherwise it stores the
 * user info, an EntityApplicationSetting built only from that user info, and the custom theme
 * color. Language, workspace, search and news center options are not touched here.
 */
package com.jalvovel.zenvovia.user.auth.login.initflow;

import android.content.Context;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.system.entity.EntityApplicationSetting;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicEntityClientUICustomization;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientThemeColor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.zenvovia.user.auth.login.LoginAbortException;

public class ActionRunAfterReadCachedUserInfo implements InitFlowAction {
    private final EntityClientUserInfo userInfo;
    private final Context context;

    /**
     * runAction reads userInfo without a null check, so a cached value must be present before this
     * action runs.
     */
    public ActionRunAfterReadCachedUserInfo(Context context, EntityClientUserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public void runAction(UserContext userContext) throws LoginAbortException {
        if(userInfo.isIsLocked()){
            throw new LoginAbortException(context.getString(R.string.tips_account_locked));
        }else if(!userInfo.getAndroidAppSettings().isEnable()){
            throw new LoginAbortException(context.getString(R.string.tips_app_disable));
        }
        // Set user information
        userContext.setUserInfo(userInfo);

        // Only the ask-expert, home page, landing page and time zone fields are filled; every
        // other field keeps its default value.
        EntityApplicationSetting applicationSetting = new EntityApplicationSetting();

        //Application useful information
        applicationSetting.setEnableAskExpert(!userInfo.getClientAppCommonSettings().isDisableAskExpert());

        applicationSetting.setEnableHomePage(userInfo.getClientAppCommonSettings().isEnableHomePage());

        applicationSetting.setDefaultLandingPage(userInfo.getClientAppCommonSettings().getDefaultLandingPage());
        applicationSetting.setTimeZoneOffset(userInfo.getTimeZoneOffset());

        userContext.setApplicationSetting(applicationSetting);

        // The secondary color is applied only when both the customization and its theme color are
        // present.
        SeismicEntityClientUICustomization androidUICustomization= userInfo.getAndroidAppSettings().getAndroidUICustomization();
        if(androidUICustomization != null){
            EntityClientThemeColor themeColor = androidUICustomization.getThemeColor();
            if(themeColor != null){
                String secondaryColor = themeColor.getSecondaryColor();
                SMTheme.sharedInstance().setCustomColor(secondaryColor);
            }
        }
    }
}
