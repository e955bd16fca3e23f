/*
 * Room type converter that writes a list of EntityReview to JSON text and reads it back.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;

import java.util.ArrayList;
import java.util.List;

public class ReviewListConverter {
    @TypeConverter
    public String toStr(List<EntityReview> reviews) {
        return GSonUtils.toStr(reviews, new TypeToken<List<EntityReview>>() {
        }.getType());
    }

    @TypeConverter
    public ArrayList<EntityReview> toValues(String reviews) {
        // Null or "" short-circuits to a new empty list. Any other string, including malformed
        // JSON, goes to GSonUtils.getList with EntityReview as the element class.
        if (TextUtils.isEmpty(reviews)) {
            return new ArrayList<EntityReview>();
        } else {
            return GSonUtils.getList(reviews, EntityReview.class);
        }
    }

}
