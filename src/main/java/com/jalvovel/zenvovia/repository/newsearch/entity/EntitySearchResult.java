/*
 * Search response model that Gson fills from the service JSON. Documents, folders, facets and
 * users are kept as raw JsonElement and exposed as JsonArray. A missing or JSON-null list reads as
 * a fresh empty array that is not stored back into the field. Numeric fields stay 0 when their key
 * is absent.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntitySearchResult extends BaseRepoEntity {
    private String DidYouMean;
    private String SearchQueryId;
    private JsonElement Documents;
    private JsonElement Folders;
    private JsonElement Facets;
    private JsonElement Users;
    private int QueryTimeInMs;
    private String ActualSearchTerm;
    private int ServiceTimeInMs;
    private int TotalCount;
    private String SearchCycleId;
    private String SearchId;
    private EntityQueryState QueryState;

    public String getActualSearchTerm() {
        return ActualSearchTerm;
    }

    public String getDidYouMean() {
        return DidYouMean;
    }

    /**
     * The cast is unchecked, so a non-array value such as a JSON object throws ClassCastException;
     * the null branch returns a new array on every call.
     */
    public JsonArray getDocuments() {
        if (Documents == null || JsonNull.INSTANCE.equals(Documents)) {
            return new JsonArray();
        }
        return (JsonArray)Documents;
    }

    public JsonArray getFacets() {
        if (Facets == null || JsonNull.INSTANCE.equals(Facets)) {
            return new JsonArray();
        }
        return (JsonArray)Facets;
    }

    public JsonArray getFolders() {
        if (Folders == null || JsonNull.INSTANCE.equals(Folders)) {
            return new JsonArray();
        }
        return (JsonArray)Folders;
    }

    /**
     * Adds folder and document sizes and counts a missing or null list as 0: 3 folders and no
     * Documents key give 3.
     */
    public int getFoldersAndDocsCount() {
        int i = 0;
        if (Folders != null && !JsonNull.INSTANCE.equals(Folders)) i = ((JsonArray)Folders).size();

        if (Documents != null && !JsonNull.INSTANCE.equals(Documents)) {
            i += ((JsonArray)Documents).size();
        }
        return i;
    }

    public EntityQueryState getQueryState() {
        return QueryState;
    }

    public int getQueryTimeInMs() {
        return QueryTimeInMs;
    }

    public String getSearchCycleId() {
        return SearchCycleId;
    }

    public String getSearchId() {
        return SearchId;
    }

    public String getSearchQueryId() {
        return SearchQueryId;
    }

    public int getServiceTimeInMs() {
        return ServiceTimeInMs;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    /**
     * Follows the same empty-array rule as the other list getters.
     */
    public JsonArray getUsers() {
        if (Users == null || JsonNull.INSTANCE.equals(Users)) {
            return new JsonArray();
        }
        return (JsonArray)Users;
    }
}
