/*
 * Declares what a home page fragment exposes: its swipe refresh layout, profile reloads, the
 * profile view operation and profile list setters, and the fragment instance it wraps.
 */
package com.jalvovel.zenvovia.landingpage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.common.base.BaseFragment;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;

import java.util.ArrayList;

public interface IHomePageFragment {
    SwipeRefreshLayout getSwipeRefreshLayout();

    void reloadProfileContent(ContentProfile profile);

    void setProfileViewOperation(FragmentLandingPage.ProfileViewOperation profileViewOperation);

    void updateProfileView(ArrayList<EntityProfile> profiles);

    BaseFragment getFragment();
}
