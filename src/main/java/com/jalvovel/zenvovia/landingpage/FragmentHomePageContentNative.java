/*
 * Builds the landing page by placing blade views in a vertical LinearLayout, in the order given by
 * the widget display settings. onCreate finds the ILandingPage host, and onCreateView reads the
 * new-home-page flag, inflates and wires the layout once, then calls syncLandingPage. The sync
 * takes settings from the network, or rebuilds them from the cached JSON in SaveSharedPreferences
 * when offline. refreshContent(LandingPageSearch) caches those settings and rebuilds the blade
 * order with orderBlades, then gathers the IUCLPBladeView children into mBladeViews, reloads them
 * and sets the search header image. enableNewHomePage decides which header views lead the layout
 * and whether scrolling drives the search view.
 */
package com.jalvovel.zenvovia.landingpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.landingpage.frequentlyused.FrequentlyUsedView;
import com.jalvovel.zenvovia.landingpage.highlight.HighlightsRecyclerView;
import com.jalvovel.zenvovia.landingpage.livesend.LiveSendView;
import com.jalvovel.zenvovia.landingpage.mystuff.MyStuffView;
import com.jalvovel.zenvovia.landingpage.profiledisplay.ProfilesView;
import com.jalvovel.zenvovia.landingpage.searchfacet.SearchFacetView;
import com.jalvovel.zenvovia.landingpage.takeaction.TakeActionView;
import com.jalvovel.zenvovia.landingpage.topperformers.TopPerformersView;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.repository.landingpage.RepoLandingPage;
import com.jalvovel.zenvovia.repository.landingpage.entity.LandingPageSearch;
import com.jalvovel.zenvovia.repository.landingpage.entity.Picture;
import com.jalvovel.zenvovia.repository.landingpage.entity.SearchPicture;
import com.jalvovel.zenvovia.repository.landingpage.entity.WidgetDisplaySettingsItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;

@Instrumented
public class FragmentHomePageContentNative extends BaseFragment implements IHomePageContentFragment {
    private FrequentlyUsedView frequentlyUsedView;
    private HighlightsRecyclerView highlightsView;
    private ILandingPage landingPage;
    private LandingPageSearch landingPageSetting;
    private LiveSendView liveSendView;
    private LinearLayout contentLayout;
    private MyStuffView myStuffView;
    private NewsView newsView;
    private ProfilesView profileView;
    /**
     * Set by the host through setProfileViewOperation and possibly null, so the profile callbacks
     * wired in initView check it before forwarding.
     */
    private FragmentLandingPage.ProfileViewOperation profileViewOperation;
    private SearchView searchView;
    private TopPerformersView topPerformersView;
    private View view;
    private TakeActionView take_action_view;
    /**
     * Rebuilt from contentLayout's current children by refreshBladeViews before each use, so it
     * reflects the layout only as of the last rebuild.
     */
    private ArrayList<IUCLPBladeView> mBladeViews = new ArrayList<>();
    private SaveSharedPreferences saveSharedPreferences;
    private SearchFacetView searchFacetView;
    /**
     * Read from the feature flag in onCreateView before initView and syncLandingPage run, since
     * both branch on it.
     */
    private boolean enableNewHomePage;

    /**
     * Handles a network result on the main thread; null or empty widget settings leave both the
     * cache and the layout unchanged. Otherwise it saves the blade order as JSON plus the
     * search-facet flag, then passes the settings to refreshContent to rebuild the layout.
     */
    private void applyLandingPageSettings(SaveSharedPreferences saveSharedPreferences, LandingPageSearch landingPageSearch) throws Exception {

        if(landingPageSearch == null) return;

        ArrayList<WidgetDisplaySettingsItem> widgetDisplaySettings = landingPageSearch.getWidgetDisplaySettings();

        if(widgetDisplaySettings == null || widgetDisplaySettings.size() <= 0) return;

        Gson gson = new Gson();
        String bladeOrderString = GsonInstrumentation.toJson(gson, widgetDisplaySettings);
        saveSharedPreferences.setLandingPageBladesOrder(bladeOrderString);
        saveSharedPreferences.setEnableSearchFacet(landingPageSearch.isEnableSearchFacet());
        refreshContent(landingPageSearch);
    }

    /**
     * Finds every header and blade view in the inflated layout and wires their listeners;
     * orderBlades and refreshContent use these fields, so this must run before either.
     */
    private void initView(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);

