/*
 * A landing-page blade that loads the user's opportunities and shows them as a horizontal card
 * list through OpportunityInfoAdapter, with a "see all" link into the opportunities folder. init
 * wires the views, subscribes to network changes and starts the first load; loads happen only when
 * the user has collaboration enabled. A non-empty result is kept in opportunity, which gates the
 * see-all click and stops later reconnections from reloading. An empty result or an error hides
 * the whole blade, and connectivity changes enable or grey out the see-all link.
 */
package com.jalvovel.zenvovia.landingpage.takeaction;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.ContentListViewType;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.IUCLPBladeView;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.Opportunities;
import com.jalvovel.zenvovia.repository.workspace.RepoWorkspace;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TakeActionView extends FrameLayout implements IUCLPBladeView {
    private RecyclerView recyclerView;
    private UserContext mUserContext;
    private OpportunityInfoAdapter mAdapter;
    /**
     * Last non-empty result; null until one arrives.
     */
    private Opportunities opportunity;
    private View loadingView;
    private TextView seeAll;
    private View opportunityNoData;

    public TakeActionView(Context context) {
        super(context);
        init();
    }

    public TakeActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void controlSeeAll(boolean isOnline) {
        if (isOnline) {
            enableSeeAll();
        } else {
            disableSeeAll();
        }
    }

    private void disableSeeAll() {
        seeAll.setEnabled(false);
        seeAll.setTextColor(getContext().getResources().getColor(R.color.list_item_light_black));
    }

    private void enableSeeAll() {
        seeAll.setEnabled(true);
        seeAll.setTextColor(getContext().getResources().getColor(R.color.blade_option_text));
    }

    private void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    /**
     * The layout is inflated into this view before any findViewById call, and see all starts
     * disabled until data or a network event enables it.
     */
    private void init() {
        SMLog.d("TakeActionView", "init()");
        mUserContext = SeismicApp.instance().getUserContext();
        LayoutInflater.from(getContext()).inflate(R.layout.uclp_opportunities, this, true);
        seeAll = findViewById(R.id.see_all_actions);
        opportunityNoData = findViewById(R.id.opportunity_no_data);
        seeAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until opportunities have loaded there is no folder id to open. The host must be
                // MainActivity; the path is the workspace root id, a slash, then the opportunity
                // folder id, opened as a workspace list.
                if (opportunity == null) {
                    return;
                }
                ((MainActivity)getContext()).intentToSubFolderActivity(ContentListViewType.listOnly,
                        mUserContext.getUserInfo().getWorkspaceRootID() + "/" + opportunity.getFolderId(),
                        view.getContext().getResources().getString(R.string.take_action_title), FolderType.WorkSpace, true);
            }
        });
        disableSeeAll();

        final ProgressBar pb = findViewById(R.id.pb_loading);
        // Tints the spinner's current drawable with the custom color using MULTIPLY.
        pb.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getContext());
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);

        loadingView = this.findViewById(R.id.loading_view);
        // The adapter is attached to the RecyclerView only once data arrives in loadData.
        mAdapter = new OpportunityInfoAdapter();
        // Subscribing before the first load means a later connection can trigger the load again if
        // this one brings nothing.
        syncNetObserver();
        reloadData();
    }

    private void loadData() {
        showLoading();
        RepoWorkspace repoWorkspace = new RepoWorkspace(mUserContext.getCredential());
        // The second argument tells the repository whether the service is reachable right now. The
        // request runs on the io scheduler, and results come back on the main thread, where views
        // can be touched.
        repoWorkspace.syncOpportunities(mUserContext.getCredential().getTenant(), SeismicServiceMonitor.isServiceAvailable())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Opportunities>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Opportunities arr) {
                        hideLoading();
                        // A null, missing or empty list hides the blade and disables see all,
                        // leaving any earlier opportunity in place.
                        if (arr == null
                                || arr.getOpportunityInfos() == null || arr.getOpportunityInfos().isEmpty()) {
                            setVisibility(GONE);
                            disableSeeAll();
                        } else {
                            setVisibility(View.VISIBLE);
                            enableSeeAll();
                            // The folder id is stored in the shared workspace as well as kept here
                            // for the see-all path.
                            mUserContext.getWorkspace().setOpportunityFolderId(arr.getFolderId());
                            opportunity = arr;
                            mAdapter.setData(arr.getOpportunityInfos());
                            recyclerView.setAdapter(mAdapter);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error hides the blade but does not clear earlier state.
                        hideLoading();
                        setVisibility(GONE);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every network event sets the see-all state. Going online reloads only while nothing has
     * loaded yet, so an online event with data already in hand does not fetch again.
     */
    private void observerNetwork(boolean online) {
        controlSeeAll(online);
        if (online && opportunity == null) {
            reloadData();
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void syncNetObserver() {
        // The context must be a FragmentActivity, and the observation follows that activity's
        // lifecycle.
        SeismicServiceMonitor.networkChangedEvent().observe((FragmentActivity)getContext(), online -> observerNetwork((boolean) online));
    }

    @Override
    public boolean isBladeEnabled() {
        // The blade counts as enabled only when collaboration is on for the user.
        return mUserContext.getUserInfo().isIsCollaborationEnabled();
    }

    @Override
    public void onProfileChanged(ContentProfile profile) {
        if (!isBladeEnabled()) {
            return;
        }

    }

    @Override
    public void reloadData() {
        // With collaboration off, no request is made and the view keeps its current state.
        if (!isBladeEnabled()) {
            return;
        }

        loadData();
    }
}
