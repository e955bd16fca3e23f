/*
 * Displays one local image file in a zoomable touch view inside a retained fragment. The file path
 * comes from the "content_file_path" argument in onCreate, and onViewCreated decodes the bitmap at
 * a size based on the screen's shorter side. Each single tap reports a full-screen toggle through
 * the inherited callBack.
 */
package com.jalvovel.docshow.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvovel.zenvovia.foundation.util.DecodeUtils;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

/**
 * 该类用于图片显示
 */

public class DCImageViewerFragment extends BaseViewerFragment {

    private ImageViewTouch viewTouch;
    private View contentView;
    private Activity context;
    private String filePath;
    /**
     * Flips on every single tap; callBack always receives the value from before the flip.
     */
    private boolean isFullScreen = false;

    private void InitEvent() {
        viewTouch.setSingleTapListener(() -> {
            toggleFullScreen();
        });
    }

    private void toggleFullScreen() {

        // The first tap reports false and then sets the flag to true, the second reports true and
        // sets it back to false.
        callBack.isFullScreen(isFullScreen);
        isFullScreen = !isFullScreen;
    }

    //传递过来的参数
    private void syncIntent() {
        // filePath must come from the arguments before onViewCreated runs, because new File(null)
        // throws NullPointerException.
        Bundle bundle = getArguments();
        if (bundle != null){
            filePath = bundle.getString("content_file_path");
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The Activity is kept because DecodeUtils.decode needs it as its context.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance is retained across configuration changes; contentView is dropped in
        // onDestroyView so each new Activity gets a freshly inflated view.
        setRetainInstance(true);
        syncIntent();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a new view unless one already exists for the current Activity.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.viewer_dc_image_layout, null);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks the view up in contentView, which is the same object onCreateView returned as
        // view.
        viewTouch = (ImageViewTouch) contentView.findViewById(R.id.image_viewer);
        viewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        viewTouch.setDoubleTapEnabled(false);

        File file = new File(filePath);
        Uri parse = Uri.fromFile(file);

        //解码尺寸为屏幕短边除以0.55
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        // Example: on a 1080x1920 screen min is 1080, and 1080 / 0.55 ≈ 1963.6 is truncated to
        // 1963, which is passed as both the width and the height bound.
        int i = (int) (min / 0.55);

        Bitmap decode = DecodeUtils.decode(context, parse, i,i);
        // When decoding returns null the view stays empty, but the tap listener below is still
        // installed.
        if (decode!= null){
            viewTouch.setImageBitmap(decode, null, -1, -1);
        }
        InitEvent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both fields makes the next onCreateView inflate a new view, so a view bound to
        // the old Activity is not reused by the retained instance.
        contentView = null;
        viewTouch = null;
    }
}
