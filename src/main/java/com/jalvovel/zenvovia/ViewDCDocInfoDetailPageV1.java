/*
 * Shows the detail screen for one document node passed in the launching intent, filling header
 * metadata, thumbnails, custom properties, reviews and discussions from separate loads so one
 * failing leaves the others intact. onCreate reads the node, builds a RepoZenvoVia from the user
 * credential, binds views in InitView, then starts the five loads. The header load stores an
 * EntityDocDetailInfo in document, which the favorite toggle, the URL copy and the open-document
 * action read, so each of them returns early or falls back to the node until it arrives. A
 * broadcast receiver registered in onCreate and removed in onDestroy toggles the favorite icon and
 * reloads thumbnails when service availability changes. Leaving the screen returns RESULT_CANCELED
 * with the edit flag as an extra.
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
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.DocumentTypeV1;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.expandable.ExpandTextView;
import com.zenvovia.common.view.sliding.SlidingHorizontalLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.zenvovia.R;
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
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.widget.appbar.TitleBarStyle2;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import static com.uber.autodispose.AutoDispose.autoDisposable;

/**
 * Detail screen for one ZenvoVia document, started by gotoPage with the node as a Serializable
 * extra under "intent_explorer_content". Header fields, thumbnails, custom properties, reviews and
 * discussions load separately, so any one of them can fail without blocking the rest.
 */
@Instrumented
public class ViewDCDocInfoDetailPageV1 extends BaseActivity implements View.OnClickListener {
    private static final int RESULT_RETURN = 1000;
    /**
     * Public request codes that onActivityResult matches on to decide whether the discussions or
     * the reviews section is reloaded.
     */
    public static final int REQUEST_CODE_SEE_ALL_DISCUSSIONS = 95;
    public static final int REQUEST_CODE_SEE_ALL_REVIEWS = 96;
    public static final int REQUEST_CODE_ADD_DC_ANSWER = 97;
    public static final int REQUEST_CODE_ADD_DC_QUESTION = 98;
    public static final int REQUEST_CODE_ADD_DC_REVIEW = 99;

    private TextView detailTimeTxt;
    private LinearLayout detailContainer;
    private TextView detailTime;
    private TextView detailFormat;
    private TextView detailSize;
    private TextView detailVersion;
    private ExpandTextView detailDescription;
    private ImageView detailFavorite;
    private TextView detailExpire;
    private LinearLayout descriptionLayout;
    private LinearLayout urlLayout;
    private TextView url;
    private LinearLayout propertyLayout;
    private LinearLayout propertyContentPanel;
    private LinearLayout expireLayout;
    private LinearLayout mProcessBarLayout;
    private SlidingHorizontalLayout horizontalLayout;
    /**
     * Detail entity from syncDCDoc. It stays null until that load delivers an entity with a
     * non-null id, and the favorite callbacks update its isFavorite flag so it matches the icon.
     */
    private EntityDocDetailInfo document;
    /**
     * Sent back to the caller under intent_result_document_edit by backToActivity.
     */
    private boolean isEdit = false;
    private ReviewsView reviewsView;
    private DiscussionsView discussionsView;
    private RepoZenvoVia repoZenvoVia;
    /**
     * Snapshot of SeismicServiceMonitor availability, taken by each sync method just before its
     * request and passed to the repository call; the field is shared, so whichever sync ran last
     * sets it.
     */
    private boolean serviceAvailable = true;
    /**
     * Node from the launching intent; it supplies the name, path, version and type for every
     * request, and onClick may fill its delivery options from document.
     */
    private DocumentDocNodeV1 documentData;
    /**
     * The activity itself, kept so toasts can be shown from anonymous callbacks and the receiver.
     */
    private Context context;
    /**
     * Guards unregisterReceiver in onDestroy, which throws if the receiver was never registered.
     */
    private boolean docReceiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be inflated before InitView looks up its views.
        setContentView(R.layout.view_dc_doc_detail);

