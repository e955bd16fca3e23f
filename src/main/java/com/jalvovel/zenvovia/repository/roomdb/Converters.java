/*
 * Room type converters: DeliverOptionType is stored as its integer code, and EntitySearchAppType
 * as its constant name.
 */
package com.jalvovel.zenvovia.repository.roomdb;

import androidx.room.TypeConverter;

import com.jalvovel.zenvovia.repository.model.DeliverOptionType;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchAppType;

public class Converters {
    @TypeConverter
    public static DeliverOptionType convertIntTo(Integer i) {
        // Null stays null in both directions; a non-null code is resolved by
        // DeliverOptionType.convert.
        return i == null ? null : DeliverOptionType.convert(i);
    }

    @TypeConverter
    public static Integer convertIntTo(DeliverOptionType type) {
        return type == null ? null : type.getCode();
    }

    @TypeConverter
    public static String searchAppTypeToString(EntitySearchAppType type) {
        // Stores name(), so renaming a constant leaves stored strings that valueOf no longer
        // accepts.
        return type.name();
    }

    @TypeConverter
    public static EntitySearchAppType stringToSearchAppTypeTo(String type) {
        return EntitySearchAppType.valueOf(type);
    }
}
