/*
 * Plays a list of documents, passed in the fragment arguments, inside an embedded H5 web viewer
 * and bridges that page to native code. onCreateView turns each RequestDeliveryOption into a
 * ContentInfo, which the page fetches with the getUPPlayList command. The page reports the
 * selected item with onClickUPPlayListItem, which sets currentDocIndex and notifies a Container
 * activity. When the page starts a download, the current document is fetched through
 * FileDownloadingQueue, copied into the share folder, recorded in downloadedFiles and previewed
 * either in the WebView (text) or in another app; onDestroy deletes every recorded file. A
 * WebChromeClient handles full-screen video by adding the custom view to the window's decor view
 * and hiding the system UI.
 */
package com.jalvovel.docshow.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.ShareFileStore;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.download.FileDownloadingQueue;
import com.jalvovel.zenvovia.gateway.download.IDownloadingTask;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.NativeMethod;
import com.jalvovel.docshow.utils.OpenWithHelper;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on getArguments() holding the document array, so instances should come from newInstance.
 */
public class UPlayerFragment extends BaseViewerFragment {
    /**
     * Request code given to startActivityForResult when the open-with chooser is launched.
     */
    private static final int INTENT_OPEN_WITH = 99;
    /**
     * Bundle key that newInstance writes the document array under and onCreateView reads it back
     * from.
     */
    private static final String KEY_EXTRA_DOC_ARRAY = "UPlayerFragment.KEY_EXTRA_DOC_ARRAY";

    /**
     * Index-aligned with docInfos, so position i in the JSON sent to the page describes
     * docInfos[i].
     */
    private ContentInfo[] contentInfos;
    private FragmentMobileH5Viewer viewer;
    private BaseViewerFragment.FullScreenCallBack fullScreenCallBack;
    /**
     * Flipped on each WebView click after the callback is called, so the callback gets the value
     * from before the flip: false on the first click, true on the second.
     */
    private boolean isViewerFullScreen = false;

    RequestDeliveryOption[] docInfos;
    /**
     * Starts at 0 and changes only when the page reports a valid selection; the download listener
     * reads it to choose the document's name, version and type.
     */
    int currentDocIndex = 0;
    /**
     * Share-folder paths copied during this fragment's life. Entries are added on an io scheduler
     * thread and read on the UI thread. The list decides whether a download can be skipped and
     * which files onDestroy deletes.
     */
    final ArrayList<String> downloadedFiles = new ArrayList<>();

    /**
     * One-shot task: onProgressChanged runs it when progress reaches 100 and then clears it.
     */
    private Runnable runAfterPageLoaded;
    /**
     * True only while a custom full-screen view is attached, so onConfigurationChanged knows to
     * hide the system bars again.
     */
    private boolean isInFullScreenMode = false;
    /**
     * Decor view flags captured in onCreateView before any hiding; showSystemUI restores exactly
     * this set rather than clearing flags.
     */
    private int mOriginalSystemUiVisibility;