        // The extra must be present: InitView calls documentData.getName() right away.
        DocumentDocNodeV1 data = (DocumentDocNodeV1) getIntent().getSerializableExtra(
                "intent_explorer_content");
        documentData = data;

        repoZenvoVia = new RepoZenvoVia(getUserCredential());

        // InitView runs before the loads because every load writes into views it binds.
        InitView();

        // The loads below are started in sequence but finish independently; reviews and
        // discussions are delegated to their views, while the other three subscribe to repository
        // streams.
        syncReview(documentData);

        syncDiscuss(documentData);

        syncDCThumbnails();

        syncDCCustomProperties();

        syncDCDoc();

        // Listens for the availability-change action that docReceiver checks for.
        IntentFilter mFilter = new IntentFilter(
                "com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED");
        registerReceiver(docReceiver, mFilter);
        docReceiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag check keeps unregisterReceiver from throwing if onCreate ended before
        // registration.
        if(null != docReceiver && docReceiverRegistered){
            unregisterReceiver(docReceiver);
        }
    }

    /**
     * Binds the view fields, adapts the layout to the document type, tints the spinner and
     * attaches listeners; every later callback relies on the fields bound here.
     */
    private void InitView() {
        mAppBar.setTitle(documentData.getName());
        ((TitleBarStyle2) mAppBar).setRightText(getString(R.string.detail_activity_open_document));

        detailTimeTxt = (TextView) findViewById(R.id.detail_time_txt);
        detailContainer = (LinearLayout) findViewById(R.id.date_container);
        detailTime = (TextView) findViewById(R.id.detail_time);
        detailFormat = (TextView) findViewById(R.id.detail_format);
        detailSize = (TextView) findViewById(R.id.detail_size);
        detailVersion = (TextView) findViewById(R.id.detail_version);
        detailDescription = (ExpandTextView) findViewById(R.id.detail_description);
        detailFavorite = (ImageView) findViewById(R.id.dc_doc_detail_favorite);
        detailExpire = (TextView) findViewById(R.id.detail_expire);
        descriptionLayout = findViewById(R.id.detail_description_layout);
        url = findViewById(R.id.detail_url);
        mProcessBarLayout = findViewById(R.id.detail_thumbnails_loading);
        // Kept local because it is only needed here for tinting.
        ProgressBar progressBar = findViewById(R.id.detail_thumbnails_loading_bar);
        horizontalLayout = findViewById(R.id.detail_thumbnails_viewer);
        propertyLayout = findViewById(R.id.detail_property);
        propertyContentPanel = findViewById(R.id.detail_property_content);
        urlLayout = findViewById(R.id.detail_url_layout);
        reviewsView = findViewById(R.id.reviews_view);
        discussionsView = findViewById(R.id.discussions_view);
        expireLayout = findViewById(R.id.detail_expire_layout);
        detailDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());

        // A null type becomes UNKNOWN because switching on a null enum throws; UNKNOWN takes the
        // default branch.
        DocumentTypeV1 type = documentData.getDocumentType();
        if (type == null) {
            type = DocumentTypeV1.UNKNOWN;
        }
        switch (type) {
            // URL documents show the URL row, filled with the node name until syncBasic writes the
            // origin URL, and hide the thumbnail spinner.
            case URL:
                urlLayout.setVisibility(View.VISIBLE);
                url.setText(documentData.getName());
                horizontalLayout.setDefaultImageRes(R.mipmap.default_url_thumbnail);
                mProcessBarLayout.setVisibility(View.GONE);
                break;
            // Spreadsheet types get the unsupported placeholder image and no spinner.
            case CSV:
            case XLS:
            case XLSM:
            case XLSX:
                horizontalLayout.setDefaultImageRes(R.mipmap.default_unsupport_thumbnail);
                urlLayout.setVisibility(View.GONE);
                mProcessBarLayout.setVisibility(View.GONE);
                break;
            // Other types keep the spinner until the thumbnail load delivers, fails or is skipped
            // while offline.
            default:
                urlLayout.setVisibility(View.GONE);
                break;
        }

        // Tints the current frame of the indeterminate drawable with the custom color using
        // MULTIPLY.
        progressBar.getIndeterminateDrawable().getCurrent().
                setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);


        // Discussions are shown only when the app setting enables ask-expert; syncDiscuss still
        // runs either way.
        if (showQuestionUI()) {
            discussionsView.setVisibility(View.VISIBLE);
        } else {
            discussionsView.setVisibility(View.GONE);
        }

        // With no delivery options on the node, the open action is hidden until syncBasic shows it
        // once document has arrived, which is also when onClick can copy the options from it.
        if (documentData.getDeliveryOptions() == null) {
            ((TitleBarStyle2) mAppBar).setRightVisibility(View.GONE);
        }
        syncListener();
    }

    /**
     * An empty or null expiry hides the row; otherwise TimeUtils formats it into the expiry field.
     */
    private void CheckAndShowExpireDate(String versionExpireOn) {
        if (TextUtils.isEmpty(versionExpireOn)) {
            expireLayout.setVisibility(View.GONE);
        } else {
            expireLayout.setVisibility(View.VISIBLE);
            detailExpire.setText(TimeUtils.getExpiredTime(versionExpireOn));
        }
    }

    private void changeImageColor(ImageView imageView) {
        int[] colors = new int[]{Utility.getCustomColor()};
        int[][] states = new int[1][];
        // An empty state set matches every view state, so this one-color list tints the icon in
        // any state.
        states[0] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        imageView.setImageTintList(colorStateList);
    }

    private boolean showQuestionUI() {
        // Reads the ask-expert switch from the user context's application settings.
        return getUserContext().getApplicationSetting().isEnableAskExpert();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from adding an answer, question or review reloads the matching section, and
        // a CANCELED result from a see-all screen reloads that section too. Any other combination
        // of code and result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_DC_ANSWER:
                case REQUEST_CODE_ADD_DC_QUESTION:
                    syncDiscuss(documentData);
                    break;
                case REQUEST_CODE_ADD_DC_REVIEW:
                    syncReview(documentData);
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_SEE_ALL_REVIEWS:
                    syncReview(documentData);
                    break;
                case REQUEST_CODE_SEE_ALL_DISCUSSIONS:
                    syncDiscuss(documentData);
                    break;
            }
        }
    }

    /**
     * A null or empty list hides the panel. Otherwise the panel is cleared first so a reload does
     * not append rows twice, then one inflated row is added for each property.
     */
    private void syncCustomPropertiesPanel(ArrayList<EntityCustomViewProperty> data) {
        if (data == null || data.size() == 0) {
            propertyLayout.setVisibility(View.GONE);
            return;
        }
        propertyLayout.setVisibility(View.VISIBLE);
        propertyContentPanel.removeAllViews();
        for (EntityCustomViewProperty property : data) {
            // Inflating with a null parent drops the layout params declared on the item's root.
            View view = LayoutInflater.from(this).inflate(R.layout.detail_property_item, null);
            TextView keyTextView = view.findViewById(R.id.detail_property_item_key);
            // The label comes from the detail_property_key format applied to the property name.
            keyTextView.setText(String.format(getString(R.string.detail_property_key), property.getName()));
            keyTextView.setTextSize(14);
            TextView valueTextView = view.findViewById(R.id.detail_property_item_value);
            ArrayList<String> values = property.getValues();
            // LinkMovementMethod makes links in the HTML-rendered value tappable.
            valueTextView.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence content = "";
            if (!values.isEmpty()) {
                // Several values are rendered from List.toString, so values a and b become the
                // text "[a, b]" with brackets and commas; a single value is rendered unchanged,
                // and an empty list leaves "".
                if (values.size() > 1) {
                    content = new HtmlSpanner().fromHtml(values.toString());
                } else {
                    content = new HtmlSpanner().fromHtml(values.get(0));
                }
            }
            valueTextView.setText(content);
            propertyContentPanel.addView(view);
        }
    }

    @SuppressLint("AutoDispose")
    private void syncDCCustomProperties() {
        // The profile version id comes from the node, falling back to the saved preference when
        // empty.
        String pvid = documentData.getProfileVersionId();
        if (TextUtils.isEmpty(pvid)) {
            SaveSharedPreferences ssp = new SaveSharedPreferences(AppContext.instance());
            pvid = ssp.getProfileVersionId();
        }

        // While the service is down it returns before any request, so the property panel keeps its
        // layout state.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            serviceAvailable = false;
            return;
        } else {
            serviceAvailable = true;
        }

        // The request runs on the io scheduler and results arrive on the main thread, where the
        // panel views can be changed.
        repoZenvoVia
                .customProperties(pvid, documentData.getZenvoViaFullPath(), serviceAvailable)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<EntityCustomViewProperty>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<EntityCustomViewProperty> entityCustomViewProperties) {
                        syncCustomPropertiesPanel(entityCustomViewProperties);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors show the raw exception message as a toast.
                        UIViewUtils.showToast(ViewDCDocInfoDetailPageV1.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the thumbnail and property loads, this one still sends the request when the service
     * is unavailable, passing false to getDocumentInfo.
     */
    private void syncDCDoc() {
        String pvid = documentData.getProfileVersionId();
        if (TextUtils.isEmpty(pvid)) {
            SaveSharedPreferences ssp = new SaveSharedPreferences(AppContext.instance());
            pvid = ssp.getProfileVersionId();
        }

        if (!SeismicServiceMonitor.isServiceAvailable()) {
            serviceAvailable = false;
        } else {
            serviceAvailable = true;
        }

        // DataMapper converts the result on the io thread, and autoDisposable ties the
        // subscription to the activity lifecycle so callbacks stop once the activity is destroyed.
        repoZenvoVia
                .getDocumentInfo(
                        pvid,
                        documentData.getZenvoViaFullPath(), serviceAvailable)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(DataMapper::toDetailInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<EntityDocDetailInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EntityDocDetailInfo entityThumbnail) {
                        // An entity without an id is dropped, leaving document null and the header
                        // untouched.
                        if (entityThumbnail.getId() == null) {
                            return;
                        }
                        syncBasic(entityThumbnail);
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
     * While offline it hides the spinner, shows a connection-lost toast and returns without a
     * request; docReceiver calls it again when the service comes back.
     */
    @SuppressLint("AutoDispose")
    private void syncDCThumbnails() {
        String pvid = documentData.getProfileVersionId();
        if (TextUtils.isEmpty(pvid)) {
            SaveSharedPreferences ssp = new SaveSharedPreferences(AppContext.instance());
            pvid = ssp.getProfileVersionId();
        }

        if (!SeismicServiceMonitor.isServiceAvailable()) {
            serviceAvailable = false;
            mProcessBarLayout.setVisibility(View.GONE);
            UIViewUtils.showToast(this, getResources().getString(R.string.error_connection_lost_txt));
            return;
        } else {
            serviceAvailable = true;
        }

        // Thumbnails are requested by profile version, node version id and path.
        repoZenvoVia
                .thumbnails(pvid,
                        documentData.getVersionId(),
                        documentData.getZenvoViaFullPath(), serviceAvailable)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntityThumbnail>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EntityThumbnail entityThumbnail) {
                        syncHorizontalThumbnails(entityThumbnail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failure hides the spinner so it does not spin forever, then toasts the
                        // message.
                        mProcessBarLayout.setVisibility(View.GONE);
                        UIViewUtils.showToast(ViewDCDocInfoDetailPageV1.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Hides the spinner and shows at most five medium-size thumbnail URLs. With 8 paths, limit is
     * min(8, 5) = 5 URLs; with none, the single preview path is used instead, giving one URL.
     */
    private void syncHorizontalThumbnails(EntityThumbnail entityThumbnail) {
        mProcessBarLayout.setVisibility(View.GONE);
        ArrayList<String> thumbnails = entityThumbnail.getThumbnailRelativePathsWithSignature();
        ArrayList<String> paths = new ArrayList<>();
        int size = thumbnails.size();
        if (size > 0) {
            int limit = Math.min(size, 5);
            for (int index = 0; index < limit; index++) {
                String imageUrl = ImageService.call().imageUrl(thumbnails.get(index), ImageSize.Medium);
                paths.add(imageUrl);
            }
        } else {
            String imageUrl = ImageService.call().imageUrl(entityThumbnail.getPreviewRelativePathWithSignature(), ImageSize.Medium);
            paths.add(imageUrl);
        }
        // The images are set before the layout is made visible.
        horizontalLayout.setImages(paths);
        horizontalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * On an availability change, a lost service makes the favorite icon ignore clicks; a returning
     * service restores clicks and reloads thumbnails. The header and properties are not reloaded
     * here.
     */
    private BroadcastReceiver docReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED")) {
                if (!SeismicServiceMonitor.isServiceAvailable()) {
                    detailFavorite.setClickable(false);
                } else {
                    detailFavorite.setClickable(true);
                    syncDCThumbnails();
                }
            }
        }
    };

    private void syncDiscuss(DocumentDocNodeV1 dataV1) {
        // Only the name comes from the argument; the load itself uses documentData's profile
        // version id, without the preference fallback the other loads use, and its path.
        discussionsView.setActivity(this, dataV1.getName());
        discussionsView.synchronousData(getUserContext(), documentData.getProfileVersionId(), documentData.getZenvoViaFullPath());
    }

    private void syncReview(DocumentDocNodeV1 dataV1) {
        reviewsView.setActivity(this, dataV1.getName());
        // Same split as syncDiscuss: the name comes from the argument and the ids come from
        // documentData.
        reviewsView.synchronousData(getUserContext(), documentData.getProfileVersionId(), documentData.getZenvoViaFullPath());
    }

    /**
     * Storing the entity in document enables the favorite toggle, the URL copy and the
     * delivery-option fallback in onClick; the header fields are filled after that.
     */
    private void syncBasic(EntityDocDetailInfo entityDocDetailInfo) {
        this.document = entityDocDetailInfo;

        detailContainer.setVisibility(View.VISIBLE);

        // blockingFirst waits on the main thread for the flag's first value; true labels the time
        // as version created and shows that date, otherwise the publish time is shown.
        if (FeatureFlagManager.get().enableVersionCreated(false).blockingFirst()) {
            detailTimeTxt.setText(getString(R.string.detail_time_version_created_view_info));
            String dateCreated = entityDocDetailInfo.getVersionDateCreated();
            // An empty date leaves the time field as it was.
            if (!TextUtils.isEmpty(dateCreated)) {
                detailTime.setText(TimeUtils.formatPublish(dateCreated));
            }
        } else {
            detailTimeTxt.setText(getString(R.string.detail_time_published_view_info));
            String publishTime = entityDocDetailInfo.getPublishTime();
            if (!TextUtils.isEmpty(publishTime)) {
                detailTime.setText(TimeUtils.formatPublish(publishTime));
            }
        }

        // getFormat must be non-null because equals is called on it; only the exact HTMLARCHIVEZIP
        // name is mapped, and any other format is shown verbatim.
        String format = entityDocDetailInfo.getFormat();
        //移除文档类型名称后缀“Archive”
        if(format.equals(DocumentType.HTMLARCHIVEZIP.toString())){
            detailFormat.setText(DocumentType.ZIP.toString());
        }else{
            detailFormat.setText(format);
        }
        detailSize.setText(Utility.calcDocumentSize(entityDocDetailInfo.getSize()));
        // Version is shown as major.minor, so 3 and 1 give "3.1".
        detailVersion.setText(entityDocDetailInfo.getMajorVersion() + "." + entityDocDetailInfo.getMinorVersion());
        // For URL documents this replaces the node name that InitView put in the row.
        url.setText(entityDocDetailInfo.getOriginUrl());
        CheckAndShowExpireDate(entityDocDetailInfo.getVersionExpireOn());
        // The icon reflects the loaded favorite state and is then tinted with the custom color.
        if (!entityDocDetailInfo.getIsFavorite()) {
            detailFavorite.setImageResource(R.mipmap.android_details_fav_unselected);
        } else {
            detailFavorite.setImageResource(R.mipmap.android_details_fav_selected);
        }
        changeImageColor(detailFavorite);

        ((TitleBarStyle2) mAppBar).setRightVisibility(View.VISIBLE);


        // An empty description hides its section; otherwise ExpandTextView receives the text.
        syncDescription(entityDocDetailInfo);
    }

    private void syncDescription(EntityDocDetailInfo entityDocDetailInfo) {

        if (TextUtils.isEmpty(entityDocDetailInfo.getDescription())) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            detailDescription.setContent(entityDocDetailInfo.getDescription());
        }
    }

    private void setFavorite() {
        // The call relies on document being loaded; a tap before syncDCDoc delivers is ignored.
        if (document == null) {
            return;
        }
        // Toggles by the current flag: add with a request built from the content id, or delete.
        if (!document.getIsFavorite()) {
            RequestFavorite requestFavorite = new RequestFavorite(document.getContentId());
            optionFavorites(requestFavorite);
        } else {
            deleteFavorites();
        }
    }

    @SuppressLint("AutoDispose")
    private void optionFavorites(RequestFavorite favorite) {
        // The icon is disabled while the request runs so that repeated taps do not send
        // duplicates. The action is logged before the availability check, so taps made offline are
        // logged too.
        detailFavorite.setEnabled(false);
        UserActionLogger.instance().onUserAction("file_info",
                "add_favorite",
                null);

        // Offline shows the add-forbidden message and re-enables the icon without a request.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(context, context.getString(R.string.detail_add_favorites_forbidden_message));
            detailFavorite.setEnabled(true);
            return;
        }
        // The RequestFavorite is serialized to JSON for the request body.
        Gson gson = new Gson();
        String json = GsonInstrumentation.toJson(gson, favorite, new TypeToken<RequestFavorite>() {
        }.getType());
        UserContext userContext = getUserContext();
        // Uses the user context's current profile version id, not the node's, and only observeOn
        // is applied, so the request runs on whatever scheduler the repository's observable uses.
        new RepoZenvoVia(userContext.getCredential()).optionFavorites(userContext.getZenvoVia().getCurrentProfileVersionId(),
                document.getDeprecated_ZenvoViaFullPath(),
                document.getContentId(),
                json).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EntityFavorites>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(EntityFavorites entityFavorites) {
                // A null response leaves the icon unchanged; onComplete still re-enables it.
                if (entityFavorites == null) {
                    return;
                }
                detailFavorite.setImageResource(R.mipmap.android_details_fav_selected);
                detailFavorite.setSelected(true);
                changeImageColor(detailFavorite);
                // Updating document's flag makes the next tap go to deleteFavorites.
                document.setIsFavorite(true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // On error the icon is re-enabled and unselected, but its image is left as it was.
                detailFavorite.setEnabled(true);
                detailFavorite.setSelected(false);
                Utility.showToastForKnownError(e, true);
            }

            @Override
            public void onComplete() {
                detailFavorite.setEnabled(true);
            }
        });
    }

    @SuppressLint("AutoDispose")
    private void deleteFavorites() {
        // Mirrors optionFavorites: the icon is disabled during the request, the action is logged
        // first, and offline shows a message and re-enables.
        detailFavorite.setEnabled(false);
        UserActionLogger.instance().onUserAction("file_info",
                "delete_favorite",
                null);
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(context, context.getString(R.string.detail_remove_favorites_forbidden_message));
            detailFavorite.setEnabled(true);
            return;
        }
        UserContext userContext = getUserContext();
        new RepoZenvoVia(userContext.getCredential()).deleteFavorites(userContext.getZenvoVia().getCurrentProfileVersionId(),
                document.getDeprecated_ZenvoViaFullPath(), document.getContentId())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A false result leaves the icon and document unchanged.
                if (!aBoolean) {
                    return;
                }
                detailFavorite.setImageResource(R.mipmap.android_details_fav_unselected);
                detailFavorite.setSelected(false);
                changeImageColor(detailFavorite);
                document.setIsFavorite(false);
            }

            @Override
            public void onError(Throwable e) {
                // On error the icon is re-enabled and kept selected, matching the favorite state
                // that was not removed.
                detailFavorite.setEnabled(true);
                detailFavorite.setSelected(true);
                Utility.showToastForKnownError(e, true);
            }

            @Override
            public void onComplete() {
                detailFavorite.setEnabled(true);
            }
        });
    }

    /**
     * Routes the title bar right text, the favorite icon and the left icon to onClick, which tells
     * them apart by view id; a long press on the URL row copies the origin URL.
     */
    private void syncListener() {
        ((TitleBarStyle2) mAppBar).setRightTextClickListener(this);
        detailFavorite.setOnClickListener(this);
        mAppBar.setLeftIconClickListener(this);
        urlLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false in both cases, so the long click is not reported as consumed.
                if (document == null) {
                    return false;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(document.getOriginUrl());
                UIViewUtils.showToast(context, getString(R.string.detail_copy_url_success));
                return false;
            }
        });
    }

    /**
     * The result code is RESULT_CANCELED. The caller reads the edit flag from the extra rather
     * than from the code.
     */
    private void backToActivity(Intent intent) {
        // onBackPressed passes the launching intent, so the result carries its original extras
        // plus this flag; the left icon passes a new empty intent.
        intent.putExtra("intent_result_document_edit", isEdit);

        setResult(RESULT_CANCELED, intent);
        finish();
    }

    //页面跳转入口
    public static void gotoPage(Activity activity, DocumentDocNodeV1 documentData) {

        // Started for result with request code 0, so the caller receives backToActivity's
        // RESULT_CANCELED and the edit extra.
        Intent intent = new Intent(activity, ViewDCDocInfoDetailPageV1.class);
        intent.putExtra("intent_explorer_content", documentData);

        activity.startActivityForResult(intent, 0);
    }

    @Override
    public String getPageTitle() {
        // Uses the node name when the node is present, otherwise the base title.
        if (documentData != null) {
            return documentData.getName();
        }
        return super.getPageTitle();
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed so the result and extra are set before finishing.
        backToActivity(getIntent());
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        if (id == R.id.iv_left_icon) {
            backToActivity(intent);
        } else if (id == R.id.tv_right_menu) {
            // Email templates show a not-supported tip instead of opening.
            if (documentData.getDocumentType() == DocumentTypeV1.EMAIL_TEMPLATE) {
                Utility.showTipsEmailTemplateNotSupport(getActivity());
                return;
            }

            // Options are copied from document only while the node has none; if document has not
            // loaded yet, they stay null and opening goes ahead without them.
            if (documentData.getDeliveryOptions() == null) {
                if (document != null) {
                    String[] deliveryOptions = document.getDeliveryOptions();
                    ArrayList<String> array = new ArrayList<>();
                    // document.getDeliveryOptions() must be non-null here, since it is iterated
                    // directly.
                    for (String option : deliveryOptions) {
                        array.add(option);
                    }
                    documentData.setDeliveryOptions(array);
                }
            }

            SeismicProductType type = SeismicProductType.ZenvoVia;
            // Built only from the node's profile version id, version id and path, so opening does
            // not wait for document.
            DocumentInfo documentInfo = new DocumentInfo(documentData.getProfileVersionId(),
                    documentData.getVersionId(),
                    documentData.getZenvoViaFullPath(), SearchAppType.ZenvoVia);
            // OpenDocTask runs only after storage permission is granted; a denied request does
            // nothing here.
            PermissionUtils.actionWithStoragePerm(this, new PermissionCallback() {
                @Override
                public void granted() {
                    AsyncTaskInstrumentation.execute(new OpenDocTask(ViewDCDocInfoDetailPageV1.this),
                            documentInfo);
                }
            });
        } else if (id == R.id.dc_doc_detail_favorite) {
            // The favorite tap is a no-op until document is loaded, because setFavorite checks it
            // first.
            setFavorite();
        }
    }
}
