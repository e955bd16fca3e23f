/*
 * Checks a freshly fetched user setting and copies it into the login UserContext and into per-user
 * preferences. runAction first aborts login with a LoginAbortException when user info is missing,
 * the account is locked or the Android app is disabled. Only after those checks does it store the
 * user info and apply the custom theme color. It then builds an EntityApplicationSetting from the
 * user info, the setting and the account settings read through RepoSystemSetting. The account
 * settings call blocks until it emits, so the application setting is complete when it is stored on
 * the context near the end. Workspace options, news center visibility, search preferences and the
 * current team site are written along the way.
 */
package com.jalvovel.zenvovia.user.auth.login.initflow;

import android.content.Context;

import com.zenvovia.common.multilang.I18NHelper;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.shareprefs.UserPrefs;
import com.jalvovel.zenvovia.repository.system.RepoSystemSetting;
import com.jalvovel.zenvovia.repository.system.entity.EntityAccountSetting;
import com.jalvovel.zenvovia.repository.system.entity.EntityApplicationSetting;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.EntityClientUserSetting;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicEntityClientUICustomization;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientThemeColor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.zenvovia.repository.workspace.EntityWorkspaceInfo;
import com.jalvovel.zenvovia.user.auth.login.LoginAbortException;

public class ActionRunAfterGetUserSetting implements InitFlowAction{
    private final EntityClientUserSetting setting;
    private final RepoSystemSetting repoSystemSetting;
    private final Context mContext;

    public ActionRunAfterGetUserSetting(Context mContext, RepoSystemSetting repoSystemSetting, EntityClientUserSetting setting) {
        this.repoSystemSetting = repoSystemSetting;
        this.setting = setting;
        this.mContext = mContext;
    }

