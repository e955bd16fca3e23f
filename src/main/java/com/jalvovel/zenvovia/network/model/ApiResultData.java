/*
 * Pairs a converted model with the API URL it came from. Both are set in the constructor and
 * exposed through getters only.
 */
package com.jalvovel.zenvovia.network.model;

public class ApiResultData<T> {
    private T convertedModel;
    private String apiUrl;

    public ApiResultData(T convertedModel, String apiUrl) {
        this.convertedModel = convertedModel;
        this.apiUrl = apiUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public T getConvertedModel() {
        return convertedModel;
    }
}