        // When the layout has an anchor view, it takes focus here, so initial focus lands on it
        // rather than on a later focusable child.
        View anchorPoint = view.findViewById(R.id.anchor_point);
        if(null != anchorPoint){
            anchorPoint.setFocusable(true);
            anchorPoint.setFocusableInTouchMode(true);
            anchorPoint.requestFocus();
        }
        this.searchView = (SearchView) view.findViewById(R.id.search_view);
        this.myStuffView = (MyStuffView) view.findViewById(R.id.my_stuff_view);
        this.highlightsView = (HighlightsRecyclerView) view.findViewById(R.id.high_lights_view);
        this.newsView  = view.findViewById(R.id.news_view);
        newsView.setAct4Permission(getActivity());
        this.topPerformersView = (TopPerformersView) view.findViewById(R.id.top_performers_view);
        this.take_action_view = (TakeActionView) view.findViewById(R.id.take_action_view);
        this.liveSendView = (LiveSendView) view.findViewById(R.id.livesend_activity_view);
        this.profileView = (ProfilesView) view.findViewById(R.id.profile_view);
        // Profile banner actions go to the host's profileViewOperation, looked up at click time,
        // so it may be set after this listener; while it is null the actions do nothing.
        this.profileView.setOption(new ProfilesView.ProfileOperation() {
            @Override
            public void seeCuratedForYou(ArrayList<EntityProfile> entityProfiles, EntityProfile currentEntity) {
                if (null != profileViewOperation) {
                    profileViewOperation.seeCuratedForYou(entityProfiles, currentEntity);
                }
            }

            @Override
            public void seeStartExploring(ArrayList<EntityProfile> entityProfiles) {
                if (null != profileViewOperation) {
                    profileViewOperation.seeStartExploring(entityProfiles);
                }
            }
        });
        this.frequentlyUsedView = view.findViewById(R.id.frequently_used_view);

        liveSendView.setSeeAllListener(v -> openEngagementCenter(v));
        // A disabled take-action blade is hidden, disabled and removed from the layout; only an
        // enabled one loads its data here.
        if(!take_action_view.isBladeEnabled()){
            take_action_view.setVisibility(View.GONE);
            take_action_view.setEnabled(false);
            contentLayout.removeView(take_action_view);
        } else{
            take_action_view.reloadData();
        }

        searchFacetView = (SearchFacetView) view.findViewById(R.id.search_fact_view);

