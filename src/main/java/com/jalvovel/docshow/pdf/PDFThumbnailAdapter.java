/*
 * Feeds a RecyclerView of PDF page thumbnails framed by a header row and a footer row. For an
 * N-page document the positions run header 0, pages 1 to N, footer N+1. setDocument stores the
 * document, builds the render configuration and refreshes the list. Binding a page row starts a
 * render of that page, and the bitmap is set on the main thread. Taps are forwarded through
 * ThumbnailInterface: a page tap passes the row position, which is the 1-based page number, and
 * the header's close control asks to close. Preview sizes are fixed once in the constructor from
 * the display width.
 */
package com.jalvovel.docshow.pdf;

import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.utils.Size;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.pdf.holder.PDFThumbnailFooterHolder;
import com.jalvovel.docshow.pdf.holder.PDFThumbnailHeaderHolder;
import com.jalvovel.docshow.pdf.holder.PDFThumbnailHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

public class PDFThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private PdfDocument document;
    private ThumbnailInterface thumbnailInterface;
    private Context context;
    private int previewImageWidth;
    private int previewImageHeight;
    private View contentView;
    private PageRenderConfiguration configuration;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder to pick the
     * layout and holder.
     */
    private final int HEADER_VIEW_TYPE = 0;
    private final int BODY_VIEW_TYPE = 1;
    private final int FOOTER_VIEW_TYPE = 2;


    /**
     * The thumbnail is half the display width minus 30dp converted by ScreenUtil.dip2px, with
     * height at a 3:4 ratio. Division happens before multiplying, so with 30dp as 90px a 1080px
     * display gives 540 - 90 = 450 wide and (450/3)*4 = 600 tall. A width of 451 would also give
     * 600.
     */
    public PDFThumbnailAdapter(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int showImageViewWidth = width/ 2 - ScreenUtil.dip2px(context, 30);
        int showImageViewHeight = (showImageViewWidth/3)*4;
        previewImageWidth = showImageViewWidth;
        previewImageHeight = showImageViewHeight;

    }

    private void onPageClicked(int pageIndex,View view){

        if (this.thumbnailInterface != null) {
            this.thumbnailInterface.goThumbnailPage(pageIndex);
        }
    }
    /**
     * Scales the page height by targetWidth over the page width to keep the page's shape. For
     * example, a 612x792 page at width 450 gives 792 * (450/612) = 582.35, which the cast
     * truncates to 582.
     */
    private int calculateBitmapHeight(int targetWidth, int pageIndex ) {
        Size originalPageSize = document.getPageSize(pageIndex);
        return (int) (originalPageSize.height * (targetWidth / originalPageSize.width));
    }

    private void onCloseClicked(View view){
        if (this.thumbnailInterface != null) {
            this.thumbnailInterface.closePage();
        }
    }

    public interface ThumbnailInterface{
        void goThumbnailPage(int pageIndex);
        void closePage();
    }

    @Override
    public int getItemCount() {
        // Adds two rows for header and footer, so with no document the list still holds those two.
        return  document != null ? 2 + document.getPageCount() : 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 3 pages give header at 0, pages at 1 to 3 and footer at 4.
        if(position == 0){
            return HEADER_VIEW_TYPE;
        }else if(position == document.getPageCount() + 1){
            return FOOTER_VIEW_TYPE;
        }else{
            return BODY_VIEW_TYPE;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // position > 0 keeps the header out of this branch; the renderer's page index is position
        // - 1.
        if(holder instanceof  PDFThumbnailHolder && position > 0){
            PDFThumbnailHolder pdfThumbnailHolder = (PDFThumbnailHolder) holder;

            int targetWidth = previewImageWidth;
            // Used only as the render size; the row's on-screen height below is the fixed
            // previewImageHeight.
            int targetHeight = calculateBitmapHeight(targetWidth, position-1);
            // A recycled holder may still have a render running for an earlier page. Disposing it
            // keeps that old bitmap from landing in this row.
            if (pdfThumbnailHolder.previewRenderSubscription != null) {
                pdfThumbnailHolder.previewRenderSubscription.dispose();
            }
            // Renders with the configuration built in setDocument; observeOn moves the result to
            // the main thread before the ImageView is touched.
            pdfThumbnailHolder.previewRenderSubscription = document.renderPageToBitmapAsync(context,
                    position-1, targetWidth, targetHeight, configuration)

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        pdfThumbnailHolder.content.setImageBitmap(bitmap);
                    });
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)pdfThumbnailHolder.content.getLayoutParams();
            // Every page row gets the same fixed height whatever the page's shape.
            layoutParams.height = previewImageHeight;
            pdfThumbnailHolder.content.setLayoutParams(layoutParams);
            // The label shows the adapter position, which is the 1-based page number.
            pdfThumbnailHolder.pageNo.setText(String.format(Locale.getDefault(), context.getString(R.string.dc_comment_page_index), position));
            // Passes position, not position - 1, so listeners receive the 1-based page number.
            pdfThumbnailHolder.content.setOnClickListener(view -> {
                        onPageClicked(position,view);
                    }
            );
        }else if(holder instanceof PDFThumbnailFooterHolder){
            PDFThumbnailFooterHolder pdfThumbnailFooterHolder = (PDFThumbnailFooterHolder) holder;

        }else{
            // Any holder that is neither a page nor a footer holder is taken to be the header; the
            // header's only wiring is its close control.
            PDFThumbnailHeaderHolder pdfThumbnailHeaderHolder = (PDFThumbnailHeaderHolder)holder;

            pdfThumbnailHeaderHolder.closePage.setOnClickListener(view -> {
                        onCloseClicked(view);
                    }
            );
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == HEADER_VIEW_TYPE){
            // contentView only keeps the last row inflated; each holder gets its own view.
            contentView = LayoutInflater.from(context).inflate(R.layout.pdf_thumbnail_header_item_layout , parent, false);
            return new PDFThumbnailHeaderHolder(contentView);
        }else if(viewType == FOOTER_VIEW_TYPE){
            contentView = LayoutInflater.from(context).inflate(R.layout.pdf_thumbnail_footer_item_layout , parent, false);
            return new PDFThumbnailFooterHolder(contentView);
        }else{
            contentView = LayoutInflater.from(context).inflate(R.layout.pdf_thumbnail_item_layout, parent, false);
            return new PDFThumbnailHolder(contentView);
        }
    }

    /**
     * Must run before page rows are bound, since counting and rendering read both document and
     * configuration. The render setup gives form highlights and required-field borders one fixed
     * colour, paints paper transparent and enables caching. notifyDataSetChanged then rebinds
     * every row.
     */
    public void setDocument(PdfDocument document){
        this.document = document;
        configuration = new PageRenderConfiguration.Builder()
                .formHighlightColor(Color.parseColor("#E2E2EB"))
                .formItemHighlightColor(Color.parseColor("#E2E2EB"))
                .formRequiredFieldBorderColor(Color.parseColor("#E2E2EB"))
                .paperColor(Color.TRANSPARENT)
                .cache(true)
                .build();
        notifyDataSetChanged();
    }

    /**
     * May be null, in which case page and close taps are ignored.
     */
    public void setThumbnailInterface(ThumbnailInterface thumbnailInterface){
        this.thumbnailInterface = thumbnailInterface;
    }
}
