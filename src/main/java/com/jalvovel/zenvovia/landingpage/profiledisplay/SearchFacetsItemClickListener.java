/*
 * Callback receiving the facet whose row was tapped.
 */
package com.jalvovel.zenvovia.landingpage.profiledisplay;

import com.jalvovel.zenvovia.repository.contentdiscovery.EntityFacet;

public interface SearchFacetsItemClickListener {

    void onItemClick(EntityFacet entityFacet);
}
