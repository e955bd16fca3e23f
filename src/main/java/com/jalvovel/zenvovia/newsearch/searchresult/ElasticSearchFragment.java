/*
 * Shows search results in a list and routes taps to the matching screen. newInstance stores the
 * starting params. queryNewKey runs each search through SearchResultsViewModel and observes the
 * LiveData it returns. onResult turns that result into adapter items: the user list as a single
 * item first, then the content documents. A tap opens a folder, document or profile depending on
 * the item's class, and the more button on a document starts its delivery task. Before
 * onCreateView has built the adapter, queryNewKey only stores the params.
 */
package com.jalvovel.zenvovia.newsearch.searchresult;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchParams;
import com.zenvovia.common.domain.search.SearchSeeAllResult;
import com.zenvovia.common.domain.search.SearchUser;
import com.zenvovia.common.domain.search.SearchedDocument;
import com.zenvovia.common.domain.search.SearchedFolder;
import com.zenvovia.common.domain.search.SearchedItemLocation;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.ContentListViewType;
import com.jalvovel.zenvovia.profile.ProfileCardActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.newsearch.searchresult.adapter.SearchDeliveryTask;
import com.jalvovel.zenvovia.newsearch.searchresult.adapter.SearchEmptyView;
import com.jalvovel.zenvovia.newsearch.searchresult.adapter.SearchResultsAdapter;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;

import java.util.ArrayList;

/**
 * Search results of the search page: people and content matching the search params, from
 * SearchResultsViewModel. A document opens, a folder opens its sub-folder page, a person opens the
 * profile card, and a document's more button opens its delivery menu.
 */
public class ElasticSearchFragment extends BaseFragment {
    /**
     * Held as a plain field set by newInstance, not in the arguments bundle. queryNewKey reads its
     * page size and sort type, then replaces it.
     */
    private SearchParams mSearchParams;
    private SearchResultsViewModel mViewModel;
    private SearchResultsAdapter mAdapter;
    private SearchEmptyView mEmptyView;

