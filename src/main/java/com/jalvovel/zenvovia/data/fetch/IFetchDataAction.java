package com.jalvovel.zenvovia.data.fetch;

/**
 * Work unit run by FetchDataTask: fetch then process, both off the main thread.
 */
public interface IFetchDataAction<T> {

    /**
     * do in Background Thread
     */
    T fetch();

    /**
     * do in Background Thread
     */
    void process(T t);

    void cancel();
}
