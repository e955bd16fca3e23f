/*
 * Offers the same folder list display lookup as FolderLocalPropertyManager and also builds and
 * caches summaries for folder tiles. A summary comes from the folder's cached item listing:
 * DataMapper splits the listing into folders and documents, which are then reduced to a sub-folder
 * count, a document count and at most three thumbnails. Summaries stay in memory, keyed by folder
 * path, for the manager's lifetime.
 */
package com.zenvovia.common.folder;

import android.text.TextUtils;
import android.util.Pair;

import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.model.ValueComeFrom;
import com.zenvovia.common.view.ContentListViewType;
import com.jalvovel.zenvovia.foundation.VarContainer;
import com.jalvovel.zenvovia.gateway.DefaultProfile;
import com.jalvovel.zenvovia.repository.FieldValueHelper;
import com.jalvovel.zenvovia.repository.FolderLocalPropertyDBTable;
import com.jalvovel.zenvovia.repository.IRecordReceiver;
import com.jalvovel.zenvovia.repository.NamedDB;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;

import java.util.ArrayList;
import java.util.HashMap;

public class FolderLocalPropertyManagerV1 {
    public static FolderLocalPropertyManagerV1 manager = new FolderLocalPropertyManagerV1();
    /**
     * Keyed by folder path, not folder id, and guarded by synchronizing on the map itself. Nothing
     * in this class removes entries.
     */
    private final HashMap<String, FolderTileViewDetail> mFolderDetailsMap = new HashMap<>();

	private FolderLocalPropertyManagerV1()
	{
	}


	/**
	 * Takes the thumbnails of the first three documents at most. With five documents it stores the
	 * values at indexes 0 to 2 and a count of 5; with two documents it stores two values. Null or
	 * empty docs leave the thumbnail list null and the document count zero.
	 */
	private FolderTileViewDetail buildTileViewInfo(String folderId, int folderCount, ArrayList<? extends DocumentDocNodeV1> docs)
	{
		FolderTileViewDetail folderTileViewDetail = new FolderTileViewDetail(folderId);

		if (docs != null && docs.size() > 0)
		{
			final int ThumAmount = 3;
			ArrayList<String> blobIds = new ArrayList<>(ThumAmount);
			for (int i = 0; i < ThumAmount; i++)
			{
				if (i <= docs.size() - 1)
				{
					blobIds.add(docs.get(i).getThumbnailBlobId());
				}
			}

			folderTileViewDetail.setContentsThumbnailBlobIds(blobIds);
			folderTileViewDetail.setDocCounts(docs.size());
		}

		folderTileViewDetail.setSubFolderCounts(folderCount);

		return folderTileViewDetail;
	}

	/**
	 * Uses the same key derivation as FolderLocalPropertyManager, so both managers read and write
	 * rows under the same paths.
	 */
	private static String calcUniqueFolderPath(String folderFullPath, FolderType folderType)
	{
		if (TextUtils.isEmpty(folderFullPath))
		{
			if (folderType == null)
				return null;
			switch (folderType)
			{
				case Home:
					folderFullPath = "zenvovia_home";
					break;
				case Favorite:
					folderFullPath = DefaultProfile.getFavoritesFolderPath();
					break;
				case Recent:
					folderFullPath = DefaultProfile.getRecentFolderPath();
					break;
				case Library:
					folderFullPath = "zenvovia_all_content";
					break;
				case MostPopular:
					folderFullPath = DefaultProfile.getMostPopularFolderPath();
					break;
			}
		}

		return folderFullPath;
	}

	public static FolderLocalPropertyManagerV1 instance()
	{
		return manager;
	}

	public FolderListShowTypeInfo getFolderListShowType(String profileId, FolderType folderType, String folderFullPath)
	{
		FolderLocalPropertyDBTable table = new FolderLocalPropertyDBTable(NamedDB.dbHelper().getWritableDatabase());
		final VarContainer<FolderListShowTypeInfo> resultContainer = new VarContainer<>();
		// Results resolve as in FolderLocalPropertyManager: a user-chosen record, once held, beats
		// later rows, and no rows yields null.
		table.getShowTypeRecords(profileId, calcUniqueFolderPath(folderFullPath, folderType), new IRecordReceiver()
		{
			private FolderListShowTypeInfo record;

			@Override
			public void onFieldValue(String name, Object value, boolean isInSqlite)
			{
				switch (name)
				{
					case "profileId":
						record.setProfileId(FieldValueHelper.getAsString(value, isInSqlite));
						break;
					case "full_path":
						record.setFullPath(FieldValueHelper.getAsString(value, isInSqlite));
						break;
					case "list_show_type":
						record.setViewType(ContentListViewType.valueOf(FieldValueHelper.getAsString(value, isInSqlite)));
						break;
					case "value_come_from":
						record.setValueComeFrom(ValueComeFrom.valueOf(FieldValueHelper.getAsString(value, isInSqlite)));
						break;
				}
			}

			@Override
			public void onStartRecord()
			{
				record = new FolderListShowTypeInfo();
				// Once a user-chosen record is held it is kept; otherwise the latest record wins.
				if (resultContainer.get() == null || resultContainer.get().getValueComeFrom() != ValueComeFrom.UserChoose)
				{
					resultContainer.set(record);
				}
			}
		});

		return resultContainer.get();
	}

	/**
	 * A cached path returns its detail whatever folderId or credentials are passed. Otherwise the
	 * listing is fetched and mapped while the map lock is held, so concurrent callers wait for
	 * this blocking call.
	 */
	public FolderTileViewDetail getFolderTileViewInfo(final String folderId, String folderPath, UserCredential userCredential) {

		synchronized (mFolderDetailsMap) {
			FolderTileViewDetail tileViewDetail = mFolderDetailsMap.get(folderPath);
			if (tileViewDetail != null) {
				return tileViewDetail;
			}

			RepoZenvoVia repoZenvoVia = new RepoZenvoVia(userCredential);

			// An empty stream gives null and an error gives a pair of nulls. Both skip caching and
			// return null, so a later call tries again.
			Pair<ArrayList<FolderDocNodeV1>, ArrayList<DocumentDocNodeV1>> docNodeV1s =
					repoZenvoVia.getFolderItemsCache(folderId, folderPath)
							.map(data -> DataMapper.toItemPair(data, folderId))
							.onErrorReturn(exception -> new Pair<>(null, null))
							.blockingFirst(null);

			if (docNodeV1s != null
					&& (docNodeV1s.first != null
					|| docNodeV1s.second != null)) {
				// A missing folder list counts as zero sub-folders, while a missing document list
				// is passed on as null.
				int folderCount = docNodeV1s.first == null ? 0 : docNodeV1s.first.size();
				tileViewDetail = buildTileViewInfo(folderId, folderCount, docNodeV1s.second);
				mFolderDetailsMap.put(folderPath, tileViewDetail);
			}

			return tileViewDetail;
		}
    }
}
