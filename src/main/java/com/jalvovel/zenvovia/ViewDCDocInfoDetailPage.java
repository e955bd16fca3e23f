/*
 * Shows the details of one document passed in through the launching intent, and lets the user open
 * it or mark it as a favorite. onCreate binds the views from the intent data, then starts the
 * reviews, discussions, thumbnail, custom property and detail loads, and each fills its own panel
 * when its result arrives on the main thread. Toggling the favorite and falling back to the
 * document's delivery options both depend on the detail stored by syncBasic. A broadcast receiver
 * reacts to service-availability changes by enabling or disabling the favorite icon and, when the
 * service is back, reloading the thumbnails.
 */
package com.jalvovel.zenvovia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.logtrack.UserActionLogManager;
import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.expandable.ExpandTextView;
import com.zenvovia.common.view.sliding.SlidingHorizontalLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.feature.discussion.DiscussionsView;
import com.jalvovel.zenvovia.feature.review.ReviewsView;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.content.RequestFavorite;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityCustomViewProperty;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFavorites;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityThumbnail;
import com.jalvovel.zenvovia.widget.appbar.TitleBarStyle2;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

@Instrumented
public class ViewDCDocInfoDetailPage extends BaseActivity implements View.OnClickListener {

    private static final int RESULT_RETURN                  = 1000;
    /**
     * Set to this activity in onCreate and used as the toast context in the favorite requests and
     * the URL long-click handler.
     */
    private              Context                    context;
    /**
     * Null until syncDCDoc delivers a detail with an id and syncBasic stores it; setFavorite and
     * the open-button fallback check for null before using it.
     */
    private              EntityDocDetailInfo        document;

    private RepoZenvoVia        repoZenvoVia;
    private TextView             detailTimeTxt;
    private TextView             detailTime;
    private TextView             detailFormat;
    private TextView             detailSize;
    private TextView             detailVersion;
    private TextView             detailExpire;
    private ExpandTextView       detailDescription;
    private ImageView            detailFavorite;
    private TextView             url;
    private ViewBindDataDoc      documentData;
    private LinearLayout         mProcessBarLayout;
    private SlidingHorizontalLayout horizontalLayout;
    private LinearLayout         propertyLayout;
    private LinearLayout         propertyContentPanel;
    private LinearLayout         urlLayout;
    private LinearLayout         descriptionLayout;
    private LinearLayout         expireLayout;
    private LinearLayout         detailContainer;
    private ReviewsView          reviewsView;
    private DiscussionsView      discussionsView;
    /**
     * Returned to the caller under "intent_result_document_edit" by backToActivity.
     */
    private boolean              isEdit            = false;
    /**
     * Rewritten by each of the three repository loads from SeismicServiceMonitor just before its
     * request, then passed to the repository call.
     */
    private boolean              serviceAvailable  = true;
    /**
     * Set only after registerReceiver succeeds, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private boolean              docReceiverRegistered = false;

    /**
     * A null or empty expiry string hides the whole expiry row; otherwise the row is shown with
     * the value reformatted by TimeUtils.getExpiredTime.
     */
    private void CheckAndShowExpireDate(String strExpireDate) {
        if(TextUtils.isEmpty(strExpireDate)) {
            expireLayout.setVisibility(View.GONE);
            return;
        }
        expireLayout.setVisibility(View.VISIBLE);
        String strFormatDate = TimeUtils.getExpiredTime(strExpireDate);
        detailExpire.setText(strFormatDate);
    }

