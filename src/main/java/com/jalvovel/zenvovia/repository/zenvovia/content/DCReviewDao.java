/*
 * Declares insertion and a synchronous lookup of review records by profile version id and path.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

public interface DCReviewDao {

    void insert(EntityDCReview entityDCReview);

    EntityDCReview getReview(String profileVersionId, String zenvoViaFullPath);

}
