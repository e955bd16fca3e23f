/*
 * Displays the model's cards as a horizontal list with a loading or empty placeholder and a "see
 * all" entry. Construction inflates the layout, sets up the adapter, then obtains the
 * activity-scoped LiveSendModel and observes both its results and network status. Loading begins
 * when the model runs the subscribe action, which empties the list and shows the loading view.
 * Results either fill the list, hide the whole view when empty, or on error swap in the empty
 * placeholder. Regaining the network re-enables "see all" and reloads if no cards are held.
 */
package com.jalvovel.zenvovia.landingpage.livesend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.IUCLPBladeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class LiveSendView extends FrameLayout implements IUCLPBladeView {
    private LiveSendActivityAdapter mAdapter;
    private TextView mSeeAllTv;
    private LiveSendEmptyView mEmptyView;
    private LiveSendModel mModel;

    public LiveSendView(Context context) {
        super(context);
        initView(context);
    }

    public LiveSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public boolean isBladeEnabled() {
        return true;
    }

    @Override
    public void onProfileChanged(ContentProfile cp) {
    }


    /**
     * Replaces the adapter's placeholder: the loading view while a request runs, the empty view
     * after a failure.
     */
    private void updateEmptyState(Boolean loading) throws Exception {
        if (loading) {
            mAdapter.setEmptyView(mEmptyView.buildLoading());
        } else {
            mAdapter.setEmptyView(mEmptyView.buildEmpty());
        }
    }

    /**
     * Runs as the model's subscribe action; both steps post to the main thread so the adapter is
     * touched there whatever thread calls this.
     */
    private void clearAndShowLoading() throws Exception {
        Observable.just(new ArrayList<LiveSendCard>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cards -> mAdapter.setNewData(cards));
        controlLoading(true);
    }

    private void controlLoading(boolean loading) {
        Observable.just(loading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isLoading -> updateEmptyState(isLoading));
    }

    /**
     * Enabled and disabled states also switch text colour, since the disabled look comes only from
     * the colour.
     */
    private void controlSeeAll(boolean serviceAvailable) {
        if (serviceAvailable) {
            mSeeAllTv.setEnabled(true);
            mSeeAllTv.setTextColor(getContext().getResources().getColor(R.color.blade_option_text));
        } else {
            mSeeAllTv.setEnabled(false);
            mSeeAllTv.setTextColor(getContext().getResources().getColor(R.color.list_item_light_black));
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void initData() {
        // Assumes the context is a FragmentActivity; any other context throws ClassCastException here.
        // The model is scoped to the activity, so it outlives this view.
        FragmentActivity activity = (FragmentActivity) getContext();
        mModel = ViewModelProviders.of(activity).get(LiveSendModel.class);
        mModel.initData(() -> clearAndShowLoading())
                .observe(activity, observable -> showLiveSendData(observable));
        // Network events drive controlSeeAll and reloads, so mSeeAllTv and mModel must exist
        // before this observer is attached.
        SeismicServiceMonitor.networkChangedEvent().observe(activity, status -> observerNetwork((boolean) status));
    }

    /**
     * Order matters: the see-all view, empty view and adapter must be set before initData, because
     * the observers it attaches use them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.uclp_live_send, this, true);
        mSeeAllTv = findViewById(R.id.see_all_tv);
        controlSeeAll(SeismicServiceMonitor.isServiceAvailable());
        mEmptyView = new LiveSendEmptyView(context, Utility.getCustomColor());
        RecyclerView list = findViewById(R.id.live_send_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        mAdapter = new LiveSendActivityAdapter();
        mAdapter.bindToRecyclerView(list);
        mAdapter.setEmptyView(mEmptyView.buildLoading());
        initData();
    }

    private void observerNetwork(boolean status) {
        controlSeeAll(status);
        if (status) {
            // Reloads only when no cards are held, so regaining the network does not refresh a
            // list that already shows data.
            if (!mModel.hasData()) {
                reloadData();
            }
        }
    }

    /**
     * Errors keep the current visibility and show the empty placeholder, with a toast only for a
     * socket timeout; a result with no cards, or a disabled one, hides the whole view.
     */
    private void showLiveSendData(LiveSendModel.LiveSendObservable observable) {
        if (observable.getThrowable() != null) {
            if (observable.getThrowable() instanceof SocketTimeoutException) {
                Context context = getContext();
                UIViewUtils.showToast(context, context.getString(R.string.tips_loading_data_timeout));
            }
            controlLoading(false);
        } else if (observable.hasData()) {
            setVisibility(View.VISIBLE);
            mAdapter.setNewData(observable.getCards());

        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadData() {
        mModel.reloadData();
    }

    /**
     * A null listener is ignored, so this cannot clear an existing listener.
     */
    public void setSeeAllListener(OnClickListener listener) {
        if (mSeeAllTv != null && listener != null) {
            mSeeAllTv.setOnClickListener(listener);
        }
    }
}
