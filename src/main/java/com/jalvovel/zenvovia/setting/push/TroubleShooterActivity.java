/*
 * Runs a four-stage push-notification diagnosis and shows a pass or fail icon for each stage.
 * checkSystemSetting sends one check request, and its result lands in notificationCheckStatus. A
 * chain of delayed Handler posts then reveals device settings, tenant settings, device
 * registration and test notification in that order, each DELAY_TIME after the previous one. The
 * test stage may send a second request through syncNotificationTest. Failure texts build up in
 * emailContent for the report, while unSyncEvent and syncEvent disable and re-enable the two
 * buttons around each run. A broadcast receiver and onResume react to service availability and to
 * the notification permission.
 */
package com.jalvovel.zenvovia.setting.push;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvovia.common.CommonActions;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Coder;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.PnPermissionUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.business.datamodel.NotificationCheckRequest;
import com.jalvovel.zenvovia.foundation.DeviceUuidFactory;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.setting.Attachment;
import com.jalvovel.zenvovia.repository.setting.RepoPNSetting;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationCheckStatus;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationSettingState;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationState;
import com.jalvovel.zenvovia.repository.setting.entity.NotificationTest;
import com.jalvovel.zenvovia.repository.setting.entity.PNSettingState;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.zenvovia.setting.R;
import com.jalvovel.zenvovia.widget.RoundTextView;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;
import com.jalvovel.zenvovia.widget.dialog.SimpleAlertConfirmListener;
import com.jalvovel.docshow.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Trouble shooter page for push notification module
 *
 */
@Instrumented
public class TroubleShooterActivity extends BaseActivity {
  /**
   * Spacing between revealed stages: with 500 ms, a response at time zero shows device settings at
   * 500, tenant at 1000, registration at 1500 and the test stage at 2000.
   */
  public static final int DELAY_TIME = 500; // loading icon show time.

  /**
   * Request code passed to PnPermissionUtils.JumpToSetting by both permission dialogs.
   */
  public static final int PUSH_NOTIFICATION_PERMISSION = 1004;

  /**
   * Filled in checkSystemSetting with the token, traceId, and the account and user id passed
   * through Coder.encryptBASE64; created once in syncView, so it must exist before the first check
   * runs.
   */
  Attachment attachment;
  /**
   * Report text for the current run; recreated at the start of every checkSystemSetting, so each
   * run's failures start from empty.
   */
  StringBuffer emailContent;
  String versionName;
  private ImageView deviceRegistration;
  private ProgressBar deviceRegistrationProgress;
  private ImageView deviceSettings;
  private ProgressBar deviceSettingsProgress;
  private RoundTextView rerunSystemCheck;
  private TextView sendReport;
  /**
   * Device id from DeviceUuidFactory, sent with both requests and stored in the attachment; set in
   * syncView before the first check.
   */
  private String traceId;
  private ProgressBar tenantSettingsProgress;
  private ImageView tenantSettings;
  private Animation transAnim;
  private LinearLayout tenantSettingsContent;
  private LinearLayout deviceSettingsContent;
  private LinearLayout deviceRegistrationContent;
  private LinearLayout testNotificationContent;
  private ProgressBar testNotificationProgress;
  private ImageView testNotification;
  private TextView deviceSettingsErrorTip;
  private TextView deviceRegistrationErrorTip;
  private TextView tenantSettingsErrorTip;
  private TextView testNotificationErrorTip;
  /**
   * Latest response of the combined check; every delayed stage reads it, so it must be set before
   * checkDeviceSettings starts the chain.
   */
  private NotificationCheckStatus notificationCheckStatus;
  private NotificationTest notificationTest;

