/*
 * Inflates the reviews section, wires its RecyclerView to a DcReviewAdapter, and fetches the
 * reviews for a profile version and document path through RepoZenvoVia on each synchronousData
 * call. Either constructor runs initialization, so the views exist before any call. The loading
 * overlay shows when the request is subscribed and hides on success or error. On success the
 * adapter gets at most MAX_ITEM_SHOW reviews, while the count line shows the full total.
 */
package com.jalvovel.zenvovia.feature.review;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.feature.review.fragment.DcReviewAdapter;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.widget.CustomerLinearLayoutManager;
import com.jalvovel.zenvovia.zenvovia.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Document detail section with the document's reviews: their number and the first MAX_ITEM_SHOW
 * of them, loaded again on every synchronousData call.
 */
public class ReviewsView extends RelativeLayout {
    /**
     * Cap on the rows handed to the adapter; the count text still uses the full list size.
     */
    private static final int MAX_ITEM_SHOW = 5;

    private TextView reviewsCount;
    private FrameLayout reviewsLoadingView;
    private DcReviewAdapter reviewAdapter;
    private Activity activity;
    private String documentName;

    public ReviewsView(Context context) {
        super(context);
        initialization();
    }

    public ReviewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialization();
    }

    private void initialization() {
        LayoutInflater.from(getContext()).inflate(R.layout.content_reviews_ui, this);
        reviewsCount = findViewById(R.id.reviews_count);
        reviewsLoadingView = findViewById(R.id.reviews_loading_view);
        ProgressBar loading = findViewById(R.id.reviews_loading);
        // Tints the indeterminate spinner drawable with the app's custom colour using MULTIPLY
        // blending.
        loading.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
        RecyclerView recycler = findViewById(R.id.reviews_content_recycler);
        recycler.setLayoutManager(new CustomerLinearLayoutManager(getContext()));
        reviewAdapter = new DcReviewAdapter(getContext());
        recycler.setAdapter(reviewAdapter);
    }

    public void setActivity(Activity activity, String documentName) {
        this.activity = activity;
        this.documentName = documentName;
    }

    public void synchronousData(UserContext user, String profileVersionId, String docFullPath) {
        // Each call builds a new repository from the user's credential and passes the current
        // service availability to getReviews. A second call while one is still running starts
        // another request.
        new RepoZenvoVia(user.getCredential())
                .getReviews(profileVersionId, docFullPath, SeismicServiceMonitor.isServiceAvailable())
                .doOnSubscribe(disposable -> reviewsLoadingView.setVisibility(VISIBLE))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reviews -> {
                    reviewsLoadingView.setVisibility(GONE);
                    // With 8 reviews, subList(0, 5) hands over rows 0 to 4 of the same list; with
                    // 3 reviews, the list goes in as it is.
                    reviewAdapter.setReviews(reviews.size() > MAX_ITEM_SHOW ? reviews.subList(0, MAX_ITEM_SHOW) : reviews);
                    reviewAdapter.notifyDataSetChanged();
                    // The total comes first, then the tip text: 8 reviews shows "8" followed by
                    // the review_count_tip string.
                    reviewsCount.setText(reviews.size() + getContext().getString(R.string.review_count_tip));
                }, error -> {
                    error.printStackTrace();
                    // After an error only the overlay is hidden; the adapter rows and the count
                    // keep what the last successful call set.
                    Utility.showToastForKnownError(error, false);
                    reviewsLoadingView.setVisibility(GONE);
                });
    }
}
