/*
 * Gson deserializer that builds an OldApiResult field by field from the JSON keys ServiceResult,
 * Error, State and Timestamp. A key that is missing or JSON null leaves its field null. The input
 * must be a JSON object, because getAsJsonObject throws otherwise.
 */
package com.jalvovel.zenvovia.network.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class OldAPiResultDeserializer<T> implements JsonDeserializer<OldApiResult<T>> {

  @Override
  public OldApiResult<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    final JsonObject jsonObject = json.getAsJsonObject();
    final OldApiResult<T> result = new OldApiResult<>();
    final JsonElement jsonServiceResult = jsonObject.get("ServiceResult");
    if (jsonServiceResult != null && !jsonServiceResult.isJsonNull()) {
      // The payload type comes from the first type argument of typeOfT. The deserializer therefore
      // has to be reached with a parameterized OldApiResult<X>, since a plain Class fails the cast
      // to ParameterizedType.
      result.setServiceResult((T) context.deserialize(jsonServiceResult, ((ParameterizedType) typeOfT).getActualTypeArguments()[0]));
    }
    final JsonElement jsonError = jsonObject.get("Error");
    if (jsonError != null && !jsonError.isJsonNull()) {
      result.setError((OldApiResult.Error) context.deserialize(jsonError, OldApiResult.Error.class));
    }
    final JsonElement jsonState = jsonObject.get("State");
    if (jsonState != null && !jsonState.isJsonNull()) {
      result.setState((OldApiResult.State) context.deserialize(jsonState, OldApiResult.State.class));
    }
    final JsonElement jsonTimestamp = jsonObject.get("Timestamp");
    if (jsonTimestamp != null && !jsonTimestamp.isJsonNull()) {
      result.setTimestamp(jsonTimestamp.getAsString());
    }

    return result;
  }
}
