/*
 * Title bar that inflates its own layout: a back icon, a title, up to three right-hand icons and a
 * multi-select header row, with setters for their images, visibility and listeners. On
 * construction it registers itself with a hosting IAppBarPage and makes the back icon close that
 * page until another listener replaces it. Multi-select mode swaps the normal menu row for a
 * cancel and select-all row, and the two Runnables receive those taps. showSelectAllMenu and
 * showDeselectAllMenu keep the select-all label and mIsShowSelectAll in step.
 */
package com.jalvovel.zenvovia.widget.appbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.zenvovia.widget.BottomShadowLayout;
import com.jalvovel.zenvovia.widget.IAppBarPage;
import com.jalvovel.zenvovia.widget.R;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

public class SimpleTitleBar extends BottomShadowLayout implements ImmersiveAppBarView {
    private ImageView ivLeftIcon;
    private View leftTitleRegion;
    private Context context;
    private TextView tvTitle;
    private ImageView ivRightIcon;
    private ImageView ivSecRightIcon;
    private ImageView copyLinkView;
    private View layout_multi_select;
    private View tv_cancel_multi_select;
    private TextView tv_select_all;
    private FrameLayout rootLayout;
    public SimpleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }
    private View view_header_menus;
    /**
     * Read at tap time by the click handlers set in initView, so they can be set at any time;
     * while null, the tap does nothing.
     */
    private Runnable mCancelMultiSelectListener, mSelectAllClickListener;
    /**
     * True while the select-all label reads select all, false while it reads deselect all;
     * isShowSelectAllMenu exposes it.
     */
    private boolean mIsShowSelectAll = true;

    public SimpleTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * Tints the view's current drawable dark gray with MULTIPLY, so the view must already hold a
     * drawable. The filter sits on that drawable, so an image set later by resource id does not
     * carry it.
     */
    private void changeIconColor(ImageView view) {
        int Color_DARK_GRAY = Color.parseColor("#555555");
        view.getDrawable().setColorFilter(Color_DARK_GRAY, PorterDuff.Mode.MULTIPLY);
    }

    private void initView(Context context) {
        // Attaches the layout directly under this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.simple_title_bar_layout, this, true);

        view_header_menus = findViewById(R.id.view_header_menus);
        layout_multi_select = findViewById(R.id.layout_multi_select);
        tv_cancel_multi_select = findViewById(R.id.tv_cancel_multi_select);
        tv_cancel_multi_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCancelMultiSelectListener != null) {
                    mCancelMultiSelectListener.run();
                }
            }
        });
        tv_select_all = findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectAllClickListener != null) {
                    mSelectAllClickListener.run();
                }
            }
        });

        ivLeftIcon = findViewById(R.id.iv_left_icon);
        ivRightIcon = findViewById(R.id.iv_right_icon);
        ivSecRightIcon = findViewById(R.id.iv_second_right_icon);
        copyLinkView = findViewById(R.id.copy_link_view);
        tvTitle = findViewById(R.id.tv_title);
        leftTitleRegion = findViewById(R.id.layout_left_icon_and_title);
        rootLayout = findViewById(R.id.root_layout);

        // Sets up title truncation once now; setTitle sets it up again before each new text.
        TitleTruncationUseCase truncationUseCase = new TitleTruncationUseCase();
        truncationUseCase.invoke(tvTitle, context);

        // Only a context that itself implements IAppBarPage is matched, because the check uses
        // instanceof on getContext.
        if (this.getContext() instanceof IAppBarPage) {
            ((IAppBarPage) this.getContext()).setAppBar(this);
        }

        // Default back action closes the host page; setLeftIconClickListener replaces this
        // listener.
        ivLeftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SimpleTitleBar.this.getContext() instanceof IAppBarPage) {
                    ((IAppBarPage) SimpleTitleBar.this.getContext()).closePage();
                }
            }
        });
        // Runs after inflation, so the drawables from the layout are the ones tinted.
        changeIconColor(ivLeftIcon);
        changeIconColor(ivRightIcon);
        changeIconColor(ivSecRightIcon);
        changeIconColor(copyLinkView);
    }

    @Override
    public void adjustAppBarHeight(int totalHeight, int cStatusBarHeight) {
        // Needs layout params, so call it only once the bar has a parent. Example: totalHeight 200
        // and status bar 60 make the bar 200 tall with each child padded 60 at the top, leaving
        // 140 for the content.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = totalHeight;
        setLayoutParams(layoutParams);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Sets left, right and bottom padding to zero as well.
            getChildAt(i).setPadding(0, cStatusBarHeight, 0, 0);
        }
    }

    /**
     * 获取右边Icon的布局引用
     */
    public ImageView getRightImage() {
        return ivRightIcon;
    }

    public void hideMultiSelectUI() {
        // INVISIBLE, not GONE, so the hidden row keeps its space in layout.
        layout_multi_select.setVisibility(View.INVISIBLE);
        view_header_menus.setVisibility(View.VISIBLE);
        // Leaving multi-select also resets the label and flag to select all.
        showSelectAllMenu();
    }

    public boolean isShowSelectAllMenu() {
        return mIsShowSelectAll;
    }

    /**
     * 为txt添加取消选择监听
     */
    public void setCancelMultiSelectListener(Runnable listener) {
        mCancelMultiSelectListener = listener;
    }

    /**
     * 隐藏copylink的按钮
     */
    public void setCopyLinkInVisible(){
        if(copyLinkView.getVisibility()==View.VISIBLE){
            copyLinkView.setVisibility(View.GONE);
        }
    }

    /**
     * 为copylink添加点击监听器
     */
    public void setCopyLinkOnClickListener(OnClickListener rightImageClickListener) {
        copyLinkView.setOnClickListener(rightImageClickListener);
    }

    /**
     * 显示copylink的按钮
     */
    public void setCopyLinkVisible() {
        // The gray tint is set only when the view comes from GONE; from INVISIBLE it is shown
        // without this tint.
        if (copyLinkView.getVisibility() == View.GONE) {
            copyLinkView.setColorFilter(Color.parseColor("#92A2AB"));
        }
        copyLinkView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左上角图标的点击监听
     */
    @Override
    public void setLeftIconClickListener(OnClickListener l) {
        ivLeftIcon.setOnClickListener(l);
    }

    /**
     * 设置左边的Icon为长按事件
     */
    public void setLeftIconLongClickListener(OnLongClickListener l) {
        ivLeftIcon.setOnLongClickListener(l);
    }

    /**
     * 左边是返回有色icon
     */
    public void setLeftImage(int resId) {
        // The filter is set on the ImageView itself, so it also covers the image set next and any
        // later one.
        ivLeftIcon.setColorFilter(Color.parseColor("#92A2AB"));
        ivLeftIcon.setImageResource(resId);
    }

    /**
     * 同时给Icon和Title区域添加点击事件
     */
    public void setOnTitleLeftRegionClickListener(OnClickListener l) {
        leftTitleRegion.setOnClickListener(l);
    }

    /**
     * 同时给Icon和Title区域添加长按事件
     */
    public void setOnTitleLeftRegionLongClickListener(OnLongClickListener l) {
        leftTitleRegion.setOnLongClickListener(l);
    }

    /**
     * 为右边Icon添加click事件
     */
    public void setRightIconClickListener(OnClickListener rightImageClickListener) {
        ivRightIcon.setOnClickListener(rightImageClickListener);
    }

    /**
     * 为右边Icon添加drawable
     */
    public void setRightImage(int resId) {
        // Showing on demand lets the layout keep the icon hidden until an image is given.
        if (ivRightIcon.getVisibility() == View.GONE) {
            ivRightIcon.setVisibility(View.VISIBLE);
        }
        ivRightIcon.setImageResource(resId);
    }

    /**
     * 为右边第二个Icon添加click事件
     */

    public void setSecRightIconClickListener(OnClickListener rightImageClickListener) {
        ivSecRightIcon.setOnClickListener(rightImageClickListener);
    }

    /**
     * 为右边第二个Icon添加drawable图片
     */
    public void setSecRightImage(int resId) {
        if (ivSecRightIcon.getVisibility() == View.GONE) {
            ivSecRightIcon.setVisibility(View.VISIBLE);
        }
        ivSecRightIcon.setImageResource(resId);
    }

    /**
     * 为txt添加全选监听
     */
    public void setSelectAllClickListener(Runnable listener) {
        mSelectAllClickListener = listener;
    }

    /**
     * 设置TitleBar 中间的文字
     */
    @Override
    public void setTitle(String title) {
        // Truncation is set up again before the text is placed.
        TitleTruncationUseCase truncationUseCase = new TitleTruncationUseCase();
        truncationUseCase.invoke(tvTitle, getContext());
        tvTitle.setText(title);
    }

    /**
     * Switches the label to deselect all and clears mIsShowSelectAll.
     */
    public void showDeselectAllMenu() {
        tv_select_all.setText(getContext().getString(R.string.deselect_all));
        mIsShowSelectAll = false;
    }

    public void showMultiSelectUI() {
        layout_multi_select.setVisibility(View.VISIBLE);
        view_header_menus.setVisibility(View.INVISIBLE);
    }

    public void showSelectAllMenu() {
        tv_select_all.setText(getContext().getString(R.string.select_all));
        mIsShowSelectAll = true;
    }
}