    /**
     * Needs setContentView to have run and documentData to be set, because it looks up views by id
     * and reads the name, type and delivery options from the intent data.
     */
    private void InitView() {
        mAppBar.setTitle(documentData.getName());
        ((TitleBarStyle2)mAppBar).setRightText(getString(R.string.detail_activity_open_document));
        detailTimeTxt = (TextView) findViewById(R.id.detail_time_txt);
        detailContainer = (LinearLayout) findViewById(R.id.date_container);
        detailTime = (TextView) findViewById(R.id.detail_time);
        detailFormat = (TextView) findViewById(R.id.detail_format);
        detailSize = (TextView) findViewById(R.id.detail_size);
        detailVersion = (TextView) findViewById(R.id.detail_version);
        detailDescription = (ExpandTextView) findViewById(R.id.detail_description);
        detailFavorite = (ImageView) findViewById(R.id.dc_doc_detail_favorite);
        detailExpire = (TextView) findViewById(R.id.detail_expire);
        descriptionLayout = (LinearLayout) findViewById(R.id.detail_description_layout);
        url = (TextView) findViewById(R.id.detail_url);
        mProcessBarLayout = (LinearLayout) findViewById(R.id.detail_thumbnails_loading);
        ProgressBar mProcessBar = (ProgressBar) findViewById(R.id.detail_thumbnails_loading_bar);
        horizontalLayout = (SlidingHorizontalLayout) findViewById(R.id.detail_thumbnails_viewer);
        propertyLayout = (LinearLayout) findViewById(R.id.detail_property);
        propertyContentPanel = (LinearLayout) findViewById(R.id.detail_property_content);
        urlLayout = (LinearLayout) findViewById(R.id.detail_url_layout);
        reviewsView = (ReviewsView)findViewById(R.id.reviews_view);
        discussionsView = (DiscussionsView)findViewById(R.id.discussions_view);
        expireLayout = (LinearLayout) findViewById(R.id.detail_expire_layout);

        detailDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());

        // set default image
        DocumentType type = documentData.getDocumentType();
        // A switch on a null enum throws a NullPointerException, so a missing type is mapped to
        // UNKNOWN and handled by the default branch.
        if (type == null) type = DocumentType.UNKNOWN;
        switch (type) {
            // URL documents show the copyable URL row and a fixed URL thumbnail, so the thumbnail
            // spinner is hidden at once.
            case URL:
                // setup for url link type
                urlLayout.setVisibility(View.VISIBLE);
                url.setText(documentData.getOriginUrl());
                horizontalLayout.setDefaultImageRes(R.mipmap.default_url_thumbnail);
                mProcessBarLayout.setVisibility(View.GONE);
                break;
            // These formats get a fixed "unsupported" thumbnail and no spinner; the thumbnail load
            // still runs and can replace the images.
            case XLSX:
            case XLS:
            case CSV:
            case XLSM:
            case ARF:
            case EXE:
                // setup for unsupported file types
                horizontalLayout.setDefaultImageRes(R.mipmap.default_unsupport_thumbnail);
                urlLayout.setVisibility(View.GONE);
                mProcessBarLayout.setVisibility(View.GONE);
                break;
            // Other types keep the spinner visible until syncHorizontalThumbnails runs or the
            // thumbnail load fails or is skipped.
            default:
                urlLayout.setVisibility(View.GONE);
                break;
        }

        // Tints the indeterminate spinner with the theme's custom color using MULTIPLY blending.
        mProcessBar.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
        if(showQuestionUI()) {
            discussionsView.setVisibility(View.VISIBLE);
        } else {
            discussionsView.setVisibility(View.GONE);
        }

        // syncBasic makes the open button visible again once the detail has loaded, and onClick
        // then fills in delivery options from that detail.
        if(documentData.getDeliveryOptionIDs() == null) {
            // There is no "open in" available, hide the "open" action button
            ((TitleBarStyle2)mAppBar).setRightVisibility(View.GONE);
        }

