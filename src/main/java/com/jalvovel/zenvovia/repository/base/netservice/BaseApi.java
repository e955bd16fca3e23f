/*
 * Base for API classes, supplying an RxJava mapping step that unwraps an ApiResultData into its
 * converted model.
 */
package com.jalvovel.zenvovia.repository.base.netservice;

import com.jalvovel.zenvovia.network.model.ApiResultData;

import io.reactivex.functions.Function;

public class BaseApi {
    /**
     * A null converted model fails the stream with NoResultApiError carrying the request URL,
     * because an RxJava 2 map step cannot emit null.
     */
    protected <T> Function<ApiResultData<T>, T> func_ignoreApiData() {
        return new Function<ApiResultData<T>, T>() {
            @Override
            public T apply(ApiResultData<T> tApiResultData) throws Exception {
                if (tApiResultData.getConvertedModel() == null) {
                    throw new NoResultApiError("ServiceResult is Null, url = " + tApiResultData.getApiUrl());
                }
                return tApiResultData.getConvertedModel();
            }
        };
    }
}
