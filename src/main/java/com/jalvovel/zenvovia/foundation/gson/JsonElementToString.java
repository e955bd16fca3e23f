/*
 * Gson deserializer for String targets that returns the JSON text of whatever element it is given,
 * ignoring type and context. For example, {"a":1} becomes the string {"a":1}, and a JSON string
 * "x" keeps its quotes.
 */
package com.jalvovel.zenvovia.foundation.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonElementToString implements JsonDeserializer<String> {
    @Override
    public String deserialize(final JsonElement jsonElement, final Type type,
                              final JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        return jsonElement.toString();
    }
}