    /**
     * The array goes into the arguments Bundle as a Serializable, so a re-created fragment reads
     * it back in onCreateView instead of relying on fields.
     */
    public static UPlayerFragment newInstance(RequestDeliveryOption[] docInfos) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_EXTRA_DOC_ARRAY, docInfos);
        UPlayerFragment fragment = new UPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Only an activity that implements FullScreenCallBack gets click notifications; otherwise
        // the field stays null and clicks do nothing.
        if (context instanceof FullScreenCallBack) {
            this.fullScreenCallBack = (FullScreenCallBack) context;
        }
    }

    private void addRunnableOfInjectViewportJs(final WebView webView) {
        // after the page has loaded, inject js that adds a viewport meta tag
        runAfterPageLoaded = new Runnable() {
            @Override
            public void run() {
                // WebView methods must be called on the UI thread, so the script is posted through
                // smartRun whatever thread runs this task.
                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                        // The block braces keep the let-declared meta variable out of the page's
                        // global scope; the tag goes into the first head element.
                        webView.evaluateJavascript(
                                "javascript:" +
                                "{let meta = document.createElement('meta');\n" +
                                "meta.content='width=device-width, initial-scale=1.0';\n" +
                                "meta.name='viewport';\n" +
                                "document.getElementsByTagName('head')[0].appendChild(meta);}",
                                null);
                    }
                });
            }
        };
    }

    private void hideSystemUI() {
        // Sticky immersive mode lets a swipe show the bars briefly before they hide again; the
        // LAYOUT flags lay content out as if the bars were absent, so showing them does not resize
        // it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
    }

    private Window getWindow() {
        // Requires the fragment to be attached, since getActivity() returns null otherwise.
        return getActivity().getWindow();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isInFullScreenMode) {
            hideSystemUI();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_universal_player, null);

        // Requires the arguments written by newInstance; each element then becomes one ContentInfo
        // at the same index.
        this.docInfos = (RequestDeliveryOption[]) getArguments().getSerializable(KEY_EXTRA_DOC_ARRAY);
        this.contentInfos = new ContentInfo[docInfos.length];
        for (int i =0; i< docInfos.length; i++) {
            RequestDeliveryOption docInfo = docInfos[i];
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setContentProfileId(docInfo.getProfileVersionId());
            contentInfo.setId(docInfo.getDocumentId());
            contentInfo.setName(docInfo.getName());
            contentInfo.setVersionId(docInfo.getVersionId());
            // Lowercased enum name, e.g. DocumentType.TXT gives "txt".
            contentInfo.setFormat(docInfo.getDocumentType().name().toLowerCase());
            contentInfo.setFullPath(docInfo.getFullPath());
            contentInfo.setTeamsiteId(null);
            contentInfo.setThumbnailBlobId(docInfo.getThumbnailBlobId());
            // Product types in either of the two checked families map to a fixed repository
            // string; any other type uses its own lowercased enum name.
            contentInfo.setRepository(docInfo.getProductType().isFromZenvoVia() ? "zenvovia" :
                    (docInfo.getProductType().isFromNewsCenter() ? "newscenter" :
                            docInfo.getProductType().name().toLowerCase()));
            contentInfos[i] = contentInfo;
        }
        // Read before the viewer exists, so the saved flags reflect the activity before any
        // full-screen change.
        mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        viewer = FragmentMobileH5Viewer.newInstance("@seismic/universal-player", "");
        viewer.setWebViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenCallBack != null) {
                    fullScreenCallBack.isFullScreen(isViewerFullScreen);
                    isViewerFullScreen = !isViewerFullScreen;
                }
            }
        });
        viewer.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent,
                                        final String contentDisposition,
                                        final String mimetype, final long contentLength) {
                // Uses whichever document the page last selected; the URL itself comes from the
                // page.
                final String name = docInfos[currentDocIndex].getName();
                final String versionId = docInfos[currentDocIndex].getVersionId();
                final DocumentType documentType = docInfos[currentDocIndex].getDocumentType();
                // check download file exists or not
                final File sharedFile = ShareFileStore.sharedInstance().getSharedFile(name);
                // Skips the download only when the file exists and this fragment copied it; a file
                // left in the share folder by earlier use is downloaded again.
                if (sharedFile.exists() && downloadedFiles.contains(sharedFile.getPath())) {
                    previewDownloadedSharedFile(name, documentType, mimetype);
                } else {
                    // Every terminal branch below dismisses this progress indicator.
                    LoadingProgress.showLoadingProgress(getActivity());
                    FileDownloadingQueue.instance().addTask(
                            versionId, name, url, getUserCredential(), false, FileDownloadingQueue.Priority.Immediately,
                            new FileDownloadingQueue.BasicCallback() {
                                @Override
                                public void onTaskChanged(IDownloadingTask downloadingTask) {
                                    // Progress updates are ignored; only a finished status,
                                    // successful or not, continues.
                                    if (!downloadingTask.getStatus().isFinished()) {
                                        return;
                                    }

                                    if (downloadingTask.getStatus().isSuccessFinished()) {
                                        // success, move the file to the share folder and preview it
                                        Schedulers.io().scheduleDirect(new Runnable() {
                                            @Override
                                            public void run() {
                                                LocalFileStore cacheFileStore = LocalFileStore.sharedInstance();
                                                // copy file to share folder
                                                File localFile = new File(cacheFileStore.getDownloadTmpPath() + name);
                                                boolean success = ShareFileStore.sharedInstance().copyFileToShareFolder(localFile.getParent(), localFile.getName());
                                                // The temp copy is removed whether or not the copy
                                                // to the share folder succeeded.
                                                cacheFileStore.deleteTmpDownloadFile(name);
                                                if (success) {
                                                    final File sharedFile = ShareFileStore.sharedInstance().getSharedFile(name);
                                                    // Recorded before the preview so a later download of
                                                    // the same name reuses the file and onDestroy
                                                    // deletes it.
                                                    downloadedFiles.add(sharedFile.getPath());
                                                    RunInUIThread.smartRun(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // If the page is already finishing, neither the
                                                            // indicator dismissal nor the preview happens.
                                                            if (isPageFinished()) {
                                                                return;
                                                            }
                                                            LoadingProgress.dismissLoadingProgress();
                                                            previewDownloadedSharedFile(name, documentType, mimetype);
                                                        }
                                                    });
                                                } else {
                                                    RunInUIThread.smartRun(() -> LoadingProgress.dismissLoadingProgress());
                                                    UIViewUtils.showToast(getContext(), UPlayerFragment.this.getString(R.string.error_download_error_txt));
                                                }
                                            }
                                        });
                                    } else {
                                        RunInUIThread.smartRun(() -> LoadingProgress.dismissLoadingProgress());
                                        UIViewUtils.showToast(getContext(), UPlayerFragment.this.getString(R.string.error_download_error_txt));
                                    }
                                }
                            });
                }
            }
        });
        viewer.setWebChromeClient(new WebChromeClient() {
            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 100 means the load finished; any lower value shows the loading state. The task
                // is cleared after running, so it fires once for the load it was set up for.
                if (newProgress == 100) {
                    viewer.setLoading(false);
                    if (runAfterPageLoaded != null) {
                        runAfterPageLoaded.run();
                        runAfterPageLoaded = null;
                    }
                } else {
                    viewer.setLoading(true);
                }
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // small blank bitmap as the default video poster
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // if a custom view is already shown, hide it instead of showing the new one
                if (mCustomView != null) {
                    onHideCustomView();
                    return;
                }
                // The callback is kept so onHideCustomView can tell the WebView that full screen
                // has ended.
                mCustomView = view;
                mCustomViewCallback = callback;
                ((FrameLayout) getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                hideSystemUI();
                // Set after hiding the bars so later configuration changes hide them again.
                isInFullScreenMode = true;
            }

            @Override
            public void onHideCustomView() {
                ((FrameLayout) getWindow().getDecorView()).removeView(mCustomView);
                showSystemUI();
                // Restoring the saved flags alone would drop the bar styling, so ImmersionBar is
                // initialized again.
                ImmersionBar.with(getActivity()).init();
                mCustomView = null;
                // Lets the WebView leave its full-screen state.
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
                isInFullScreenMode = false;
            }
        });
        // Without this, downloads started by the page would not reach the DownloadListener above.
        viewer.setReceiveDownloadEvent(true);
        viewer.setEnableOfflineShow(true);
        if (AppPrefs.isUseDebugUP()) {
            // The debug-player preference forces the viewer to load from its cache.
            viewer.setForceUseCache(true);
        }

        Command getContentInfo = new Command() {
            @Override
            public String getCommand() {
                return "getUPPlayList";
            }

            private void sendContentInfos(String args, String responseCallback) {

                // With no callback name the page gets no reply.
                if (!TextUtils.isEmpty(responseCallback)) {
                    // The whole array is serialized on each request, in docInfos order, so page
                    // indices line up with currentDocIndex.
                    String value = GSonUtils.toStr(contentInfos);
                    evaluateJavascript(viewer.getWebView(), responseCallback, value, "UPlayer");
                }
            }

            @Override
            public NativeMethod getMethod() {
                return (args, responseCallback) -> sendContentInfos(args, responseCallback);
            }
        };
        Command updateIndex = new Command() {
            @Override
            public String getCommand() {
                return "onClickUPPlayListItem";
            }

            @Override
            public NativeMethod getMethod() {
                return new NativeMethod() {
                    @Override
                    public void execute(String data, String responseCallback) {
                        // Data must be a JSON object with an integer "index"; malformed JSON or a
                        // missing key is logged and leaves the selection unchanged.
                        JSONObject jsonArgs = null;
                        try {
                            jsonArgs = new JSONObject(data);
                            int index = jsonArgs.getInt("index");
                            // Out-of-range indices are ignored: with three documents, 3 is dropped
                            // and 2 selects the third.
                            if (index < 0 || index >= docInfos.length) {
                                return;
                            }
                            currentDocIndex = index;
                            updateTitleBar(currentDocIndex);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
        };

        // Built once; getCommands returns a new array holding both commands on each call.
        final ArrayList<Command> cmdList = new ArrayList<>();
        cmdList.add(getContentInfo);
        cmdList.add(updateIndex);
        viewer.setPageCommandHandler(new PageCommandHandler() {
            @Override
            public Command[] getCommands() {
                return cmdList.toArray(new Command[cmdList.size()]);
            }
        });
        // The viewer is added as a child fragment into the container from the inflated layout;
        // commit schedules it rather than running it at once.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.up_viewer_container, viewer);
        transaction.commit();

        return fragmentView;
    }

    /**
     * preview kinds of SharedFile.
     *
     * @param fileName filename
     * @param documentType documentType
     * @param mimeType mimeType
     */
    final void previewDownloadedSharedFile(final String fileName, final DocumentType documentType, final String mimeType) {
        // Text files replace the player page in the same WebView through a file URI, with the
        // viewport tag added once loading completes; other types go to an external app if the
        // open-with preference allows it.
        final WebView webView = viewer.getWebView();
        if (webView != null && documentType == DocumentType.TXT) {
            String link = Uri.fromFile(ShareFileStore.sharedInstance().getSharedFile(fileName)).toString();
            addRunnableOfInjectViewportJs(webView);
            webView.loadUrl(link);
            // enable zoom for the loaded file
            webView.getSettings().setSupportZoom(true);
        } else {
            SaveSharedPreferences savedPreferences = new SaveSharedPreferences(getActivity());
            if (savedPreferences.getCanOpenWith()) {
                Uri uri = ShareFileStore.sharedInstance().getSharedURI(fileName);
                // When the page supplied no mime type, the document type's string is looked up as
                // a file extension.
                String type = TextUtils.isEmpty(mimeType) ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(documentType.toString()) : mimeType;
                Intent intent = OpenWithHelper.getIntentForOpenIn(getActivity(), uri, type);
                // A null intent means no app was found to open the file, so only a tip is shown.
                if (intent == null) {
                    UIViewUtils.showToast(getActivity(), getString(R.string.not_support_preview_tips));
                } else {
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_open_in_app)), INTENT_OPEN_WITH);
                }
            } else {
                UIViewUtils.showToast(getActivity(), getString(R.string.not_support_preview_tips));
            }
        }
    }

    private void updateTitleBar (int index) {
        // Only a Container activity is told about the change, so it can update its title for the
        // new document.
        if (getActivity() instanceof Container) {
            ((Container) getActivity()).onCurrentDocChanged(index, docInfos[index]);
        }
    }

    public void onAppBarRightIconClick() {
        if (viewer != null){
            viewer.onAppBarRightIconClick();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every recorded path is deleted; a failure on one file is swallowed so the rest are still
        // deleted.
        for (int i = 0; i < downloadedFiles.size(); i++) {
            try {
                FileSystemHelper.deleteFile(downloadedFiles.get(i));
            } catch (Throwable ignored) {
            }
        }

    }

    /**
     * Implemented by a host activity that wants the index and details of the document selected in
     * the page.
     */
    public interface Container {
        void onCurrentDocChanged(int index, RequestDeliveryOption docInfo);
    }
}
