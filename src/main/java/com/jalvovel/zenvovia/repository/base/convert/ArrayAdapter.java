/*
 * Gson deserializer that returns a new empty list when the JSON value is not an array, instead of
 * failing. Real arrays go back to the context to be read with the declared list type.
 */
package com.jalvovel.zenvovia.repository.base.convert;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArrayAdapter<T> implements JsonDeserializer<List<T>> {


    @Override
    public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonArray()) {
            return new ArrayList<>();
        }
        return (List<T>) context.deserialize(json.getAsJsonArray(), typeOfT);
    }
}
