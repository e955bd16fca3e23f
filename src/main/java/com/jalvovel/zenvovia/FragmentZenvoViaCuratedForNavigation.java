/*
 * Hosts a two-tab pager for the selected content profile, plus a multi-select toolbar for
 * delivering or downloading documents. On view creation it wires the title bar and footer, then
 * loads the profile list in the background and picks the profile matching the user's current
 * version id. It then fetches that profile's settings and builds the pages: an optional curated
 * landing page, then an all-content library, padded with an empty-titled placeholder when only one
 * real page exists. The page-change listener keeps currentSelectIndex and mLastSelectedPage in
 * step, and back presses, network refreshes and header-menu hand-off rely on them. Multi-select
 * calls go to the registered list view, while MultiSelectControllerV1 supplies the selection and
 * the actions that drive the footer.
 */
package com.jalvovel.zenvovia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.logtrack.UserActionLogManager;
import com.zenvovia.common.model.DocNodeV1;
import com.zenvovia.common.model.DocPath;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.model.ViewBindDataSetV1;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.ContentListHeaderBarMenuView;
import com.zenvovia.common.view.titlebar.UnitedTitleBar;
import com.jalvovel.zenvovia.adapter.ZenvoViaPagerAdapter;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.data.ProfileSettingsVO;
import com.jalvovel.zenvovia.deliver.DocDelivery;
import com.jalvovel.zenvovia.deliver.quickshare.QuickSharePanel;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.feature.LeftMenuCallback;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.multiselect.ZenvoViaFooterToolbar;
import com.jalvovel.zenvovia.multiselect.MultiSelectActionListenerV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectControllerV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectListViewV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectPageV1;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.repository.contentdiscovery.RepoContentDiscovery;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.search.ContentListHostPageV1;
import com.jalvovel.zenvovia.view.CuratedForZenvoViaNavigationTitleBar;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.zenvovia.widget.NoScrollViewPager;
import com.jalvovel.zenvovia.widget.scroll.VerticalScrollableChangedObservable;
import com.jalvovel.zenvovia.widget.tab.layout.CustomerTabLayout;
import com.jalvovel.docshow.open.DataLoadMode;
import com.jalvovel.offline.DocOfflineManager;
import com.jalvovel.offline.ModelUtils;

