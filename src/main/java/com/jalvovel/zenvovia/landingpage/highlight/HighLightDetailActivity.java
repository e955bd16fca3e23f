/*
 * Shows one highlight item in a detail screen that grows out of the card the user tapped and
 * shrinks back into it on close. gotoPage passes the item and the card's rectangle in the Intent.
 * onCreate sizes a scaled copy of the card, plus a mask, to that rectangle and fills both the copy
 * and the detail views. It starts the enter animation on the first pre-draw, when view sizes are
 * known. The enter animation widens the image region from the card to full width and 70% of the
 * window height, fading the card text out and the detail text in. The exit animation plays the
 * same mapping backwards and then finishes the activity; back press or a mostly downward first
 * scroll starts it.
 */
package com.jalvovel.zenvovia.landingpage.highlight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.landingpage.OpenLandingPageDocTask;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.landingpage.EntityHighlightItem;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.docshow.BaseActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HighLightDetailActivity extends BaseActivity {
    /**
     * Keys under which gotoPage stores, and onCreate reads back, the card rectangle and the
     * highlight item.
     */
    private static final String EXTRA_CARD_REGION = "HighLightDetailActivity.EXTRA_CARD_REGION";
    private static final String EXTRA_HIGHLIGHT_ITEM = "HighLightDetailActivity.EXTRA_HIGHLIGHT_ITEM";
    private EntityHighlightItem highlightItem;
    /**
     * Rectangle of the tapped card as given by the caller; its top is used directly as a
     * translationY here, so it must share the coordinate frame of this layout's content.
     */
    private Rect cardRegion;
    private ImageView imageView;
    private final DisplayImageOptions options;
    private static final int ANIMATION_DURATION = 500;
    private View background_img_region, card_view_mask, view_window, view_img_mask;

    private TextView tv_detail_date;
    private TextView tv_detail_title;
    private TextView tv_detail_description;
    private View view_detail_doc_attachment;
    private ImageView iv_detail_doc_type;
    private TextView tv_detail_doc_name;
    private View view_text_mask_middle;
    private View view_text_mask_bottom;
    private View view_text_masks;

    /**
     * Pixel offsets converted from dp when the field is initialised; detail text starts 16dp low
     * and the attachment 40dp low, then both slide to zero during the enter animation.
     */
    private int detailTextTransY = CommonUtils.dip2pxInt(SeismicApp.instance(), 16f);
    private int cardTextTransY = CommonUtils.dip2pxInt(SeismicApp.instance(), 16f);
    private int detailAttachTransY = CommonUtils.dip2pxInt(SeismicApp.instance(), 40f);

    /**
     * The animation listeners read this holder's fields directly, so initCardViewCopy must create
     * it before runEnterAnimation runs.
     */
    private MyViewHolder cardViewCopyHolder;//设置给这个holder就可以设置外面可见的view属性
    private View view_detail_views;

    /**
     * Formats with the default locale: abbreviated month name, unpadded day and four-digit year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());

    private OpenLandingPageDocTask openDocTask;

    /**
     * Disables the system transition only when the caller is an Activity, so the custom enter
     * animation is the only motion; the item must be Serializable because onCreate reads it with
     * getSerializableExtra.
     */
    public static void gotoPage(Context context, EntityHighlightItem item, Rect cardRegion) {
        Intent intent = new Intent(context,HighLightDetailActivity.class);
        intent.putExtra(EXTRA_CARD_REGION,cardRegion);
        intent.putExtra(EXTRA_HIGHLIGHT_ITEM,item);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Image options: 100 ms delay before loading, memory and disk caching, and power-of-two
     * downsampling of large bitmaps.
     */
    public HighLightDetailActivity() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.delayBeforeLoading(100);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        builder.cacheOnDisk(true);
        options = builder.build();
    }

    /**
     * Binds the item to the card copy so it looks like the card the user tapped before the
     * animation changes it.
     */
    class MyViewHolder {
        private View itemView;
        private View view_doc_attachment;
        private View view_divider;
        private TextView tv_doc_name;
        private ImageView iv_doc_type;
        private TextView tv_title, tv_date, tv_description;
        private EntityHighlightItem data;

        public MyViewHolder(View itemView) {
            this.itemView = itemView;
            view_doc_attachment = itemView.findViewById(R.id.view_doc_attachment);
            view_divider = itemView.findViewById(R.id.view_divider);
            iv_doc_type = itemView.findViewById(R.id.iv_doc_type);
            tv_doc_name = itemView.findViewById(R.id.tv_doc_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_description = itemView.findViewById(R.id.tv_description);
        }

        /**
         * If the date can't be parsed, the date field is left empty. The image goes to the
         * activity's background imageView, not to a view inside the card.
         */
        public void setData(EntityHighlightItem data) {
            this.data = data;
            loadImage();
            String dateStr = "";
            try {
                Date date = ISODateTime.parse(data.getLastModified());
                dateStr = sdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_date.setText(dateStr);
            tv_title.setText(data.getTitle());
            tv_description.setText(data.getDescription());
            // With an attachment, the row is visible at 48dp with a divider. Without one, it is
            // INVISIBLE but still 40dp tall, so the card keeps its height, and the divider is
            // removed.
            if(data.isContentIsValid()&&data.getContentInfo()!=null){
                view_doc_attachment.setVisibility(View.VISIBLE);
                view_doc_attachment.getLayoutParams().height = CommonUtils.dip2pxInt(getContext(),48f);
                view_divider.setVisibility(View.VISIBLE);
                tv_doc_name.setText(data.getContentInfo().getName());
                iv_doc_type.setImageResource(ViewBindDataDoc.getResourceIdByType(
                        DocumentType.ConvertDocumentType(data.getContentInfo().getFormat(),data.getContentInfo().isDynamic()),
                        data.getContentInfo().getObjectType()));
            }else{
                view_doc_attachment.setVisibility(View.INVISIBLE);
                view_doc_attachment.getLayoutParams().height = CommonUtils.dip2pxInt(getContext(),40f);
                view_divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lays the copy out at 1/1.2 of the card size and scales it by 1.2, so on screen it covers the
     * card exactly. Example: card 600x300 gives a 500x250 layout; scaled about its centre, it
     * reaches 25px above its top. So translationY is top + (300-250)/2 = top + 25, which puts the
     * visible top at cardRegion.top.
     */
    private void initCardViewCopy(View card_view_copy) {
        card_view_copy.setScaleX(1.2f);
        card_view_copy.setScaleY(1.2f);
        int widthDest = (int) (cardRegion.width() / 1.2f + 0.5);
        int heightDest = (int) (cardRegion.height() / 1.2f + 0.5);
        card_view_copy.getLayoutParams().width = widthDest;
        card_view_copy.getLayoutParams().height = heightDest;
        cardViewCopyHolder = new MyViewHolder(card_view_copy);

        int h = cardRegion.height() - heightDest;
        card_view_copy.setTranslationY(cardRegion.top+h/2);
        card_view_copy.requestLayout();
    }

    /**
     * The mask extends 4dp above and below the card (height card + 8dp) and is 4dp wider than it.
     */
    private void initCardViewMask() {
        int margin = CommonUtils.dip2pxInt(getApplication(),4f);
        card_view_mask.setTranslationY(cardRegion.top - margin);
        card_view_mask.getLayoutParams().width = cardRegion.width()+margin;
        card_view_mask.getLayoutParams().height = cardRegion.height()+margin*2;
    }

    /**
     * Only looks up views and wires the attachment click; it must run before setData and
     * prepareScene, which use these fields.
     */
    private void initDetailViews() {
        view_detail_views = findViewById(R.id.view_detail_views);
        tv_detail_date = findViewById(R.id.tv_detail_date);
        tv_detail_title = findViewById(R.id.tv_detail_title);
        tv_detail_description= findViewById(R.id.tv_detail_description);

        view_detail_doc_attachment = findViewById(R.id.view_detail_doc_attachment);
        iv_detail_doc_type= findViewById(R.id.iv_detail_doc_type);
        tv_detail_doc_name= findViewById(R.id.tv_detail_doc_name);

        view_text_mask_middle = findViewById(R.id.view_text_mask_middle);
        view_text_mask_middle = findViewById(R.id.view_text_mask_middle);
        view_text_mask_bottom = findViewById(R.id.view_text_mask_bottom);
        view_text_masks = findViewById(R.id.view_text_masks);
        view_img_mask = findViewById(R.id.view_img_mask);

        view_detail_doc_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAttachmentDoc(highlightItem);
            }
        });
    }

    /**
     * Clears the old drawable first so no stale picture shows while loading. The URL is built from
     * the signed-in user's name and the item's blob id. Both setData methods call this for the
     * same imageView.
     */
    private void loadImage() {
        imageView.setImageDrawable(null);
        String userName = getUserContext().getUserInfo().getUserName();
        String url = ImageService.imageUrlBaseLegacy(userName, highlightItem.getImgBlobId());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Does nothing when the item has no content info. The document opens only after the storage
     * permission callback grants access.
     */
    private void openAttachmentDoc(EntityHighlightItem data) {
        if (data.getContentInfo() == null) {
            return;
        }
        if(getContext() instanceof BaseActivity) {
            PermissionUtils.actionWithStoragePerm((Activity)getContext(), new PermissionCallback() {
                @Override
                public void granted() {
                    EntityHighlightItem.HighlightContent contentInfo = data.getContentInfo();
                    // An earlier open task still running is cancelled without interrupting it, so
                    // only the newest request carries on.
                    if (openDocTask != null) {
                        if (!openDocTask.isCancelled()) {
                            openDocTask.cancel(false);
                        }
                    }
                    // The task gets the content's version id, its id, and the profile version id
                    // saved in shared preferences.
                    String mCurrentProfileVersionId = new SaveSharedPreferences(getContext()).getProfileVersionId();
                    openDocTask = (OpenLandingPageDocTask) new OpenLandingPageDocTask((BaseActivity) getContext(), contentInfo.getVersionId(), contentInfo.getId(),
                            mCurrentProfileVersionId).execute();
                }
            });
        }
    }

    /**
     * Rounds non-negative values to the nearest integer, e.g. 12.5 becomes 13 and 12.4 becomes 12.
     */
    private int toInt(float v) {
        return (int) (v + 0.5f);
    }

    /**
     * Puts every animated view in its fraction-0 state so the first frame matches the card. The
     * image region sits at the card's top and size, and the detail text is pushed down.
     */
    private void prepareScene() {
        background_img_region.setTranslationY(cardRegion.top);
        background_img_region.getLayoutParams().width = cardRegion.width();
        background_img_region.getLayoutParams().height = cardRegion.height();

        tv_detail_date.setTranslationY(detailTextTransY);
        tv_detail_title.setTranslationY(detailTextTransY);
        tv_detail_description.setTranslationY(detailTextTransY);
        view_detail_doc_attachment.setTranslationY(detailAttachTransY);

        // The bottom text mask is 30% of the window height; view_window.getHeight() is only valid
        // after layout, which is why this runs from the pre-draw callback.
        view_text_mask_bottom.getLayoutParams().height = (int) (view_window.getHeight() * 0.3f);
        view_text_mask_bottom.requestLayout();
    }

    /**
     * Example: window 1000x2000, card 900x400 at top 300. This gives imgHeightDist = 1400 - 400 =
     * 1000 and imgWidthDist = 100. At fraction 0.5 the region has translationY 150 and size
     * 950x900; at 1 it is at 0 with size 1000x1400.
     */
    private void runEnterAnimation() {
        prepareScene();

        final int imgTranslationY = cardRegion.top ;
        final int imgHeightDist = (int) (view_window.getHeight() * 0.7f - cardRegion.height());
        final int imgWidthDist = view_window.getWidth() - cardRegion.width();

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float reverse = 1 - fraction;

                background_img_region.setTranslationY(imgTranslationY * reverse);
                ViewGroup.LayoutParams params = background_img_region.getLayoutParams();
                params.width = toInt(cardRegion.width() + imgWidthDist * fraction);
                params.height = toInt(cardRegion.height() + imgHeightDist * fraction);
                // setLayoutParams is called on each frame so the new width and height trigger a
                // relayout.
                background_img_region.setLayoutParams(params);

                tv_detail_date.setTranslationY(detailTextTransY * reverse);
                tv_detail_title.setTranslationY(detailTextTransY * reverse);
                tv_detail_description.setTranslationY(detailTextTransY * reverse);
                view_detail_doc_attachment.setTranslationY(detailAttachTransY*reverse);
                // Detail views fade in while the image mask fades out, so the image brightens as
                // the text appears.
                view_detail_views.setAlpha(fraction);

                view_text_masks.setAlpha(fraction);
                view_img_mask.setAlpha(reverse);

                // The card copy's text fades out while moving up by cardTextTransY; its attachment
                // row moves down instead.
                cardViewCopyHolder.tv_date.setAlpha(reverse);
                cardViewCopyHolder.tv_date.setTranslationY(-cardTextTransY * fraction);
                cardViewCopyHolder.tv_title.setAlpha(reverse);
                cardViewCopyHolder.tv_title.setTranslationY(-cardTextTransY * fraction);
                cardViewCopyHolder.tv_description.setAlpha(reverse);
                cardViewCopyHolder.tv_description.setTranslationY(-cardTextTransY * fraction);
                cardViewCopyHolder.view_divider.setAlpha(reverse);
                cardViewCopyHolder.view_doc_attachment.setAlpha(reverse);
                cardViewCopyHolder.view_doc_attachment.setTranslationY(cardTextTransY * fraction);
            }
        });
        anim.setDuration(ANIMATION_DURATION);
        anim.start();
    }

    /**
     * Uses the same distances as the enter animation, with fraction and reverse swapped. The width
     * expression window - dist*fraction equals card + dist*reverse, so both paths cover the same
     * geometry.
     */
    private void runExitAnimation() {
        final int imgTranslationY = cardRegion.top;
        final int imgWidthDist = view_window.getWidth() - cardRegion.width();
        final int imgHeightDist = (int) (view_window.getHeight() * 0.7f - cardRegion.height());

        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float reverse = 1 - fraction;

                background_img_region.setTranslationY(imgTranslationY * fraction);
                ViewGroup.LayoutParams params = background_img_region.getLayoutParams();
                params.width = toInt(view_window.getWidth() - imgWidthDist * fraction);
                params.height = toInt(cardRegion.height() + imgHeightDist * reverse);
                background_img_region.setLayoutParams(params);

                tv_detail_date.setTranslationY(detailTextTransY * fraction);
                tv_detail_title.setTranslationY(detailTextTransY * fraction);
                tv_detail_description.setTranslationY(detailTextTransY * fraction);
                view_detail_doc_attachment.setTranslationY(detailAttachTransY*fraction);

                // The detail views fade out as the card copy's text fades back in and returns to
                // its resting offsets.
                view_detail_views.setAlpha(reverse);

                view_text_masks.setAlpha(reverse);
                view_img_mask.setAlpha(fraction);

                cardViewCopyHolder.tv_date.setAlpha(fraction);
                cardViewCopyHolder.tv_date.setTranslationY(-cardTextTransY * reverse);
                cardViewCopyHolder.tv_title.setAlpha(fraction);
                cardViewCopyHolder.tv_title.setTranslationY(-cardTextTransY * reverse);
                cardViewCopyHolder.tv_description.setAlpha(fraction);
                cardViewCopyHolder.tv_description.setTranslationY(-cardTextTransY * reverse);
                cardViewCopyHolder.view_divider.setAlpha(fraction);
                cardViewCopyHolder.view_doc_attachment.setAlpha(fraction);
                cardViewCopyHolder.view_doc_attachment.setTranslationY(cardTextTransY * reverse);
            }
        });
        anim.setDuration(ANIMATION_DURATION);
        anim.start();
        // A listener added after start still receives the end event, since it is registered on the
        // same frame the animation begins.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The activity finishes only when the shrink completes, and without a system
                // transition, so the card underneath appears in place.
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Must run after initCardViewCopy because it binds cardViewCopyHolder first.
     */
    private void setData() {
        cardViewCopyHolder.setData(highlightItem);
        String dateStr = "";
        try {
            Date date = ISODateTime.parse(highlightItem.getLastModified());
            dateStr = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tv_detail_date.setText(dateStr);
        tv_detail_title.setText(highlightItem.getTitle());
        tv_detail_description.setText(highlightItem.getDescription());
        // The detail attachment row is removed entirely when there is no valid content, unlike the
        // card copy, which keeps the space.
        if(highlightItem.isContentIsValid()&&highlightItem.getContentInfo()!=null){
            TitleTruncationUseCase truncation = new TitleTruncationUseCase();
            // Truncation is set up on the name view before its text is assigned.
            truncation.invoke(tv_detail_doc_name,this);
            tv_detail_doc_name.setText(highlightItem.getContentInfo().getName());
            iv_detail_doc_type.setImageResource(ViewBindDataDoc.getResourceIdByType(
                    DocumentType.ConvertDocumentType(highlightItem.getContentInfo().getFormat(),highlightItem.getContentInfo().isDynamic()),
                    highlightItem.getContentInfo().getObjectType()));
        }else {
            view_detail_doc_attachment.setVisibility(View.GONE);
        }
        loadImage();
    }

    /**
     * Replaces the default finish, so back press closes the screen only once the exit animation
     * ends.
     */
    @Override
    public void onBackPressed() {
        runExitAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight_detail);
        // The item comes back as Serializable and the rectangle as Parcelable. Both are needed: a
        // missing rectangle throws in initCardViewMask at the first cardRegion.top.
        highlightItem = (EntityHighlightItem) getIntent().getSerializableExtra(EXTRA_HIGHLIGHT_ITEM);
        cardRegion = getIntent().getParcelableExtra(EXTRA_CARD_REGION);
        initDetailViews();

        imageView = (ImageView) findViewById(R.id.iv_background);
        view_window = findViewById(R.id.view_window);
        card_view_mask = findViewById(R.id.card_view_mask);
        background_img_region = findViewById(R.id.background_img_region);
        final View card_view_copy = findViewById(R.id.card_view_copy);
        initCardViewMask();
        initCardViewCopy(card_view_copy);
        setData();//要放在initCardCopy后

        // start the enter animation once the card copy is about to be drawn
        card_view_copy.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the enter animation starts once. Returning
                // true lets this first frame draw in the prepared state.
                card_view_copy.getViewTreeObserver().removeOnPreDrawListener(this);
                runEnterAnimation();
                return true;
            }
        });

        // GestureDetector reports distanceY as previous minus current position, so a negative
        // value means the finger moved down.
        final GestureDetector scrollDownCloseDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // This is set on the first scroll event of a gesture, whether or not it starts
            // closing. It makes the rest of that gesture ignored until the next finger-down.
            boolean hasNoneDownScroll = false;

            @Override
            public boolean onDown(MotionEvent e) {
                hasNoneDownScroll = false;
                // Returning true here makes onTouch consume ACTION_DOWN, so view_window keeps
                // receiving the moves that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (hasNoneDownScroll) {
                    return false;
                }
                // Only the first scroll event decides. Example: distanceX 3 with distanceY -10
                // starts the exit; distanceX 8 with distanceY -5 is ignored for the rest of the
                // gesture.
                if (distanceY < 0 && Math.abs(distanceY) > Math.abs(distanceX)) {
                    hasNoneDownScroll = true;
                    runExitAnimation();
                    return true;
                } else {
                    hasNoneDownScroll = true;
                    return false;
                }
            }
        });
        view_window.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return scrollDownCloseDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Returns the activity itself; openAttachmentDoc relies on this being a BaseActivity for the
     * permission request and the open task.
     */
    private Context getContext() {
        return this;
    }
}
