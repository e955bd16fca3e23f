/*
 * Holds one page-thumbnail row in a RecyclerView, caching its image and page-number views and
 * carrying an RxJava Disposable for that row's preview render.
 */
package com.jalvovel.docshow.pdf.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.docshow.R;

import io.reactivex.disposables.Disposable;

public class PDFThumbnailHolder extends RecyclerView.ViewHolder {

    public ImageView content;
    /**
     * Starts null; keeping it on the holder ties a render subscription to the row so it can be
     * found and disposed through the holder.
     */
    public Disposable previewRenderSubscription;
    public TextView pageNo;

    public PDFThumbnailHolder(View itemView) {
        super(itemView);
        content = (ImageView) itemView.findViewById(R.id.page_content);
        pageNo = (TextView) itemView.findViewById(R.id.page_number);
    }

}
