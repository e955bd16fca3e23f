/*
 * Runs an AsyncTask behind a modal progress dialog. onPreExecute opens the dialog on the UI thread
 * before the background work starts, and onPostExecute or onCancelled closes it. Subclasses that
 * override these hooks must call super to keep the dialog in step.
 */
package com.jalvovel.zenvovia.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask that shows a non-cancelable progress dialog with a message while it runs (when
 * started from an Activity), and closes it when done.
 */
public abstract class ProgressAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final Context context;
    private final String message;
    private ProgressDialog dialog;

    public ProgressAsyncTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // With a non-Activity context, or an Activity already finishing, no dialog is made and
        // dialog stays null; the task still runs.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        dismissDialog();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dismissDialog();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared so that any later call finds nothing to close.
        dialog = null;
    }
}
