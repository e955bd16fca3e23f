package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFileReview;

import io.reactivex.functions.Function;

/**
 * RxJava mapper that saves each emitted file review through the cell under this tenant and user
 * and emits the same object again.
 */
public final class FileReviewSaver implements Function {
    
    public final ReiviewsCell cell;
    
    public final String tenant;
    
    public final String userId;

    public FileReviewSaver(ReiviewsCell cell, String tenant, String userId) {
        this.cell = cell;
        this.tenant = tenant;
        this.userId = userId;
    }

    @Override
    public final Object apply(Object obj) {
        ReiviewsCell cell = this.cell;
        String tenant = this.tenant;
        String userId = this.userId;
        // Any non-EntityFileReview emission fails here with ClassCastException.
        EntityFileReview fileReview = (EntityFileReview) obj;
        // If saveReview throws, the stream errors and the review is not emitted.
        cell.saveReview(tenant, userId, fileReview);
        return fileReview;
    }
}
