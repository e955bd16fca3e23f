/*
 * A landing-page card that shows highlight items as a horizontal carousel, with one dot indicator
 * per item and a loading overlay. When the feature flag allows, init inflates the layout, fetches
 * items for the stored profile version through RxJava, and stores them in highlightItems, which
 * the inner adapter reads directly; the indicators are then rebuilt to match. Touch handling is
 * shared: the outer view and each item cooperate through the adapter's isIntercept flag and the x,
 * y and firstTime fields to tell horizontal swipes, vertical scrolls of the parent and taps that
 * open a detail page apart. reloadData evicts cached images before fetching again, and a network
 * observer fetches again when the network becomes available while no list is held.
 */
package com.jalvovel.zenvovia.landingpage.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.CustomMovementMethod;
import com.zenvovia.common.view.sliding.CenterScrollListener;
import com.zenvovia.common.view.sliding.ScaleLayoutManager;
import com.zenvovia.common.view.sliding.ViewPagerLayoutManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.IUCLPBladeView;
import com.jalvovel.zenvovia.landingpage.OpenLandingPageDocTask;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.landingpage.EntityHighlightItem;
import com.jalvovel.zenvovia.repository.landingpage.RepoLandingPage;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;
import com.jalvovel.docshow.BaseActivity;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HighlightsRecyclerView extends FrameLayout implements IUCLPBladeView {
    private Context context;
    private LinearLayout ll_pager_indicators;
    /**
     * One ImageView per highlight item, rebuilt by refreshIndicators; index i matches adapter
     * position i, so onSelectedPageChanged can highlight by position. Stays null until
     * refreshIndicators first runs.
     */
    private ArrayList<ImageView> pager_indicators;
    private View loading_view;

    /**
     * Shared list read by the adapter's getItemCount and onBindViewHolder. Null means nothing is
     * loaded (before the first response, after a reset, or after an error), and observerNetwork
     * relies on that null to decide whether to fetch again.
     */
    private ArrayList<EntityHighlightItem> highlightItems;
    private RecyclerView viewRecycler;
    /**
     * Created once in init; the same instance is set on the recycler again whenever highlightItems
     * is swapped, which makes the RecyclerView drop its views and bind every position afresh.
     */
    private ItemViewPager pagerAdapter;

    private OpenLandingPageDocTask openDocTask;
    private UserContext mUserContext;

    /**
     * Images wait 100 ms before loading, are cached in memory and on disk, and are downsampled by
     * powers of two; because both caches are on, clearHighLightCache has to evict from both.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .delayBeforeLoading(100)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .cacheOnDisk(true)
            .build();
    private RepoLandingPage repoLandingPage;
    /**
     * Handle of the in-flight highlight request, disposed at the start of every loadData so a
     * slower earlier response cannot overwrite a newer one.
     */
    private Disposable mLastRequest;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Both constructors keep the context and run init; if the feature flag is off, init returns
     * before inflating anything and the view stays empty.
     */
    public HighlightsRecyclerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HighlightsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Returns false whatever the flag or data state.
     */
    @Override
    public boolean isBladeEnabled() {
        return false;
    }

    /**
     * Builds the URL the same way loadImage does (user name plus blob id), so the keys match the
     * cached entries; empty blob ids are skipped.
     */
    private void clearHighLightCache(String imgBlobId) {
        if (TextUtils.isEmpty(imgBlobId)) return;

        String url = ImageService.imageUrlBaseLegacy(mUserContext.getUserInfo().getUserName(), imgBlobId);
        MemoryCacheUtils.removeFromCache(url, imageLoader.getMemoryCache());
        com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(url, imageLoader.getDiskCache());
    }

    private void hideLoading() {
        loading_view.setVisibility(View.INVISIBLE);
    }
    /**
     * Down position and a once-per-gesture flag, set in onInterceptTouchEvent on ACTION_DOWN and
     * read by onTouchEvent to classify the first real movement.
     */
    float x = -1;
    float y = -1;
    boolean firstTime = true;

    private void init() {
        // blockingSingle waits on the calling thread until the flag emits; when it is false, every
        // field below stays unset.
        if (!FeatureFlagManager.get().zenvoViaEnable().blockingSingle()) return;

        this.mUserContext = SeismicApp.instance().getUserContext();
        repoLandingPage = new RepoLandingPage(mUserContext.getCredential());

        // Attaching to this view is what lets the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.recycler_high_lights, this, true);
        loading_view = findViewById(R.id.loading_view);
        ProgressBar pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        pb_loading.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);

        viewRecycler = (RecyclerView) findViewById(R.id.view_recycler);
        // Items are spaced by the item_high_light_padding dimension; up to three off-screen item
        // views are kept bound for quick swiping back.
        final ScaleLayoutManager layoutManager = new ScaleLayoutManager(getResources().getDimensionPixelOffset(R.dimen.item_high_light_padding));
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        viewRecycler.setLayoutManager(layoutManager);
        viewRecycler.setItemViewCacheSize(3);

        viewRecycler.addOnScrollListener(new CenterScrollListener());
        viewRecycler.setHasFixedSize(true);
        viewRecycler.setNestedScrollingEnabled(true);

        // highlightItems is still null here, so the adapter starts with zero items.
        pagerAdapter = new ItemViewPager(context);
        viewRecycler.setAdapter(pagerAdapter);

        // Page selection from the layout manager drives the dot indicators.
        layoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                onSelectedPageChanged(position);
            }
        });
        ll_pager_indicators = (LinearLayout) findViewById(R.id.ll_pager_indicators);

        // forward touches on the parent container to the recycler view
        ((ViewGroup) viewRecycler.getParent()).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewRecycler.onTouchEvent(event);
            }
        });
        // Order matters: resetToEmptyState needs viewRecycler and ll_pager_indicators already
        // found, and it hides the card; loadData then makes it visible again through showLoading
        // if a request is sent.
        resetToEmptyState();
        loadData();
        // getContext() must be a FragmentActivity, since syncNetObserver casts it to one.
        syncNetObserver();
    }

    /**
     * Returns false without sending a request when the network check fails or no profile version
     * id is stored (the latter with a toast), and true once the request is subscribed. Any earlier
     * request is disposed first, even when false is returned.
     */
    private boolean loadData() {
        if (mLastRequest != null) {
            mLastRequest.dispose();
        }

        if (!Utility.alertNetworkConnection()) {
            return false;
        }

        SaveSharedPreferences sp = new SaveSharedPreferences(getContext());
        String profileVersionId = sp.getProfileVersionId();
        if (TextUtils.isEmpty(profileVersionId)) {
            UIViewUtils.showToast(getContext(), context.getString(R.string.no_profile_available));
            return false;
        }

        // Forces the card VISIBLE, overriding the GONE left by resetToEmptyState, so the spinner
        // can show.
        showLoading();

        // The fetch runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks below can change views directly.
        repoLandingPage.getHighLightItems(profileVersionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<EntityHighlightItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mLastRequest = d;
                    }

                    @Override
                    public void onNext(ArrayList<EntityHighlightItem> entityHighlights) {
                        // Replaces the list, then re-sets the adapter to rebind everything and
                        // rebuilds the indicators with the first one selected; an empty or null
                        // result hides the whole card.
                        highlightItems = entityHighlights;
                        viewRecycler.setAdapter(pagerAdapter);

                        // refresh pager indicator
                        refreshIndicators();

                        hideLoading();

                        // hide the card when there are no items
                        setVisibility(entityHighlights == null || entityHighlights.isEmpty() ? GONE : VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Known errors get their own toast from showToastForKnownError; anything
                        // else shows the exception's message. highlightItems is left unchanged, so
                        // a later network-available event can retry when it is null.
                        if (!Utility.showToastForKnownError(e)) {
                            UIViewUtils.showToast(getContext(), e.getLocalizedMessage());
                        }
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return true;
    }

    /**
     * Fetches again only when the network is available and no list is held; with a null list,
     * reloadData skips cache eviction and goes straight to loadData.
     */
    private void observerNetwork(boolean available) {
        if (available && highlightItems == null) {
            reloadData();
        }
    }

    /**
     * Marks the indicator at position as selected and all others as unselected; a position outside
     * the list leaves every dot unselected.
     */
    private void onSelectedPageChanged(int position) {
        for (int i = 0; i < pager_indicators.size(); i++) {
            if (i == position) {
                pager_indicators.get(i).setImageResource(R.mipmap.highlight_counter_selected);
            } else {
                pager_indicators.get(i).setImageResource(R.mipmap.highlight_counter_unselected);
            }
        }
    }

    /**
     * On ACTION_DOWN the parent is told not to intercept, so the carousel gets the gesture first,
     * and the start point is recorded with firstTime reset. Returning true once the adapter has
     * flagged the gesture as a drag moves the rest of it from the item to this view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                x = ev.getX();
                y = ev.getY();
                firstTime = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;

        }

        return result || pagerAdapter.isIntercept;
    }

    /**
     * Clears the list and fetches for whatever profile version is now stored; unlike reloadData,
     * cached images are not evicted.
     */
    @Override
    public void onProfileChanged(ContentProfile profile) {
        resetToEmptyState();
        loadData();
    }

    /**
     * On the first MOVE that shifts more than 1 px on either axis, a mainly horizontal move (pX >
     * 2*pY) keeps the parent from intercepting, and any other move lets the parent take it. For
     * example, 10 px right and 3 px down gives 10 > 6, a horizontal swipe; 10 px right and 6 px
     * down gives 10 > 12 false, so the parent may scroll. UP, CANCEL and OUTSIDE release the
     * parent and clear isIntercept for the next gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                if(firstTime) {
                    float pX = Math.abs(x-event.getX());
                    float pY = Math.abs(y-event.getY());
                    if (pX>1 || pY>1) {
                        if(pX > 2*pY) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        firstTime = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                getParent().requestDisallowInterceptTouchEvent(false);
                pagerAdapter.isIntercept = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Evicts each current item's image from the memory and disk caches before fetching, so the
     * rebound items download their images again.
     */
    @Override
    public void reloadData() {
        // remove highlight cache
        if (highlightItems != null) {

            for (int i = 0; i < highlightItems.size(); i++) {
                clearHighLightCache(highlightItems.get(i).getImgBlobId());
            }

        }
        // load data from net
        loadData();
    }


    /**
     * Adapter over the outer highlightItems list. The press-tracking fields are shared by every
     * item's listener, since a single gesture is tracked at a time. isIntercept is set here and
     * read and cleared by the outer view's touch methods.
     */
    private class ItemViewPager extends RecyclerView.Adapter<ItemViewPager.HighLightViewHolder> {
        private Context context;
        private ArrayList<HighLightViewHolder> reusableViews = new ArrayList<HighLightViewHolder>();

        public boolean isIntercept = false;
        private int pageWidth;
        private int pageHeight;

        public ItemViewPager(Context context) {
            this.context = context;

            // Page width is the screen width minus 100dp, and height keeps a 26:19 ratio. For
            // example, a 1080 px screen at density 3 gives 1080 − 300 = 780 px wide and 780 × 19 /
            // 26 = 570 px high, with integer division truncating.
            int width = (int) (getResources().getDisplayMetrics().widthPixels - CommonUtils.dip2px(getContext(), 100));
            int height = width * 19 / 26;

            this.pageWidth = width;
            this.pageHeight = height;

        }

        @Override
        public int getItemCount() {
            return highlightItems == null ? 0 : highlightItems.size();
        }

        @Override
        public HighLightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HighLightViewHolder(LayoutInflater.from(context).inflate(R.layout.uclp_highlight_item, parent, false));
        }

        /**
         * Per-gesture state written on ACTION_DOWN; a null viewConfiguration means no DOWN was
         * seen since the last other action.
         */
        private long pressStartTime;
        private float pressedX;
        private float pressedY;
        private ViewConfiguration viewConfiguration;

        private float distance(float x1, float y1, float x2, float y2) {
            float dx = x1 - x2;
            float dy = y1 - y2;
            return (float) Math.sqrt(dx * dx + dy * dy);
        }

        /**
         * Passes the item and the image's on-screen rectangle, grown by 20% from its top-left
         * corner, to the detail page. For example, an image at (40, 300) sized 600×400 gives a
         * rectangle from (40, 300) to (760, 780).
         */
        private void gotoPageDetail(final HighLightViewHolder viewHolder, int position) {
            Rect rect = new Rect();

            int location[] = new int[2];
            viewHolder.imageView.getLocationOnScreen(location);
            rect.left = location[0];
            rect.top = location[1];
            rect.right = rect.left + (int) (viewHolder.imageView.getWidth() * 1.2f);
            rect.bottom = rect.top + (int) (viewHolder.imageView.getHeight() * 1.2f);
            HighLightDetailActivity.gotoPage(getContext(), highlightItems.get(position), rect);
        }

        @Override
        public void onBindViewHolder(final HighLightViewHolder holder, final int position) {
            // matches the minimum scale used by ScaleTransformer
            holder.itemView.setScaleY(ScaleTransformer.MIN_SCALE);
            // Binds text, image and attachment row for this position before the touch listener is
            // attached.
            holder.setData(highlightItems.get(position));
            // Each item decides between tap and drag itself and reports drags through isIntercept,
            // which the outer onInterceptTouchEvent uses to take over.
            holder.itemView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Computed before the switch, so on DOWN it measures against the previous
                    // gesture; it is only used by the MOVE and UP branches.
                    long pressDuration = System.currentTimeMillis() - pressStartTime;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            viewConfiguration = ViewConfiguration.get(context);
                            pressStartTime = System.currentTimeMillis();
                            pressedX = event.getX();
                            pressedY = event.getY();
                            isIntercept = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // A MOVE held longer than the jump-tap timeout, or farther than the
                            // scaled touch slop from the press point, is flagged as a drag; a
                            // short, small move is only consumed.
                            if (viewConfiguration == null) {
                                viewConfiguration = ViewConfiguration.get(context);
                            } else {
                                if (pressDuration > ViewConfiguration.getJumpTapTimeout()) {
                                    isIntercept = true;
                                } else {
                                    float distance = distance(pressedX, pressedY, event.getX(), event.getY());
                                    if (distance > viewConfiguration.getScaledTouchSlop()) {
                                        isIntercept = true;
                                    } else {
                                        return true;
                                    }
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Same tests as MOVE. Only a release within the jump-tap timeout and
                            // within slop counts as a tap and opens the detail page; for example,
                            // with a 24 px slop, lifting 30 px away counts as a drag.
                            if (viewConfiguration == null) {
                                viewConfiguration = ViewConfiguration.get(context);
                            } else {
                                if (pressDuration > ViewConfiguration.getJumpTapTimeout()) {
                                    isIntercept = true;
                                } else {
                                    float distance = distance(pressedX, pressedY, event.getX(), event.getY());
                                    if (distance > viewConfiguration.getScaledTouchSlop()) {
                                        isIntercept = true;
                                    } else {
                                        gotoPageDetail(holder, position);
                                        return true;
                                    }
                                }
                            }
                            break;
                        default:
                            // Other actions such as CANCEL clear viewConfiguration, so a MOVE or
                            // UP without a fresh DOWN only reloads it and classifies nothing.
                            viewConfiguration = null;
                            break;
                    }
                    // Every branch returns true, so the item view's own touch handling never runs.
                    return true;
                }
            });
        }

        /**
         * Caches the item's child views, sizes the content frame to the computed page size, and
         * keeps the bound item for the attachment click.
         */
        class HighLightViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_date;
            private TextView tv_doc_name;
            private TextView tv_title;
            private TextView tv_description;
            private View view_doc_attachment;
            private View view_divider;
            private FrameLayout highLightsItemContent;
            private ImageView imageView;
            private ImageView iv_doc_type;

            private EntityHighlightItem data;
            private ProgressBar loadingProgressBar;
            /**
             * One formatter per holder, using the "MMM d, yyyy" pattern in the app's current
             * locale.
             */
            private SimpleDateFormat sdf;

            private View itemView;

            public HighLightViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                view_doc_attachment = itemView.findViewById(R.id.view_doc_attachment);
                view_divider = itemView.findViewById(R.id.view_divider);
                highLightsItemContent = (FrameLayout) itemView.findViewById(R.id.high_lights_item_content);
                imageView = (ImageView) itemView.findViewById(R.id.slide_item_image);
                iv_doc_type = (ImageView) itemView.findViewById(R.id.iv_doc_type);
                tv_doc_name = (TextView) itemView.findViewById(R.id.tv_doc_name);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_description = (TextView) itemView.findViewById(R.id.tv_description);

                loadingProgressBar = (ProgressBar) itemView.findViewById(R.id.slide_item_loading_bar);
                loadingProgressBar.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);

                highLightsItemContent.getLayoutParams().width = pageWidth;
                highLightsItemContent.getLayoutParams().height = pageHeight;

                // Reads data when clicked, so it always opens the item bound most recently.
                view_doc_attachment.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       openAttachmentDoc(data);
                   }
               });

                sdf = new SimpleDateFormat("MMM d, yyyy", I18NHelper.toLocale());
            }

            /**
             * Clears the previous bitmap first so a recycled holder does not flash an old image;
             * the spinner stays until the load completes, fails or is cancelled.
             */
            private void loadImage() {
                String imgUrl = ImageService.imageUrlBaseLegacy(mUserContext.getUserInfo().getUserName(), data.getImgBlobId());
                imageView.setImageDrawable(null);

                loadingProgressBar.setVisibility(View.VISIBLE);
                imageLoader.displayImage(imgUrl, imageView, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }

            public void setData(EntityHighlightItem data) {
                this.data = data;

                loadImage();
                // Stays empty when the last-modified value cannot be parsed, so the date label is
                // blank rather than stale.
                String dateStr = "";
                try {
                    Date date = ISODateTime.parse(data.getLastModified());
                    dateStr = sdf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_date.setText(dateStr);
                tv_title.setText(data.getTitle());
                String description = data.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    // The pattern passed to htmlFilter matches every tag except those starting
                    // with <a or </a; the remaining markup is then turned into spans.
                    description=  Utility.convertStringToAndroid(Utility.htmlFilter(description,"(?!<(a|/a).*?>)<.*?>"));
                    HtmlSpanner htmlSpanner = new HtmlSpanner();
                    Spanned spanned = htmlSpanner.fromHtml(description);
                    tv_description.setText(spanned);

                    tv_description.setMovementMethod(CustomMovementMethod.getInstance());
                    // add a click handler that opens the link over each URL span
                    CharSequence text = tv_description.getText();
                    // Each URLSpan gets a ClickableSpan over the same range that opens its URL
                    // with ACTION_VIEW. The builder copies the existing spans, so the URLSpans
                    // stay in place as well. Text that is not Spannable is left as set.
                    int ending = text.length();
                    if (text instanceof Spannable) {
                        URLSpan[] spans = ((Spannable) text).getSpans(0, ending, URLSpan.class);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

                        for (final URLSpan span : spans) {
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                                    context.startActivity(intent);
                                }
                            };
                            int start = ((Spannable) text).getSpanStart(span);
                            int end = ((Spannable) text).getSpanEnd(span);
                            ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                        tv_description.setText(ssb);
                    }
                }
                // Without valid content, the attachment row is hidden but keeps 40dp of height to
                // hold the layout, and the divider is removed; otherwise the row is 48dp, shows
                // the document name, and uses an icon chosen from the format, the dynamic flag and
                // the object type.
                if (!data.isContentIsValid() || data.getContentInfo() == null) {
                    view_doc_attachment.setVisibility(View.INVISIBLE);
                    view_doc_attachment.getLayoutParams().height = CommonUtils.dip2pxInt(getContext(), 40);
                    view_divider.setVisibility(View.GONE);
                } else {
                    view_doc_attachment.setVisibility(View.VISIBLE);
                    view_doc_attachment.getLayoutParams().height = CommonUtils.dip2pxInt(getContext(), 48);
                    view_divider.setVisibility(View.VISIBLE);
                    TitleTruncationUseCase truncationUseCase = new TitleTruncationUseCase();
                    truncationUseCase.invoke(tv_doc_name,context);
                    tv_doc_name.setText(data.getContentInfo().getName());
                    iv_doc_type.setImageResource(ViewBindDataDoc.getResourceIdByType(DocumentType.ConvertDocumentType(data.getContentInfo().getFormat(),data.getContentInfo().isDynamic()),data.getContentInfo().getObjectType()));
                }
            }
        }
    }

    /**
     * Scales page height from MIN_SCALE at |position| ≥ 1 up to 1 at the centre. For example,
     * position 0.5 gives 1 − 0.5 × 0.13636 = 0.93182.
     */
    private class ScaleTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.86364f;

        @Override
        public void transformPage(View page, float position) {
            // Pages that have not been laid out yet are skipped.
            if (page.getWidth() == 0) return;

            if (position <= -1 || position >= 1) {
                page.setScaleY(MIN_SCALE);
            } else {
                float scaleF = 1 - Math.abs(position) * (1 - MIN_SCALE);
                page.setScaleY(scaleF);
            }

            SMLog.d("HighLights", "transformPage scale = "+page.getScaleY());
        }
    }

    /**
     * Acts only when hosted in MainActivity and after storage permission is granted; denial does
     * nothing here. Any unfinished earlier open task is cancelled before a new one starts with the
     * content's version id, id and the stored profile version.
     */
    private void openAttachmentDoc(final EntityHighlightItem data) {
        if (data.getContentInfo() == null) return;

        if (getContext() instanceof MainActivity) {
            PermissionUtils.actionWithStoragePerm((Activity)getContext(), new PermissionCallback() {
                @Override
                public void granted() {

                    EntityHighlightItem.HighlightContent contentInfo = data.getContentInfo();
                    if (openDocTask != null && !openDocTask.isCancelled()) {
                        openDocTask.cancel(false);
                    }

                    SaveSharedPreferences sp = new SaveSharedPreferences(getContext());
                    String profileVersionId = sp.getProfileVersionId();
                    openDocTask = new OpenLandingPageDocTask((BaseActivity) getContext(), contentInfo.getVersionId(), contentInfo.getId(), profileVersionId);
                    openDocTask.execute();
                }
            });
        }
    }

    // refresh the highlight pager indicator when the highlight list changed
    private void refreshIndicators() {
        // Must run after highlightItems is set: it rebuilds one 15dp-wide dot per item, reusing
        // the same list object, and then selects index 0, which does nothing when there are no
        // items.
        int indicatorWidth = CommonUtils.dip2pxInt(getContext(), 15);
        
        if (pager_indicators == null) {
            pager_indicators = new ArrayList<ImageView>();
        } else {
            pager_indicators.clear();
        }

        ll_pager_indicators.removeAllViews();
        int count = highlightItems == null ? 0 : highlightItems.size();
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            pager_indicators.add(indicator);
            ll_pager_indicators.addView(indicator, lp);
        }
        onSelectedPageChanged(0);
    }

    // clear highlights list
    private void resetToEmptyState() {
        // Always ends with the card GONE, since the list has just been nulled; re-setting the
        // adapter clears any displayed items.
        highlightItems = null;
        viewRecycler.setAdapter(pagerAdapter);

        // refresh pager indicator
        refreshIndicators();
        setVisibility(highlightItems == null || highlightItems.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Makes the card visible as well as the overlay, since the card may be GONE after a reset.
     */
    private void showLoading() {
        setVisibility(VISIBLE);
        loading_view.setVisibility(View.VISIBLE);
    }

    /**
     * Observes with the activity as lifecycle owner, so network callbacks follow that activity's
     * lifecycle.
     */
    private void syncNetObserver() {
        FragmentActivity activity = (FragmentActivity) getContext();
        SeismicServiceMonitor.networkChangedEvent().observe(activity, networkAvailable -> {
            observerNetwork(networkAvailable);
        });
    }
}
