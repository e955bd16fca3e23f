/*
 * Loads one folder's content as a paged search and turns each hit into a ContentVo for the picker.
 * dataSource builds a JSON request from the folder params and from the shared sort, order and
 * offset. It runs the request through the repository, choosing remote or cached mode from service
 * availability. It then checks whether more pages remain, maps each document to a ContentVo whose
 * params let a folder open as the next level, marks selectability with the shared SelectMap
 * filter, sorts the list, and wraps it in a ContentObservable.
 */
package com.jalvovel.zenvovia.contentpicker.content.zenvovia;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.domain.search.SearchParams;
import com.zenvovia.common.domain.search.SearchSeeAllResult;
import com.zenvovia.common.domain.search.SearchedDocument;
import com.zenvovia.common.domain.search.SearchedItemLocation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.contentpicker.ContentPickerMapper;
import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentParams;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.search.SearchBaseSource;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.newsearch.searchresult.SearchResultsViewModel;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Data source for ZenvoVia Content.
 */
public class DCContentSource extends SearchBaseSource<DCContentParams> {
    /**
     * Constructor.
     *
     * @param owner  The lifecycle owner.
     * @param params The ZenvoVia Content parameters object.
     */
    public DCContentSource(LifecycleOwner owner, UserCredential credential,
                           DCContentParams params) {
        // The first argument equals the page size of 40 that createSearchParams uses to derive the
        // page index.
        super(owner, new ContentParams<>(40, 2, params), credential);
    }

    private JsonObject createSearchObject(DCContentParams params) {
        // The base JSON must contain a Filter object, because the steps below add to it.
        JsonObject searchObject = SearchResultsViewModel.createSearchParam(
                createSearchParams(params),
                null,
                params.profileVersionId
        );

        searchObject.addProperty("EnableMultiFacetSearch", false);

        searchObject.addProperty("SortOrder", this.params.isOrder() ? "default": "desc");

        // Exclude these asset types and keep only the supported formats.
        JsonObject seismicPropOfExclude = new JsonObject();
        // The first filter excludes four asset types by name, and the second allows only the
        // formats in SUPPORT_FORMATS.
        seismicPropOfExclude.addProperty("PropName", "Asset Type");
        JsonArray excludeValues = new JsonArray();
        excludeValues.add("LiveDoc");
        excludeValues.add("LiveDoc Component");
        excludeValues.add("Email Template");
        excludeValues.add("Article");
        seismicPropOfExclude.add("ExcludeValues", excludeValues);

        JsonObject seismicPropOfFormat = new JsonObject();
        seismicPropOfFormat.addProperty("PropName", "Format");
        JsonArray formatValues = new JsonArray();
        for (String format: ContentPickerMapper.SUPPORT_FORMATS) {
            formatValues.add(format);
        }
        seismicPropOfFormat.add("Values", formatValues);

        JsonArray array = new JsonArray();
        array.add(seismicPropOfExclude);
        array.add(seismicPropOfFormat);

        // Both property filters go into a single array under Filter, next to IncludeSubFolder set
        // to false.
        searchObject.getAsJsonObject("Filter")
                .add("SeismicProperties", array);

        searchObject.getAsJsonObject("Filter")
                .addProperty("IncludeSubFolder", false);
        return searchObject;
    }

    private SearchParams createSearchParams(DCContentParams params) {
        SearchParams searchParams = new SearchParams();
        searchParams.setSearchTerm("");
        searchParams.setAppType(SearchAppType.ZenvoVia);
        searchParams.setDefaultAppType(SearchAppType.ZenvoVia);
        // The root folder is sent as "root" instead of its full path id. ProfileSource gives
        // profile items a path of "/", so the first level inside a profile always takes this
        // branch.
        searchParams.setFolderPath(params.getPath().equals("/") ?
                "root" : params.getFullPathId());
        // The sort field and offset come from the shared ContentParams in this.params, while the
        // folder fields come from the argument.
        searchParams.setSortType(convertToSortType(this.params.getSort()));
        searchParams.setPageSize(40);
        // Integer division maps the offset to a page: offset 80 gives page 2, and offset 50 also
        // gives page 1.
        searchParams.setPageIndex(getParams().getOffset() / 40);
        searchParams.setExcludeFolder(false);

        ArrayList<SearchFacet> list = new ArrayList<>();
        // Each request carries exactly one custom property, the ContentProfiles facet holding the
        // profile name.
        list.add(new SearchFacet("ContentProfiles", params.profileName));
        searchParams.setCustomProperties(list);

        return searchParams;
    }

