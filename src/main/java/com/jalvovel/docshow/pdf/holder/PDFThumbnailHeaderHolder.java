/*
 * Holds the header row of a RecyclerView list, caching the ImageView with id
 * close_thumbnail_viewer so adapter code can attach a close handler to it.
 */
package com.jalvovel.docshow.pdf.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.docshow.R;

public class PDFThumbnailHeaderHolder extends RecyclerView.ViewHolder {

    public ImageView closePage;

    public PDFThumbnailHeaderHolder(View itemView) {
        super(itemView);
        closePage = (ImageView) itemView.findViewById(R.id.close_thumbnail_viewer);
    }

}
