/*
 * Shows a bottom-anchored popup window that lists options of a generic type in a RecyclerView,
 * with either a default or a caller-supplied header, a footer button and a loading spinner. Each
 * constructor sets the fields that initPopupView reads (alignLeftStyle, headerView) before calling
 * it; initPopupView inflates the layout, initView wires its views and the adapter, and then the
 * PopupWindow is built. Callers then pass options through setOptions, which copies them into a
 * list for the inner adapter. The adapter labels each row through the NameProvider, MenuOption's
 * display name or toString, and highlights the row whose index equals mSelectedIndex. Tapping a
 * row dismisses the popup, records its index and notifies the ItemClickListener with that index
 * and model.
 */
package com.zenvovia.common.view.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.widget.EllipsizeTextView;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

import java.util.ArrayList;
import java.util.Collections;

public class MenuOptionPopup<Model> {
    private static final int MAX_OPTIONS = 7;
    private Context mContext;
    private View popupWindow_view;
    /**
     * Index into options of the highlighted row; it starts at 0, so the first option counts as
     * selected until changed, and -1 (from clearOptionSelection) matches no row.
     */
    private int mSelectedIndex;
    private NameProvider<Model> mNameProvider;
    private PopupWindow mPopupWindow;
    /**
     * Kept exactly as passed to setOptions; the adapter renders from its own ArrayList built from
     * this array.
     */
    private Model[] options;
    private ItemClickListener itemClickListener;

    private TextView mTitle;

    /**
     * Read once, in initView during construction, and handed to the adapter, which applies it to
     * each new row's text view.
     */
    private int optionColor = Color.parseColor("#293F4D");

    private int minTitleHeight = 0;
    /**
     * When true the selected row's text uses Utility.getCustomColor(); when false it gets the same
     * comment text color as unselected rows.
     */
    private boolean highlightSelectedItem = true;

    /**
     * Drawable resource id shown at the right of the selected row; 0 means no icon is set for it.
     */
    private int selectedItemRightIcon;
    private MyAdapter adapter;
    private TextView tv_footer_button;
    private ProgressBar pb_loading;
    private TextView tv_title;
    private View view_bottom_menu_divider;
    /**
     * Set from the constructors' enableCircularCloseIcon flag; picks the left-bottom popup layout
     * and the left-aligned item layout.
     */
    private boolean alignLeftStyle = false;
    /**
     * When non-null, initView puts this view into header_layout and skips the default close button
     * and title, so tv_title stays null.
     */
    private View headerView;

    /**
     * Uses the default header from the layout, because headerView is still null when initView
     * runs.
     */
    public MenuOptionPopup(Context context) {
        this.mContext = context;
        this.minTitleHeight = context.getResources().getDimensionPixelOffset(R.dimen.option_title_height);
        initPopupView();
    }

    /**
     * Inflates one of two header layouts depending on the flag; only the circular-close variant
     * gets a close click handler, looked up by close_pop_menu.
     */
    public MenuOptionPopup(Context context, String menuTitle, int imageResourceId, boolean enableCircularCloseIcon) {
        this.mContext = context;
        this.alignLeftStyle = enableCircularCloseIcon;
        View secondaryHeader = null;
        if (enableCircularCloseIcon) {
            secondaryHeader = LayoutInflater.from(context).inflate(R.layout.enable_close_menu_header, null);
            ImageView ivClose = secondaryHeader.findViewById(R.id.close_pop_menu);
            ivClose.setOnClickListener(view -> onCloseButtonClick(view));
        } else {
            secondaryHeader = LayoutInflater.from(context).inflate(R.layout.secondary_menu_header, null);
        }
        // Screen width in pixels, used as the header's minimum width so it spans the full popup
        // width.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        secondaryHeader.setMinimumWidth(width);
        ImageView imageView = secondaryHeader.findViewById(R.id.left_icon);
        EllipsizeTextView textView = secondaryHeader.findViewById(R.id.middle_text);
        new TitleTruncationUseCase().invoke(textView, mContext);

        imageView.setImageResource(imageResourceId);
        textView.setText(menuTitle);
        // Must be assigned before initPopupView, since initView reads headerView to decide whether
        // to install this header.
        this.headerView = secondaryHeader;
        this.minTitleHeight = context.getResources().getDimensionPixelOffset(R.dimen.option_title_height);
        initPopupView();

    }

