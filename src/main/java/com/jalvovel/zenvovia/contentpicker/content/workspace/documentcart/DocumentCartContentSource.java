/*
 * Loads the workspace items under one folder from RepoContent and turns them into a single sorted
 * page of ContentVo rows for the content picker. dataSource streams the repository list one item
 * at a time and maps each one through toContentVo, using the folder path from the shared params.
 * It then sets each row's selectable flag from the SelectMap filter, sorts with ContentComparator
 * on the params' sort, and wraps the list in a ContentObservable that reports no further pages.
 */
package com.jalvovel.zenvovia.contentpicker.content.workspace.documentcart;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.contentpicker.content.ContentComparator;
import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentSource;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.workspace.WSContentParams;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.content.RepoContent;
import com.jalvovel.zenvovia.repository.content.ws.entity.EntityWorkSpaceItem;

import io.reactivex.Observable;

import java.util.List;

public class DocumentCartContentSource extends ContentSource<WSContentParams> {

    /**
     * Repository built from the user credential in the constructor and reused for every load.
     */
    private final RepoContent repoContent;

    public DocumentCartContentSource(LifecycleOwner owner, UserCredential userCredential, ContentParams<WSContentParams> params) {
        super(owner, params);
        repoContent = new RepoContent(userCredential);
    }

    /**
     * Only the root "/" gets a display name; any other path, such as "/Sales", is shown unchanged.
     */
    private String initWSDisplayPath(String displayPath) {
        return displayPath.equals("/") ? "WorkSpace" : displayPath;
    }

    @Override
    public Observable<ContentObservable> dataSource() {
        // When the service monitor reports the service unavailable, the repository is asked not to
        // refresh its cache.
        boolean updateCache = SeismicServiceMonitor.isServiceAvailable();
        String contentId = params.getParamObject().getContentId();
        return repoContent.workspaceItems(updateCache, contentId)
                // flatten the item list into single items
                .flatMapIterable(list -> list)
                .map(this::itemToContentVo)
                .map(contentVo -> {
                    // The filter judges each row; rows it rejects stay in the list but cannot be
                    // selected.
                    boolean selectable = SelectMap.call().getFilterCondition().available(contentVo);
                    contentVo.setSelectable(selectable);
                    return contentVo;
                })
                .toSortedList(new ContentComparator(params.getSort()))
                .map(this::toContentObservable)
                .toObservable();
    }

    private ContentVo<?> itemToContentVo(EntityWorkSpaceItem item) throws Exception {
        String parentPath = params.getParamObject().getPath();
        return toContentVo(item, parentPath);
    }

    private ContentObservable toContentObservable(List items) throws Exception {
        // The first argument is true only for offset 0, and more-pages is always false because the
        // whole folder comes back in one call.
        return new ContentObservable(params.getOffset() == 0, items, false);
    }

    private ContentVo<WSContentParams> toContentVo(EntityWorkSpaceItem item, String parentPath) {
        ContentVo<WSContentParams> contentVo = new ContentVo<>();
        contentVo.setName(item.getName());

        // Exact, case-sensitive match against "folder"; any other type counts as a document.
        contentVo.setFolder(item.getType().equals("folder"));

        String displayPath = initWSDisplayPath(parentPath);
        contentVo.setDisplayPath(displayPath);

        contentVo.setAppType("WorkSpace");
        contentVo.setContentObjectId(item.getId());
        contentVo.setContentObjectVersionId(item.getVersionId());
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the item type.
        contentVo.setFormat(TextUtils.isEmpty(item.getFormat()) ? item.getType() : item.getFormat());
        contentVo.setLastModified(item.getModifiedAt());
        contentVo.setSize(item.getSize());
        contentVo.setDeliveryOptionIds(item.getDeliveryOptionList());

        // Avoids a double slash at root: parent "/" with name "Deck" gives "/Deck", while "/Sales"
        // gives "/Sales/Deck".
        String ending = parentPath.equals("/") ? "" : "/";
        String fullPath = parentPath + ending + contentVo.getName();
        contentVo.setParams(new WSContentParams(contentVo.getName(), contentVo.getContentObjectId(), fullPath));

        return contentVo;
    }

}
