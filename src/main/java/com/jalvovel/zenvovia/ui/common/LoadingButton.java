/*
 * A button-like view that shows either three animated loading dots or a finished text. While
 * loading, a java.util.Timer thread ticks every 200 ms, increments a shared counter and posts a
 * message. The Handler, bound to the thread that built the view, reads that counter and rotates
 * three alpha levels over the dots. setLoading switches the mode, and refreshUI starts or stops
 * the timer. Detaching from the window stops the timer, and attaching restarts it if the view is
 * still loading.
 */
package com.jalvovel.zenvovia.ui.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingButton extends FrameLayout {
    private TextView loadedTextView;
    private String text = "";
    private ImageView loading1;
    private ImageView loading2;
    private ImageView loading3;
    private Context _context;
    private boolean isLoading = true;
    private Timer timer;
    private int count = 0;
    private TimerTask task;
    /**
     * The alpha levels cycled across the dots; each tick shifts which dot gets the brightest
     * value.
     */
    private Float[] alphas = new Float[]{0.6f, 0.8f, 1.0f};

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Wraps the counter at the int limit so it does not go negative and break the modulo
            // indexes below.
            if (count == Integer.MAX_VALUE) {
                count = 0;
            }
            // Each dot reads the table one step ahead of the previous dot: count 1 gives 0.8, 1.0
            // and 0.6, and count 2 gives 1.0, 0.6 and 0.8.
            loading1.setAlpha(alphas[(count) % 3]);
            loading2.setAlpha(alphas[(count + 1) % 3]);
            loading3.setAlpha(alphas[(count + 2) % 3]);
        }
    };

    public LoadingButton(@NonNull Context context) {
        super(context);
        _context = context;
        initView();
    }

    public LoadingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        initView();
    }

    public LoadingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _context = context;
        initView();
    }

    private void initView() {
        this.setBackgroundColor(Utility.getCustomColor());
        LayoutInflater inflater = LayoutInflater.from(_context);
        FrameLayout mFrameLayout = (FrameLayout) inflater.inflate(R.layout.button_loading_layout, null);
        loadedTextView = mFrameLayout.findViewById(R.id.loaded_text);
        loading1 = mFrameLayout.findViewById(R.id.loading_first);
        loading2 = mFrameLayout.findViewById(R.id.loading_second);
        loading3 = mFrameLayout.findViewById(R.id.loading_third);
        this.addView(mFrameLayout);
        // Loading is the default state, so this call shows the dots and starts the timer at once.
        refreshUI();
    }

    private void refreshUI() {
        if (isLoading) {
            loading1.setVisibility(View.VISIBLE);
            loading2.setVisibility(View.VISIBLE);
            loading3.setVisibility(View.VISIBLE);
            loadedTextView.setText("");
            // The null check stops repeated refreshUI calls made while loading from creating a
            // second timer.
            if (null == timer) {
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // When a finishing activity hosts this view, the timer is cancelled. The
                        // current tick still posts one last message.
                        if (getContext() instanceof AppCompatActivity) {
                            if (((AppCompatActivity) getContext()).isFinishing()) {
                                timer.cancel();
                            }
                        }
                        count++;
                        handler.sendEmptyMessage(0);
                    }
                };
                // a task can only be scheduled once
                timer.schedule(task, 0, 200);
            }
        } else {
            loading1.setVisibility(View.GONE);
            loading2.setVisibility(View.GONE);
            loading3.setVisibility(View.GONE);
            loadedTextView.setText(text);
            stopTimer();
        }
    }

    private void stopTimer() {
        if (null != timer) {
            timer.cancel();
            // Clearing both references lets the next loading refresh build a new Timer and
            // TimerTask, because a cancelled Timer rejects new tasks.
            timer = null;
            task = null;
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        refreshUI();
    }

    public void setTextLoaded(String textLoaded) {
        // This only stores the text. It appears once setLoading(false) calls refreshUI.
        text = textLoaded;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation that onDetachedFromWindow stopped, when the view is attached
        // again while still loading.
        if (isLoading) {
            refreshUI();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
        // Drops any tick that is already queued, so no alpha update runs after the view is
        // detached.
        handler.removeMessages(0);
    }
}
