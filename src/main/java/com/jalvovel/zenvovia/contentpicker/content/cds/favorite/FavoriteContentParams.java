/*
 * Holds the location of one favorite item; FavoriteContentSource builds it from the favorite
 * entity and attaches it to each ContentVo as its params.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds.favorite;

import com.jalvovel.zenvovia.contentpicker.content.ContentLocationParam;

public class FavoriteContentParams {
    private final ContentLocationParam locationVo;

    public FavoriteContentParams(ContentLocationParam locationVo) {
        this.locationVo = locationVo;
    }

    public ContentLocationParam getLocationVo() {
        return locationVo;
    }
}
