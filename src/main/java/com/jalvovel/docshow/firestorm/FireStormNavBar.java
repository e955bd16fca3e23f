/*
 * A navigation bar with restart, previous, next and fullscreen buttons that drives a slideshow
 * page and tracks its position. init creates the FireStormJs bridge, routes page events into
 * handleEvent and wires the buttons to page calls. It must run after inflation, and the buttons do
 * nothing until it has run. handleEvent keeps the current slide number and whether the end has
 * been reached; the end flag decides whether next advances or closes the activity, and the host
 * reads the number through getCurrentIndex.
 */
package com.jalvovel.docshow.firestorm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.docshow.R;

/**
 * firestorm自定义的导航栏
 */
public class FireStormNavBar extends LinearLayout {
    private ImageView restartIv;
    private ImageView previousIv;
    private ImageView nextIv;
    private ImageView fullscreenIv;

    /**
     * Slide number from the most recent slide-change event; it stays 0 until one arrives.
     */
    private int currentIndex = 0;
    /**
     * Set by slideshow-end and cleared by the next slide-change, so going back from the end makes
     * next advance again.
     */
    private boolean lastIndex = false;

    public FireStormNavBar(Context context) {
        super(context);
        initView(context);
    }

    public FireStormNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FireStormNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs on the bridge thread through the FireStormJs callback. The data is parsed as JSON for
     * every event that is not filtered out, even though only slide-change reads it.
     */
    private void handleEvent(String eventType, String data) {
        JsonObject jsonObject = GSonUtils.toJsonObject(data);
        // 幻灯片切换事件
        if ("slide-change".equals(eventType)) {
            currentIndex = jsonObject.get("slide").getAsInt();
            lastIndex = false;
        } else if ("slideshow-end".equals(eventType) && !lastIndex) {
            // 本次事件是第一次触发最后一页
            lastIndex = true;
        }
    }

    /**
     * Once slideshow-end has been seen, next closes the activity instead of asking the page to
     * advance.
     */
    private void onNextClick(FragmentActivity activity, FireStormJs fireStormJs, View v) {
        if (lastIndex) {
            activity.finish();
        } else {
            // 下一页
            fireStormJs.nextPage();
        }
    }

    private void onFullscreenClick(FragmentActivity activity, View v) {
        // The tag holds the fullscreen state. initView starts it at true, so the first tap takes
        // the else branch, sets false and finishes the activity.
        if(!((Boolean)v.getTag())) {
            v.setTag(true);

            // 配置为全屏状态
            fullscreenIv.setImageResource(R.drawable.ic_exit_fullscreen);
        } else {
            // 退出全屏
            v.setTag(false);

            fullscreenIv.setImageResource(R.drawable.ic_enter_fullscreen);

            activity.finish();
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.firestorm_navbar_layout, this, true);
        restartIv = findViewById(R.id.restart_iv);
        previousIv = findViewById(R.id.previous_iv);
        nextIv = findViewById(R.id.next_iv);
        fullscreenIv = findViewById(R.id.fullscreen_iv);
        // 默认初始化，设置为全屏状态
        fullscreenIv.setImageResource(R.drawable.ic_exit_fullscreen);
        fullscreenIv.setTag(true);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public FireStormJs init(FragmentActivity activity, WebView webView) {
        FireStormJs fireStormJs = new FireStormJs(webView, (eventType, data) -> {
            handleEvent(eventType, data);
        });

        // 重新播放
        restartIv.setOnClickListener(v -> {
            fireStormJs.restart();
        });

        // 上一页
        previousIv.setOnClickListener(v -> {
            fireStormJs.previousPage();
        });

        // 下一页
        nextIv.setOnClickListener(v -> {
            onNextClick(activity, fireStormJs, v);
        });

        // 进入/退出全屏
        fullscreenIv.setOnClickListener(v -> {
            onFullscreenClick(activity, v);
        });
        return fireStormJs;
    }
}
