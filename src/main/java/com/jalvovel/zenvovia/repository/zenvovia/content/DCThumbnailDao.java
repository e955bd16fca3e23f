/*
 * Declares inserting thumbnail records and observing one by profile version id and
 * zenvoViaFullPath.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import io.reactivex.Observable;

public interface DCThumbnailDao {

    void insert(EntityDCThumbnail entityDCThumbnail);

    Observable<EntityDCThumbnail> getThumbnail(String profileVersionId, String zenvoViaFullPath);

}
