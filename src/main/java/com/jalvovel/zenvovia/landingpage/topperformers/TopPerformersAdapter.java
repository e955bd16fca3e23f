/*
 * Feeds a RecyclerView with one row per top performer, showing rank, avatar, display name and
 * opened-link count, plus an expandable nested list of that performer's top viewed documents. The
 * owner supplies rows through setTopPerformers and must notify the adapter itself. Binding a row
 * that carries a profile id and time span loads its document list through getTopView, caches it on
 * the model and shows it in a nested TopViewsAdapter. Tapping a row header runs showOrNot, which
 * expands that row and collapses all others. Document taps from the nested adapters come back
 * through previewCurrentDoc and go to the ExpandOption listener.
 */
package com.jalvovel.zenvovia.landingpage.topperformers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.topperformer.EntityTopPerformer;
import com.jalvovel.zenvovia.repository.topperformer.RepoTopView;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDocument;
import com.jalvovel.zenvovia.widget.CustomerLinearLayoutManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class TopPerformersAdapter extends RecyclerView.Adapter<TopPerformersViewHolder> implements TopViewsAdapter.TopViewMoreOption {

    /**
     * Holds only the most recently inflated row view; it is written and read solely inside
     * onCreateViewHolder.
     */
    private View contentView;
    private Context context;
    private ExpandOption option;
    private ArrayList<EntityTopPerformer> topPerformers;
    private UserContext mUserContext;
    /**
     * One counter shared by every row and never reset here, so once two retries have started,
     * later load failures in any row are not retried.
     */
    private int retryCount = 0;

    public TopPerformersAdapter(Context context, UserContext userContext) {
        topPerformers = new ArrayList<>();
        this.context = context;
        this.mUserContext = userContext;
    }

    /**
     * If the model already holds cached documents, the nested list is built at once with no
     * request; otherwise the row shows its loading view and fetches on an io thread, with results
     * delivered on the main thread.
     */
    private void getTopView(final TopPerformersViewHolder holder, final EntityTopPerformer model) {
        if (model.getTopViewDocuments() != null) {
            TopViewsAdapter topViewsAdapter = new TopViewsAdapter(context, model.getTopViewDocuments());
            holder.topViewsRecyclerContent.setAdapter(topViewsAdapter);
            topViewsAdapter.setMoreOption(this);
            topViewsAdapter.notifyDataSetChanged();
        } else {
            holder.topViewLoadingView.setVisibility(View.VISIBLE);
            // The request is keyed by the credential's tenant, the performer's user id and the
            // start and end of the time span stamped on the model, and it also passes the current
            // service availability flag.
            new RepoTopView(mUserContext.getCredential())
                    .getTopViews(mUserContext.getCredential().getTenant(), model.getUserId(), model.getTimeSpan().getStartDate(), model.getTimeSpan().getEndDate(), SeismicServiceMonitor.isServiceAvailable())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ArrayList<TopViewDocument>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ArrayList<TopViewDocument> topViewDocuments) {
                            // The holder may have been recycled for another row before the result
                            // arrives, so bound is true only while the holder's current position
                            // still maps to this exact model object. For example, if the fetch
                            // started for position 3 and the holder now shows position 12,
                            // topPerformers.get(12) is not model and the views are left alone.
                            int pos = holder.getAdapterPosition();
                            boolean bound = pos != RecyclerView.NO_POSITION && topPerformers != null
                                    && pos < topPerformers.size() && topPerformers.get(pos) == model;
                            if (topViewDocuments != null && !topViewDocuments.isEmpty()) {
                                // The documents are cached even when the row is no longer bound,
                                // so the next bind of this performer takes the cached branch and
                                // sends no new request.
                                model.setTopViewDocuments(topViewDocuments);
                                if (!bound) {
                                    return;
                                }
                                holder.topViewNoDataView.setVisibility(View.GONE);
                                TopViewsAdapter topViewsAdapter = new TopViewsAdapter(context, topViewDocuments);
                                holder.topViewsRecyclerContent.setAdapter(topViewsAdapter);
                                topViewsAdapter.setMoreOption(TopPerformersAdapter.this);
                                topViewsAdapter.notifyDataSetChanged();
                            } else if (bound) {
                                holder.topViewNoDataView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlike onNext, the error path updates the holder without checking
                            // that it still shows this model.
                            holder.topViewLoadingView.setVisibility(View.GONE);
                            holder.topViewNoDataView.setVisibility(View.VISIBLE);
                            // Retry the load a limited number of times
                            if(retryCount<2 && !TextUtils.isEmpty(model.getProfileId()) && model.getTimeSpan() != null) {
                                getTopView(holder, model);
                                retryCount++;
                            }
                        }

                        @Override
                        public void onComplete() {
                            // The loading view is hidden only here and in onError; onNext leaves
                            // it as it is.
                            holder.topViewLoadingView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Gives the list accordion behaviour: the row whose user id matches gets isExpand, every other
     * row is set to collapsed, and every index is notified so onBindViewHolder re-applies each
     * flag. With rows A, B and C where B is open, tapping A opens A and closes B and C; tapping an
     * open row closes all rows.
     */
    private void showOrNot(boolean isExpand, String userId) {
        for (int i = 0; i < topPerformers.size(); i++) {
            if (topPerformers.get(i).getUserId().equals(userId)) {
                topPerformers.get(i).setExpand(isExpand);
                notifyItemChanged(i);
            } else {
                topPerformers.get(i).setExpand(false);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return topPerformers == null ? 0 : topPerformers.size();
    }

    /**
     * Required by TopViewMoreOption and does nothing here.
     */
    @Override
    public void moreOption() {

    }

    @Override
    public void previewCurrentDoc(TopViewDocument doc) {
        if (option != null) {
            option.previewDoc(doc);
        }
    }

    public void setExpandOption(ExpandOption option) {
        this.option = option;
    }

    /**
     * Stores the caller's list itself rather than a copy and sends no change notification, so the
     * caller must notify the adapter afterwards.
     */
    public void setTopPerformers(ArrayList<EntityTopPerformer> encryptTopPerformers) {
        this.topPerformers = encryptTopPerformers;
    }

    @Override
    public TopPerformersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so layout attributes on the row's root are not applied from
        // the parent and the RecyclerView supplies default layout params.
        contentView = LayoutInflater.from(context).inflate(R.layout.uclp_top_performers_item, null, false);
        return new TopPerformersViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final TopPerformersViewHolder holder, int position) {

        final EntityTopPerformer model = topPerformers.get(position);

        // The displayed rank is the model's ranking plus one, so a ranking of 0 shows "1".
        int i = model.getRanking();
        i += 1;
        holder.topPerformersItemNo.setText(i + "");

        String firstName = model.getFirstName();
        String lastName = model.getLastName();
        String userName = model.getUserName();
        final String userId = model.getUserId();
        String avatarUrl = model.getUserAvatarUrl();
        holder.topPerformersItemAvatarView.setData(firstName, lastName, userName, avatarUrl, model.getUserId());

        // Only rows stamped with a profile id and time span start a document load; this runs on
        // every bind, and cached rows take the no-request branch.
        if (!TextUtils.isEmpty(model.getProfileId()) && model.getTimeSpan() != null) {
            getTopView(holder, model);
        }

        // "Ann" and "Lee" give "Ann Lee"; a first name alone keeps its trailing space, as "Ann ";
        // when both are empty, the user name is shown instead.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            builder.append(firstName);
            builder.append(" ");
        }
        if (!TextUtils.isEmpty(lastName)) {
            builder.append(lastName);
        }
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            builder.append(userName);
        }
        holder.topViewsName.setText(builder.toString());

        String count = model.getTotalLivesendLinkContentsOpened() + "";
        holder.topViewsCount.setText(count);


        holder.topViewLoading.getIndeterminateDrawable().getCurrent().
                setColorFilter(Utility.getCustomColor(),
                        PorterDuff.Mode.MULTIPLY);

        // Expansion is re-applied from the model on every bind because holders are reused for
        // other rows.
        if (model.isExpand()) {
            holder.topViewsExpandableContent.expand();
            holder.topPerformersItemArrow.setImageResource(R.mipmap.top_performers_item_down_arrow_icon);
        } else {
            holder.topViewsExpandableContent.collapse();
            holder.topPerformersItemArrow.setImageResource(R.mipmap.top_performers_item_right_arrow_icon);
        }

        // Each bind installs a new vertical layout manager, and nested scrolling is turned off so
        // the inner list scrolls with the outer list.
        LinearLayoutManager layoutManager = new CustomerLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.topViewsRecyclerContent.setLayoutManager(layoutManager);
        holder.topViewsRecyclerContent.setNestedScrollingEnabled(false);

        // The listener is replaced on every bind and captures this bind's model; the open or close
        // decision reads the model's flag at click time.
        holder.topPerformersItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.isExpand()) {
                    showOrNot(false, userId);
                } else {
                    showOrNot(true, userId);
                }
            }
        });

    }

    /**
     * Implemented by the owner to receive a document tapped inside any row's nested list.
     */
    public interface ExpandOption {
        void previewDoc(TopViewDocument item);
    }

}
