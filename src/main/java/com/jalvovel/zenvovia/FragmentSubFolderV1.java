/*
 * A FragmentLibraryV1 configured entirely through its arguments bundle: newInstance stores the
 * folder path and type, the hosting activity may add a profile version id, and the overridden
 * getters read them back. getFolderItems fetches the folder's items synchronously from
 * RepoZenvoVia and maps them to doc nodes. For the Home folder only, it also tells the
 * page-visible listener whether anything came back.
 */
package com.jalvovel.zenvovia;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.zenvovia.common.model.FolderType;
import com.jalvovel.zenvovia.data.DataMapper;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.zenvovia.ListSortType;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;

import java.util.ArrayList;

/**
 * The library list for one folder of the profile (a sub folder, or the Home, Recent, Favorites
 * and Most Popular folders): the same page as the library root, loaded from the folder's full path.
 */
public class FragmentSubFolderV1 extends FragmentLibraryV1 {

    /**
     * Set through setPageVisibleStateListener; while null, no one is told whether the page has
     * content.
     */
    private Runnable1<Boolean> pageVisibleStateListener;

    public static FragmentSubFolderV1 newInstance(String title, String folderFullPath, FolderType folderType) {
        return newInstance(title, folderFullPath, folderType, false);
    }

    public static FragmentSubFolderV1 newInstance(String title, String folderFullPath, FolderType folderType,
                                                  boolean replaceHeaderBarMenuView) {
        FragmentSubFolderV1 fragment = new FragmentSubFolderV1();
        Bundle args = new Bundle();
        // The same keys are read back by getFolderPath and getFolderType, so they must stay in
        // step.
        args.putString("intent_subfolder_path", folderFullPath);
        args.putSerializable("intent_subfolder_from", folderType);
        fragment.setArguments(args);
        fragment.setTitle(title);
        fragment.replaceHeaderBarMenuView = replaceHeaderBarMenuView;
        return fragment;
    }

    public FragmentSubFolderV1() {
    }

    /** Told whether the page has content to show; an empty Home page reports false. */
    public void setPageVisibleStateListener(Runnable1<Boolean> listener) {
        this.pageVisibleStateListener = listener;
    }

    public void networkChangeRefresh() {
        networkChangeRefresh(SeismicServiceMonitor.isServiceAvailable());
    }

    @Override
    protected FolderType getFolderType() {
        // A null type given to newInstance, or a missing argument, falls back to Library.
        FolderType folderType = (FolderType) getArguments().getSerializable("intent_subfolder_from");
        return folderType != null ? folderType : FolderType.Library;
    }

    @Override
    protected String getFolderPath() {
        // An empty path is used when the argument is missing.
        return getArguments().getString("intent_subfolder_path", "");
    }

    @Override
    public String getProfileVersionId() {
        // Only SubFolderActivityV1 puts this key, after newInstance; a missing or empty value
        // falls back to the base class's profile version.
        String profileVersionId = getArguments() == null ? null : getArguments().getString("intent_subfolder_profile_versionId");
        return TextUtils.isEmpty(profileVersionId) ? super.getProfileVersionId() : profileVersionId;
    }

    @Override
    protected Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> getFolderItems(boolean refresh) {
        // blockingFirst holds the calling thread until the first result. It returns null if the
        // stream ends empty and rethrows any error.
        Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> result =
                new RepoZenvoVia(getUserCredential())
                        .getFolderItemsByFullPath(getProfileVersionId(), getFolderPath(), ListSortType.Title, true,
                                0, 1000, refresh)
                        .map(DataMapper.toDocNode(getFolderPath()))
                        .blockingFirst(null);

        // For example, no folders and one document gives true, while a null result or two empty
        // lists gives false.
        boolean hasContent = result != null && ((result.first != null && !result.first.isEmpty())
                || (result.second != null && !result.second.isEmpty()));
        // Other folder types never report. The call is handed to RunInUIThread because the load
        // may run off the main thread.
        if (pageVisibleStateListener != null && getFolderType() == FolderType.Home) {
            RunInUIThread.smartRun(() -> pageVisibleStateListener.run(hasContent));
        }
        return result;
    }
}
