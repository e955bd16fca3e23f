/*
 * Shows a workspace document's details in a fragment built by newInstance from a serialized
 * WSDocInfoViewData. onViewCreated fills URL, type, revision, modified date, size and description
 * straight from that model. It then asks a RepoWorkSpace2 for the owner and creator names and,
 * when a feature flag is on, for custom properties, and fills those rows on the main thread. Icon
 * and name go to an optional WSViewInformation host instead of being shown here. A local broadcast
 * keeps the model's name current after a rename, and two public methods let the parent shift the
 * scroll area's bottom margin.
 */
package com.jalvovel.zenvovia.fragment.viewinfo;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.broadcast.BroadcastDocRenamed;
import com.zenvovia.common.broadcast.DocRenameEvent;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.DateTimeUseCase;
import com.zenvovia.common.view.expandable.ExpandTextView;
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.model.WSDocInfoViewData;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityWsProperty;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWS2File;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.CustomProperty;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;
import com.jalvovel.zenvovia.widget.tab.content.ContentScrollView;
import com.jalvovel.zenvovia.workspace.R;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.uber.autodispose.AutoDispose;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentWSDocViewInfo extends BaseFragment {

    private TextView uploadBy;
    private TextView creatorView;
    private Context context;
    private TextView fileType;
    private TextView fileVersion;
    private TextView modifiedTime;
    private TextView fileSize;
    private TextView detailUrl;
    private ExpandTextView contentDescription;
    private LinearLayout docPropertyContent;
    private LinearLayout docProperty;

    /**
     * Model read from the arguments in onCreate; every view method reads it, so it has to be set
     * before onViewCreated runs.
     */
    private WSDocInfoViewData docNode;

    /**
     * Optional host callback, used only in onViewCreated, so it only receives icon and name if it
     * is set before the view is created.
     */
    private WSViewInformation viewInformation;
    private LocalBroadcastReceivers localBroadcastReceivers;
    private RelativeLayout uploadByContainer;
    private RelativeLayout creatorContainer;
    private RelativeLayout detailUrlContent;

    /**
     * Public so the parent can reach it; it may still be null before onViewCreated, which is why
     * the margin methods look it up again.
     */
    public ContentScrollView viewScrollContent;
    /**
     * Root view inflated once and returned again on later onCreateView calls.
     */
    private View contentView;

    /**
     * Stores the model under the same key that onCreate reads; a fragment created without this
     * factory has no arguments, and onCreate would fail on them.
     */
    public static FragmentWSDocViewInfo newInstance(WSDocInfoViewData wsDocInfo) {
        FragmentWSDocViewInfo fragment = new FragmentWSDocViewInfo();
        Bundle args = new Bundle();
        args.putSerializable("intent_explorer_content", wsDocInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Renders the properties already on the model; only when that list is null or empty does it
     * fetch them by tenant and document id, and the response goes through
     * syncCustomPropertiesPanel.
     */
    private void syncCustomProperties() {
        if (docNode.getCustomProperties() == null || docNode.getCustomProperties().isEmpty()) {
            FragmentActivity activity = getActivity();
            // A detached fragment fetches nothing.
            if (activity == null) {
                return;
            }
            //添加提示
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(activity, getResources().getString(R.string.error_connection_lost_txt));
            }
            // The request is sent whether or not the service check above passed; the toast only
            // warns.
            UserCredential credential = getUserContext().getCredential();
            RepoWorkSpace2 repoWorkSpace2 = new RepoWorkSpace2(credential);
            repoWorkSpace2
                    .getCustomProperties(credential.getTenant(), docNode.getDocumentId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                    .subscribe((Consumer<ArrayList<CustomProperty>>) this::syncCustomPropertiesPanel, Throwable::printStackTrace);
        } else {
            syncCustomPropertiesPanel(docNode.getCustomProperties());
        }
    }

    /**
     * Null or empty hides the whole section; otherwise old rows are removed first so repeated
     * calls don't stack duplicates, and one inflated row is added per property.
     */
    private void syncCustomPropertiesPanel(List<CustomProperty> customProperties) {
        if (customProperties == null || customProperties.size() == 0) {
            docPropertyContent.setVisibility(View.GONE);
        } else {
            docPropertyContent.setVisibility(View.VISIBLE);
            docProperty.removeAllViews();
            for (CustomProperty customProperty : customProperties) {
                View layoutView = LayoutInflater.from(context).inflate(R.layout.ws_detail_property_item, null);
                TextView propertyKey = layoutView.findViewById(R.id.detail_property_item_key);
                // The key text is the property name put into the detail_property_key format
                // string.
                propertyKey.setText(String.format(getString(R.string.detail_property_key), customProperty.getName()));
                TextView propertyValue = layoutView.findViewById(R.id.detail_property_item_value);
                List<String> values = customProperty.getValues();
                // LinkMovementMethod makes links inside the rendered HTML clickable.
                propertyValue.setMovementMethod(LinkMovementMethod.getInstance());
                // No values gives blank text and one value is rendered as HTML; several values are
                // rendered from the list's toString, so values a and b show as [a, b] for a
                // standard list.
                propertyValue.setText(values.isEmpty() ? "" : values.size() > 1 ? new HtmlSpanner().fromHtml(values.toString()) : new HtmlSpanner().fromHtml(values.get(0)));
                docProperty.addView(layoutView);
            }
        }
    }

    /**
     * TextUtils.isEmpty covers both null and empty, and either one hides the expandable
     * description.
     */
    private void syncDescription(WSDocInfoViewData viewData) {
        String desc = viewData.getDescription();
        if (TextUtils.isEmpty(desc)) {
            contentDescription.setVisibility(View.GONE);
        } else {
            contentDescription.setVisibility(View.VISIBLE);
            contentDescription.setContent(desc);
        }
    }

    /**
     * Fetches the file entity by document id and fills the uploader and creator rows from its
     * owner and creator properties.
     */
    @SuppressLint("AutoDispose")
    private void syncUploadByName() {
        FragmentActivity activity = getActivity();
        // A detached fragment sends no request.
        if (activity == null) {
            return;
        }
        //添加提示
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(activity, getResources().getString(R.string.error_connection_lost_txt));
        }
        RepoWorkSpace2 work = new RepoWorkSpace2(getUserContext().getCredential());
        work.getFile(docNode.getDocumentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntityWS2File>() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EntityWS2File newBoclientFile) {
                        // Full name wins, then short name; if both are empty the row is hidden, so
                        // an empty full name with name X shows X.
                        String uploadBy = "";
                        EntityWsProperty ownerProperty = newBoclientFile.getOwner();
                        //如果有全称就直接用全称 日常还有名称的话就用名称
                        if (!TextUtils.isEmpty(ownerProperty.getFullName())) {
                            uploadBy = ownerProperty.getFullName();
                        } else if (!TextUtils.isEmpty(ownerProperty.getName())) {
                            uploadBy = ownerProperty.getName();
                        }

                        if (!TextUtils.isEmpty(uploadBy)) {
                            uploadByContainer.setVisibility(View.VISIBLE);
                            // Qualified with the class because the local uploadBy string shadows
                            // the TextView field.
                            FragmentWSDocViewInfo.this.uploadBy.setText(uploadBy);
                        } else {
                            uploadByContainer.setVisibility(View.GONE);
                        }

                        // Same choice for the creator: full name, then name, else the creator row
                        // is hidden.
                        String creatorName = "";
                        EntityWsProperty creatorProperty = newBoclientFile.getCreator();
                        if (!TextUtils.isEmpty(creatorProperty.getFullName())) {
                            creatorName = creatorProperty.getFullName();
                        } else if (!TextUtils.isEmpty(creatorProperty.getName())) {
                            creatorName = creatorProperty.getName();
                        }

                        if (!TextUtils.isEmpty(creatorName)) {
                            creatorContainer.setVisibility(View.VISIBLE);
                            creatorView.setText(creatorName);
                        } else {
                            creatorContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sets the scroll area's bottom margin to scrollY + maxBottomHeight, so 120 and 60 give 180
     * px; before the root view has been inflated it does nothing.
     */
    public void changeViewLocation(int scrollY, int maxBottomHeight) {
        if (contentView != null) {
            if (viewScrollContent == null) {
                viewScrollContent = contentView.findViewById(R.id.ws_view_scroll_content);
            }

            // The cast expects the scroll view's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewScrollContent.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, scrollY + maxBottomHeight);
            viewScrollContent.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the LayoutInflater used when custom property rows are built.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same key that newInstance writes; getArguments() is only non-null when the fragment came
        // from that factory.
        docNode = (WSDocInfoViewData) getArguments().get("intent_explorer_content");

        // The guard registers the rename receiver once per instance; onDestroy clears it, so a
        // later onCreate registers a fresh one.
        if (localBroadcastReceivers==null){
            localBroadcastReceivers=new LocalBroadcastReceivers(getContext());
            localBroadcastReceivers.register("com.jalvovel.zenvovia.workspace.operation.ContentRenameController.BroadcastDocRenamed", new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    DocRenameEvent docRenameEvent = BroadcastDocRenamed.getRequestOption(intent);
                    // Only the model's name changes here; nothing on screen is refreshed and the
                    // host is not called again.
                    if (docNode!=null){
                        docNode.setName(docRenameEvent.getName());
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached root keeps the inflated tree and its filled values when the view is
        // created again; attachToRoot is false so the framework attaches it.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_ws_doc_view_info, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters every receiver and drops the holder so that no broadcast reaches a destroyed
        // fragment.
        if (localBroadcastReceivers!=null){
            localBroadcastReceivers.unregisterAll();
            localBroadcastReceivers=null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lookups go through the cached contentView, which is the same view that onCreateView
        // returned.
        uploadBy = contentView.findViewById(R.id.upload_by);
        uploadByContainer = contentView.findViewById(R.id.upload_by_container);
        creatorView = contentView.findViewById(R.id.creator_value_tv);
        creatorContainer = contentView.findViewById(R.id.creator_layout);
        fileType = contentView.findViewById(R.id.file_type);
        viewScrollContent = contentView.findViewById(R.id.ws_view_scroll_content);
        fileVersion = contentView.findViewById(R.id.file_version);
        modifiedTime = contentView.findViewById(R.id.file_modified);
        fileSize = contentView.findViewById(R.id.file_size);
        detailUrl = contentView.findViewById(R.id.detail_url);
        detailUrlContent = contentView.findViewById(R.id.detail_url_content);
        contentDescription = contentView.findViewById(R.id.ws_content_description);
        docPropertyContent = contentView.findViewById(R.id.ws_doc_property_content);
        docProperty = contentView.findViewById(R.id.ws_doc_property);
        // The description's hint uses the theme's custom color.
        contentDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());
        // The URL row is shown only when the model has a non-empty URL.
        if (TextUtils.isEmpty(docNode.getUrl())) {
            detailUrlContent.setVisibility(View.GONE);
        } else {
            detailUrlContent.setVisibility(View.VISIBLE);
            detailUrl.setText(docNode.getUrl());
        }

        DocumentType docType = docNode.getDocumentType();
        // Archive and static JSON documents are labelled with the generic ZIP and JSON names;
        // every other type uses its own toString.
        if (docType == DocumentType.HTMLARCHIVEZIP) {
            fileType.setText(DocumentType.ZIP.toString());
        } else if (docType == DocumentType.STATIC_JSON) {
            fileType.setText(DocumentType.JSON.toString());
        } else {
            fileType.setText(docType.toString());
        }

        // The revision text is set only for a positive version number; null or zero leaves the
        // layout's default.
        if (docNode.getVersionNumber() != null && docNode.getVersionNumber() > 0) {
            fileVersion.setText(getString(R.string.revision, docNode.getVersionNumber()));
        }

        // The pattern gives the abbreviated month, a two-digit day and a four-digit year in the
        // device locale, applied by DateTimeUseCase to the last-modified value.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        DateTimeUseCase useCase = new DateTimeUseCase();
        String dateStr = useCase.invoke(docNode.getLastModifiedDate(), simpleDateFormat);
        modifiedTime.setText(dateStr);
        fileSize.setText(Utility.calcDocumentSize(docNode.getSize()));

        // The icon is forwarded only when a positive resource id was found and a host has been
        // set.
        int iconValue = ViewBindDataDoc.getResourceIdByType(docNode.getDocumentType(), true);
        if (iconValue > 0 && viewInformation != null) {
            viewInformation.viewIcon(iconValue);
        }

        String displayName = docNode.getName();
        // An empty name is not sent to the host.
        if (!TextUtils.isEmpty(displayName) && viewInformation != null) {
            viewInformation.viewName(displayName);
        }
        syncDescription(docNode);
        // When offline, the owner and creator rows are hidden rather than fetched.
        if (SeismicServiceMonitor.isServiceAvailable()) {
            syncUploadByName();
        } else {
            uploadByContainer.setVisibility(View.GONE);
            creatorContainer.setVisibility(View.GONE);
        }
        // blockingFirst waits on the calling thread for the flag's first value before deciding
        // whether to load custom properties.
        if (FeatureFlagManager.get().enableWorkspaceCustomProperties().blockingFirst()) {
            syncCustomProperties();
        }

    }

    /**
     * Sets the bottom margin to the sum of the two heights, so 40 and 60 give 100 px; like
     * changeViewLocation, it needs the root view to exist.
     */
    public void resetViewLocation(int maxBottomHeight1, int maxBottomHeight) {
        if (contentView != null) {
            if (viewScrollContent == null) {
                viewScrollContent = contentView.findViewById(R.id.ws_view_scroll_content);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewScrollContent.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, maxBottomHeight1 + maxBottomHeight);
            viewScrollContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Must be called before onViewCreated for the icon and the name to reach the host.
     */
    public void setViewInformation(WSViewInformation viewInformation) {
        this.viewInformation = viewInformation;
    }

    /**
     * Host callback that receives the document icon's resource id and its display name.
     */
    public interface WSViewInformation {
        void viewIcon(int iconValue);

        void viewName(String displayName);
    }


}
