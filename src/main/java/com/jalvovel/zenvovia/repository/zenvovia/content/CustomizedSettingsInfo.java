/*
 * Holds customized settings read by Gson: the delivery options kept as raw JSON text and two
 * integer option codes, each with a getter and setter.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jalvovel.zenvovia.foundation.gson.JsonElementToString;

public class CustomizedSettingsInfo {

    /**
     * Gson reads the DeliveryOptions key through the JsonElementToString adapter, so this field
     * holds that element as a String rather than as a typed object.
     */
    @SerializedName("DeliveryOptions")
    @JsonAdapter(JsonElementToString.class)
    private String jsonDeliveryOptions;

    private int OfflineOption;

    private int PreviewOption;

    public String getJsonDeliveryOptions() {
        return jsonDeliveryOptions;
    }

    public int getOfflineOption() {
        return OfflineOption;
    }

    public int getPreviewOption() {
        return PreviewOption;
    }

    public void setJsonDeliveryOptions(String jsonDeliveryOptions) {
        this.jsonDeliveryOptions = jsonDeliveryOptions;
    }

    public void setOfflineOption(int offlineOption) {
        OfflineOption = offlineOption;
    }

    public void setPreviewOption(int previewOption) {
        PreviewOption = previewOption;
    }
}
