/*
 * Shows a list of generic options in a popup anchored to the bottom of the screen. Each
 * constructor settles the header first: the built-in title bar, an inflated icon-and-title header,
 * or a view from the caller. Then initPopupView builds the body, the footer button, the loading
 * spinner, the dividers and the adapter. setOptions hands the options to MyAdapter. The outer
 * class and the adapter share mSelectedIndex, and each rebind reads it to color the selected row
 * and show its right icon. A row click dismisses the popup, stores the row's index, rebinds and
 * then calls the listener.
 */
package com.zenvovia.common.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.State;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.zenvovia.common.R;
import com.zenvovia.common.util.Utility;

import java.util.ArrayList;
import java.util.Collections;

public class NoAlphaMenuOptionPopup<Model> {
    private static final int MAX_OPTIONS = 7;
    private int optionColor;
    private ItemClickListener itemClickListener;
    private NameProvider<Model> mNameProvider;
    private Model[] options;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private MyAdapter adapter;
    private View popupWindow_view;
    /**
     * Shared with MyAdapter, which compares it to each row's data index when binding. It is zero
     * before any call, so the first option shows as selected until clearOptionSelection or
     * setSelectedOption changes it.
     */
    private int mSelectedIndex;
    private int minTitleHeight;
    private TextView mTitle;
    private View headerView;
    /**
     * When false, the selected row keeps the normal comment text color; only the right icon marks
     * it.
     */
    private boolean highlightSelectedItem;
    private TextView tv_footer_button;
    /**
     * A drawable resource id for the icon on the selected row; zero means no icon is set.
     */
    private int selectedItemRightIcon;
    private ProgressBar pb_loading;
    private View view_bottom_menu_divider;
    /**
     * Set from the constructors' enableEffect flag; it picks both the popup layout and the row
     * layout.
     */
    private boolean alignLeftStyle;

    public interface NameProvider<Model> {
        String getName(Model model);
    }

    public interface  ItemClickListener<Model>{
        void onOptionItemClick(int pos, Model data);
    }

    private TextView tv_title;

    public NoAlphaMenuOptionPopup(Context context) {
        this.optionColor = Color.parseColor("#293F4D");
        this.minTitleHeight = 0;
        this.highlightSelectedItem = true;
        this.alignLeftStyle = false;
        this.mContext = context;
        this.minTitleHeight = context.getResources().getDimensionPixelOffset(R.dimen.option_title_height);
        initPopupView();
    }

    /**
     * When enableEffect is true, the header gets a close icon that dismisses the popup, and the
     * left-bottom popup layout and left-aligned row layout are used. The header is kept in
     * headerView before initPopupView runs, because initView checks that field to choose between
     * the built-in title bar and this header.
     */
    public NoAlphaMenuOptionPopup(Context context, String title, int imageIconId, boolean enableEffect) {
        this.optionColor = Color.parseColor("#293F4D");
        this.minTitleHeight = 0;
        this.highlightSelectedItem = true;
        this.alignLeftStyle = false;
        this.mContext = context;
        this.alignLeftStyle = enableEffect;
        View view;
        if (enableEffect) {
            view = LayoutInflater.from(context).inflate(R.layout.enable_close_menu_header, null);
            ImageView vBtnClose = view.findViewById(R.id.close_pop_menu);
            vBtnClose.setOnClickListener((v) -> {
                onCloseIconClick(v);
            });
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.secondary_menu_header, null);
        }

        // The minimum width is the full screen width in pixels, so the header spans the whole
        // popup even when its content is narrow.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        ImageView imageView = view.findViewById(R.id.left_icon);
        imageView.setImageResource(imageIconId);
        TextView textView = view.findViewById(R.id.middle_text);
        textView.setText(title);

