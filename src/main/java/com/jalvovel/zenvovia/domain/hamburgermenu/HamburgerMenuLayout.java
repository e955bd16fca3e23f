/*
 * Side navigation panel that inflates the leftmenu layout: a user header, quick-entry icons for
 * activity, document cart and settings, a profile switch row, and one RecyclerView that lists
 * content profiles above the home tab menus. A host supplies tabs with setTabMenus, may register a
 * HamburgerMenuLayoutContainer, and calls loadLeftMenuData to refresh the avatar and cart badge;
 * taps go back to the host through the container callbacks. The adapter, click listeners and
 * public setters all share profiles, tabPageMenuList, showProfileList, currentSelectedTabMenu and
 * disableTabMenus. While the profile list is expanded, adapter positions are shifted by the
 * profile count, and getTabIndex turns a position back into a tab index. A one-shot layout
 * listener sizes the tab rows once the list has a height.
 */
package com.jalvovel.zenvovia.domain.hamburgermenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.logtrack.UserAction;
import com.zenvovia.common.logtrack.UserActionLogManager;
import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.UserUtility;
import com.zenvovia.common.view.UserAvatarView;
import com.zenvovia.common.view.adapter.ListItemActionListener;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.setting.ProfileSettingsActivity;
import com.jalvovel.workspaceV2.DataType;
import com.jalvovel.workspaceV2.WsUtils;
import com.jalvovel.workspaceV2.subfolder.WSSubFolderVO;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HamburgerMenuLayout extends FrameLayout {

    private UserContext mUserContext;
    private ImageView iv_profile_list_indicator;
    private TextView tv_current_profile;
    private View menu_list_bottom_divider;
    private RecyclerView rv_profile_tabmenu_list;



    /**
     * Callback target for the host. Every method has a no-op or logging default, so a host
     * overrides only what it needs. The default onProfileMenuSelected reads profile.getName(), so
     * it expects a non-null profile.
     */
    public abstract static class HamburgerMenuLayoutContainer {
        public void closeHamburgerMenuLayout() {
        }

        public void onTabMenuSelected(HomeTabMenu tabMenu, int index) {
        }

        public void onProfileMenuSelected(ContentProfile profile) {
            SMLog.d("HamburgerMenu", "select profile: " + profile.getName());
        }

    }

    private HamburgerMenuLayoutContainer container;
    // leftmenu
    private ImageView menu_action_activity;
    private ImageView menu_cart;
    private ImageView menu_Settings;
    private UserAvatarView userAvatar;
    private TextView tv_document_cart_num;

    private HomeTabMenu currentSelectedTabMenu;
    /**
     * Keyed by menu name, so two menus with the same name count as one. It stays null until the
     * first non-null call to setDisableTabMenu.
     */
    private Map<String, HomeTabMenu> disableTabMenus;
    /**
     * setTabMenus may replace this with null. getTabMenuCount treats null as zero tabs.
     */
    private ArrayList<HomeTabMenu> tabPageMenuList = new ArrayList<>();

    /**
     * Filled lazily by initContentProfiles, the first time something needs the profiles or when
     * onProfileListChanged is called.
     */
    private ArrayList<ContentProfile> profiles = new ArrayList<>();
    private ContentProfile currentProfile;

    /**
     * When true, the adapter places the profiles at positions 0..profiles.size()-1 and the tab
     * menus after them.
     */
    private boolean showProfileList = false;

    /**
     * Stays 0 until the layout listener computes it. While it is 0,
     * TabMenuViewHolder.setVisibility falls back to WRAP_CONTENT.
     */
    private int tabMenuHeight;

    public HamburgerMenuLayout(Context context) {
        this(context, null);
    }

    public HamburgerMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs only once, because it removes itself on the first layout change. The sizing is posted
     * to the handler so it runs after the current layout pass, when the RecyclerView height is
     * known.
     */
    final OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            removeOnLayoutChangeListener(this);
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Default row height is the result of CommonUtils.dip2pxInt for 70. Example:
                    // if that gives 140 px and there are 8 tabs in a 900 px list, 8*140 = 1120 is
                    // more than 900, so each row gets 900/8 = 112 px (integer division). With 5
                    // tabs, 700 fits, so rows keep 140. With no tabs, 0 never exceeds the height,
                    // so there is no division by zero.
                    int originTabHeight = CommonUtils.dip2pxInt(SeismicApp.instance(), 70);
                    if (tabPageMenuList.size() * originTabHeight > rv_profile_tabmenu_list.getHeight()) {
                        HamburgerMenuLayout.this.tabMenuHeight = rv_profile_tabmenu_list.getHeight() / tabPageMenuList.size();
                    } else {
                        HamburgerMenuLayout.this.tabMenuHeight = originTabHeight;
                    }
                    menusAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * The user context is read first because every later step uses it. The layout must be inflated
     * before any findViewById call. iv_profile_list_indicator must be found before
     * getShowProfileName, because that call may load profiles and hide the indicator.
     */
    private void init() {
        mUserContext = SeismicApp.instance().getUserContext();
        LayoutInflater.from(getContext()).inflate(R.layout.leftmenu, this);
        initSlidingLeftMenuView();
        tv_current_profile = findViewById(R.id.tv_current_profile);
        iv_profile_list_indicator = findViewById(R.id.iv_profile_list_indicator);
        String currentProfileName = getShowProfileName();
        tv_current_profile.setText(currentProfileName);

        View profileChangeTextArea = findViewById(R.id.view_profile_switch_region);

        // The flag reads here and below block the calling thread until the value arrives.
        boolean zenvoViaEnabled = FeatureFlagManager.get().zenvoViaEnable().blockingSingle();
        // The switch is hidden when ZenvoVia is off. It is also hidden when the home page is
        // enabled and either the new home page flag is on or there are no profiles. && binds
        // tighter than ||, so the doc-center check stands apart from the rest. These feature flag
        // reads block the calling thread.
        boolean hideProfileSwitch = !zenvoViaEnabled
                || mUserContext.getApplicationSetting().isEnableHomePage()
                && (FeatureFlagManager.get().isNewHomePageEnabled(false, false).blockingSingle(false)
                || !mUserContext.getZenvoVia().hasProfiles());

        // The switch row and its divider are also hidden when there is no current profile, since
        // the label would be empty. The click listener is still attached to the hidden row.
        if (TextUtils.isEmpty(currentProfileName) || hideProfileSwitch) {
            profileChangeTextArea.setVisibility(View.GONE);
            findViewById(R.id.view_profile_above_divider).setVisibility(View.GONE);
        }
        profileChangeTextArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onProfileTextClick();
            }
        });

        menu_list_bottom_divider = findViewById(R.id.menu_list_bottom_divider);
        // Registered last, so menusAdapter and the RecyclerView already exist when the listener
        // fires.
        addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * A null result from the user context keeps the previous list rather than clearing it. With
     * fewer than two profiles there is nothing to switch to, so the indicator is made INVISIBLE,
     * which keeps its space in the row.
     */
    private void initContentProfiles() {
        List<ContentProfile> allProfiles = mUserContext.getZenvoVia().getAllContentProfiles();
        if (allProfiles != null) {
            profiles.clear();
            profiles.addAll(allProfiles);
        }
        if (profiles.size() < 2) {
            iv_profile_list_indicator.setVisibility(INVISIBLE);
        }
    }

    /**
     * Reloads only when the list is empty, so an account with no profiles is queried again on
     * every call.
     */
    private void initContentProfilesIfNeed() {
        if (profiles.size() == 0) {
            initContentProfiles();
        }
    }

    /**
     * A tap does nothing with zero or one profile. Otherwise it toggles the expanded list.
     */
    private void onProfileTextClick() {
        initContentProfilesIfNeed();
        if (profiles.size() < 2) {
            return;
        }

        setProfileListVisible(!showProfileList);
    }

    /**
     * Builds the header, the quick-entry icons, the cart badge, the menu RecyclerView and
     * menusAdapter. Later code such as the layout listener and setProfileListVisible relies on
     * these fields.
     */
    private void initSlidingLeftMenuView() {
        View menu_avatar_bg = findViewById(R.id.menu_avatar_bg);

        // getCurrent() picks the drawable that is active right now, which matters when the
        // background is a state or level list. MULTIPLY tints it with the custom color.
        menu_avatar_bg.getBackground().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);

        TextView menu_user_name = findViewById(R.id.menu_user_name);
        menu_user_name.setText(UserUtility.getDisplayName(mUserContext.getUserInfo()));


        userAvatar = (UserAvatarView) findViewById(R.id.menu_avatar_view);
        // Opens ProfileSettingsActivity, logs the tap, then asks the host to close the menu if a
        // container is set.
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ProfileSettingsActivity.class);
                getContext().startActivity(intent);
                UserActionLogger.instance().onUserAction("hamburger_menu", "tap_menu_option", UserActionLogManager.getHamburgerMenuParams("profile_settings"));
                if (container != null) {
                    container.closeHamburgerMenuLayout();
                }
            }
        });

        menu_action_activity = findViewById(R.id.menu_action_activity);
        menu_cart = findViewById(R.id.menu_action_cart);
        menu_Settings = findViewById(R.id.menu_action_setting);

        menu_Settings.setOnClickListener(quickEntryMenuClickListener);
        menu_action_activity.setOnClickListener(quickEntryMenuClickListener);
        menu_cart.setOnClickListener(quickEntryMenuClickListener);

        tv_document_cart_num = findViewById(R.id.tv_document_cart_num);
        // The cart icon becomes INVISIBLE rather than GONE, so the icon row keeps its spacing. The
        // badge is removed entirely.
        if (supportDocumentCart()) {
            menu_cart.setVisibility(VISIBLE);
        } else {
            menu_cart.setVisibility(INVISIBLE);
            tv_document_cart_num.setVisibility(GONE);
        }

        // A single empty state set matches every view state, so the badge background is tinted
        // with the custom color in all states.
        int[] colors = {Utility.getCustomColor()};
        int[][] states = {new int[]{}};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        tv_document_cart_num.setBackgroundTintList(colorStateList);
        rv_profile_tabmenu_list = (RecyclerView) findViewById(R.id.rv_profile_tabmenu_list);
        menusAdapter = new MenuListAdapter();
        rv_profile_tabmenu_list.setAdapter(menusAdapter);
        rv_profile_tabmenu_list.setLayoutManager(new LinearLayoutManager(rv_profile_tabmenu_list.getContext()));
    }

    /**
     * Shared by the three quick-entry icons. It closes the menu first, then routes by view id. The
     * cart route passes a WSSubFolderVO, built from the cart's title and id, under the key
     * "ws2_sub_folder" and uses forward(). The other two routes only use navigate().
     */
    private View.OnClickListener quickEntryMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (container != null) {
                container.closeHamburgerMenuLayout();
            }
            switch (v.getId()) {
                case R.id.menu_action_cart: {
                    UserActionLogger.instance().onAction(UserAction.CLICK_DOC_CART);
                    String name = getContext().getString(R.string.page_title_document_cart);
                    String id = mUserContext.getUserInfo().getDocumentCartID();
                    WSSubFolderVO link = new WSSubFolderVO(name,id,null,"",null,null);
                    Bundle args = new Bundle();
                    args.putSerializable("ws2_sub_folder", link);
                    Navigator navigator = Router.with(getContext());
                    navigator.putAll(args);
                    navigator.hostAndPath("WS/CART");
                    navigator.forward();
                    break;
                }
                case R.id.menu_action_activity: {
                    UserActionLogger.instance().onAction(UserAction.CLICK_ACTIVITY);
                    Navigator navigator = Router.with(getContext());
                    navigator.hostAndPath("app/offlineQueue");
                    navigator.navigate();
                    break;
                }
                case R.id.menu_action_setting: {
                    UserActionLogger.instance().onAction(UserAction.CLICK_SETTING);
                    Navigator navigator = Router.with(getContext());
                    navigator.hostAndPath("Setting/SettingPage");
                    navigator.navigate();
                    break;
                }
            }
        }
    };

    /**
     * True only when all of these hold: the documentCartEnable flag is on, user info exists, the
     * cart id is non-empty, and at least one system delivery option has the SendToCart type. The
     * loop returns on the first match.
     */
    private boolean supportDocumentCart() {
        boolean isDemoVersion = FeatureFlagManager.get().documentCartEnable().blockingSingle();
        if (!isDemoVersion){
            return false;
        }

        if (mUserContext == null || mUserContext.getUserInfo() == null){
            return false;
        }

        String documentCartId = mUserContext.getUserInfo().getDocumentCartID();
        List<EntityClientSystemDeliveryOption> deliveryOptions = mUserContext.getUserInfo().getSystemDeliveryOptions();
        if(TextUtils.isEmpty(documentCartId)){
            return false;
        }

        for (int i=0;i < deliveryOptions.size();i++){
            if (deliveryOptions.get(i).getType() == EntityClientSystemDeliveryOption.SendToCart){
                return true;
            }
        }

        return false;
    }

    /**
     * The subscription result is not stored, which is what the CheckResult suppression covers.
     * Errors are only printed, so a failed load leaves the badge as it was.
     */
    @SuppressLint("CheckResult")
    public void loadLeftMenuData() {
        userAvatar.refreshAvatar();
        // The cart is fetched only when supportDocumentCart agrees. If the MyFiles space id is
        // missing, the method logs and returns, so no request is made and the badge is left
        // unchanged.
        if (supportDocumentCart()) {
            String spaceId = WsUtils.INSTANCE.getSpaceId(DataType.MyFiles, mUserContext);
            if (spaceId == null) {
                SMLog.e("CurrentUserSpaces", "Current user workspace spaceId is null,load document cart was block");
                return;
            }
            // Requests the first page, from offset 0 with up to 1000 items, of the cart folder.
            // The result is moved to the main thread before it touches the badge view.
            new RepoWorkSpace2(mUserContext.getCredential())
                    .getFolderItems(mUserContext.getCredential().getTenant(),
                            spaceId,
                            mUserContext.getUserInfo().getDocumentCartID(),
                            "Format:ASC",
                            false,
                            0,
                            1000,
                            true,
                            true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pair -> {
                        HamburgerMenuLayout.this.onDocumentCartItemsLoaded(pair);
                    }, Throwable::printStackTrace);

        }
    }

    /**
     * pair.first holds the item list. A null list counts as 0, which hides the badge.
     */
    private void onDocumentCartItemsLoaded(Pair pair) throws Exception {
        List wsdListItemVos = (List) pair.first;
        final int dataCount = wsdListItemVos == null ? 0 : wsdListItemVos.size();
        onDocumentCartNumChanged(dataCount);
    }

    /**
     * The badge is only changed when collaboration is enabled for the user. Zero and negative
     * counts hide it. Example: 3 items shows "3".
     */
    private void onDocumentCartNumChanged(int docNumb) {
        if (mUserContext == null || mUserContext.getUserInfo() == null ||
                !mUserContext.getUserInfo().isIsCollaborationEnabled() ||
                tv_document_cart_num == null) {
            return;
        }

        if (docNumb == 0) {
            tv_document_cart_num.setVisibility(GONE);
        } else if (docNumb < 0) {
            tv_document_cart_num.setVisibility(GONE);
        } else {
            tv_document_cart_num.setVisibility(VISIBLE);
            tv_document_cart_num.setText(String.valueOf(docNumb));
        }

    }

    /**
     * Null is allowed. Every call into container is guarded or returns early when it is null.
     */
    public void setLayoutContainer(HamburgerMenuLayoutContainer container) {
        this.container = container;
    }

    /**
     * The flag is set before notifying, so getItemCount already reflects the new size. Example
     * with 3 profiles and 5 tabs, expanding: rows 0..2 are reported inserted, then the posted task
     * rebinds rows 3..7. Each rebound tab row runs setVisibility(false) and collapses to 0x0, so
     * only the profiles remain visible. Collapsing reverses this: rows 0..2 are removed, then rows
     * 0..4 are rebound at full height. Posting lets the insertion or removal be handled before the
     * rebind.
     */
    public void setProfileListVisible(boolean visible) {
        showProfileList = visible;

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv_profile_tabmenu_list.getItemAnimator();

        if (visible) {
            menusAdapter.notifyItemRangeInserted(0, profiles.size());
            iv_profile_list_indicator.setImageResource(R.mipmap.details_arrow_up);
            menu_list_bottom_divider.setVisibility(VISIBLE);
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    menusAdapter.notifyItemRangeChanged(profiles.size(), getTabMenuCount());
                    rv_profile_tabmenu_list.scrollToPosition(0);
                }
            });

        } else {
            menusAdapter.notifyItemRangeRemoved(0, profiles.size());
            iv_profile_list_indicator.setImageResource(R.mipmap.details_arrow_down);
            menu_list_bottom_divider.setVisibility(INVISIBLE);
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    menusAdapter.notifyItemRangeChanged(0, getTabMenuCount());
                    rv_profile_tabmenu_list.scrollToPosition(0);
                }
            });

        }


    }

    /**
     * A non-null array adds entries to the existing map; it does not replace it, and a name
     * already present is overwritten. A null array clears the map. If needUpdateUI is false, rows
     * keep their old look until they are next bound.
     */
    public void setDisableTabMenu(HomeTabMenu[] disableTabMenu, boolean needUpdateUI) {
        if (disableTabMenu != null) {
            if (disableTabMenus == null) {
                disableTabMenus = new androidx.collection.ArrayMap();
            }

            for (HomeTabMenu menu : disableTabMenu) {
                disableTabMenus.put(menu.getMenuName(), menu);
            }

        } else {
            if (this.disableTabMenus != null) {
                this.disableTabMenus.clear();
            }
        }

        if (needUpdateUI) {
            menusAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With no selected tab, no tab row matches in onBindViewHolder, so none is highlighted.
     */
    public void showCuratedForYou() {
        currentSelectedTabMenu = null;
        menusAdapter.notifyDataSetChanged();
    }

    /**
     * location is the last valid index, or -1 when the list is null, so every index is rejected in
     * that case. Selecting the tab that is already selected returns without a redraw. The
     * comparison is by reference.
     */
    public void setSelectedTabMenu(int index) {
        int location = (tabPageMenuList == null ? 0 : tabPageMenuList.size()) - 1;

        if (index < 0 || index > location) {
            return;
        }

        HomeTabMenu tabMenu = tabPageMenuList.get(index);

        if (tabMenu == currentSelectedTabMenu) {
            return;
        }

        currentSelectedTabMenu = tabMenu;
        // re-render
        menusAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here. The first tab
     * becomes selected. A null or empty list keeps the previous selection.
     */
    public void setTabMenus(ArrayList<HomeTabMenu> tabMenuList) {
        tabPageMenuList = tabMenuList;

        if (tabPageMenuList != null && tabPageMenuList.size() > 0) {
            currentSelectedTabMenu = tabPageMenuList.get(0);
        }

        menusAdapter.notifyDataSetChanged();
    }

    public ArrayList<HomeTabMenu> getTabMenus() {
        return tabPageMenuList;
    }

    /**
     * Always reloads, unlike initContentProfilesIfNeed, so profiles added or removed while the
     * list was non-empty are picked up. It runs through RunInUIThread.smartRun because the adapter
     * is notified.
     */
    public void onProfileListChanged() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                initContentProfiles();
                menusAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Besides returning the name, this refreshes currentProfile from the user context. It returns
     * null when there is no current profile.
     */
    public String getShowProfileName() {
        initContentProfilesIfNeed();

        currentProfile = mUserContext.getZenvoVia().getCurrentProfile();

        if (currentProfile != null) {
            return currentProfile.getName();
        }
        return null;
    }

    /**
     * The list is collapsed before the new profile is stored. A null profile still clears the
     * highlight in the adapter but leaves the label text unchanged.
     */
    public void setCurrentProfile(ContentProfile currentProfile) {
        initContentProfilesIfNeed();
        setProfileListVisible(false);
        this.currentProfile = currentProfile;
        menusAdapter.notifyDataSetChanged();
        if (currentProfile != null) {
            tv_current_profile.setText(currentProfile.getName());
        }
    }

    public HomeTabMenu getSelectedTabMenu() {
        return currentSelectedTabMenu;
    }

    // left menu
    private MenuListAdapter menusAdapter;

    /**
     * Serves two view types from one list. When expanded, profile rows come first; tab rows come
     * after them, offset by profiles.size().
     */
    private class MenuListAdapter extends RecyclerView.Adapter {

        private final int ITEM_TAB_MENU = 0;
        private final int ITEM_PROFILE_MENU = 1;

        /**
         * Holds every profile holder created, so a profile tap can recolor the visible rows
         * directly without waiting for a rebind.
         */
        private ArrayList<ProfileMenuViewHolder> profileMenuViewHolders = new ArrayList<>();
        private ListItemActionListener tabMenuClickListener;
        private ListItemActionListener profileMenuClickListener;

        {
            // Stores the tapped profile, collapses the list, updates the label and recolors the
            // profile rows, then tells the container. Without a container it stops there. It then
            // picks a tab. After the collapse showProfileList is false, so getTabIndex(0) is 0 and
            // the fallback branch selects the first tab.
            profileMenuClickListener = new ListItemActionListener() {
                @Override
                public boolean onActionHappen(int adapterPosition) {

                    currentProfile = profiles.get(adapterPosition);

                    setProfileListVisible(!showProfileList);
                    tv_current_profile.setText(currentProfile.getName());

                    for (int i = 0; i < profileMenuViewHolders.size(); i++) {
                        if (profileMenuViewHolders.get(i).getAdapterPosition() != adapterPosition) {
                            TextView tv = profileMenuViewHolders.get(i).tv_menu_name;
                            tv.setTextColor(getResources().getColor(R.color.hamburger_profile_item));
                        } else {
                            profileMenuViewHolders.get(i).tv_menu_name.setTextColor(Utility.getCustomColor());
                        }
                    }

                    if (container == null) {
                        return true;
                    }

                    container.onProfileMenuSelected(currentProfile);


                    if (mUserContext.getApplicationSetting().isEnableHomePage()) {
                        // No tab is selected before setTabMenus or after showCuratedForYou, and
                        // that case falls through to selecting the first tab.
                        if (currentSelectedTabMenu != null && currentSelectedTabMenu.getMenuName().equals(HomeTabMenu.ZenvoVia.getMenuName())) {
                            // Matching is done by menu name, and every ZenvoVia entry found is
                            // selected and reported in turn.
                            for (int i = 0; i < tabPageMenuList.size(); i++) {
                                if (tabPageMenuList.get(i).getMenuName().equals(HomeTabMenu.ZenvoVia.getMenuName())) {
                                    currentSelectedTabMenu = tabPageMenuList.get(i);
                                    notifyDataSetChanged();
                                    container.onTabMenuSelected(currentSelectedTabMenu, getTabIndex(i));
                                }
                            }
                        } else {
                            currentSelectedTabMenu = tabPageMenuList.get(getTabIndex(0));
                            notifyDataSetChanged();
                            container.onTabMenuSelected(currentSelectedTabMenu, getTabIndex(0));
                        }
                    } else {
                        for (int i = 0; i < tabPageMenuList.size(); i++) {
                            if (tabPageMenuList.get(i).getMenuName().equals(HomeTabMenu.ZenvoVia.getMenuName())) {
                                currentSelectedTabMenu = tabPageMenuList.get(i);
                                notifyDataSetChanged();
                                container.onTabMenuSelected(currentSelectedTabMenu, getTabIndex(i));
                            }
                        }
                    }
                    return true;

                }
            };

            // Turns the row position into a tab index, logs the tap, redraws so the highlight
            // moves, then notifies the container with the same index.
            tabMenuClickListener = new ListItemActionListener() {
                @Override
                public boolean onActionHappen(int adapterPosition) {
                    currentSelectedTabMenu = tabPageMenuList.get(getTabIndex(adapterPosition));
                    logAppMenuClick(currentSelectedTabMenu);
                    notifyDataSetChanged();
                    if (container != null) {
                        container.onTabMenuSelected(currentSelectedTabMenu, getTabIndex(adapterPosition));
                    }
                    return true;
                }
            };
        }

        /**
         * A position counts as a profile only while the list is expanded and the position is below
         * the profile count. Every other position is a tab.
         */
        @Override
        public int getItemViewType(int position) {
            if (showProfileList && position < profiles.size()) {
                return ITEM_PROFILE_MENU;
            }

            return ITEM_TAB_MENU;
        }

        /**
         * Example: 3 profiles and 5 tabs give 8 rows when expanded and 5 when collapsed.
         */
        @Override
        public int getItemCount() {
            if (showProfileList) {
                return profiles.size() + getTabMenuCount();
            } else {
                return getTabMenuCount();
            }
        }

        /**
         * The click listeners keep the position passed at bind time instead of asking the holder.
         * That is why rows are rebound whenever the offset changes, as in setProfileListVisible's
         * posted range change.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int profilePosition) {

            int viewType = getItemViewType(profilePosition);
            switch (viewType) {
                case ITEM_TAB_MENU: {
                    TabMenuViewHolder tabMenuHolder = (TabMenuViewHolder) holder;
                    HomeTabMenu menuItem = tabPageMenuList.get(getTabIndex(profilePosition));

                    tabMenuHolder.tv_menu_name.setText(menuItem.getMenuNameResId());
                    tabMenuHolder.view_item_root.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (profilePosition == -1) {
                                return;
                            }

                            if (tabMenuClickListener != null) {
                                tabMenuClickListener.onActionHappen(profilePosition);
                            }
                        }
                    });

                    // Disabled wins over selected, so a disabled tab is never shown highlighted.
                    // Selection is matched by reference against currentSelectedTabMenu.
                    if (disableTabMenus != null && disableTabMenus.containsKey(menuItem.getMenuName())) {
                        tabMenuHolder.itemView.setEnabled(false);
                        tabMenuHolder.tv_menu_name.getPaint().setFakeBoldText(false);
                        tabMenuHolder.tv_menu_name.setTextColor(getResources().getColor(R.color.list_item_light_black));
                    } else if (currentSelectedTabMenu == menuItem) {
                        tabMenuHolder.itemView.setEnabled(true);
                        tabMenuHolder.tv_menu_name.getPaint().setFakeBoldText(true);
                        tabMenuHolder.tv_menu_name.setTextColor(Utility.getCustomColor());
                    } else {
                        tabMenuHolder.itemView.setEnabled(true);
                        tabMenuHolder.tv_menu_name.getPaint().setFakeBoldText(false);
                        tabMenuHolder.tv_menu_name.setTextColor(getResources().getColor(R.color.menu_bar_text));
                    }

                    // Only the first tab shows a top divider, whatever its position in the
                    // adapter.
                    if (getTabIndex(profilePosition) == 0) {
                        tabMenuHolder.top_divider.setVisibility(VISIBLE);
                    } else {
                        tabMenuHolder.top_divider.setVisibility(GONE);
                    }

                    // Tab rows shrink to nothing while the profile list is expanded, so the
                    // expanded list shows only the profiles.
                    tabMenuHolder.setVisibility(!showProfileList);
                }
                break;
                case ITEM_PROFILE_MENU: {
                    final ProfileMenuViewHolder profileMenuHolder = (ProfileMenuViewHolder) holder;

                    ContentProfile profileItem = profiles.get(profilePosition);

                    profileMenuHolder.tv_menu_name.setText(profileItem.getName());

                    // The current profile is highlighted by equals, not by reference, so an equal
                    // profile taken from a reloaded list still matches.
                    if (profileItem.equals(currentProfile)) {
                        profileMenuHolder.tv_menu_name.setTextColor(Utility.getCustomColor());
                    } else {
                        profileMenuHolder.tv_menu_name.setTextColor(getResources().getColor(R.color.hamburger_profile_item));
                    }
                    profileMenuHolder.tv_menu_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (profilePosition == -1) {
                                return;
                            }

                            if (profileMenuClickListener != null) {
                                profileMenuClickListener.onActionHappen(profilePosition);
                            }
                        }
                    });
                }
                break;
            }

        }

        /**
         * Each new profile holder is recorded in profileMenuViewHolders. Tab holders are not
         * recorded.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == ITEM_TAB_MENU) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hamburger_tab_menu_item, parent, false);

                return new TabMenuViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hamburger_profile_menu_item, parent, false);

                ProfileMenuViewHolder profileMenuHolder = new ProfileMenuViewHolder(view);
                profileMenuViewHolders.add(profileMenuHolder);
                return profileMenuHolder;
            }
        }
    }

    private int getTabMenuCount() {
        return tabPageMenuList == null ? 0 : tabPageMenuList.size();
    }

    private class TabMenuViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_menu_name;
        private View top_divider;
        private View view_item_root;
        private ListItemActionListener mMenuClickListener;

        public TabMenuViewHolder(View itemView) {
            super(itemView);

            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
            top_divider = itemView.findViewById(R.id.top_divider);
            view_item_root = itemView.findViewById(R.id.view_item_root);
        }

        /**
         * Showing a row uses the computed tabMenuHeight, or WRAP_CONTENT before it is computed.
         * Hiding sets 0x0, so the row stays in the adapter but takes up no space.
         */
        public void setVisibility(boolean show) {
            RecyclerView.LayoutParams itemLayoutParam = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (show) {
                if (tabMenuHeight > 0) {
                    itemLayoutParam.height = tabMenuHeight;
                } else {
                    itemLayoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                itemLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                itemLayoutParam.height = 0;
                itemLayoutParam.width = 0;
            }

            itemView.setLayoutParams(itemLayoutParam);
        }
    }

    /**
     * Removes the profile offset. Example with 3 profiles: position 4 maps to tab 1 when expanded
     * and to tab 4 when collapsed.
     */
    private int getTabIndex(int position) {
        return showProfileList ? position - profiles.size() : position;
    }

    private class ProfileMenuViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_menu_name;

        public ProfileMenuViewHolder(View itemView) {
            super(itemView);
            tv_menu_name = itemView.findViewById(R.id.tv_menu_name);
        }
    }

    /**
     * Logs one user action per known tab. Any other value logs nothing.
     */
    private void logAppMenuClick(HomeTabMenu tabMenu) {
        switch (tabMenu) {
            case NewsCenter:
                UserActionLogger.instance().onAction(UserAction.CLICK_NC);
                break;
            case ZenvoVia:
                UserActionLogger.instance().onAction(UserAction.CLICK_DC);
                break;
            case WorkSpace:
                UserActionLogger.instance().onAction(UserAction.CLICK_WS);
                break;
            case Collection:
                UserActionLogger.instance().onAction(UserAction.CLICK_COLLECTIONS);
                break;
            case EngagementCenter:
                UserActionLogger.instance().onAction(UserAction.CLICK_EC);
                break;
            case LandingPage:
                UserActionLogger.instance().onAction(UserAction.CLICK_HOME);
                break;
        }
    }


}
