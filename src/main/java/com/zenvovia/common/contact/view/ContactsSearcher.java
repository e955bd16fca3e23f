/*
 * Reports whether the current user has a Salesforce organization linked, by reading the
 * organization id from the first external mapping in the user info. A null or empty mapping list,
 * or an empty id, gives false. Any mappings after the first are not checked.
 */
package com.zenvovia.common.contact.view;

import android.text.TextUtils;

import com.zenvovia.common.app.SeismicApp;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.externalmapping.EntityClientExternalMappings;

import java.util.List;

public class ContactsSearcher {

    public static boolean hasSalesForceContacts() {
        final UserContext userContext = SeismicApp.instance().getUserContext();
        final List<EntityClientExternalMappings> extMappings = userContext.getUserInfo().getExternalMappings();
        final String salesforceOrganizationId = extMappings != null && !extMappings.isEmpty() ?
                extMappings.get(0).getSalesforceOrganizationId() :
                "";
        return !TextUtils.isEmpty(salesforceOrganizationId);
    }

}
