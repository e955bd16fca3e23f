/*
 * Room type converter that stores a single EntityThumbnail as a JSON string and parses it back on
 * read.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content.converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityThumbnail;

public class ThumbnailConverter {

    @TypeConverter
    public String toStr(EntityThumbnail value) {
        return GSonUtils.toStr(value, new TypeToken<EntityThumbnail>() {
        }.getType());
    }

    @TypeConverter
    public EntityThumbnail toValue(String value) {
        // Unlike ThumbnailBlobIdsConverter, this has no empty or null guard, so what a blank
        // column yields depends on GSonUtils.toJavaObject.
        return GSonUtils.toJavaObject(value, EntityThumbnail.class);
    }
}
