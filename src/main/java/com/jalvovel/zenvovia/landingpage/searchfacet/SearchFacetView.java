/*
 * Shows a landing-page blade with the search facets for the user's tenant, laid out in a single
 * horizontal row; tapping a facet starts a search filtered by it. Each constructor inflates the
 * layout, wires the adapter and its click listener, and registers a network observer. A fetch only
 * runs once setEnableSearchFacet has combined the caller's flag with the homepage-facets feature
 * flag. reloadData, and a reconnect while no facets are held, repeat the same fetch. The enabled
 * flag and the facets list are the state shared by the fetch callback, the network observer and
 * the reload path.
 */
package com.jalvovel.zenvovia.landingpage.searchfacet;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchEntry;
import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.IUCLPBladeView;
import com.jalvovel.zenvovia.landingpage.profiledisplay.SearchFacetAdapter;
import com.jalvovel.zenvovia.landingpage.profiledisplay.SearchFacetsItemClickListener;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityFacet;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SearchFacetView extends FrameLayout implements IUCLPBladeView{
    private final static String TAG = "SearchFacetView";
    private Context context;
    private RecyclerView searchFacets;
    private FrameLayout factsLoading;
    private RelativeLayout searchFacetsContent;
    private UserContext mUserContext;
    private SearchFacetAdapter adapter;
    /**
     * Defaults to true, so the spinner shows on every fetch unless a caller turns it off.
     */
    private boolean enableShowLoading = true;
    /**
     * Starts false, so loadFacts only hides the content until setEnableSearchFacet has been called
     * with both flags true.
     */
    private boolean EnableSearchFacet;
    /**
     * Stays null until a fetch returns a non-empty list; observerNetwork treats null as nothing
     * loaded yet and refetches on reconnect.
     */
    private ArrayList<EntityFacet> facets;

    public SearchFacetView(Context context) {
        super(context);
        this.context = context;
        initialization();
    }

    public SearchFacetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialization();
    }

    public SearchFacetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialization();
    }

    private void initialization() {
        mUserContext = SeismicApp.instance().getUserContext();
        LayoutInflater.from(context).inflate(R.layout.blade_search_facet, this, true);
        searchFacets = findViewById(R.id.search_facts);
        factsLoading = findViewById(R.id.facts_loading_view);
        searchFacetsContent = findViewById(R.id.search_facts_content);
        // Content starts hidden and is shown only once a non-empty facet list arrives in onNext.
        searchFacetsContent.setVisibility(View.GONE);
        ProgressBar bar = findViewById(R.id.fact_loading);
        // Tints the spinner's current indeterminate drawable with the custom color, multiplied
        // over its existing pixels.
        bar.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
        // One span with horizontal orientation gives a single scrolling row of facets.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        searchFacets.setLayoutManager(layoutManager);
        this.adapter = new SearchFacetAdapter(context);
        adapter.setListener(new SearchFacetsItemClickListener() {
            @Override
            public void onItemClick(EntityFacet facet) {
                // Offline taps show a toast and start no search.
                if (!SeismicServiceMonitor.isServiceAvailable()) {
                    UIViewUtils.showToast(context, getResources().getString(R.string.network_not_available));
                    return;
                }
                // The query argument is null, so the search is driven only by the single converted
                // facet.
                SearchEntry.goSearch(context, SearchAppType.ZenvoVia, null, convertSearchFacet(facet));
            }
        });
        searchFacets.setAdapter(adapter);
        // Runs last, after all views are bound, because a reconnect event can call loadFacts,
        // which touches the loading and content views.
        syncNetObserver();
    }

    public void setEnableShowLoading(boolean enableShowLoading) {
        this.enableShowLoading = enableShowLoading;// Indicate the loading can be start or not.
    }

    public void setEnableSearchFacet(boolean EnableSearchFacet) {
        // Blocks the calling thread until the flag observable emits its first value, and falls
        // back to false if it completes without one.
        Boolean enableHomepageFacets = FeatureFlagManager.get().homepageFacets().blockingSingle(false);
        // Both must be true; for example, flag true and argument false leaves the blade disabled.
        // Every call then either fetches or hides the content.
        this.EnableSearchFacet = enableHomepageFacets && EnableSearchFacet;
        loadFacts();
    }

    /**
     * Wraps one facet as a SearchFacet with a one-element value list, so key "type" with value
     * "pdf" becomes key "type" with values ["pdf"].
     */
    private SearchFacet convertSearchFacet(EntityFacet entityFacet) {
        SearchFacet facet = new SearchFacet();
        facet.setKey(entityFacet.getKey());
        ArrayList<SearchFacet.ValueItem> values = new ArrayList<>();
        SearchFacet.ValueItem valueItem = new SearchFacet.ValueItem();
        valueItem.setValue(entityFacet.getValue());
        values.add(valueItem);
        facet.setValues(values);
        return facet;
    }

    private void loadFacts() {
        // When disabled, only the content is hidden; the loading view is left as it is.
        if (!EnableSearchFacet) {
            searchFacetsContent.setVisibility(View.GONE);
            return;
        }
        if (enableShowLoading) {
            factsLoading.setVisibility(View.VISIBLE);
        }

        // A new repository is built on each call from the current credential, and the tenant comes
        // from the same credential.
        RepoContentDiscovery repoContentDiscovery = new RepoContentDiscovery(mUserContext.getCredential());
        // Passes in the current service availability, fetches on the io scheduler and delivers on
        // the main thread, where the view updates must run.
        repoContentDiscovery.getSearchFacets(mUserContext.getCredential().getTenant(), SeismicServiceMonitor.isServiceAvailable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<EntityFacet>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<EntityFacet> entityFacets) {
                        factsLoading.setVisibility(View.GONE);
                        // A null or empty result hides the blade and leaves facets unchanged, so a
                        // later reconnect still refetches if nothing was ever loaded.
                        if (entityFacets == null || entityFacets.isEmpty()) {
                            searchFacetsContent.setVisibility(View.GONE);
                        } else {
                            SearchFacetView.this.facets = entityFacets;
                            searchFacetsContent.setVisibility(View.VISIBLE);
                            SearchFacetView.this.adapter.setFacts(SearchFacetView.this.facets);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both spinner and content are hidden, and facets keeps
                        // whatever it held before.
                        factsLoading.setVisibility(View.GONE);
                        searchFacetsContent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void observerNetwork(boolean connected) {
        // Refetches only when connected and no list has been loaded; loadFacts still checks the
        // enabled flag.
        if (connected && facets == null) {
            loadFacts();
        }
    }

    private void syncNetObserver() {
        SearchFacetView that = this;
        // The view's context must be a FragmentActivity or the cast throws ClassCastException; the
        // observation is bound to that activity's lifecycle.
        FragmentActivity activity = (FragmentActivity) getContext();
        SeismicServiceMonitor.networkChangedEvent().observe(activity, connected -> that.observerNetwork(connected));
    }

    @Override
    public boolean isBladeEnabled() {
        // Returns false whatever the facet flags are.
        return false;
    }

    @Override
    public void onProfileChanged(ContentProfile newProfile) {
        //Do nothing
    }

    @Override
    public void reloadData() {
        // Repeats the fetch under the current enabled flag without reading the feature flag again.
        loadFacts();
    }


}