        //on the old home page, toggle the title bar search icon as the search view hides or shows
        if(!enableNewHomePage){
            this.searchView.setChangeListener(new SearchView.OnVisibleChangeListener() {
                @Override
                public void viewHided() {
                    landingPage.getSearchIcon().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.search_icon_fade_in_alpha));
                    landingPage.getSearchIcon().setVisibility(View.VISIBLE);
                }

                @Override
                public void viewShown() {
                    landingPage.getSearchIcon().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.search_icon_fade_out_alpha));
                    landingPage.getSearchIcon().setVisibility(View.INVISIBLE);

                }
            });
        }

        ((MonitoredScrollView)view.findViewById(R.id.landing_scroll)).setOnScrollListener(new MonitoredScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t) {
                // on the old home page, pass the scroll on to the search view
                if(!enableNewHomePage){
                    onContentLayoutScrollChanged(l, t);
                }

                // Only l decides the divider: 0 hides the title bar divider line, and any other
                // value shows it; t plays no part.
                if (l == 0) {
                    landingPage.getTitleBarDivideLine().setVisibility(View.INVISIBLE);
                } else {
                    landingPage.getTitleBarDivideLine().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static FragmentHomePageContentNative newInstance() {
        return new FragmentHomePageContentNative();
    }

    /**
     * Casts the fragment's context to MainActivity, so hosting this fragment in any other activity
     * makes the see-all click throw ClassCastException.
     */
    private void openEngagementCenter(View view) {
        ((MainActivity)getContext()).gotoEngagementCenter();
    }

    /**
     * Rebuilds contentLayout from scratch. It removes all children, places the header views first,
     * then appends blades in the order of widgetDisplaySettings, so list order becomes on-screen
     * order. Null or empty settings leave the layout untouched. Feature flags are read with
     * blocking calls on the calling thread.
     */
    private void orderBlades(ArrayList<WidgetDisplaySettingsItem> widgetDisplaySettings) {
        if (widgetDisplaySettings != null && widgetDisplaySettings.size() > 0) {
            contentLayout.removeAllViews();

            // Read once per rebuild and shared by the header choice and by blades 1, 2 and 5.
            boolean zenvoViaEnabled = FeatureFlagManager.get().zenvoViaEnable().blockingSingle();
            boolean collectionsEnabled = FeatureFlagManager.get().collectionEnable().blockingSingle();

            //reset view position and status in new home page
            if(enableNewHomePage){
                //put search facet view as the first view always and make it visible
                contentLayout.addView(searchFacetView,0);
                searchFacetView.setVisibility(View.VISIBLE);
                // For example, on the new home page with either flag on, the layout starts
                // [searchFacetView, profileView]; with both off it starts [searchFacetView,
                // searchView].
                if(zenvoViaEnabled || collectionsEnabled){
                    contentLayout.addView(profileView,1);
                    profileView.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.GONE);
                }else{
                    contentLayout.addView(searchView,1);
                    searchView.setVisibility(View.VISIBLE);
                    profileView.setVisibility(View.GONE);
                }
            }else{
                //keep landing page search view always at first position
                contentLayout.addView(searchView, 0);
                searchView.setVisibility(View.VISIBLE);
                profileView.setVisibility(View.GONE);
                searchFacetView.setVisibility(View.GONE);
            }

            // Each widget code adds at most one blade, and unknown codes are ignored. A code
            // listed twice would add a view that already has a parent, which Android rejects with
            // IllegalStateException.
            for (WidgetDisplaySettingsItem item : widgetDisplaySettings) {

                String name = item.getWidget();

                // Switching on a String throws NullPointerException when an item's widget name is
                // null.
                switch (name) {
                    case "1":
                        // Blades 1 and 2 appear only on the old home page, and only with the
                        // zenvoVia flag on.
                        if(zenvoViaEnabled && item.isVisible() && !enableNewHomePage){
                            contentLayout.addView(myStuffView);
                        }
                        break;
                    case "2":
                        if( zenvoViaEnabled && item.isVisible() && !enableNewHomePage) {
                            contentLayout.addView(highlightsView);
                        }
                        break;
                    case "3":
                        // blockingSingle(false) falls back to false if the flag source completes
                        // without emitting; the same holds for the top-performers flag below.
                        boolean isNewsEnabled = com.zenvovia.common.featureflag.FeatureFlagManager.get().newsCenterEnable().blockingSingle(false);
                        if (isNewsEnabled && item.isVisible()) {
                            contentLayout.addView(newsView);
                        }
                        break;
                    case "4":
                        if (item.isVisible()) {
                            contentLayout.addView(take_action_view);
                        }
                        break;
                    case "5":
                        boolean enableTopPerformers = FeatureFlagManager.get().homepageTopPerformers().blockingSingle(false);
                        if (zenvoViaEnabled && enableTopPerformers && item.isVisible()) {
                            contentLayout.addView(topPerformersView);
                        }
                        break;
                    case "6":
                        if (item.isVisible()) {
                            contentLayout.addView(liveSendView);
                        }
                        break;
                    // This is the only blade whose visibility is also set here: it shows only on
                    // the new home page, and otherwise stays GONE even though it is not added.
                    case "7":
                        if(enableNewHomePage && item.isVisible()){
                            contentLayout.addView(frequentlyUsedView);
                            frequentlyUsedView.setVisibility(View.VISIBLE);
                        }else{
                            frequentlyUsedView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Keeps the layout order but skips children that do not implement IUCLPBladeView, so an index
     * in mBladeViews need not match a child index.
     */
    private void refreshBladeViews() {
        mBladeViews.clear();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (contentLayout.getChildAt(i) instanceof IUCLPBladeView) {
                mBladeViews.add((IUCLPBladeView) contentLayout.getChildAt(i));
            }
        }
    }

    /**
     * Example: on the old home page, with mBladeViews [a, b, c], only b and c reload; on the new
     * home page all three do.
     */
    private void reloadBlade() {
        int index = enableNewHomePage ? 0 : 1;

        //on the old home page the first blade is skipped
        refreshBladeViews();
        for (int i = index; i < mBladeViews.size(); i++) {
            mBladeViews.get(i).reloadData();
        }

    }

    /**
     * With a connection, it fetches settings on the io scheduler and applies them on the main
     * thread. Without one, it builds a LandingPageSearch from the cached blade order and facet
     * flag and applies that at once.
     */
    private void syncLandingPage() {

        SaveSharedPreferences saveSharedPreferences = new SaveSharedPreferences(getContext());

        if (ToastUtil.alertNetworkConnection()) {

            RepoLandingPage repoLandingPage = new RepoLandingPage(getUserContext().getCredential());

            repoLandingPage.getLandingPageSettings()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(landingPageSearch -> {
                        // RxJava routes an exception thrown from this consumer to the error
                        // handler below, so a response that fails to apply also keeps the current
                        // layout.
                        applyLandingPageSettings(saveSharedPreferences, landingPageSearch);
                    }, throwable -> {
                        // A failed request keeps the current layout.
                    });
        } else {
            // If the cached JSON is null, Gson returns null and refreshContent skips reordering,
            // though it still reloads the blades.
            String json = saveSharedPreferences.getLandingPageBladesOrder();
            Type type = new TypeToken<ArrayList<WidgetDisplaySettingsItem>>(){}.getType();
            Gson gson = new Gson();
            ArrayList<WidgetDisplaySettingsItem> bladesList = GsonInstrumentation.fromJson(gson, json, type);

            //without network, rebuild the settings from the cached values
            LandingPageSearch search = new LandingPageSearch();
            search.setWidgetDisplaySettings(bladesList);
            search.setEnableSearchFacet(saveSharedPreferences.getEnableSearchFacet());
            refreshContent(search);
        }
    }

    @Override
    public void onContentLayoutScrollChanged(int l, int t) {
        if(searchView != null){
            searchView.onScrollChanged(l, t);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getActivity() instanceof ILandingPage) {
            this.landingPage = (ILandingPage) this.getActivity();
        } else if (this.getParentFragment() instanceof ILandingPage) {
            this.landingPage = (ILandingPage) this.getParentFragment();
        } else {
            throw new RuntimeException("The container Fragment/Activity has not implement 'ILandingPage' interface.");
        }
    }

    @Override
    @SuppressLint("AutoDispose")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        if (null == activity) return null;

        //get home page feature flag
        enableNewHomePage = FeatureFlagManager.get().isNewHomePageEnabled(false,false).blockingFirst(false);
        saveSharedPreferences =  new SaveSharedPreferences(activity);

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_landing_page_content_native, container, false);
            initView(view);
            syncLandingPage();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Activity activity = getActivity();
        if (null == activity) return;

        // Search and news resources are released whenever the fragment is destroyed.
        if (null != searchView) {
            this.searchView.onPageDestroyed();
        }

        if(null != newsView){
            this.newsView.unregisterBroadCastReceiver();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new View(getActivity());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshContent() {
        syncLandingPage();
    }

    @Override
    public void reloadProfileContent(ContentProfile profile) {

        refreshBladeViews();
        for (int i = 0; i < mBladeViews.size(); i++) {
            mBladeViews.get(i).onProfileChanged(profile);
        }
    }

    @Override
    public void setProfileViewOperation(FragmentLandingPage.ProfileViewOperation profileViewOperation) {
        this.profileViewOperation = profileViewOperation;
    }

    @Override
    public void updateProfileView(ArrayList<EntityProfile> entityProfiles) {
        this.profileView.updateBannerView(entityProfiles);
    }

    /**
     * Stores the settings even before the view exists, but touches views only once it does. It
     * recaches and reorders only when widget settings are present, then always reloads blades and
     * finally picks the search header image.
     */
    private void refreshContent(LandingPageSearch landingPageSetting) {
        if(null == landingPageSetting) return;
        this.landingPageSetting = landingPageSetting;

        if (view == null) {
            return;
        }

        searchFacetView.setEnableSearchFacet(this.landingPageSetting.isEnableSearchFacet());

        ArrayList<WidgetDisplaySettingsItem> widgetDisplaySettings = landingPageSetting.getWidgetDisplaySettings();
        if(widgetDisplaySettings != null && widgetDisplaySettings.size() > 0) {
            Gson gson = new Gson();
            String bladeOrderString = GsonInstrumentation.toJson(gson, widgetDisplaySettings);
            saveSharedPreferences.setLandingPageBladesOrder(bladeOrderString);
            saveSharedPreferences.setEnableSearchFacet(landingPageSetting.isEnableSearchFacet());
            orderBlades(widgetDisplaySettings);
        }
        reloadBlade();

        // The header image comes from each "Mobile" entry in allSizes, using its own blob id or
        // else the picture's default id; the entry is skipped if both are empty. Entries of other
        // sizes are ignored, and with no allSizes the default id is used directly.
        SearchPicture picture = landingPageSetting.getPicture();
        if(picture != null){
            ArrayList<Picture> allSizes = picture.getAllSizes();
            if (allSizes  != null && allSizes.size() > 0)
            {
                for(Picture pictureObj : allSizes)
                {
                    // getSize is called on each entry, so an entry with a null size throws here.
                    // If there are several "Mobile" entries, each one sets and reloads the search
                    // view, and the last one wins.
                    if (pictureObj.getSize().equals("Mobile"))
                    {
                        String imageBlobid = pictureObj.getImageBlobId();
                        if(TextUtils.isEmpty(imageBlobid)){
                            //use default mobile size if Null
                            imageBlobid = picture.getImageBlobId();
                            if(TextUtils.isEmpty(imageBlobid)){
                                continue;
                            }else{
                                searchView.setImageUrl(imageBlobid);
                                searchView.reloadData();
                            }
                        }else{
                            searchView.setImageUrl(imageBlobid);
                            searchView.reloadData();
                        }
                    }
                }
            }else{
                //use default if allsizes is Null
                String imageBlobid =  picture.getImageBlobId();
                // An empty default id ends the method here; since this is the last step, nothing
                // else is skipped.
                if(TextUtils.isEmpty(imageBlobid)) return;
                searchView.setImageUrl(imageBlobid);
                searchView.reloadData();
            }
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