    /**
     * The given view becomes the header; when the flag is true it must contain close_pop_menu, or
     * findViewById returns null and setOnClickListener throws. It also must not already have a
     * parent, because initView adds it to header_layout.
     */
    public MenuOptionPopup(Context context, View view, boolean enableCircularCloseIcon) {
        this.mContext = context;
        this.alignLeftStyle = enableCircularCloseIcon;

        if (enableCircularCloseIcon) {
            ImageView ivClose = view.findViewById(R.id.close_pop_menu);
            ivClose.setOnClickListener(v -> onHeaderCloseClick(v));
        }
        this.headerView = view;
        this.minTitleHeight = context.getResources().getDimensionPixelOffset(R.dimen.option_title_height);
        initPopupView();
    }

    /**
     * Closes the window directly, without the isShowing check that dismiss() makes.
     */
    private void onCloseButtonClick(View view) {
        mPopupWindow.dismiss();
    }

    private void onHeaderCloseClick(View view) {
        mPopupWindow.dismiss();
    }

    /**
     * Tints the icon with the app's custom color through a one-entry ColorStateList.
     */
    private void changeImageColor(ImageView imageView) {
        int customTint = Utility.getCustomColor();

        int[] colors = new int[]{customTint};
        // One empty state spec, which matches every view state, so the single color applies
        // whether the icon is pressed, selected or neither.
        int[][] states = new int[1][0];

        imageView.setImageTintList(new ColorStateList(states, colors));
    }

    public void setOptionColor(int optionColor) {
        this.optionColor = optionColor;
    }

