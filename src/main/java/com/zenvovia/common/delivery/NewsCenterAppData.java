/*
 * AppData for news-center content: it passes the product type to AppData and keeps an array of
 * EntityBelongChannelProfile, stored and returned as the same array reference.
 */
package com.zenvovia.common.delivery;

import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;

public class NewsCenterAppData extends AppData {
    private EntityBelongChannelProfile[] belongChannels;

    public NewsCenterAppData(SeismicProductType productType, EntityBelongChannelProfile[] belongChannels) {
        super(productType);
        this.belongChannels = belongChannels;
    }

    public EntityBelongChannelProfile[] getBelongChannels() {
        return belongChannels;
    }
}
