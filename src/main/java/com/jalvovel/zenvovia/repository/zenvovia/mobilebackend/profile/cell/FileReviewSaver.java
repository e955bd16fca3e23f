package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.cell;

import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFileReview;

import io.reactivex.functions.Function;

/**
 * RxJava mapper that saves each emitted file review through the cell under this profile version
 * and full path and emits the same object again.
 */
public final class FileReviewSaver implements Function {
    
    public final ReiviewsCell cell;
    
    public final String profileVersionId;
    
    public final String fullPath;

    public FileReviewSaver(ReiviewsCell cell, String profileVersionId, String fullPath) {
        this.cell = cell;
        this.profileVersionId = profileVersionId;
        this.fullPath = fullPath;
    }

    @Override
    public final Object apply(Object obj) {
        // Any non-EntityFileReview emission fails here with ClassCastException.
        EntityFileReview fileReview = (EntityFileReview) obj;
        // If saveReview throws, the stream errors and the review is not emitted.
        cell.saveReview(profileVersionId, fullPath, fileReview);
        return fileReview;
    }
}
