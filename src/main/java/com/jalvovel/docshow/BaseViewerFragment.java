/*
 * Base class for document viewer fragments: it defines the argument keys the viewers share and
 * wires up host-activity callbacks. In onAttach it takes the full-screen callback from the
 * activity and a delivery listener, which falls back to a no-op. onCreate reads the user context
 * and the library flag from the arguments. onPause dismisses any loading progress so that it does
 * not outlive the visible viewer.
 */
package com.jalvovel.docshow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.view.IUserRelatedView;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.business.user.UserContext;

public abstract class BaseViewerFragment extends BaseFragment implements IUserRelatedView {
    /**
     * Key of a boolean argument that onCreate reads into isLibrary.
     */
    public static final String CONTENT_FROM = "content_from";
    public static final String FRAGMENT_OF_IMAGE = "fragment_of_image";
    public static final String FRAGMENT_OF_PDF = "fragment_of_pdf";
    public static final String FRAGMENT_OF_MEDIA = "fragment_of_media";
    public static final String FRAGMENT_OF_URL = "fragment_of_url";
    public static final String CONTENT_FILE_PATH = "content_file_path";
    public static final String CONTENT_FILE_NAME = "content_file_name";
    public static final String CONTENT_OBJECT = "content_object";
    public static final String CONTENT_ZIP_PATH = "content_zip_path";
    public static final String CONTENT_ENUM_DOCUMENT_TYPE = "content_enum_document_type";
    public static final String CONTENT_MEDIA_URL = "content_media_url";

    /**
     * Extra keys for a media URI and its MIME type, kept apart from the content_* argument keys
     * above.
     */
    public static final String EXTRA_MEDIA_URI = "data";
    public static final String EXTRA_MIME_TYPE = "mime_type";

    protected OpenDeliveryListener deliveryListener;
    private UserContext mUserContext;

    @Override
    public UserContext getUserContext() {
        // Lazy fallback for calls made before onCreate, which otherwise sets this field.
        if(mUserContext==null) {
            mUserContext = SeismicApp.instance().getUserContext();
        }
        return mUserContext;
    }

    /**
     * Read from the {@link #CONTENT_FROM} argument.
     */
    protected boolean isLibrary;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is unconditional, so a host activity that does not implement FullScreenCallBack
        // causes a ClassCastException here.
        callBack = (FullScreenCallBack) activity;

        // Either branch assigns a listener, so deliveryListener is never null once the fragment is
        // attached.
        if (activity instanceof OpenDeliveryListener) {
            deliveryListener = (OpenDeliveryListener) activity;
        } else {
            // No-op listener when the activity does not handle deliveries
            deliveryListener = (deliveryType, deliveryId) -> {
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read afresh on every create, replacing any value cached by an earlier getUserContext
        // call.
        mUserContext = SeismicApp.instance().getUserContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as false, so the viewer is then treated as not from the library.
            this.isLibrary = bundle.getBoolean(CONTENT_FROM);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Dismissed before super.onPause so a loading indicator started by this viewer does not
        // stay on screen after it leaves the foreground.
        LoadingProgress.dismissLoadingProgress();
        super.onPause();
    }

    public void onDocNameChanged(String name) {
        // Default implementation
    }

    /**
     * @return true if the back event was handled by the child view otherwise false.
     */
    @Override
    public boolean onBackPressed() {
        // Subclasses return true when they consume back; the default false lets the host handle
        // it.
        return false;
    }

    /**
     * for those docs have fullScreen button
     */
    protected FullScreenCallBack callBack;
    /**
     * Set by the host through setOnMenuButtonClicked; it stays null until then.
     */
    protected View.OnClickListener onMenuButtonClicked;

    public void setOnMenuButtonClicked(View.OnClickListener onMenuButtonClicked) {
        this.onMenuButtonClicked = onMenuButtonClicked;
    }

    public interface FullScreenCallBack {
        void isFullScreen(boolean isFull);
    }

    /**
     * Implemented by host activities that can open a delivery by category type and id.
     */
    public interface OpenDeliveryListener {
        void openDeliveryView(int categoryType, String movId);
    }
}
