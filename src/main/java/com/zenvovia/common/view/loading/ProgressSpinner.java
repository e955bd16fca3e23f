/*
 * Shows a modal loading dialog as soon as it is constructed, and lets callers change its text,
 * background, image and listeners while it is up. The constructor builds and shows an AlertDialog
 * with the loading layout; if the host activity is finishing or showing fails, the dialog
 * reference stays null and each public method that uses the dialog returns early. Cancelling shows
 * the optional cancel toast and notifies cancel listeners, and the dismiss that follows notifies
 * dismiss listeners, unregisters any service-availability receiver and marks the spinner
 * dismissed. Two optional receivers watch service-availability broadcasts, one cancelling the
 * dialog and one only toasting, and they share one receiver slot.
 */
package com.zenvovia.common.view.loading;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.widget.image.GifImageView;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 这个类是通过对话框视图的方式来实现的自定义加载状态显示的操作
 * 主要功能是
 * 1. 设置显示文字内容
 * 2. 设置显示背景内容
 * 3. 设置按键监听的内容
 * 4. 设置退出显示的内容
 * 5. 设置显示对话框的内容
 */
public class ProgressSpinner implements IProgressSpinner{
    /**
     * Null when the host was finishing or the first show failed; every later call then sees no
     * dialog.
     */
    private AlertDialog loadingProgress;

    private static final String LOG_TAG = "ProgressSpinner";

    private int _cancelToastDuration = 0; // Toast.LENGTH_SHORT
    private String _cancelToastText = null;
    private boolean _dismissed = false;

    /**
     * Set before the dialog's dismiss runs, so a second dismiss() call made before the listener
     * sets _dismissed does nothing.
     */
    private boolean _beginDismiss = false;

    private List<DialogInterface.OnDismissListener> _onDismissListeners = new LinkedList<DialogInterface.OnDismissListener>();
    private List<DialogInterface.OnCancelListener> _onCancelListeners = new LinkedList<DialogInterface.OnCancelListener>();
    /**
     * Holds at most one receiver; the non-null check in both network methods means whichever is
     * called first wins until the dialog is dismissed.
     */
    private ContextAwareReceiver _networkStatusReceiver = null;

    /**
     * The dialog is built and shown here, so constructing a spinner displays it immediately.
     */
    public ProgressSpinner(Context context) {
        initView(context, false);
    }

    public ProgressSpinner(Context context, boolean itemState){
        initView(context, itemState);
    }

    // 通过AlertDialog.Builder的方式进行对于对话框的信息内容的初始化设置

