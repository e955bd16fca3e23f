/*
 * Displays a settings screen with a push switch and an email switch for the live-send-viewed
 * notification option. That option lives in a NotificationState, which arrives as a serializable
 * extra. onCreate reads the state, and InitView binds the views, calls InitEvent to attach
 * listeners and then sets each switch from the getLiveSendViewed() flags. Each toggle writes into
 * that same PNSettingState object. operationComplete returns the edited state with RESULT_OK,
 * whether the screen is left through the app-bar icon or the back key.
 */
package com.jalvovel.zenvovia.setting.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationSettingState;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationState;
import com.jalvovel.zenvovia.repository.setting.entity.PNSettingState;
import com.jalvovel.zenvovia.setting.R;
import com.jalvovel.docshow.BaseActivity;

public class PnSettingLiveSendActivity extends BaseActivity {

    private SwitchView liveSendPushEnableSwitch;
    private SwitchView liveSendEmailEnableSwitch;
    private TextView workspaceTipContent;
    private TextView notificationTitle;
    private TextView notificationSummary;

    private RelativeLayout pushLayout;
    private RelativeLayout emailLayout;
    /**
     * Settings tree received from the caller and handed back on exit. It is null when the intent
     * has no extras or no value under the key, and then the switches keep their layout defaults
     * and toggles change only the views.
     */
    private NotificationState notificationState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pn_setting_work_live_send);
        if(getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                // This key must match the one the caller used and the one operationComplete writes
                // back. The cast throws ClassCastException if another Serializable type is stored
                // there.
                notificationState = (NotificationState)bundle.getSerializable("NotificationSettingState");
            }
        }
        InitView();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling runs, so the caller gets the edited
        // state instead of a canceled result with no data.
        operationComplete();
        super.onBackPressed();
    }

    private void InitView() {
        mAppBar.setTitle(getString(R.string.get_mention_title));
        notificationTitle=(TextView)findViewById(R.id.notification_title_text);
        notificationSummary=(TextView)findViewById(R.id.notification_summary_text);
        workspaceTipContent=(TextView)findViewById(R.id.workspace_mention_tip_content);
        liveSendPushEnableSwitch=(SwitchView) findViewById(R.id.ws_mention_push_enable_switch);
        // With the view's own state saving off, a platform restore cannot override the values set
        // below from notificationState.
        liveSendPushEnableSwitch.setSaveEnabled(false);
        liveSendPushEnableSwitch.setColor(Utility.getCustomColor(),Utility.getCustomColor());
        liveSendEmailEnableSwitch=(SwitchView) findViewById(R.id.ws_mention_email_enable_switch);
        liveSendEmailEnableSwitch.setSaveEnabled(false);
        liveSendEmailEnableSwitch.setColor(Utility.getCustomColor(),Utility.getCustomColor());
        notificationTitle.setText(R.string.mention_notification_example_title);
        notificationSummary.setText(R.string.mention_notification_example_summary);
        pushLayout = (RelativeLayout)findViewById(R.id.push_layout);
        emailLayout = (RelativeLayout)findViewById(R.id.email_layout);
        // Listeners are attached before the switches are set from the stored state. A null at any
        // of the three levels checked below leaves both switches as the layout declares them.
        InitEvent();
        // restore the switch states from the passed-in settings
        if (null != notificationState) {
            NotificationSettingState optionSetting =
                    notificationState.getOptionSettings();
            if(optionSetting != null) {
                PNSettingState liveSendViewed =
                        optionSetting.getLiveSendViewed();
                if (liveSendViewed != null) {
                    liveSendPushEnableSwitch.toggleSwitch(liveSendViewed.isPush());
                    liveSendEmailEnableSwitch.toggleSwitch(liveSendViewed.isEmail());
                }
            }
        }
    }

    private void InitEvent() {
        liveSendPushEnableSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView sv) {
                // The handler moves the switch itself and then records the value. If any level of
                // the state chain is null, the switch still changes but nothing reaches the
                // returned state.
                sv.toggleSwitch(true);
                if(notificationState != null) {
                    NotificationSettingState optionSetting =
                            notificationState.getOptionSettings();
                    if (optionSetting != null) {
                        PNSettingState liveSendViewed =
                                optionSetting.getLiveSendViewed();
                        if (liveSendViewed != null) {
                            liveSendViewed.setPush(true);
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
                        PNSettingState liveSendViewed =
                                optionSetting.getLiveSendViewed();
                        if (liveSendViewed != null) {
                            liveSendViewed.setPush(false);
                        }
                    }
                }
            }
        });

        liveSendEmailEnableSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView sv) {
                // Same pattern as the push switch, but it writes the email flag of the same
                // live-send entry, so the two switches edit separate fields of one PNSettingState.
                sv.toggleSwitch(true);
                if(notificationState != null) {
                    NotificationSettingState optionSetting =
                            notificationState.getOptionSettings();
                    if (optionSetting != null) {
                        PNSettingState liveSendViewed =
                                optionSetting.getLiveSendViewed();
                        if (liveSendViewed != null) {
                            liveSendViewed.setEmail(true);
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
                        PNSettingState liveSendViewed =
                                optionSetting.getLiveSendViewed();
                        if (liveSendViewed != null) {
                            liveSendViewed.setEmail(false);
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

    private void operationComplete(){
        // Example: the incoming entry has push=true and email=false, and the user turns email on.
        // The result then carries push=true and email=true. RESULT_OK is set even when nothing
        // changed, and the extra holds null if no state arrived.
        Intent returnIntent = new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("NotificationSettingState",notificationState);
        returnIntent.putExtras(bundle);
        setResult(RESULT_OK,returnIntent);
        finish();
    }
}
