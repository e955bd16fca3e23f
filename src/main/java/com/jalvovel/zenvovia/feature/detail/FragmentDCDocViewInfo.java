/*
 * Fills a document detail panel from one of two sources picked by the fragment arguments: a server
 * request keyed by profile version id and full path, or a serialized offline node. onCreate reads
 * the arguments, onCreateView inflates the layout once and caches it in view, and onViewCreated
 * finds each widget in that cached view before calling syncData. Both sources become a
 * UIDCViewInfo that syncBasic binds row by row, hiding rows with empty values, while custom
 * properties come from a separate request into their own list. Hosts can register an icon callback
 * and move the scroll area's bottom margin.
 */
package com.jalvovel.zenvovia.feature.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.model.DocShowViewData;
import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.expandable.ExpandTextView;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityCustomViewProperty;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;
import com.jalvovel.zenvovia.widget.tab.content.ContentScrollView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Shows a document's details (owner, date, type, size, version, link, expiry, description, custom
 * properties). Data comes from the server for the version id and full path passed in arguments,
 * else from the offline DocShowViewData passed in arguments.
 */
public class FragmentDCDocViewInfo extends BaseFragment {
    /**
     * Set in onAttach and used to start the router and to inflate property rows, so those steps
     * need the fragment attached.
     */
    private Context context;
    /**
     * Read from the arguments in onCreate; an online instance leaves docNode null and an offline
     * one leaves both strings null, which is how syncData picks its path.
     */
    private String profileVersionId;
    private String docFullPath;
    private DocShowViewData docNode;
    /**
     * Root view inflated on the first onCreateView and returned again on later calls, so the
     * widget fields found in onViewCreated point into this same hierarchy.
     */
    private View view;
    private TextView uploadBy;
    private RelativeLayout uploadByContainer;
    private RelativeLayout dateContainer;
    private TextView fileType;
    private TextView fileVersion;
    private TextView modifiedTime;
    private TextView modifiedTimeTips;
    private ExpandTextView contentDescription;
    private TextView fileSize;
    private TextView detailUrl;
    private RelativeLayout detailUrlContent;
    private LinearLayout docExpireContent;
    private TextView docExpireDate;
    private LinearLayout docPropertyContent;
    private LinearLayout docProperty;

    /**
     * Only unregistered and cleared in onDestroy; null means there is nothing to release.
     */
    private LocalBroadcastReceivers localBroadcastReceivers;

    /**
     * 是否服务到达
     */
    private boolean serviceAvailable;
    /**
     * Optional host callback; syncBasic calls it with each bound document only while the service
     * is reachable.
     */
    private DCViewInformation viewInformation;

    /**
     * 用来滚动的控件
     */
    public ContentScrollView viewScrollContent;

    /**
     * Hides the expiry row for a null or empty date; otherwise shows the date as formatted by
     * TimeUtils.getExpiredTime. The offline conversion always sets expiry null, so offline
     * documents never show this row.
     */
    private void CheckAndShowExpireDate(String expireDate) {
        if (TextUtils.isEmpty(expireDate)) {
            docExpireContent.setVisibility(View.GONE);
        } else {
            docExpireContent.setVisibility(View.VISIBLE);
            docExpireDate.setText(TimeUtils.getExpiredTime(expireDate));
        }
    }