        this.headerView = view;
        this.minTitleHeight = this.mContext.getResources().getDimensionPixelOffset(R.dimen.option_title_height);
        this.initPopupView();
    }

    /**
     * When enableEffect is true, the given view must contain R.id.close_pop_menu; otherwise
     * findViewById returns null and setting the click listener throws.
     */
    public NoAlphaMenuOptionPopup(Context context, View headerView, boolean enableEffect) {
        this.optionColor = Color.parseColor("#293F4D");
        this.minTitleHeight = 0;
        this.highlightSelectedItem = true;
        this.alignLeftStyle = false;
        this.mContext = context;
        this.alignLeftStyle = enableEffect;
        if (enableEffect) {
            ImageView vBtnClose = headerView.findViewById(R.id.close_pop_menu);
            vBtnClose.setOnClickListener((v) -> {
                onHeaderCloseClick(v);
            });
        }

        this.headerView = headerView;
        this.minTitleHeight = this.mContext.getResources().getDimensionPixelOffset(R.dimen.option_title_height);
        this.initPopupView();
    }

    private void onCloseIconClick(View v) {
        this.mPopupWindow.dismiss();
    }

    private void onHeaderCloseClick(View v) {
        this.mPopupWindow.dismiss();
    }

    /**
     * A ColorStateList with one empty state set matches every view state, so the custom color
     * tints the icon whether it is pressed, focused or idle.
     */
    private void changeImageColor(ImageView img) {
        int customColor = Utility.getCustomColor();
        int[] colors = new int[]{customColor};
        int[][] states = new int[][]{new int[0]};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        img.setImageTintList(colorStateList);
    }

    /**
     * popupWindow_view must be assigned before initView, since initView looks up its children and,
     * with a custom header, finds the header container in it.
     */
    private void initPopupView() {
        if (this.alignLeftStyle) {
            this.popupWindow_view = LayoutInflater.from(this.mContext).inflate(R.layout.menu_option_popup_left_bottom_layout, null);
        } else {
            this.popupWindow_view = LayoutInflater.from(this.mContext).inflate(R.layout.menu_option_popup_layout, null);
        }

        this.initView(this.popupWindow_view);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the popup fills the width and is as tall as
        // its content.
        this.mPopupWindow = new PopupWindow(this.popupWindow_view, -1, -2);
        this.mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // With a non-null background, setOutsideTouchable lets a touch outside the popup dismiss
        // it.
        this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.mPopupWindow.setFocusable(true);
        this.mPopupWindow.setOutsideTouchable(true);
        this.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
    }

    private void initView(View v) {
        this.view_bottom_menu_divider = v.findViewById(R.id.view_bottom_menu_divider);
        this.tv_footer_button = (TextView)v.findViewById(R.id.tv_footer_button);
        this.tv_footer_button.setBackgroundColor(Utility.getCustomColor());
        this.pb_loading = (ProgressBar)v.findViewById(R.id.pb_loading);
        // getCurrent returns the drawable the indeterminate spinner is showing now, and the
        // MULTIPLY filter tints it with the custom color.
        Drawable progressDrawable = this.pb_loading.getIndeterminateDrawable().getCurrent();
        progressDrawable.setColorFilter(Utility.getCustomColor(), Mode.MULTIPLY);
        // With no custom header, the default layout's close icon and title are wired, and setTitle
        // can reach tv_title. With a custom header tv_title stays null, so setTitle does nothing.
        if (this.headerView == null) {
            View iv_close = v.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    NoAlphaMenuOptionPopup.this.dismiss();
                }
            });
            this.tv_title = (TextView)v.findViewById(R.id.tv_title);
        } else {
            FrameLayout layout = (FrameLayout)this.popupWindow_view.findViewById(R.id.header_layout);
            // The header container is emptied before the custom header goes in, so only that
            // header shows. A view can have only one parent, so a header already attached
            // elsewhere makes addView throw.
            layout.removeAllViews();
            layout.addView(this.headerView);
        }

        RecyclerView rv_options = (RecyclerView)v.findViewById(R.id.rv_options);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext);
        rv_options.setLayoutManager(layoutManager);
        // Adds a gap below each row for the dividers; see SimpleDividerDecoration.
        rv_options.addItemDecoration(new NoAlphaMenuOptionPopup.SimpleDividerDecoration(this.mContext));
        this.adapter = new MyAdapter();
        this.adapter.setOptionColor(this.optionColor);
        rv_options.setAdapter(this.adapter);
    }

    /**
     * The isShowing check stops a second showAtLocation call while the popup is already open.
     */
    private void show(View anyViewHasToken) {
        if (this.mPopupWindow != null && !this.mPopupWindow.isShowing()) {
            // 80 is Gravity.BOTTOM. The activity's decor view is passed as the token view.
            this.mPopupWindow.showAtLocation(anyViewHasToken, 80, 0, 0);
        }

    }

    public void clearOptionSelection() {
        // -1 equals no row's data index, so on the next bind no row is highlighted and every right
        // icon is hidden.
        this.mSelectedIndex = -1;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    public void dismiss() {
        if (this.mPopupWindow != null && this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
        }

    }

    public TextView getBottomButton() {
        return this.tv_footer_button;
    }

    public ItemClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    public Model[] getOptions() {
        return this.options;
    }

    public boolean hasOptions() {
        return this.options != null && this.options.length > 0;
    }

    public void setBottomButtonClickListener(OnClickListener l) {
        this.tv_footer_button.setOnClickListener(l);
    }

    public void setBottomButtonDividerVisible(boolean visible) {
        this.view_bottom_menu_divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomButtonText(String text) {
        this.tv_footer_button.setText(text);
    }

    public void setBottomButtonVisible(boolean visible) {
        this.tv_footer_button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setHighlightSelectedItem(boolean highlightSelectedItem) {
        this.highlightSelectedItem = highlightSelectedItem;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMinTitleHeight(int minTitleHeight) {
        this.minTitleHeight = minTitleHeight;
    }

    public void setNameProvider(NameProvider<Model> nameProvider) {
        this.mNameProvider = nameProvider;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    public void setOptionColor(int optionColor) {
        this.optionColor = optionColor;
    }

    public void setOptions(Model... objects) {
        // The null is cast to pick the two-argument overload; since it is null, any name provider
        // already set is kept.
        this.setOptions((NameProvider)null, objects);
    }

    public void setOptions(NameProvider<Model> nameProvider, Model... objects) {
        // options keeps the caller's array itself, and the adapter gets a new ArrayList filled
        // from it. Passing null leaves options null, so hasOptions returns false, and the adapter
        // gets an empty list.
        this.options = objects;
        if (null != nameProvider) {
            this.mNameProvider = nameProvider;
        }

        if (this.adapter != null) {
            ArrayList<Model> datas = new ArrayList();
            if (objects != null) {
                Collections.addAll(datas, objects);
            }

            this.adapter.setData(datas);
        }

    }

    public void setPopupTitle(TextView mTitle) {
        this.mTitle = mTitle;
    }

    public void setSelectedItemRightIcon(int selectedItemRightIcon) {
        this.selectedItemRightIcon = selectedItemRightIcon;
    }

    /**
     * The index is not range-checked: a value outside the data list matches no row when binding,
     * so no row shows as selected.
     */
    public void setSelectedOption(int selectedOption) {
        this.mSelectedIndex = selectedOption;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    public void setSelectedOption(Model selectedOption) {
        // Null or empty input returns with no change and no rebind. Options are compared with
        // equals and the first match wins. With no match, mSelectedIndex keeps its old value but
        // the list is still rebound.
        if (selectedOption != null && this.options != null && this.options.length != 0) {
            for(int i = 0; i < this.options.length; ++i) {
                if (selectedOption.equals(this.options[i])) {
                    this.mSelectedIndex = i;
                    break;
                }
            }

            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

        }
    }

    public void setShowLoading(boolean show) {
        this.pb_loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        if (this.tv_title != null) {
            this.tv_title.setText(title);
        }

    }

    public void showPopupWindow() {
        // The context must be an Activity, or the cast throws ClassCastException. Its decor view
        // supplies the window token.
        this.show(((Activity) this.mContext).getWindow().getDecorView());
    }

    /**
     * getItemOffsets reserves dividerHeight pixels under every row, and onDraw paints a bar in
     * that gap. For example, with a 1-pixel height and a child whose bottom is at 48, the bar
     * covers y 48 to 49.
     */
    private class SimpleDividerDecoration extends ItemDecoration {
        private Paint dividerPaint = new Paint();
        private int dividerHeight;

        public SimpleDividerDecoration(Context context) {
            this.dividerPaint.setColor(context.getResources().getColor(R.color.list_divider));
            this.dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.option_divider_height);
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = this.dividerHeight;
        }

        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            int childCount = parent.getChildCount();
            int parentLeft = parent.getPaddingLeft();
            // The bar is inset by the list's left and right padding, so dividers line up with the
            // padded content.
            int parentRight = parent.getWidth() - parent.getPaddingRight();

            // no divider after the last child
            for(int index = 0; index < childCount - 1; ++index) {
                View child = parent.getChildAt(index);
                int childBottom = child.getBottom();
                canvas.drawRect((float)parentLeft, (float)childBottom, (float)parentRight, (float)(childBottom + this.dividerHeight), this.dividerPaint);
            }

        }
    }

    /**
     * Builds one row per option and, when mHeaderView is set, an extra header row at position 0.
     * Its TYPE_HEADER and TYPE_NORMAL values match the literals 0 and 1 used in its methods.
     */
    private class MyAdapter extends Adapter<ViewHolder> {
        static final int TYPE_HEADER = 0;
        static final int TYPE_NORMAL = 1;
        private ArrayList<Model> mDatas;
        private int optionColor;
        private View mHeaderView;

        void setHeaderView(View headerView) {
            this.mHeaderView = headerView;
            this.notifyItemInserted(0);
        }

        public int getItemViewType(int position) {
            // Without a header every row is a normal option row (1); with one, only position 0 is
            // the header type (0).
            if (this.mHeaderView == null) {
                return 1;
            } else {
                return position == 0 ? 0 : 1;
            }
        }

        public int getItemCount() {
            int count = this.mDatas == null ? 0 : this.mDatas.size();
            // The header adds one row on top of the data count; for example, 4 options plus a
            // header gives 5 rows.
            return this.mHeaderView != null ? count + 1 : count;
        }

        void setData(ArrayList<Model> datas) {
            // The list is replaced as a whole, and notifyDataSetChanged rebinds every visible row.
            this.mDatas = datas;
            this.notifyDataSetChanged();
        }

        void setOptionColor(int color) {
            this.optionColor = color;
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header rows need no binding, so only normal rows go further.
            if (this.getItemViewType(position) != 0) {
                // The data index comes from the holder's layout position, with the header offset
                // taken off, not from the position argument.
                int realpos = this.getRealPosition(holder);
                Model data = this.mDatas.get(realpos);
                if (holder.getClass() == Holder.class) {
                    Holder optionHolder = (Holder) holder;
                    // The label comes from the name provider when one is set, then from
                    // MenuOption's display name, and otherwise from toString.
                    if (NoAlphaMenuOptionPopup.this.mNameProvider != null) {
                        optionHolder.option.setText(NoAlphaMenuOptionPopup.this.mNameProvider.getName(data));
                    } else if (data instanceof MenuOption) {
                        optionHolder.option.setText(((MenuOption) data).getMenuDisplayName());
                    } else {
                        optionHolder.option.setText(data.toString());
                    }

                    // Position and data are stored on the holder so the click listener from
                    // onCreateViewHolder can report them without another lookup.
                    optionHolder.position = realpos;
                    optionHolder.data = data;
                    if (NoAlphaMenuOptionPopup.this.mSelectedIndex == realpos) {
                        // The icon is set only when selectedItemRightIcon is nonzero, and it is
                        // tinted with the custom color.
                        if (NoAlphaMenuOptionPopup.this.selectedItemRightIcon != 0) {
                            optionHolder.rightIcon.setImageResource(NoAlphaMenuOptionPopup.this.selectedItemRightIcon);
                            NoAlphaMenuOptionPopup.this.changeImageColor(optionHolder.rightIcon);
                            optionHolder.rightIcon.setVisibility(View.VISIBLE);
                        }

                        if (NoAlphaMenuOptionPopup.this.highlightSelectedItem) {
                            optionHolder.option.setTextColor(Utility.getCustomColor());
                        } else {
                            optionHolder.option.setTextColor(optionHolder.option.getContext().getResources().getColor(R.color.common_comment_text_color));
                        }
                    } else {
                        // Holders are recycled, so unselected rows must hide the icon and reset
                        // the text color, or they would keep the look of a row that was selected
                        // before.
                        optionHolder.rightIcon.setVisibility(View.GONE);
                        optionHolder.option.setTextColor(optionHolder.option.getContext().getResources().getColor(R.color.common_comment_text_color));
                    }
                }

            }
        }

        // data index of the holder, skipping the header row if present
        int getRealPosition(ViewHolder holder) {
            int position = holder.getLayoutPosition();
            // For example, with a header present, layout position 3 maps to data index 2; without
            // one it stays 3.
            return this.mHeaderView == null ? position : position - 1;
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (this.mHeaderView != null && viewType == 0) {
                return new Holder(this.mHeaderView);
            } else {
                // The row layout follows alignLeftStyle, the same flag that picked the popup
                // layout.
                View view = NoAlphaMenuOptionPopup.this.alignLeftStyle ? LayoutInflater.from(parent.getContext()).inflate(R.layout.align_left_menu_option_popup_item, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_option_popup_item, parent, false);
                final Holder holder = new Holder(view);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The popup closes first. The new index is then stored and the list
                        // rebound, so the popup shows the new selection when it opens again. Last,
                        // the listener gets that index and the holder's data.
                        NoAlphaMenuOptionPopup.this.mPopupWindow.dismiss();
                        NoAlphaMenuOptionPopup.this.mSelectedIndex = holder.position;
                        NoAlphaMenuOptionPopup.this.adapter.notifyDataSetChanged();
                        if (NoAlphaMenuOptionPopup.this.itemClickListener != null) {
                            NoAlphaMenuOptionPopup.this.itemClickListener.onOptionItemClick(NoAlphaMenuOptionPopup.this.mSelectedIndex, holder.data);
                        }

                    }
                });
                return holder;
            }
        }

        /**
         * Holds the row's views plus the position and data set at bind time, which the click
         * handler reads.
         */
        class Holder extends ViewHolder {
            TextView option;
            ImageView rightIcon;
            Object data;
            int position;

            Holder(View itemView) {
                super(itemView);
                // The header holder skips the lookups, so its option and rightIcon stay null;
                // onBindViewHolder never touches them because it skips header rows.
                if (itemView != MyAdapter.this.mHeaderView) {
                    this.option = (TextView) itemView.findViewById(R.id.btn_popup_option);
                    this.rightIcon = (ImageView) itemView.findViewById(R.id.popup_option_right_icon);
                    // This is the starting text color. Every bind sets the color again based on
                    // the selection.
                    this.option.setTextColor(MyAdapter.this.optionColor);
                }
            }
        }
    }
}
