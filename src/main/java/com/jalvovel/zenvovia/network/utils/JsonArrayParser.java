/*
 * Gson deserializer that reads a JSON tree as a JsonArray and maps a JSON null to an empty array,
 * so callers get a usable array instead of null.
 */
package com.jalvovel.zenvovia.network.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonArrayParser implements JsonDeserializer<JsonArray>
{
    @Override
    public JsonArray deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException
    {
        // Any element other than JsonNull is cast, so an object or primitive makes getAsJsonArray
        // throw an IllegalStateException.
        if (jsonElement instanceof JsonNull)
        {
            return new JsonArray();
        }
        return jsonElement.getAsJsonArray();
    }
}
