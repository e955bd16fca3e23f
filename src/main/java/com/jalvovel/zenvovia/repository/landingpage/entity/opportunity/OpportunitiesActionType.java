/*
 * Action codes for opportunity activities. Gson maps each quoted number in the JSON to its
 * constant, and an unmatched code becomes null.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity.opportunity;

import com.google.gson.annotations.SerializedName;

public enum OpportunitiesActionType {
    @SerializedName("500")
    CreateDocument,
    @SerializedName("504")
    UpdateDocument,
    @SerializedName("601")
    GenerateDocument,
    @SerializedName("602")
    RecorderDocument,
    @SerializedName("603")
    ConvertDocument,
    @SerializedName("604")
    RevertDocument
}
