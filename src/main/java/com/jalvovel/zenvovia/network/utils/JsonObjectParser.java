/*
 * Gson deserializer that reads a JSON tree as a JsonObject and maps a JSON null to an empty
 * object, so callers get a usable object instead of null.
 */
package com.jalvovel.zenvovia.network.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonObjectParser implements JsonDeserializer<JsonObject>
{
    @Override
    public JsonObject deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException
    {
        // Any element other than JsonNull is cast, so an array or primitive makes getAsJsonObject
        // throw an IllegalStateException.
        if (jsonElement instanceof JsonNull)
        {
            return new JsonObject();
        }
        return jsonElement.getAsJsonObject();
    }
}
