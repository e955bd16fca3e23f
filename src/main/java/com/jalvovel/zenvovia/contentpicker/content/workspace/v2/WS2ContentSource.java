/*
 * Lists the contents of one workspace folder through the search service, 40 results per page.
 * dataSource builds a JSON search request for the folder with an empty term, no subfolders and
 * only supported formats, then runs it with a random request id. It converts the response and
 * passes it through the base class's hasMore. Each document becomes a ContentVo whose selectable
 * flag comes from the SelectMap filter, and the list is sorted by the base class's sortList. The
 * result is wrapped in a ContentObservable together with the inherited hasMore field.
 */
package com.jalvovel.zenvovia.contentpicker.content.workspace.v2;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchParams;
import com.zenvovia.common.domain.search.SearchSeeAllResult;
import com.zenvovia.common.domain.search.SearchedDocument;
import com.zenvovia.common.domain.search.SearchedItemLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.ContentPickerMapper;
import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.search.SearchBaseSource;
import com.jalvovel.zenvovia.contentpicker.content.workspace.WSContentParams;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.newsearch.searchresult.SearchResultsViewModel;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import io.reactivex.Observable;

import java.util.List;
import java.util.UUID;

public class WS2ContentSource extends SearchBaseSource<WSContentParams> {

    public WS2ContentSource(LifecycleOwner owner, UserCredential userCredential, ContentParams<WSContentParams> params) {
        super(owner, params, userCredential);
    }

    @Override
    public Observable<ContentObservable> dataSource() {
        // A fresh id for each call, sent to the search repository along with the request.
        String uuid = UUID.randomUUID().toString();
        // Read once here and passed to both hasMore and sortList, so both steps see the same
        // network state.
        boolean updateCache = SeismicServiceMonitor.isServiceAvailable();

        JsonObject searchObject = createSearchObject();

        return repoNewSearch.searchAllWithCache(SeismicServiceMonitor.isServiceAvailable(), uuid, searchObject)
                .map(SearchResultsViewModel::convertModel)
                .map(result -> applyHasMore(updateCache, result))
                .flatMapIterable(SearchSeeAllResult::getDocuments)
                .map(document -> toContentVo(document))
                .map(contentVo -> {
                    boolean selectable = SelectMap.call().getFilterCondition().available(contentVo);
                    contentVo.setSelectable(selectable);
                    return contentVo;
                })
                .toList()
                .map(result -> sortContentList(updateCache, result))
                .map(this::toContentObservable)
                .toObservable();
    }

    /**
     * Adapts the base hasMore(result, hasNetwork) to the argument order used inside the chain.
     */
    private SearchSeeAllResult applyHasMore(boolean hasNetwork, SearchSeeAllResult result) throws Exception {
        return hasMore(result, hasNetwork);
    }

    private List sortContentList(boolean hasNetwork, List result) throws Exception {
        return sortList(result, hasNetwork);
    }

    private ContentObservable toContentObservable(List result) throws Exception {
        // The first argument is true only for offset 0; the more-pages flag is the inherited
        // hasMore field.
        return new ContentObservable(params.getOffset() == 0, result, hasMore);
    }

    private SearchParams createSearchParams() {
        SearchParams searchParams = new SearchParams();
        // An empty term makes the request list the folder's contents instead of matching text.
        searchParams.setSearchTerm("");
        searchParams.setAppType(SearchAppType.WorkSpace);
        searchParams.setDefaultAppType(SearchAppType.WorkSpace);

        searchParams.setFolderPath(calcFolderPath());
        searchParams.setSortType(convertToSortType(params.getSort()));
        searchParams.setPageSize(40);
        // Integer division turns the offset into a page: offset 0 gives page 0 and 80 gives page
        // 2, while 50 also gives page 1, the page that contains it.
        searchParams.setPageIndex(params.getOffset() / 40);

        // Folders are kept in the results, so subfolders appear as rows to navigate into.
        searchParams.setExcludeFolder(false);
        return searchParams;
    }

    private String calcFolderPath() {
        WSContentParams paramObject = params.getParamObject();
        // folder type 3: search by the last id of the full path
        if (paramObject.getFolderType() == 3) {
            String fullPathId = paramObject.getFullPathId();
            // String.split drops trailing empty strings: "a/b/c" gives "c", "a/b/" gives "b", and
            // "/" gives an empty array, which falls back to the content id.
            String[] split = fullPathId.split("/");
            return split.length > 0 ? split[split.length - 1] : paramObject.getContentId();
        }
        return paramObject.getContentId();
    }

