/*
 * Shows one article document full screen, with a slide-up bottom sheet that holds details and
 * reviews tabs and a row of round buttons for info, favorite, more (delivery and copy link) and
 * offline download. On create, the launch intent is first tried as a universal link or push
 * message and handed on. Otherwise a DocShowViewData is read from the extras and the views are
 * bound. The "type" extra then picks the load path: decrypt the stored file on a background task
 * (and for JSON also unzip it), or show online content directly. Worker results reach the UI
 * thread as UIHandler messages that install the viewer fragment. Sheet offsets are measured after
 * window focus and rebuilt on rotation, broadcast receivers keep the offline button in step with
 * downloads, and onDestroy unregisters them and deletes decrypted files unless the document was
 * handed off.
 */
package com.jalvovel.zenvovia.domain.docshow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.CommonActions;
import com.zenvovia.common.api.FromUniversalLinkService;
import com.zenvovia.common.broadcast.DocRenameEvent;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.keyboard.SoftKeyBoardListener;
import com.zenvovia.common.link.SMActionUniversalLink;
import com.zenvovia.common.link.SMContentUniversalLink;
import com.zenvovia.common.link.UniversalLinkFactory;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.model.DocShowModelUtils;
import com.zenvovia.common.model.DocShowViewData;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionDeniedCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.permission.StoragePermissionCallback;
import com.zenvovia.common.push.PushMsg;
import com.zenvovia.common.util.DocumentUtil;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.util.PType2FType;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.ContentListViewType;
import com.zenvovia.common.view.IDocumentRenameView;
import com.zenvovia.common.view.expandable.ExpandDescriptionView;
import com.zenvovia.common.view.loading.ImageType;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.zenvovia.common.view.tab.adapter.TabFragmentAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.SplashActivity;
import com.jalvovel.zenvovia.business.DefaultFileEncryptor;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.ShareFileStore;
import com.jalvovel.zenvovia.business.datamodel.DocNodeHelper;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.deliver.DocDelivery;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.Runnable2;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.util.BitmapUtils;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DiskSpaceChecker;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.push.ArticlePushMsg;
import com.jalvovel.zenvovia.push.PushManager;
import com.jalvovel.zenvovia.push.WorkSpacePushMsg;
import com.jalvovel.zenvovia.push.log.PNLogger;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.content.RequestFavorite;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityFavorites;
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter;
import com.jalvovel.zenvovia.widget.EllipsizeTextView;
import com.jalvovel.zenvovia.widget.StatusBarLifeCycleObserver;
import com.jalvovel.zenvovia.widget.progress.CircularProgressBar;
import com.jalvovel.zenvovia.widget.scroll.ScrollContentLayout;
import com.jalvovel.zenvovia.widget.tab.layout.CustomerTabLayout;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.DocShowPathProvider;
import com.jalvovel.docshow.api.DocShowContext;
import com.jalvovel.docshow.article.ArticleViewHelper;
import com.jalvovel.docshow.article.feature.FragmentArticleReviews;
import com.jalvovel.docshow.article.feature.FragmentArticleViewInfo;
import com.jalvovel.docshow.article.v1.ArticleV1ViewerViewData;
import com.jalvovel.docshow.article.v1.DCArticleViewerFragment;
import com.jalvovel.docshow.htmlzip.DCArticleContentViewerFragment;
import com.jalvovel.docshow.htmlzip.HtmlZipViewerViewData;
import com.jalvovel.docshow.utils.ZipControl;
import com.jalvovel.docshow.webview.EntityStrategy;
import com.jalvovel.docshow.webview.ISMUniversalLinkOpenCallbackView;
import com.jalvovel.offline.DocOfflineManager;

import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Besides being the viewer screen, the activity serves as click listener for every round button,
 * receives rename results, answers universal-link open callbacks from the web content, and opens
 * delivery when the viewer fragment asks for it.
 */
@Instrumented
public class DCArticleContentViewerActivity extends BaseActivity implements View.OnClickListener, IDocumentRenameView, BaseViewerFragment.FullScreenCallBack, ISMUniversalLinkOpenCallbackView, BaseViewerFragment.OpenDeliveryListener {

    private static final String TAG = "ArticleContentViewerActivity";

    private FrameLayout articleHeadContent;
    // 置顶view
    private View referencePoint, referencePointTop;
    /**
     * Bottom sheet with three statuses: EXIT sits at the exit offset (MINI_OFFSET), OPENED is
     * reached through setToOpen, and CLOSED through setToClosed. Its min offset is the title
     * height and its max offset is half the screen, both set in syncDcContentState.
     */
    public ScrollContentLayout articleScrollContent;
    /**
     * Each round button is an ImageView "content" circle inside a CardView shadow, with a separate
     * icon ImageView on top; articleIconStatus swaps the icon and the circle together.
     */
    private CardView articleInformationContentShadow;
    private ImageView articleInformationContent, articleInformationIcon, closeDocViewer;
    private CardView articleFavoriteContentShadow;
    private ImageView articleFavoriteContent, articleFavoriteIcon;
    private CardView articleMoreContentShadow;
    private ImageView articleMoreContent, articleMoreIcon;
    private CardView articleOfflineContentShadow;
    private ImageView articleOfflineContent, articleOfflineIcon;
    /**
     * Progress is set in percent from the downloading_progress broadcast, so a fraction of 0.42
     * shows as 42.
     */
    private CircularProgressBar articleOfflineProgress;
    private ViewPager articleViewPager;
    private CustomerTabLayout articleTabLayout;
    private ImageView articleFormatIcon;
    private EllipsizeTextView articleFileName;
    private LinearLayout articleScrollHeader;
    private ImageView closeDcViewer;
    private ExpandDescriptionView articleDescription;

    /**
     * Both stay null until showBottomBar builds the tabs, so every listener that moves them checks
     * for null first; articleViewInfo stays null when the description feature flag is on.
     */
    private FragmentArticleViewInfo articleViewInfo;
    private FragmentArticleReviews articleReviews;
    /**
     * Both are filled as a side effect of currentDocumentWasOffline from the download record, and
     * removeOffline uses them to delete local files.
     */
    private String docId;
    private String docShowId;
    /**
     * Read from the "type" extra; it picks the load path in syncView, marks the document as from
     * the library when non-null, and when non-null makes onDestroy delete decrypted and shared
     * files.
     */
    private String type;
    /**
     * The viewer fragment on screen; it is the same object as zipViewerFragment or
     * articleFragment, and clearMain removes it before a new one is added.
     */
    private BaseViewerFragment fragment;
    private FragmentManager fragmentManager;
    private DCArticleContentViewerFragment zipViewerFragment;
    private DCArticleViewerFragment articleFragment;
    /**
     * Path of the decrypted original, written by the background decrypt task and later passed to
     * DeliverController; it is still null if delivery opens before decryption has run.
     */
    private String orgPath;
    /**
     * Null until syncShowArticle reads it from the extras; most methods dereference it without a
     * check, so they must run only after that succeeds.
     */
    private DocShowViewData docNode;
    /**
     * Extra key under which a PushMsg arrives; handleUriJumpOpen reads it.
     */
    public static final String EXTRA_PUSH_MSG = "DocShowActivity.EXTRA_PUSH_MSG";
    /**
     * Non-null when opened from a push; openDocInCurrentActivityInstance reuses this instance only
     * in that case.
     */
    private PushMsg pushMsg;


    private View rootLayout;
    private boolean editOption = false;

    /**
     * Starts as the app-wide exit offset in syncView, then calculateBottomBar replaces it with the
     * measured gap between the two reference views; it becomes the sheet's exit offset and
     * minDistance.
     */
    public int MINI_OFFSET = 0;

    // 视图状态
    private int viewHeight;
    /**
     * Last sheet scroll progress; the tab and keyboard listeners act only when it equals exactly
     * 1.
     */
    private float progress;

    // 屏幕高度
    private int screenHeight = 0;

    // 触发滚动获取的滚动距离
    private int scrollDistance = 0;

    // 动画变化的距离
    private int distance = 0;

    // 最小的距离
    private int minDistance = 0;

    /**
     * Delays for the Handler posts: DELAY_TIME after a rotation, NORMAL_DELAY_TIME after a focus
     * change, both long enough for layout to settle before views are measured.
     */
    private final static int DELAY_TIME = 1000;
    private final static int NORMAL_DELAY_TIME = 500;
    public static final int TRANS_Y_OFFSET = 200;
    /**
     * Set when the info button forces portrait from landscape; syncDcContentState then opens the
     * sheet at once, and resetOrientation clears it 5 seconds after the switch.
     */
    private boolean landscapeToPortrait = false;

    // 横竖屏切换需要重新计算一遍点位
    private boolean calculate = false;

