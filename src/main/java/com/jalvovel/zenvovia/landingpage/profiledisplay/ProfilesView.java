/*
 * Shows a landing-page block with a date line, a time-of-day greeting, a horizontal banner of
 * content profiles and a "see all" row. Construction inflates the layout, sets up the banner and
 * subscribes to network changes. Each time the network is reported available, loadProfiles uses
 * the tenant profiles already held on the user context, or fetches them. updateBannerView then
 * orders them, keeps up to ten for the banner and decides whether the see-all row shows. Taps on a
 * banner page or the row open the collection screens when the collection flag is on, and otherwise
 * go to the ProfileOperation set through setOption.
 */
package com.jalvovel.zenvovia.landingpage.profiledisplay;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.IUCLPBladeView;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;
import com.jalvovel.zenvovia.ui.banner.BannerViewPager;
import com.jalvovel.zenvovia.ui.banner.holder.HolderCreator;
import com.jalvovel.zenvovia.utility.DynamicGetTime;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Also acts as the banner's holder factory, so every page holder it creates sends taps back to
 * openProfileDetail. It is also the click listener for the see-all row.
 */
public class ProfilesView extends FrameLayout implements IUCLPBladeView, View.OnClickListener, HolderCreator<ProfileItemViewHolder> {

    private static final String TAG = "profilesView";

    /**
     * Each constructor stores the context and runs initialization. The context must be a
     * FragmentActivity, because syncNetObserver casts it during construction.
     */
    public ProfilesView(Context context) {
        super(context);
        this.context = context;
        initialization();
    }

