/*
 * Hosts the document center as a set of swipeable tab pages under a shared title bar, and acts as
 * the multi-select page for them. The pages are an optional Home folder, the full library, then
 * the Recent, Favorites and Most Popular folders. Page changes flow from the ViewPager listener
 * into notifyTabPageSelected and activeFragmentChanged, which move the title bar's scroll hook and
 * the visibility flags to the new page. Multi-select state is shared through mMultiSelectListView
 * and the MultiSelectControllerV1, whose selection changes come back through onSelectResultChange
 * to drive the footer toolbar's send, deliver and download actions. setLeftMenuCallback must be
 * called before multi-select is entered or left.
 */
package com.jalvovel.zenvovia;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.logtrack.UserActionLogManager;
import com.zenvovia.common.model.DocNodeV1;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.model.ViewBindDataSetV1;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.view.titlebar.UnitedTitleBar;
import com.jalvovel.zenvovia.adapter.ZenvoViaPagerAdapter;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.deliver.DocDelivery;
import com.jalvovel.zenvovia.deliver.quickshare.QuickSharePanel;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.feature.LeftMenuCallback;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DefaultProfile;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.multiselect.ZenvoViaFooterToolbar;
import com.jalvovel.zenvovia.multiselect.MultiSelectActionListenerV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectControllerV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectListViewV1;
import com.jalvovel.zenvovia.multiselect.MultiSelectPageV1;
import com.jalvovel.zenvovia.widget.ExViewPager;
import com.jalvovel.zenvovia.widget.scroll.VerticalScrollableChangedObservable;
import com.jalvovel.zenvovia.widget.sliding.SlidingTabLayout;
import com.jalvovel.docshow.open.DataLoadMode;
import com.jalvovel.offline.DocOfflineManager;
import com.jalvovel.offline.ModelUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FragmentZenvoViaV1 extends BaseFragment implements MultiSelectPageV1 {

	/**
	 * Required once multi-select is used, because enableLeftMenu throws when it is null.
	 */
	private LeftMenuCallback leftMenuCallback;

	private ExViewPager viewPager;

	private SlidingTabLayout tabLayout;

	private UnitedTitleBar titleBar;

	private ZenvoViaFooterToolbar view_footer_toolbar;

	private View view;

	private ArrayList<BaseFragment> fragments;

	private ZenvoViaPagerAdapter pagerAdapter;

	/**
	 * Pending request to reset to the first tab after view state is restored; -1 means none is
	 * pending, and reloadProfileContent sets it to 0.
	 */
	private int initShowTab = -1;

	/**
	 * Index into fragments of the selected page. Removing the Home tab shifts the indexes, and
	 * updateHomeTabVisibility shifts this index along with them.
	 */
	private int currentSelectIndex = 0;

	/**
	 * Page that currently holds the title bar's scroll listener and receives back presses; it is
	 * null until the first call to notifyTabPageSelected.
	 */
	private BaseFragment mLastSelectedPage;

	/**
	 * 处于多选模式的view
	 */
	private MultiSelectListViewV1 mMultiSelectListView;

	/**
	 * Created anew in each onCreateView; its selection drives the footer toolbar and the title bar
	 * menus.
	 */
	private MultiSelectControllerV1 multiSelectLogic;

	/**
	 * Null when the user's settings disable Home; the reference is kept after its tab is removed
	 * so reloadProfileContent can put it back.
	 */
	private FragmentSubFolderV1 homeFragment;

	/**
	 * Only hiding is acted on here: the Home tab is dropped from the list, the pager and tabs are
	 * rebound, and the selected index is shifted to match. For example, with Home at 0 and Recent
	 * selected at 2, Recent moves to 1 and the index drops to 1. A show request, or a repeat hide,
	 * does nothing; the tab comes back only through reloadProfileContent.
	 */
	private void updateHomeTabVisibility(Boolean isHomeTabShow) {
		if (!isHomeTabShow) {
			if (!fragments.contains(homeFragment)) {
				return;
			}
			int homeIndex = fragments.indexOf(homeFragment);
			fragments.remove(homeFragment);
			if (currentSelectIndex > homeIndex) {
				currentSelectIndex--;
			}
			// The adapter and the tab strip must be told after the list changes, or they keep
			// showing the removed page.
			pagerAdapter.notifyDataSetChanged();
			tabLayout.setViewPager(viewPager);
		}
	}

	/**
	 * Tells a newly selected library or folder page that it is active; other page types get no
	 * call, but the soft keyboard is hidden for every page.
	 */
	private void activeFragmentChanged(int currentSelectIndex) {
		BaseFragment currentFragment = fragments.get(currentSelectIndex);
		if (currentFragment == null) {
			return;
		}

		if (currentFragment instanceof FragmentLibraryV1) {
			((FragmentLibraryV1)currentFragment).fragmentActivated();
		}else if(currentFragment instanceof FragmentSubFolderV1){
			((FragmentSubFolderV1)currentFragment).fragmentActivated();
		}
		UIViewUtils.hideSoftKeyboard(this.getActivity());
	}

	/**
	 * Turns every selected document into a delivery request and starts delivery with the chosen
	 * option id. The activity is passed through a weak reference, so the delivery does not hold it
	 * strongly. An empty selection passes an empty list.
	 */
	private void deliverSelectedItems(DeliveryOption deliveryOption){
		ArrayList<DocumentDocNodeV1> selectedDocs = new ArrayList<>();
		for (DocumentDocNodeV1 doc: multiSelectLogic.getSelectItems().getDocs())
			selectedDocs.add(doc);
		ArrayList<RequestDeliveryOption> deliveryOptions = new ArrayList<>();
		for (int i = 0; i < selectedDocs.size(); i++) {
			RequestDeliveryOption docDeliveryOption = DocNodeV1.convertToDeliveryOption(selectedDocs.get(i));
			deliveryOptions.add(docDeliveryOption);
		}
		Activity ac = getActivity();
		WeakReference<Activity> activityRef = new WeakReference<>(ac);
		DocDelivery.instance().startDeliver(activityRef, deliveryOptions, deliveryOption.getDeliveryOptionId());
	}

	/**
	 * Throws instead of skipping when setLeftMenuCallback was never called.
	 */
	private void enableLeftMenu(boolean enable) {
		if(leftMenuCallback == null)
			throw new IllegalArgumentException("Must be init leftMenuCallback");
		this.leftMenuCallback.enable(enable);
	}

	/**
	 * Builds the tab pages in display order: Home first when the user's settings enable it, then
	 * All, Recent, Favorites and Most Popular. That gives four or five pages. The Home page
	 * reports its visibility to updateHomeTabVisibility.
	 */
	private void initFragments() {
		fragments = new ArrayList<BaseFragment>();
		if (this.getUserContext().getUserInfo().isMobileEnableHome()) {
			this.homeFragment = FragmentSubFolderV1.newInstance(
					getString(R.string.doc_center_home).toUpperCase(), "",
					FolderType.Home);
			this.homeFragment.setPageVisibleStateListener(isPageVisible -> updateHomeTabVisibility(isPageVisible));
			fragments.add(this.homeFragment);
		}
		fragments.add(
				FragmentLibraryV1.newInstance(getString(R.string.doc_center_all)
						.toUpperCase()));
		fragments.add(
				FragmentSubFolderV1.newInstance(getString(R.string.doc_center_recent)
								.toUpperCase(),
						DefaultProfile.getRecentFolderPath(),
						FolderType.Recent));
		fragments.add(
				FragmentSubFolderV1.newInstance(getString(R.string.doc_center_fav)
								.toUpperCase(),
						DefaultProfile.getFavoritesFolderPath(),
						FolderType.Favorite));
		fragments.add(FragmentSubFolderV1.newInstance(
				getString(R.string.doc_center_popular).toUpperCase(),
				DefaultProfile.getMostPopularFolderPath(),
				FolderType.MostPopular));
	}

	/**
	 * Called from onCreateView after multiSelectLogic has been created, because the toolbar and
	 * title bar listeners call into it.
	 */
	private void initView(View view) {
		view_footer_toolbar = (ZenvoViaFooterToolbar) view.findViewById(R.id.view_footer_toolbar);
		view_footer_toolbar.setSendClickListener(new Runnable() {
			@Override
			public void run() {
				quickSharePanel(multiSelectLogic.getQuickShareDelivers());
			}
		});
		// Delivers the selection with the option picked from the toolbar's list, the same way
		// deliverSelectedItems does for the quick-share panel.
		view_footer_toolbar.setOnDeliverOptionClickListener(new Runnable1<DeliveryOption>() {
			@Override
			public void run(DeliveryOption deliveryOption) {
				ArrayList<DocumentDocNodeV1> selectedDocs = new ArrayList<>();
				for (DocumentDocNodeV1 doc: multiSelectLogic.getSelectItems().getDocs())
					selectedDocs.add(doc);
				ArrayList<RequestDeliveryOption> deliveryOptions = new ArrayList<>();
				for (int i = 0; i < selectedDocs.size(); i++) {
					RequestDeliveryOption docDeliveryOption = DocNodeV1.convertToDeliveryOption(selectedDocs.get(i));
					deliveryOptions.add(docDeliveryOption);
				}
				Activity ac = getActivity();
				WeakReference<Activity> activityRef = new WeakReference<>(ac);
				DocDelivery.instance().startDeliver(activityRef, deliveryOptions, deliveryOption.getDeliveryOptionId());
			}
		});
		view_footer_toolbar.setDownloadClickListener(new Runnable() {
			@Override
			public void run() {
				// Downloads run only after storage permission is granted. Each downloadable item
				// is taken offline for the current user, and then multi-select ends even when
				// there was nothing to download.
				PermissionUtils.actionWithStoragePerm(getActivity(), new PermissionCallback() {
					@Override public void granted() {
						ArrayList<DocumentDocNodeV1> items = multiSelectLogic.getDownloadableItems();
						if(items != null) {
							for (int i = 0; i < items.size(); i++) {
								DocumentDocNodeV1 selectednode = items.get(i);
								DocOfflineManager.instance().takeOffline(ModelUtils.fromDocNode(
										selectednode), getUserContext());
							}
						}

						exitMultiSelect();
					}
				});
			}
		});

		titleBar = (UnitedTitleBar) view.findViewById(R.id.united_title_bar);
		titleBar.setScrollContentControlBtnClickListener(getScrollContentControlBtnClickListener());
		titleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.ZenvoVia);
		titleBar.setCancelMultiSelectListener(new Runnable() {
			@Override
			public void run() {
				exitMultiSelect();
			}
		});

		titleBar.setSelectAllClickListener(new Runnable() {
			@Override
			public void run() {
				// The title bar's menu state decides the action. While it offers select-all,
				// everything is selected and the menu flips to deselect-all; otherwise everything
				// is deselected and the menu flips back. The controller is told in both cases.
				if (mMultiSelectListView != null) {
					if(titleBar.isShowSelectAllMenu()) {
						mMultiSelectListView.selectAll();
						titleBar.showDeselectAllMenu();
						multiSelectLogic.onSelectAll();
					} else {
						mMultiSelectListView.deselectAll();
						multiSelectLogic.onDeselectAll();
						titleBar.showSelectAllMenu();
					}
				}else {
					SMLog.e("MultiSelect", "click select all, but mMultiSelectListView is NULL");
				}
			}
		});

		viewPager = (ExViewPager) view.findViewById(R.id.fragment_zenvovia_viewpager);
		tabLayout = titleBar.getSlidingTab();

		initFragments();
		// A limit equal to the page count keeps every tab's fragment alive while swiping, so the
		// pages keep their state.
		viewPager.setOffscreenPageLimit(fragments.size());
		pagerAdapter = new ZenvoViaPagerAdapter(
				getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		tabLayout.setViewPager(viewPager);

		// Keeps currentSelectIndex in step with the pager; networkChangeRefresh and
		// notifyNeedRefreshInactiveFragments rely on it to find the active page.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentSelectIndex = position;

				notifyTabPageSelected(position);

				activeFragmentChanged(position);

				UserActionLogManager.onZenvoViaTabSelect(fragments.get(position).getTitle());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The pager does not fire onPageSelected for its initial page, so the first tab is wired
		// up here by hand.
		notifyTabPageSelected(0);

		// When the title bar expands, the selected page rechecks whether its content can scroll.
		titleBar.setTitleBarExpandedListener(new UnitedTitleBar.OnTitleBarExpandedListener() {
			@Override public void OnTitleBarExpanded(UnitedTitleBar titleBar) {
				if (mLastSelectedPage != null && mLastSelectedPage instanceof VerticalScrollableChangedObservable) {
					((VerticalScrollableChangedObservable) mLastSelectedPage).checkScroll();
				}
			}
		});
	}

	public static FragmentZenvoViaV1 newInstance(){
		return new FragmentZenvoViaV1();
	}

	private FragmentZenvoViaV1() {}

	/**
	 * Flags every library and folder page to reload later with the given mode; other page types
	 * and null entries are skipped. When withoutCurrentFragment is set, the selected page is left
	 * out so the caller can refresh it directly.
	 */
	private void notifyNeedRefreshInactiveFragments(DataLoadMode reason, boolean withoutCurrentFragment) {
		for (int i = 0; i < fragments.size(); i++) {
			if(withoutCurrentFragment && i == currentSelectIndex) {
				continue;
			}

			if (fragments.get(i) == null) {
				continue;
			}

			if (fragments.get(i) instanceof FragmentLibraryV1) {
				((FragmentLibraryV1)fragments.get(i)).needRefresh(reason);
			} else if (fragments.get(i) instanceof FragmentSubFolderV1) {
				((FragmentSubFolderV1)fragments.get(i)).needRefresh(reason);
			}
		}
	}

	/**
	 * Moves the title bar's scroll listener from the previous page to the selected one and
	 * rechecks scrolling at once, so the title bar matches the new page. Every page then gets a
	 * visibility flag that is true only for the selected page.
	 */
	private void notifyTabPageSelected(int position) {
		if (mLastSelectedPage != null && mLastSelectedPage instanceof VerticalScrollableChangedObservable) {
			((VerticalScrollableChangedObservable) mLastSelectedPage).setContentCanScrollListener(null);
		}

		BaseFragment selectedFragment = fragments.get(position);
		if (selectedFragment instanceof VerticalScrollableChangedObservable) {
			((VerticalScrollableChangedObservable) selectedFragment).setContentCanScrollListener(titleBar);
			((VerticalScrollableChangedObservable) selectedFragment).checkScroll();
		}
		mLastSelectedPage = selectedFragment;

		for (int i = 0; i < fragments.size(); i++) {
			BaseFragment fragment = fragments.get(i);
			fragment.setPageVisible(fragment == selectedFragment);
		}
	}

	/**
	 * Shows the quick-share choices in a dialog owned by this fragment's child manager; a choice
	 * goes to deliverSelectedItems.
	 */
	private void quickSharePanel(ArrayList<DeliveryOption> dos) {
		FragmentManager fragmentManager = getChildFragmentManager();
		QuickSharePanel fragment = QuickSharePanel.newInstance(dos);
		fragment.setQuickShareInterface(deliveryOption -> deliverSelectedItems(deliveryOption));
		fragment.show(fragmentManager, "quick_share_panel");
	}

	@Override
	public void deselectAll() {
		if(mMultiSelectListView != null) {
			mMultiSelectListView.deselectAll();
		}
	}

	/**
	 * Paging and the left menu are disabled so the selection stays on the current tab.
	 */
	@Override
	public void enterMultiSelect() {
		titleBar.showMultiSelectUI();
		viewPager.setEnableScroll(false);
		enableLeftMenu(false);

		if(mMultiSelectListView != null) {
			mMultiSelectListView.enterMultiSelect();
		}
	}

	/**
	 * The title bar, pager, footer and left menu are reset before the null check, so the UI leaves
	 * multi-select even when no list view is registered.
	 */
	@Override
	public void exitMultiSelect() {
		titleBar.hideMultiSelectUI();
		viewPager.setEnableScroll(true);
		view_footer_toolbar.setVisibility(View.INVISIBLE);
		enableLeftMenu(true);

		if(mMultiSelectListView == null) {
			SMLog.e("MultiSelect", "cancel multi select, but mCurrentMultiSelectModeContentView is NULL");
			return;
		}
		mMultiSelectListView.exitMultiSelect();
	}

	@Override
	public MultiSelectActionListenerV1 getMultiSelectActionListener() {
		return multiSelectLogic;
	}

	@Override
	public ViewBindDataSetV1 getSelectedItems() {
		if(mMultiSelectListView != null) {
			return mMultiSelectListView.getSelectedItems();
		}
		return null;
	}

	@Override
	public boolean isSelectAll() {
		if(mMultiSelectListView == null) {
			return false;
		}

		return mMultiSelectListView.isSelectAll();
	}

	@Override
	public void selectAll() {
		if(mMultiSelectListView != null) {
			mMultiSelectListView.selectAll();
		}
	}

	@Override
	public void setMultiSelectListView(MultiSelectListViewV1 multiSelectListView) {
		mMultiSelectListView = multiSelectListView;
	}

	@Override
	public void networkChangeRefresh(boolean isWifi) {
		if (this.fragments == null) {
			return;
		}

		notifyNeedRefreshInactiveFragments(DataLoadMode.Refresh, true);

		BaseFragment activeFragment = this.fragments.get(this.currentSelectIndex);
		if (activeFragment instanceof FragmentLibraryV1) {
			((FragmentLibraryV1)activeFragment).networkChangeRefresh(isWifi);
		}else if(activeFragment instanceof FragmentSubFolderV1){
			((FragmentSubFolderV1)activeFragment).networkChangeRefresh();
		}

		if (multiSelectLogic != null) {
			multiSelectLogic.onNetworkChanged(isWifi);
		}
	}

	@Override
	public boolean onBackPressed() {
		if(mLastSelectedPage != null) {
			return mLastSelectedPage.onBackPressed();
		}

		return super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 绘制doc center fragment 也就是文件中心的fragment ui
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		SMLog.d("fragment", "FragmentZenvoVia onCreateView @" + hashCode());

		view = inflater.inflate(R.layout.fragment_doc_center, container, false);

		// A new controller is made for each view, before initView wires the listeners that use it.
		multiSelectLogic = new MultiSelectControllerV1(this);

		initView(view);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The hash code lets this log line be paired with the onCreateView log for the same
		// instance.
		SMLog.d("fragment", "FragmentZenvoVia onDestroyView @" + hashCode());
	}

	@Override
	public void onSelectResultChange(MultiSelectControllerV1 controller) {
		if (mMultiSelectListView == null) {
			SMLog.e("MultiSelect", "onSelectResultAvailableActionChange: mMultiSelectListView == null");
			return;
		}
		if (mMultiSelectListView.isSelectAll()) {
			titleBar.showDeselectAllMenu();
		} else {
			titleBar.showSelectAllMenu();
		}
		view_footer_toolbar.setVisibility(multiSelectLogic.getSelectItems().isEmpty() ? View.INVISIBLE : View.VISIBLE);
		view_footer_toolbar.setDownloadEnabled(multiSelectLogic.canDownload());
		ArrayList<DeliveryOption> deliverOptions = multiSelectLogic.getDeliverOptions();
		view_footer_toolbar.setMoreDeliverOptions(deliverOptions);
		view_footer_toolbar.setSendEnabled(multiSelectLogic.enableQuickShare());
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (initShowTab >= 0) {
			viewPager.setCurrentItem(0);
			initShowTab = -1;
		}
	}

	/**
	 * Reloads every tab with the given content profile.
	 */
	public void reloadProfileContent(ContentProfile contentProfile) {
		if (this.fragments == null) {
			return;
		}

		// 1: 如果“home”页签被移除，重新加入
		if (this.homeFragment != null && !this.fragments.contains(this.homeFragment)) {
			// Inserting at index 0 puts Home back in its first position.
			this.fragments.add(0, this.homeFragment);
			this.pagerAdapter.notifyDataSetChanged();
			this.tabLayout.setViewPager(this.viewPager);
		}

		// 2: 刷新标题栏和各页签内容
		titleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.ZenvoVia);
		for (int i = 0; i < this.fragments.size(); i++) {
			BaseFragment fragment = this.fragments.get(i);
			if (fragment instanceof FragmentLibraryV1) {
				((FragmentLibraryV1) fragment).reloadProfileContent(contentProfile);
			} else if (fragment instanceof FragmentSubFolderV1) {
				((FragmentSubFolderV1) fragment).reloadProfileContent(contentProfile);
			}
		}

		// 3：默认显示第0个页签
		viewPager.setCurrentItem(0);
		// Remembered so that onViewStateRestored also returns to the first tab if state is
		// restored afterwards.
		initShowTab = 0;
	}

	@Override
	public void removeSelectedItems() {
		if(mMultiSelectListView != null) {
			mMultiSelectListView.removeSelectedItems();
		}
	}

	@Override
	public void setDefaultTitle() {
		// titleBar is null until onCreateView has run.
		if(titleBar != null) {
			titleBar.setTitleBarText(R.string.menu_library);
		}
	}

	/**
	 * Returns this so the call can be chained onto newInstance.
	 */
	public FragmentZenvoViaV1 setLeftMenuCallback(LeftMenuCallback leftMenuCallback) {
		this.leftMenuCallback = leftMenuCallback;
		return this;
	}
}
