/*
 * Shows the details of one workspace document that arrives as a serialized extra, and lets the
 * user open it. onCreate binds the views and fills them from that basic record. It then runs
 * LoadPersonalDocumentDetail on an IO-bound worker, which stores the fetched DocumentDetailInfo
 * and posts message 0 to _handler; the handler callback then calls refreshUI to draw thumbnails,
 * custom properties, the URL and the expiry date. A local broadcast, or a RESULT_OK for request
 * code 0, can also replace documentDetailInfo and redraw. The right title-bar text opens the
 * document through OpenDocTask once storage permission is granted.
 */
package com.jalvovel.zenvovia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.logtrack.UserActionLogManager;
import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.expandable.ExpandTextView;
import com.zenvovia.common.view.sliding.SlidingHorizontalLayout;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.jalvovel.zenvovia.business.DocumentDetailInfo;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.appbar.TitleBarStyle2;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;
import com.jalvovel.zenvovia.workspace.R;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * mAppBar is inherited and is cast to TitleBarStyle2 in several places, so the layout's app bar
 * must be that type or those casts throw ClassCastException.
 */
public class WSDocDetailActivity extends BaseActivity {

    private Context context;
    /**
     * Basic record read from the "intent_explorer_content" extra in onCreate; InitView and the
     * open action read it directly.
     */
    private ViewBindDataDoc documentData;
    private TextView detailTimeTxt;
    private TextView detailTime;
    private TextView detailFormat;
    private TextView detailSize;
    private TextView detailExpire;
    private TextView url;
    private ExpandTextView detailDescription;
    private LinearLayout descriptionLayout;
    private LinearLayout urlLayout;
    private LinearLayout mProcessBarLayout;
    private SlidingHorizontalLayout horizontalLayout;
    private LinearLayout versionLayout;
    private LinearLayout propertyLayout;
    private LinearLayout propertyContentLayout;
    private LinearLayout expireLayout;
    /**
     * Sent back under "intent_result_document_edit" whenever the screen closes through
     * backToActivity.
     */
    private boolean isEdit = false;

    /**
     * Hides the expiry row for a null or empty string; otherwise it parses the server-side date
     * string and shows it as month/day/year in the device locale. InitView calls it with the basic
     * record, and refreshUI calls it again with the detail record, so the later value is what
     * stays on screen.
     */
    private void CheckAndShowExpireDate(String expireDate) {
        if (TextUtils.isEmpty(expireDate)) {
            this.expireLayout.setVisibility(View.GONE);
            return;
        } else {
            this.expireLayout.setVisibility(View.VISIBLE);
        }

        Date VersionExpirationDate = DateUtil.dateFromServerSideDateStr(expireDate);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        detailExpire.setText(sdf.format(VersionExpirationDate));
    }

