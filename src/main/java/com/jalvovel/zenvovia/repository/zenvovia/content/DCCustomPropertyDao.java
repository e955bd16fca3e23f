/*
 * Declares how custom property records are inserted and observed, looked up by profile version id
 * and zenvoViaFullPath.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import io.reactivex.Observable;

public interface DCCustomPropertyDao {

    void insert(EntityDCCustomProperty dcCustomProperty);

    Observable<EntityDCCustomProperty> getCustomProperty(String profileVersionId, String zenvoViaFullPath);

}
