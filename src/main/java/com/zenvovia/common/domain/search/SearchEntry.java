/*
 * Opens the search screen through the router, optionally scoped to a folder and a content-profile
 * facet. Every goSearch overload funnels into the five-argument form. That form packs the app
 * type, folder, an empty keyword, the facet and a search-now flag into one bundle and forwards to
 * the app/NewSearch route. Content-profile facets are built from the user context under the
 * ContentProfiles key, with the profile name as their single value.
 */
package com.zenvovia.common.domain.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenvovia.common.app.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.repository.contentprofile.EntityContentProfile;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchInFolder;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

public class SearchEntry {

    private static final String CONTENT_PROFILES = "ContentProfiles";

    /**
     * Returns null when the user context has no current profile, so callers must treat the facet
     * as optional.
     */
    public static SearchFacet currentProfileToFacet() {
        SearchFacet searchFacet = null;
        ContentProfile contentProfile = SeismicApp.instance().getUserContext().getZenvoVia().getCurrentProfile();
        if (contentProfile != null) {
            searchFacet = new SearchFacet(CONTENT_PROFILES,
                    contentProfile.getProfileName());
        }
        return searchFacet;
    }

    /**
     * @param context  context
     * @param appType  SearchAppType
     * @param folder   EntitySearchInFolder
     * @param valueKey profile version id of the content profile to search in
     */
    public static void goSearch(Context context, SearchAppType appType, EntitySearchInFolder folder,
                                String valueKey) {
        // A profile version id with no matching profile leaves contentProfile null, and the search
        // then opens with no facet.
        EntityContentProfile contentProfile = SeismicApp.instance().getUserContext().getZenvoVia()
                .getProfileByProfileVersionId(valueKey);
        SearchFacet facet = contentProfile == null ? null
                : new SearchFacet(CONTENT_PROFILES, contentProfile.getProfileName());
        goSearch(context, appType, folder, facet, false);
    }

    /**
     * Neither folder nor facet, and no immediate search.
     */
    public static void goSearch(Context context, SearchAppType appType) {
        goSearch(context, appType, null, null, false);
    }

    public static void goSearch(Context context, SearchAppType appType, EntitySearchInFolder folder) {
        goSearch(context, appType, folder, null, false);
    }

    /**
     * Facet-only entry; the caller chooses whether the search runs at once.
     */
    public static void goSearch(Context context, final SearchAppType appType,
                                SearchFacet facet, boolean searchNow) {
        goSearch(context, appType, null, facet, searchNow);
    }

    /**
     * Unlike the profile-version-id overload, which also passes a facet, this one sets searchNow
     * to true.
     */
    public static void goSearch(Context context, final SearchAppType appType, EntitySearchInFolder folder,
                                SearchFacet searchFacet) {
        goSearch(context, appType, folder, searchFacet, true);
    }

    public static void goSearch(Context context, final SearchAppType appType, EntitySearchInFolder folder,
                                SearchFacet searchFacet,
                                boolean searchNow
    ) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SearchAppType", appType);
        bundle.putSerializable("SearchInFolder", folder);
        // The keyword is always empty, so the target screen starts with no typed text whichever
        // overload is used.
        bundle.putString("SearchKeyWord", "");
        bundle.putSerializable("SearchFacet", searchFacet);
        bundle.putBoolean("SearchNow", searchNow);

        Navigator router = Router.with(context);
        router.hostAndPath("app/NewSearch");
        // The whole argument bundle travels under this single key, which the target screen must
        // read back by the same name.
        router.putBundle("SearchTypeAheadFragment.StartArgs", bundle);
        router.forward();
        // Zero animation resources make the transition instant; a non-Activity context skips this
        // because only an Activity can override its pending transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }

    }

}
