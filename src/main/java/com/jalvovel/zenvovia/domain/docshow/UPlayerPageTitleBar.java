/*
 * Provides a title bar with a left icon, a title and a right tap target, inflated into itself at
 * construction. Setup wires the child views and hands the title view to TitleTruncationUseCase.
 * When the context is an IAppBarPage, it registers itself as that page's app bar and makes the
 * left icon close the page. The page can later call adjustAppBarHeight to size the bar for
 * immersive mode, and callers set the title, icon and listeners afterwards.
 */
package com.jalvovel.zenvovia.domain.docshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.widget.BottomShadowLayout;
import com.jalvovel.zenvovia.widget.IAppBarPage;
import com.jalvovel.zenvovia.widget.appbar.ImmersiveAppBarView;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

public class UPlayerPageTitleBar extends BottomShadowLayout implements ImmersiveAppBarView {
    private ImageView ivLeftIcon;
    private TextView tvTitle;
    private TextView tv_title_right;

    public UPlayerPageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UPlayerPageTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Attaching to this view (true) adds the layout's root as a child, so the findViewById
        // calls below and the padding loop in updateTopPaddingForImmersive work on it.
        LayoutInflater.from(context).inflate(R.layout.uplayer_page_title_bar_layout,this,true);
        ivLeftIcon = this.findViewById(R.id.iv_left_icon);
        tvTitle = this.findViewById(R.id.tv_title);
        tv_title_right = this.findViewById(R.id.tv_title_right);
        new TitleTruncationUseCase().invoke(tvTitle,context);
        if (getContext() instanceof IAppBarPage) {
            ((IAppBarPage) getContext()).setAppBar(this);
        }
        // This is only the default behavior; setLeftIconClickListener replaces it, since a view
        // holds one click listener.
        ivLeftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof IAppBarPage) {
                    ((IAppBarPage) getContext()).closePage();
                }
            }
        });
    }
    @Override
    public void adjustAppBarHeight(int height, int statusBarHeight) {
        // Requires the bar to already have layout params from its parent; the height is written
        // into them and reapplied.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        setLayoutParams(lp);
        updateTopPaddingForImmersive(statusBarHeight);
    }
    /**
     * Gives every direct child the status bar height as top padding so content sits below the
     * status bar, e.g. statusBarHeight 60 sets padding (0, 60, 0, 0) and replaces any left, right
     * or bottom padding the child had.
     */
    private void updateTopPaddingForImmersive(int statusBarHeight) {
        int childCount = getChildCount();
        for (int i=0;i<childCount;i++){
            getChildAt(i).setPadding(0, statusBarHeight,0,0);
        }
    }
    public TextView getTitleView() {
        return tvTitle;
    }

    public void setLeftIcon(int resId) {
        ivLeftIcon.setImageResource(resId);
    }

    @Override
    public void setLeftIconClickListener(OnClickListener onClickListener) {
        ivLeftIcon.setOnClickListener(onClickListener);
    }

    public void setLeftIconSize(int width, int height) {
        ViewGroup.LayoutParams vlp = this.ivLeftIcon.getLayoutParams();
        vlp.width = width;
        vlp.height = width;
        invalidate();
    }

    /**
     * The right text view serves as the tap target; no icon is set on it here.
     */
    public void setRightIconClickListener(OnClickListener onClickListener) {
        tv_title_right.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