    /**
     * Chooses the layout from alignLeftStyle, wires it, then wraps it in a full-width,
     * wrap-content-height PopupWindow.
     */
    private void initPopupView() {
        if (alignLeftStyle) {
            popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.menu_option_popup_left_bottom_layout, null);
        } else {
            popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.menu_option_popup_layout, null);
        }
        initView(popupWindow_view);

        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the window, or the back key, close the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Wires the popup's views. tv_footer_button, pb_loading, rv_options and, with the default
     * header, iv_close must exist in the inflated layout, since they are used without null checks.
     */
    private void initView(View popLayoutView) {
        view_bottom_menu_divider = popLayoutView.findViewById(R.id.view_bottom_menu_divider);
        RelativeLayout pop_container = popLayoutView.findViewById(R.id.pop_container);
        // Each container is optional; a null lookup just skips its dismiss-on-tap handler.
        if (pop_container != null) {
            pop_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuOptionPopup.this.dismiss();
                }
            });
        }
        RelativeLayout left_pop_container = popLayoutView.findViewById(R.id.left_pop_container);
        if (left_pop_container != null) {
            left_pop_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuOptionPopup.this.dismiss();
                }
            });
        }
        tv_footer_button = popLayoutView.findViewById(R.id.tv_footer_button);
        tv_footer_button.setBackgroundColor(Utility.getCustomColor());
        pb_loading = popLayoutView.findViewById(R.id.pb_loading);
        Drawable indeterminateDrawable = pb_loading.getIndeterminateDrawable();
        // Applies the custom color to the spinner's current drawable frame with MULTIPLY, so it is
        // multiplied with the drawable's own pixels.
        indeterminateDrawable.getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);

        if (headerView == null) {
            View iv_close = popLayoutView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuOptionPopup.this.dismiss();
                }
            });
            tv_title = popLayoutView.findViewById(R.id.tv_title);
        } else {
            // popupWindow_view is the same view as popLayoutView here, because initPopupView
            // assigns it before calling initView.
            FrameLayout frameLayout = popupWindow_view.findViewById(R.id.header_layout);
            // Clears whatever header_layout held, so only the supplied header is shown.
            frameLayout.removeAllViews();
            frameLayout.addView(headerView);
        }


        RecyclerView rv_options = popLayoutView.findViewById(R.id.rv_options);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_options.setLayoutManager(layoutManager);
        rv_options.addItemDecoration(new SimpleDividerDecoration(mContext));

        // The adapter starts with no data; rows appear only once setOptions hands it a list.
        adapter = new MyAdapter();
        adapter.setOptionColor(optionColor);
        rv_options.setAdapter(adapter);
    }

    private void setWindowAlpha(final boolean isOpen) {
        final Window window = ((Activity) mContext).getWindow();
        window.getAttributes();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator va;
        if (isOpen) {
            va = ValueAnimator.ofFloat(1f, 0.5f);
        } else {
            va = ValueAnimator.ofFloat(0.5f, 1f);
        }
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isOpen) {
                    // 此处一定要设置回来
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        });
        va.start();
    }

    /**
     * Passing the activity's decor view as the anchor; a call while the popup is already showing
     * does nothing.
     */
    private void show(View rootview) {

        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // Gravity.BOTTOM with zero offsets places the window flush with the bottom edge of the
            // anchor's window.
            mPopupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException; its decor view serves
     * as the anchor.
     */
    public void showPopupWindow() {

        show(((Activity) mContext).getWindow().getDecorView());
    }

    public void clearOptionSelection() {
        // No row has real position -1, so after the refresh no row is highlighted and no right
        // icon is shown.
        mSelectedIndex = -1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void dismiss() {
        // Guards against dismissing a window that was never shown or is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public TextView getBottomButton() {
        return tv_footer_button;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public Model[] getOptions() {
        return options;
    }

    public boolean hasOptions() {
        return options != null && options.length > 0;
    }

    /**
     * tv_footer_button is set during construction, so the footer methods can be called right after
     * the constructor.
     */
    public void setBottomButtonClickListener(View.OnClickListener clickListener) {
        tv_footer_button.
                setOnClickListener(clickListener);
    }

    public void setBottomButtonDividerVisible(boolean visible) {
        view_bottom_menu_divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomButtonText(String text) {
        tv_footer_button.setText(text);
    }

    public void setBottomButtonVisible(boolean visible) {
        tv_footer_button.setVisibility(visible ? View.VISIBLE : View.GONE);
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

    /**
     * Rebinds every row so the labels switch to the new provider at once.
     */
    public void setNameProvider(NameProvider<Model> nameProvider) {
        this.mNameProvider = nameProvider;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes a null provider, so any provider set earlier stays in place.
     */
    public void setOptions(Model... options) {
        setOptions(null, options);
    }

    public void setPopupTitle(TextView tv_title) {
        this.mTitle = tv_title;

    }

    public void setSelectedItemRightIcon(int selectedItemRightIcon) {
        this.selectedItemRightIcon = selectedItemRightIcon;
    }

    /**
     * No range check: an index past the last option, such as 5 with three options, simply matches
     * no row during binding.
     */
    public void setSelectedOption(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setShowLoading(boolean showLoading) {
        pb_loading.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }


    /**
     * With a custom header tv_title is never assigned, so this does nothing.
     */
    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * A null provider keeps the current one, and null options give the adapter an empty list.
     * mSelectedIndex is left unchanged, so the same position stays highlighted in the new list.
     */
    public void setOptions(NameProvider<Model> nameProvider, Model... options) {
        this.options = options;
        if (nameProvider != null) {
            this.mNameProvider = nameProvider;
        }

        if (adapter != null) {
            // The adapter gets a new list of the same references, so later writes to the array's
            // slots reach the adapter only through another setOptions call.
            ArrayList<Model> list = new ArrayList<>();
            if (options != null) {
                Collections.addAll(list, options);
            }
            adapter.setData(list);
        }
    }

    /**
     * Linear search with equals. With duplicates the first match wins: for options [a, b, a] and
     * model a the index becomes 0. If nothing matches, the previous index is kept.
     */
    public void setSelectedOption(Model model) {
        if (model == null || options == null || options.length == 0) {
            return;
        }

        for (int i = 0; i < options.length; i++) {
            if (model.equals(options[i])) {
                this.mSelectedIndex = i;
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * position is the index into the options array, and model is the option at that index.
     */
    public interface ItemClickListener<Model> {
        void onOptionItemClick(int position, Model model);
    }

    public interface NameProvider<Model> {
        String getName(Model model);
    }

    /**
     * Reserves dividerHeight pixels below every row through getItemOffsets, including the last,
     * and paints a bar in that gap under every visible child except the last.
     */
    private class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
        private Paint dividerPaint = new Paint();

        private int dividerHeight;

        public SimpleDividerDecoration(Context context) {
            dividerPaint.setColor(context.getResources().getColor(R.color.list_divider));
            dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.option_divider_height);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            // Dividers span the content width between the RecyclerView's left and right padding.
            int right = parent.getWidth() - parent.getPaddingRight();

            // no divider below the last child
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                // The bar starts at the child's bottom edge and fills exactly the gap that
                // getItemOffsets reserved.
                int top = child.getBottom();
                int bottom = top + dividerHeight;
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Supports an optional header row at position 0 that shifts every data row down by one; its
     * mHeaderView is separate from the popup's headerView field.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_HEADER = 0;
        static final int TYPE_NORMAL = 1;

        private View mHeaderView;
        private ArrayList<Model> mDatas;
        private int optionColor;

        @Override
        public int getItemCount() {
            int count = mDatas == null ? 0 : mDatas.size();
            // The header adds one row: for example, three options plus a header give 4 rows.
            return mHeaderView == null ? count : count + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (mHeaderView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }

        /**
         * Converts a holder's layout position to a data index. With a header, layout position 3
         * maps to data index 2; without one, positions map directly.
         */
        int getRealPosition(RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getLayoutPosition();
            return mHeaderView == null ? position : position - 1;
        }

        void setData(ArrayList<Model> data) {

            // Keeps the list reference it is given and rebinds every row.
            mDatas = data;
            notifyDataSetChanged();
        }

        void setHeaderView(View headerView) {
            mHeaderView = headerView;
            // Signals one row inserted at position 0, which matches the extra row getItemCount
            // adds for a header.
            notifyItemInserted(0);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // The header row has no model to bind; returning here keeps the position shift from
            // reading the wrong data index.
            if (getItemViewType(position) == TYPE_HEADER) {
                return;
            }

            int realPosition = getRealPosition(holder);
            // mDatas is non-null here, since with no data the only row that can exist is the
            // header, which returned above.
            Model model = mDatas.get(realPosition);

            if (holder.getClass() == Holder.class) {
                Holder h = (Holder) holder;
                // The label comes from the NameProvider first, then a MenuOption's display name,
                // then the model's toString.
                if (mNameProvider != null) {
                    h.option.setText(mNameProvider.getName(model));
                } else {
                    if (model instanceof MenuOption) {
                        h.option.setText(((MenuOption) model).getMenuDisplayName());
                    } else {
                        h.option.setText(model.toString());
                    }
                }

                // Stored on the holder because its click listener is created once in
                // onCreateViewHolder and must report whichever row is currently bound to it.
                h.position = realPosition;
                h.data = model;

                if (mSelectedIndex == realPosition) {
                    if (selectedItemRightIcon != 0) {
                        h.rightIcon.setImageResource(selectedItemRightIcon);
                        changeImageColor(h.rightIcon);
                        h.rightIcon.setVisibility(View.VISIBLE);
                    }

                    if (highlightSelectedItem) {
                        h.option.setTextColor(Utility.getCustomColor());
                    } else {
                        h.option.setTextColor(h.option.getContext().getResources().getColor(R.color.common_comment_text_color));
                    }
                } else {
                    // Holders are recycled, so an unselected row must hide the icon and reset its
                    // color, or a previous selected binding would carry over.
                    h.rightIcon.setVisibility(View.GONE);
                    h.option.setTextColor(h.option.getContext().getResources().getColor(R.color.common_comment_text_color));

                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The header view is wrapped as-is and gets no click handler.
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                return new Holder(mHeaderView);
            }
            View v;
            if (alignLeftStyle) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.align_left_menu_option_popup_item, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_option_popup_item, parent, false);
            }

            final Holder holder = new Holder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Closes the popup, records the clicked row as selected and refreshes the rows
                    // before calling the listener, so the listener runs with mSelectedIndex
                    // already updated.
                    mPopupWindow.dismiss();
                    mSelectedIndex = holder.position;
                    adapter.notifyDataSetChanged();

                    if (itemClickListener != null) {
                        // holder.data is the model bound most recently, matching holder.position.
                        itemClickListener.onOptionItemClick(mSelectedIndex, holder.data);
                    }
                }
            });

            return holder;
        }

        /**
         * Holders created after this call use the new color, since each Holder reads optionColor
         * in its constructor.
         */
        void setOptionColor(int optionColor) {
            this.optionColor = optionColor;

        }

        /**
         * Carries the row's views plus the position and model from its most recent bind.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView option;
            ImageView rightIcon;
            int position;
            Object data;

            Holder(View itemView) {
                super(itemView);

                // A holder wrapping the header view keeps option and rightIcon null.
                if (itemView == mHeaderView) {
                    return;
                }
                option = itemView.findViewById(R.id.btn_popup_option);
                rightIcon = itemView.findViewById(R.id.popup_option_right_icon);
                option.setTextColor(optionColor);
            }
        }
    }
}