    /**
     * Online instance: stores the version id and full path under the keys onCreate reads back;
     * with no offline node, syncData requests both the document and its custom properties from the
     * server.
     */
    public static FragmentDCDocViewInfo newInstance(String profileVersionId, String docFullPath) {
        Bundle args = new Bundle();
        FragmentDCDocViewInfo fragment = new FragmentDCDocViewInfo();

        args.putString("intent_document_doc_center_profile_version_id", profileVersionId);
        args.putString("intent_document_doc_center_full_path", docFullPath);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Offline instance: stores only the node, which must be Serializable for the Bundle; onCreate
     * then leaves the id and path null and syncData binds the node directly without any request.
     */
    public static FragmentDCDocViewInfo newOfflineInstance(DocShowViewData node){
        Bundle args = new Bundle();
        FragmentDCDocViewInfo fragment = new FragmentDCDocViewInfo();

        args.putSerializable("intent_offline_doc_center_document", node);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Opens the profile card route with the owner id and the document name as title; called only
     * from the owner name link after the availability check.
     */
    private void showProfileCard(String userId , String contentTitle) {
        Router.with(context)
                .hostAndPath("app/ProfileCard")
                .putString("intent_user_id", userId)
                .putString("intent_content_title", contentTitle)
                .forward();
    }

    /**
     * Binds every basic row from one UIDCViewInfo on the main thread, for both the server callback
     * and the offline path, and finishes with the description.
     */
    private void syncBasic(UIDCViewInfo docDetailInfo) {

        // The icon callback runs only when a callback is set and the service is reachable.
        if (!((viewInformation == null) || !SeismicServiceMonitor.isServiceAvailable())) {
            viewInformation.viewIcon(docDetailInfo);
        }

        String ownerName = docDetailInfo.getOwnerName();

        if (!TextUtils.isEmpty(ownerName)) {
            uploadByContainer.setVisibility(View.VISIBLE);

            // The whole owner name becomes one clickable span from 0 to its length; the
            // LinkMovementMethod set below is what routes taps to onClick.
            SpannableString userName = new SpannableString(ownerName);
            ClickableSpan onUserClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The availability check runs at click time, not at bind time, because the
                    // network may drop after the name was shown. Offline data has a null owner id
                    // and is stopped here only while the service is unreachable.
                    if (!SeismicServiceMonitor.isServiceAvailable()){
                        UIViewUtils.showToast(getContext(),R.string.network_not_available);
                        return;
                    }
                    showProfileCard(docDetailInfo.getOwnerId(), docDetailInfo.getName());
                }

                // Draws the name in a fixed opaque color with an underline so it reads as a link.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF293F4D);
                    ds.setUnderlineText(true);
                }
            };
            userName.setSpan(onUserClick, 0, ownerName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A highlight color of 0 is fully transparent, so tapping the link leaves no colored
            // background.
            uploadBy.setHighlightColor(0);
            uploadBy.setText(userName);
            uploadBy.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            uploadByContainer.setVisibility(View.GONE);
        }

        // Made visible first because either branch below may hide it again when its date is empty;
        // without this, a row hidden by an earlier bind would stay hidden.
        dateContainer.setVisibility(View.VISIBLE);
        // blockingFirst waits on the calling main thread for the flag's first value. True shows
        // the version creation date under its label, false shows the publish time, and either way
        // an empty value hides the whole date row.
        if (FeatureFlagManager.get().enableVersionCreated(false).blockingFirst()) {
            modifiedTimeTips.setText(getString(R.string.detail_time_version_created));
            String dateCreated = docDetailInfo.getVersionDateCreated();
            if (!TextUtils.isEmpty(dateCreated)) {
                modifiedTime.setText(TimeUtils.formatPublish(dateCreated));
            } else {
                dateContainer.setVisibility(View.GONE);
            }
        } else {
            modifiedTimeTips.setText(getString(R.string.detail_time_published));
            String publishTime = docDetailInfo.getPublishTime();
            if (!TextUtils.isEmpty(publishTime)) {
                modifiedTime.setText(TimeUtils.formatPublish(publishTime));
            } else {
                dateContainer.setVisibility(View.GONE);
            }
        }

        // A format equal to the HTMLARCHIVEZIP name is shown as ZIP, other formats as they are.
        // Server data always leaves documentType null and offline data always leaves format null,
        // so the else branch serves the offline path.
        String format = docDetailInfo.getFormat();
        if (!TextUtils.isEmpty(format)) {
            if (format.equals(DocumentType.HTMLARCHIVEZIP.toString())) {
                fileType.setText(DocumentType.ZIP.toString());
            } else {
                fileType.setText(format);
            }
        } else {
            //假设离线时获取不到format , 则使用DocumentType来显示
            if(docDetailInfo.getDocumentType() == DocumentType.HTMLARCHIVEZIP){
                fileType.setText(DocumentType.ZIP.toString());
            }else{
                fileType.setText(docDetailInfo.getDocumentType().toString());
            }

        }

        // The size is a long count passed to Utility.calcDocumentSize for its display text.
        fileSize.setText(Utility.calcDocumentSize(docDetailInfo.getSize()));

        int majorVersion = docDetailInfo.getMajorVersion();
        int minorVersion = docDetailInfo.getMinorVersion();
        // Joined as major, dot, minor: major 2 and minor 5 show as 2.5, and 0 and 0 as 0.0.
        fileVersion.setText(majorVersion + "." + minorVersion);
        String originUrl = docDetailInfo.getOriginUrl();
        // A null or empty origin URL hides the link row; otherwise the raw URL is shown as text.
        if (TextUtils.isEmpty(originUrl)) {
            detailUrlContent.setVisibility(View.GONE);
        } else {
            detailUrlContent.setVisibility(View.VISIBLE);
            detailUrl.setText(originUrl);
        }
        CheckAndShowExpireDate(docDetailInfo.getVersionExpireOn());

        syncDescription(docDetailInfo);
    }

