/*
 * Shows a bottom sheet with a two-column grid of a PSPDFKit document's page thumbnails, plus an
 * index bar of page-pair labels that scrolls the grid. The document must be handed in through
 * setConfiguration before the fragment is created. onCreate dismisses without it, and
 * onViewCreated gives it to the adapter and builds the index from its page count. A thumbnail tap
 * calls PdfThumbnailInterface with the page number and dismisses the sheet, and the header close
 * control dismisses it too. For documents over six pages, scrolling fades the index bar in and
 * going idle fades it out. The touched flag keeps the bar shown while it is pressed.
 */
package com.jalvovel.docshow.pdf;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;
import biz.laenger.android.vpbs.ViewPagerBottomSheetDialog;
import biz.laenger.android.vpbs.ViewPagerBottomSheetDialogFragment;

import com.zenvovia.common.view.IndexBar;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.docshow.R;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class PDFThumbnailViewerFragment extends ViewPagerBottomSheetDialogFragment implements IndexBar.OnIndexLetterChangedListener {
    private PdfDocument document;
    private PdfConfiguration configuration;
    private Activity activity;
    private RecyclerView thumbnailContent;
    private GridLayoutManager layoutManager;
    private PDFThumbnailAdapter adapter;
    private PdfThumbnailInterface pdfThumbnailInterface;
    private IndexBar thumbnailIndex;
    private ImageView closeDcViewer;
    private TextView thumbnailIndicate;
    /**
     * show records whether the index bar is faded in, so a stream of scroll events starts only one
     * fade-in. touched records whether the index bar is pressed.
     */
    private boolean show = false;
    private boolean touched = false;
    private Handler mHandler;
    private boolean mMoved;

    /**
     * The framework re-creates the sheet through this one when its activity is recreated.
     */
    public PDFThumbnailViewerFragment(){
    }

    /**
     * This activity is used to build the dialog, inflate the layout and convert dp; onCreate
     * replaces it with getActivity().
     */
    public PDFThumbnailViewerFragment(Activity activity){
        this.activity = activity;
    }

    /**
     * Builds one label per pair of pages: "1-2", "3-4" and so on. With an odd count the last label
     * names one page past the end, e.g. 5 pages give "1-2", "3-4", "5-6".
     */
    private void syncIndex(){
        int pageCount = document.getPageCount();
        ArrayList<String> indexList = new ArrayList<String>();
        for(int i = 0; i < pageCount;){
            indexList.add((i+1)+"-"+(i+2));
            i = i + 2;
        }
        // This is pageCount/2 rounded up, e.g. 5 gives 2 + 1 = 3, which equals the number of
        // labels the loop added, so the array is filled completely.
        int indexCount = pageCount/2;
        int other = pageCount%2;
        if(other != 0){
            indexCount = indexCount +1;
        }
        CharSequence[] array = new CharSequence[indexCount];
        for (int i = 0; i < indexList.size(); i++) {
            array[i] = indexList.get(i);
        }
        thumbnailIndex.setTextArray(array);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the activity field, so that field must already be set; onCreate sets it from
        // getActivity().
        return new ViewPagerBottomSheetDialog(activity, R.style.TransBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the dialog fragment attaches the returned view itself.
        View view = View.inflate(activity, R.layout.pdf_thumbnail_viewer_fragment, null);

        return view;
    }

    /**
     * Starts only when the bar is not already shown, so continuous scrolling does not restart the
     * fade.
     */
    public void FadeInAnimation (final View v, int duration) {
        if(!show){
            show = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
            animator.setDuration(duration);
            animator.start();
        }
    }

    /**
     * Always animates and clears show, so the next scroll can fade the bar in again.
     */
    public void FadeOutAnimation (final View v, int duration) {
        show = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * configuration is stored here but no code in this class reads it.
     */
    public void setConfiguration(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
        this.configuration = configuration;
    }

    /**
     * Scrolls to the first page number in the label. For example, "3-4" scrolls to adapter
     * position 3, which is page 3 because the header sits at position 0.
     */
    @Override
    public void onLetterChanged(CharSequence letter, int position, float y) {
        thumbnailIndicate.setText(letter);
        String[] test = letter.toString().split("-");
        String target = test[0];
        Integer pageNo = Integer.parseInt(target);

        thumbnailContent.scrollToPosition(pageNo);
        // Keeps the bar fully opaque while the user moves along it.
        thumbnailIndex.setAlpha(1.0f);
    }
    @Override
    public void onStart() {

        super.onStart();

        // Runs after the dialog exists; the sheet view is found by the design library's bottom
        // sheet id and only styled when present.
        ViewPagerBottomSheetDialog dialog = (ViewPagerBottomSheetDialog) getDialog();
        View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);

        if(bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams =
                    (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();

            // The sheet is made full screen height with a transparent background.
            layoutParams.height = getMetricsHeight();
            bottomSheet.setLayoutParams(layoutParams);
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);

            ViewPagerBottomSheetBehavior bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(bottomSheet);

            // Opens collapsed at the peek height rather than fully expanded.
            bottomSheetBehavior.setPeekHeight(getPeekHeight());
            bottomSheetBehavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
            bottomSheetBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    // Collapsing hides the index bar. Expanding a document of more than six pages
                    // makes it visible but fully transparent until a scroll fades it in.
                    if(newState == ViewPagerBottomSheetBehavior.STATE_COLLAPSED){
                        thumbnailIndex.setVisibility(View.GONE);
                    }
                    if(newState == ViewPagerBottomSheetBehavior.STATE_EXPANDED){
                        int pageCount = document.getPageCount();
                        if(pageCount>6) {
                            thumbnailIndex.setVisibility(View.VISIBLE);
                            thumbnailIndex.setAlpha(0.0f);
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    float close = slideOffset;
                    // An offset of -1 is the lowest the sheet reaches, fully hidden, so the
                    // fragment dismisses itself there.
                    if(close == -1.0){
                        dismiss();
                    }
                }
            });

        }
    }

    /**
     * Called by the index bar when a press starts or ends. Releasing hides the indicator label and
     * fades the bar out.
     */
    @Override
    public void onTouched(boolean touch) {
        touched = touch;
        if(touch == true) {
            thumbnailIndicate.setVisibility(View.VISIBLE);
        }else{
            thumbnailIndicate.setVisibility(View.GONE);
            FadeOutAnimation(thumbnailIndex,500);
        }
    }
    protected int getMetricsHeight() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Screen height minus twice the status bar height and 46dp. For example, 2340px, an 80px
     * status bar and 46dp as 138px give 2340 - 160 - 138 = 2042.
     */
    protected int getPeekHeight() {
        return getResources().getDisplayMetrics().heightPixels  - ImmersionBar.getStatusBarHeight(PDFThumbnailViewerFragment.this) * 2 - ScreenUtil.dip2px(activity, 46);
    }

    /**
     * The header row at position 0 spans both grid columns; pages and the footer take one column
     * each.
     */
    private int setSpanSize(int position) {
        if(position == 0){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        thumbnailContent = view.findViewById(R.id.thumbnail_content);
        thumbnailIndex = view.findViewById(R.id.thumbnail_index);
        thumbnailIndicate = view.findViewById(R.id.thumbnail_indicate);
        // Two columns, matching the half-width thumbnails the adapter sizes.
        layoutManager = new GridLayoutManager(activity, 2);
        adapter = new PDFThumbnailAdapter(activity);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return setSpanSize(position);
            }
        });
        thumbnailContent.setLayoutManager(layoutManager);
        thumbnailContent.setAdapter(adapter);
        // The document from setConfiguration goes to the adapter here; it must already be set.
        adapter.setDocument(document);
        adapter.setThumbnailInterface(new PDFThumbnailAdapter.ThumbnailInterface() {
            @Override
            public void goThumbnailPage(int pageIndex) {
                // Dismisses only when a listener is set, so without one a page tap leaves the
                // sheet open.
                if(pdfThumbnailInterface != null){
                    pdfThumbnailInterface.goThumbnailPage(pageIndex);
                    PDFThumbnailViewerFragment.this.dismiss();
                }
            }

            @Override
            public void closePage() {
                PDFThumbnailViewerFragment.this.dismiss();
            }
        });
        thumbnailContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The more-than-six-pages gate matches the one in the expanded-state callback, so
                // short documents never show the index bar.
                int pageCount = document.getPageCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Going idle fades the bar out unless the user is holding it; any other scroll
                    // state fades it in.
                    if(pageCount>6 && touched == false) {
                        FadeOutAnimation(thumbnailIndex, 500);
                    }
                }else{
                    if(pageCount>6) {
                        FadeInAnimation(thumbnailIndex, 500);
                    }
                }
            }
        });
        thumbnailIndex.setOnIndexLetterChangedListener(this);
        // Runs last, once the listener is set, and needs the document's page count.
        syncIndex();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Re-reads the activity, which also covers the no-argument constructor path used on
        // re-creation.
        this.activity = getActivity();
        mHandler = new Handler(Looper.getMainLooper());
        // A re-created sheet has no document, which is not saved, so it closes.
        if (document == null) {
            dismiss();
        }
    }

    public void setPdfThumbnailInterface(PdfThumbnailInterface pdfThumbnailInterface) {
        this.pdfThumbnailInterface = pdfThumbnailInterface;
    }

    public interface PdfThumbnailInterface {
        void goThumbnailPage(int pageNo);
    }

}