        // Must come after the view lookups above, since it attaches listeners to the favorite icon
        // and the URL row.
        syncListener();
    }

    /**
     * Reports RESULT_CANCELED together with the edit flag and closes the page; the back key passes
     * the launching intent, while the title bar's left icon passes a new empty intent.
     */
    private void backToActivity(Intent intent) {
        intent.putExtra("intent_result_document_edit", isEdit);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * A single empty state set matches every view state, so the one custom color tints the icon
     * whether it is pressed, disabled or idle.
     */
    private void changeImageColor(ImageView imageView) {
        int [] colors = new int[]{Utility.getCustomColor()};
        int [] []states = new int[1][0];
        ColorStateList colorStateList = new ColorStateList(states,colors);
        imageView.setImageTintList(colorStateList);
    }

    /**
     * The icon is disabled while the request runs so repeated taps cannot send overlapping
     * requests; every exit path (offline, complete, error) re-enables it.
     */
    @SuppressLint("AutoDispose") private void deleteFavorites() {
        detailFavorite.setEnabled(false);

        // action start
        UserActionLogger.instance().onUserAction("file_info", "delete_favorite", null);
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(context, context.getString(R.string.detail_remove_favorites_forbidden_message));
            detailFavorite.setEnabled(true);
            return;
        }

        final UserContext user = getUserContext();
        // Uses a new repository built from the current user's credential, keyed by profile
        // version, full path and content id.
        new RepoZenvoVia(user.getCredential()).deleteFavorites(user.getZenvoVia().getCurrentProfileVersionId(), document.getDeprecated_ZenvoViaFullPath(), document.getContentId() )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {
                        detailFavorite.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        detailFavorite.setEnabled(true);
                        Utility.showToastForKnownError(e, true);
                    }

                    @Override
                    public void onNext(Boolean state) {
                        // A false result leaves the icon and the stored favorite flag unchanged.
                        if (state == false) return;
                        detailFavorite.setImageResource(R.mipmap.android_details_fav_unselected);
                        changeImageColor(detailFavorite);
                        document.setIsFavorite(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Passes the document as a serializable extra and starts the page for a result with request
     * code 0, so the caller receives the intent built in backToActivity.
     */
    public static void gotoPage(Activity activity, ViewBindDataDoc data) {
        Intent intent = new Intent(activity, ViewDCDocInfoDetailPage.class);
        intent.putExtra("intent_explorer_content", data);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Follows the same disable, offline check and re-enable steps as deleteFavorites, but sends
     * the request body as JSON.
     */
    @SuppressLint("AutoDispose") private void optionFavorites(RequestFavorite favorite) {
        detailFavorite.setEnabled(false);
        UserActionLogger.instance().onUserAction("file_info", "add_favorite", null);
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(context, context.getString(R.string.detail_add_favorites_forbidden_message));
            detailFavorite.setEnabled(true);
            return;
        }

        Gson gson = new Gson();
        // Serializes the RequestFavorite with Gson through GsonInstrumentation, using the explicit
        // type token; the JSON string is the body of the add request.
        String json = GsonInstrumentation.toJson(gson, favorite, new TypeToken<RequestFavorite>() {}.getType());

        final UserContext user = getUserContext();
        new RepoZenvoVia(user.getCredential()).optionFavorites(user.getZenvoVia().getCurrentProfileVersionId(), document.getDeprecated_ZenvoViaFullPath(), document.getContentId() , json)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntityFavorites>() {

                    @Override
                    public void onComplete() {
                        detailFavorite.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        detailFavorite.setEnabled(true);
                        Utility.showToastForKnownError(e, true);
                    }

                    @Override
                    public void onNext(EntityFavorites entityFavorites) {
                        // A null result leaves the favorite state as it was; only a returned
                        // entity marks the document as a favorite.
                        if (entityFavorites == null) return;
                        detailFavorite.setImageResource(R.mipmap.android_details_fav_selected);
                        changeImageColor(detailFavorite);
                        document.setIsFavorite(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    private void setFavorite() {
        // The favorite state toggles from the loaded detail, so this needs syncBasic to have run;
        // before that document is null and the tap is ignored.
        if (document == null) return;
        // The stored flag decides the direction: false sends an add request built from the content
        // id, true sends a delete.
        if(document.getIsFavorite() == false) {
            optionFavorites(new RequestFavorite(document.getContentId()));
        }
        else {
            deleteFavorites();
        }
    }

    /**
     * Reads the ask-expert switch from the user's application settings; InitView uses it to show
     * or hide the discussions panel.
     */
    private boolean showQuestionUI() {
        return getUserContext().getApplicationSetting().isEnableAskExpert();
    }

    /**
     * Runs on the main thread for each detail with a non-null id; storing the detail here is what
     * enables favorite toggling and the delivery-option fallback in onClick.
     */
    private void syncBasic(EntityDocDetailInfo document) {
        // file setting
        this.document = document;
        detailContainer.setVisibility(View.VISIBLE);

        // view time field, version created or published
        if ( FeatureFlagManager.get().enableVersionCreated(false).blockingFirst() ) {
            // show version created
            detailTimeTxt.setText(getString(R.string.detail_time_version_created_view_info));
            String versionDateCreated = document.getVersionDateCreated();
            // When the chosen date is empty, only the label changes and the time text keeps
            // whatever it already showed.
            if ( !TextUtils.isEmpty(versionDateCreated) ) {
                String timestamp = TimeUtils.formatPublish(versionDateCreated);
                detailTime.setText(timestamp);
            }
        }
        else {
            // show published time
            detailTimeTxt.setText(getString(R.string.detail_time_published_view_info));
            String publishTime = document.getPublishTime();
            if ( !TextUtils.isEmpty(publishTime)) {
                String timestamp = TimeUtils.formatPublish(publishTime);
                detailTime.setText(timestamp);
            }
        }

        // Format
        String type = document.getFormat();
        // An HTML archive zip is labelled plainly as ZIP; getFormat must be non-null here because
        // equals is called on it.
        if ( type.equals(DocumentType.HTMLARCHIVEZIP.toString())) {
            detailFormat.setText(DocumentType.ZIP.toString());
        }
        else {
            detailFormat.setText(type);
        }

        detailSize.setText(Utility.calcDocumentSize(document.getSize()));
        // Builds the version label from the two numbers, e.g. major 2 and minor 5 gives "2.5".
        detailVersion.setText(document.getMajorVersion() + "." + document.getMinorVersion());
        url.setText(document.getOriginUrl());
        CheckAndShowExpireDate(document.getVersionExpireOn());

        // Picks the filled or empty favorite icon from the loaded flag, then re-tints it because
        // the new image replaces the drawable.
        if (document.getIsFavorite() == false) {
            detailFavorite.setImageResource(R.mipmap.android_details_fav_unselected);
        }
        else {
            detailFavorite.setImageResource(R.mipmap.android_details_fav_selected);
        }
        changeImageColor(detailFavorite);

        ((TitleBarStyle2)mAppBar).setRightVisibility(View.VISIBLE);

        syncDescription(document);
    }

    /**
     * Null or empty data hides the whole properties section; otherwise the panel is cleared first
     * so reloading does not duplicate rows.
     */
    private void syncCustomPropertiesPanel(ArrayList<EntityCustomViewProperty> data)
    {
        if (data == null || data.size() == 0) {
            propertyLayout.setVisibility(View.GONE);
            return;
        }
        propertyLayout.setVisibility(View.VISIBLE);
        propertyContentPanel.removeAllViews();

        for (EntityCustomViewProperty item : data) {
            // Inflates each row with no parent and adds it to the panel explicitly below.
            View view = LayoutInflater.from(this).inflate(R.layout.detail_property_item, null);
            TextView key = (TextView) view.findViewById(R.id.detail_property_item_key);
            key.setText(String.format(getString(R.string.detail_property_key), item.getName()));
            key.setTextSize(14);

            TextView value = (TextView) view.findViewById(R.id.detail_property_item_value);
            ArrayList<String> datas = item.getValues();
            CharSequence result = "";
            // Lets links inside the HTML-rendered value respond to taps.
            value.setMovementMethod(LinkMovementMethod.getInstance());
            if (!datas.isEmpty()) {
                // Several values are joined through ArrayList.toString before HTML parsing, so
                // values "a" and "b" become "[a, b]"; one value is parsed on its own, and an empty
                // list leaves the text empty.
                if (datas.size() > 1) {
                    result = new HtmlSpanner().fromHtml(datas.toString());
                }
                else {
                    result = new HtmlSpanner().fromHtml(datas.get(0));
                }
            }
            value.setText(result);
            propertyContentPanel.addView(view);
        }
    }

    /**
     * Falls back to the profile version id saved in shared preferences when the intent data has
     * none; when offline it returns without a request, so the section keeps its layout state.
     */
    @SuppressLint("AutoDispose") private void syncDCCustomProperties() {
        String profileVersionId = documentData.getProfileVersionId();
        if ( TextUtils.isEmpty(profileVersionId) ) {
            SaveSharedPreferences preferences = new SaveSharedPreferences(AppContext.instance());
            profileVersionId = preferences.getProfileVersionId();
        }

        if (!SeismicServiceMonitor.isServiceAvailable()) {
            serviceAvailable = false;
            return;
        }
        else {
            serviceAvailable = true;
        }
        // The request runs on the IO scheduler and results are delivered on the main thread, where
        // the panel is rebuilt from each emitted list.
        repoZenvoVia.customProperties(profileVersionId, documentData.getZenvoViaFullPath(), serviceAvailable).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<EntityCustomViewProperty>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        UIViewUtils.showToast(ViewDCDocInfoDetailPage.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override

                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<EntityCustomViewProperty> data) {

                        syncCustomPropertiesPanel(data);

                    }
                });
    }

    /**
     * Unlike the thumbnail and property loads, it does not stop when the service is unavailable;
     * it still calls the repository, passing serviceAvailable as false.
     */
    private void syncDCDoc() {
        String profileVersionId = documentData.getProfileVersionId();
        if ( TextUtils.isEmpty(profileVersionId) ) {
            SaveSharedPreferences preferences = new SaveSharedPreferences(AppContext.instance());
            profileVersionId = preferences.getProfileVersionId();
        }

        if (!SeismicServiceMonitor.isServiceAvailable()) {
            serviceAvailable = false;
        }
        else {
            serviceAvailable = true;
        }
        // toDetailInfo maps each result on the IO thread before it reaches the main thread, and
        // AutoDispose ties the subscription to this activity's lifecycle so callbacks stop once
        // the scope ends.
        repoZenvoVia.getDocumentInfo(profileVersionId, documentData.getZenvoViaFullPath(), serviceAvailable ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(DataMapper::toDetailInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<EntityDocDetailInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EntityDocDetailInfo entityDocDetailInfo) {
                        // A detail without an id is ignored, so document stays as it was and the
                        // basic fields are not filled.
                        if ( entityDocDetailInfo.getId() == null)
                            return;

                        syncBasic(entityDocDetailInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utility.showToastForKnownError(e, false);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * When offline it hides the spinner, shows a connection-lost toast and returns; docReceiver
     * calls this again when the service becomes available.
     */
    @SuppressLint("AutoDispose") private void syncDCThumbnails() {
        String profileVersionId = documentData.getProfileVersionId();
        if ( TextUtils.isEmpty(profileVersionId) ) {
            SaveSharedPreferences preferences = new SaveSharedPreferences(AppContext.instance());
            profileVersionId = preferences.getProfileVersionId();
        }

        if (!SeismicServiceMonitor.isServiceAvailable()) {
            mProcessBarLayout.setVisibility(View.GONE);
            serviceAvailable = false;
            UIViewUtils.showToast(this, getResources().getString(R.string.error_connection_lost_txt));
            return;
        }
        else {
            serviceAvailable = true;
        }
        // Also sends the version id, so the thumbnails match the specific document version passed
        // in.
        repoZenvoVia.thumbnails(profileVersionId, documentData.getVersionId(), documentData.getZenvoViaFullPath(), serviceAvailable)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntityThumbnail>() {
                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   // Hides the spinner on failure so the loading indicator does
                                   // not stay on screen.
                                   mProcessBarLayout.setVisibility(View.GONE);
                                   UIViewUtils.showToast(ViewDCDocInfoDetailPage.this, e.getMessage());
                               }

                               @Override

                               public void onComplete() {

                               }

                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(EntityThumbnail data) {

                                   syncHorizontalThumbnails(data);
                               }
                           }
                );
    }

    /**
     * An empty description hides its section; otherwise the text goes into the expandable view.
     */
    private void syncDescription(EntityDocDetailInfo entity) {
        if (TextUtils.isEmpty(entity.getDescription())) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            detailDescription.setContent(entity.getDescription());
        }
    }

    /**
     * Gives the discussions view this activity and the document name, then loads discussions for
     * the profile version and path; it is also called again when a discussion child screen
     * returns.
     */
    private void syncDiscuss(ViewBindDataDoc documentData) {
        discussionsView.setActivity(this, documentData.getName());
        discussionsView.synchronousData(getUserContext(), documentData.getProfileVersionId(), documentData.getZenvoViaFullPath());
    }

    /**
     * Hides the spinner and caps the strip at five images: more than five keeps the first five,
     * exactly one is shown as is, and any other count (zero or two to five) gets the preview blob
     * appended at the end.
     */
    private void syncHorizontalThumbnails(EntityThumbnail data) {
        mProcessBarLayout.setVisibility(View.GONE);

        ArrayList<String> thumbnailBlobIds = data.getThumbnailBlobIds();

        // For example, seven ids show ids one to five and no preview, while three ids show four
        // images with the preview last.
        if (thumbnailBlobIds.size() > 5) {
            ArrayList<String> newThumbnailBlobIds = new ArrayList<>();
            for (int i=0; i<5; i++) {
                newThumbnailBlobIds.add(thumbnailBlobIds.get(i));
            }
            horizontalLayout.setImages(newThumbnailBlobIds);
        } else {
            if (thumbnailBlobIds.size() == 1) {
                horizontalLayout.setImages(thumbnailBlobIds);
            }
            else {
                // Add preview thumbnail for this content
                String lastThumbnailBlobId = data.getPreviewBlobId();
                // Appends to the list held by the thumbnail entity itself, so a zero-id result
                // shows only the preview.
                thumbnailBlobIds.add(lastThumbnailBlobId);
                horizontalLayout.setImages(thumbnailBlobIds);
            }
        }

        horizontalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This activity is the click listener for the open text, the favorite icon and the left title
     * icon, and onClick dispatches on view id.
     */
    private void syncListener() {
        ((TitleBarStyle2)mAppBar).setRightTextClickListener(this);
        detailFavorite.setOnClickListener(this);
        mAppBar.setLeftIconClickListener(this);

        urlLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) ViewDCDocInfoDetailPage.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the document's origin URL from the intent data; returning false leaves
                // the long press unconsumed.
                clipboard.setText(documentData.getOriginUrl());
                UIViewUtils.showToast(context, getString(R.string.detail_copy_url_success));
                return false;
            }
        });
    }

    /**
     * Like syncDiscuss but for reviews; called on create and when a review child screen returns.
     */
    private void syncReview(ViewBindDataDoc documentData) {
        reviewsView.setActivity(this, documentData.getName());
        reviewsView.synchronousData(getUserContext(), documentData.getProfileVersionId(), documentData.getZenvoViaFullPath());
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new answer or question refreshes discussions and a new review refreshes reviews on
        // success; on cancel, the see-all discussions screen refreshes discussions and the
        // see-all reviews screen reviews.
        if (resultCode == RESULT_OK) {
            // Request codes not listed here are ignored.
            switch (requestCode) {
                case ViewDCDocInfoDetailPageV1.REQUEST_CODE_ADD_DC_ANSWER:
                case ViewDCDocInfoDetailPageV1.REQUEST_CODE_ADD_DC_QUESTION:
                    syncDiscuss(documentData);
                    break;
                case ViewDCDocInfoDetailPageV1.REQUEST_CODE_ADD_DC_REVIEW:
                    syncReview(documentData);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == ViewDCDocInfoDetailPageV1.REQUEST_CODE_SEE_ALL_DISCUSSIONS) {
                syncDiscuss(documentData);
            } else if (requestCode == ViewDCDocInfoDetailPageV1.REQUEST_CODE_SEE_ALL_REVIEWS) {
                syncReview(documentData);
            }
        }
    }

    /**
     * Replaces the default back behavior so the caller always receives the edit flag with the
     * launching intent.
     */
    @Override
    public void onBackPressed() {
        backToActivity(getIntent());
    }

    @Override
    public void onClick(View v) {
        // A fresh, empty intent is only used by the back-icon branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_left_icon:
                backToActivity(intent);
                break;
            case R.id.tv_right_menu:
                // handle special document type
                if ( documentData.getDocumentType() == DocumentType.EMAILTEMPLATE ) {
                    Utility.showTipsEmailTemplateNotSupport(getActivity());
                    return; // EmailTemplate can not be opened
                }

                // Click "open" button
                // Make sure the "open in" links are initialized before opening file
                if ( documentData.getDeliveryOptionIDs() == null && document != null) {
                    String[] options = document.getDeliveryOptions();
                    ArrayList<String> deliveryOptions = new ArrayList<>();
                    for (String option : options) {
                        deliveryOptions.add(option);
                    }
                    documentData.setDeliveryOptions(deliveryOptions);
                }
                // The open action is logged with document parameters for the ZenvoVia product type
                // before the permission check.
                final SeismicProductType appType = SeismicProductType.ZenvoVia;
                // action start
                UserActionLogger.instance().onUserAction("file_info",
                        "open_file",
                        UserActionLogManager.getDocParams(documentData, appType));

                // The document opens only through the granted callback, once storage permission is
                // available.
                PermissionUtils.actionWithStoragePerm(this, new PermissionCallback() {
                    @Override
                    public void granted() {
                        new OpenDocTask(ViewDCDocInfoDetailPage.this).execute(new DocumentInfo(documentData.getProfileVersionId(), documentData.getVersionId(), documentData.getZenvoViaFullPath(), SearchAppType.ZenvoVia));
                    }
                });
                break;
            case R.id.dc_doc_detail_favorite:
                setFavorite();
                break;
        }
    }

    /**
     * The order matters: the layout must be set before InitView looks up views, documentData must
     * be read before InitView uses it, and the repository must exist before the sync methods call
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.view_dc_doc_detail);
        // get data from intent routes
        documentData = (ViewBindDataDoc)getIntent().getSerializableExtra("intent_explorer_content");
        // Create a repository instance
        repoZenvoVia = new RepoZenvoVia(getUserCredential());
        InitView();

        syncReview(documentData);

        syncDiscuss(documentData);

        syncDCThumbnails();

        syncDCCustomProperties();

        syncDCDoc();

        // Registered after the loads start and torn down in onDestroy; the flag records that
        // registration happened.
        registerReceiver(docReceiver, new IntentFilter("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED"));
        docReceiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The registered flag ensures unregisterReceiver runs only after a successful
        // registerReceiver in onCreate.
        if ( docReceiver != null && docReceiverRegistered )
            unregisterReceiver(docReceiver);
    }

    /**
     * Connection Service level changed
     */
    private BroadcastReceiver docReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the service-availability action is handled; any other action is ignored.
            if (intent.getAction().equals("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED")) {
                // Going offline only blocks taps on the favorite icon; coming back online restores
                // taps and retries the thumbnail load, which may have been skipped while offline.
                if (!SeismicServiceMonitor.isServiceAvailable()) {
                    detailFavorite.setClickable(false);
                } else {
                    detailFavorite.setClickable(true);
                    syncDCThumbnails();
                }
            }
        }
    };
}
