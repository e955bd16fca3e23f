/*
 * Stores and reads a list display choice per profile and folder in the local database, and lets
 * receivers listen for folder detail change broadcasts. Reads and writes derive the same folder
 * key through calcUniqueFolderPath, so a choice saved for an empty path plus a folder type is
 * found again by that same pair. Reading walks matching rows through a record receiver and keeps
 * one result, while writing updates or inserts one row inside a transaction.
 */
package com.zenvovia.common.folder;

import android.content.ContentValues;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.model.ValueComeFrom;
import com.zenvovia.common.view.ContentListViewType;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.SqliteDBUtils;
import com.jalvovel.zenvovia.foundation.VarContainer;
import com.jalvovel.zenvovia.gateway.DefaultProfile;
import com.jalvovel.zenvovia.repository.FieldValueHelper;
import com.jalvovel.zenvovia.repository.FolderLocalPropertyDBTable;
import com.jalvovel.zenvovia.repository.IRecordReceiver;
import com.jalvovel.zenvovia.repository.NamedDB;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.sqlcipher.database.SQLiteDatabase;

public class FolderLocalPropertyManager
{
	public static final String INTENT_FOLDER_DETAIL_CHANGED = "FolderTileViewDetailManager.INTENT_FOLDER_DETAIL_CHANGED";
	public static final String KEY_FOLDER_ID = "KEY_FOLDER_ID";

	public static FolderLocalPropertyManager manager = new FolderLocalPropertyManager();

	private FolderLocalPropertyManager()
	{
	}

	/**
	 * A non-empty path is returned unchanged. An empty or null path is replaced by a fixed key or
	 * a DefaultProfile path chosen by folder type; a null type then gives null, and a type matched
	 * by no case returns the empty input as is.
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

	public static FolderLocalPropertyManager instance()
	{
		return manager;
	}

	/**
	 * Receivers are registered with the app-wide local broadcast manager for
	 * INTENT_FOLDER_DETAIL_CHANGED only. The same instance must be passed to
	 * unregisterTileViewInfoChanged to stop delivery.
	 */
	public static void registerTileViewInfoChanged(FolderTileViewDetailChangedReceiver dataSetChangedReceiver)
	{
		LocalBroadcastManager.getInstance(AppContext.instance()).registerReceiver(dataSetChangedReceiver, new IntentFilter(INTENT_FOLDER_DETAIL_CHANGED));
	}

	public static void unregisterTileViewInfoChanged(FolderTileViewDetailChangedReceiver dataSetChangedReceiver)
	{
		LocalBroadcastManager.getInstance(AppContext.instance()).unregisterReceiver(dataSetChangedReceiver);
	}

	public FolderListShowTypeInfo getFolderListShowType(String profileId, FolderType folderType, String folderFullPath)
	{
		FolderLocalPropertyDBTable table = new FolderLocalPropertyDBTable(NamedDB.dbHelper().getWritableDatabase());
		final VarContainer<FolderListShowTypeInfo> resultContainer = new VarContainer<>();
		// The receiver's record is null until onStartRecord runs, so it depends on each record
		// starting before its fields arrive. Unknown column names are ignored, and valueOf throws
		// if a stored view type or source name matches no constant.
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
					// The check reads the previously held record, whose fields are all set by
					// then. For rows from sources X, UserChoose, X, where X is not UserChoose, the
					// first is held, the second replaces it and the third is skipped, so the
					// UserChoose row is returned. With no rows the result is null.
					resultContainer.set(record);
				}
			}
		});

		return resultContainer.get();
	}

	/**
	 * Both enum arguments are stored by name, so neither may be null. The row is keyed by profile
	 * and by the same derived path that reading uses.
	 */
	public void saveFolderListShowType(String profileId, FolderType folderType, String folderFullPath, ContentListViewType viewType, ValueComeFrom valueComeFrom)
	{
		final ContentValues cv = new ContentValues();
		cv.put("profileId", profileId);
		cv.put("full_path", calcUniqueFolderPath(folderFullPath, folderType));
		cv.put("list_show_type", viewType.name());
		cv.put("value_come_from", valueComeFrom.name());
		final SQLiteDatabase writableDatabase = NamedDB.dbHelper().getWritableDatabase();
		SqliteDBUtils.execTransaction(writableDatabase, new Runnable()
		{
			@Override
			public void run()
			{
				new FolderLocalPropertyDBTable(writableDatabase).updateOrInsert(cv);
			}
		});
	}
}
