/*
 * Serializable carrier of a document's product type; DeliveryConverter builds the
 * NewsCenterAppData subtype instead for news-center product types.
 */
package com.zenvovia.common.delivery;

import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;

import java.io.Serializable;

public class AppData implements Serializable {

    private SeismicProductType productType;

    public AppData(SeismicProductType productType) {
        this.productType = productType;
    }

    public SeismicProductType getProductType() {
        return productType;
    }

}
