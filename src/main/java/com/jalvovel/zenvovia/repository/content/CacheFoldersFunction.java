/*
 * Adapts RepoContent.cacheFolders into an RxJava Function, so a folder list can be written to the
 * local cache inside a stream and then passed on unchanged to the next operator.
 */
package com.jalvovel.zenvovia.repository.content;

import com.jalvovel.zenvovia.repository.content.ws.entity.contextual.EntityWSContextualFolder;

import io.reactivex.functions.Function;

import java.util.List;

public final class CacheFoldersFunction implements Function<List<EntityWSContextualFolder>, List<EntityWSContextualFolder>> {
    public final RepoContent repoContent;

    public CacheFoldersFunction(RepoContent repoContent) {
        this.repoContent = repoContent;
    }

    @Override
    public final List<EntityWSContextualFolder> apply(List<EntityWSContextualFolder> folders) {
        RepoContent repo = this.repoContent;
        repo.cacheFolders(folders);
        return folders;
    }
}