    /**
     * Moves the tab fragments' headers as the sheet is dragged and updates the info button once a
     * drag settles.
     */
    ScrollContentLayout.OnScrollChangedListener scrollChangedListener = new ScrollContentLayout.OnScrollChangedListener() {

        @Override
        public void onChildScroll(int top) {

        }

        @Override
        public void onScrollProgressChanged(float currentProgress) {
            progress = currentProgress;
            // Negative progress is ignored. With viewHeight 200, screenHeight 2000 and progress
            // 0.25, the header translation is 200 * 0.75 = 150 and scrollDistance is 2000 * 0.5 *
            // 0.25 = 250.
            if (currentProgress >= 0) {
                //按照百分比来控制头部View在处于exit状态时的显示情况
                int headViewTranslation = (int) (viewHeight * (1 - progress));
                //计算滚动的距离
                scrollDistance = (int) (screenHeight * 0.5 * currentProgress);

                if (articleViewInfo != null) {
                    //设置头部View的显示位置
                    articleViewInfo.changeViewLocation(scrollDistance, headViewTranslation);
                }

                if (articleReviews != null) {
                    articleReviews.changeViewLocation(scrollDistance, headViewTranslation);
                }
            }
        }

        @Override
        public void onScrollFinished(ScrollContentLayout.Status currentStatus) {
            // EXIT shows the normal icon on a blurred gray circle; OPENED and CLOSED both show the
            // pressed icon on a white circle.
            if (currentStatus.equals(ScrollContentLayout.Status.EXIT)) {
                articleIconStatus(articleInformationIcon, R.mipmap.dc_information_normal, articleInformationContent, R.mipmap.dc_gary_circle);
            }

            if (currentStatus.equals(ScrollContentLayout.Status.OPENED)) {
                articleIconStatus(articleInformationIcon, R.mipmap.dc_information_presed, articleInformationContent, R.mipmap.dc_white_circle);
            }

            if (currentStatus.equals(ScrollContentLayout.Status.CLOSED)) {
                articleIconStatus(articleInformationIcon, R.mipmap.dc_information_presed, articleInformationContent, R.mipmap.dc_white_circle);
            }
        }
    };

    /**
     * Message "what" codes for _handler: jsonTAG means decrypted and still to unzip, articleTAG
     * and unZipTAG mean ready to show, and ERROR closes the screen. BLUR_RADIUS is the blur used
     * for every gray circle.
     */
    private static final int ERROR = 2;
    private static final int articleTAG = 6;
    private static final int unZipTAG = 8;
    private static final int jsonTAG = 9;
    private static final int BLUR_RADIUS = 8;

    /**
     * Runs on the UI thread for messages posted by the worker tasks. It returns early while
     * fragmentManager is null, that is, before syncView has reached the point where it is set.
     */
    private UIHandler.Callback _handlerCallback = new UIHandler.Callback() {
        @Override
        public void onHandlerMessage(Object owner, UIHandler handler, Message msg) {
            if (fragmentManager == null) {
                return;
            }
            switch (msg.what) {
                case jsonTAG:
                    // For JSON the decrypted preview path is unzipped next, so this case starts a
                    // second background task instead of showing anything.
                    UnZipContent((String) msg.obj);
                    break;
                case articleTAG:
                    LoadingProgress.dismissLoadingProgress();
                    String articleContentPath = (String) msg.obj;
                    showNewsCenterArticle(articleContentPath);
                    // The menu callback is set again here because showNewsCenterArticle has just
                    // replaced the fragment.
                    if (fragment != null)
                        fragment.setOnMenuButtonClicked(DCArticleContentViewerActivity.this);
                    break;
                case unZipTAG:
                    LoadingProgress.dismissLoadingProgress();
                    String htmlZipContentPath = (String) msg.obj;
                    showNewsCenterZip(htmlZipContentPath);
                    if (fragment != null) {
                        fragment.setOnMenuButtonClicked(DCArticleContentViewerActivity.this);
                    }
                    break;
                case ERROR:
                    LoadingProgress.dismissLoadingProgress();
                    // obj is null when the error came from sendEmptyMessage, so the generic
                    // open_failed text is shown instead.
                    Object errorMessage = msg.obj;
                    if (errorMessage != null) {
                        UIViewUtils.showToast(DCArticleContentViewerActivity.this, (String) errorMessage);
                    } else {
                        UIViewUtils.showToast(DCArticleContentViewerActivity.this, getString(R.string.open_failed));
                    }
                    finish();
                    break;
            }
        }
    };
    /**
     * Holds the activity and the callback through weak references; the callback is a field so that
     * it lives as long as the activity does.
     */
    private UIHandler _handler = new UIHandler<Object, UIHandler.Callback>(new WeakReference<>(this), new WeakReference<>(_handlerCallback));

