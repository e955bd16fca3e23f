/*
 * Lists how a collaboration content version was produced, with Gson serialized codes 1 to 7 and an
 * Unknown fallback. Both convertTo overloads map outside values to Unknown instead of null.
 */
package com.jalvovel.zenvovia.gateway.api.jsonmodel;

import com.google.gson.annotations.SerializedName;

public enum CollaborationContentVersionTypeJsonModel {

    @SerializedName("1")
    LibraryContentDirect,
    @SerializedName("2")
    LibraryContentModified,
    @SerializedName("3")
    FormData,

    @SerializedName("4")
    LiveDocInstance,
    @SerializedName("5")
    LiveDocInstanceModified,
    @SerializedName("6")
    UploadContent,
    @SerializedName("7")
    FreestyleIntance,

    /**
     * Has no serialized code and is declared last, which keeps codes 1 to 7 on indexes 0 to 6.
     */
    Unknown;

    /**
     * Depends on declaration order: values() holds 8 constants, so codes 1 to 7 map to index code
     * - 1 (3 gives index 2, FormData). Zero, negatives and 8 or more, including the index of
     * Unknown itself, return Unknown.
     */
    public static CollaborationContentVersionTypeJsonModel convertTo(int type) {
        CollaborationContentVersionTypeJsonModel[] typeValues = CollaborationContentVersionTypeJsonModel.values();

        if (type > 0 && typeValues.length > type) {
            return typeValues[type - 1];
        }

        return Unknown;
    }

    /**
     * Accepts either the constant name or its numeric code as text, so "FormData" and "3" both
     * give FormData. A null argument throws, because Java switches on strings require a non-null
     * value.
     */
    public static CollaborationContentVersionTypeJsonModel convertTo(String type) {
        switch (type) {
            case "LibraryContentDirect":
            case "1":
                return LibraryContentDirect;
            case "LibraryContentModified":
            case "2":
                return LibraryContentModified;
            case "FormData":
            case "3":
                return FormData;
            case "LiveDocInstance":
            case "4":
                return LiveDocInstance;
            case "LiveDocInstanceModified":
            case "5":
                return LiveDocInstanceModified;
            case "UploadContent":
            case "6":
                return UploadContent;
            case "FreestyleIntance":
            case "7":
                return FreestyleIntance;
            default:
                return Unknown;
        }
    }
}