    private void initView(Context context, boolean isCancelable) {
        // No dialog is created for a finishing activity, which leaves loadingProgress null and
        // _dismissed false.
        if (context instanceof AppCompatActivity) {
            if (((AppCompatActivity) context).isFinishing()) {
                return;
            }
        }
        if(context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // 创建 AlertDialog 对象
        loadingProgress = new AlertDialog.Builder(context, R.style.progressDialog).create();
        // 设置触摸区域是否能够取消 设置为 false 代表不会进行取消操作
        loadingProgress.setCanceledOnTouchOutside(false);
        // 设置点击按发生操作的时候会直接调用对应的监听器首先是进行退出处理之后进行一系列变量的控制过程
        // 同时进行对于退出变化的相关处理操作的实现过程
        loadingProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Caller listeners run before the receiver is released and _dismissed is set, so
                // isDismissed() still returns false inside them.
                for (DialogInterface.OnDismissListener listener : _onDismissListeners) {
                    listener.onDismiss(dialog);
                }
                if (_networkStatusReceiver != null) {
                    _networkStatusReceiver.unregister();
                    _networkStatusReceiver = null;
                }
                _dismissed = true;
            }
        });
        // 进行退出显示信息的处理方式的过程
        loadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A cancel text of null or empty length shows no toast, but cancel listeners are
                // still notified.
                if (!TextUtils.isEmpty(_cancelToastText)) {
                    RunInUIThread.safeShowToast(getContext(), _cancelToastText, _cancelToastDuration);
                }
                for (DialogInterface.OnCancelListener listener : _onCancelListeners) {
                    listener.onCancel(dialog);
                }
            }
        });
        // show() must run before setContentView, since the AlertDialog builds its window on show;
        // a failure is logged, a dialog already shown is closed, and the dialog is dropped, as for
        // a finishing host.
        try {
            loadingProgress.show();
            loadingProgress.setContentView(R.layout.loading_progress);
        }
        catch (Exception ex) {
            SMLog.e(LOG_TAG, "ProgressSpinner.initView() show error ex = " + ex);
            if (loadingProgress.isShowing()) {
                loadingProgress.dismiss();
            }
            loadingProgress = null;
            _dismissed = true;
        }

    }

    /**
     * Only valid while loadingProgress is non-null; callers reach it from the cancel listener or
     * after their own null check.
     */
    private Context getContext() { return loadingProgress.getContext(); }
    // 通过BroadcastReceiver的来处理对应接收到的广播消息的方式
    // setCancelToastString 的相关处理过程结合 因为其中会调用对应的方法用于进行处理

    private ContextAwareReceiver networkStatusReceiver(final Context context) {
        return new ContextAwareReceiver(context) {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Acts only when the broadcast reports the service as unavailable; a broadcast
                // reporting it available is ignored.
                if (loadingProgress != null && action.equals(SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED) && !SeismicServiceMonitor.isServiceAvailable()) {
                    // Prepends the connection-lost message to the current cancel text, e.g. a text
                    // of "Saving" becomes the lost-connection string, a space, then "Saving", and
                    // the cancel listener then shows it as the toast.
                    _cancelToastText = loadingProgress.getContext().getString(R.string.error_connection_lost_txt) + " " + _cancelToastText;
                    // Cancelling also dismisses the dialog, so the dismiss listener unregisters
                    // this receiver.
                    loadingProgress.cancel();
                }
            }
        };
    }
    // 设置在对应的出现网络异常的情况下是否显示相关的内容信息
    @Override
    public void autoCancelWhenNetworkDisconnection() {

        if (loadingProgress != null && _networkStatusReceiver == null) {
            // Ensures the cancel text is non-null before the receiver concatenates onto it.
            if (_cancelToastText == null) {
                setCancelToastString("", Toast.LENGTH_SHORT);
            }
            Context context = loadingProgress.getContext();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED);
            _networkStatusReceiver = networkStatusReceiver(context);
            _networkStatusReceiver.register(intentFilter);
        }

    }
    // 主要是用于进行消失信息的相关
    @Override
    public synchronized void dismiss() {

        // The three checks make repeated or late calls harmless: after a dismiss has begun, after
        // the listener has run, or when no dialog was ever created.
        if (!_beginDismiss && !_dismissed && loadingProgress != null) {
            _beginDismiss = true;
            try {
                // The dialog may already be gone from its window; a failure is only logged and
                // _beginDismiss stays true.
                loadingProgress.dismiss();
            } catch (Exception ex) {
                SMLog.e("LoadingProgress", "ProgressSpinner.dismiss() error ex = " + ex);
            }
        }
    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (loadingProgress == null) return;
        loadingProgress.setOnKeyListener(listener);
    }

    @Override
    public void addOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Listeners are kept in insertion order and run in that order; adding one after dismissal
        // means it is never called.
        _onDismissListeners.add(listener);
    }

    @Override
    public boolean isDismissed() {
        return _dismissed;
    }

    @Override
    public void setLoadingProgressText(int msgResId){
        // 主要是用于设置ProgressBar中文字显示的具体内容的过程
        if (loadingProgress == null) return;

        // A resource id of 0 falls back to the default loading text.
        if (msgResId == 0) {
            msgResId = R.string.loading_text;
        }
        TextView tv = (TextView) loadingProgress.findViewById(R.id.loading_text);
        tv.setText(msgResId);
    }

    @Override
    public void setLoadingProgressText(CharSequence msgResId) {
        if(loadingProgress == null) return;

        TextView tv = (TextView)loadingProgress.findViewById(R.id.loading_text);

        if(tv != null) {
            tv.setText(msgResId);
        }
    }

    /**
     * 通过对应的一个ContextAwareReceiver的类来进行网络检查以及网络状态信息的监控过程
     */

    private static abstract class ContextAwareReceiver extends BroadcastReceiver {
        /**
         * Kept for registering and unregistering, and released on unregister so the receiver holds
         * no reference once the dialog closes.
         */
        private Context context;

        private ContextAwareReceiver(Context context) {
            this.context = context;
        }

        public void register(IntentFilter filter) {
            context.registerReceiver(this, filter);
        }

        public void unregister() {
            // An unregister that fails, such as for a receiver not currently registered, is
            // ignored so the dismiss listener can finish.
            try {
                context.unregisterReceiver(this);
            }
            catch (Exception ex) {
            }
            context = null;
        }

    }

    @Override
    public void setCancelToastString(int msgResId, int duration) {
        if (loadingProgress == null) return;
        // Resolved through the dialog's context, so this overload does nothing when no dialog
        // exists, unlike the CharSequence overload.
        _cancelToastText = getContext().getString(msgResId);
    }

    @Override
    public void setCancelToastString(CharSequence message, int dur) {
        _cancelToastText = message.toString();
    }

    public void setBackground(int backGroundResId) {
        if(loadingProgress != null) {
            // An id of 0 leaves the current background and minimum size untouched.
            if(backGroundResId != 0) {
                View loadingBackGround = loadingProgress.findViewById(R.id.loading_background);
                // The minimum size, 243 by 103 dp converted to pixels, keeps the replacement
                // background from shrinking to its content.
                loadingBackGround.setMinimumWidth(ScreenUtil.dip2px(getContext(), 243));
                loadingBackGround.setMinimumHeight(ScreenUtil.dip2px(getContext(), 103));
                loadingBackGround.setBackgroundResource(backGroundResId);
            }
        }
    }

    @Override
    public void toastWhenNetworkDisconnection() {
        // Same shared slot as autoCancelWhenNetworkDisconnection, so calling both registers only
        // the first.
        if (loadingProgress != null && _networkStatusReceiver == null) {
            Context context = loadingProgress.getContext();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED);
            _networkStatusReceiver = new ContextAwareReceiver(context) {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (loadingProgress != null &&
                            action.equals(SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED) &&
                            !SeismicServiceMonitor.isServiceAvailable()) {
                        // Only toasts the connection-lost message; the dialog stays open and the
                        // cancel text is not changed.
                        RunInUIThread.safeShowToast(loadingProgress.getContext(),
                                R.string.error_connection_lost_txt, Toast.LENGTH_SHORT);
                    }
                }
            };
            _networkStatusReceiver.register(intentFilter);
        }

    };
    @Override
    public void setLoadingProgressImage(ImageType imageType) {
        if(loadingProgress == null) {
            return;
        }

        TextView loading_progress_txt = (TextView)loadingProgress.findViewById(R.id.loading_text);
        ProgressBar loading_progree_progress = (ProgressBar)loadingProgress.findViewById(R.id.ProgressBar01);
        GifImageView gifImageView = (GifImageView)loadingProgress.findViewById(R.id.gifImage);
        LinearLayout loading_progress_background = (LinearLayout)loadingProgress.findViewById(R.id.loading_background);

        // GIF mode hides the text and progress bar and clears the panel background so only the
        // animation shows; any other type restores the text, the spinner and the default
        // background.
        if(imageType == ImageType.GIFIMAGE) {
            loading_progress_txt.setVisibility(View.GONE);
            loading_progree_progress.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
            loading_progress_background.setBackground(null);
        } else{
            loading_progress_txt.setVisibility(View.VISIBLE);
            loading_progree_progress.setVisibility(View.VISIBLE);
            gifImageView.setVisibility(View.GONE);
            loading_progress_background.setBackgroundResource(R.mipmap.loading_progress_bg);
        }
    }

    @Override
    public void setGifImage() {
        if(loadingProgress == null) {
            return;
        }
        GifImageView gifImageView = (GifImageView)loadingProgress.findViewById(R.id.gifImage);
        // nextInt(3) returns 0, 1 or 2, so each call picks one of the three loading animations,
        // e.g. 1 selects the second.
        Random random = new Random();
        int randomNum = random.nextInt(3);
        switch (randomNum) {
            case 0:
                gifImageView.setMovieResource(R.mipmap.loading_image1);
                break;
            case 1:
                gifImageView.setMovieResource(R.mipmap.loading_image2);
                break;
            case 2:
                gifImageView.setMovieResource(R.mipmap.loading_image3);
                break;
        }
    }
}