    public static ElasticSearchFragment newInstance(SearchParams searchParams) {
        ElasticSearchFragment fragment = new ElasticSearchFragment();
        fragment.mSearchParams = searchParams;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_elastic_search, container, false);
        RecyclerView list = view.findViewById(R.id.elastic_search_result_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SearchResultsAdapter();
        mAdapter.bindToRecyclerView(list);
        // One empty-view factory builds both views: the loading view shown while a search runs,
        // and the empty view shown once results arrive.
        mEmptyView = new SearchEmptyView(getContext(), Utility.getCustomColor());
        // The item is whatever object sits in that row; openItem ignores objects of any type it
        // does not handle, such as the user list added by onResult.
        mAdapter.setOnItemClickListener((adapter, v, position) -> openItem(adapter.getItem(position)));
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            Object item = adapter.getItem(position);
            // Only a document's more button reacts; any other child click is ignored.
            if (v.getId() == R.id.more_iv && item instanceof SearchedDocument) {
                new SearchDeliveryTask((BaseActivity) getActivity(), SearchDeliveryTask.convert((SearchedDocument) item)).execute();
            }
        });
        // Scoped to this fragment, so the view model lives as long as the fragment and survives
        // configuration changes with it.
        mViewModel = new ViewModelProvider(this).get(SearchResultsViewModel.class);
        return view;
    }

    /** Runs a new search for the given params. */
    public void queryNewKey(SearchParams searchParams) {
        // paging and sort stay those the activity set on the params it handed over
        searchParams.setPageSize(mSearchParams.getPageSize());
        // mSearchParams must already be set by newInstance before the first call, since its values
        // are copied onto the new params here.
        searchParams.setSortType(mSearchParams.getSortType());
        mSearchParams = searchParams;
        // With no adapter yet, only the params are kept and no search starts.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setKeyWords(searchParams.getSearchTerm());
        // Old rows are cleared and the loading view is shown before the request, so stale results
        // never sit beside a new search term.
        mAdapter.setNewData(new ArrayList<>());
        mAdapter.setEmptyView(mEmptyView.buildLoading());
        // The request JSON is built from the params and the profile version id kept in shared
        // preferences.
        JsonObject params = SearchResultsViewModel.createSearchParam(searchParams, null,
                new SaveSharedPreferences(getContext()).getProfileVersionId());
        // Each call observes a new LiveData from initData, tied to the view's lifecycle so the
        // observer ends when the view is destroyed. getViewLifecycleOwner is only valid while the
        // fragment's view exists.
        mViewModel.initData(params).observe(getViewLifecycleOwner(), this::onResult);
    }

    /** Clears the results shown. */
    public void resetResult() {
        // Does nothing until onCreateView has created the adapter.
        if (mAdapter != null) {
            mAdapter.setNewData(new ArrayList<>());
        }
    }

    private void onResult(SearchResultObservable result) {
        ArrayList<Object> items = new ArrayList<>();
        // An error is shown as a toast but does not stop the rest: any results the object still
        // holds are listed below.
        if (result.getThrowable() != null) {
            Utility.showToastForKnownError(result.getThrowable());
        }
        SearchSeeAllResult users = result.getUsersResult();
        // Users form a row only when their list is non-empty. The whole list goes in as one item,
        // and the total count is handed to the adapter for that row.
        if (users != null && users.getUsers() != null && !users.getUsers().isEmpty()) {
            mAdapter.setUserTotalCount(users.getUsersCount());
            items.add(users.getUsers());
        }
        SearchSeeAllResult contents = result.getResult();
        if (contents != null && contents.getDocuments() != null) {
            // Documents follow the users item. For example, 3 users and 5 documents give 6 items:
            // the user list, then the 5 documents.
            items.addAll(contents.getDocuments());
        }
        // The empty view switches from loading to empty only here, so it appears only when a
        // finished result has no items.
        mAdapter.setEmptyView(mEmptyView.buildEmpty());
        mAdapter.setNewData(items);
    }

    private void openItem(Object item) {
        BaseActivity activity = (BaseActivity) getActivity();
        // A SearchedDocument can itself be a folder, so that flag is tested before the item is
        // treated as a document to open.
        if (item instanceof SearchedDocument && ((SearchedDocument) item).isFolder()) {
            SearchedDocument folder = (SearchedDocument) item;
            openFolder(activity, folder.getName(), folder.getMajorLocation());
        } else if (item instanceof SearchedDocument) {
            DocNode node = SearchDeliveryTask.convert((SearchedDocument) item);
            // Library documents open by profile version id, version id and full path; any other
            // document opens as a workspace document by version id and document id.
            DocumentInfo info = node.isFromLibrary()
                    ? new DocumentInfo(node.getProfileVersionId(), node.getVersionId(), node.getZenvoViaFullPath(), SearchAppType.ZenvoVia)
                    : DocumentInfo.forWorkSpaceDoc(node.getVersionId(), node.getDocumentId());
            new OpenDocTask(activity).execute(info);
        } else if (item instanceof SearchedFolder) {
            openFolder(activity, ((SearchedFolder) item).getName(), ((SearchedFolder) item).getLocation());
        } else if (item instanceof SearchUser) {
            ProfileCardActivity.start(activity, ((SearchUser) item).getUserId(), "");
        }
    }

    private void openFolder(BaseActivity activity, String name, SearchedItemLocation location) {
        // One test decides both the path and the folder type: library locations use the full path
        // name and the Library type, others use the full path and the WorkSpace type.
        boolean inLibrary = location.getAppTypeEnum() == SearchAppType.ZenvoVia;
        activity.intentToSubFolderActivity(ContentListViewType.listOnly, location.getRepositoryId(),
                inLibrary ? location.getFullPathName() : location.getFullPath(), name,
                inLibrary ? FolderType.Library : FolderType.WorkSpace, true);
    }
}
