/*
 * Builds a collapsing app bar that inflates its own layout, installs its toolbar as the host
 * activity's support action bar, and shows the title, icons, tabs and height that fit a
 * TitleBarType. Callers pick the type through the layout attribute or through
 * refreshTitleBarElements, which also remembers the previous type so the back button can return to
 * it. A single offset listener drives the toolbar fade, the expanded callback and the pinned
 * multi-select strip from the AppBarLayout offset, which is 0 when expanded and negative while
 * collapsing. Most click handlers forward to listeners set through the setters and do nothing
 * while those are null; the search icon opens search itself.
 */
package com.zenvovia.common.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.R;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchEntry;
import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.notification.NotificationIcon;
import com.google.android.material.appbar.AppBarLayout;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.widget.scroll.VerticalScrollableChangedListener;
import com.jalvovel.zenvovia.widget.sliding.SlidingTabLayout;

public class UnitedTitleBar extends AppBarLayout implements VerticalScrollableChangedListener {
    private Context context;

    /**
     * Only OnlyBack, NewsCenter, ZenvoVia and WorkSpace can come from the XML attribute; the other
     * values are reachable only through refreshTitleBarElements.
     */
    public enum TitleBarType {
        NewsCenter,
        ZenvoVia,
        WorkSpace,
        ChannelStories,
        SubZenvoVia,
        OnlyBack,
        Collection,
        LiveSend,
        EngagementCenter,
    }

    private ActionBar actionBar;
    private Toolbar toolbar;
    private ImageView viewSearch;
    private ImageView back;
    private ImageView menu;

    private OnTitleBarActionListener _listener;
    private SlidingTabLayout _slidingTab;
    private TextView tv_select_all;
    private View tv_cancel_multi_select;
    private View layout_multi_select;
    private View collapsingToolbar;
    private View contentRootLayout;
    /**
     * True while the label reads select all; isShowSelectAllMenu exposes it so the host can tell
     * which action a tap on the label means.
     */
    private boolean mIsShowSelectAll = true;
    private Runnable mCancelMultiSelectListener;
    private Runnable mSelectAllClickListener;
    private ImageView globalSearch;
    private TitleBarType _titleBarType = TitleBarType.NewsCenter;
    /**
     * The type shown before the latest refreshTitleBarElements call, and the one the back button
     * returns to; null until the first refresh.
     */
    private TitleBarType _lastTtleBarType = null;
    private ImageView favoriteBtn;
    private NotificationIcon notificationLayout;
    /**
     * Boxed so that null can mean no scroll mode has been applied yet, which lets the first
     * setEnableCollapse call get past the duplicate check.
     */
    private Boolean mEnableCollapse;

    private int statusBarHeight;
    private int titleAreaHeight;
    private int slidingTabHeight;
    /**
     * Most recent vertical offset, 0 or negative; isCollapsed compares it against -4.
     */
    private int mLastCollapsedHeight;
    /**
     * Both values are a dimension minus the expanded height, so they sit on the same negative
     * scale as the AppBarLayout offsets they are compared with.
     */
    private int mCollapsedHeight;
    private int mTitleHideHeight;
    /**
     * Full height of the multi-select strip, captured on the first offset change after the strip
     * has been laid out; 0 until then.
     */
    private int multiSelectRectHeight;
    private BaseFragment.ScrollContentControlBtnClickListener scrollContentControlBtnClickListener;
    /**
     * 0 means the next favorite tap opens and 1 means it closes; starts at 0.
     */
    private int scrollContentControlState;
    private NCMenuActionListener ncMenuActionListener;
    private OnTitleBarExpandedListener mTitleBarExpandedListener;
    private View.OnClickListener mBackClickListener;
    /**
     * MAX_VALUE can never be a real offset, so the first offset seen while the strip is visible
     * always resizes it.
     */
    private int lastVerticalOffset = Integer.MAX_VALUE;

    /**
     * Keeps the field's default NewsCenter type, since there are no attributes to read.
     */
    public UnitedTitleBar(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public UnitedTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.UnitedTitleBar);
        // Defaults to 1, which convertParamToType turns into NewsCenter. The type must be set
        // before init, because init's showTitleBarMenu branches on it.
        int type = attributes.getInt(R.styleable.UnitedTitleBar_type, 1);
        _titleBarType = convertParamToType(type);