    private JsonObject createSearchObject() {
        SearchParams searchParams = createSearchParams();
        JsonObject jsonObject = SearchResultsViewModel.createSearchParam(searchParams, null, null);
        jsonObject.addProperty("EnableMultiFacetSearch", false);
        // isOrder true sends "default" and false sends "desc".
        jsonObject.addProperty("SortOrder", params.isOrder() ? "default" : "desc");

        // The empty exclude list means no asset type is filtered out.
        JsonObject excludeItem = new JsonObject();
        excludeItem.addProperty("PropName", "Asset Type");
        excludeItem.add("ExcludeValues", new JsonArray());

        // Restricts the results to the formats listed in ContentPickerMapper.SUPPORT_FORMATS.
        JsonObject includeItem = new JsonObject();
        includeItem.addProperty("PropName", "Format");
        includeItem.add("Values", createValueJsonArray());

        // Excludes entries whose WorkspaceVersionType is "3".
        JsonObject filterItem = new JsonObject();
        filterItem.addProperty("PropName", "WorkspaceVersionType");
        JsonArray elements = new JsonArray();
        elements.add("3");
        filterItem.add("ExcludeValues", elements);

        JsonArray jsonArray = new JsonArray();
        jsonArray.add(excludeItem);
        jsonArray.add(includeItem);
        jsonArray.add(filterItem);

        // Expects createSearchParam to have created a "Filter" object; Gson's getAsJsonObject
        // returns null when the key is absent.
        JsonObject filter = jsonObject.getAsJsonObject("Filter");
        filter.add("SeismicProperties", jsonArray);

        // Only the folder's direct children are searched.
        filter.addProperty("IncludeSubFolder", false);
        return jsonObject;
    }

    private JsonArray createValueJsonArray() {
        JsonArray jsonArray = new JsonArray();
        for (String format : ContentPickerMapper.SUPPORT_FORMATS) {
            jsonArray.add(format);
        }
        return jsonArray;
    }

    private ContentVo<WSContentParams> toContentVo(SearchedDocument sd) {
        ContentVo<WSContentParams> contentVo = new ContentVo<>();
        SearchedItemLocation loc = sd.getMajorLocation();
        contentVo.setName(sd.getName());
        contentVo.setFolder(sd.isFolder());
        contentVo.setFolderResId(folderResId(sd));

        // The display path is the parent folder, which ContentPickerMapper derives from the item's
        // full path name and its own name.
        String parentPath = ContentPickerMapper.getParentPath(loc.getFullPathName(), sd.getName());
        contentVo.setDisplayPath(parentPath);

        contentVo.setFormat(sd.getNativeFormat());
        contentVo.setDocumentFormat(sd.getDocumentFormat());
        contentVo.setAppType("WorkSpace");
        contentVo.setContentObjectId(sd.getContentId());
        contentVo.setContentObjectVersionId(sd.getVersionId());
        contentVo.setLastModified(sd.getLastUpdatedTime());
        contentVo.setFullPathId(loc.getFullPath());
        contentVo.setSize(sd.getSize());

        contentVo.setSourceBlobId(sd.getSourceBlobId());
        contentVo.setThumbnailBlobId(sd.getThumbnailId());
        contentVo.setDeliveryOptionIds(loc.getDeliveryOptionWhitelist());
        contentVo.setDynamic(sd.isDynamic());

        // The params carry the name, the id, both path forms, the folder type and the delivery
        // blacklist, for use when this row is opened.
        contentVo.setParams(new WSContentParams(sd.getName(), contentVo.getContentObjectId(),
                loc.getFullPathName(), loc.getFullPath(),
                sd.getFolderType(), loc.getDeliveryOptionBlacklist()));

        return contentVo;
    }

    private int folderResId(SearchedDocument sd) {
        // A value of 0 means no custom icon; files and folders of other types keep 0.
        int resId = 0;
        if (sd.isFolder()) {
            int folderType = sd.getFolderType();
            // 3: shared folder icon, 4: contextual folder icon
            if (folderType == 3) {
                resId = R.mipmap.shared_folder;
            } else if (folderType == 4) {
                resId = R.drawable.contextual_folder;
            }
        }
        return resId;
    }

}
