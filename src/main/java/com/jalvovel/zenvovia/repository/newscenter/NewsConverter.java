/*
 * Turns ApiDataChannelAggregationContent into a JSON string through GSonUtils and back again, so
 * Room can store it in a single text column.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

public class NewsConverter {

    @TypeConverter
    public String toStr(ApiDataChannelAggregationContent data) {
        return GSonUtils.toStr(data, new TypeToken<ApiDataChannelAggregationContent>(){}.getType());
    }

    @TypeConverter
    public ApiDataChannelAggregationContent toValue(String value) {
        return GSonUtils.toJavaObject(value, ApiDataChannelAggregationContent.class);
    }

}