    /**
     * Hides the whole description block rather than showing an empty expandable text when there is
     * no description.
     */
    private void InitDescriptionView() {
        if (TextUtils.isEmpty(documentData.getDescription())) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            detailDescription.setContent(documentData.getDescription());
        }
    }

    /**
     * Looks up every view and sets up the rows that depend only on the document type. It must run
     * after setContentView and after documentData is set, because findViewById and the type switch
     * depend on both.
     */
    private void InitView() {
        ((TitleBarStyle2)this.mAppBar).setRightText(getString(R.string.detail_activity_open_document));
        this.detailTimeTxt = findViewById(R.id.detail_time_txt);
        this.detailTime = findViewById(R.id.detail_time);
        this.detailFormat = (TextView) findViewById(R.id.detail_format);
        this.detailSize = (TextView) findViewById(R.id.detail_size);
        this.detailDescription = (ExpandTextView)findViewById(R.id.detail_description);
        this.detailExpire = (TextView) findViewById(R.id.detail_expire);
        descriptionLayout = (LinearLayout) findViewById(R.id.detail_description_layout);
        url = (TextView)findViewById(R.id.detail_url);
        mProcessBarLayout = (LinearLayout)findViewById(R.id.detail_thumbnails_loading);
        ProgressBar thumbnailLoadingBar = (ProgressBar)findViewById(R.id.detail_thumbnails_loading_bar);
        horizontalLayout = (SlidingHorizontalLayout)findViewById(R.id.detail_thumbnails_viewer);
        versionLayout = (LinearLayout)findViewById(R.id.detail_version_layout);
        propertyLayout = (LinearLayout)findViewById(R.id.detail_property);
        propertyContentLayout = (LinearLayout)findViewById(R.id.detail_property_content);
        urlLayout = (LinearLayout)findViewById(R.id.detail_url_layout);
        expireLayout = (LinearLayout)findViewById(R.id.detail_expire_layout);
        detailDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());
        // A null type is mapped to UNKNOWN because switching on a null enum throws
        // NullPointerException. URL documents show the URL row and a URL placeholder thumbnail.
        // The listed spreadsheet, ARF and EXE types get an unsupported placeholder. In both of
        // those cases the loading bar is hidden at once; for every other type it stays until the
        // handler's first message.
        switch (documentData.getDocumentType() == null ? DocumentType.UNKNOWN : documentData.getDocumentType()) {
            case URL: {
                this.urlLayout.setVisibility(View.VISIBLE);
                this.url.setText(documentData.getOriginUrl());
                horizontalLayout.setDefaultImageRes(R.mipmap.default_url_thumbnail);
                mProcessBarLayout.setVisibility(View.GONE);
                break;
            }
            case CSV:
            case XLS:
            case XLSX:
            case XLSM:
            case ARF:
            case EXE:{
                horizontalLayout.setDefaultImageRes(R.mipmap.default_unsupport_thumbnail);
                this.urlLayout.setVisibility(View.GONE);
                mProcessBarLayout.setVisibility(View.GONE);
                break;
            }
            default:
                this.urlLayout.setVisibility(View.GONE);
        }

        //复制URL地址
        urlLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(documentData.getOriginUrl());
                Toast.makeText(context,getString(R.string.detail_copy_url_success),Toast.LENGTH_LONG).show();
                return false;
            }
        });

        //设置加载进度条颜色
        thumbnailLoadingBar.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);

        // 隐藏历史版本
        this.versionLayout.setVisibility(View.GONE);
        CheckAndShowExpireDate(documentData.getVersionExpirationDate());

        // With no delivery option IDs, the "open document" text on the right is hidden.
        if (documentData.getDeliveryOptionIDs() == null) {
            ((TitleBarStyle2)this.mAppBar).setRightVisibility(View.GONE);
        }

        // Listeners are wired last, after the views they touch exist.
        syncEvent();
    }

    /**
     * Fills the fields that the basic record already has, then starts the background fetch for the
     * rest.
     */
    private void InitViewData() {
        if(documentData==null){
            return;
        }
        InitViewData_personal();
        loadDetail();
    }

    /**
     * Written by the worker thread, the broadcast receiver and onActivityResult; refreshUI and
     * onOpenWithClick read it. It is null until one of those sets it.
     */
    private DocumentDetailInfo documentDetailInfo;

    /**
     * The time label uses the "created" string, while the value is getLastModifiedDate parsed as
     * GMT and shown as month/day/year. HTMLARCHIVEZIP is displayed as ZIP; every other type shows
     * its own enum name.
     */
    private void InitViewData_personal() {
        this.mAppBar.setTitle(documentData.getName());
        this.detailTimeTxt.setText(getString(R.string.detail_time_created));
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        this.detailTime.setText(sdf.format(DateUtil.parseGMT2Date(documentData.getLastModifiedDate())));
        DocumentType type = documentData.getDocumentType() == null ? DocumentType.UNKNOWN : documentData.getDocumentType();
        if (type == DocumentType.HTMLARCHIVEZIP) {
            this.detailFormat.setText(DocumentType.ZIP.toString());
        }
        else {
            this.detailFormat.setText(type.toString());
        }
        this.detailSize.setText(calcDocumentSize());
        InitDescriptionView();
    }

    /**
     * Runs on the IO worker queued by loadDetail. A null result posts -1, which only makes the
     * handler hide the loading bar. On success, the server's origin URL is kept, the basic info is
     * replaced by documentData, and the URL is put back before message 0 asks for refreshUI. On an
     * exception, a toast is shown and no handler message is posted.
     */
    private void LoadPersonalDocumentDetail() {

        try {
            DocumentDetailInfo infoTemp = DocumentDetailInfo.getPersonalDocumentDetailInfo(this.getUserCredential(), documentData.getDocumentId(), documentData.getVersionId());
            if (infoTemp ==null) {
                this._handler.sendEmptyMessage(-1);
                return;
            }

            String originUrl = infoTemp.getOriginDocumentBasicInfo().getOriginUrl();
            documentDetailInfo = infoTemp;
            documentDetailInfo.setOriginDocumentBasicInfo(this.documentData);
            documentDetailInfo.getOriginDocumentBasicInfo().setOriginUrl(originUrl);

            Message message = new Message();
            message.what = 0;
            this._handler.sendMessage(message);
        } catch (Exception e) {
            Utility.printStackTraceForDebug(e, "LoadPersonal_Detail error->");

            if(!Utility.showToastForKnownError(e)) {
                UIViewUtils.showToast(this.getApplication(), e.getMessage());
            }
        }
    }

    /**
     * Uses a fresh Intent, so the result holds only the edit flag.
     */
    private void onBackClick(View view) {
        Intent intent = new Intent();
        backToActivity(intent);
    }

    /**
     * Always returns RESULT_CANCELED; the caller learns what happened only from the boolean extra.
     */
    private void backToActivity(Intent intent) {
        intent.putExtra("intent_result_document_edit", this.isEdit);
        setResult(RESULT_CANCELED, intent);
        finish();
    }



    /**
     * Each step up needs a value strictly above 1024. For example, 1536 bytes gives 1536/1024 =
     * 1.5 → "1.5KB", and 5242880 bytes gives 5120KB → "5.0MB". Exactly 1024 stays as "1024.0B",
     * because the long is formatted with the same one-decimal pattern.
     */
    private String calcDocumentSize() {
        long size = documentData.getSize();
        DecimalFormat df = new DecimalFormat("######0.0");

        if (size > 1024) {
            double sizeKB = (double) size / 1024.0;
            if (sizeKB > 1024) {
                double sizeMB = sizeKB / 1024.0;
                if (sizeMB > 1024) {
                    double sizeG = sizeMB / 1024.0;
                    return df.format(sizeG) + "G";
                }
                return df.format(sizeMB) + "MB";
            }
            return df.format(sizeKB) + "KB";
        }
        return df.format(size) + "B";
    }

    /**
     * Starts this screen with request code 0; onCreate reads back only "intent_explorer_content".
     */
    public static void gotoPage(final Activity activity, ViewBindDataDoc parentData,boolean intent_type) {
        Intent intent = new Intent(activity, WSDocDetailActivity.class);
        intent.putExtra("intent_explorer_content", parentData);
        intent.putExtra("intent_type",intent_type);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * The checks run in order: JSON and DEFAULT workspace documents are rejected with a toast.
     * Delivery options are filled from the detail record when the record has no IDs. Dynamic
     * workspace documents are rejected. Only after those checks is the action logged and storage
     * permission requested.
     */
    private void onOpenWithClick(View view){
        if(SeismicProductType.WorkSpace == documentData.getProductType()){
            if (documentData.getDocumentType() == DocumentType.JSON
                    || documentData.getDocumentType() == DocumentType.DEFAULT) {
                UIViewUtils.showToast(context,getString(R.string.format_not_support));
                return;
            }
        }
        if(documentData.getDeliveryOptionIDs()==null&&documentDetailInfo!=null){
            this.documentData.setDeliveryOptions(documentDetailInfo.getDeliver());
        }
        if (SeismicProductType.WorkSpace == documentData.getProductType() && documentData.isDynamic()){
            UIViewUtils.showToast(context,getString(R.string.livedoc_from_workspace_unsupported));
            return;
        }
        //打开方式回传
        UserActionLogger.instance().onUserAction(
                "file_info", "open_file", UserActionLogManager.getDocParams(documentData,SeismicProductType.WorkSpace));

        PermissionUtils.actionWithStoragePerm(this, new PermissionCallback() {
            @Override
            public void granted() {
                // The task gets document id, profile version id, version id and full path; it
                // starts only from the permission callback's granted().
                AsyncTaskInstrumentation.execute(new OpenDocTask(WSDocDetailActivity.this),new DocumentInfo(
        WSDocDetailActivity.this.documentData.getDocumentId(),
                        WSDocDetailActivity.this.documentData.getProfileVersionId(),
                        WSDocDetailActivity.this.documentData.getVersionId(), WSDocDetailActivity.this.documentData.getZenvoViaFullPath(), SearchAppType.WorkSpace));
            }
        });
    }

    /**
     * Only a RESULT_OK for request code 0 is handled: the returned detail replaces
     * documentDetailInfo and the screen is redrawn. A null intent or a wrong extra type throws
     * inside the try, and that exception is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0: {
                try {
                    DocumentDetailInfo documentDetailInfo = (DocumentDetailInfo) data.getSerializableExtra("intent_document_detail_data");
                    this.documentDetailInfo = documentDetailInfo;
                    refreshUI();
                } catch (Exception e) {
                }
                break;
            }
        }
    }

    /**
     * Passes the launching intent back, so the result carries its original extras as well as the
     * edit flag.
     */
    @Override
    public void onBackPressed(){
        Intent intent = getIntent();
        backToActivity(intent);
    }

    /**
     * Order matters: the layout must be set before InitView looks up views, and documentData must
     * be read before InitView and InitViewData use it. The receiver registered here is removed in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docdetailshow);
        context = this;
        Intent intent = getIntent();
        this.documentData = (ViewBindDataDoc) intent.getSerializableExtra("intent_explorer_content");

        InitView();
        InitViewData();
        registReciever();
    }

    /**
     * Handles messages from both the worker and the broadcast receiver. Any message hides the
     * loading bar, but only message 0 with a non-null detail triggers a redraw.
     */
    private UIHandler.Callback _handlerCallback = new UIHandler.Callback() {
        @Override
        public void onHandlerMessage(Object obejct, UIHandler handler, Message msg) {
            mProcessBarLayout.setVisibility(View.GONE);
            if (msg.what == 0 && documentDetailInfo != null) {
                refreshUI();
            }
        }
    };

    /**
     * Declared after _handlerCallback because field initializers run in textual order; declared
     * earlier, the callback passed here would still be null. Both the activity and the callback
     * are held through WeakReference.
     */
    private UIHandler _handler = new UIHandler(new WeakReference(this), new WeakReference(this._handlerCallback));

    /**
     * Queues the fetch as an IO-bound task so the network call stays off the calling thread.
     */
    private void loadDetail(){
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                LoadPersonalDocumentDetail();
            }
        });
    }
    /**
     * Redraws from documentDetailInfo and does nothing while it is null. Any exception becomes a
     * refresh-error toast plus a debug log.
     */
    private void refreshUI() {
        if (documentDetailInfo == null) {
            return;
        }

        try {
            // At most five thumbnails are shown: a list of 8 ids is copied down to its first 5.
            // Lists of 5 or fewer are passed as they are, and a null list leaves the images
            // unchanged, though the viewer is still made visible.
            ArrayList<String> diagramsTemp = documentDetailInfo.getContentThumbnailIds();

            if (diagramsTemp != null) {
                if (diagramsTemp.size() > 5) {
                    ArrayList<String> diagrams = new ArrayList<String>();
                    for (int i = 0; i < 5; i++) {
                        diagrams.add(diagramsTemp.get(i));
                    }
                    horizontalLayout.setImages(diagrams);
                }
                else if (diagramsTemp.size() == 1) {
                    horizontalLayout.setImages(diagramsTemp);
                }
                else {
                    horizontalLayout.setImages(diagramsTemp);
                }
            }
            horizontalLayout.setVisibility(View.VISIBLE);

            HashMap<String, ArrayList<String>> customProperties = documentDetailInfo.getCustProperties();

            // A null or empty map hides the section. Otherwise the container is cleared first, so
            // repeated refreshes do not stack duplicate rows.
            if (customProperties==null||customProperties.size() == 0) {
                propertyLayout.setVisibility(View.GONE);
            }
            else {
                propertyLayout.setVisibility(View.VISIBLE);
                propertyContentLayout.removeAllViews();

                for (Map.Entry<String, ArrayList<String>> entry : customProperties.entrySet()) {
                    View propertyItem = LayoutInflater.from(this).inflate(R.layout.ws_detail_property_item, null);
                    TextView itemKey = (TextView) propertyItem.findViewById(R.id.detail_property_item_key);
                    // The key goes through a format string resource, and its size is fixed at 14.
                    itemKey.setText(String.format(getString(R.string.detail_property_key),entry.getKey()));
                    itemKey.setTextSize(14.0f);

                    TextView itemValue = (TextView) propertyItem.findViewById(R.id.detail_property_item_value);
                    ArrayList<String> value = entry.getValue();

                    // LinkMovementMethod makes links in the HTML-rendered value clickable.
                    itemValue.setMovementMethod(LinkMovementMethod.getInstance());

                    // An empty list shows "". A single entry is rendered as HTML. Several entries
                    // are rendered from the list's toString, for example "[a, b]", so brackets and
                    // comma separators appear in the text.
                    itemValue.setText(value.isEmpty() ? "" :
                            value.size() > 1 ?
                                    new HtmlSpanner().fromHtml(value.toString()) :
                                    new HtmlSpanner().fromHtml(value.get(0)));
                    //if 不为空...... else ""

                    propertyContentLayout.addView(propertyItem);
                }
            }
            // The URL row and the expiry date are overwritten from the detail's basic info,
            // replacing what InitView showed.
            url.setText(documentDetailInfo.getOriginDocumentBasicInfo().getOriginUrl());
            CheckAndShowExpireDate(documentDetailInfo.getOriginDocumentBasicInfo().getVersionExpirationDate());
        }catch (Exception e){
            UIViewUtils.showToast(getApplication(), getString(R.string.tips_refresh_page_error));
            Utility.printStackTraceForDebug(e, "com.jalvovel.zenvovia.DocDetailActivity.refreshUI");
        }
    }

    /**
     * Applies a detail record pushed by local broadcast, in the same way as
     * LoadPersonalDocumentDetail. It also keeps the incoming favorite flag, which would otherwise
     * be lost when documentData replaces the basic info; the URL is kept for the same reason.
     */
    private BroadcastReceiver localReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.jalvovel.zenvovia.service.detailinfo_update")) {
                DocumentDetailInfo documentDetailInfo = (DocumentDetailInfo) intent.getSerializableExtra("request_data");
                DocumentDetailInfo infoTemp = documentDetailInfo;
                String originUrl = infoTemp.getOriginDocumentBasicInfo().getOriginUrl();
                WSDocDetailActivity.this.documentDetailInfo = infoTemp;
                //暂存个人文档 收藏状态
                boolean historyFavorite = WSDocDetailActivity.this.documentDetailInfo.getOriginDocumentBasicInfo().isFavorite();
                WSDocDetailActivity.this.documentDetailInfo.setOriginDocumentBasicInfo(WSDocDetailActivity.this.documentData);
                WSDocDetailActivity.this.documentDetailInfo.getOriginDocumentBasicInfo().setFavorite(historyFavorite);
                //暂存个人文档
                WSDocDetailActivity.this.documentDetailInfo.getOriginDocumentBasicInfo().setOriginUrl(originUrl);

                Message message = new Message();
                message.what = 0;
                WSDocDetailActivity.this._handler.sendMessage(message);
            }
        }
    };

    /**
     * Listens only for the detail-update action, and only on the app-local broadcast channel.
     */
    private void registReciever() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalvovel.zenvovia.service.detailinfo_update");

        LocalBroadcastManager.getInstance(this).registerReceiver(this.localReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered, so no update reaches a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.localReceiver);
    }
    /**
     * The left icon leaves the screen through onBackClick; the right text runs the open-document
     * checks.
     */
    private void syncEvent(){
        this.mAppBar.setLeftIconClickListener(this::onBackClick);
        ((TitleBarStyle2) this.mAppBar).setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenWithClick(v);
            }
        });
    }

}
