/*
 * Holds one search response: total count, search cycle, query and search ids, a did-you-mean
 * suggestion, the term actually searched, and lists of documents, facets, folders and users, plus
 * the query state. The count helpers treat a missing list as empty instead of throwing. TotalCount
 * is stored exactly as set and is never derived from the lists.
 */
package com.zenvovia.common.domain.search;

import com.jalvovel.zenvovia.repository.newsearch.entity.EntityQueryState;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchSeeAllResult implements Serializable {
    private int TotalCount;
    private String SearchCycleId;
    private String DidYouMean;
    private String ActualSearchTerm;
    private String SearchQueryId;
    private String SearchId;
    private ArrayList<SearchedDocument> documents;
    private ArrayList<SearchFacet> facets;
    private ArrayList<SearchedFolder> Folders;
    private ArrayList<SearchUser> Users;
    private EntityQueryState QueryState;

    public String getActualSearchTerm() {
        return ActualSearchTerm;
    }

    public String getDidYouMean() {
        return DidYouMean;
    }

    public ArrayList<SearchedDocument> getDocuments() {
        return documents;
    }

    public ArrayList<SearchFacet> getFacets() {
        return facets;
    }

    public ArrayList<SearchedFolder> getFolders() {
        return Folders;
    }

    public EntityQueryState getQueryState() {
        return QueryState;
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

    public int getTotalCount() {
        return TotalCount;
    }

    public void setActualSearchTerm(String actualSearchTerm) {
        ActualSearchTerm = actualSearchTerm;
    }

    public void setDidYouMean(String didYouMean) {
        DidYouMean = didYouMean;
    }

    public void setDocuments(ArrayList<SearchedDocument> documents) {
        this.documents = documents;
    }

    public void setFacets(ArrayList<SearchFacet> facets) {
        this.facets = facets;
    }

    public void setFolders(ArrayList<SearchedFolder> folders) {
        Folders = folders;
    }

    public void setQueryState(EntityQueryState queryState) {
        QueryState = queryState;
    }

    public void setSearchCycleId(String searchCycleId) {
        SearchCycleId = searchCycleId;
    }

    public void setSearchId(String searchId) {
        SearchId = searchId;
    }

    public void setSearchQueryId(String searchQueryId) {
        SearchQueryId = searchQueryId;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public ArrayList<SearchUser> getUsers() {
        return Users;
    }

    public void setUsers(ArrayList<SearchUser> users) {
        Users = users;
    }

    /**
     * A null user list counts as zero.
     */
    public int getUsersCount() {
        return Users == null ? 0 : Users.size();
    }
    /**
     * Adds folder and document counts, a null list counting as zero; for example, 3 folders and
     * null documents give 3.
     */
    public int getFoldersAndDocsCount() {
        return (Folders == null ? 0 : Folders.size()) + (documents == null ? 0 : documents.size());
    }
}
