/*
 * Builds the settings screen from click handlers that open help, legal, acknowledgement, profile,
 * notification, getting-started and what's-new screens, plus two switches backed by
 * SaveSharedPreferences. onCreate stores the context, InitView finds the views and attaches
 * listeners, and InitViewData fills in the version label. After that, onStart re-reads both switch
 * states from preferences and onResume shows or hides the what's-new dot. A switch change is
 * written straight to preferences, and the online-content switch is also broadcast on
 * LiveEventBus. Logout and the language page go through the component router's service lookup and
 * path navigation instead of explicit intents.
 */
package com.jalvovel.zenvovia.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.zenvovia.common.api.IAppService;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.start.GettingStartActivity;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.whatsnew.WhatNewPrefs;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.setting.push.NotificationSettingsActivity;
import com.jalvovel.zenvovia.setting.university.UniversityUseCase;
import com.jalvovel.zenvovia.setting.whatsnew.WhatsNewActivity;
import com.jalvovel.zenvovia.widget.appbar.SimpleTitleBar;
import com.jalvovel.docshow.BaseActivity;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate before InitView runs, and used as the source of every
     * explicit intent and of the preferences helper.
     */
    private Context context;
    private TextView versionText;
    private RelativeLayout profileSettingsLayout, helpLayout, legalLayout, acknowledgementLayout, notificationSettingsLayout,
            whatsNewLayout,gettingStartedLayout;
    private SwitchView switchDisplayOnlineContent;
    private SwitchView switchEnable4GBtn;
    private View whatNewDotView;
    /**
     * Created in InitView and shared by the switch listeners, InitViewData and onStart, so those
     * only work after InitView has run.
     */
    private SaveSharedPreferences saveSharedPreferences;

    private void InitView(){
        SimpleTitleBar titleBar = findViewById(R.id.view_title_bar);
        titleBar.setTitle(getString(R.string.page_title_settings));
        titleBar.setLeftIconClickListener(this::onBackClicked);
        // Logout btn
        TextView logoutBtn = findViewById(R.id.setting_layout_logout);
        int customColor = Utility.getCustomColor();
        int[] colors = { customColor};
        // A ColorStateList whose only entry has an empty state set matches every view state, so
        // the logout button keeps the custom tint whether pressed, focused or disabled.
        int[][] states = { new int[] {} };
        logoutBtn.setBackgroundTintList(new ColorStateList(states, colors));
        logoutBtn.setOnClickListener(this::onLogoutClicked);
        versionText = findViewById(R.id.setting_layout_version);
        helpLayout = findViewById(R.id.setting_layout_help_layout);
        helpLayout.setOnClickListener(this::onHelpClicked);
        legalLayout = findViewById(R.id.setting_layout_legal_privacy_layout);
        legalLayout.setOnClickListener(this::onLegalClicked);
        acknowledgementLayout = findViewById(R.id.setting_layout_acknowledgements_layout);
        acknowledgementLayout.setOnClickListener(this::onAcknowledgementsClicked);
        profileSettingsLayout = findViewById(R.id.setting_layout_profile_Settings_layout);
        profileSettingsLayout.setOnClickListener(this::onProfileSettingsClicked);
        notificationSettingsLayout = findViewById(R.id.setting_layout_notification_settings_layout);
        notificationSettingsLayout.setOnClickListener(this::onNotificationSettingsClicked);
        gettingStartedLayout = findViewById(R.id.setting_layout_getting_start_layout);
        gettingStartedLayout.setOnClickListener(this::onGettingStartedClicked);
        // Language selection is hidden
        findViewById(R.id.setting_layout_choose_language).setVisibility(View.GONE);
        findViewById(R.id.divider_language).setVisibility(View.GONE);
        findViewById(R.id.setting_layout_choose_language).setOnClickListener(this::onChooseLanguageClicked);
        TextView currentLanguageText = (TextView) findViewById(R.id.setting_layout_current_language);
        currentLanguageText.setText(I18NHelper.getSelectedLanguage().getDisplayName());
        // blockingSingle waits on the calling thread until the feature-flag stream completes, and
        // uses FALSE if the stream emits nothing; the what's-new row and its divider share the
        // resulting visibility.
        Boolean isZenvoViaEnabled = FeatureFlagManager.get().zenvoViaEnable().blockingSingle(Boolean.FALSE);
        int visibility = isZenvoViaEnabled ? View.VISIBLE : View.GONE;
        findViewById(R.id.whats_new_layout).setVisibility(visibility);
        findViewById(R.id.whats_new_line).setVisibility(visibility);
        whatsNewLayout = findViewById(R.id.setting_layout_whats_new_layout);
        whatsNewLayout.setOnClickListener(this::onWhatsNewClicked);
        whatNewDotView = findViewById(R.id.dot);
        switchDisplayOnlineContent = findViewById(R.id.setting_layout_display_online_content_switch);
        // With view state saving off, Android does not restore the old switch position over the
        // value loaded from preferences.
        switchDisplayOnlineContent.setSaveEnabled(false);
        switchEnable4GBtn = findViewById(R.id.setting_layout_download_4g_content_switch);
        switchEnable4GBtn.setSaveEnabled(false);
        switchDisplayOnlineContent.setColor(Utility.getCustomColor(), Utility.getCustomColor());
        switchEnable4GBtn.setColor(Utility.getCustomColor(), Utility.getCustomColor());
        // Needs the context that onCreate sets first; the null check keeps an existing helper if
        // InitView runs again.
        if (saveSharedPreferences==null){
            saveSharedPreferences = new SaveSharedPreferences(context);
        }
        switchDisplayOnlineContent.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // toggleSwitch moves the switch to the requested position first, then
                // isShowOnlineContent persists and broadcasts the choice.
                view.toggleSwitch(true);
                isShowOnlineContent(true);
            }
            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                isShowOnlineContent(false);
            }
        });
        switchEnable4GBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                // The new 4G permission is written before onNetworkChanges is called, so anything
                // that call reads from preferences already sees the updated value.
                saveSharedPreferences.setAllowDownloadBy4G(true);
                DocDownloadingQueue.instance().onNetworkChanges();
            }
            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                saveSharedPreferences.setAllowDownloadBy4G(false);
                DocDownloadingQueue.instance().onNetworkChanges();
            }
        });

        LinearLayout universityLayout = findViewById(R.id.setting_university_link);
        new UniversityUseCase().invoke(universityLayout, this, getUserContext());
        universityLayout.setOnClickListener(this::onUniversityClicked);
    }

    private void InitViewData(){
        // This reads the offline-doc-show key; onStart, which follows onCreate, sets the same
        // switch again from the display-online-content key, and isShowOnlineContent keeps both
        // keys equal.
        switchDisplayOnlineContent.setOpened(saveSharedPreferences.getIsofflinedocshow());
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(),0);
            String versionName = packageInfo.versionName;
            long versionCode = packageInfo.versionCode;
            // versionCode is turned into a string so both template arguments are strings; if the
            // package lookup fails, the default version text is shown instead.
            versionText.setText(String.format(getString(R.string.setting_layout_version_template),versionName,versionCode+""));
        } catch (PackageManager.NameNotFoundException e) {
            versionText.setText(getString(R.string.setting_layout_version_template_default));
            e.printStackTrace();
        }
    }
    private void onBackClicked(View view) { finish(); }
    private void onLogoutClicked(View view) { logoutCurrentUser(); }
    private void onUniversityClicked(View view) {
        // The tenant from the user's credential is appended as the query parameter, and the link
        // opens in an external app rather than inside this activity.
        String link = "https://university.example/learn/?tenant=" + this.getUserCredential().getTenant();
        Utility.openUrlWithThirdApp(this.getActivity(), link);
    }

    private void onHelpClicked(View view) {
        Intent intent = new Intent();
        UserActionLogger.instance().onUserAction("settings","help",null);
        intent.setClass(context, LoadLocalWebViewActivity.class);
        // intent_type picks the local page that LoadLocalWebViewActivity shows: 1 here for help, 2
        // for legal and privacy, 3 for acknowledgements. Each handler logs the action under the
        // settings category before starting the screen.
        intent.putExtra("intent_type",1);
        startActivity(intent);
    }

    private void onLegalClicked(View view) {
        Intent intent = new Intent();
        UserActionLogger.instance().onUserAction("settings","legal_and_privacy",null);
        intent.setClass(context, LoadLocalWebViewActivity.class);
        intent.putExtra("intent_type",2);
        startActivity(intent);
    }

    private void isShowOnlineContent(boolean isShowOnlineContent){
        // Both preference keys get the same value, and the new value is then posted on the
        // display_online_content channel for observers elsewhere.
        saveSharedPreferences.setIsofflinedocshow(isShowOnlineContent);
        saveSharedPreferences.setDisplayOnlineContent(isShowOnlineContent);
        LiveEventBus.get("display_online_content").post(isShowOnlineContent);
    }

    private void onAcknowledgementsClicked(View view) {
        Intent intent = new Intent();
        UserActionLogger.instance().onUserAction("settings","acknowledgements",null);
        intent.setClass(context, LoadLocalWebViewActivity.class);
        intent.putExtra("intent_type",3);
        startActivity(intent);
    }

    private void logoutCurrentUser() {
        IAppService appService = ServiceManager.get(IAppService.class);
        // If no IAppService implementation is registered, the click does nothing; otherwise logout
        // is handed over together with this activity.
        if (appService==null) {
            return;
        }
        appService.logoutCurrentUser(this);
    }

    private void onProfileSettingsClicked(View view) {
        Intent intent = new Intent();
        UserActionLogger.instance().onUserAction("settings","profile_settings",null);
        intent.setClass(context, ProfileSettingsActivity.class);
        startActivity(intent);
    }
    private void onNotificationSettingsClicked(View view) {
        Intent intent = new Intent();
        UserActionLogger.instance().onUserAction("settings","notification_settings",null);
        intent.setClass(context, NotificationSettingsActivity.class);
        startActivity(intent);
    }

    private void openChooseLanguagePage() {
        // Navigates by the router path string instead of naming the target class.
        Navigator request = Router.with(this);
        request.hostAndPath("Setting/ChooseLanguagePage");
        request.forward();
    }

    private void onGettingStartedClicked(View view){
        Intent intent = new Intent();
        UserActionLogger.instance().onUserAction("settings","getting_started",null);
        intent.setClass(context, GettingStartActivity.class);
        startActivity(intent);
    }

    private void onChooseLanguageClicked(View view) {
        openChooseLanguagePage();
    }

    private void onWhatsNewClicked(View view) {
        Intent intent = new Intent();
        UserActionLogger.instance().onUserAction("settings","whats_new",null);
        // When local resource ids exist, they are added to the list from getAllWhatsNew. The
        // combined list goes out as the feature extra, along with a flag that marks the launch as
        // coming from settings.
        ArrayList<Integer> whatsnew= WhatNewPrefs.instance(getCurrentUserId()).getAllWhatsNew();
        ArrayList<Integer> localResourceIds= WhatNewPrefs.instance(getCurrentUserId()).getLocalResourceAll();
        if(localResourceIds!=null){
            whatsnew.addAll(localResourceIds);
        }
        intent.putExtra("intent_new_features",whatsnew);
        intent.putExtra("intent_new_features_from_setting_page",true);
        intent.setClass(context,WhatsNewActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_layout);
        // Order matters here: InitView's preferences helper needs context, and InitViewData reads
        // the switch and version views that InitView looks up.
        context = this;
        InitView();
        InitViewData();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The dot shows only when the settings-page flag is set and the current what's-new list is
        // non-null and non-empty. It is checked again on every resume, so it updates after
        // returning from another screen.
        if(WhatNewPrefs.instance(getCurrentUserId()).hasNewFeatureInSettingPage()&&
                WhatNewPrefs.instance(getCurrentUserId()).getWhatsNew()!=null
                && WhatNewPrefs.instance(getCurrentUserId()).getWhatsNew().size()>0){
            whatNewDotView.setVisibility(View.VISIBLE);
        }
        else{
            whatNewDotView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both switches are reloaded from preferences each time the screen starts, so they match
        // the stored values after the user comes back to this screen.
        switchEnable4GBtn.setOpened(saveSharedPreferences.getAllowDownloadBy4G());
        switchDisplayOnlineContent.setOpened(saveSharedPreferences.getDisplayOnlineContent());
    }
}
