/*
 * Displays one document's preview image in a single image view, with a tinted progress bar shown
 * while it loads. The document arrives through the "content_object" argument. It is read back into
 * mDoc during onCreate, and onViewCreated then starts loadThumb. loadThumb picks the URL source by
 * product type: library items go through the repository thumbnail call, and workspace items use
 * the document's stored thumbnail URL. The URL is delivered on the main thread to the image
 * loader, which hides the progress bar once the bitmap is shown. The subscription is tied to the
 * fragment lifecycle through AutoDispose.
 */
package com.jalvovel.docshow.livedocflow;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.model.DocShowViewData;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LiveDocFlowFragment extends BaseViewerFragment {

    public static final String LIVEDOC_FLOW_FRAGMENT = "livedoc_flow_fragment";

    /**
     * Set only by syncIntent and read by both thumbnail sources and by loadThumb's product-type
     * check.
     */
    private DocShowViewData mDoc;

    /**
     * The key must match the one syncIntent reads, or mDoc will not be populated.
     */
    public static LiveDocFlowFragment build(DocShowViewData doc) {
        LiveDocFlowFragment fragment = new LiveDocFlowFragment();
        Bundle args = new Bundle();
        args.putSerializable("content_object", doc);
        fragment.setArguments(args);
        return fragment;
    }

    private void applyThumbUrl(ImageView preview, ProgressBar progressView, String url) throws Exception {
        setThumb(url, preview, progressView);
    }

    /**
     * The white placeholder shows while loading, and resetting the view prevents a previous bitmap
     * from flashing. Caching is in memory only, so images are fetched again after the process
     * ends.
     */
    private DisplayImageOptions getThumbOptions() {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.white)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .resetViewBeforeLoading(true);
        return b.build();
    }

    // Resolves the library thumbnail to a signed large preview image URL.
    private Observable<String> loadDCThumb() {

        // A new repository is built on each call using the current user credential.
        RepoZenvoVia repo = new RepoZenvoVia(getUserCredential());
        // The current service-availability flag is passed as the last argument, and each emitted
        // thumbnail result is mapped to a large-size URL built from its signed relative path.
        return repo.thumbnails(mDoc.getProfileVersionId(),
                mDoc.getVersionId(),
                mDoc.getFullPath(),
                SeismicServiceMonitor.isServiceAvailable())
                .map(t -> ImageService.call().imageUrl(t.getPreviewRelativePathWithSignature(), ImageSize.Large));
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, which is why the InflateParams lint warning is
        // suppressed; the fragment manager attaches the view to the container.
        return inflater.inflate(R.layout.fragment_livedoc_flow, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this instance, and so mDoc, across configuration changes.
        setRetainInstance(true);
        syncIntent();

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadThumb(view);
    }

    private void loadThumb(View view) {
        ProgressBar pbUpdate = view.findViewById(R.id.progress_bar);
        // Tints the indeterminate drawable by multiplying it with the theme's custom color.
        pbUpdate.getIndeterminateDrawable().getCurrent().setColorFilter(
                SMTheme.sharedInstance().getCustomColor(),
                PorterDuff.Mode.MULTIPLY);
        ImageView preview = view.findViewById(R.id.image_viewer);
        SeismicProductType productType = mDoc.getProductType();

        // Stays null when the product type is neither library nor workspace; nothing is then
        // loaded and the progress bar stays as the layout defines it.
        Observable<String> loadThumb = null;
        if (productType.isFromLibrary()) {
            loadThumb = loadDCThumb();
        } else if (productType.isFromWorkSpace()) {
            loadThumb = loadWSThumb();
        }

        if (loadThumb != null) {
            // observeOn makes applyThumbUrl touch the views on the UI thread, and the progress bar
            // becomes visible as soon as the subscription starts.
            ObservableSubscribeProxy<String> subscribeProxy = loadThumb
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> pbUpdate.setVisibility(View.VISIBLE))
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
            // Errors are only printed, so on failure the progress bar stays visible.
            subscribeProxy.subscribe(urlTemp -> applyThumbUrl(preview, pbUpdate, urlTemp),
                    Throwable::printStackTrace);
        }
    }

    private Observable<String> loadWSThumb() {
        return Observable.just(mDoc.getThumbnailUrl());
    }

    private void setThumb(String url, ImageView preview, ProgressBar progressView) {
        DisplayImageOptions options = getThumbOptions();

        // Only completion hides the progress bar, because the failed and cancelled callbacks are
        // not overridden.
        ImageService.call().displayImage(url, preview, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    private void syncIntent() {
        Bundle arguments = getArguments();
        // Without arguments, mDoc keeps whatever value it already had.
        if (arguments != null) {
            mDoc = (DocShowViewData) arguments.getSerializable("content_object");
        }
    }
}
