package com.jalvovel.zenvovia.gateway.contract;

/**
 * A generic interface for getting data callback error or successful.
 */
public interface IFetchDataCallback<T> {
    /**
     * Called when the data was retrieved successfully.
     *
     * @param dataContent The retrieved content.
     */
    void onSuccess(T dataContent);

    /**
     * Called when retrieving the data failed.
     *
     * @param apiServiceError The exception data.
     */
    void onError(Exception apiServiceError);
}
