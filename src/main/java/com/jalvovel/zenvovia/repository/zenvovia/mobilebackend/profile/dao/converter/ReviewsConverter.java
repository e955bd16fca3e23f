/*
 * Stores a list of EntityFileReview as a JSON string and parses it back through GSonUtils. Before
 * writing, it substitutes an empty list for null.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.dao.converter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFileReview;

import java.util.ArrayList;
import java.util.List;

public class ReviewsConverter {
    public List<EntityFileReview> toObject(String value) {
        return GSonUtils.getList(value, EntityFileReview.class);
    }

    public String toString(List<EntityFileReview> value) {
        if (value == null) {
            value = new ArrayList<>();
        }
        // The anonymous TypeToken carries List<EntityFileReview> past erasure, so GSonUtils sees
        // the element type.
        return GSonUtils.toStr(value, new TypeToken<List<EntityFileReview>>() {
        }.getType());
    }
}