    public ProfilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialization();
    }

    public ProfilesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialization();
    }


    /**
     * Kept from the constructor and used for inflation, strings, the date locale and the
     * ActivityEx check in initDynamicGetTime.
     */
    private Context context;
    private TextView seeAllProfiles;
    private LinearLayout seeAllProfilesContent;
    /**
     * Created once in initialization over the profiles list; updateBannerView refills that same
     * list and calls create again with it.
     */
    private BannerViewPager<EntityProfile, ProfileItemViewHolder> profilesBannerView;
    private LinearLayout profilesNoData;
    private FrameLayout profilesLoading;
    private TextView startExploring;

    /**
     * Null until setOption is called; while null, banner taps without the collection flag and
     * see-all taps do nothing.
     */
    private ProfileOperation option;
    /**
     * Backing list for the banner: the first ten entries of originalProfiles at most, cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<EntityProfile> profiles;
    /**
     * Full list from the last updateBannerView, with defaults first. It stays null until the first
     * update, which lets onError tell whether anything was ever shown.
     */
    private ArrayList<EntityProfile> originalProfiles;
    private UserContext mUserContext;
    private boolean EnableSearchFacet = false;

    /**
     * When the collection flag is on, blockingFirst waits on the calling thread for the flag's
     * first value. The router then opens Collection/Detail keyed by the profile's version id, and
     * the method returns. Otherwise option receives the full ordered list together with the tapped
     * profile.
     */
    private void openProfileDetail(EntityProfile profile) {
        if (FeatureFlagManager.get().collectionEnable().blockingFirst()) {
            Navigator navigation =
                    Router.with(this.getContext());
            navigation.hostAndPath("Collection/Detail");
            navigation.putString("collectionId", profile.getProfileVersionId());
            navigation.forward();
            return;
        }
        if (option != null)
            option.seeCuratedForYou(originalProfiles, profile);
    }

    /**
     * Online, the row shows only when more than three profiles were loaded. Offline, it is hidden
     * only when the banner list is empty and is otherwise left as it was, so profiles shown
     * earlier keep their link.
     */
    private void controlSeeAll(boolean isNetAvailable) {
        if (isNetAvailable) {
            //! see at least 4 profile banners
            if (originalProfiles != null && originalProfiles.size() > 3) {
                seeAllProfilesContent.setVisibility(VISIBLE);
            } else {
                seeAllProfilesContent.setVisibility(GONE);
            }
        } else {
            if (profiles != null && profiles.isEmpty())
                seeAllProfilesContent.setVisibility(GONE);
        }
    }

    private void onTimeScopeChanged(DynamicGetTime.TimeScope timeScope) {
        showWelcomeText(timeScope, welcome);
    }

    /**
     * Only an ActivityEx host gets greeting updates: the scope observer is tied to its lifecycle
     * owner, and the time thread starts after observing. Any other host keeps the greeting chosen
     * in initialization.
     */
    private void initDynamicGetTime() {
        DynamicGetTime dynamicGetTime = new DynamicGetTime(context);

        if (context instanceof ActivityEx) {
            dynamicGetTime.TimeScopeChangedEvent().observe(((ActivityEx) context).getLifecycleOwner(),
                    (scope) -> onTimeScopeChanged(scope));

            dynamicGetTime.timeThreadStart();
        }
    }

    /**
     * Order matters here. Views are looked up right after inflation, and the greeting needs
     * mUserContext to be set first. The banner is also created over the empty profiles list before
     * syncNetObserver can deliver a network event that fills it.
     */
    private void initialization() {

        mUserContext = SeismicApp.instance().getUserContext();

        LayoutInflater.from(context).inflate(R.layout.view_profiles_display, this, true);
        startExploring = (TextView) findViewById(R.id.start_exploring_view);
        seeAllProfilesContent = (LinearLayout) findViewById(R.id.see_all_profiles_content);
        seeAllProfiles = (TextView) findViewById(R.id.see_all_profiles);
        profilesBannerView = (BannerViewPager<EntityProfile, ProfileItemViewHolder>) findViewById(R.id.profiles_banner_view);
        profilesNoData = (LinearLayout) findViewById(R.id.profiles_no_data_view);

        // Stays hidden and not clickable until updateBannerView finds more than three profiles.
        seeAllProfilesContent.setVisibility(GONE);

        profiles = new ArrayList<>();

        // loading
        profilesLoading = (FrameLayout) findViewById(R.id.profiles_loading_view);

        // welcome
        time = (TextView) findViewById(R.id.time);
        // Uses full weekday and month names in the app locale and upper-cases the result; the
        // trailing space in the pattern stays in the text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE MMMM dd, yyyy ", I18NHelper.toLocale());
        String date = dateFormat.format(new Date()).toUpperCase();
        time.setText(date);
        welcome = (TextView) findViewById(R.id.welcome);
        initDynamicGetTime();

        showWelcomeText(DynamicGetTime.getNowTimeScope(), welcome);

        // Tints the loading spinner with the custom color by multiplying it over the current
        // drawable.
        ProgressBar profilesLoadingProgress = (ProgressBar) findViewById(R.id.profiles_loading);
        profilesLoadingProgress.getIndeterminateDrawable()
                .getCurrent()
                .setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);

        seeAllProfilesContent.setOnClickListener(this);
        seeAllProfilesContent.setClickable(false);

        // banner view
        profilesBannerView.setAutoPlay(false)
                .setCanLoop(false)
                .setIndicatorSlideMode(0)
                .setHolderCreator(this)
                .setInterval(5 * 1000)
                .setIndicatorSliderColor(context.getResources().getColor(R.color.transparent),
                        context.getResources().getColor(R.color.transparent))
                .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_10))
                .setPageStyle(8)
                .create(profiles);

        syncNetObserver();
    }

    /**
     * Clears the banner list first, then uses the tenant profiles cached on the user context when
     * there are any. Only a null or empty cache triggers a fetch, with the spinner shown and the
     * no-data view hidden meanwhile.
     */
    private void loadProfiles() {

        String tenant;
        profiles.clear();

        ArrayList<EntityProfile> entityProfiles = (mUserContext.getZenvoVia().getTenantEntityProfiles());
        if (entityProfiles != null && !entityProfiles.isEmpty()) {
            updateBannerView(entityProfiles);
        } else {
            profilesLoading.setVisibility(View.VISIBLE);
            profilesNoData.setVisibility(View.GONE);
            tenant = mUserContext.getCredential().getTenant();
            // The request runs on the io scheduler and results arrive on the main thread, where
            // the views are changed. The current service-availability flag is passed to the
            // repository call.
            new RepoContentDiscovery(mUserContext.getCredential())
                    .getProfileSummary(tenant, SeismicServiceMonitor.isServiceAvailable())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ArrayList<EntityProfile>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ArrayList<EntityProfile> s) {
                            profilesLoading.setVisibility(View.GONE);

                            // A null or empty result shows the no-data view and leaves the banner
                            // untouched.
                            if (s == null || s.isEmpty()) {
                                profilesNoData.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                profilesNoData.setVisibility(View.GONE);
                            }

                            updateBannerView(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            profilesLoading.setVisibility(View.GONE);

                            // A failure shows no-data only when no update has ever run, so
                            // profiles shown before keep showing.
                            if (originalProfiles == null)
                                profilesNoData.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    private TextView time;
    private TextView welcome;

    /**
     * Runs on every network change event. See-all visibility is updated first, and every event
     * reporting the network as available loads the profiles again.
     */
    private void observerNetwork(boolean isNetwork) {
        controlSeeAll(isNetwork);

        if (isNetwork) {
            loadProfiles();
        }
    }

    /**
     * Picks the greeting string by scope and appends the first name with its first letter
     * upper-cased: anna gives the greeting plus ", Anna.". An empty or one-character name keeps
     * the bare greeting. The text is set through RunInUIThread.smartRun.
     */
    private void showWelcomeText(DynamicGetTime.TimeScope timeScopes, TextView textView) {
        String welcomeText = "";
        switch (timeScopes) {
            case MORNING:
                welcomeText = context.getString(R.string.search_welcome_morning);
                break;
            case AFTERNOON:
                welcomeText = context.getString(R.string.search_welcome_afternoon);
                break;
            case NIGHT:
                welcomeText = context.getString(R.string.search_welcome_evening);
                break;
        }

        final String string;
        String firstName = mUserContext.getUserInfo().getFirstName();
        if (!TextUtils.isEmpty(firstName) && firstName.length() > 1) {
            string = welcomeText + ", " + firstName.substring(0, 1).toUpperCase() + firstName.substring(1) + ".";
        } else {
            string = welcomeText;
        }

        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                textView.setText(string);
            }
        });
    }

    /**
     * Observes network events with the host cast to FragmentActivity as the lifecycle owner, so a
     * host of any other type fails with ClassCastException in the constructor.
     */
    private void syncNetObserver() {
        SeismicServiceMonitor.networkChangedEvent().observe(
                (FragmentActivity) this.getContext(),
                (isNetwork) -> observerNetwork(isNetwork));
    }

    @Override
    public boolean isBladeEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // With the collection flag on, the host must be a MainActivity for the cast. With the flag
        // off, option gets the full ordered list.
        if (view.getId() == R.id.see_all_profiles_content) {
            if (FeatureFlagManager.get().collectionEnable().blockingFirst()) {
                ((MainActivity) getContext()).gotoCollections();
            } else {
                if (option != null) option.seeStartExploring(originalProfiles);
            }
        }
    }

    @Override
    public void onProfileChanged(ContentProfile newProfile) {
    }

    @Override
    public void reloadData() {
        loadProfiles();
    }

    /**
     * Callbacks used when the collection flag is off: one for the see-all row, and one for a
     * tapped banner page together with the full list it came from.
     */
    public interface ProfileOperation {
        void seeStartExploring(ArrayList<EntityProfile> profiles);

        void seeCuratedForYou(ArrayList<EntityProfile> profiles, EntityProfile selectedProfile);
    }

    public void setOption(ProfileOperation option) {
        this.option = option;
    }

    /**
     * Each default profile is inserted at index 0, so defaults lead the list, with later defaults
     * ahead of earlier ones, and the rest keep their order. Example: 12 profiles with one default
     * at position 5 give an originalProfiles list starting with that default. The banner gets the
     * first 10, and the row text wraps the see-all strings around 12.
     */
    public void updateBannerView(ArrayList<EntityProfile> entityProfiles) {
        originalProfiles = new ArrayList<>();
        profiles.clear();
        for (int i = 0; i < entityProfiles.size(); i++) {
            EntityProfile tmp = entityProfiles.get(i);
            if (tmp.isDefault()) {
                originalProfiles.add(0, tmp);
            } else {
                originalProfiles.add(tmp);
            }
        }
        if (originalProfiles.size() > 10) {
            for (int i = 0; i < 10; i++) {
                profiles.add(originalProfiles.get(i));
            }
        } else {
            profiles.addAll(originalProfiles);
        }

        profilesBannerView.create(profiles);

        // The count uses the input size, which equals the size of originalProfiles. More than
        // three makes the row visible and clickable, and three or fewer hides it.
        int proSize = entityProfiles.size();
        if (proSize > 3) {
            seeAllProfilesContent.setVisibility(View.VISIBLE);
            seeAllProfilesContent.setClickable(true);
            String seeAllProfilesText = getResources().getString(R.string.news_see_all)
                    + getResources().getString(R.string.see_all_start)
                    + proSize + getResources().getString(R.string.see_all_end);
            seeAllProfiles.setText(seeAllProfilesText);

        } else {
            seeAllProfilesContent.setVisibility(View.GONE);
            seeAllProfilesContent.setClickable(false);
        }
    }

    /**
     * Called by the banner for each page holder; every holder routes its tap to openProfileDetail.
     */
    @Override
    public ProfileItemViewHolder createViewHolder() {
        ProfileItemViewHolder holder = new ProfileItemViewHolder(context, mUserContext);
        holder.setBannerOperation((currentProfile) -> {
            openProfileDetail(currentProfile);
        });
        return holder;
    }
}