        init(context);
        attributes.recycle();
    }

    public UnitedTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.UnitedTitleBar);
        int type = attributes.getInt(R.styleable.UnitedTitleBar_type, 1);
        _titleBarType = convertParamToType(type);

        init(context);
        attributes.recycle();
    }

    private void handleMenuClick(View v) {
        if (ncMenuActionListener != null) {
            ncMenuActionListener.onMenuClick(v);
        }
    }

    /**
     * Inflates the layout into this view and wires the children. The context must be an
     * AppCompatActivity that is also a LifecycleOwner, since it is cast to both. Order matters:
     * back and menu are looked up before promoteToActionBar, whose showTitleBarMenu uses them, and
     * the toolbar and heights are set before the offset listener that reads them. The type's
     * title, padding and height are not applied here, only in refreshTitleBarElements.
     */
    private void init(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.united_title_bar_layout, this, true);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        contentRootLayout = findViewById(R.id.content_root_layout);
        layout_multi_select = findViewById(R.id.layout_multi_select);
        tv_cancel_multi_select = findViewById(R.id.tv_cancel_multi_select);
        tv_cancel_multi_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelMultiSelectListener != null) {
                    mCancelMultiSelectListener.run();
                }
            }
        });
        tv_select_all = findViewById(R.id.tv_select_all);
        tv_select_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectAllClickListener != null) {
                    mSelectAllClickListener.run();
                }
            }
        });
        _slidingTab = (SlidingTabLayout) view.findViewById(R.id.title_tablayout);
        _slidingTab.setSelectedIndicatorColors(Utility.getCustomColor());

        viewSearch = (ImageView) view.findViewById(R.id.viewer_search);

        back = (ImageView) view.findViewById(R.id.title_bar_back);
        menu = (ImageView) view.findViewById(R.id.title_bar_menu);
        changeIconColor(back);

        notificationLayout = view.findViewById(R.id.notification_layout);
        notificationLayout.init((LifecycleOwner) getContext(), SeismicApp.instance().getUserContext());

        favoriteBtn = view.findViewById(R.id.favorite_btn);
        favoriteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates between onOpen and onClose on each tap. With no listener set, the tap
                // is ignored and the state stays as it was.
                if (scrollContentControlBtnClickListener != null) {
                    if (scrollContentControlState == 0) {
                        scrollContentControlState = 1;
                        scrollContentControlBtnClickListener.onOpen();
                    } else {
                        scrollContentControlState = 0;
                        scrollContentControlBtnClickListener.onClose();
                    }
                }
            }
        });
        favoriteBtn.setVisibility(View.VISIBLE);

        promoteToActionBar((AppCompatActivity) context);
        calcSubViewHeight();

        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Only an offset of exactly 0 counts as fully expanded, and the callback fires
                // every time such an offset arrives.
                if (verticalOffset == 0 && mTitleBarExpandedListener != null) {
                    mTitleBarExpandedListener.OnTitleBarExpanded(UnitedTitleBar.this);
                }
                changeProfileSelectorViewUI(verticalOffset);
                adjustMultiSelectRegion(verticalOffset);
            }
        });

        globalSearch = (ImageView) view.findViewById(R.id.global_search);
        changeIconColor(globalSearch);

        globalSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types not listed search all apps with no facet. Only ZenvoVia passes the
                // current profile as a facet.
                SearchAppType searchAppType = SearchAppType.All;
                SearchFacet facet = null;
                // The type is read at click time, so it reflects the latest
                // refreshTitleBarElements call.
                switch (_titleBarType) {
                    case ChannelStories:
                        searchAppType = SearchAppType.NewsCenter;
                        break;
                    case Collection:
                        break;
                    case ZenvoVia:
                        searchAppType = SearchAppType.ZenvoVia;
                        facet = SearchEntry.currentProfileToFacet();
                        break;
                    case EngagementCenter:
                        break;
                    case LiveSend:
                        break;
                    case NewsCenter:
                        searchAppType = SearchAppType.NewsCenter;
                        break;
                    case OnlyBack:
                        break;
                    case SubZenvoVia:
                        break;
                    case WorkSpace:
                        searchAppType = SearchAppType.WorkSpace;
                        break;
                    default:
                        break;
                }
                SearchEntry.goSearch(v.getContext(), searchAppType, facet,false);
            }
        });
    }

    /**
     * Keeps the multi-select strip covering only the part of the bar that is still visible.
     * Because offsets are 0 or negative, adding the offset shrinks the height, and the translation
     * moves the strip down by the same amount. Example: a 120px strip at offset -40 gets height 80
     * and translationY 40, so its bottom edge stays put. Repeated offsets are skipped, and nothing
     * happens while the strip is not visible.
     */
    private void adjustMultiSelectRegion(int verticalOffset) {
        if (layout_multi_select.getVisibility() == VISIBLE) {
            if (lastVerticalOffset != verticalOffset) {
                lastVerticalOffset = verticalOffset;
                // Captures the unshrunk height once. A strip that has not been laid out yet
                // reports 0, so the capture is retried on the next offset.
                if (multiSelectRectHeight == 0 && layout_multi_select.getHeight() > 0) {
                    multiSelectRectHeight = layout_multi_select.getHeight();
                }
                layout_multi_select.getLayoutParams().height = multiSelectRectHeight + verticalOffset;
                layout_multi_select.setTranslationY(-verticalOffset);
                layout_multi_select.requestLayout();
            }
        }
    }

    /**
     * The first three values must be set before getAppBarExpandedHeight runs, because it sums
     * them. Example: status bar 24, title 56 and tabs 48 give an expanded height of 128, so a
     * title-hide dimension of 80 yields mTitleHideHeight -48.
     */
    private void calcSubViewHeight() {
        this.slidingTabHeight = getResources().getDimensionPixelSize(R.dimen.home_appbar_tablayout_height);
        this.titleAreaHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        this.statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
        this.mCollapsedHeight = getResources().getDimensionPixelSize(R.dimen.home_appbar_collapse_height) - getAppBarExpandedHeight();
        this.mTitleHideHeight = getResources().getDimensionPixelSize(R.dimen.home_appbar_title_hide_height) - getAppBarExpandedHeight();
    }

    /**
     * Multiplies the icon's drawable by a fixed colour, so the ImageView must already have a
     * drawable.
     */
    private void changeIconColor(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        drawable.setColorFilter(Color.parseColor("#555555"), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Stores the offset for isCollapsed, then fades the toolbar linearly. With mTitleHideHeight at
     * -48, offset 0 gives alpha 1, -24 gives 0.5 and -48 gives 0. The ratio depends on
     * mTitleHideHeight being non-zero.
     */
    private void changeProfileSelectorViewUI(int verticalOffset) {
        mLastCollapsedHeight = verticalOffset;
        // fade the toolbar out as the bar collapses towards the title hide height
        float halfToZeroRatio = 1 - (0f + verticalOffset) / mTitleHideHeight;
        toolbar.setAlpha(halfToZeroRatio);
    }

    /**
     * Maps the XML attribute: 0 to OnlyBack, 1 to NewsCenter, 2 to ZenvoVia and 3 to WorkSpace.
     * Any other value also falls back to OnlyBack.
     */
    private TitleBarType convertParamToType(int type) {
        switch (type) {
            case 0:
                return TitleBarType.OnlyBack;
            case 1:
                return TitleBarType.NewsCenter;
            case 2:
                return TitleBarType.ZenvoVia;
            case 3:
                return TitleBarType.WorkSpace;
        }

        return TitleBarType.OnlyBack;
    }

    /**
     * Makes the inflated toolbar the activity's support action bar and keeps the returned
     * ActionBar, which showTitleBarMenu and showTitleBarBack use for the home indicator.
     */
    private void promoteToActionBar(AppCompatActivity appCompatActivity) {
        toolbar = (Toolbar) findViewById(R.id.toolbarv2);
        toolbar.setContentInsetStartWithNavigation(50);
        appCompatActivity.setSupportActionBar(toolbar);
        actionBar = appCompatActivity.getSupportActionBar();
        showTitleBarMenu();
    }

    /**
     * These shared views are hidden first, so each type only has to turn on what it shows. Types
     * with tabs (NewsCenter, ZenvoVia) take the expanded height. Every other type takes status
     * bar plus title height.
     */
    private void displayUIElements() {
        notificationLayout.setVisibility(GONE);
        viewSearch.setVisibility(GONE);
        _slidingTab.setVisibility(GONE);
        globalSearch.setVisibility(VISIBLE);

        int expectHeight = getAppBarHeight(titleAreaHeight);

        switch (_titleBarType) {
            case NewsCenter:
                setTitleBarText(getResources().getString(R.string.menu_newscenter));
                notificationLayout.setVisibility(VISIBLE);
                _slidingTab.setVisibility(VISIBLE);
                expectHeight = getAppBarExpandedHeight();
                showTitleBarMenu();
                break;
            case ZenvoVia:
                setTitleBarText(getResources().getString(R.string.menu_library));
                expectHeight = getAppBarExpandedHeight();
                notificationLayout.setVisibility(VISIBLE);
                _slidingTab.setVisibility(VISIBLE);
                showTitleBarMenu();
                break;
            case WorkSpace:
                setTitleBarText(getResources().getString(R.string.menu_personal));
                notificationLayout.setVisibility(VISIBLE);
                showTitleBarMenu();
                break;
            case ChannelStories:
                break;
            case SubZenvoVia:
                break;
            case OnlyBack:
                setTitleBarText("");
                showTitleBarBack();
                break;
            case Collection:
                setTitleBarText("Collections");
                notificationLayout.setVisibility(VISIBLE);
                globalSearch.setVisibility(GONE);
                showTitleBarMenu();
                break;
            case LiveSend:
                setTitleBarText(getResources().getString(R.string.livesend_activity));
                notificationLayout.setVisibility(VISIBLE);
                globalSearch.setVisibility(GONE);
                showTitleBarMenu();
                break;
            case EngagementCenter:
                setTitleBarText(getResources().getString(R.string.engagement_center));
                notificationLayout.setVisibility(VISIBLE);
                globalSearch.setVisibility(GONE);
                showTitleBarMenu();
                break;
            default:
                setTitleBarText("");
                break;
        }

        // Pads the content root by the status bar height, the same share that every expected
        // height below includes.
        contentRootLayout.setPadding(0, getAppBarContentPaddingTop(), 0, 0);

        // The bar must already have layout params from its parent when a refresh runs, since their
        // height is written directly.
        ViewGroup.LayoutParams expectLayoutParams = this.getLayoutParams();
        expectLayoutParams.height = expectHeight;
        this.setLayoutParams(expectLayoutParams);
    }

    private int getAppBarContentPaddingTop() {
        return statusBarHeight;
    }

    private int getAppBarExpandedHeight() {
        int expandedHeight = getAppBarHeight(titleAreaHeight + slidingTabHeight);
        return expandedHeight;
    }

    private int getAppBarHeight(int toolbarHeight) {
        return statusBarHeight + toolbarHeight;
    }

    /**
     * Turns off the action bar's home indicator and shows the back icon instead. A tap with a
     * listener set first restores the type shown before this one, then calls the listener. That
     * refresh records the current type as previous, so repeated back taps alternate between the
     * two types.
     */
    private void showTitleBarBack() {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        back.setVisibility(VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackClickListener != null) {
                    refreshTitleBarElements(_lastTtleBarType);
                    mBackClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * NewsCenter uses the bar's own menu icon, whose taps go to NCMenuActionListener. Other types
     * hide it and show the same icon as the action bar's home indicator. The back icon is hidden
     * in both cases, which is why OnlyBack calls showTitleBarBack without this method.
     */
    private void showTitleBarMenu() {
        if (_titleBarType == TitleBarType.NewsCenter) {
            menu.setVisibility(VISIBLE);
            menu.setImageResource(R.mipmap.landingpage_menu);
            menu.setOnClickListener(view -> handleMenuClick(view));
        } else {
            menu.setVisibility(GONE);
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.mipmap.landingpage_menu);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        back.setVisibility(GONE);
    }

    /**
     * Records the outgoing type before switching, so the back button can return to it, then
     * rebuilds visibility, title, padding and height.
     */
    public void refreshTitleBarElements(TitleBarType type) {
        _lastTtleBarType = _titleBarType;
        _titleBarType = type;
        displayUIElements();
    }

    public void setActionListener(OnTitleBarActionListener listener) {
        _listener = listener;

    }

    public void setTitleBarText(String newTitles) {
        toolbar.setTitle(newTitles);
    }
    public void setTitleBarText(int resId) {
        toolbar.setTitle(getResources().getString(resId));
    }

    /**
     * True once the last offset went below -4; offsets from 0 down to -4 still count as expanded.
     */
    private boolean isCollapsed() {
        return mLastCollapsedHeight < -4;
    }

    /**
     * The tag is ignored, so any change in scroll capability toggles collapsing.
     */
    @Override
    public void canScrollChanged(boolean canScroll, String tag) {
        setEnableCollapse(canScroll);
    }

    public interface OnTitleBarActionListener {
        void onTestClick(View view);
    }

    public interface NCMenuActionListener {
        void onMenuClick(View view);
    }

    public interface OnTitleBarExpandedListener {
        void OnTitleBarExpanded(UnitedTitleBar unitedTitleBar);
    }

    public SlidingTabLayout getSlidingTab() {
        return _slidingTab;
    }

    /**
     * Applies one of two scroll-flag masks to the collapsing toolbar. Passing the value already
     * applied returns early. While the bar is collapsed, the request is dropped without being
     * recorded, so the same value sent later is retried rather than treated as a duplicate.
     */
    public synchronized void setEnableCollapse(boolean enableCollapse) {
        if (this.mEnableCollapse != null && this.mEnableCollapse.booleanValue() == enableCollapse) {
            return;
        }
        SMLog.d("UnitedTitleBar", "setEnableCollapse enableCollapse = " + enableCollapse);
        if (isCollapsed()) {
            return;
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        if (enableCollapse) {
            params.setScrollFlags(27);
        } else {
            params.setScrollFlags(10);
        }
        collapsingToolbar.setLayoutParams(params);
        this.mEnableCollapse = enableCollapse;
    }

    public void setCancelMultiSelectListener(Runnable cancelMultiSelectListener) {
        this.mCancelMultiSelectListener = cancelMultiSelectListener;
    }

    public void setSelectAllClickListener(Runnable selectAllClickListener) {
        this.mSelectAllClickListener = selectAllClickListener;
    }

    /**
     * INVISIBLE keeps the content root's layout space, so the bar's height does not change while
     * the content is hidden.
     */
    public void showMultiSelectUI() {
        layout_multi_select.setVisibility(VISIBLE);
        contentRootLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Also resets the label to select all, so each new multi-select session starts from that
     * state.
     */
    public void hideMultiSelectUI() {
        layout_multi_select.setVisibility(View.INVISIBLE);
        contentRootLayout.setVisibility(VISIBLE);
        showSelectAllMenu();
    }

    /**
     * After this call, isShowSelectAllMenu reports false until showSelectAllMenu or
     * hideMultiSelectUI runs.
     */
    public void showDeselectAllMenu() {
        tv_select_all.setText(getContext().getString(R.string.deselect_all));
        mIsShowSelectAll = false;
    }

    public void showSelectAllMenu() {
        tv_select_all.setText(getContext().getString(R.string.select_all));
        mIsShowSelectAll = true;
    }

    public void setScrollContentControlBtnClickListener(BaseFragment.ScrollContentControlBtnClickListener scrollContentControlBtnClickListener) {
        this.scrollContentControlBtnClickListener = scrollContentControlBtnClickListener;
    }

    public void setNcMenuActionListener(NCMenuActionListener ncMenuActionListener) {
        this.ncMenuActionListener = ncMenuActionListener;
    }

    public void setTitleBarExpandedListener(OnTitleBarExpandedListener titleBarExpandedListener) {
        this.mTitleBarExpandedListener = titleBarExpandedListener;
    }

    public boolean isShowSelectAllMenu() {
        return mIsShowSelectAll;
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.mBackClickListener = backClickListener;
    }
}