    /**
     * Extracts the decrypted zip on a CPU-bound worker into the provider's unzip directory. On
     * IOException it deletes the source, the output directory and the provider's source file, then
     * posts ERROR with a message. Afterwards the output directory is posted as unZipTAG.
     */
    private void UnZipContent(final String srcFilePath) {
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.CPU_BOUND, new Runnable() {
            @Override
            public void run() {
                DocumentType docType = docNode.getDocumentType();
                if (docType == null) {
                    _handler.sendEmptyMessage(ERROR);
                }
                String outputDir = pathProvider.getUnzipDir();
                try {
                    // The unzip directory is emptied first so files from an earlier document do
                    // not mix into this one.
                    FileSystemHelper.deleteAllFilesInFolder(outputDir, true);
                    ZipControl.readByZipInputStream(srcFilePath, outputDir);
                } catch (IOException e) {
                    e.printStackTrace();
                    String errorMessage = getString(R.string.unzip_htmlzip_failed);
                    FileSystemHelper.deleteFile(new File(srcFilePath));
                    FileSystemHelper.deleteFile(new File(outputDir));
                    Message errorMessage_Msg = Message.obtain();
                    errorMessage_Msg.what = ERROR;
                    errorMessage_Msg.obj = errorMessage;
                    _handler.sendMessage(errorMessage_Msg);

                    try {
                        FileSystemHelper.deleteFile(pathProvider.getSrcFilePath());
                    } catch (Exception e1) {
                    }
                }
                Message msg = new Message();
                msg.obj = outputDir;
                msg.what = unZipTAG;
                _handler.sendMessage(msg);
            }
        });
    }

    /**
     * Built in syncView only when the extras carry a non-empty content_file_path; deCryptFile and
     * UnZipContent dereference it, and the zip fragment receives it as its content_file_path
     * argument.
     */
    private DocShowPathProvider pathProvider;

    /**
     * True once this instance has handed the document to another screen; onDestroy then skips file
     * cleanup, and openDocInCurrentActivityInstance resets it.
     */
    private boolean shouldFinishWhenRestart = false;

    /**
     * Order matters: syncView finds the views that syncReceiver, syncKeyBoardListener and
     * syncEvent use. Setting calculate makes the next window focus measure the bottom bar again. A
     * missing bundle or content_object shows data_error and finishes.
     */
    private void syncShowArticle(Intent intent) {
        boolean failed = true;
        calculate = true;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            docNode = (DocShowViewData) bundle.getSerializable("content_object");
            if (docNode != null) {
                syncFavorites(getUserContext(), docNode.getProfileVersionId(), docNode.getFullPath());
                syncView(bundle);
                syncReceiver();
                syncKeyBoardListener();
                syncEvent();
                failed = false;
            }
        }
        if (failed) {
            UIViewUtils.showToast(getActivity(), getString(R.string.data_error));
            finish();
        }
    }

    // 初始化资源
    private void syncView(Bundle savedInstanceState) {
        MINI_OFFSET = SeismicApp.instance().getExitOffset();
        rootLayout = findViewById(R.id.docShow_main_layout);
        articleHeadContent = findViewById(R.id.article_head_content);
        referencePoint = findViewById(R.id.reference_point);
        referencePointTop = findViewById(R.id.reference_point_top);
        articleScrollContent = findViewById(R.id.article_scroll_content);
        articleInformationContentShadow = findViewById(R.id.article_information_content_shadow);
        articleInformationContent = findViewById(R.id.article_information_content);
        articleInformationIcon = findViewById(R.id.article_information_icon);
        closeDocViewer = findViewById(R.id.close_doc_viewer);
        articleFavoriteContentShadow = findViewById(R.id.article_favorite_content_shadow);
        articleFavoriteContent = findViewById(R.id.article_favorite_content);
        articleFavoriteIcon = findViewById(R.id.article_favorite_icon);
        articleMoreContentShadow = findViewById(R.id.article_more_content_shadow);
        articleMoreContent = findViewById(R.id.article_more_content);
        articleMoreIcon = findViewById(R.id.article_more_icon);
        articleOfflineContentShadow = findViewById(R.id.article_offline_content_shadow);
        articleOfflineContent = findViewById(R.id.article_offline_content);
        articleOfflineIcon = findViewById(R.id.article_offline_icon);
        articleOfflineProgress = findViewById(R.id.article_offline_progress);
        articleViewPager = findViewById(R.id.article_viewpager);
        articleTabLayout = findViewById(R.id.article_scroll_tab);
        articleFormatIcon = findViewById(R.id.article_format_icon);
        articleFileName = findViewById(R.id.article_file_name);
        articleScrollHeader = findViewById(R.id.article_scroll_header);
        closeDcViewer = findViewById(R.id.close_article_viewer);
        articleDescription = findViewById(R.id.article_description);
        // Must follow the findViewById calls and needs docNode; it also computes viewHeight, which
        // the toasts and sheet offsets use.
        syncPageStatus();
        articleFileName.setText(docNode.getName());
        fragmentManager = getSupportFragmentManager();
        // The bundle passed in is the intent extras, not saved instance state.
        type = savedInstanceState.getString("type");
        if (type != null) {
            docNode.setFromLibrary(true);
        }

        // Without this path pathProvider stays null, and the JSON and News_Center_Article branches
        // below read it in deCryptFile.
        String contentFilePath = savedInstanceState.getString("content_file_path");
        if (!TextUtils.isEmpty(contentFilePath)) {
            EntityStrategy entityStrategy = new EntityStrategy(docNode.getName(), docNode.getVersionId(),
                    "." + DocumentType.ConvertDocumentTypeToString(docNode.getDocumentType()));
            pathProvider = new DocShowPathProvider(getUserCredential(), contentFilePath,
                    docNode.getDocumentType(), entityStrategy);
        }
        // type must be non-null here, since a switch on a null String throws NullPointerException.
        // JSON decrypts then unzips, JSON_ONLINE shows the zip fragment with no local file,
        // News_Center_Article decrypts then shows the article fragment, and any other value
        // finishes and skips the rest.
        switch (type) {
            case "JSON":
                deCryptFile(jsonTAG);
                break;

            case "JSON_ONLINE":
                showNewsCenterZip(null);
                break;

            case "News_Center_Article":
                deCryptFile(articleTAG);
                break;

            default:
                docShowBack(null);
                return;
        }
        // Only the JSON_ONLINE branch has created a fragment by now; the other branches create
        // theirs later from the handler, which sets this callback itself.
        if (fragment != null) {
            fragment.setOnMenuButtonClicked(this);
        }
        checkCopyLink();
        // blockingFirst waits on the UI thread for the flag's first value; the description shows
        // only when the flag is on and the text is non-empty.
        boolean tryShowDescription = FeatureFlagManager.get().enableDCDescription().blockingFirst() && !TextUtils.isEmpty(docNode.getDescription());
        if (tryShowDescription) {
            articleDescription.setVisibility(View.VISIBLE);
            articleDescription.setContent(docNode.getDescription());
            articleDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());
        } else {
            articleDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Decrypts on a CPU-bound worker and reports back through _handler with the given tag. The
     * source path is read on the UI thread before the task is queued.
     */
    private void deCryptFile(final int tag) {
        if (!LoadingProgress.isShowing()) {
            LoadingProgress.showLoadingProgress(this);
        }
        final String srcFilePath = pathProvider.getSrcFilePath();
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.CPU_BOUND, new Runnable() {
            private void decryptFile() {
                DocumentType docType = docNode.getDocumentType();
                if (docType == null) {
                    _handler.sendEmptyMessage(ERROR);
                }
                String dir = pathProvider.getSrcFileDir();
                orgPath = pathProvider.getDecryptOriginalFilePath();
                // For a PDF, needDecryptOriginalFile is false and the decrypted preview is copied
                // as the original. For DOCX or PPTX, the source blob is decrypted into orgPath
                // only when primary offline files exist; otherwise orgPath gets nothing here.
                boolean needDecryptOriginalFile = docType == DocumentType.PPTX || docType == DocumentType.DOCX;
                String pdfPath = pathProvider.getDecryptPreviewFilePath();

                boolean result = DefaultFileEncryptor.decryptFileWithFullPath(srcFilePath, pdfPath);
                boolean hasPrimaryFile = false;
                if (!needDecryptOriginalFile) {
                    FileSystemHelper.copyFile(pdfPath, orgPath);
                } else {
                    hasPrimaryFile = DocNodeHelper.hasPrimaryOfflineFiles(docNode.getVersionId());
                    if (hasPrimaryFile) {
                        // The && short-circuits, so the source blob is not decrypted when the
                        // preview decrypt already failed.
                        result = result && DefaultFileEncryptor.decryptFile(dir + File.separatorChar, docNode.getSourceBlobId(), orgPath);
                    }
                }

                // On success the preview path goes back with the caller's tag. On failure the
                // encrypted source and the source-blob file are removed so the next open downloads
                // again, then ERROR is posted.
                if (result) {
                    Message msg = new Message();
                    msg.obj = pdfPath;
                    msg.what = tag;
                    _handler.sendMessage(msg);
                } else {
                    FileSystemHelper.deleteFile(new File(srcFilePath));
                    String needDeleteFilePath = DefaultFileEncryptor.getEncryptedFilePathWithNoEncrypt(dir + File.separatorChar, docNode.getSourceBlobId());
                    // getEncryptedFilePathWithNoEncrypt may return null, so the delete is guarded.
                    if (needDeleteFilePath != null) {
                        FileSystemHelper.deleteFile(new File(needDeleteFilePath));
                    }
                    _handler.sendEmptyMessage(ERROR);
                }
            }

            @Override
            public void run() {
                decryptFile();
            }

        });
    }

    /**
     * 加载圆形进度条动画
     */
    private void offlineStartAnimator() {
        // Progress is reset to 0 and the bar grows from nothing to full size over 200 ms, so it is
        // visible before the first progress broadcast arrives.
        articleOfflineProgress.setVisibility(View.VISIBLE);
        articleOfflineProgress.setProgress(0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(articleOfflineProgress, "scaleX", 0, 0.25f, 0.5f, 0.75f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(articleOfflineProgress, "scaleY", 0, 0.25f, 0.5f, 0.75f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(200).start();
    }

    /**
     * 加载圆形进度条Disappear动画
     */
    private void offlineCompleteAnimator() {
        // Pulses between 1 and 1.1 three times and then shrinks to 0 over 2 seconds. The offline
        // state, the re-enabled button and the toast all wait for the animation to end.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(articleOfflineProgress, "scaleX", 1f, 1.1f, 1f, 1.1f, 1f, 1.1f, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(articleOfflineProgress, "scaleY", 1f, 1.1f, 1f, 1.1f, 1f, 1.1f, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(2000).start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                articleOfflineContent.setClickable(true);
                articleIconStatus(articleOfflineIcon, R.mipmap.offlined_icon, articleOfflineContent, R.mipmap.dc_white_circle);
                wasOffline = true;
                UIViewUtils.showDcToast(DCArticleContentViewerActivity.this, getString(R.string.end_offline_option_tip), viewHeight);
            }
        });
    }

    /**
     * Takes a View so it fits a click-handler signature; syncView's default branch calls it with
     * null.
     */
    public void docShowBack(View view) {
        finish();
    }

    //give article information rootfragment set article details,reviews
    private void syncArticleViewScrollContent(List<Fragment> contents, int[] titles) {
        // Wires the pager to the given fragments, titles tabs by index, then sets the sheet state.
        // Two or more tabs are centered and fixed; a single tab fills and scrolls.
        closeDcViewer.setOnClickListener(this);
        articleViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), contents));
        articleTabLayout.setupWithViewPager(articleViewPager);
        articleTabLayout.setOnTabSelectedListener(onTabSelectedListener(articleViewPager));
        //page switch listener for tablayout
        articleViewPager.addOnPageChangeListener(new CustomerTabLayout.TabLayoutOnPageChangeListener(articleTabLayout));
        // titles must line up with contents by index; getTabAt is null-checked in case there are
        // fewer tabs than titles.
        for (int i = 0; i < titles.length; i++) {
            CustomerTabLayout.Tab tab = articleTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(titles[i]);
            }
        }
        articleTabLayout.setCustomerTabDisplayNum(titles.length);
        articleTabLayout.setSelectedTabIndicatorColor(SMTheme.sharedInstance().getCustomColor());
        if (contents.size() > 1) {
            articleTabLayout.setTabGravity(CustomerTabLayout.GRAVITY_CENTER);
            articleTabLayout.setTabMode(CustomerTabLayout.MODE_FIXED);
        } else {
            articleTabLayout.setTabGravity(CustomerTabLayout.GRAVITY_FILL);
            articleTabLayout.setTabMode(CustomerTabLayout.MODE_SCROLLABLE);
        }
        syncDcContentState();
        if (articleReviews != null) {
            // Lets the reviews page collapse the sheet to CLOSED.
            articleReviews.setReviewInterface(
                    () -> closeScrollContent()
            );
        }
        // Makes the sheet background fully transparent; this relies on the color drawable that
        // syncDcContentState has just set.
        articleScrollContent.getBackground().setAlpha(0);
    }

    /**
     * Set the state of the scrolling content
     */
    private void syncDcContentState() {
        // Refreshes screenHeight, distance and minDistance before the offsets below are applied.
        calculator();
        if (articleScrollContent == null) {
            return;
        }
        //最小显示区域（菜单栏可见）
        articleScrollContent.setMinOffset(viewHeight);
        //处于中间状态的显示区域
        articleScrollContent.setMaxOffset((int) (ScreenUtil.getScreenHeight(this) * 0.5));
        //不显示菜单栏
        articleScrollContent.setExitOffset(MINI_OFFSET);
        //支持隐藏
        articleScrollContent.setIsSupportExit(true);

        articleScrollContent.setVisibility(View.VISIBLE);
        //设置初始背景
        articleScrollContent.setBackgroundColor(Color.parseColor("#00000000"));
        //设置滚动监听
        articleScrollContent.setOnScrollChangedListener(scrollChangedListener);
        //允许水平拖动
        articleScrollContent.setAllowHorizontalScroll(true);
        // After the info button forced portrait, the sheet opens straight away; otherwise it
        // starts at EXIT so the content fills the screen.
        if (landscapeToPortrait == true) {
            //默认打开底部菜单栏
            articleScrollContent.setToOpen();
        } else {
            //默认不打开底部菜单栏（内容可全屏显示）
            articleScrollContent.setToExit();
        }
    }


    /**
     * With a screen height of 2000, distance becomes 1000, the half-screen point the sheet opens
     * to; minDistance copies the current MINI_OFFSET.
     */
    private void calculator() {
        screenHeight = ScreenUtil.getScreenHeight(this);
        distance = (int) (screenHeight * 0.5);
        minDistance = MINI_OFFSET;
    }

    //计算标题区域的高度
    private void calculatorViewHeight() {
        int deviceY = ImmersionBar.getStatusBarHeight(this);
        // At density 3 with a 72 px status bar, 48dp is 144 px and viewHeight becomes 216.
        viewHeight = ScreenUtil.dip2px(this, 48) + deviceY;

    }

    /**
     * Measures the vertical gap between the two reference views in window coordinates and uses it
     * as the exit offset; this needs a finished layout, so it runs from the delayed focus handler.
     * If referencePoint is at y 1900 and referencePointTop at y 1700, MINI_OFFSET becomes 200.
     */
    private void calculateBottomBar() {

        if (referencePoint == null || referencePointTop == null)
            return;

        int[] pointInWindow = new int[2];
        int[] pointTopInWindow = new int[2];

        referencePoint.getLocationInWindow(pointInWindow);
        referencePointTop.getLocationInWindow(pointTopInWindow);

        int distance = pointInWindow[1] - pointTopInWindow[1];

        MINI_OFFSET = distance;

        showBottomBar();
    }


    /**
     * Build the bottom tab bar when in portrait
     */
    private void showBottomBar() {
        // Tabs are built only when this returns true. Each call creates new fragment instances,
        // including calls from the audio_bar_status broadcast.
        boolean isPortrait = ScreenUtil.JudgingHorizontalOrVerticalScreen(this);
        if (isPortrait) {
            boolean enabledNoDescription = FeatureFlagManager.get().enableDCDescription().blockingFirst();
            // With the flag on, the description shows in articleDescription above the content (see
            // syncView), so the tabs hold only reviews; with it off, the description gets its own
            // details tab.
            if (enabledNoDescription) {
                syncNoDescriptionFragments();
            } else {
                syncDescriptionFragments();
            }
        }
    }

    private void closeScrollContent() {
        articleScrollContent.setToClosed();
    }

    private void screenOrientationChange() {
        unVisibleDcBar();
    }

    /**
     * On rotation the sheet is hidden and set to EXIT; it becomes visible again when
     * calculateBottomBar leads back through showBottomBar to syncDcContentState.
     */
    private void unVisibleDcBar() {
        if (articleScrollContent == null)
            return;
        articleScrollContent.setVisibility(View.GONE);
        articleScrollContent.setToExit();
        articleScrollContent.destroyDrawingCache();
    }

    private void resetOrientation() {
        // Releases the portrait lock that the info button set, so the device may rotate freely
        // again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        landscapeToPortrait = false;
    }

    // 事件监听
    private void syncEvent() {
        closeDocViewer.setOnClickListener(this);
        closeDcViewer.setOnClickListener(this);
        // Returning true consumes every touch on the header so it does not fall through to the
        // content below.
        articleScrollHeader.setOnTouchListener((view, motionEvent) -> true);
        articleInformationContent.setOnClickListener(this);
        articleFavoriteContent.setOnClickListener(this);
        articleMoreContent.setOnClickListener(this);
        articleOfflineContent.setOnClickListener(this);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onClick(View view) {
        // One handler for every round button and both close buttons, chosen by view id.
        switch (view.getId()) {
            case R.id.close_doc_viewer:
                // The keyboard is hidden before finishing so it does not stay on screen over the
                // previous activity.
                hideSoftKeyboard();
                finish();
                break;
            case R.id.close_article_viewer:
                articleScrollContent.scrollToExit();
                KeyBoardUtils.closeKeyboard(this, null);
                if (articleReviews != null) articleReviews.hideReviewPage();
                break;
            case R.id.article_information_content:
                // Details are shown only in portrait, so landscape is switched first and
                // landscapeToPortrait makes the rebuilt sheet open after the configuration change.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    landscapeToPortrait = true;
                }
                // Stops the keyboard from resizing the window while the sheet is shown.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                if (articleScrollContent.getCurrentStatus().equals(ScrollContentLayout.Status.EXIT)) {
                    articleScrollContent.setToOpen();
                } else {
                    articleScrollContent.setToExit();
                    KeyBoardUtils.closeKeyboard(this, null);
                }
                break;
            case R.id.article_favorite_content:
                // Library documents need detailInfo, whose contentId comes from syncFavorites, so
                // a tap before that request returns only shows favorite_loading. News center
                // documents use the channel-based calls instead.
                if (isNotFromNewsCenter()) {
                    if (isFavorite) {
                        deleteFavorites();
                    } else {
                        if (detailInfo == null) {
                            UIViewUtils.showDcToast(this, getString(R.string.favorite_loading), viewHeight);
                            break;
                        }
                        RequestFavorite favoriteInfo = new RequestFavorite(detailInfo.getContentId());
                        optionFavorites(favoriteInfo);
                    }
                } else {
                    if (isFavorite) {
                        unFavorite4NewsCenter();
                    } else {
                        favorite4NewsCenter();
                    }
                }

                break;
            case R.id.article_more_content:
                // Service availability is read before the popup opens, and the popup's options
                // come from copyLinkOptions, filled by checkCopyLink. The copy option puts the
                // document's universal link on the clipboard as plain text; delete and search do
                // nothing here.
                boolean refreshService = SeismicServiceMonitor.isServiceAvailable();
                DeliverController deliverController = getDeliverController();
                deliverController.setOtherSpecialOption(new DeliverController.OtherSpecialOption() {
                    @Override
                    public void copyLink() {
                        String link = docNode.getUniversalLink();
                        if (link != null && !link.isEmpty()) {
                            ClipboardManager cm = (ClipboardManager) DCArticleContentViewerActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            cm.setPrimaryClip(ClipData.newPlainText(null, link));
                            UIViewUtils.showToast(getActivity(), getString(R.string.link_was_copied));
                        }
                    }

                    @Override
                    public void delete() {

                    }

                    @Override
                    public void search() {

                    }
                });
                deliverController.showDCPopupWindow(copyLinkOptions, DocShowModelUtils.docNodeConvertToRequestDeliveryOption(docNode), refreshService);
                whetherShowInformationView();
                break;
            case R.id.article_offline_content:
                // wasOffline picks between removing the local copy and starting a download.
                if (wasOffline) {
                    removeOffline();
                } else {
                    takeOffline();
                }
                break;
        }
    }

    @Override
    protected void showPDFPostExecute() {
        // Both post-execute hooks finish the screen when no document was loaded.
        needFinish4JumpWSUrl();
    }


    @Override
    protected void showZipPostExecute() {
        needFinish4JumpWSUrl();
    }

    private void needFinish4JumpWSUrl() {
        if (docNode == null) {
            finish();
        }
    }

    /**
     * Returns true only when a download record exists with status "Downloaded". As a side effect
     * it copies the record's doc id and show id into docId and docShowId; when there is no record
     * it returns false and leaves them as they were.
     */
    public boolean currentDocumentWasOffline(String vId) {
        DownloadRecordDBBean bean = DownloadOperation.getDownloadRecordByVersionId(vId);
        if (bean == null) {
            return false;
        }
        docId = bean.getDocId();
        docShowId = bean.getShowId();
        return bean.getStatus().equals("Downloaded");
    }

    public void clearMain() {
        // A null fragment means nothing has been added yet, so there is nothing to remove.
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
        fragment = null;
    }

    // Display the news center article
    private void showNewsCenterArticle(String srcFilePath) {
        // The handler message can arrive after finish has been called, so nothing is added to a
        // finishing activity.
        if (isFinishing()) {
            return;
        }

        if (fragment != null) {
            clearMain();
        }
        fragment = articleFragment = new DCArticleViewerFragment();
        // Copies the document fields into the article fragment's own view data; the fragment reads
        // it back from the "content_object" argument.
        ArticleV1ViewerViewData data = new ArticleV1ViewerViewData(docNode.getBelongChannels(), docNode.getName(),
                docNode.getFullPath(), docNode.getFromLibrary(), docNode.getSharedToOther(),
                docNode.getSharedToMe(), docNode.getVersionId(), docNode.getDocumentId(),
                docNode.getCreatedDate(), docNode.getProfileVersionId(), docNode.getDescription(), docNode.getProductType(), docNode.getUniversalLink(), docNode.getVersionDateCreated());
        Bundle bundle = new Bundle();
        bundle.putString("content_file_name", docNode.getName());
        bundle.putSerializable("content_object", data);
        bundle.putString("content_file_path", srcFilePath);
        bundle.putBoolean("content_from", isFromLibrary);
        articleFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both viewers use the same container and tag, so only one is ever shown at a time.
        transaction.add(R.id.fragment_article_container, articleFragment, "fragment_of_media");
        transaction.commit();
    }

    /**
     * Unlike the article path, the fragment gets the whole pathProvider under content_file_path;
     * for JSON_ONLINE without a content path that provider is null.
     */
    private void showNewsCenterZip(String srcFilePath) {
        if (isFinishing()) {
            return;
        }

        if (fragment != null) {
            clearMain();
        }
        fragment = zipViewerFragment = new DCArticleContentViewerFragment();
        HtmlZipViewerViewData data = new HtmlZipViewerViewData(docNode.getName(), docNode.getFullPath(), docNode.getFromLibrary(),
                docNode.getBelongChannels(), docNode.getSharedToOther(), docNode.getSharedToMe(),
                docNode.getVersionId(), docNode.getDocumentId(), docNode.getDocumentType(),
                docNode.getProfileVersionId(), docNode.getProductType(), docNode.getPublishTime(),
                docNode.getProfileVersionId(), docNode.getDescription(), docNode.getUniversalLink());
        Bundle bundle = new Bundle();
        bundle.putString("content_file_name", docNode.getName());
        bundle.putSerializable("content_object", data);
        bundle.putSerializable("content_file_path", pathProvider);
        bundle.putBoolean("content_from", isFromLibrary);
        zipViewerFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_article_container, zipViewerFragment, "fragment_of_media");
        transaction.commit();
    }

    private void whetherShowInformationView() {
        // After the more popup opens, the sheet is pushed back to EXIT.
        if (isFromLibrary) {
            if (articleScrollContent.getCurrentStatus() != ScrollContentLayout.Status.EXIT) {
                articleScrollContent.setToExit();
            }
        }
    }

    // Register a broadcast receiver (to download progress)
    private void syncReceiver() {
        // syncShowArticle can run again when a push reopens this instance, so the guard prevents a
        // second registration. System-wide actions use registerReceiver, and download actions use
        // LocalBroadcastManager, which onDestroy unregisters separately.
        if (isReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(CommonActions.BLOCK_ACTION);
        filter.addAction("audio_bar_status");
        filter.addAction("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED");
        registerReceiver(docReceiver, filter);
        filter = new IntentFilter();
        filter.addAction("com.jalvovel.zenvovia.business.BC.downloading_status_changed");
        filter.addAction("com.jalvovel.zenvovia.business.BC.downloading_progress");
        filter.addAction("com.jalvovel.zenvovia.business.BC.download_primary");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(docReceiver, filter);
        isReceiverRegistered = true;
    }

    /**
     * Set page item tap interface
     */
    CustomerTabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager viewPager) {
        return new CustomerTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CustomerTabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                if (articleViewInfo != null && progress == 1) {
                    articleViewInfo.resetViewLocation(distance, minDistance);
                    articleViewInfo.changeViewLocation(scrollDistance, 0);
                }

                if (articleReviews != null && progress == 1) {
                    articleReviews.resetViewLocation(distance, minDistance);
                    articleReviews.changeViewLocation(scrollDistance, 0);
                }
            }

            @Override
            public void onTabUnselected(CustomerTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(CustomerTabLayout.Tab tab) {
                if (articleViewInfo != null && progress == 1) {
                    articleViewInfo.resetViewLocation(distance, minDistance);
                    articleViewInfo.changeViewLocation(scrollDistance, 0);
                }
                if (articleReviews != null && progress == 1) {
                    articleReviews.resetViewLocation(distance, minDistance);
                    articleReviews.changeViewLocation(scrollDistance, 0);
                }
            }
        };
    }

    @Override
    public void onRenameStart() {

    }

    @Override
    public void onRenameSuccess(DocRenameEvent renameEvent) {
        // The new name is stored on docNode and passed to the viewer fragment.
        docNode.setName(renameEvent.getName());
        if (fragment != null) {
            fragment.onDocNameChanged(renameEvent.getName());
        }
    }

    /**
     * Filled by updateCopyLinkOption and cleared whenever the info request subscribes, so each
     * request contributes at most one copy-link entry.
     */
    private ArrayList<DeliveryOption> copyLinkOptions = new ArrayList<>();

    private void clearCopyLinkOptions(Disposable disposable) throws Exception {
        copyLinkOptions.clear();
    }

    /**
     * Fetches the document info, maps it to a universal link string, and updates the more button
     * on the main thread. AutoDispose ties it to the activity lifecycle, and errors are only
     * logged, so the more button keeps its layout visibility.
     */
    private void checkCopyLink() {
        new RepoZenvoVia(getUserCredential())
                .getDocumentInfo(docNode.getProfileVersionId(), docNode.getFullPath(), SeismicServiceMonitor.isServiceAvailable())
                .map(DataMapper::toDetailInfo)
                .doOnSubscribe(c -> clearCopyLinkOptions(c))
                .map(DataMapper::fileToUniversalLink)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(link -> updateCopyLinkOption(link), e -> e.printStackTrace());
    }

    /**
     * Set by syncFavorites once the server returns a non-empty id; the library favorite calls read
     * its content id and full path.
     */
    private EntityDocDetailInfo detailInfo;

    /**
     * The documentId parameter receives the document's full path from syncShowArticle. Runs on the
     * io scheduler and returns on main. An empty id leaves the favorite state unchanged, and
     * errors show a toast only for known errors.
     */
    private void syncFavorites(UserContext context, String versionId, String documentId) {
        new RepoZenvoVia(context.getCredential())
                .getDocumentInfo(versionId, documentId, SeismicServiceMonitor.isServiceAvailable())
                .map(DataMapper::toDetailInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<EntityDocDetailInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EntityDocDetailInfo info) {
                        if (info.getId().isEmpty()) {
                            return;
                        }

                        detailInfo = info;

                        if (detailInfo.getIsFavorite()) {
                            favoriteStatus();
                        } else {
                            unFavoriteStatus();
                        }

                    }

                    @Override
                    public void onError(final Throwable e) {
                        Utility.showToastForKnownError(e, false);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateCopyLinkOption(String link) throws Exception {
        // The more button is visible only when a link exists. The link is stored on docNode so the
        // copy option can read it, and one Copy_Link option is added.
        boolean copyLinkVisible = !link.isEmpty();

        articleMoreContentShadow.setVisibility(copyLinkVisible ? View.VISIBLE : View.GONE);

        if (copyLinkVisible) {
            DocShowViewData docNode = this.docNode;
            docNode.setUniversalLink(link);
            copyLinkOptions.add(new DeliveryOption(getString(R.string.copy_link), "Copy_Link"));
        }
    }

    // Set bookmarks
    @SuppressLint("AutoDispose")
    private void optionFavorites(RequestFavorite favorite) {
        // Needs the service; otherwise it shows a toast and returns. The button stays disabled
        // while the request runs and is enabled again on error or completion. The request is not
        // lifecycle-bound, hence the lint suppression.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showDcToast(this, getString(R.string.detail_add_favorites_forbidden_message), viewHeight);
            return;
        }
        articleFavoriteContent.setEnabled(false);
        // The request body is the RequestFavorite serialized to JSON with Gson.
        String favoriteJson = GsonInstrumentation.toJson(new Gson(), favorite, new TypeToken<RequestFavorite>() {
        }.getType());
        new RepoZenvoVia(getUserContext().getCredential())
                .optionFavorites(getUserContext().getZenvoVia().getCurrentProfileVersionId(), detailInfo.getDeprecated_ZenvoViaFullPath(), detailInfo.getContentId(), favoriteJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntityFavorites>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EntityFavorites entityFavorites) {
                        // A null result leaves the favorite state unchanged and shows no toast.
                        if (entityFavorites == null) {
                            return;
                        }
                        UIViewUtils.showDcToast(DCArticleContentViewerActivity.this, getString(R.string.favorite_success), viewHeight);
                        favoriteStatus();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        e.printStackTrace();
                        articleFavoriteContent.setEnabled(true);
                        Utility.showToastForKnownError(e, true);
                    }

                    @Override
                    public void onComplete() {
                        articleFavoriteContent.setEnabled(true);
                    }
                });
    }

    // cancel collection
    @SuppressLint("AutoDispose")
    private void deleteFavorites() {
        // Mirrors optionFavorites for removal: a false result changes nothing, and the button is
        // re-enabled on error or completion.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showDcToast(DCArticleContentViewerActivity.this, getString(R.string.detail_remove_favorites_forbidden_message), viewHeight);
            return;
        }
        articleFavoriteContent.setEnabled(false);
        new RepoZenvoVia(getUserContext().getCredential())
                .deleteFavorites(getUserContext().getZenvoVia().getCurrentProfileVersionId(), detailInfo.getDeprecated_ZenvoViaFullPath(), detailInfo.getContentId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (!aBoolean) {
                            return;
                        }
                        UIViewUtils.showDcToast(DCArticleContentViewerActivity.this, getString(R.string.un_favorite_success), viewHeight);
                        unFavoriteStatus();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        articleFavoriteContent.setEnabled(true);
                        Utility.showToastForKnownError(e, true);
                    }

                    @Override
                    public void onComplete() {
                        articleFavoriteContent.setEnabled(true);
                    }
                });
    }

    private void favorite4NewsCenter() {
        // Uses the document's first channel, so at least one belonging channel is expected. The
        // result is mapped to true so onFavoriteSuccess can take it; doFinally re-enables the
        // button after success, error or dispose.
        new RepoNewsCenter(getUserContext().getCredential()).favorite(docNode.getBelongChannels()[0].getChannelProfileId(),
                docNode.getBelongChannels()[0].getChannelProfilePublishedVersionId(), docNode.getDocumentId(), docNode.getVersionId())
                .map(f -> true)
                .doOnDispose(() -> disableFavoriteContent())
                .doFinally(() -> resetFavoriteContentEnabled())
                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::onFavoriteSuccess, e -> {
                    e.printStackTrace();
                    Utility.showToastForKnownError(e, true);
                });
    }

    private void disableFavoriteContent() throws Exception {
        articleFavoriteContent.setEnabled(false);
    }

    private void resetFavoriteContentEnabled() throws Exception {
        articleFavoriteContent.setEnabled(true);
    }

    private void onFavoriteSuccess(Boolean value) throws Exception {
        UIViewUtils.showDcToast(DCArticleContentViewerActivity.this, getString(R.string.favorite_success), viewHeight);
        favoriteStatus();
    }

    /**
     * isFavorite decides in onClick whether the next tap adds or removes.
     */
    private void favoriteStatus() {
        isFavorite = true;
        articleFavoriteIcon.setImageResource(R.mipmap.favorite_icon);
        articleFavoriteContent.setImageResource(R.mipmap.dc_white_circle);
        articleFavoriteContent.setSelected(true);
    }

    private void unFavorite4NewsCenter() {
        // Unlike favorite4NewsCenter, removal sends only the version id, not the document id.
        new RepoNewsCenter(getUserContext().getCredential()).unfavorite(docNode.getBelongChannels()[0].getChannelProfileId(),
                docNode.getBelongChannels()[0].getChannelProfilePublishedVersionId(), docNode.getVersionId())
                .doOnDispose(() -> disableFavoriteContentOnDispose())
                .doFinally(() -> enableFavoriteContent())
                .as(AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::onUnFavoriteSuccess, e -> {
                    e.printStackTrace();
                    Utility.showToastForKnownError(e, true);
                });
    }

    private void disableFavoriteContentOnDispose() throws Exception {
        articleFavoriteContent.setEnabled(false);
    }

    private void enableFavoriteContent() throws Exception {
        articleFavoriteContent.setEnabled(true);
    }

    private void onUnFavoriteSuccess(Boolean value) throws Exception {
        // A false result leaves the current favorite state and shows no toast.
        if (!value) {
            return;
        }
        UIViewUtils.showDcToast(DCArticleContentViewerActivity.this, getString(R.string.un_favorite_success), viewHeight);
        unFavoriteStatus();
    }

    private void unFavoriteStatus() {
        isFavorite = false;
        articleFavoriteIcon.setImageResource(R.mipmap.un_favorite_icon);
        // The gray circle is decoded and blurred again on every call.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(this.getResources(), R.mipmap.dc_gary_circle);
        articleFavoriteContent.setImageBitmap(BitmapUtils.blur(bitmap, BLUR_RADIUS));
        articleFavoriteContent.setSelected(false);
    }

    /**
     * Set by syncOfflineStatus, the end of the completion animation, and removeOffline; the
     * offline button's tap reads it.
     */
    private boolean wasOffline = false;
    private boolean isFavorite = false;

    // Initialize the Favorite button state
    private void syncPageStatus() {
        // The close button always uses the blurred gray circle.
        Bitmap originBitmap = BitmapFactoryInstrumentation.decodeResource(this.getResources(), R.mipmap.dc_gary_circle);
        Bitmap blurBitmap = BitmapUtils.blur(originBitmap, BLUR_RADIUS);
        closeDocViewer.setImageBitmap(blurBitmap);

        // Initialize the collection button is not available
        articleFavoriteContent.setClickable(false);

        boolean allowDownload = DocumentUtil.isCanDownload(docNode.getDocumentType(), docNode.getMP4ProgressiveBlobId(), docNode.getOfflineOptions(), docNode.isDynamic(), false);
        // The offline button appears only for downloadable documents that are not from the news
        // center.
        if (allowDownload && isNotFromNewsCenter()) {
            articleOfflineContentShadow.setVisibility(View.VISIBLE);
        } else {
            articleOfflineContentShadow.setVisibility(View.GONE);
        }
        // viewHeight has to be ready before any toast or sheet offset uses it.
        calculatorViewHeight();
        syncOfflineStatus();
    }

    private boolean isNotFromNewsCenter() {
        // Both news center product types count, including the landing-page variant.
        boolean isFromNews = docNode.getProductType() == SeismicProductType.NewsCenter || docNode.getProductType() == SeismicProductType.LandingPageNewsCenter;
        return !isFromNews;
    }

    /**
     * Shared by the system and local registrations, so one method sorts actions from both. An
     * empty action is ignored.
     */
    private BroadcastReceiver docReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (intent.getAction().equals("com.jalvovel.zenvovia.business.BC.downloading_progress")) {
                //current downloading process
                double progress = intent.getDoubleExtra("com.jalvovel.zenvovia.business.EK.downloading_progress", 0.0d);
                articleOfflineProgress.setProgress((float) progress * 100.0F);
            } else if (intent.getAction().equals("com.jalvovel.zenvovia.business.BC.downloading_status_changed")) {
                String versionId = intent.getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id");
                DocDownloadingStatus docDownloadStatus = (DocDownloadingStatus) intent.getSerializableExtra("com.jalvovel.zenvovia.business.EK.downloading_status");
                // Status changes for other versions are ignored. ALLOW_DOWNLOAD and FAILED make
                // the button tappable again with their own toasts, and SUCCESS starts the
                // completion animation, which re-enables it when done. The version id extra must
                // be present, since equals is called on it.
                if (versionId.equals(docNode.getVersionId()) && docDownloadStatus == DocDownloadingStatus.ALLOW_DOWNLOAD) {
                    articleOfflineContent.setClickable(true);
                    UIViewUtils.showDcToast(DCArticleContentViewerActivity.this, getString(R.string.remove_offline_option_tip), viewHeight);
                }
                if (versionId.equals(docNode.getVersionId()) && docDownloadStatus == DocDownloadingStatus.SUCCESS) {
                    //Offline animation
                    offlineCompleteAnimator();
                }
                if (versionId.equals(docNode.getVersionId()) && docDownloadStatus == DocDownloadingStatus.FAILED) {
                    articleOfflineContent.setClickable(true);
                    UIViewUtils.showDcToast(DCArticleContentViewerActivity.this, getString(R.string.failed_offline_option_tip), viewHeight);
                }
            } else if (intent.getAction().equals("com.jalvovel.zenvovia.business.BC.download_primary")) {
                // A request to download the primary file is passed straight to the offline manager
                // with the current user.
                final DownloadDocInfo docInfo = (DownloadDocInfo) intent.getSerializableExtra("com.jalvovel.zenvovia.business.EK.download_node");
                DocOfflineManager.instance().takeOffline(docInfo, getUserContext());
            } else {
                if (action.equals("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED")) {
                    // When the service comes back, reviews reload; a change to unavailable does
                    // nothing.
                    if (SeismicServiceMonitor.isServiceAvailable()) {
                        if (articleReviews != null) {
                            articleReviews.syncData();
                        }
                    }
                } else if (action.equals("audio_bar_status")) {
                    // Rebuilds the bottom tabs when the audio bar status changes.
                    showBottomBar();
                }
            }
        }
    };

    private void startOfflineDownload() {
        // The button stays disabled until a download status broadcast for this version enables it
        // again.
        articleOfflineContent.setClickable(false);
        beginDownload(this.docNode);
    }

    private void beginDownload(DocShowViewData fileInfo) {
        // Queues the download, starts the progress animation, and shows the in-progress icon on
        // its own background.
        DownloadDocInfo docInfo = DocShowModelUtils.toDownloadInfo(fileInfo);
        DocOfflineManager.instance().takeOffline(docInfo, getUserContext());
        offlineStartAnimator();
        articleIconStatus(articleOfflineIcon, R.mipmap.dc_offline, articleOfflineContent, R.mipmap.ing_bg_icon);
        UIViewUtils.showDcToast(this, getString(R.string.start_offline_option_tip), viewHeight);
    }

    //Initialization button status
    private void syncOfflineStatus() {
        // Sets the initial offline icon and wasOffline from the stored download record; this also
        // fills docId and docShowId.
        if (currentDocumentWasOffline(docNode.getVersionId())) {
            //Offline status icon
            wasOffline = true;
            articleIconStatus(articleOfflineIcon, R.mipmap.offlined_icon, articleOfflineContent, R.mipmap.dc_white_circle);
        } else {
            wasOffline = false;
            articleIconStatus(articleOfflineIcon, R.mipmap.dc_offline, articleOfflineContent, R.mipmap.dc_gary_circle);
        }
    }

    private void articleIconStatus(ImageView icon, int iconId, ImageView background, int backgroundId) {
        icon.setImageResource(iconId);
        // Only the gray circle is drawn blurred; every other background is set directly as a
        // resource.
        if (backgroundId == R.mipmap.dc_gary_circle) {
            Bitmap originBitmap = BitmapFactoryInstrumentation.decodeResource(this.getResources(), backgroundId);
            Bitmap blurBitmap = BitmapUtils.blur(originBitmap, BLUR_RADIUS);
            background.setImageBitmap(blurBitmap);
        } else {
            background.setImageResource(backgroundId);
        }

    }

    // 取消离线
    private void removeOffline() {
        articleOfflineContent.setClickable(false);
        // Called for its side effect of refreshing docId and docShowId before the record is
        // deleted.
        currentDocumentWasOffline(docNode.getVersionId());
        DownloadOperation.deleteDownloadRecorder(docNode.getVersionId(), getUserContext().getUserId());
        // Local files are deleted only when no other download record for this user still uses the
        // show id.
        if (!DownloadOperation.hasRecordDownloadDoc(docShowId, getUserContext().getUserId())) {
            LocalFileStore store = LocalFileStore.sharedInstance();
            store.deleteDocumentFile(docId);
            store.deleteDocumentFile(docShowId);
        }

        // Tells the download queue this version is no longer offline, then shows the not-offline
        // icon.
        DocDownloadingQueue.notifyDocRemoveOffline(docNode.getVersionId());
        articleIconStatus(articleOfflineIcon, R.mipmap.dc_offline, articleOfflineContent, R.mipmap.dc_gary_circle);
        wasOffline = false;

    }

    /**
     * Sent to the viewer fragments as "content_from" and checked by whetherShowInformationView.
     */
    private boolean isFromLibrary = true;

    /**
     * Starting offline needs the service, storage permission and enough disk space, in that order.
     * The button is disabled once those checks pass, until a download status comes back.
     */
    private void takeOffline() {
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showDcToast(getApplication(), getString(R.string.error_connection_lost_txt), viewHeight);
            return;
        }

        // The disk check runs only after storage permission is granted.
        PermissionUtils.actionWithStoragePerm(this, () -> checkDiskSpaceForDownload());
    }

    private void checkDiskSpaceForDownload() {
        // Warns if the document's size needs more space than is free; the download starts through
        // the callback.
        DiskSpaceChecker.waningUserIfNecessary(this, docNode.getSize(), () -> startOfflineDownload());
    }

    private void hideSoftKeyboard() {
        // Without a focused view there is no keyboard to hide.
        View focusView = this.getCurrentFocus();
        if (focusView != null) {
            ScreenUtil.hideKeyboard(focusView);
        }
    }

    // Keyboard show/hide listener
    private void syncKeyBoardListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Both callbacks collapse the sheet to CLOSED only when it is fully at progress 1,
                // whichever way the keyboard moved.
                if (progress == 1) {
                    articleScrollContent.setToClosed();
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (progress == 1) {
                    articleScrollContent.setToClosed();
                }
            }
        });
    }


    private boolean isReceiverRegistered = false;
    private boolean isFinishedOnCreateProcess = false;

    // have description
    private void syncDescriptionFragments() {
        // Builds new details and reviews fragments each call; the title order matches the list
        // order.
        List<Fragment> listFragment = new ArrayList<>();
        articleViewInfo = FragmentArticleViewInfo.newInstance(docNode.getDescription());
        articleReviews = FragmentArticleReviews.newInstance(docNode.getProfileVersionId(), docNode.getFullPath());

        listFragment.add(articleViewInfo);
        listFragment.add(articleReviews);

        int[] titles = new int[]{R.string.details_tip, R.string.review_tip};
        syncArticleViewScrollContent(listFragment, titles);
    }

    // non-existent description
    private void syncNoDescriptionFragments() {
        List<Fragment> listFragment = new ArrayList<>();
        // Reviews only, as the description is shown outside the tabs in this mode.
        articleReviews = FragmentArticleReviews.newInstance(docNode.getProfileVersionId(), docNode.getFullPath());
        listFragment.add(articleReviews);

        int[] titles = new int[]{R.string.review_tip};
        syncArticleViewScrollContent(listFragment, titles);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KeyBoardUtils.closeKeyboard(this, null);
        StatusBarLifeCycleObserver.initStatusBar(this);

        // docNode is null when the screen was opened by a link and handed off, so there is no
        // sheet to rebuild.
        if (docNode == null) {
            return;
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // After a forced switch to portrait, the lock is released 5 seconds later.
            if (landscapeToPortrait == true) {
                new Handler().postDelayed(() -> resetOrientation(), 5000);
            }
        }
        screenOrientationChange();
        calculate = true;
        // calculate is set so that the delayed toolbar call measures the bottom bar again in the
        // new orientation.
        new Handler().postDelayed(() -> showToolBarAfterRotation(), DELAY_TIME);
    }

    private void showToolBarAfterRotation() {
        showContentToolBar(true);
    }

    private void showToolBarOnFocus(boolean hasFocus) {
        showContentToolBar(hasFocus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Delayed by NORMAL_DELAY_TIME so the layout has settled before the reference views are
        // measured; losing focus does nothing.
        new Handler().postDelayed(() -> showToolBarOnFocus(hasFocus), NORMAL_DELAY_TIME);
    }

    private void showContentToolBar(boolean hasFocus) {
        if (hasFocus) {
            // calculate limits measurement to once per new document or rotation, even though focus
            // changes often.
            if (calculate) {
                calculateBottomBar();
                calculate = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before link handling so views exist even when the screen finishes at
        // once.
        setContentView(R.layout.activity_article_content_viewer);
        boolean doOpenFromUniversalLink = false;
        boolean error = false;
        // Any Throwable from link handling is shown as a toast and closes the screen.
        try {
            if (handleUriJumpOpen(getIntent())) {
                doOpenFromUniversalLink = true;
            }
        } catch (Throwable e) {
            error = true;
            UIViewUtils.showToast(getActivity(), e.getMessage());
        }

        if (error) {
            finish();
            return;
        }

        // A link or push that was handled needs no document from the extras.
        if (doOpenFromUniversalLink) {
            return;
        }
        syncShowArticle(getIntent());
    }

    /**
     * Returns true when the launch was handled some other way: a hand-off, a redirect or a finish.
     * It returns false only when there is neither a link nor a push link, so the caller shows the
     * extras' document.
     */
    private boolean handleUriJumpOpen(Intent intent) {
        Uri uri = intent.getData();
        // A uri containing "url=" is replaced by the parsed value of its url query parameter.
        if (uri != null && uri.toString().contains("url=")) {
            uri = Uri.parse(uri.getQueryParameter("url"));
        }
        // Action links only bring the app to the front and close this screen.
        if (SMActionUniversalLink.tryConvertToUniversalLink(uri) != null) {
            AppContext.bringAppToFront();
            finish();
            return true;
        }

        // Without a signed-in user, the uri is saved in a static field and splash runs first; a
        // later launch picks it up when its own uri is null.
        if (getUserContext() == null) {
            Intent intentToSplash = new Intent(this, SplashActivity.class);
            SMContentUniversalLink.toBeOpenedLinkUri = uri;
            startActivity(intentToSplash);
            finish();
            return true;
        }

        if (uri == null) {
            uri = SMContentUniversalLink.toBeOpenedLinkUri;
        }
        // The saved uri is cleared so it is used only once.
        SMContentUniversalLink.toBeOpenedLinkUri = null;

        String universalUrlFromPushMsg = null;
        pushMsg = (PushMsg) intent.getSerializableExtra(EXTRA_PUSH_MSG);
        // Article and workspace pushes carry a universal link; any other push type is logged and
        // shows data_error.
        if (pushMsg instanceof ArticlePushMsg) {
            universalUrlFromPushMsg = ((ArticlePushMsg) pushMsg).getUniversalLink();
        } else if (pushMsg instanceof WorkSpacePushMsg) {
            universalUrlFromPushMsg = ((WorkSpacePushMsg) pushMsg).getUniversalLink();
        } else if (pushMsg != null) {
            UIViewUtils.showToast(getActivity(), getString(R.string.data_error));
            PNLogger.get().warn(pushMsg,
                    "DocShowActivity parse pushMsg",
                    "pushMsg getUniversalLink return Null.");
            finish();
            return true;
        }

        if (universalUrlFromPushMsg != null) {
            // Opening from a push disables the window transition.
            overridePendingTransition(0, 0);
            uri = Uri.parse(universalUrlFromPushMsg);
        }

        final SMContentUniversalLink universalLink = UniversalLinkFactory.createLink(uri,
                getUserContext().getCredential(),
                getUserContext().getUserInfo());
        if (universalLink != null) {
            // A link for the current account opens only while the service is reachable; one for
            // another account shows a toast and finishes.
            if (universalLink.matchCurrentAccount()) {
                boolean serviceAvailable = SeismicServiceMonitor.isServiceAvailable();
                if (!serviceAvailable) {
                    UIViewUtils.showToast(this, getString(R.string.error_connection_lost_txt));
                    finish();
                    return true;
                }
                // Posted to the UI thread so opening starts after onCreate returns.
                RunInUIThread.asyncRun(new Runnable() {
                    @Override
                    public void run() {
                        initFromUniversalLink(universalLink);
                    }
                });
            } else {
                universalLink.safeToastUnmatchedAccount(this);
                finish();
            }
            return true;
        } else if (uri != null) {
            PNLogger.get().warn(pushMsg,
                    "DocShowActivity parse universalLink",
                    "Parse universalLink result Null, but uri != null, uri = " + uri);
            finish();
            return true;
        }

        return false;
    }

    private void initFromUniversalLink(final SMContentUniversalLink universalLink) {
        // The loading dialog stays up until the open succeeds or a failure path dismisses it.
        LoadingProgress.showLoadingProgress(this, true, ImageType.STATICIMAGE);
        if (universalLink.isDocUrl()) {
            // Documents need storage permission before the node is requested; denial finishes the
            // screen.
            PermissionUtils.actionWithPermission(this, new StoragePermissionCallback(this, new PermissionCallback() {
                @Override
                public void granted() {
                    universalLink.requestDocNode(new Runnable2<DocNode, String>() {
                        @Override
                        public void run(DocNode docNode, String errorMessage) {
                            if (!onOpenDocNodeWithPossibleErrorMsg(docNode, errorMessage, true)) {
                                UIViewUtils.showToast(DCArticleContentViewerActivity.this, errorMessage);
                                LoadingProgress.dismissLoadingProgress();
                                finish();
                            }
                        }
                    });
                }
            }, new PermissionDeniedCallback() {
                @Override
                public void denied(boolean never_ask_again) {
                    finish();
                }
            }));

        } else {
            universalLink.requestFolderNode(new Runnable2<FolderNode, String>() {
                @Override
                public void run(FolderNode folderNode, String s) {
                    // On success the screen is kept in the work list and marked as handed off, so
                    // onDestroy leaves the files alone; the push notification is cleared.
                    if (!onOpenFolderNodeWithPossibleErrorMsg(folderNode, PType2FType.convert(universalLink.getProductType()), s)) {
                        LoadingProgress.dismissLoadingProgress();
                        finish();
                    } else {
                        shouldFinishWhenRestart = true;
                        DocShowContext.addToWorkActivity(DCArticleContentViewerActivity.this);
                        if (pushMsg != null) {
                            PushManager.clearNotification(pushMsg);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onOpenDocNodeWithPossibleErrorMsg(DocNode docNode, String errorMsg) {
        // Callbacks from the web content pass false so this screen stays open.
        return onOpenDocNodeWithPossibleErrorMsg(docNode, errorMsg, false);
    }

    /**
     * Returns true only when docNode is non-null and errorMsg is null. An error message shows
     * connection_lost when offline and the message otherwise; a null node shows
     * open_universal_link_failed.
     */
    public boolean onOpenDocNodeWithPossibleErrorMsg(DocNode docNode, String errorMsg, boolean shouldFinishThis) {
        if (errorMsg != null) {
            LoadingProgress.dismissLoadingProgress();
            boolean serviceAvailable = SeismicServiceMonitor.isServiceAvailable();
            if (!serviceAvailable) {
                UIViewUtils.showToast(this, getString(R.string.error_connection_lost_txt));
            } else {
                UIViewUtils.showToast(this, errorMsg);
            }
        } else if (docNode != null) {
            // News center JSON opens in a new article activity; shouldFinishThis decides whether
            // this one closes.
            boolean isJSON = docNode.getDocumentType() == DocumentType.JSON && docNode.getProductType().isFromNewsCenter();
            if (isJSON) {
                ArticleViewHelper.startArticleActivity(this, docNode);
                LoadingProgress.dismissLoadingProgress();
                if (shouldFinishThis) {
                    finish();
                }
            } else {
                ViewBindDataDoc docInfo = new ViewBindDataDoc(docNode);
                openDocNode(docInfo, docInfo.getDownloadStatus());
                // Other types open through openDocNode and mark this instance as handed off.
                shouldFinishWhenRestart = true;
                if (shouldFinishThis) {
                    DocShowContext.addToWorkActivity(this);
                }
                if (pushMsg != null) {
                    PushManager.clearNotification(pushMsg);
                }
            }
            return true;
        } else {
            LoadingProgress.dismissLoadingProgress();
            UIViewUtils.showToast(this, getString(R.string.open_universal_link_failed));
            LoadingProgress.dismissLoadingProgress();
            return false;
        }
        return false;
    }

    /**
     * Same contract as the document version: true only for a non-null folder with no error.
     */
    public boolean onOpenFolderNodeWithPossibleErrorMsg(FolderNode folderNode, FolderType folderType, String errorMsg) {
        if (errorMsg != null) {
            LoadingProgress.dismissLoadingProgress();
            boolean serviceAvailable = SeismicServiceMonitor.isServiceAvailable();
            if (!serviceAvailable) {
                UIViewUtils.showToast(this, getString(R.string.error_connection_lost_txt));
            } else {
                UIViewUtils.showToast(this, errorMsg);
            }
        } else if (folderNode != null) {
            // Library folders pass id before full path with false; other types pass full path
            // before id, plus the folder's ws comment id.
            if (folderType == FolderType.Library) {
                intentToSubFolderActivity(ContentListViewType.listOnly, folderNode.getId(), folderNode.getFullPath(), folderNode.getName(), folderType, false);
            } else {
                intentToSubFolderActivity(ContentListViewType.listOnly, folderNode.getFullPath(), folderNode.getId(), folderNode.getName(), folderType, folderNode.getWsCommentId());
            }
            needFinish4JumpWSUrl();
            return true;
        } else {
            LoadingProgress.dismissLoadingProgress();
            UIViewUtils.showToast(this, getString(R.string.news_center_unable_to_access_content));
            LoadingProgress.dismissLoadingProgress();
            return false;
        }
        return false;
    }


    @Override
    public String getPageTitle() {
        // Falls back to the base title before the document is loaded.
        if (docNode != null) {
            return docNode.getName();
        }
        return super.getPageTitle();
    }

    @Override
    public void isFullScreen(boolean isFullScreen) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the doc show context once the page is finishing.
        if (isPageFinished()) {
            DocShowContext.closeDocShow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!editOption) {
            editOption = false;
        }
    }

    /**
     * The three show_ hooks reroute a new document into this instance when it came from a push;
     * returning false leaves the base class to handle it.
     */
    @Override
    protected boolean show_Json_Article(Bundle bundle) {
        Intent intent = new Intent(this, DCArticleContentViewerActivity.class);
        intent.putExtras(bundle);
        return openDocInCurrentActivityInstance(intent);
    }

    @Override
    protected boolean show_URL(Intent intent) {
        return openDocInCurrentActivityInstance(intent);
    }


    @Override
    protected boolean show_Article(Bundle bundle) {
        Intent intent = new Intent(this, DCArticleContentViewerActivity.class);
        intent.putExtras(bundle);
        return openDocInCurrentActivityInstance(intent);
    }


    @Override
    public void downOpenError() {
        // Asks the registered universal-link service, if any, to close the doc show page as well.
        super.downOpenError();
        FromUniversalLinkService fromUniversalLinkService = com.xiaojinzi.component.impl.service.ServiceManager.get(FromUniversalLinkService.class);
        if (fromUniversalLinkService == null) {
            return;
        }
        fromUniversalLinkService.closeDocShowPage();
    }

    /**
     * Only a push-launched instance is reused. It clears the hand-off flag so cleanup runs again,
     * swaps in the new intent and reloads; the receiver guard stops a second registration.
     */
    private boolean openDocInCurrentActivityInstance(Intent intent) {
        if (pushMsg == null) {
            return false;
        }

        shouldFinishWhenRestart = false;
        setIntent(intent);
        syncShowArticle(getIntent());
        return true;
    }

    @Override
    public void onBackPressed() {
        // The viewer fragment gets the back press first.
        if (callNestedFragmentBackPress()) {
            return;
        }

        if (articleScrollContent != null && articleScrollContent.getVisibility() == View.VISIBLE) {
            // A CLOSED sheet scrolls back to OPENED instead of leaving the screen.
            if (articleScrollContent.getCurrentStatus().equals(ScrollContentLayout.Status.CLOSED)) {
                articleScrollContent.scrollToOpen();
                return;
            }
        }

        finish();
    }

    private boolean callNestedFragmentBackPress() {
        if (fragment != null) {
            return fragment.onBackPressed();
        }
        return false;
    }

    /**
     * After a link or push hand-off, shouldFinishWhenRestart skips the file cleanup, since the
     * files belong to the document that was passed on.
     */
    @Override
    protected void onDestroy() {
        // The doc show context is closed before super.onDestroy; both receiver registrations are
        // removed together.
        DocShowContext.closeDocShow();
        super.onDestroy();
        DocShowContext.removeFromWorkActivity(this);
        if (isReceiverRegistered) {
            unregisterReceiver(docReceiver);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(docReceiver);
            isReceiverRegistered = false;
        }
        if (shouldFinishWhenRestart) {
            return;
        }
        if (docNode != null) {
            // Clears the ws comment id kept on the shared view data.
            docNode.setWsCommentId("");
        }
        if (type != null) {
            LocalFileStore storeLocal = LocalFileStore.sharedInstance();
            storeLocal.deleteAllDecryptedFiles();
            ShareFileStore.sharedInstance().deleteAllSharedFiles();
        }
        zipViewerFragment = null;
        articleFragment = null;
    }

    @Override
    public void openFolderNodeV2(FolderNode folderNode, FolderType folderType, String errorMsg) {
        // Same message handling as onOpenFolderNodeWithPossibleErrorMsg, but always uses the
        // library argument order and never finishes this screen.
        if (errorMsg != null) {
            LoadingProgress.dismissLoadingProgress();
            boolean serviceAvailable = SeismicServiceMonitor.isServiceAvailable();
            if (!serviceAvailable) {
                UIViewUtils.showToast(this, getString(R.string.error_connection_lost_txt));
            } else {
                UIViewUtils.showToast(this, errorMsg);
            }
        } else if (folderNode != null) {
            intentToSubFolderActivity(ContentListViewType.listOnly, folderNode.getId(), folderNode.getFullPath(), folderNode.getName(), folderType, false);
        } else {
            LoadingProgress.dismissLoadingProgress();
            UIViewUtils.showToast(this, getString(R.string.open_universal_link_failed));
            LoadingProgress.dismissLoadingProgress();
        }
    }

    @Override
    public void openDeliveryView(int type, String fullPath) {
        // Starts delivery for the given type and path, holding the activity only weakly.
        DocDelivery.instance().startDeliver(new WeakReference<Activity>(this.getActivity()), DocShowModelUtils.docNodeConvertToRequestDeliveryOption(docNode), fullPath, type);
    }

    private DeliverController getDeliverController() {
        // A random request id registers the controller with DocDelivery so it can be looked up
        // later; orgPath is passed as the original file, which stays null until decryption has set
        // it.
        String requestId = UUID.randomUUID().toString();
        DeliverController deliverController = new DeliverController(requestId, new WeakReference<Activity>(this), DocShowModelUtils.docNodeConvertToRequestDeliveryOption(docNode), orgPath);
        DocDelivery.instance().setDeliveries(requestId, deliverController);
        return deliverController;
    }

}
