/*
 * Holds the six views of one review row, looked up by id once when the row is created, so
 * DcReviewAdapter can bind them on every reuse without searching again. The fields are
 * package-private, and the adapter in this package reads them.
 */
package com.jalvovel.zenvovia.feature.review.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.view.CollaboratorView;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.widget.ratingstar.RatingStarView;

public class DcReviewHolder extends RecyclerView.ViewHolder{


    CollaboratorView reviewUserAvatar;
    RatingStarView reviewRate;
    TextView reviewDate;
    TextView reviewAuthor;
    TextView reviewContent;
    TextView dcReviewSubject;

    /**
     * findViewById returns null for an id missing from the layout, and binding that field would
     * then fail.
     */
    public DcReviewHolder(View contentView) {
        super(contentView);
        reviewUserAvatar = contentView.findViewById(R.id.dc_review_user_avatar_view);
        reviewRate = contentView.findViewById(R.id.dc_review_ratingBar);
        reviewDate = contentView.findViewById(R.id.dc_review_date);
        reviewAuthor = contentView.findViewById(R.id.dc_review_author);
        reviewContent = contentView.findViewById(R.id.dc_review_content);
        dcReviewSubject = contentView.findViewById(R.id.dc_review_subject);
    }
}
