/*
 * Shows HTML content in a WebView that starts collapsed to the height of a few text lines and can
 * animate open to a capped, taller height. setContent loads the wrapped HTML; when the page
 * finishes, the same content is parsed into a Spannable off the main thread and put into a hidden
 * text view. After a short delay its lines are counted to decide whether the toggle row appears.
 * Tapping that row calls expand, which flips flag, swaps the hint, notifies the listener and
 * animates the WebView height between getMinMeasureHeight and getMaxMeasureHeight.
 */
package com.zenvovia.common.view.expandable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.common.R;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.expandable.utils.DensityUtils;
import com.zenvovia.common.view.expandable.utils.TextViewUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExpandDescriptionView extends LinearLayout implements View.OnClickListener {
    /**
     * Colors are ARGB, the two sizes are in sp and converted to pixels by the constructor, and the
     * duration is in milliseconds as passed to ValueAnimator.
     */
    public static final int DEFAULT_HINT_TEXT_COLOR = 0xDE000000;
    public static final int DEFAULT_TITLE_TEXT_COLOR = 0xDE000000;
    public static final int DEFAULT_CONTENT_TEXT_COLOR = 0xDE000000;
    public static final int DEFAULT_CONTENT_TEXT_SIZE = 14;
    public static final int DEFAULT_HINT_TEXT_SIZE = 12;
    public static final int DEFAULT_MIN_LINES = 2;
    public static final int DEFAULT_MAX_LINES = 5;
    public static final int DEFAULT_ANIMATION_DURATION = 600;

    public static final String TAG = "ExpandTextView";

    /**
     * Hidden text view holding the rendered content, used to count its lines.
     */
    private NoScrollTextView hideContentView;

    /**
     * Shows the HTML content; its height is animated on expand and fold.
     */
    private WebView contentView;

    /**
     * The clickable "read more" / "read less" hint.
     */
    private TextView hintView;
    /**
     * Row holding the hint that receives clicks; it stays GONE until the loaded content is found
     * to wrap past minVisibleLines.
     */
    private RelativeLayout showMore;

    /**
     * Reused text view for measuring the height of the minimum visible lines.
     */
    private TextView copy;

    /**
     * Identifies the "read more" is visible or "read less" is visible
     */
    private boolean flag;
    private final Context context;
    private String expandHint;
    private String foldHint;
    private String content;
    private int contentTextColor;
    private int titleTextColor;
    private int hintTextColor;
    /**
     * Both sizes are kept in pixels, either from getDimension on the XML value or from sp2px of
     * the default.
     */
    private float contentTextSize;
    private float hintTextSize;
    /**
     * maxVisibleLines is read only when expand runs, so changing it affects the next toggle, not
     * the current height.
     */
    private int maxVisibleLines;
    private int minVisibleLines;
    private int animationDuration;

    private OnReadMoreClickListener mListener;

    public ExpandDescriptionView(Context context) {
        this(context, null);
    }

    public ExpandDescriptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);

        // Unset attributes fall back to the defaults above, while the three strings stay null when
        // absent from XML.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandDescriptionView);
        content = typedArray.getString(R.styleable.ExpandDescriptionView_content_text);
        foldHint = typedArray.getString(R.styleable.ExpandDescriptionView_fold_hint);
        expandHint = typedArray.getString(R.styleable.ExpandDescriptionView_expand_hint);
        contentTextColor = typedArray.getColor(R.styleable.ExpandDescriptionView_text_content_color, DEFAULT_CONTENT_TEXT_COLOR);
        hintTextColor = typedArray.getColor(R.styleable.ExpandDescriptionView_text_hint_color, DEFAULT_HINT_TEXT_COLOR);
        titleTextColor = typedArray.getColor(R.styleable.ExpandDescriptionView_text_title_color, DEFAULT_TITLE_TEXT_COLOR);
        minVisibleLines = typedArray.getInt(R.styleable.ExpandDescriptionView_min_visible_lines, DEFAULT_MIN_LINES);
        maxVisibleLines = typedArray.getInt(R.styleable.ExpandDescriptionView_max_visible_lines, DEFAULT_MAX_LINES);
        contentTextSize = typedArray.getDimension(R.styleable.ExpandDescriptionView_content_text_size, DensityUtils.sp2px(context, DEFAULT_CONTENT_TEXT_SIZE));
        hintTextSize = typedArray.getDimension(R.styleable.ExpandDescriptionView_hint_text_size, DensityUtils.sp2px(context, DEFAULT_HINT_TEXT_SIZE));
        animationDuration = typedArray.getInt(R.styleable.ExpandDescriptionView_ex_animation_duration, DEFAULT_ANIMATION_DURATION);

        // Recycled only after every attribute has been read, since the array cannot be used
        // afterwards.
        typedArray.recycle();

        init();
    }


    private void init() {
        // Inflates into this view, so the layout's children become children of this LinearLayout
        // and the findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.expand_description_view, this);
        contentView = findViewById(R.id.description_content);
        hideContentView = findViewById(R.id.description_hide_content);
        hintView = findViewById(R.id.description_more_hint);
        showMore = findViewById(R.id.description_show_more);

        hintView.setText(expandHint);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        hintView.setTextColor(hintTextColor);
        // Hidden until updateShowMoreVisibility has counted the lines of loaded content.
        showMore.setVisibility(GONE);
        showMore.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Starts collapsed; the WebView has not been measured yet here, so the width handed to the
        // helper measurement is 0.
        layoutParams.height = getMinMeasureHeight();
        contentView.setLayoutParams(layoutParams);
    }


    public int getAnimationDuration() {
        return animationDuration;
    }

    public String getContent() {
        return content;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    public String getExpandHint() {
        return expandHint;
    }

    public String getFoldHint() {
        return foldHint;
    }

    public int getHintTextColor() {
        return hintTextColor;
    }

    public float getHintTextSize() {
        return hintTextSize;
    }

    /**
     * Returns the expanded height: the WebView is measured with AT_MOST maxVisibleLines times the
     * text size in pixels, so it never grows past that cap.
     */
    public int getMaxMeasureHeight() {
        // Measure the content view at its full width, limited to the max visible lines height
        int height = maxVisibleLines * (int) contentTextSize;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        return contentView.getMeasuredHeight();
    }

    public int getMaxVisibleLines() {
        return maxVisibleLines;
    }

    /**
     * Returns the collapsed height by measuring the helper text view, which is fixed at
     * minVisibleLines lines of the content text size and holds no text, under an AT_MOST cap of
     * minVisibleLines times sp2px of the text size.
     */
    public int getMinMeasureHeight() {
        // Built once and reused; setMinVisibleLines and setContentTextSize null it so the next
        // call rebuilds it with the new values.
        if (copy == null) {
            copy = new TextView(context);
            copy.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
            copy.setLines(minVisibleLines);
        }

        // Measure the helper text view at the content width, limited to the min visible lines height
        int height = minVisibleLines * DensityUtils.sp2px(context, contentTextSize);

        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(),
                MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);

        // The helper receives the WebView's own LayoutParams instance, the same object expand
        // later mutates.
        copy.setLayoutParams(contentView.getLayoutParams());
        copy.measure(widthMeasureSpec, heightMeasureSpec);

        return copy.getMeasuredHeight();
    }

    public int getMinVisibleLines() {
        return minVisibleLines;
    }

    public OnReadMoreClickListener getReadMoreListener() {
        return mListener;
    }

    @Override
    public void onClick(View v) {
        // Only the show-more row is wired to this listener; each tap alternates between expanding
        // and folding.
        if (v.getId() == R.id.description_show_more) {
            expand();
        }
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Stores the raw content, loads it wrapped by getHtmlData, and registers a client whose
     * onPageFinished drives the line count and the toggle's visibility.
     */
    public void setContent(String content) {
        this.content = content;
        String htmlData = getHtmlData(content);
        contentView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        contentView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The whole view is made visible only once the page has finished, so callers can
                // keep it hidden until then.
                ExpandDescriptionView.this.setVisibility(View.VISIBLE);

                // Conversion and parsing run on the io scheduler, and the Spannable is delivered
                // on the main thread because the next step touches views.
                Observable.<Spannable>create(
                        emitter -> {
                            // The raw content string is parsed here, not the page produced by
                            // getHtmlData.
                            String htmlString = Utility.convertStringToAndroid(content);
                            Spannable spannable = new HtmlSpanner().fromHtml(htmlString);
                            emitter.onNext(spannable);
                            emitter.onComplete();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(spannable -> displayHiddenContent(spannable));
            }

            /**
             * Sets the hidden content and updates the "Read More" visibility after a short delay.
             */
            private void displayHiddenContent(Spannable spannable) throws Exception {
                hideContentView.setText(spannable);
                // The 200 ms delay lets the hidden view take the new text before its lines are
                // counted; the no-argument Handler binds to the main looper because this runs on
                // the main thread.
                new Handler().postDelayed(()-> updateShowMoreVisibility(), 200);
            }

            private void updateShowMoreVisibility() {
                // Lines are counted against the width of the content view.
                int lines = TextViewUtils.getTextViewLines(hideContentView,
                        contentView.getWidth());
                // Example: with minVisibleLines 2, text wrapping to 2 lines keeps the row GONE,
                // while 3 lines shows it.
                if (lines <= minVisibleLines) {
                    showMore.setVisibility(GONE);
                    SMLog.e(TAG, "setContent: GONE");
                    return;
                }
                showMore.setVisibility(VISIBLE);
                SMLog.e(TAG, "setContent: VISIBLE");
            }
        });
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public void setContentTextSize(float contentTextSize) {
        // The argument is in sp and stored in pixels; the helper is dropped and the WebView is
        // reset to the new collapsed height whatever flag currently is.
        this.contentTextSize = DensityUtils.sp2px(context, contentTextSize);
        copy = null;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = getMinMeasureHeight();
        contentView.setLayoutParams(layoutParams);
    }

    public void setExpandHint(String expandHint) {
        this.expandHint = expandHint;
        // The visible hint changes only while folded; otherwise the new text appears at the next
        // fold.
        if (!flag) {
            hintView.setText(expandHint);
        }
    }

    public void setFoldHint(String foldHint) {
        this.foldHint = foldHint;
        // Shown immediately only while expanded, since the fold hint is what an expanded view
        // displays.
        if (flag) {
            hintView.setText(foldHint);
        }
    }

    public void setHintTextColor(int hintTextColor) {
        this.hintTextColor = hintTextColor;
        hintView.setTextColor(hintTextColor);
    }

    public void setHintTextSize(float hintTextSize) {
        // The field keeps pixels to match the constructor, while setTextSize(float) takes sp, so
        // the view receives the raw argument.
        this.hintTextSize = DensityUtils.sp2px(context, hintTextSize);
        hintView.setTextSize(hintTextSize);
    }

    public void setMaxVisibleLines(int maxVisibleLines) {
        this.maxVisibleLines = maxVisibleLines;
    }

    public void setMinVisibleLines(int minVisibleLines) {
        // Rebuilds the helper and resets the WebView to the new collapsed height.
        this.minVisibleLines = minVisibleLines;
        copy = null;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = getMinMeasureHeight();
        contentView.setLayoutParams(layoutParams);
    }

    public void setOnReadMoreListener(OnReadMoreClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Toggles between folded and expanded; flag is flipped first, so the hint and listener already
     * reflect the new state when the animation starts.
     */
    private void expand() {
        int start, end;
        if (!flag) {
            flag = true;
            start = getMinMeasureHeight();
            end = getMaxMeasureHeight();
            // The expanded height never drops below the collapsed one; for example, start 60 and a
            // measured end of 40 give end 60 and no visible change.
            end = (end < start) ? start : end;
            hintView.setText(foldHint);

            if (mListener != null) {
                mListener.onExpand();
            }
        } else {
            flag = false;
            start = getMaxMeasureHeight();
            end = getMinMeasureHeight();
            // The same clamp when folding, so folding never makes the view grow.
            start = (start < end) ? end : start;
            hintView.setText(expandHint);

            if (mListener != null) {
                mListener.onFold();
            }
        }

        // A negative duration is replaced by 600 ms, and the field keeps that value for later
        // toggles.
        if (animationDuration < 0) {
            animationDuration = DEFAULT_ANIMATION_DURATION;
        }

        // Dynamic control the height.
        final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Each frame writes the animated int into the shared LayoutParams and reassigns them so
        // the WebView lays out at that height; the last frame leaves it at end.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                layoutParams.height = (int) animation.getAnimatedValue();
                contentView.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * Wraps the body in a page with a device-width, non-zoomable viewport and CSS that limits
     * images to the page width; bodyHTML is inserted as is.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
}
