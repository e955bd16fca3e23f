/*
 * Room type converter that writes a list of EntityDiscussion as a JSON string and reads it back
 * into an ArrayList.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;

import java.util.ArrayList;
import java.util.List;

public class DiscussionListConverter {
    @TypeConverter
    public String toStr(List<EntityDiscussion> discussions) {
        // The TypeToken keeps the generic List<EntityDiscussion> type at runtime, so each item is
        // serialized as an EntityDiscussion.
        return GSonUtils.toStr(discussions, new TypeToken<List<EntityDiscussion>>() {
        }.getType());
    }

    @TypeConverter
    public ArrayList<EntityDiscussion> toValues(String value) {
        // TextUtils.isEmpty is true for both null and "", so a null or blank column yields a new
        // empty list instead of reaching the parser.
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<EntityDiscussion>();
        } else {
            return GSonUtils.getList(value, EntityDiscussion.class);
        }
    }
}
