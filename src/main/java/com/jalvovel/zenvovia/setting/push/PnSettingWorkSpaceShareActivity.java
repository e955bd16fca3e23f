/*
 * Lets the user turn push and email notifications for workspace sharing on or off by editing a
 * NotificationState that arrives serialized in the launching intent's extras. onCreate reads that
 * state first, then InitView finds the views, attaches the switch listeners through InitEvent and
 * sets both switches from the stored PNSettingState. Each listener writes its new value straight
 * into the same shared notificationState object. On back press or the app bar's left icon,
 * operationComplete returns the edited object as a RESULT_OK result and finishes.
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

public class PnSettingWorkSpaceShareActivity extends BaseActivity {

    /**
     * Stays null when the intent has no extras or no entry under the key; the switches still
     * toggle then, but nothing is prefilled or recorded.
     */
    private NotificationState notificationState;

    private TextView notificationTitle;
    private TextView notificationSummary;
    private TextView workspaceShareTipContent;
    private SwitchView wsSharePushEnableSwitch;
    private SwitchView wsShareEmailEnableSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pn_setting_work_space_share);
        if(getIntent() != null)
        {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                // operationComplete writes the result back under this same key, so the state goes
                // out and returns under one name.
                notificationState = (NotificationState) bundle.getSerializable("NotificationSettingState");
            }
        }

        // InitView must run after notificationState is read, because it prefills the switches from
        // it.
        InitView();
    }

    /**
     * Each listener calls toggleSwitch with the new value, then walks the chain notificationState,
     * option settings, workspace share and stores the flag; a null at any link skips the write
     * without error.
     */
    private void InitEvent(){
        wsSharePushEnableSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener(){
            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                if(notificationState != null) {
                    NotificationSettingState notificationSettingState =  notificationState.getOptionSettings();
                    if (notificationSettingState != null) {
                        PNSettingState shareSetting = notificationSettingState.getWorkspaceShare();
                        if (shareSetting != null) {
                            shareSetting.setPush(false);
                        }
                    }
                }
            }

            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                if(notificationState != null) {
                    NotificationSettingState notificationSettingState =  notificationState.getOptionSettings();
                    if (notificationSettingState != null) {
                        PNSettingState shareSetting = notificationSettingState.getWorkspaceShare();
                        if(shareSetting != null) {
                            shareSetting.setPush(true);
                        }
                    }
                }

            }
        });

        // Same pattern as the push switch above, but it stores the email flag.
        wsShareEmailEnableSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener(){
            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                if(notificationState != null) {
                    NotificationSettingState notificationSettingState =  notificationState.getOptionSettings();
                    if (notificationSettingState != null) {
                        PNSettingState shareSetting = notificationSettingState.getWorkspaceShare();
                        if (shareSetting != null) {
                            shareSetting.setEmail(false);
                        }
                    }
                }
            }

            @Override
            public void toggleToOn(SwitchView view) {
                view.toggleSwitch(true);
                if(notificationState != null) {
                    NotificationSettingState notificationSettingState =  notificationState.getOptionSettings();
                    if (notificationSettingState != null) {
                        PNSettingState shareSetting = notificationSettingState.getWorkspaceShare();
                        if (shareSetting != null) {
                            shareSetting.setEmail(true);
                        }
                    }
                }
            }
        });

        // The left app bar icon hands back the result the same way the back key does.
        mAppBar.setLeftIconClickListener(onClickListener);
    }

    private void InitView(){

        mAppBar.setTitle(this.getString(R.string.share_file_or_folder_title));

        notificationTitle = (TextView) findViewById(R.id.notification_title_text);
        notificationSummary = (TextView) findViewById(R.id.notification_summary_text);
        notificationTitle.setText(R.string.share_notification_example_title);
        notificationSummary.setText(R.string.share_notification_example_summary);
        workspaceShareTipContent = (TextView) findViewById(R.id.workspace_share_tip_content);

        wsSharePushEnableSwitch = (SwitchView) findViewById(R.id.ws_share_push_enable_switch);
        // With view state saving off, the system does not restore a switch position on recreation;
        // the position comes only from the prefill below or from the user.
        wsSharePushEnableSwitch.setSaveEnabled(false);
        wsSharePushEnableSwitch.setColor(Utility.getCustomColor(), Utility.getCustomColor());

        wsShareEmailEnableSwitch = (SwitchView) findViewById(R.id.ws_share_email_enable_switch);
        wsShareEmailEnableSwitch.setSaveEnabled(false);
        wsShareEmailEnableSwitch.setColor(Utility.getCustomColor(), Utility.getCustomColor());

        InitEvent();

        // If any link of the chain is null, both switches keep their layout default.
        if(notificationState != null) {
            NotificationSettingState notificationSettingState =  notificationState.getOptionSettings();
            if (notificationSettingState != null) {
                PNSettingState shareSetting = notificationSettingState.getWorkspaceShare();
                if(shareSetting != null) {
                    wsSharePushEnableSwitch.toggleSwitch(shareSetting.isPush());
                    wsShareEmailEnableSwitch.toggleSwitch(shareSetting.isEmail());
                }
            }
        }
    }


    /**
     * The result carries whatever notificationState holds, including null when none arrived, and
     * is still marked RESULT_OK.
     */
    private void operationComplete() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("NotificationSettingState", notificationState);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set here, before the default back handling runs.
        operationComplete();
        super.onBackPressed();
    }

    private View.OnClickListener onClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            operationComplete();
        }
    };

}
