package com.jalvovel.zenvovia.widget.appbar;

import android.view.View;

/**
 * Contract for title bars that extend under the status bar and offer a back-tap listener and a
 * title setter.
 */
public interface ImmersiveAppBarView {
    /**
     * 计算沉浸式后，内容View的高度（布局高度+状态栏高度）
     * 填充状态栏高度
     */
    void adjustAppBarHeight(int totalHeight, int cStatusBarHeight);

    /**
     * 设置左上角图标的点击监听
     */
    void setLeftIconClickListener(View.OnClickListener l);

    /**
     * 设置TitleBar 中间的文字
     */
    void setTitle(String title);
}