    /**
     * Rebuilds the custom property rows from the server list; a null or empty list hides the whole
     * panel.
     */
    private void syncCustomPropertiesPanel(ArrayList<EntityCustomViewProperty> list) {
        // The result can arrive after the fragment is detached, and getString below needs it
        // attached, so late results are dropped.
        if (!isAdded()) return;
        if (list == null || list.size() == 0) {
            docPropertyContent.setVisibility(View.GONE);
        } else {
            docPropertyContent.setVisibility(View.VISIBLE);
            // Cleared first so a repeated load replaces the rows instead of adding a second set.
            docProperty.removeAllViews();
            for (EntityCustomViewProperty property : list) {
                View customProperty = LayoutInflater.from(context).inflate(R.layout.detail_property_item, null);
                TextView propertyKey = (TextView) customProperty.findViewById(R.id.detail_property_item_key);
                // The key text comes from a format resource with the property name inserted.
                propertyKey.setText(String.format(getString(R.string.detail_property_key),property.getName()));
                TextView propertyValue = (TextView) customProperty.findViewById(R.id.detail_property_item_value);
                ArrayList<String> values = property.getValues();
                // Set on every row so links inside the HTML-rendered value can be tapped.
                propertyValue.setMovementMethod(LinkMovementMethod.getInstance());
                if (values.isEmpty()) {
                    propertyValue.setText("");
                } else {
                    // Several values are rendered from the list's toString, so values a and b
                    // become the text [a, b] before HTML parsing; a single value is parsed alone.
                    if (values.size() > 1) {
                        propertyValue.setText(new HtmlSpanner().fromHtml(values.toString()));
                    } else {
                        propertyValue.setText(new HtmlSpanner().fromHtml(values.get(0)));
                    }
                }
                docProperty.addView(customProperty);
            }
        }
    }

