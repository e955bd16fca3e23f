/*
 * Query state that Gson fills as part of EntitySearchResult; only the cycle id and last search
 * term have getters, and the other three fields are never read.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity;

import java.io.Serializable;

public class EntityQueryState implements Serializable {
    private String ParameterHash;
    private String CycleId;
    private String QueryId;
    private String LastSearchScope;
    private String LastSearchTerm;

    public String getCycleId() {
        return CycleId;
    }

    public String getLastSearchTerm() {
        return LastSearchTerm;
    }
}
