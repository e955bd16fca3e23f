/*
 * Displays a settings screen with push and email switches for the weekly-summary option. The
 * option is held in a NotificationState received as a serializable extra. The switches and fields
 * carry liveSend names, but every read and write goes through getLiveSendWeeklySummary(). onCreate
 * reads the state. InitView binds the views, attaches listeners through InitEvent and then sets
 * both switches from the summary entry, whose flags each toggle rewrites in place.
 * operationComplete returns the state with RESULT_OK on the app-bar left icon or the back key.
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

public class PnSettingWeeklyActivity extends BaseActivity {

    private SwitchView liveSendPushEnableSwitch;
    private SwitchView liveSendEmailEnableSwitch;
    private TextView workspaceTipContent;
    private TextView notificationTitle;
    private TextView notificationSummary;

    private RelativeLayout pushLayout;
    private RelativeLayout emailLayout;
    /**
     * Null when no extras or no value under the key arrived. In that case the switches keep their
     * layout defaults and toggles change only the views.
     */
    private NotificationState notificationState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pn_setting_work_weekly);
        if(getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                // The key must match the caller's and the one used in operationComplete. A value
                // of another Serializable type makes the cast throw ClassCastException.
                notificationState = (NotificationState)bundle.getSerializable("NotificationSettingState");
            }
        }
        InitView();
    }

    @Override
    public void onBackPressed() {
        // Setting the result before the default back handling means the caller sees the edited
        // state, not a canceled result with no data.
        operationComplete();
        super.onBackPressed();
    }

    private void InitView() {
        mAppBar.setTitle(getString(R.string.get_mention_title));
        notificationTitle=(TextView)findViewById(R.id.notification_title_text);
        notificationSummary=(TextView)findViewById(R.id.notification_summary_text);
        workspaceTipContent=(TextView)findViewById(R.id.workspace_mention_tip_content);
        liveSendPushEnableSwitch=(SwitchView) findViewById(R.id.ws_mention_push_enable_switch);
        // Disabling the view's saved state keeps a platform restore from overriding the values set
        // from the weekly-summary entry.
        liveSendPushEnableSwitch.setSaveEnabled(false);
        liveSendPushEnableSwitch.setColor(Utility.getCustomColor(),Utility.getCustomColor());
        liveSendEmailEnableSwitch=(SwitchView) findViewById(R.id.ws_mention_email_enable_switch);
        liveSendEmailEnableSwitch.setSaveEnabled(false);
        liveSendEmailEnableSwitch.setColor(Utility.getCustomColor(),Utility.getCustomColor());
        notificationTitle.setText(R.string.mention_notification_example_title);
        notificationSummary.setText(R.string.mention_notification_example_summary);
        pushLayout = (RelativeLayout)findViewById(R.id.push_layout);
        emailLayout = (RelativeLayout)findViewById(R.id.email_layout);
        // Listeners are bound first and the stored values applied after. A null at any level of
        // the chain below leaves both switches at their layout defaults.
        InitEvent();
        // restore the switch states from the passed-in settings
        if (null != notificationState) {
            NotificationSettingState optionSetting =
                    notificationState.getOptionSettings();
            if(optionSetting != null) {
                PNSettingState weeklySummary =
                        optionSetting.getLiveSendWeeklySummary();
                if (weeklySummary != null) {
                    // Example: an entry with push=true and email=false shows the push switch on
                    // and the email switch off.
                    liveSendPushEnableSwitch.toggleSwitch(weeklySummary.isPush());
                    liveSendEmailEnableSwitch.toggleSwitch(weeklySummary.isEmail());
                }
            }
        }
    }

    private void InitEvent() {
        liveSendPushEnableSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView sv) {
                // The handler moves the switch and then stores the flag, but only when the state,
                // option settings and weekly-summary entry are all non-null.
                sv.toggleSwitch(true);
                if(notificationState != null) {
                    NotificationSettingState optionSetting =
                            notificationState.getOptionSettings();
                    if (optionSetting != null) {
                        PNSettingState weeklySummary =
                                optionSetting.getLiveSendWeeklySummary();
                        if (weeklySummary != null) {
                            weeklySummary.setPush(true);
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
                        PNSettingState weeklySummary =
                                optionSetting.getLiveSendWeeklySummary();
                        if (weeklySummary != null) {
                            weeklySummary.setPush(false);
                        }
                    }
                }
            }
        });

        liveSendEmailEnableSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView sv) {
                // Mirrors the push handlers but writes the email flag, so the two switches change
                // independent fields of the same weekly-summary entry.
                sv.toggleSwitch(true);
                if(notificationState != null) {
                    NotificationSettingState optionSetting =
                            notificationState.getOptionSettings();
                    if (optionSetting != null) {
                        PNSettingState weeklySummary =
                                optionSetting.getLiveSendWeeklySummary();
                        if (weeklySummary != null) {
                            weeklySummary.setEmail(true);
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
                        PNSettingState weeklySummary =
                                optionSetting.getLiveSendWeeklySummary();
                        if (weeklySummary != null) {
                            weeklySummary.setEmail(false);
                        }
                    }
                }
            }
        });

        // The app-bar left icon finishes the screen through the same path as the back key.
        mAppBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationComplete();
            }
        });
    }

    private void operationComplete(){
        // A new result intent is built on each call. Example: push=true and email=false come in,
        // the user turns push off, and the result carries push=false and email=false. RESULT_OK is
        // set even when nothing changed or the state is null.
        Intent returnIntent = new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("NotificationSettingState",notificationState);
        returnIntent.putExtras(bundle);
        setResult(RESULT_OK,returnIntent);
        finish();
    }
}