    /**
     * Runs the base-class hasMore check on the converted result, ahead of toContentObservable,
     * which reads the base-class hasMore field.
     */
    private SearchSeeAllResult filterHasMore(boolean isRemote, SearchSeeAllResult result) throws Exception {
        return hasMore(result, isRemote);
    }

    private List sortResults(boolean isRemote, List list) throws Exception {
        return sortList(list, isRemote);
    }

    private ContentObservable toContentObservable(List list) throws Exception {
        // The first flag is true only when the offset is 0, which means this is the first page.
        return new ContentObservable(params.getOffset() == 0, list, hasMore);
    }

    /**
     * The display path is the parent path of the item within the profile name plus the location's
     * full path name.
     */
    private static ContentVo<DCContentParams> toContentVo(SearchedDocument document,
                                                          String profileVersionId,
                                                          String profileName) {
        ContentVo<DCContentParams> contentVo = new ContentVo<>();
        SearchedItemLocation location = document.getMajorLocation();
        contentVo.setName(document.getName());
        contentVo.setFolder(document.isFolder());
        contentVo.setDisplayPath(ContentPickerMapper.getParentPath(profileName + location.getFullPathName(), document.getName()));
        contentVo.setFormat(document.getNativeFormat());
        contentVo.setDocumentFormat(document.getDocumentFormat());
        contentVo.setContentType(document.getContentType());
        contentVo.setAppType("ZenvoVia");
        contentVo.setContentObjectId(document.getContentId());
        contentVo.setContentObjectVersionId(document.getVersionId());
        contentVo.setLastModified(document.getLastUpdatedTime());
        contentVo.setFullPathId(location.getFullPath());
        contentVo.setSize(document.getSize());
        contentVo.setSourceBlobId(document.getSourceBlobId());
        contentVo.setThumbnailBlobId(document.getThumbnailId());
        contentVo.setDeliveryOptionIds(location.getDeliveryOptionWhitelist());
        contentVo.setDynamic(document.isDynamic());

        // The child params take the location's full path name and id, so opening a child folder
        // sends its full path id unless that path is "/". The profile version id and name pass
        // down unchanged.
        DCContentParams params = new DCContentParams(
                profileVersionId,
                profileName,
                document.getName(),
                location.getFullPathName(),
                location.getFullPath(),
                document.getMajorVersion(),
                document.getMinorVersion(),
                location.getDeliveryOptionBlacklist()
        );
        contentVo.setParams(params);
        return contentVo;
    }

    /**
     * Generate a source of ZenvoVia content.
     */
    @Override
    public Observable<ContentObservable> dataSource() {
        DCContentParams params = this.params.getParamObject();
        String profileVersionId = params.profileVersionId;
        String profileName = params.profileName;

        // A new random request id is made on every dataSource call.
        String requestId = UUID.randomUUID().toString();
        // Availability is read once, so the search, hasMore and sort steps of one load all use the
        // same mode.
        boolean isRemote = SeismicServiceMonitor.isServiceAvailable();

        // Each document becomes one ContentVo. toList gathers them so that sorting and wrapping
        // act on the whole page, and an empty result still yields one ContentObservable with an
        // empty list.
        return repoNewSearch.searchAllWithCache(
                isRemote, requestId, createSearchObject(params))
                .map(SearchResultsViewModel::convertModel)
                .map( result -> filterHasMore(isRemote, result))
                .flatMapIterable(SearchSeeAllResult::getDocuments)
                .map((document) -> toContentVo(document, profileVersionId, profileName))
                .map((contentVo -> contentVo.setSelectable(
                        SelectMap.call().getFilterCondition().available(contentVo))))
                .toList()
                .map( list -> sortResults(isRemote, list))
                .map( list -> toContentObservable(list))
                .toObservable();
    }
}
