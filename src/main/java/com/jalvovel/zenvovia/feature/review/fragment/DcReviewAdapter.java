/*
 * Feeds a RecyclerView with one row per review, taking the list given to setReviews as-is. Each
 * row is inflated from the review item layout and filled from the review and its author. The list
 * is not watched, so whoever calls setReviews must then notify the adapter; the reviews fragment
 * calls notifyDataSetChanged.
 */
package com.jalvovel.zenvovia.feature.review.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.util.TimeUtils;
import com.zenvovia.common.utility.NameUtils;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityAuthor;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;

import java.util.Date;
import java.util.List;

public class DcReviewAdapter extends RecyclerView.Adapter<DcReviewHolder> {

    private Context context;
    private View contentView;
    private List<EntityReview> reviews;

    public DcReviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setReviews, counts as zero rows, so the adapter can be
        // attached before any data arrives.
        return reviews == null ? 0 : reviews.size();
    }

    /**
     * Keeps the caller's list reference and redraws nothing by itself; the caller must notify the
     * adapter afterwards.
     */
    public void setReviews(List<EntityReview> reviews) {
        this.reviews = reviews;
    }

    @Override
    public void onBindViewHolder(DcReviewHolder holder, int position) {
        EntityReview review = reviews.get(position);
        EntityAuthor author = review.getAuthor();
        // The initials come from the user name alone, because the first and last names are passed
        // empty; the avatar also gets the thumbnail path, a small-medium size and the thumbnail
        // id.
        holder.reviewUserAvatar.setUserInfo(NameUtils.getNameInitials("", "", author.getUserName()),
                author.getThumbnailRelativePathWithSignature(), ImageSize.SmallMedium, author.getPhotoThumbnailId());
        holder.reviewRate.setDrawStrokeForEmptyStar(true);
        holder.reviewRate.setRating(reviews.get(position).getRating());
        // The date text is set only when the occurrence time converts to a Date; when it converts
        // to null, the date view is left as it was.
        Date date = TimeUtils.getReviewTimeDate(reviews.get(position).getTimeOccurred());
        String dateFormate;
        if (null != date) {
            dateFormate = DateUtil.format(context, date);
            holder.reviewDate.setText(dateFormate);
        }
        holder.reviewAuthor.setText(reviews.get(position).getAuthor().getUserName());

        // Empty or null content hides the body with GONE so it takes no space; the title below is
        // handled the same way.
        holder.reviewContent.setVisibility(TextUtils.isEmpty(reviews.get(position).getContent()) ? View.GONE : View.VISIBLE);
        holder.reviewContent.setText(reviews.get(position).getContent());

        holder.dcReviewSubject.setVisibility(!TextUtils.isEmpty(reviews.get(position).getTitle()) ? View.VISIBLE : View.GONE);
        holder.dcReviewSubject.setText(reviews.get(position).getTitle());

    }

    @Override
    public DcReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row to itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.dc_doc_review_item_layout, parent, false);
        return new DcReviewHolder(contentView);
    }
}
