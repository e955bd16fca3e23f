/*
 * Displays a settings screen with push and email switches for the workspace-mention option of a
 * NotificationState, received as a serializable extra. onCreate reads the state. InitView finds
 * the views, attaches listeners through InitEvent and then sets both switches from
 * getWorkspaceMention(). Each toggle changes the push or email flag of that one PNSettingState in
 * place. operationComplete writes the state back under the same key with RESULT_OK and finishes,
 * when triggered by the app-bar left icon or the back key.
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

public class PnSettingWorkSpaceMentionsActivity extends BaseActivity {
    private SwitchView wsMentionPushEnableSwitch;
    private SwitchView wsMentionEmailEnableSwitch;
    private TextView workspaceTipContent;
    private TextView notificationTitle;
    private TextView notificationSummary;

    /**
     * Null when the intent brings no extras or no value under the key. Then the switches keep
     * their layout defaults and toggles record nothing.
     */
    private NotificationState notificationState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pn_setting_work_space_mentions);
        if(getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                // The key must be the same one the caller wrote and operationComplete writes back.
                // A stored object of another Serializable type makes the cast throw
                // ClassCastException.
                notificationState = (NotificationState)bundle.getSerializable("NotificationSettingState");
            }
        }
        InitView();
    }

    private void InitView() {
        mAppBar.setTitle(getString(R.string.get_mention_title));
        notificationTitle=(TextView)findViewById(R.id.notification_title_text);
        notificationSummary=(TextView)findViewById(R.id.notification_summary_text);
        workspaceTipContent=(TextView)findViewById(R.id.workspace_mention_tip_content);
        wsMentionPushEnableSwitch=(SwitchView) findViewById(R.id.ws_mention_push_enable_switch);
        // Turning off view state saving keeps a platform restore from replacing the values applied
        // below from the settings.
        wsMentionPushEnableSwitch.setSaveEnabled(false);
        wsMentionPushEnableSwitch.setColor(Utility.getCustomColor(),Utility.getCustomColor());
        wsMentionEmailEnableSwitch=(SwitchView) findViewById(R.id.ws_mention_email_enable_switch);
        wsMentionEmailEnableSwitch.setSaveEnabled(false);
        wsMentionEmailEnableSwitch.setColor(Utility.getCustomColor(),Utility.getCustomColor());
        notificationTitle.setText(R.string.mention_notification_example_title);
        notificationSummary.setText(R.string.mention_notification_example_summary);
        // Listeners are bound before the stored values are applied. A null state, option settings
        // or mention entry leaves both switches as the layout declares them.
        InitEvent();
        // restore the switch states from the passed-in settings
        if (null != notificationState) {
            NotificationSettingState optionSetting =
                    notificationState.getOptionSettings();
            if(optionSetting != null) {
                PNSettingState workspaceMention =
                        optionSetting.getWorkspaceMention();
                if (workspaceMention != null) {
                    // Example: a mention entry with push=false and email=true shows the push
                    // switch off and the email switch on.
                    wsMentionPushEnableSwitch.toggleSwitch(workspaceMention.isPush());
                    wsMentionEmailEnableSwitch.toggleSwitch(workspaceMention.isEmail());
                }
            }
        }
    }

    private void InitEvent() {
        wsMentionPushEnableSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView sv) {
                // The handler moves the switch itself and then saves the flag, but only when all
                // three levels of the state chain are non-null.
                sv.toggleSwitch(true);
                if(notificationState != null) {
                    NotificationSettingState optionSetting =
                            notificationState.getOptionSettings();
                    if (optionSetting != null) {
                        PNSettingState workspaceMention =
                                optionSetting.getWorkspaceMention();
                        if (workspaceMention != null) {
                            workspaceMention.setPush(true);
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
                        PNSettingState workspaceMention =
                                optionSetting.getWorkspaceMention();
                        if (workspaceMention != null) {
                            workspaceMention.setPush(false);
                        }
                    }
                }
            }
        });

        wsMentionEmailEnableSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView sv) {
                // Same sequence as the push switch but for the email flag, so the two switches
                // edit separate fields of one mention entry.
                sv.toggleSwitch(true);
                if(notificationState != null) {
                    NotificationSettingState optionSetting =
                            notificationState.getOptionSettings();
                    if (optionSetting != null) {
                        PNSettingState workspaceMention =
                                optionSetting.getWorkspaceMention();
                        if (workspaceMention != null) {
                            workspaceMention.setEmail(true);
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
                        PNSettingState workspaceMention =
                                optionSetting.getWorkspaceMention();
                        if (workspaceMention != null) {
                            workspaceMention.setEmail(false);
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
     * Example: push=false and email=true arrive, the user turns push on, and the result carries
     * push=true and email=true. RESULT_OK is returned even if nothing changed, with a null extra
     * when no state was received.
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
        // Placing the result before the default back handling lets the caller read the edited
        // state instead of a canceled result with no data.
        operationComplete();
        super.onBackPressed();
    }
}