    @Override
    public void runAction(UserContext userContext) throws LoginAbortException {
        EntityClientUserInfo userInfo = setting.getUserInfo();

        // The checks run in this order, so a null userInfo is reported before locked or disabled
        // is examined. Nothing in the context is changed when any of them throws.
        if (userInfo == null) {
            throw new LoginAbortException("Response userInfo is null.");
        } else if (userInfo.isIsLocked()) {
            // The locked and disabled messages are resource strings, while the null case carries
            // fixed text.
            throw new LoginAbortException(mContext.getString(R.string.tips_account_locked));
        } else if (!userInfo.getAndroidAppSettings().isEnable()) {
            throw new LoginAbortException(mContext.getString(R.string.tips_app_disable));
        }

        EntityApplicationSetting applicationSetting = new EntityApplicationSetting();

        // Set user information
        userContext.setUserInfo(userInfo);

        // The theme color is applied only when both the customization and its theme color exist;
        // otherwise SMTheme keeps its current color.
        SeismicEntityClientUICustomization androidUICustomization= userInfo.getAndroidAppSettings().getAndroidUICustomization();
        if(androidUICustomization != null){
            EntityClientThemeColor themeColor = androidUICustomization.getThemeColor();
            if(themeColor != null){
                String secondaryColor = themeColor.getSecondaryColor();

                SMTheme.sharedInstance().setCustomColor(secondaryColor);
            }
        }

        //Set local store path
        LocalFileStore.sharedInstance().initLocalDocPath();

        //Application useful information
        applicationSetting.setEnableAskExpert(!userInfo.getClientAppCommonSettings().isDisableAskExpert());

        applicationSetting.setEnableHomePage(userInfo.getClientAppCommonSettings().isEnableHomePage());

        applicationSetting.setDefaultLandingPage(userInfo.getClientAppCommonSettings().getDefaultLandingPage());
        applicationSetting.setTimeZoneOffset(userInfo.getTimeZoneOffset());
        applicationSetting.setLocalization(setting.isLocalization());

        // When localization is off, the server's language code is ignored: for example,
        // localization false with code "de-DE" stores "en-US". The chosen code is then saved under
        // the user id through I18NHelper.
        applicationSetting.setLanguageCode(setting.isLocalization() ? setting.getLanguageCode() : "en-US");
        I18NHelper.saveLanguageCode(applicationSetting.getLanguageCode(), userInfo.getUserId());

        //save work space account setting
        EntityWorkspaceInfo workspaceInfo = new EntityWorkspaceInfo();

        workspaceInfo.setEnableComment(setting.isEnableWorkSpaceComment());
        workspaceInfo.setEnableUpload(setting.isEnableWorkSpaceUpload());
        // Mobile upload permission comes from the Android app settings, not from the workspace
        // flags on the setting itself.
        workspaceInfo.setCanUploadFilesOnMobile(setting.getUserInfo().getAndroidAppSettings().isCanUploadFilesOnMobile());

        userContext.setWorkSpaceInfo(workspaceInfo);

        applicationSetting.setEnableDownloadService(setting.isEnableDownloadService());

        //set Endpoint url
        applicationSetting.setSearchServiceEndpoint(setting.getSearchServiceEndpoint());

        //set the string truncation on UI
        String titleTruncaton = setting.getMobileTitleTruncation();
        // The comparison ignores case, so "Middle" or "middle" turns on middle truncation, and any
        // other value such as "END" leaves it false.
        applicationSetting.setTruncationToMiddle(titleTruncaton.toUpperCase().equals("MIDDLE"));

        applicationSetting.setEnableUniversityForBusinessUser(setting.isEnableUniversityForBusinessUser());
        applicationSetting.setEnableUniversityForPartnerUser(setting.isEnableUniversityForPartnerUser());

        applicationSetting.setEnableEngagementCenter(setting.isEnableEngagementCenter());

        applicationSetting.setEnableEngagementCenterEditContent(setting.isEnableContentEdit());

        applicationSetting.setEnableEngagementCenterEditLinkSetting(setting.isEnableEditLinkSetting());

        // blockingSubscribe runs the lambda on this thread before returning. That is why the hide
        // and copy flags below are already set when applicationSetting is stored on the context.
        repoSystemSetting.accountSettings(true)
                .blockingSubscribe(accountSettings ->
                {
                    //Server side maintains settings for owner and domain in News Center UI
                    //The settings show whether to mask out the owner or domain

                    EntityAccountSetting setMaskOwnerOnClient = accountSettings.get("HideOwnerInNewsCenterUI");
                    // Each of these three flags is true only when its key exists and its value
                    // parses as true ignoring case. A missing key, or a value such as "yes", gives
                    // false.
                    boolean hideOwner = setMaskOwnerOnClient != null && Boolean.parseBoolean(setMaskOwnerOnClient.getValue());
                    applicationSetting.setHideOwnerInNewsCenterUI(hideOwner);

                    EntityAccountSetting setMaskDomainOnClient = accountSettings.get("HideDomainInNewsCenterUI");
                    boolean hideDomain = setMaskDomainOnClient != null && Boolean.parseBoolean(setMaskDomainOnClient.getValue());
                    applicationSetting.setHideDomainInNewsCenterUI(hideDomain);

                    EntityAccountSetting DisableCopyOnMobile = accountSettings.get("DisableCopyOnMobile");
                    boolean disableCopy = DisableCopyOnMobile != null && Boolean.parseBoolean(DisableCopyOnMobile.getValue());
                    applicationSetting.setDisableCopyOnMobile(disableCopy);
                });

        // News center visibility is written both to the context's news center and to UserPrefs
        // below.
        userContext.getNewsCenter().setNewsCenterShow(setting.isNewsCenterShow());

        userContext.setApplicationSetting(applicationSetting);
        // These three preferences go through the UserPrefs instance for the context's user id, not
        // onto the context.
        UserPrefs.instance(userContext.getUserId()).setKeyEnableNewsCenter(setting.isNewsCenterShow());
        UserPrefs.instance(userContext.getUserId()).setSearchIncludePeople(setting.isEnableIncludeUsersInElasticSearch());
        UserPrefs.instance(userContext.getUserId()).setEnableAutoLanguageFilterInElasticSearch(setting.isEnableAutoLanguageFilterInElasticSearch());

        // Without a current team site, the context's team site id is left as it was.
        if(setting.getCurrentTeamSite() != null) {
            userContext.setCurrentTeamSiteId(setting.getCurrentTeamSite().getId());
        }
    }

}
