/*
 * Repository facade over ArticleV1Api: the constructor builds the API with the same credential it
 * stores, and getDocLatestType passes straight through to it.
 */
package com.jalvovel.zenvovia.repository.article;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;

import io.reactivex.Observable;

public class RepoArticle extends BaseRepository {
    private UserCredential credential;

    private final ArticleV1Api articleApi;


    public RepoArticle(UserCredential creds) {
        credential =  creds;
        articleApi = new ArticleV1Api(creds);
    }

    public Observable<ArticleVersionType> getDocLatestType(String spaceId, String contentId, String versionId) {
        return articleApi.getDocLatestType(spaceId, contentId, versionId);
    }


}
