package com.jalvovel.zenvovia.newsearch.event;

/**
 * A search event on the event bus: its name tells subscribers what happened, the data is what it
 * happened to.
 */
public class SearchEvent<T> {
    private final String name;
    private final T data;

    /**
     * Name and data are fixed at construction; nothing here rejects null data.
     */
    public SearchEvent(String name, T data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public T getData() {
        return data;
    }
}
