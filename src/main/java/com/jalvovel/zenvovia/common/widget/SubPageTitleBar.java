/*
 * A title bar view that inflates its own layout with a left icon, a title and a right menu icon,
 * registers itself with the hosting page and lets the page resize it for immersive display. During
 * construction it hands itself to the context if that context is an IAppBarPage, and by default
 * the left icon closes that page. The setters later replace icons, listeners, visibility and the
 * title text.
 */
package com.jalvovel.zenvovia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.widget.BottomShadowLayout;
import com.jalvovel.zenvovia.widget.IAppBarPage;
import com.jalvovel.zenvovia.widget.appbar.ImmersiveAppBarView;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

public class SubPageTitleBar extends BottomShadowLayout implements ImmersiveAppBarView {
    private ImageView ivLeftIcon;
    private TextView tvTitle;
    private ImageView iv_right_menu;

    public SubPageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubPageTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this bar, and
        // adjustAppBarHeight pads each of those children.
        LayoutInflater.from(context).inflate(R.layout.sub_page_title_bar_layout, this, true);
        ivLeftIcon = findViewById(R.id.iv_left_icon);
        tvTitle = findViewById(R.id.tv_title);
        iv_right_menu = findViewById(R.id.iv_right_menu);
        new TitleTruncationUseCase().invoke(tvTitle,context);
        // Registration happens inside the constructor, so the page receives the bar before any of
        // its setters have run.
        if (getContext() instanceof IAppBarPage) {
            ((IAppBarPage) getContext()).setAppBar(this);
        }
        // This is the default back behaviour. setLeftIconClickListener replaces this listener
        // entirely, so a caller that sets its own listener must close the page itself.
        ivLeftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() instanceof IAppBarPage) {
                    ((IAppBarPage) getContext()).closePage();
                }
            }
        });
    }

    @Override
    public void adjustAppBarHeight(int height, int topPadding) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);

        // adjust padding
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setPadding(0, topPadding, 0, 0);
        }
    }
    public TextView getTitleView() {
        return tvTitle;
    }
    public void setLeftIcon(@DrawableRes int resId) {
        ivLeftIcon.setImageResource(resId);
    }

    @Override
    public void setLeftIconClickListener(OnClickListener onClickListener) {
        ivLeftIcon.setOnClickListener(onClickListener);
    }

    public void setRightIcon(@DrawableRes int resId) {
        iv_right_menu.setImageResource(resId);
    }

    public void setRightIconClickListener(OnClickListener onClickListener) {
        iv_right_menu.setOnClickListener(onClickListener);
    }

    public void setRightIconSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = iv_right_menu.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        invalidate();
    }

    public void setRightVisibility(int visibility) {
        iv_right_menu.setVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
