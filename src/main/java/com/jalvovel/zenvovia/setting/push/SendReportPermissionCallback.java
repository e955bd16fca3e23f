/*
 * Builds and sends a troubleshooting report once a permission is granted: it fills the owning
 * activity's attachment with the push setting, version and UTC time, serializes it to JSON in a
 * file, and opens an email chooser with that file and the activity's collected text.
 */
package com.jalvovel.zenvovia.setting.push;

import android.content.Intent;
import android.net.Uri;

import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.utility.PnPermissionUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.setting.Attachment;
import com.jalvovel.zenvovia.setting.R;

import java.io.File;

/**
 * Send report permission callback class
 *
 */
@Instrumented
class SendReportPermissionCallback implements PermissionCallback {
  /**
   * Activity whose attachment, version name and email text this callback reads and writes.
   */
  final TroubleShooterActivity owner;

  SendReportPermissionCallback(TroubleShooterActivity activity) {
    owner = activity;
  }

  @Override
  public void granted() {

    owner.attachment.setOSNotificationSetting(PnPermissionUtils.checkPnSetting(owner));
    owner.attachment.setExceptionTitle("Android PN TroubleShooter");
    owner.attachment.setExceptionStackTrace("versionName: " + owner.versionName);
    owner.attachment.setCreateTime(TimeUtils.GetUTCTime().toString());
    Gson gson = new Gson();
    // Serialized only after the fields above are set, so the file carries them.
    String reportInfo = GsonInstrumentation.toJson(gson, owner.attachment, Attachment.class);
    File file = owner.getFile(reportInfo);
    SeismicServiceMonitor.notifyServiceException(null);
    Uri uri = Uri.parse("mailto:support@vendor.example");
    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
    intent.putExtra(Intent.EXTRA_SUBJECT, owner.getString(R.string.check_email_title_text));
    // An empty body falls back to the passed text, written into the activity's own builder.
    if (owner.emailContent.length() == 0) {
      owner.emailContent.append(owner.getString(R.string.check_passed_text));
    }
    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    intent.putExtra(Intent.EXTRA_TEXT, owner.emailContent.toString());
    // The chooser lets the user pick the email app.
    owner.startActivity(Intent.createChooser(intent, owner.getString(R.string.select_email_app_text)));
  }
}
