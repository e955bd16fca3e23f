/*
 * Builds a landing page: a title bar with menu, notification, search and favorite controls, plus a
 * child content fragment inside a SwipeRefreshLayout. The child is picked asynchronously from a
 * feature flag (H5 or native) and added once the flag arrives. Profile calls from outside are
 * passed on to that child only after it exists. A ProfileViewOperation set earlier is kept and
 * handed over when the child is built, so the two can happen in either order. The root view is
 * inflated once and reused on later onCreateView calls.
 */
package com.jalvovel.zenvovia.landingpage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchEntry;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.view.notification.NotificationIcon;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FragmentLandingPage extends BaseFragment implements IHomePageFragment, ILandingPage {

    private View divideLine;
    private SwipeRefreshLayout refresh_layout;
    private View view;
    private ImageView favoriteBtn;
    private View searchIcon;
    // 0 = closed, 1 = open
    private int scrollContentControlState = 0;
    /**
     * Null until the feature-flag subscription delivers, so every method that passes calls on
     * checks it first and drops the call while it is null.
     */
    private IHomePageContentFragment pageContentFragment;
    private ProfileViewOperation profileViewOperation;

    /**
     * Flips the state and fires the matching callback. From state 0 a click moves to 1 and calls
     * onOpen; the next click returns to 0 and calls onClose. With no listener, the state does not
     * change.
     */
    private void toggleScrollContentControl(View v) {
        if (getScrollContentControlBtnClickListener() == null) {
            return;
        }

        if(scrollContentControlState == 0){
            scrollContentControlState = 1;
            getScrollContentControlBtnClickListener().onOpen();
        }else{
            scrollContentControlState = 0;
            getScrollContentControlBtnClickListener().onClose();
        }
    }

    private void initContentFragment(){
        // The flag is read on the io scheduler and handled on the main thread. An error becomes
        // false, so native content is the fallback. AutoDispose ends the subscription with the
        // activity's lifecycle.
        FeatureFlagManager.get().isNewHomePageV2Enable(false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onErrorReturnItem(false).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isNewHomePageV2Enable) throws Exception {
                        if(isNewHomePageV2Enable){
                            pageContentFragment = FragmentLandingPageContentH5.newInstance();
                        }else{
                            pageContentFragment = FragmentHomePageContentNative.newInstance();
                        }
                        // Hands over an operation stored by setProfileViewOperation before the
                        // child existed.
                        if(profileViewOperation != null){
                            pageContentFragment.setProfileViewOperation(profileViewOperation);
                        }

                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        // The child goes into the refresh_layout container, so the pull-to-refresh
                        // gesture wraps its content.
                        transaction.add(R.id.refresh_layout, pageContentFragment.getFragment());
                        transaction.commit();
                    }
                });
    }

    private void initView(View v) {
        ImmersionBar.setTitleBar(getActivity(), v.findViewById(R.id.fragment_layout));
        divideLine = v.findViewById(R.id.landing_title_divide);
        final NotificationIcon notificationIcon = v.findViewById(R.id.notification_layout);
        notificationIcon.init(this, getUserContext());

        v.findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showMenu();
            }
        });
        searchIcon = v.findViewById(R.id.search_icon);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchEntry.goSearch(view.getContext(), SearchAppType.All);
            }
        });
        favoriteBtn = v.findViewById(R.id.favorite_btn);
        favoriteBtn.setOnClickListener(v1 -> {
            toggleScrollContentControl(v1);
        });
        favoriteBtn.setVisibility(View.VISIBLE);

        // blockingFirst waits on the calling thread for the flag's first value and gives false if
        // the stream completes empty. When false, the search icon keeps the layout's default
        // visibility.
        Boolean isShowMegaSearch = FeatureFlagManager.get().isNewHomePageEnabled(false, false).blockingFirst(false);
        if(isShowMegaSearch){
            searchIcon.setVisibility(View.VISIBLE);
        }
        refresh_layout = v.findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (pageContentFragment != null)
                    pageContentFragment.refreshContent();
                // The spinner is cleared right after the refresh is requested, without waiting for
                // the content to reload. Before the child exists, a pull only stops the spinner.
                refresh_layout.setRefreshing(false);
            }
        });
    }

    public static FragmentLandingPage newInstance(){
        return new FragmentLandingPage();
    }

    @Override
    public View getSearchIcon() {
        return searchIcon;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refresh_layout;
    }

    @Override
    public View getTitleBarDivideLine() {
        return divideLine;
    }

    @SuppressLint("AutoDispose")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no activity there is no view. initContentFragment also needs the activity for its
        // lifecycle scope.
        if (getActivity() == null)
            return null;
        // The cached view keeps initView and initContentFragment to the first creation, so
        // listeners are set and the child fragment is added only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_landing_page, container, false);
            initView(view);

            initContentFragment();
        }
        return view;
    }

    @Override
    public void reloadProfileContent(ContentProfile newContentProfile){
        if(pageContentFragment != null){
            pageContentFragment.reloadProfileContent(newContentProfile);
        }
    }

    @Override
    public void setProfileViewOperation(ProfileViewOperation profileViewOperation) {
        // Stored so initContentFragment can apply it if the child is created later.
        this.profileViewOperation = profileViewOperation;
        if(pageContentFragment != null){
            pageContentFragment.setProfileViewOperation(profileViewOperation);
        }
    }

    @Override
    public void updateProfileView(ArrayList<EntityProfile> entityProfileList){
        if(pageContentFragment != null){
            pageContentFragment.updateProfileView(entityProfileList);
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Callback pair passed down to the content fragment. One receives the whole entity list
     * together with the chosen entity; the other receives only the list.
     */
    public interface ProfileViewOperation{
        void seeCuratedForYou(ArrayList<EntityProfile> entityProfileList, EntityProfile entityProfile);

        void seeStartExploring(ArrayList<EntityProfile> entityProfileList);
    }

}