  /**
   * Reacts only to the service-availability action; an empty or null action, or any other action,
   * returns without effect.
   */
  private BroadcastReceiver docReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action)) {
        return;
      }
      if (action.equals("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED")) {
        // On loss of service, only the first spinner found visible, in the order device settings,
        // tenant, registration, test, is swapped back for its icon, and the buttons are
        // re-enabled.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
          if (deviceSettingsProgress.getVisibility() == View.VISIBLE) {
            deviceSettingsProgress.setVisibility(View.GONE);
            deviceSettings.setVisibility(View.VISIBLE);
          } else if (tenantSettingsProgress.getVisibility() == View.VISIBLE) {
            tenantSettingsProgress.setVisibility(View.GONE);
            tenantSettings.setVisibility(View.VISIBLE);
          } else if (deviceRegistrationProgress.getVisibility() == View.VISIBLE) {
            deviceRegistrationProgress.setVisibility(View.GONE);
            deviceRegistration.setVisibility(View.VISIBLE);
          } else if (testNotificationProgress.getVisibility() == View.VISIBLE) {
            testNotificationProgress.setVisibility(View.GONE);
            testNotification.setVisibility(View.VISIBLE);
          }
          syncEvent();
        } else {
          // When service comes back, the whole check is rerun from the start.
          checkSystemSetting();
        }
      }
    }
  };

  /**
   * Called from onCreate before syncView, so availability changes during the first check are
   * already heard.
   */
  private void InitReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(CommonActions.BLOCK_ACTION);
    filter.addAction("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED");
    registerReceiver(docReceiver, filter);
  }

  private void onSendReportClick(View view) {
    // send email for reports
    if (!SeismicServiceMonitor.isServiceAvailable()) {
      UIViewUtils.showToast(this, getString(R.string.error_connection_lost_txt));
      return;
    }

    // The storage-permission helper drives what happens next through SendReportPermissionCallback.
    PermissionUtils.actionWithStoragePerm(this, new SendReportPermissionCallback(this));
  }

  private void onRerunSystemCheckClick(View view) {
    checkSystemSetting();
  }

  /**
   * Third and fourth stages: after one delay the registration result is shown, and after a second
   * delay the test stage either sends the test request or is marked failed directly.
   */
  private void checkDeviceRegistrationProgress() {
    // ------------- Device registration check.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        deviceRegistrationContent.startAnimation(transAnim);
        if (notificationCheckStatus.isDeviceRegisterReady()) {
          deviceRegistrationSuccessStatus();
        } else {
          deviceRegistrationFailureStatus();
        }
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            testNotificationContent.startAnimation(transAnim);
            if (notificationCheckStatus.isNeedToSendTestNotification()) {
              syncNotificationTest();
            } else {
              testNotificationFailureStatus();
              // The chain ends here without a second request, so this call re-enables the buttons
              // for the next run.
              syncEvent();
            }
          }
        }, DELAY_TIME);
      }
    }, DELAY_TIME);
  }

  /**
   * First stage of the chain, started from onNext. The device passes if any one of workspace
   * share, workspace mention or news-center article has push on.
   */
  private void checkDeviceSettings() {
    // ------------- Device setting check.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        NotificationState userSetting = notificationCheckStatus.getUserSetting();
        // With no user setting the chain stops here: the later stages are never revealed, their
        // spinners stay, and the buttons stay disabled from unSyncEvent.
        if (userSetting == null) {
          return;
        }

        NotificationSettingState optionSettings = userSetting.getOptionSettings();
        PNSettingState workspaceShare = optionSettings.getWorkspaceShare();
        PNSettingState workspaceMention = optionSettings.getWorkspaceMention();
        PNSettingState newsCenterNewArticle = optionSettings.getNewsCenterNewArticle();

        deviceSettingsContent.startAnimation(transAnim);
        // Example: share off, mention on, article off counts as success, because a single enabled
        // option is enough.
        if (workspaceShare.isPush() || workspaceMention.isPush() || newsCenterNewArticle.isPush()) {
          deviceSettingsSuccessStatus();
        } else {
          deviceSettingsFailureStatus();
        }
        // Chains to the tenant stage, which adds its own DELAY_TIME.
        checkTenantSettings();
      }
    }, DELAY_TIME);
  }

  /**
   * Starts a full run. It clears the report, checks service, validates the FCM token and app
   * version, fills the attachment, then sends the combined request on the io scheduler and handles
   * the result on the main thread.
   */
  @SuppressLint("AutoDispose")
  private void checkSystemSetting() {
    emailContent = new StringBuffer();

    // check the service status
    if (!SeismicServiceMonitor.isServiceAvailable()) {
      UIViewUtils.showToast(this, getString(R.string.error_connection_lost_txt));
      syncEvent();
      deviceSettingsOtherFailureStatus();
      tenantSettingsOtherFailureStatus();
      deviceRegistrationOtherFailureStatus();
      testNotificationOtherFailureStatus();
      return;
    }

    // Called before the request is sent; passes null to
    // SeismicServiceMonitor.notifyServiceException.
    SeismicServiceMonitor.notifyServiceException(null);
    // Buttons stay disabled until some stage calls syncEvent, which stops a second run from
    // starting while this one is in flight.
    unSyncEvent();
    showCheckDeviceProgress();
    showCheckTenantProgress();
    showDeviceRegistrationProgress();
    showTestNotificationProgress();
    // Greys the rerun button while checks are pending; syncEvent later restores the theme colour.
    rerunSystemCheck.setBgColor(Color.parseColor("#FFD8D8D8"));
    String token = SaveSharedPreferences.getFCMClientID(this);
    try {
      // If reading the version throws, versionName keeps its value from an earlier run, or null on
      // the first run, which the empty check below then catches.
      versionName = Utility.getVersionName(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Without a token or a version no request is built; all stages fail without error tips.
    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(versionName)) {
      deviceSettingsOtherFailureStatus();
      tenantSettingsOtherFailureStatus();
      deviceRegistrationOtherFailureStatus();
      testNotificationOtherFailureStatus();
      return;
    }

    attachment.setPnsHandle(token);
    attachment.setTrackingId(traceId);
    String account = UserInfoPrefs.instance().getActiveAccount();
    String userId = UserInfoPrefs.instance().getUserId();
    // An exception from the encoding is only printed, and the request below is still sent.
    try {
      attachment.setTenant(Coder.encryptBASE64(account.getBytes()));
      attachment.setUserId(Coder.encryptBASE64(userId.getBytes()));
    } catch (Exception e) {
      e.printStackTrace();
    }
    NotificationCheckRequest request = new NotificationCheckRequest(token, versionName, 4);
    String param = GsonInstrumentation.toJson(new Gson(), request);
    new RepoPNSetting(getUserContext().getCredential()).syncCheckTenantAndDeviceRegistration(param, traceId)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<NotificationCheckStatus>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(NotificationCheckStatus status) {
            // Only the first delayed stage is scheduled here; each stage schedules the next, so
            // the UI reveals results one by one instead of all at once.
            notificationCheckStatus = status;
            checkDeviceSettings();
          }

          @Override
          public void onError(Throwable e) {
            deviceSettingsOtherFailureStatus();
            tenantSettingsOtherFailureStatus();
            deviceRegistrationOtherFailureStatus();
            testNotificationOtherFailureStatus();
            e.printStackTrace();
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Second stage: shown one delay after the device stage, it passes when the tenant switch is
   * enabled, then hands on to the registration stage.
   */
  private void checkTenantSettings() {
    // ------------- Tenant setting check.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        tenantSettingsContent.startAnimation(transAnim);
        if (notificationCheckStatus.isTenantSwitchEnabled()) {
          tenantSettingsSuccessStatus();
        } else {
          tenantSettingsFailureStatus();
        }
        checkDeviceRegistrationProgress();
      }
    }, DELAY_TIME);
  }

  /**
   * Used when the permission dialog is cancelled. It greys the rerun button and shows failure, but
   * does not call syncEvent, so the button's clickable state is left as it was.
   */
  private void deviceRegistrationCancelFailureStatus() {
    rerunSystemCheck.setBgColor(Color.parseColor("#FFD8D8D8"));
    hideDeviceRegistrationProgress();
    deviceRegistration.setImageResource(R.mipmap.failure_status_icon);
  }

  /**
   * Real registration failure: shows the error tip and adds its text to the report, with a
   * blank-line separator when earlier text already exists.
   */
  private void deviceRegistrationFailureStatus() {
    syncEvent();
    hideDeviceRegistrationProgress();
    deviceRegistration.setImageResource(R.mipmap.failure_status_icon);
    deviceRegistrationErrorTip.setVisibility(View.VISIBLE);
    deviceRegistrationErrorTip.setText(R.string.device_registration_error_text);
    if (emailContent.length() > 0) {
      emailContent.append("\n\n" + getString(R.string.device_registration_error_text));
    } else {
      emailContent.append(getString(R.string.device_registration_error_text));
    }
  }

  /**
   * Failure caused by connectivity, a missing token or version, or a request error: icon only, no
   * tip and no report text.
   */
  private void deviceRegistrationOtherFailureStatus() {
    syncEvent();
    hideDeviceRegistrationProgress();
    deviceRegistration.setImageResource(R.mipmap.failure_status_icon);
  }

  private void deviceRegistrationSuccessStatus() {
    hideDeviceRegistrationProgress();
    deviceRegistration.setImageResource(R.mipmap.success_status_icon);
    deviceRegistrationErrorTip.setVisibility(View.GONE);
  }

  private void deviceSettingsCancelFailureStatus() {
    hideCheckDeviceProgress();
    rerunSystemCheck.setBgColor(Color.parseColor("#FFD8D8D8"));
    deviceSettings.setImageResource(R.mipmap.failure_status_icon);
  }

  /**
   * Device-settings failure: the whole error tip is one clickable span that closes this page
   * through finish().
   */
  private void deviceSettingsFailureStatus() {
    syncEvent();
    hideCheckDeviceProgress();
    deviceSettings.setImageResource(R.mipmap.failure_status_icon);
    deviceSettingsErrorTip.setVisibility(View.VISIBLE);
    String str = getResources().getString(R.string.device_settings_error_text);
    SpannableString spannableString = new SpannableString(str);
    ClickableSpan spanOne = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        finish();
      }
    };
    spannableString.setSpan(spanOne, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    deviceSettingsErrorTip.setText(spannableString);
    // LinkMovementMethod is needed for the ClickableSpan to receive taps.
    deviceSettingsErrorTip.setMovementMethod(LinkMovementMethod.getInstance());

    // No separator is added because this is the first stage to write in a normal run, right after
    // emailContent is recreated.
    emailContent.append(getString(R.string.device_settings_error_text));
  }

  private void deviceSettingsOtherFailureStatus() {
    syncEvent();
    hideCheckDeviceProgress();
    deviceSettings.setImageResource(R.mipmap.failure_status_icon);
  }

  private void deviceSettingsSuccessStatus() {
    hideCheckDeviceProgress();
    deviceSettings.setImageResource(R.mipmap.success_status_icon);
    deviceSettingsErrorTip.setVisibility(View.GONE);
  }

  /**
   * Writes the given text to TroubleShooterAndroidReport.txt in a TroubleShooter folder under the
   * public Downloads directory and returns that file. FileOutputStream without append replaces any
   * earlier content. Exceptions are only printed, so the file is returned even if the write
   * failed.
   */
  final File getFile(String data) {
    File sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    File folder = new File(sdcard, "TroubleShooter");
    if (!folder.exists()) {
      if (!folder.mkdirs()) {
        try {
          folder.createNewFile();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    File report = new File(folder, "TroubleShooterAndroidReport.txt");
    try {
      if (!report.exists()) {
        report.createNewFile();
      }
      FileOutputStream outputStream = new FileOutputStream(report);
      outputStream.write(data.getBytes());
      outputStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return report;
  }

  private void hideCheckDeviceProgress() {
    deviceSettingsProgress.setVisibility(View.GONE);
    deviceSettings.setVisibility(View.VISIBLE);
  }

  private void hideCheckTenantProgress() {
    tenantSettings.setVisibility(View.VISIBLE);
    tenantSettingsProgress.setVisibility(View.GONE);
  }

  private void hideDeviceRegistrationProgress() {
    deviceRegistration.setVisibility(View.VISIBLE);
    deviceRegistrationProgress.setVisibility(View.GONE);
  }

  private void hideTestNotificationProgress() {
    testNotification.setVisibility(View.VISIBLE);
    testNotificationProgress.setVisibility(View.GONE);
  }

  /**
   * Tints the spinner with the theme colour; SRC_IN keeps the drawable's shape and alpha and
   * replaces its colour. Spinners without an indeterminate drawable are left as they are.
   */
  private void progressThemeColor(ProgressBar progressBar) {
    Drawable progressDrawable = progressBar.getIndeterminateDrawable();
    if (progressDrawable == null) {
      return;
    }
    progressDrawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
  }

  private void showCheckDeviceProgress() {
    deviceSettings.setVisibility(View.GONE);
    deviceSettingsProgress.setVisibility(View.VISIBLE);
  }

  private void showCheckTenantProgress() {
    tenantSettings.setVisibility(View.GONE);
    tenantSettingsProgress.setVisibility(View.VISIBLE);
  }

  private void showDeviceRegistrationProgress() {
    deviceRegistration.setVisibility(View.GONE);
    deviceRegistrationProgress.setVisibility(View.VISIBLE);
  }

  /**
   * Shown from onResume when push permission is off. Confirm opens system settings with
   * PUSH_NOTIFICATION_PERMISSION. Cancel marks all stages failed and then shows the second dialog.
   */
  private void showNoPnPermissionsDialog() {
    SimpleAlertConfirmListener listener = new SimpleAlertConfirmListener() {
      @Override
      public void onCancelClick(Dialog d, View v, String fromType) {
        deviceSettingsCancelFailureStatus();
        tenantSettingsCancelFailureStatus();
        deviceRegistrationCancelFailureStatus();
        testNotificationCancelFailureStatus();

        // The follow-up dialog differs only in that cancelling it closes the page.
        showOtherNoPnPermissionsDialog();
      }

      @Override
      public void onConfirmClick(Dialog d, View v, String fromType) {
        PnPermissionUtils.JumpToSetting(getActivity(), PUSH_NOTIFICATION_PERMISSION);
      }
    };

    CommonDialog.createIOSStyleDialog(getActivity(), getString(R.string.open_setting_title),
        getString(R.string.open_setting_summary), null,
        false, 0, R.string.cancel, R.string.open_setting, null,
        listener, false).setCanceledOnTouchOutside(false);
  }

  private void showOtherNoPnPermissionsDialog() {
    SimpleAlertConfirmListener listener = new SimpleAlertConfirmListener() {
      @Override
      public void onCancelClick(Dialog d, View v, String fromType) {
        finish();
      }

      @Override
      public void onConfirmClick(Dialog d, View v, String fromType) {
        PnPermissionUtils.JumpToSetting(getActivity(), PUSH_NOTIFICATION_PERMISSION);
      }
    };

    CommonDialog.createIOSStyleDialog(getActivity(), getString(R.string.open_setting_title),
        getString(R.string.open_setting_summary), null,
        false, 0, R.string.cancel, R.string.open_setting, null,
        listener, false).setCanceledOnTouchOutside(false);
  }

  private void showTestNotificationProgress() {
    testNotification.setVisibility(View.GONE);
    testNotificationProgress.setVisibility(View.VISIBLE);
  }

  /**
   * Restores the rerun button's theme colour and makes both buttons clickable again; called at
   * every point where a run ends.
   */
  private void syncEvent() {
    rerunSystemCheck.setBgColor(Utility.getCustomColor());
    sendReport.setClickable(true);
    rerunSystemCheck.setClickable(true);
  }

  /**
   * Sends the test-notification request when the registration stage allows it, and shows the test
   * stage's result once the response arrives.
   */
  @SuppressLint("AutoDispose")
  private void syncNotificationTest() {
    // Offline at this point: only the test stage fails, since the earlier stages already show
    // their results.
    if (!SeismicServiceMonitor.isServiceAvailable()) {
      UIViewUtils.showToast(this, getString(R.string.error_connection_lost_txt));
      rerunSystemCheck.setBgColor(Utility.getCustomColor());
      syncEvent();
      testNotificationOtherFailureStatus();
      return;
    }
    SeismicServiceMonitor.notifyServiceException(null);
    unSyncEvent();

    String token = SaveSharedPreferences.getFCMClientID(this);
    try {
      versionName = Utility.getVersionName(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // With an empty token or version this returns after unSyncEvent, so the test spinner stays and
    // the buttons remain disabled.
    if (TextUtils.isEmpty(token)) {
      return;
    }
    if (TextUtils.isEmpty(versionName)) {
      return;
    }
    NotificationCheckRequest request = new NotificationCheckRequest(token, versionName, 4);
    String param = GsonInstrumentation.toJson(new Gson(), request);
    new RepoPNSetting(getUserContext().getCredential()).syncCheckTestNotification(param, traceId)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<NotificationTest>() {
                     @Override
                     public void onSubscribe(Disposable d) {

                     }

                     @Override
                     public void onNext(NotificationTest test) {
                       // The response ends the run, so the buttons are re-enabled before the
                       // result icon is set.
                       rerunSystemCheck.setBgColor(Utility.getCustomColor());
                       syncEvent();

                       notificationTest = test;
                       if (notificationTest.isSendingSuccessful()) {
                         testNotificationSuccessStatus();
                       } else {
                         testNotificationFailureStatus();
                       }
                     }

                     @Override
                     public void onError(Throwable e) {
                       // A request error is reported like a failed send: error tip and report
                       // text, not the icon-only variant.
                       testNotificationFailureStatus();
                       rerunSystemCheck.setBgColor(Utility.getCustomColor());
                       syncEvent();
                       e.printStackTrace();
                     }

                     @Override
                     public void onComplete() {

                     }
                   }
        );
  }

  /**
   * Binds all views and wires both buttons, then sets traceId, the attachment and the animation,
   * and only then starts the first check, because checkSystemSetting and the stages use every one
   * of them.
   */
  private void syncView() {
    mAppBar.setTitle(getString(R.string.troubleshoot_text));
    deviceSettingsProgress = findViewById(R.id.device_settings_progress);
    progressThemeColor(deviceSettingsProgress);
    tenantSettingsProgress = findViewById(R.id.tenant_settings_progress);
    progressThemeColor(tenantSettingsProgress);
    deviceRegistrationProgress = findViewById(R.id.device_registration_progress);
    progressThemeColor(deviceRegistrationProgress);
    testNotificationProgress = findViewById(R.id.test_notification_progress);
    progressThemeColor(testNotificationProgress);
    deviceSettingsContent = findViewById(R.id.device_settings_content);
    tenantSettingsContent = findViewById(R.id.tenant_settings_content);
    deviceRegistrationContent = findViewById(R.id.device_registration_content);
    testNotificationContent = findViewById(R.id.test_notification_content);
    deviceSettings = findViewById(R.id.img_device_settings);
    tenantSettings = findViewById(R.id.img_tenant_settings);
    deviceRegistration = findViewById(R.id.img_device_registration);
    testNotification = findViewById(R.id.img_test_notification);
    sendReport = findViewById(R.id.tv_send_report);
    rerunSystemCheck = findViewById(R.id.tv_return_system_check);
    deviceSettingsErrorTip = findViewById(R.id.tv_device_settings_error_tip);
    tenantSettingsErrorTip = findViewById(R.id.tv_tenant_settings_error_tip);
    deviceRegistrationErrorTip = findViewById(R.id.tv_device_registration_error_tip);
    testNotificationErrorTip = findViewById(R.id.tv_test_notification_error_tip);
    sendReport.setOnClickListener(v -> onSendReportClick(v));
    rerunSystemCheck.setOnClickListener(v -> onRerunSystemCheckClick(v));

    traceId = DeviceUuidFactory.getDeviceId();
    sendReport.setTextColor(SMTheme.sharedInstance().getCustomColor());
    attachment = new Attachment();
    transAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.item_left_to_right);
    checkSystemSetting();
  }

  private void tenantSettingsCancelFailureStatus() {
    hideCheckTenantProgress();
    rerunSystemCheck.setBgColor(Color.parseColor("#FFD8D8D8"));
    tenantSettings.setImageResource(R.mipmap.failure_status_icon);
  }

  /**
   * Tenant failure: error tip plus report text, separated by a blank line from any earlier entry.
   */
  private void tenantSettingsFailureStatus() {
    syncEvent();
    hideCheckTenantProgress();
    tenantSettings.setImageResource(R.mipmap.failure_status_icon);
    tenantSettingsErrorTip.setVisibility(View.VISIBLE);
    tenantSettingsErrorTip.setText(R.string.tenant_settings_error_text);
    if (emailContent.length() > 0) {
      emailContent.append("\n\n" + getString(R.string.tenant_settings_error_text));
    } else {
      emailContent.append(getString(R.string.tenant_settings_error_text));
    }
  }

  private void tenantSettingsOtherFailureStatus() {
    syncEvent();
    hideCheckTenantProgress();
    tenantSettings.setImageResource(R.mipmap.failure_status_icon);
  }

  private void tenantSettingsSuccessStatus() {
    hideCheckTenantProgress();
    tenantSettings.setImageResource(R.mipmap.success_status_icon);
    tenantSettingsErrorTip.setVisibility(View.GONE);
  }

  private void testNotificationCancelFailureStatus() {
    hideTestNotificationProgress();
    rerunSystemCheck.setBgColor(Color.parseColor("#FFD8D8D8"));
    testNotification.setImageResource(R.mipmap.failure_status_icon);
  }

  /**
   * Test-stage failure: shows the tip and adds its text to the report after a blank-line separator
   * when earlier text exists.
   */
  private void testNotificationFailureStatus() {
    syncEvent();
    hideTestNotificationProgress();
    testNotification.setImageResource(R.mipmap.failure_status_icon);
    testNotificationErrorTip.setVisibility(View.VISIBLE);
    testNotificationErrorTip.setText(R.string.test_notification_error_text);
    if (emailContent.length() > 0) {
      emailContent.append("\n\n" + getString(R.string.test_notification_error_text));
    } else {
      emailContent.append(getString(R.string.test_notification_error_text));
    }
  }

  private void testNotificationOtherFailureStatus() {
    syncEvent();
    hideTestNotificationProgress();
    testNotification.setImageResource(R.mipmap.failure_status_icon);
  }

  private void testNotificationSuccessStatus() {
    hideTestNotificationProgress();
    testNotification.setImageResource(R.mipmap.success_status_icon);
    testNotificationErrorTip.setVisibility(View.GONE);
  }

  /**
   * Blocks report sending and reruns while a check is running.
   */
  private void unSyncEvent() {
    sendReport.setClickable(false);
    rerunSystemCheck.setClickable(false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trouble_shooter);
    // The receiver is registered before syncView starts the first check.
    InitReceiver();
    syncView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Nulling the field after unregistering means the receiver is never unregistered twice.
    if (docReceiver != null) {
      unregisterReceiver(docReceiver);
      docReceiver = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every resume, so the permission is checked again when the user comes back from
    // system settings.
    if (!PnPermissionUtils.checkPnSetting(this)) {
      showNoPnPermissionsDialog();
    }
  }
}
