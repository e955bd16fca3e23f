/*
 * Declares what a landing page content fragment offers its host: refreshing, profile reloads,
 * scroll notices, setting the profile view operation and profile list, and access to the fragment
 * itself.
 */
package com.jalvovel.zenvovia.landingpage;

import com.zenvovia.common.base.BaseFragment;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;

import java.util.ArrayList;

public interface IHomePageContentFragment {
    void refreshContent();

    void reloadProfileContent(ContentProfile profile);

    BaseFragment getFragment();

    void onContentLayoutScrollChanged(int l, int t);


    void setProfileViewOperation(FragmentLandingPage.ProfileViewOperation profileViewOperation);

    void updateProfileView(ArrayList<EntityProfile> profiles);
}
