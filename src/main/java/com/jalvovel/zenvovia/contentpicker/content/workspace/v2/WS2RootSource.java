/*
 * Builds the workspace root listing: a "My Files" folder row taken from the current params,
 * followed by one row for each context of each contextual folder that RepoContent returns. The two
 * sources are zipped into one list and emitted as a first-page ContentObservable with no further
 * pages. If loading the contextual folders fails, that part becomes an empty list, so My Files is
 * still shown.
 */
package com.jalvovel.zenvovia.contentpicker.content.workspace.v2;

import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.workspace.WSContentParams;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.content.RepoContent;
import com.jalvovel.zenvovia.repository.content.ws.entity.contextual.EntityWSContextualFolder;
import com.jalvovel.zenvovia.repository.content.ws.entity.contextual.EntityWSContextualFolderInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WS2RootSource extends ContentSource<WSContentParams> {

    private final RepoContent repoContent;

    public WS2RootSource(LifecycleOwner owner, UserCredential userCredential, ContentParams<WSContentParams> params) {
        super(owner, params);
        repoContent = new RepoContent(userCredential);
    }

    @Override
    public Observable<ContentObservable> dataSource() {
        // zip waits for both sources; because createMyFilesFolder emits exactly one item, zip
        // emits at most one list, with My Files first.
        return Observable.zip(
                createMyFilesFolder(),
                createContextualFolders(),
                (item, list) -> {
                    List<ContentVo<?>> fullList = new ArrayList<>();
                    fullList.add(item);
                    fullList.addAll(list);
                    return fullList;
                }
        ).map(result -> new ContentObservable(true, result, false));
    }

    private Observable<ContentVo<?>> createMyFilesFolder() {
        ContentVo<WSContentParams> contentVo = new ContentVo<>();
        contentVo.setFolder(true);
        contentVo.setName(AppContext.getString(R.string.my_files));
        contentVo.setDisplayPath("/");
        contentVo.setFormat("folder");

        contentVo.setAppType("WorkSpace");
        contentVo.setContentObjectId(params.getParamObject().getContentId());
        // Reuses the incoming params object, so opening My Files navigates with the same params
        // this root was given.
        contentVo.setParams(getParams().getParamObject());
        return Observable.just(contentVo);
    }

    private Observable<List<ContentVo<?>>> createContextualFolders() {
        // The cache is refreshed only when the service monitor reports the service available.
        return repoContent.wsContextualFolders(SeismicServiceMonitor.isServiceAvailable())
                // flatten the folder list into single folders
                .flatMapIterable(list -> list)
                .map(contextualFolder -> expandContextualFolder(contextualFolder))
                .<List<ContentVo<?>>>collect(ArrayList::new, List::addAll)
                .onErrorReturnItem(new ArrayList<>())
                .toObservable();
    }

    private List<ContentVo<?>> expandContextualFolder(EntityWSContextualFolder folder) throws Exception {
        // Runs synchronously over an in-memory list, so blockingGet returns at once; the raw cast
        // lets the typed list be returned as List<ContentVo<?>>.
        return (List) Observable.fromIterable(folder.getContext())
                .map(info -> toContextualContentVo(folder, info))
                .toList()
                .blockingGet();
    }

    private ContentVo toContextualContentVo(EntityWSContextualFolder wsContextualFolder, EntityWSContextualFolderInfo info) throws Exception {
        return toContentVo(wsContextualFolder, info);
    }

    private ContentVo<WSContentParams> toContentVo(EntityWSContextualFolder folder, EntityWSContextualFolderInfo info) {
        ContentVo<WSContentParams> contentVo = new ContentVo<>();

        // Joins the folder and context names with a space, e.g. "Accounts" and "Acme" give
        // "Accounts Acme".
        String name = folder.getDisplayName() + " " + info.getName();
        contentVo.setName(name);

        String displayPath = "/";
        contentVo.setDisplayPath(displayPath);

        contentVo.setFolder(true);
        contentVo.setFormat("folder");

        contentVo.setAppType("WorkSpace");
        contentVo.setContentObjectId(info.getFolderId());

        int resId = R.drawable.contextual_folder;
        contentVo.setFolderResId(resId);

        // The full path stays "/" rather than "/" plus the name, so the folder id is what
        // identifies the target.
        String fullPath = displayPath;
        contentVo.setParams(new WSContentParams(name, info.getFolderId(), fullPath));

        return contentVo;
    }

}
