/*
 * Converts a backend file review into the app's review model: it copies id, title, content, rating
 * and time, then turns the creating user into an author through toAuthor.
 */
package com.jalvovel.zenvovia.repository.zenvovia.utils;

import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityAuthor;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFileReview;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityIIdentityCommon;

public final class ReviewsMapper
{
	/**
	 * Copies id, name, type and both thumbnail values onto a new author; the identity must be
	 * non-null.
	 */
	private static EntityAuthor toAuthor( EntityIIdentityCommon entityIIdentityCommon )
    {
        EntityAuthor createUser = new EntityAuthor();
        createUser.setId( entityIIdentityCommon.getId());
        createUser.setUserName(entityIIdentityCommon.getName());
        createUser.setUsertype(entityIIdentityCommon.getType());
        createUser.setThumbnailRelativePathWithSignature(entityIIdentityCommon.getThumbnailRelativePathWithSignature());
        createUser.setPhotoThumbnailId(entityIIdentityCommon.getPhotoThumbnailId());
        return  createUser;
    }
    
    public static EntityReview toReview(EntityFileReview entityFileReview)
    {
    	EntityReview review = new EntityReview();
    	review.setId( entityFileReview.getId());
    	review.setTitle(entityFileReview.getTitle());
    	review.setContent( entityFileReview.getContent());
    	review.setRating( entityFileReview.getRating());
    	review.setTimeOccurred(entityFileReview.getTimeOccurred());
    	// The create user is passed in without a check, so each review must carry one.
    	EntityAuthor createUser = toAuthor(entityFileReview.getCreateUser());
    	review.setAuthor(createUser);
        return review;
    	
    }
    
}
