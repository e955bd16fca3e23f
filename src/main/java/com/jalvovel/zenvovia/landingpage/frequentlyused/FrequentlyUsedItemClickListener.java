/*
 * Receives the entry whose row was tapped, as sent by FrequentlyUsedAdapter.dispatchItemClick.
 */
package com.jalvovel.zenvovia.landingpage.frequentlyused;

import com.jalvovel.zenvovia.repository.contentdiscovery.EntityYourFrequentlyUsed;

public interface FrequentlyUsedItemClickListener {
    void onItemClick(EntityYourFrequentlyUsed item);
}
