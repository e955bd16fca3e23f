/*
 * Shows a landing-page strip with up to six recent actions or six favorite contents for the
 * current profile, in a horizontal list. init inflates the layout and loads the recent list.
 * loadData fetches through the repository on an IO thread, then on the main thread installs a
 * fresh adapter and switches between the loading, empty and list states. The header popup switches
 * mode, and mType changes only if a load actually started. Profile changes clear the list and
 * reload it, and a network-connected event reloads the current mode when its list has never
 * arrived.
 */
package com.jalvovel.zenvovia.landingpage.mystuff;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.IUCLPBladeView;
import com.jalvovel.zenvovia.repository.landingpage.EntityFavoriteContentItem;
import com.jalvovel.zenvovia.repository.landingpage.EntityRecentActionItem;
import com.jalvovel.zenvovia.repository.landingpage.RepoLandingPage;
import com.jalvovel.docshow.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class MyStuffView extends FrameLayout implements IUCLPBladeView {

    /**
     * Current mode; it decides which list reloadData fetches and which empty-state text is shown.
     */
    private MyStuffType mType = MyStuffType.Recent;
    private TextView tv_stuff_switch;
    private RecyclerView recyclerView;
    private View loading_view;
    private MenuOptionPopup<Object> mSortPopup;
    private UserContext mUserContext;

    /**
     * Number of items requested from the repository per request for each mode.
     */
    private static final int RECENT_COUNT = 6;
    private static final int FAVORITE_COUNT = 6;
    private RepoLandingPage repoLandingPage;

    /**
     * Null until a request for that mode succeeds; observerNetwork treats null as never loaded.
     */
    private ArrayList<EntityRecentActionItem> recentItems;
    private ArrayList<EntityFavoriteContentItem> favoriteItems;
    private View stuffNoData;
    /**
     * Subscription of the latest request, disposed before each new one so an older response cannot
     * overwrite a newer mode.
     */
    private Disposable mLastRequest;
    private TextView tv_empty_tips;
    private TextView tv_empty_tips_title;
    /**
     * Mode-to-string-resource labels, used for both the header text and the popup option names.
     */
    private androidx.collection.ArrayMap<MyStuffType, Integer> STUFF_MAP = new androidx.collection.ArrayMap<MyStuffType, Integer>() {
        {
            put(MyStuffType.Recent, R.string.doc_center_recent);
            put(MyStuffType.Favorites, R.string.doc_center_fav);
        }

    };

    public MyStuffView(Context context) {
        super(context);
        init();
    }

    public MyStuffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * When the feature flag is off, nothing is inflated and no fields are set, leaving an empty
     * frame. Order matters here: views are bound before resetToEmptyState and loadData touch them,
     * and the repository is built from the user's credential.
     */
    private void init() {
        if (!FeatureFlagManager.get().zenvoViaEnable().blockingSingle()) {
            return;
        }
        mUserContext = SeismicApp.instance().getUserContext();
        LayoutInflater.from(getContext()).inflate(R.layout.uclp_my_stuff, this, true);
        tv_empty_tips_title = (TextView) findViewById(R.id.tv_empty_tips_title);
        tv_stuff_switch = findViewById(R.id.tv_stuff_switch);
        tv_empty_tips = findViewById(R.id.tv_empty_tips);
        findViewById(R.id.view_switch_region).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showStuffTypePop();
            }
        });
        ImageView iv_switch_indicator = findViewById(R.id.iv_switch_indicator);
        iv_switch_indicator.setColorFilter(getResources().getColor(R.color.mystuff_switch_text));

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerDecoration());
        loading_view = findViewById(R.id.loading_view);
        ProgressBar progressBar = findViewById(R.id.pb_loading);
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        // Tints the spinner with the custom color using MULTIPLY.
        indeterminateDrawable.getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
        stuffNoData = findViewById(R.id.no_data_view);
        // Both overlays start hidden until a state is chosen.
        loading_view.setVisibility(INVISIBLE);
        stuffNoData.setVisibility(INVISIBLE);

        repoLandingPage = new RepoLandingPage(mUserContext.getCredential());

        tv_stuff_switch.setText(STUFF_MAP.get(mType));
        mType = MyStuffType.Recent;
        resetToEmptyState();
        loadData(mType);
        syncNetObserver();
    }

    /**
     * @return true: loading started, false: data was not requested.
     */
    private boolean loadData(MyStuffType type) {
        // The previous request is disposed first, even when this call then returns false for lack
        // of network or profile.
        if (mLastRequest != null) {
            mLastRequest.dispose();
        }
        // When Utility.alertNetworkConnection returns false, nothing is requested.
        if (!Utility.alertNetworkConnection()) {
            return false;
        }
        ContentProfile currentProfile = mUserContext.getZenvoVia().getCurrentProfile();
        // Without a selected profile, a toast is shown and false is returned, so the popup keeps
        // the current mode.
        if (currentProfile == null) {
            UIViewUtils.showToast(getContext(), getContext().getString(R.string.tips_no_selected_profile));
            return false;
        }
        showLoading();
        if (type == MyStuffType.Recent) {
            Observable<ArrayList<EntityRecentActionItem>> recentActions = repoLandingPage.getRecentActions(currentProfile.getProfileId(), RECENT_COUNT);
            // Fetches on the IO scheduler and delivers on the main thread, so the callbacks touch
            // views on the UI thread. Delivery is posted, so it arrives after a popup click has
            // already updated mType.
            recentActions.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<EntityRecentActionItem>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Stored so that the next loadData call can dispose it.
                    mLastRequest = d;
                }

                @Override
                public void onNext(@NonNull ArrayList<EntityRecentActionItem> entityRecentActionItems) {
                    recentItems = entityRecentActionItems;
                    // A new adapter is built for each response; the host must be a BaseActivity to
                    // supply the user context.
                    RecentActionAdapter adapter = new RecentActionAdapter(((BaseActivity) getContext()).getUserContext());
                    adapter.setData(recentItems);
                    recyclerView.setAdapter(adapter);
                    // An empty result shows the empty view, whose text follows mType.
                    onDataEmptyStatusChanged(adapter.getItemCount() == 0);
                    dismissLoading();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    dismissLoading();
                    // On failure the list and empty view are both hidden, leaving a blank area and
                    // a toast.
                    showRequestError();
                    UIViewUtils.showToast(getContext(), getContext().getString(R.string.tips_get_recent_action_error));
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            Observable<ArrayList<EntityFavoriteContentItem>> favoriteContents = repoLandingPage.getFavoriteContents(currentProfile.getProfileId(), FAVORITE_COUNT);
            favoriteContents.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ArrayList<EntityFavoriteContentItem>>() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    mLastRequest = d;
                }

                @Override
                public void onNext(@NonNull ArrayList<EntityFavoriteContentItem> entityFavoriteContentItems) {
                    favoriteItems = entityFavoriteContentItems;
                    FavoriteContentAdapter adapter = new FavoriteContentAdapter();
                    adapter.setData(favoriteItems);
                    recyclerView.setAdapter(adapter);
                    onDataEmptyStatusChanged(adapter.getItemCount() == 0);
                    dismissLoading();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    dismissLoading();
                    showRequestError();
                    UIViewUtils.showToast(getContext(), getContext().getString(R.string.tips_get_favorite_contents_error));
                }

                @Override
                public void onComplete() {

                }
            });
        }
        // True means a request was subscribed, not that it succeeded.
        return true;
    }

    /**
     * Reloads only when connected and the current mode's list is still null, for example after the
     * first load failed. Disconnects and already loaded lists are ignored.
     */
    private void observerNetwork(boolean connected) {
        if (connected && mType == MyStuffType.Favorites && favoriteItems == null) {
            reloadData();
        }
        if (connected && mType == MyStuffType.Recent && recentItems == null) {
            reloadData();
        }
    }

    private void onDataEmptyStatusChanged(boolean empty) {
        if (empty) {
            showEmptyView();
        } else {
            showDataView();
        }
    }

    /**
     * Clearing the adapter keeps a previous profile's items off screen while the new load runs.
     */
    private void resetToEmptyState() {
        recyclerView.setAdapter(null);
        onDataEmptyStatusChanged(true);
    }

    private void showDataView() {
        stuffNoData.setVisibility(INVISIBLE);
        recyclerView.setVisibility(VISIBLE);
    }

    /**
     * Leaves the list's visibility unchanged; title and tip text follow mType at the moment this
     * runs.
     */
    private void showEmptyView() {
        stuffNoData.setVisibility(VISIBLE);
        if (mType == MyStuffType.Recent) {
            tv_empty_tips_title.setText(R.string.recent_actions_empty_title);
            tv_empty_tips.setText(R.string.recent_actions_empty_tips);
        } else {
            tv_empty_tips_title.setText(R.string.favorite_contents_empty_title);
            tv_empty_tips.setText(R.string.favorite_contents_empty_tips);
        }
    }

    private void syncNetObserver() {
        LiveData<Boolean> liveData = SeismicServiceMonitor.networkChangedEvent();
        // Observes with the host activity as lifecycle owner, so the host must be a
        // FragmentActivity and events arrive only while it is active. A value already held is
        // delivered on observe, which can restart the load begun in init while its list is still
        // null.
        liveData.observe(((FragmentActivity) getContext()),
                (connected) -> {
                    observerNetwork(connected);
                });
    }

    public void dismissLoading() {
        loading_view.setVisibility(INVISIBLE);
    }

    @Override
    public void onProfileChanged(ContentProfile profile) {
        // The profile argument is not used; loadData reads the current profile from the user
        // context.
        resetToEmptyState();
        loadData(mType);
    }

    @Override
    public void reloadData() {
        loadData(mType);
    }

    public void showLoading() {
        loading_view.setVisibility(VISIBLE);
        stuffNoData.setVisibility(INVISIBLE);
        recyclerView.setVisibility(INVISIBLE);
    }

    /**
     * Always reported as enabled.
     */
    @Override
    public boolean isBladeEnabled() {
        return true;
    }

    /**
     * Hides both the list and the empty view but not the loading view; callers dismiss loading
     * first.
     */
    public void showRequestError() {
        stuffNoData.setVisibility(INVISIBLE);
        recyclerView.setVisibility(INVISIBLE);
    }


    public void showStuffTypePop() {
        final Context context = getContext();
        // The popup is built once and reused; its listener compares against mType on each click.
        if (mSortPopup == null) {
            mSortPopup = new MenuOptionPopup<>(context);
            mSortPopup.setTitle(context.getString(R.string.popup_menu_title_my_stuff));
            mSortPopup.setNameProvider(new MenuOptionPopup.NameProvider<Object>() {
                @Override
                public String getName(Object t) {
                    // Options are MyStuffType values, used directly as map keys.
                    return getContext().getString(STUFF_MAP.get(t));
                }
            });
            mSortPopup.setOptions(MyStuffType.Recent, MyStuffType.Favorites);
            mSortPopup.setItemClickListener(new MenuOptionPopup.ItemClickListener<MyStuffType>() {
                @Override
                public void onOptionItemClick(int pos, MyStuffType option) {
                    // Choosing the mode already shown does nothing.
                    if (mType == option) {
                        return;
                    }
                    // Mode, selection and header text change only if loadData started a request.
                    // Otherwise the old mode stays, although its earlier request has already been
                    // disposed.
                    if (loadData(option)) {
                        mType = option;
                        mSortPopup.setSelectedOption(mType);
                        tv_stuff_switch.setText(STUFF_MAP.get(option));
                    }
                }
            });
        }
        // Re-marks the current mode each time the popup opens.
        mSortPopup.setSelectedOption(mType);
        mSortPopup.showPopupWindow();
    }

    private class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * 8 dp converted to pixels by CommonUtils, computed once when the decoration is created.
         */
        private int divider = CommonUtils.dip2pxInt(getContext(), 8);

        public HorizontalDividerDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The first card gets the gap on both sides and every other card only on its right.
            // This puts one divider width between neighboring cards and at both ends of the row.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = outRect.right = divider;
            } else {
                outRect.right = divider;
            }
        }
    }
}
