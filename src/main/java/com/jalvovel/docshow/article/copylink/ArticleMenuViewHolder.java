/*
 * Holds the row container and label of one delivery option, looked up once from the item layout so
 * each bind only sets text and a click listener; the IDs come from the common module's resources.
 */
package com.jalvovel.docshow.article.copylink;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.R;

/**
 * @Title:  {@link ArticleMenuViewHolder}
 * @Description:  {@link Item layout to show article delivery option}
 */
public class ArticleMenuViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout content;
    public TextView name;

    public ArticleMenuViewHolder(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.item_content);
        name = itemView.findViewById(R.id.item_name);
    }
}
