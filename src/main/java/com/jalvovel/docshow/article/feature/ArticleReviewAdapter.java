/*
 * Binds a list of review entities into rows showing an avatar, a star rating, a date, the author's
 * user name, an optional title and an optional body. The list arrives through setReviews, which
 * does not notify the adapter, so callers must trigger a refresh afterwards. Until a list is set
 * the adapter reports zero rows.
 */
package com.jalvovel.docshow.article.feature;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.utility.NameUtils;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityAuthor;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.docshow.R;

import java.util.Date;
import java.util.List;

public class ArticleReviewAdapter extends RecyclerView.Adapter<ArticleReviewHolder> {

  private Context context;
  private List<EntityReview> reviews;
  private View contentView;

  @Override
  public int getItemCount() {
    // A null list counts as zero rows, so the RecyclerView can query before setReviews runs.
    return reviews == null ? 0 : reviews.size();
  }

  public void setReviews(List<EntityReview> reviews) {
    this.reviews = reviews;
  }

  @Override
  public void onBindViewHolder(ArticleReviewHolder holder, int position) {
    EntityReview _reviews = reviews.get(position);
    EntityAuthor author = _reviews.getAuthor();
    // First and last name are passed as empty strings, so NameUtils has only the user name to
    // build initials from.
    String firstname = "", lastname = "", username = author.getUserName();
    String initials = NameUtils.getNameInitials(firstname, lastname, username);
    holder.reviewUserAvatar.setUserInfo(initials, author.getThumbnailRelativePathWithSignature()
                , ImageSize.SmallMedium, author.getPhotoThumbnailId());

    holder.reviewRate.setDrawStrokeForEmptyStar(true);
    holder.reviewRate.setRating(_reviews.getRating());

    Date date = TimeUtils.getReviewTimeDate(_reviews.getTimeOccurred());
    // When the time cannot be turned into a Date, the date text is left untouched rather than
    // cleared.
    if(date != null) {
      String displayDate = DateUtil.format(context, date);
      holder.reviewDate.setText(displayDate);
    }
    holder.reviewAuthor.setText(_reviews.getAuthor().getUserName());
    // A null or empty body hides the view with GONE, so it takes no space; the text is still set
    // so the view holds the current review's value.
    holder.reviewContent.setVisibility(TextUtils.isEmpty(_reviews.getContent()) ? View.GONE : View.VISIBLE);
    holder.reviewContent.setText(_reviews.getContent());

    // The subject follows the same rule as the body: it is hidden when the title is null or empty.
    holder.dcReviewSubject.setVisibility(TextUtils.isEmpty(_reviews.getTitle()) ? View.GONE : View.VISIBLE);
    holder.dcReviewSubject.setText(_reviews.getTitle());
  }

  @Override
  public ArticleReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // contentView only ever refers to the most recently inflated row.
    contentView = LayoutInflater.from(context).inflate(R.layout.article_review_item_layout, parent, false);
    return new ArticleReviewHolder(contentView);
  }

  public ArticleReviewAdapter(Context context) {
    this.context = context;
  }
}
