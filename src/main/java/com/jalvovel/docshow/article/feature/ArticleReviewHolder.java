/*
 * Caches the views of one review row (avatar, star bar, subject, date, body and author), found
 * once in the item layout so ArticleReviewAdapter can fill them on every bind. The fields are
 * package-private, so only classes in this package, such as the adapter, reach them.
 */
package com.jalvovel.docshow.article.feature;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.view.CollaboratorView;
import com.jalvovel.zenvovia.widget.ratingstar.RatingStarView;
import com.jalvovel.docshow.R;

public class ArticleReviewHolder extends RecyclerView.ViewHolder {
  /**
   * The adapter enables stroked empty stars on this bar before setting the review's rating.
   */
  RatingStarView reviewRate;
  TextView dcReviewSubject;
  TextView reviewDate;
  TextView reviewContent;
  TextView reviewAuthor;
  CollaboratorView reviewUserAvatar;

  public ArticleReviewHolder(View itemView) {
    super(itemView);
    reviewUserAvatar = itemView.findViewById(R.id.dc_review_user_avatar_view);
    reviewRate = itemView.findViewById(R.id.dc_review_ratingBar);
    reviewDate = itemView.findViewById(R.id.dc_review_date);
    reviewAuthor = itemView.findViewById(R.id.dc_review_author);
    reviewContent = itemView.findViewById(R.id.dc_review_content);
    dcReviewSubject = itemView.findViewById(R.id.dc_review_subject);
  }
}