    /**
     * Requests custom properties on the io thread and hands the list to syncCustomPropertiesPanel
     * on the main thread; AutoDispose ends the subscription with the fragment lifecycle so no
     * callback reaches a destroyed view.
     */
    @SuppressLint("AutoDispose")
    private void syncDCCustomProperties(UserContext cloudAuthModel, String docProfileVersionId, String fullPath) {
        // Each call builds its own repository from the user's credential.
        RepoZenvoVia repoZenvoVia = new RepoZenvoVia(cloudAuthModel.getCredential());
        // Errors are only logged in this subscribe, so a failed request leaves the panel as it was
        // laid out.
        repoZenvoVia.customProperties(docProfileVersionId, fullPath, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(list -> syncCustomPropertiesPanel(list), Throwable::printStackTrace);
    }

    /**
     * Loads the document from the server, converts it through DataMapper.toDetailInfo and then
     * ViewInfoConvert, and binds the result with syncBasic.
     */
    private void syncDCDoc(UserContext cloudAuthModel, String docProfileVersionId, String fullPath) {
        RepoZenvoVia repoZenvoVia = new RepoZenvoVia(cloudAuthModel.getCredential());
        // subscribeOn moves the source to the io thread, so both map steps run there; observeOn
        // moves only onNext and onError to the main thread, where views may be touched.
        repoZenvoVia.getDocumentInfo(docProfileVersionId, fullPath, true)
                .map(DataMapper::toDetailInfo)
                .subscribeOn(Schedulers.io())
                .map(ViewInfoConvert::convertToUIDCViewInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<UIDCViewInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull UIDCViewInfo doc) {
                        // A result without an id is skipped and leaves the rows as laid out.
                        if (doc.getId() == null) return;
                        syncBasic(doc);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Shows a toast for errors Utility recognizes, then logs the stack trace;
                        // the rows stay as they were.
                        Utility.showToastForKnownError(e,false);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Hides the expandable description for null or empty text; otherwise makes it visible and
     * fills it with setContent.
     */
    private void syncDescription(UIDCViewInfo docDetailInfo) {
        String description = docDetailInfo.getDescription();
        if (TextUtils.isEmpty(description)) {
            contentDescription.setVisibility(View.GONE);
        } else {
            contentDescription.setVisibility(View.VISIBLE);
            contentDescription.setContent(description);
        }
    }

    /**
     * 将滚动区域的底部边距设为两个高度之和
     */
    public void changeViewLocation(int keyHeight, int chooseActionHeight){
        // Does nothing before the first onCreateView. The scroll view is looked up if not yet
        // found, and its params are cast to LinearLayout.LayoutParams, which needs a LinearLayout
        // parent. Only the bottom margin carries the sum and the other three become 0, so heights
        // 300 and 120 give a 420 pixel bottom margin.
        if (view != null){
            if (viewScrollContent == null){
                viewScrollContent = view.findViewById(R.id.dc_view_scroll_content);
            }
            LinearLayout.LayoutParams scrollLayoutParams = (LinearLayout.LayoutParams)viewScrollContent.getLayoutParams();
            scrollLayoutParams.setMargins(0,0,0,keyHeight + chooseActionHeight);
            viewScrollContent.setLayoutParams(scrollLayoutParams);
        }
    }

    /**
     * 将滚动区域的底部边距设为两个高度之和
     */
    public void resetViewLocation(int keyHeight, int chooseActionHeight){
        // Same steps as changeViewLocation; heights 0 and 0 bring the bottom margin back to 0.
        if (view != null){
            if (viewScrollContent == null){
                viewScrollContent = view.findViewById(R.id.dc_view_scroll_content);
            }
            LinearLayout.LayoutParams scrollLayoutParams = (LinearLayout.LayoutParams)viewScrollContent.getLayoutParams();
            scrollLayoutParams.setMargins(0,0,0,keyHeight + chooseActionHeight);
            viewScrollContent.setLayoutParams(scrollLayoutParams);
        }
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Kept for the router call and for property row inflation.
        this.context = ctx;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // With no arguments all three fields stay null and syncData takes the server path with a
        // null id and path.
        Bundle bundle = getArguments();
        if (bundle == null) return;
        profileVersionId = bundle.getString("intent_document_doc_center_profile_version_id");
        docFullPath = bundle.getString("intent_document_doc_center_full_path");
        // Present only for offline instances; null for newInstance.
        docNode = (DocShowViewData) bundle.getSerializable("intent_offline_doc_center_document");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates with attachToRoot false, since the container attaches it; later
        // calls return the same cached hierarchy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_dc_doc_view_info, container, false);
            return view;
        } else {
            return view;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregisters once and clears the field so a second call does nothing.
        if (localBroadcastReceivers != null){
            localBroadcastReceivers.unregisterAll();
            localBroadcastReceivers = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Widgets are found in the cached field rather than the parameter; both refer to the view
        // returned by onCreateView.
        uploadBy = this.view.findViewById(R.id.dc_upload_by);
        uploadByContainer = this.view.findViewById(R.id.upload_by_container);
        dateContainer = this.view.findViewById(R.id.date_container);
        fileType = this.view.findViewById(R.id.dc_file_type);
        fileVersion = this.view.findViewById(R.id.dc_file_version);
        modifiedTime = this.view.findViewById(R.id.dc_file_modified);
        modifiedTimeTips = this.view.findViewById(R.id.dc_file_modified_tv);
        contentDescription = this.view.findViewById(R.id.dc_content_description);
        fileSize = this.view.findViewById(R.id.dc_file_size);
        detailUrl = this.view.findViewById(R.id.dc_detail_url);
        detailUrlContent = this.view.findViewById(R.id.dc_detail_url_content);
        docExpireContent = this.view.findViewById(R.id.doc_expire_layout);
        docPropertyContent = this.view.findViewById(R.id.doc_property_content);
        docProperty = this.view.findViewById(R.id.doc_property);
        docExpireDate = this.view.findViewById(R.id.doc_expire_date);
        docProperty = this.view.findViewById(R.id.doc_property);
        viewScrollContent = this.view.findViewById(R.id.dc_view_scroll_content);

        // The description hint takes the theme's custom color.
        contentDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());

        // Runs after all widget lookups, since syncBasic and the property panel write into them.
        syncData();
    }

    /**
     * 设置视图查看接口
     *
     * @param viewInfo 接口
     */
    public void setViewInformation(DCViewInformation viewInfo) {
        // Must be set before data arrives to get the icon call for that load; the reference is
        // held until replaced.
        viewInformation = viewInfo;
    }

    /**
     * Needs a user context, else it does nothing. Without an offline node (newInstance), the
     * document and the custom properties load from the server in parallel; with one
     * (newOfflineInstance), the node is shown.
     */
    public void syncData() {
        UserContext cloudAuthModel = getUserContext();
        if (cloudAuthModel == null) return;

        if (docNode == null) {
            // The two requests run independently, so either may finish first; the property panel
            // does not depend on the document result.
            syncDCDoc(cloudAuthModel, profileVersionId, docFullPath);

            syncDCCustomProperties(cloudAuthModel, profileVersionId, docFullPath);
        } else {
            // The offline node is converted and bound at once on the calling thread; it skips the
            // id check done for server results, since the conversion sets the id null.
            syncBasic(ViewInfoConvert.convertToUIDCViewInfo(docNode));
        }
    }

    /**
     * Host callback invoked from syncBasic with the bound document when a callback is set and the
     * service is reachable.
     */
    public interface DCViewInformation {
        void viewIcon(UIDCViewInfo docDetailInfo);
    }
}
