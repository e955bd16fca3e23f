/*
 * Shows a placeholder screen for a document the app cannot preview and offers to open it in
 * another installed app. onCreate reads the path and DocumentType from the arguments, and
 * onViewCreated wires the open-in button and the tap-to-toggle full-screen area. If the host
 * activity implements DocRenderHostActivity, it later reports whether open-with is available, and
 * the button's visibility is then recomputed. Tapping the button builds a VIEW intent on an IO
 * task, copies the file to the share folder, and shows a chooser back on the UI thread.
 */
package com.jalvovel.docshow.unsupport;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.business.ShareFileStore;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.widget.RoundTextView;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.DocRenderFragment;
import com.jalvovel.docshow.R;

import java.io.File;
import java.util.List;

public class UnSupportViewerFragment extends BaseViewerFragment implements View.OnClickListener {

    /**
     * Request code given to startActivityForResult for the app chooser.
     */
    private static final int INTENT_OPEN_WITH = 99;
    private Activity context;
    private String path;
    private View contentView;
    private LinearLayout notSupportPreviewViewerContent;
    private ImageView notSupportPreviewIcon;
    /**
     * Value sent to callBack on the next tap, flipped after each send, so taps alternate starting
     * with false.
     */
    private boolean isFullScreen = false;
    private RoundTextView openInView;
    private DocumentType type;

    /**
     * Must run after onViewCreated has looked up notSupportPreviewViewerContent, or the listener
     * call fails on null.
     */
    private void InitEvent() {
        notSupportPreviewViewerContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.isFullScreen(isFullScreen);
                isFullScreen = !isFullScreen;
            }
        });
    }

    /**
     * Returns null when type is null or no share URI can be made; the second case also shows a
     * toast. The MIME type comes from the DocumentType string treated as a file extension, and
     * stays null for an unknown extension. Called both on the UI thread and from the IO task in
     * optionOpenIn.
     */
    private Intent getIntentForOpenIn(String path, DocumentType type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (type == null) {
            return null;
        }
        String docType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toString());
        File file = new File(path);
        // Only the file name is passed, so the URI refers to the share-folder copy that
        // optionOpenIn creates.
        Uri shareUri = ShareFileStore.sharedInstance().getSharedURIWithOutCheckExists(file.getName());
        if (shareUri == null) {
            UIViewUtils.showToast(getActivity(), getString(R.string.open_in_uri_convert_fail));
            return null;
        }
        intent.setDataAndType(shareUri, docType);
        return intent;
    }

    /**
     * Both exits of the background task dismiss the spinner shown first: the null-intent path does
     * it alone, and the success path does it just before launching the chooser.
     */
    private void optionOpenIn(final String path, final DocumentType type) {
        LoadingProgress.showLoadingProgress(context);
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                final Intent intent = getIntentForOpenIn(path, type);
                // On a null intent the loading progress shown above is dismissed before returning.
                if (intent == null) {
                    RunInUIThread.smartRun(new Runnable() {
                        @Override
                        public void run() {
                            LoadingProgress.dismissLoadingProgress();
                        }
                    });
                    return;
                }
                File file = new File(path);
                // The copy is made before the chooser opens so the app the user picks finds the
                // file behind the share URI.
                ShareFileStore.sharedInstance().copyFileToShareFolder(file.getParent(), file.getName());
                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                        LoadingProgress.dismissLoadingProgress();
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_open_in_app)), INTENT_OPEN_WITH);

                    }
                });
            }
        });
    }

    /**
     * The button becomes visible only when the intent can be built, at least one activity resolves
     * it, the open-with preference is on, and the type is not APK. Otherwise it is made INVISIBLE,
     * which keeps its layout space. Nothing changes before onViewCreated has found the button.
     */
    public void checkCurrentDocumentWhetherToOpenIn() {
        boolean canOpenWith = new SaveSharedPreferences(context).getCanOpenWith();
        PackageManager packageManager = AppContext.instance().getPackageManager();
        Intent openInIntent = getIntentForOpenIn(path, type);
        if (openInView == null) {
            return;
        }
        if (openInIntent == null) {
            openInView.setVisibility(View.INVISIBLE);
            return;
        }
        List<ResolveInfo> apps = packageManager.queryIntentActivities(openInIntent,
                PackageManager.MATCH_ALL);
        if (apps.isEmpty() || !canOpenWith || type == DocumentType.APK) {
            openInView.setVisibility(View.INVISIBLE);
        } else {
            openInView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Email templates, and micro apps while the micro-app flag is off, get a not-supported tip
        // instead. blockingSingle(false) waits on the UI thread for the flag and falls back to
        // false if none is emitted.
        if (v.getId() == R.id.open_in_view) {
            if (type == DocumentType.EMAILTEMPLATE || (type == DocumentType.MICROAPP
                    && !FeatureFlagManager.get().isMicroAppEnable().blockingSingle(false))) {
                LoadingProgress.dismissLoadingProgress();
                Utility.showTipsEmailTemplateNotSupport(getActivity());
            } else {
                optionOpenIn(path, type);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setRetainInstance(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both values stay null when there are no arguments; a null type makes
            // getIntentForOpenIn return null, which hides the button.
            path = bundle.getString("content_file_path");
            type = (DocumentType) bundle.getSerializable("content_enum_document_type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a new view unless one already exists for the current Activity.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.viewer_unsupport_layout, null);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next onCreateView inflates a new view instead of reusing the cached one.
        contentView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notSupportPreviewIcon = (ImageView) contentView.findViewById(R.id.not_support_viewer_icon);
        notSupportPreviewViewerContent = (LinearLayout) contentView.findViewById(R.id.not_support_viewer_content);
        openInView = (RoundTextView) contentView.findViewById(R.id.open_in_view);
        openInView.setText(getString(R.string.not_support_open_in));
        openInView.setBgColor(SMTheme.sharedInstance().getCustomColor());
        openInView.setOnClickListener(this);
        InitEvent();
        // Without such a host, checkCurrentDocumentWhetherToOpenIn is not called from here and the
        // button keeps the visibility set in the layout.
        if (getActivity() instanceof DocRenderFragment.DocRenderHostActivity) {
            ((DocRenderFragment.DocRenderHostActivity) getActivity()).setOnOpenWithAvailableReadyListener(
                    new Runnable1<Boolean>() {
                        @Override
                        public void run(Boolean available) {
                            // A false report leaves the button's visibility unchanged.
                            if (available) {
                                checkCurrentDocumentWhetherToOpenIn();
                            }
                        }
                    });
        }

    }

}
