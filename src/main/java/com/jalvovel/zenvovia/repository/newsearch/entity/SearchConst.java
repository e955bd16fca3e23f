/*
 * Key names in the search request JSON that RepoNewSearch reads; the private constructor prevents
 * instances.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity;

public class SearchConst {
    public static final String FILTER = "Filter";
    public static final String APP_TYPE = "AppType";
    public static final String FOLDER = "Folder";
    public static final String FOLDER_PATH = "FolderPath";

    private SearchConst() {

    }
}
