/*
 * Holds the footer row of a RecyclerView list, caching its TextView once so binding code can set
 * the text without repeated view lookups.
 */
package com.jalvovel.docshow.pdf.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.docshow.R;

public class PDFThumbnailFooterHolder extends RecyclerView.ViewHolder {

    public TextView footer;

    public PDFThumbnailFooterHolder(View itemView) {
        super(itemView);
        footer = (TextView) itemView.findViewById(R.id.footer);
    }

}
