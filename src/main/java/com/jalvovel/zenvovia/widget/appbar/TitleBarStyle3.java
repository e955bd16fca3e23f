/*
 * Title bar whose back control is a text view, with a title and a right-hand text menu whose
 * color, enabled state and listener can be set. Construction inflates the layout, sets up title
 * truncation, registers with a hosting IAppBarPage and makes the back text close that page until
 * setLeftIconClickListener replaces that action. adjustAppBarHeight stretches the bar under the
 * status bar by padding its children.
 */
package com.jalvovel.zenvovia.widget.appbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.BottomShadowLayout;
import com.jalvovel.zenvovia.widget.IAppBarPage;
import com.jalvovel.zenvovia.widget.R;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

public class TitleBarStyle3 extends BottomShadowLayout implements ImmersiveAppBarView {
    /**
     * Back control for this style; setLeftIconClickListener and setLeftText act on it.
     */
    private TextView tv_left_back;
    private TextView tvTitle;
    private TextView tv_right_menu;

    public TitleBarStyle3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleBarStyle3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.title_bar_style3_layout, this, true);

        tv_left_back = findViewById(R.id.iv_left_text);
        tvTitle = findViewById(R.id.tv_title);
        tv_right_menu = findViewById(R.id.tv_right_menu);
        // Starting color; setRightTextColor can later replace it with a ColorStateList, for
        // example one that has a disabled color for setRightTextEnabled.
        tv_right_menu.setTextColor(SMTheme.sharedInstance().getCustomColor());


        TitleTruncationUseCase truncationUseCase = new TitleTruncationUseCase();
        truncationUseCase.invoke(tvTitle, context);

        if (this.getContext() instanceof IAppBarPage) {
            ((IAppBarPage) this.getContext()).setAppBar(this);
        }

        // Default back action; setLeftIconClickListener replaces this listener.
        tv_left_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TitleBarStyle3.this.getContext() instanceof IAppBarPage) {
                    ((IAppBarPage) TitleBarStyle3.this.getContext()).closePage();
                }
            }
        });
    }

    @Override
    public void adjustAppBarHeight(int totalHeight, int cStatusBarHeight) {
        // Needs layout params, so call it only after the bar has a parent. Example: totalHeight
        // 200 with status bar 60 leaves 140 below the top padding of each child.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = totalHeight;
        setLayoutParams(layoutParams);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setPadding(0, cStatusBarHeight, 0, 0);
        }
    }

    @Override
    public void setLeftIconClickListener(OnClickListener l) {
        tv_left_back.setOnClickListener(l);
    }

    public void setLeftText(String title) {
        tv_left_back.setText(title);
    }

    public void setLeftTextColor(ColorStateList colors) {
        tv_left_back.setTextColor(colors);
    }

    public void setRightText(String title) {
        // Unlike the other styles, null is passed straight to setText, so it does not hide the
        // menu.
        tv_right_menu.setText(title);
    }

    public void setRightTextClickListener(OnClickListener rightTextClickListener) {
        tv_right_menu.setOnClickListener(rightTextClickListener);

    }

    /**
     * Set title right text color
     *
     * @param colors the available colors
     */
    public void setRightTextColor(ColorStateList colors) {
        tv_right_menu.setTextColor(colors);

    }

    public void setRightTextEnabled(boolean enabled) {
        // A disabled view does not run its click listener, and a ColorStateList text color
        // switches to its disabled state.
        tv_right_menu.setEnabled(enabled);
    }

    /**
     * 设置TitleBar 中间的文字
     */
    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