import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FragmentZenvoViaCuratedForNavigation extends BaseFragment implements MultiSelectPageV1 {

    private static final String TAG = "FragmentZenvoViaCuratedForNavigation";
    /**
     * Supplied by the host; startExploring passes it the loaded profile list, and nothing happens
     * while it is null.
     */
    private showStartExploringPage controlStartExploringPage;
    private CuratedForZenvoViaNavigationTitleBar titleBar;
    private View view;
    private CustomerTabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Page that last became selected in notifyTabPageSelected; it receives back presses and loses
     * its scroll listener when another page is selected.
     */
    private BaseFragment mLastSelectedPage;
    /**
     * Written by the pager listener and read by networkChangeRefresh to pick the page that is
     * refreshed directly rather than only flagged.
     */
    private int currentSelectIndex = 0;//表示当前选择的是第几个fragment
    private ZenvoViaFooterToolbar view_footer_toolbar;
    private EmptyDataLayout curatedEmpty;
    private ProgressBar profileLoading;
    /**
     * Profile whose pages are shown; set from loadProfiles by matching version id, or by
     * reloadCuratedNavigationPage, and read by syncFragments and syncCuratedForYouPages.
     */
    private EntityProfile profile;
    private ArrayList<EntityProfile> profiles;
    /**
     * A negative value means no pending tab; onViewStateRestored resets the pager to the first
     * page only when this is zero or more, then sets it back to -1.
     */
    private int initShowTab = -1;
    /**
     * Chooses the OnlyBack title bar over the ZenvoVia one each time onResume runs.
     */
    private boolean fromCuratedForYou;
    private LeftMenuCallback leftMenuCallback;
    /**
     * Multi-select list of the active page, registered through setMultiSelectListView; every
     * selection call below is skipped or returns a default while it is null.
     */
    private MultiSelectListViewV1 mMultiSelectListView; // container
    private MultiSelectControllerV1 multiSelectLogic;
    /**
     * Null until the first settings load succeeds; after syncNavigationViewPagerContent it holds
     * exactly two pages, the last of which may be the placeholder.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * Called from the pager listener after the index and header menu are updated; library and
     * sub-folder pages get an activation call, other page types only see the keyboard hidden.
     */
    private void activeFragmentChanged(int switchToTabIndex) {
        BaseFragment activeFragment = fragments.get(switchToTabIndex);

        if (activeFragment == null) {
            return;
        }

        // send activation message for libraries
        if (activeFragment instanceof FragmentLibraryV1) {
            ((FragmentLibraryV1) activeFragment).fragmentActivated();
        } else if (activeFragment instanceof FragmentSubFolderV1) {
            ((FragmentSubFolderV1)activeFragment).fragmentActivated();
        }

        UIViewUtils.hideSoftKeyboard(getActivity());
    }

    /**
     * Used by both the footer's more-options menu and the quick share panel; the chosen option's
     * id applies to every selected document.
     */
    private void deliverSelectedItems(DeliveryOption deliveryOption) {
        ArrayList<DocumentDocNodeV1> docs = new ArrayList<>();
        // Copies the controller's selected documents into a local list before converting each one
        // to a request option for DocDelivery.
        for (DocumentDocNodeV1 doc : multiSelectLogic.getSelectItems().getDocs()) {
            docs.add(doc);
        }

        ArrayList<RequestDeliveryOption> deliveryOptions = new ArrayList<>();
        for (int i = 0; i < docs.size(); i++) {
            deliveryOptions.add(DocNodeV1.convertToDeliveryOption(docs.get(i)));
        }

        Activity activity = getActivity();
        // The activity is passed inside a WeakReference, so the delivery code does not keep the
        // activity reachable on its own.
        DocDelivery.instance().startDeliver(new WeakReference<Activity>(activity), deliveryOptions, deliveryOption.getDeliveryOptionId());
    }

    /**
     * Runs before a profile switch rebuilds the pages, so the old tabs and pager children are gone
     * before syncFragments attaches new ones.
     */
    private void cleanNavigationPage() {
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.removeAllViewsInLayout();
        }
    }

    /**
     * Index 1 always exists here because addEmptyFragmentForShowCorrectTabIndicator has already
     * padded the list to two pages; an empty title at that index marks the placeholder, whose tab
     * must not be tappable.
     */
    private void controlSecondTabWhetherCanClick() {
        if (TextUtils.isEmpty(fragments.get(1).getTitle())) {
            // Reaches the tab views through the tab layout's first child, which is cast to
            // LinearLayout; the second child of that strip is the second tab.
            View secondTab = ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(1);//第二个tab
            if (secondTab != null) {
                secondTab.setClickable(false);//不能被点击
            }
        } else {
            View secondTab = ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(1);//第二个tab
            if (secondTab != null) {
                secondTab.setClickable(true);
            }
        }
    }

    /**
     * Maps the selected EntityProfile onto the ContentProfile the pages consume: the version id
     * becomes the id, the version name becomes the name, while profile id, profile name and team
     * site id are copied across.
     */
    private ContentProfile convertEntityProfileToContentProfile() {
        ContentProfile profile = new ContentProfile();
        profile.setId(this.profile.getProfileVersionId());
        profile.setProfileId(this.profile.getProfileId());
        profile.setProfileName(this.profile.getProfileName());
        profile.setName(this.profile.getProfileVersionName());
        profile.setTeamSiteId(this.profile.getTeamSiteId());
        return profile;
    }

    /**
     * Fetches the all-content settings for the selected profile version and rebuilds the pages
     * from them; it reads this.profile, so a profile must already be chosen.
     */
    private void syncFragments() {
        RepoZenvoVia repo = new RepoZenvoVia(getUserCredential());
        ((ObservableSubscribeProxy) repo.getContentProfile(profile.getProfileVersionId(), DocPath.ALL_CONTENT.getPath(), SeismicServiceMonitor.isServiceAvailable())
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .map(p -> new ProfileSettingsVO(p.isEnableLegacyLandingPage()))
                .as(bindLifecycle()))
                .subscribe((Consumer<ProfileSettingsVO>) this::syncCuratedForYouPages,
                        (Consumer<Throwable>) this::showEmptyOnError);
    }

    /**
     * The isAdded check keeps getString and child fragment work from running when the result
     * arrives after the fragment was detached.
     */
    private void syncCuratedForYouPages(ProfileSettingsVO vo) {
        if(!isAdded())
            return;
        curatedEmpty.setVisibility(View.GONE);
        fragments = new ArrayList<>();
        // The new landing page wins when it is enabled and has an id; only otherwise is the legacy
        // home folder used, and only if both the user setting and the fetched profile flag allow
        // it.
        if (profile.isEnableNewLandingPage() && ! TextUtils.isEmpty(profile.getLandingPageId())) {
            fragments.add(FragmentCuratedForYou.newInstance(profile.getLandingPageId(),getString(R.string.curated_for_you),profile.getProfileVersionId(),profile.getProfileVersionName()));

        } else if (getUserContext().getUserInfo().isMobileEnableHome() && vo.isEnableLegacyLandingPage()) {
            fragments.add(FragmentSubFolderV1.newInstance(getString(R.string.curated_for_you), "", FolderType.Home, true));
        }
        // The all-content library is always added, so it is the first tab when no curated page
        // applies and the second tab otherwise.
        fragments.add(FragmentLibraryV1.newInstance(getString(R.string.doc_center_all), true));

        syncNavigationViewPagerContent();
    }

    /**
     * Visibility is compared first so repeated calls from subscribe and finally do not reset the
     * view needlessly.
     */
    private void showLoading() {
        if (profileLoading.getVisibility() != View.VISIBLE) {
            profileLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (profileLoading.getVisibility() != View.GONE) {
            profileLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the tab strip and pager from the current fragments list; the profile is handed to the
     * pages before any early return, so they receive it even without an activity.
     */
    private void syncNavigationViewPagerContent() {
        final ContentProfile profile = convertEntityProfileToContentProfile();
        reloadProfileContent(fragments, profile);
        Activity activity = getActivity();
        if(activity == null)
            return;
        // The tab strip is requested at half the display width, for example 540 pixels on a
        // 1080-pixel-wide screen.
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        tabLayout = titleBar.getCuratedTab(screenWidth / 2);
        // The limit is taken before the placeholder is appended, so it is 1 when only one real
        // page exists and 2 when there are two.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Must run before the adapter is created so the adapter and tab strip see the padded
        // two-page list.
        addEmptyFragmentForShowCorrectTabIndicator();
        ZenvoViaPagerAdapter zenvoViaPagerAdapter = new ZenvoViaPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(zenvoViaPagerAdapter);

        tabLayout.setTabGravity(CustomerTabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(CustomerTabLayout.MODE_SCROLLABLE);
        // Tabs are created from the adapter here, so controlSecondTabWhetherCanClick has to come
        // after this call to find the second tab view.
        tabLayout.setupWithViewPager(viewPager);

        controlSecondTabWhetherCanClick();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored first, because notifyTabPageSelected, activeFragmentChanged and later
                // network refreshes all depend on the new index.
                currentSelectIndex = position;
                notifyTabPageSelected(position);
                activeFragmentChanged(position);
                UserActionLogManager.onZenvoViaTabSelect(fragments.get(position).getTitle());
            }
        });
        // The listener fires only on later changes, so the first page is announced explicitly to
        // install its scroll check, visibility and header menu.
        notifyTabPageSelected(0);
    }

    /**
     * A single tab would draw the indicator wrongly, so a library page with an empty title is
     * appended; lists of two or more are left as they are.
     */
    public void addEmptyFragmentForShowCorrectTabIndicator() {
        if (fragments.size() == 1) {
            fragments.add(FragmentLibraryV1.newInstance("", true));
        }
    }

    /**
     * Binds the views and wires every click path; it ends by starting the profile load, so each
     * new view triggers a fresh network request.
     */
    private void syncView(View view) {
        curatedEmpty = (EmptyDataLayout) view.findViewById(R.id.curated_empty);
        curatedEmpty.setTips(getString(R.string.empty_folder_tips));
        curatedEmpty.setImage(R.mipmap.empty_folder);

        view_footer_toolbar = (ZenvoViaFooterToolbar) view.findViewById(R.id.view_footer_toolbar);
        view_footer_toolbar.setSendClickListener(new Runnable() {
            @Override
            public void run() {
                // The quick share panel lists the controller's quick-share delivery options, and
                // whichever one is picked goes through deliverSelectedItems.
                quickSharePanel(multiSelectLogic.getQuickShareDelivers());
            }
        });
        view_footer_toolbar.setOnDeliverOptionClickListener(new Runnable1<DeliveryOption>() {
            @Override
            public void run(DeliveryOption deliveryOption) {
                deliverSelectedItems(deliveryOption);
            }
        });
        view_footer_toolbar.setDownloadClickListener(new Runnable() {
            @Override
            public void run() {
                // Offline copies are requested only after storage permission is granted; without
                // the grant nothing is taken offline and multi-select stays on.
                PermissionUtils.actionWithStoragePerm(getActivity(), new PermissionCallback() {
                    @Override
                    public void granted() {

                        // Only items the controller considers downloadable are taken offline; a
                        // null result skips the loop, and multi-select is left in either case.
                        ArrayList<DocumentDocNodeV1> selectedDocs = multiSelectLogic.getDownloadableItems();

                        if (selectedDocs != null) {
                            //将多选模式中选到的doc放入离线缓存
                            for (int i = 0; i < selectedDocs.size(); i++) {
                                DocOfflineManager.instance()
                                        .takeOffline(ModelUtils.fromDocNode(selectedDocs.get(i)), getUserContext());
                            }
                        }
                        exitMultiSelect();//下载之后退出多选
                    }
                });
            }
        });

        titleBar = (CuratedForZenvoViaNavigationTitleBar) view.findViewById(R.id.curated_title_bar);
        // Starts in back-only mode; onResume and reloadCuratedNavigationPage later switch the bar
        // type.
        titleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.OnlyBack);
        titleBar.setScrollContentControlBtnClickListener(getScrollContentControlBtnClickListener());
        //点击退出多选
        titleBar.setCancelMultiSelectListener(new Runnable() {
            @Override
            public void run() {
                exitMultiSelect();
            }
        });
        titleBar.setControlClickListener(() -> startExploring());
        titleBar.setSelectAllClickListener(new Runnable() {
            @Override
            public void run() {
                // The menu label decides the direction: while it reads select all, the list and
                // controller select everything and the label flips to deselect all, and the
                // reverse path restores it.
                if (mMultiSelectListView != null) {
                    if (titleBar.isShowSelectAllMenu()) {
                        mMultiSelectListView.selectAll();
                        titleBar.showDeselectAllMenu();// 显示文本 'Deselect all'
                        multiSelectLogic.onSelectAll();
                    } else {
                        mMultiSelectListView.deselectAll();
                        multiSelectLogic.onDeselectAll();
                        titleBar.showSelectAllMenu();// 显示文本 ' Select all'
                    }
                } else {
                    SMLog.e("MultiSelect", "click select all, but mMultiSelectListView is NULL");
                }
            }
        });

        viewPager = (NoScrollViewPager) view.findViewById(R.id.fragment_viewpager);
        // Swiping is disabled, so pages change only through the tab strip or setCurrentItem.
        viewPager.setNoScroll(true);

        profileLoading = (ProgressBar) view.findViewById(R.id.profile_view_loading);
        // Tints the spinner's current frame with the app's custom colour using MULTIPLY, which
        // blends the colour with the drawable's own pixels.
        profileLoading.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
        loadProfiles();
    }

    /**
     * Only shows the empty layout; the loading spinner is hidden separately by the doFinally step
     * in syncFragments.
     */
    private void showEmptyOnError(Throwable throwable) throws Exception {
        curatedEmpty.setVisibility(View.VISIBLE);
        throwable.printStackTrace();
    }

    /**
     * Signature matches the doOnSubscribe consumer, so the spinner appears as soon as the settings
     * request is subscribed.
     */
    private void showLoadingOnSubscribe(Disposable d) throws Exception {
        showLoading();
    }

    /**
     * Passes whatever loadProfiles stored, which is still null before the first profile list
     * arrives.
     */
    private void startExploring() {
        if (controlStartExploringPage != null) {
            controlStartExploringPage.showStartExploring(profiles);
        }
    }

    /**
     * get all profiles
     */
    @SuppressLint("AutoDispose")
    private void loadProfiles() {
        // Loads the tenant's profile summaries on the io scheduler and handles them on the main
        // thread; this subscription is not bound to the lifecycle, unlike the one in
        // syncFragments.
        RepoContentDiscovery repo = new RepoContentDiscovery(getUserContext().getCredential());
        repo.getProfileSummary(getUserContext().getCredential().getTenant(), SeismicServiceMonitor.isServiceAvailable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<EntityProfile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<EntityProfile> returnProfiles) {
                        profiles = returnProfiles;
                        // The loop does not stop at the first match, so with duplicate version ids
                        // the last matching profile is kept and its name shown.
                        for (EntityProfile p : profiles) {
                            if (p.getProfileVersionId().equals(getUserContext().getZenvoVia().getCurrentProfileVersionId())) {
                                FragmentZenvoViaCuratedForNavigation.this.profile = p;
                                titleBar.setProfileNameForTitleBar(FragmentZenvoViaCuratedForNavigation.this.profile.getProfileVersionName());
                            }
                        }
                        // Called even when no profile matched, in which case syncFragments uses
                        // whatever profile was set before.
                        syncFragments();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the empty layout is not shown on this path.
                        SMLog.e(TAG, e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static FragmentZenvoViaCuratedForNavigation newInstance() {
        return new FragmentZenvoViaCuratedForNavigation();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Only acts when a tab index is pending, and always jumps to the first page rather than to
        // that index.
        if (initShowTab >= 0) {
            viewPager.setCurrentItem(0);
            initShowTab = -1;
        }
    }

    @Override
    public boolean onBackPressed() {
        // When a page has been selected its answer is returned as is, without falling back to the
        // base fragment.
        if (mLastSelectedPage != null) {
            return mLastSelectedPage.onBackPressed();
        }

        return super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SMLog.d("fragment", "FragmentZenvoViaCurated onCreateView @" + hashCode());
        view = inflater.inflate(R.layout.fragment_doc_center_curated_for_navigation, container, false);
        // The controller is created before syncView wires the footer and title bar, whose
        // listeners call it on click.
        multiSelectLogic = new MultiSelectControllerV1(this);
        syncView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SMLog.d("fragment", "FragmentZenvoVia onDestroyView @" + hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume, so a flag changed while the fragment was paused takes effect
        // here.
        if (fromCuratedForYou) {
            titleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.OnlyBack);
        } else {
            titleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.ZenvoVia);
        }
    }

    /**
     * With hasSchedule true the selected index is skipped, because the caller refreshes that page
     * directly; for example with index 0 selected in a two-page list only index 1 is flagged.
     */
    private void notifyNeedRefreshInactiveFragments(DataLoadMode dataLoadMode, boolean hasSchedule) {
        for (int i = 0; i < fragments.size(); i++) {
            if (hasSchedule && i == currentSelectIndex)
            {
                continue;
            }
            if (fragments.get(i) != null) {
                // Only library and sub-folder pages accept a refresh flag; other page types are
                // passed over.
                if (fragments.get(i) instanceof FragmentLibraryV1) {
                    ((FragmentLibraryV1) fragments.get(i)).needRefresh(dataLoadMode);
                } else if (fragments.get(i) instanceof FragmentSubFolderV1) {
                    ((FragmentSubFolderV1) fragments.get(i)).needRefresh(dataLoadMode);
                }
            }
        }
    }

    /**
     * 选中页面有变化
     */
    private void notifyTabPageSelected(int position) {
        // remove listener of previous
        if (mLastSelectedPage != null && mLastSelectedPage instanceof VerticalScrollableChangedObservable) {
            ((VerticalScrollableChangedObservable) mLastSelectedPage).setContentCanScrollListener(null);
        }
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        BaseFragment selectedFrag = fragments.get(position);

        //install listener when has scrollable content view when page changed
        if (selectedFrag instanceof VerticalScrollableChangedObservable) {
            ((VerticalScrollableChangedObservable) selectedFrag).checkScroll();
        }
        mLastSelectedPage = selectedFrag;

        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment frag = fragments.get(i);
            // Exactly one page, the selected one, is marked visible on each call.
            frag.setPageVisible(frag == selectedFrag);
            if (frag instanceof ContentListHostPageV1) {
                // Only the selected content-list page receives the title bar's shared header menu
                // view; the other content-list pages have theirs cleared with null.
                if (frag == selectedFrag) {
                    ((ContentListHostPageV1) frag).replaceHeaderBarMenuView(getReplacedContentListHeaderBarMenuView());
                } else {
                    ((ContentListHostPageV1) frag).replaceHeaderBarMenuView(null);
                }
            } else {
                // Runs for every page that is not a content-list host, whether or not it is the
                // selected one.
                if (getReplacedContentListHeaderBarMenuView() != null) {
                    getReplacedContentListHeaderBarMenuView().hideLayout(true);
                }
            }

        }
    }

    /**
     * The header menu view belongs to the title bar, so it is null until syncView has bound the
     * title bar.
     */
    private ContentListHeaderBarMenuView getReplacedContentListHeaderBarMenuView() {
        if (titleBar != null) {
            return titleBar.getHeaderBarMenuView();
        }
        return null;
    }

    /**
     * reload profile content
     */
    public void reloadProfileContent(ArrayList<BaseFragment> fragments, ContentProfile profile) {
        // Hands the profile to each library and sub-folder page; other page types are skipped and
        // a null or empty list does nothing.
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            if (fragment instanceof FragmentLibraryV1) {
                ((FragmentLibraryV1) fragment).reloadProfileContent(profile);
            } else if (fragment instanceof FragmentSubFolderV1) {
                ((FragmentSubFolderV1) fragment).reloadProfileContent(profile);
            }
        }
    }

    /**
     * The profile is stored before the title bar check, so it is kept even when no view exists
     * yet; with a view, the title and bar mode are updated and the pages are rebuilt for it.
     */
    public void reloadCuratedNavigationPage(EntityProfile profile, boolean isShowZenvoVia) {
        EntityProfile selectProfile = profile;
        this.profile = selectProfile;
        if (titleBar == null)
            return;
        titleBar.setProfileNameForTitleBar(profile.getProfileVersionName());
        // Hides the shared header menu so a menu from the previous profile's page is not left
        // showing during the rebuild.
        titleBar.getHeaderBarMenuView().hideLayout(true);
        if (isShowZenvoVia) {
            titleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.ZenvoVia);
        } else {
            titleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.OnlyBack);
        }
        cleanNavigationPage();
        syncFragments();
    }

    /**
     * Shown through the child fragment manager under a fixed tag.
     */
    private void quickSharePanel(final ArrayList<DeliveryOption> quickShareDeliveries) {
        FragmentManager fragmentManager = getChildFragmentManager();

        QuickSharePanel panel = QuickSharePanel.newInstance(quickShareDeliveries);
        panel.setQuickShareInterface(deliveryOption -> deliverSelectedItems(deliveryOption));
        panel.show(fragmentManager, "quick_share_panel");
    }

    /**
     * A left-menu callback must be registered through setCallback or setLeftMenuCallback before
     * multi-select is entered or left, or this throws IllegalArgumentException.
     */
    private void enableLeftMenu(boolean enable) {
        if (leftMenuCallback == null) {
            throw new IllegalArgumentException("Must be init leftMenuCallback");
        }
        leftMenuCallback.enable(enable);
    }

    public void setCallback(LeftMenuCallback callback) {
        this.leftMenuCallback = callback;
    }

    public void setControlStartExploringPage(showStartExploringPage controlStartExploringPage) {
        this.controlStartExploringPage = controlStartExploringPage;
    }

    public interface showStartExploringPage {
        void showStartExploring(ArrayList<EntityProfile> profiles);
    }

    public void setFromCuratedForYou(boolean fromCuratedForYou) {
        this.fromCuratedForYou = fromCuratedForYou;
    }

    /**
     * Sets the same field as setCallback but returns this for chaining after newInstance.
     */
    public FragmentZenvoViaCuratedForNavigation setLeftMenuCallback(LeftMenuCallback leftMenuCallback) {
        this.leftMenuCallback = leftMenuCallback;
        return this;
    }

    //MultiSelectPageV1 interface
    @Override
    public void setMultiSelectListView(MultiSelectListViewV1 mMultiSelectListView) {
        // The active page's list registers itself here; all select, deselect and query calls below
        // are forwarded to it.
        this.mMultiSelectListView = mMultiSelectListView;
    }

    @Override
    public void enterMultiSelect() {

        // The left menu is disabled while selecting; the footer stays hidden until
        // onSelectResultChange sees a non-empty selection.
        titleBar.showMultiSelectUI();
        enableLeftMenu(false);
        if (mMultiSelectListView != null) {
            mMultiSelectListView.enterMultiSelect();
        }
    }

    @Override
    public void exitMultiSelect() {

        titleBar.hideMultiSelectUI();
        // The footer is hidden and the left menu re-enabled even when no list view is registered;
        // only the list's own exit is skipped then.
        view_footer_toolbar.setVisibility(View.INVISIBLE);
        enableLeftMenu(true);
        if (mMultiSelectListView == null) {
            SMLog.e("MultiSelect", "cancel multi select, but mCurrentMultiSelectModeContentView is NULL");
        } else {
            mMultiSelectListView.exitMultiSelect();
        }
    }

    @Override
    public boolean isSelectAll() {
        // Reports false when no list is registered.
        if (mMultiSelectListView == null) {
            return false;
        } else {
            return mMultiSelectListView.isSelectAll();
        }
    }

    @Override
    public ViewBindDataSetV1 getSelectedItems() {
        // Returns null when no list is registered, so callers must handle a missing selection.
        if (mMultiSelectListView != null) {
            return mMultiSelectListView.getSelectedItems();
        } else {
            return null;
        }
    }

    @Override
    public void deselectAll() {
        if (mMultiSelectListView != null) {
            mMultiSelectListView.deselectAll();
        }
    }

    @Override
    public void selectAll() {
        if (mMultiSelectListView != null) {
            mMultiSelectListView.selectAll();
        }
    }

    @Override
    public void removeSelectedItems() {
        if (mMultiSelectListView != null) {
            mMultiSelectListView.removeSelectedItems();
        }
    }

    @Override
    public MultiSelectActionListenerV1 getMultiSelectActionListener() {
        // Returns the same controller that was constructed with this page in onCreateView.
        return multiSelectLogic;
    }


    @Override
    public void onSelectResultChange(MultiSelectControllerV1 multiSelectController) {
        // Without a list view the menus and footer are left unchanged.
        if (mMultiSelectListView == null) {
            SMLog.e("MultiSelect", "onSelectResultAvailableActionChange: mMultiSelectListView == null");
            return;
        }

        // The title bar label follows the list: deselect all when everything is selected, select
        // all otherwise.
        if (mMultiSelectListView.isSelectAll()) {
            titleBar.showDeselectAllMenu();
        } else {
            titleBar.showSelectAllMenu();
        }

        // Uses INVISIBLE rather than GONE, so the footer keeps its space while the selection is
        // empty; the download, more-options and send states are then refreshed from the
        // controller.
        view_footer_toolbar.setVisibility(multiSelectLogic.getSelectItems().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        view_footer_toolbar.setDownloadEnabled(multiSelectLogic.canDownload());
        ArrayList<DeliveryOption> moreDeliveryOptions = multiSelectLogic.getDeliverOptions();
        view_footer_toolbar.setMoreDeliverOptions(moreDeliveryOptions);
        boolean isEnableQuickDelivery = multiSelectLogic.enableQuickShare();
        view_footer_toolbar.setSendEnabled(isEnableQuickDelivery);
    }

    @Override
    public void networkChangeRefresh(boolean isNetConnect) {
        // Nothing is refreshed before the first page build, while fragments is still null or
        // empty.
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        // Inactive pages are only flagged for a later refresh, while the current page is refreshed
        // immediately below.
        notifyNeedRefreshInactiveFragments(DataLoadMode.Refresh, true);
        BaseFragment fragment = fragments.get(currentSelectIndex);
        // Library pages get the connectivity flag and sub-folder pages a no-argument refresh;
        // other page types are not refreshed here.
        if (fragment instanceof FragmentLibraryV1) {
            fragment.networkChangeRefresh(isNetConnect);
        } else if (fragment instanceof FragmentSubFolderV1) {
            ((FragmentSubFolderV1) fragment).networkChangeRefresh();
        }
        // The controller is told about the connectivity change so the multi-select actions it
        // computes can follow it.
        if (multiSelectLogic != null) {
            multiSelectLogic.onNetworkChanged(isNetConnect);
        }
    }

    /**
     * Switches the title bar to the ZenvoVia layout, the same one onResume picks when the fragment
     * was not opened from curated-for-you.
     */
    public void showNavigationTitle() {
        titleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.ZenvoVia);
    }
}
