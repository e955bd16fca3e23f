/*
 * Displays a settings screen with a single push switch for the news-center new-article option
 * inside a NotificationState, passed in as a serializable extra. onCreate reads the state and
 * InitView binds the views. InitView calls InitEvent for the listeners and then sets the switch
 * from getNewsCenterNewArticle().isPush(). Toggling the switch edits that PNSettingState in place.
 * operationComplete sends the whole state back with RESULT_OK when the app-bar left icon or the
 * back key ends the screen.
 */
package com.jalvovel.zenvovia.setting.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationSettingState;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationState;
import com.jalvovel.zenvovia.repository.setting.entity.PNSettingState;
import com.jalvovel.zenvovia.setting.R;
import com.jalvovel.docshow.BaseActivity;

public class PnSettingNewsCenterArticlesActivity extends BaseActivity {
    private SwitchView newsCenterPushEnableSwitch;
    private TextView newsCenterTipContent;
    private TextView notificationTitle;
    private TextView notificationSummary;

    /**
     * Stays null when the intent carries no extras or nothing under the key. The switch then keeps
     * its layout default and toggles are not recorded anywhere.
     */
    private NotificationState notificationState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pn_setting_news_center_articles);
        if(getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                // The key has to match the caller's key and the one operationComplete writes. A
                // stored value of another Serializable type makes this cast throw
                // ClassCastException.
                notificationState = (NotificationState)bundle.getSerializable("NotificationSettingState");
            }
        }
        InitView();
    }

    private void InitView() {
        mAppBar.setTitle(getString(R.string.newly_published_articles_title));
        newsCenterPushEnableSwitch =(SwitchView) findViewById(R.id.news_center_push_enable_switch);
        // With view state saving disabled, a platform restore does not replace the value that
        // InitView sets from the settings.
        newsCenterPushEnableSwitch.setSaveEnabled(false);
        newsCenterPushEnableSwitch.setColor(Utility.getCustomColor(),Utility.getCustomColor());
        newsCenterTipContent=(TextView)findViewById(R.id.news_center_tip_content);
        notificationTitle=(TextView)findViewById(R.id.notification_title_text);
        notificationSummary=(TextView)findViewById(R.id.notification_summary_text);
        notificationTitle.setText(R.string.article_notification_example_title);
        notificationSummary.setText(R.string.article_notification_example_summary);
        // The listener is attached before the switch is set. A null state, option settings or
        // new-article entry leaves the switch as the layout declares it.
        InitEvent();
        // restore the switch state from the passed-in settings
        if (null != notificationState) {
            NotificationSettingState optionSetting =
                    notificationState.getOptionSettings();
            if(optionSetting != null) {
                PNSettingState newsCenterNewArticle =
                        optionSetting.getNewsCenterNewArticle();
                if (newsCenterNewArticle != null) {
                    newsCenterPushEnableSwitch.toggleSwitch(newsCenterNewArticle.isPush());
                }
            }
        }
    }


    private void InitEvent() {
        newsCenterPushEnableSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView sv) {
                // The handler sets the switch itself and then stores true in the entry's push
                // flag, only when every level of the chain is present.
                sv.toggleSwitch(true);
                if(notificationState != null) {
                    NotificationSettingState optionSetting =
                            notificationState.getOptionSettings();
                    if (optionSetting != null) {
                        PNSettingState newsCenterNewArticle =
                                optionSetting.getNewsCenterNewArticle();
                        if (newsCenterNewArticle != null) {
                            newsCenterNewArticle.setPush(true);
                        }
                    }
                }
            }

            @Override
            public void toggleToOff(SwitchView sv) {
                sv.toggleSwitch(false);
                if(notificationState != null) {
                    NotificationSettingState optionSetting =
                            notificationState.getOptionSettings();
                    if (optionSetting != null) {
                        PNSettingState newsCenterNewArticle =
                                optionSetting.getNewsCenterNewArticle();
                        if (newsCenterNewArticle != null) {
                            newsCenterNewArticle.setPush(false);
                        }
                    }
                }
            }
        });
        mAppBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationComplete();
            }
        });
    }

    /**
     * Example: the entry arrives with push=false, the user turns the switch on, and the result
     * carries push=true. RESULT_OK is returned even without changes.
     */
    private void operationComplete(){
        Intent returnIntent = new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("NotificationSettingState",notificationState);
        returnIntent.putExtras(bundle);
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is placed before the default back handling, so the caller receives the state
        // rather than a canceled result with no data.
        operationComplete();
        super.onBackPressed();
    }
}
