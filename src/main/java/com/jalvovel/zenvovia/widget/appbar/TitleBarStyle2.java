/*
 * Title bar with a back icon, a title and a right-hand text menu in the theme's custom color.
 * Construction inflates the layout, sets up title truncation, registers the bar with a hosting
 * IAppBarPage and makes the back icon close that page until setLeftIconClickListener replaces that
 * action. adjustAppBarHeight stretches the bar under the status bar by padding its children.
 */
package com.jalvovel.zenvovia.widget.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.BottomShadowLayout;
import com.jalvovel.zenvovia.widget.IAppBarPage;
import com.jalvovel.zenvovia.widget.R;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

public class TitleBarStyle2 extends BottomShadowLayout implements ImmersiveAppBarView {
    private ImageView ivLeftIcon;
    private TextView tvTitle;
    private TextView tv_right_menu;

    public TitleBarStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleBarStyle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.title_bar_style2_layout, this, true);

        ivLeftIcon = findViewById(R.id.iv_left_icon);
        tvTitle = findViewById(R.id.tv_title);
        tv_right_menu = findViewById(R.id.tv_right_menu);
        // The theme color is read once here, so the menu keeps it unless the text color is set
        // again.
        tv_right_menu.setTextColor(SMTheme.sharedInstance().getCustomColor());


        TitleTruncationUseCase truncationUseCase = new TitleTruncationUseCase();
        truncationUseCase.invoke(tvTitle, context);

        if (this.getContext() instanceof IAppBarPage) {
            ((IAppBarPage) this.getContext()).setAppBar(this);
        }

        // Default back action; another listener given through setLeftIconClickListener replaces
        // it.
        ivLeftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TitleBarStyle2.this.getContext() instanceof IAppBarPage) {
                    ((IAppBarPage) TitleBarStyle2.this.getContext()).closePage();
                }
            }
        });
    }

    @Override
    public void adjustAppBarHeight(int totalHeight, int cStatusBarHeight) {
        // Needs layout params, so call it only after the bar has a parent. Example: totalHeight
        // 180 with status bar 50 gives each child 50 of top padding, with its other padding set to
        // zero.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = totalHeight;
        setLayoutParams(layoutParams);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setPadding(0, cStatusBarHeight, 0, 0);
        }
    }

    public void setLeftIcon(int resId) {
        ivLeftIcon.setImageResource(resId);
    }

    @Override
    public void setLeftIconClickListener(OnClickListener l) {
        ivLeftIcon.setOnClickListener(l);
    }

    public void setRightText(String title) {
        // A null title hides the menu. A non-null title only sets the text and does not show a
        // hidden menu again; setRightVisibility does that.
        if (title == null) {
            tv_right_menu.setVisibility(GONE);
        } else {
            tv_right_menu.setText(title);
        }
    }

    public void setRightTextClickListener(OnClickListener rightTextClickListener) {
        tv_right_menu.setOnClickListener(rightTextClickListener);

    }

    public void setRightVisibility(int visibility) {
        tv_right_menu.setVisibility(visibility);
    }
    /**
     * 设置TitleBar 中间的文字
     */
    @Override
    public void setTitle(String title) {
        // Truncation stays as it was set up at construction; it is not set up again here.
        tvTitle.setText(title);
    }
}
