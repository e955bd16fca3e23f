/*
 * Sorts a workspace listing so that folders always stay ahead of documents, and drives the popup
 * in which the user picks the sort key. setSortData splits the incoming list into a folder bucket
 * and a document bucket and stores the adapter. A popup click updates mSortType and isASC, sorts
 * both buckets in sortWithSelectType, refreshes the direction icon, and then changeAdapterData
 * writes folders and then documents into the adapter before emptying the buckets. The buckets
 * therefore hold data only between a setSortData call and the next changeAdapterData. The inner
 * comparators read the outer isASC field, so direction comes partly from the comparators and
 * partly from reversing the document bucket.
 */
package com.jalvovel.workspaceV2;

import android.content.Context;

import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.workspace.R;
import com.jalvovel.workspaceV2.adapter.WorkSpaceAdapter;
import com.jalvovel.workspaceV2.entity.EntityWSUIContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WSContentSort {

    /**
     * Folders from the last setSortData call; changeAdapterData empties this list again after
     * filling the adapter.
     */
    private ArrayList<EntityWSUIContent> folderList = new ArrayList<>();
    /**
     * Non-folder items from the last setSortData call, sorted on their own and always placed after
     * the folders.
     */
    private ArrayList<EntityWSUIContent> contentList = new ArrayList<>();
    /**
     * Current direction; it starts true, is reset to true whenever a different key is picked, and
     * flips when the same key is picked again.
     */
    private boolean isASC = true;
    private MenuOptionPopup<Object> mSortPopup;
    private SortType mSortType = SortType.LastModified;
    /**
     * Assigned only by setSortData when it gets a non-empty list, and filled by changeAdapterData.
     */
    private WorkSpaceAdapter mAdapter;

    /**
     * Shows the sort direction icon on the selected item.
     */
    private void setSelectedItemRightIcon() {
        // The sort_down icon stands for isASC being true, which matches the icon set when the
        // popup is first built while the flag still has its default of true.
        if (isASC)
            mSortPopup.setSelectedItemRightIcon(R.mipmap.sort_down);
        else
            mSortPopup.setSelectedItemRightIcon(R.mipmap.sort_up);
    }


    public void changeAdapterData() {
        // Replaces the adapter's list in place, folders first, so folders appear above documents
        // whatever key is chosen.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(folderList);
        mAdapter.getData().addAll(contentList);
        mAdapter.setSortType(mSortType);
        mAdapter.notifyDataSetChanged();
        // Clearing the buckets means setSortData must run again before the next sort has any items
        // to work on.
        folderList.clear();
        contentList.clear();
    }

    public LinkedHashMap<SortType, String> getFilterLocation() {
        // A LinkedHashMap keeps insertion order, so the popup lists the options in the order they
        // are put here, with Last modified first.
        LinkedHashMap<SortType, String> typeMap = new LinkedHashMap<>();
        typeMap.put(SortType.LastModified, AppContext.instance().getString(R.string.ws_sort_by_last_modified));
        typeMap.put(SortType.Name, AppContext.instance().getString(R.string.sort_by_name));
        typeMap.put(SortType.Size, AppContext.instance().getString(R.string.detail_size));
        typeMap.put(SortType.Type, AppContext.instance().getString(R.string.sort_by_type));
        typeMap.put(SortType.Created, AppContext.instance().getString(R.string.take_action_type_text_created));
        return typeMap;
    }

    public ArrayList<EntityWSUIContent> getFolderList() {
        return folderList;
    }

    public SortType getSortType() {
        return mSortType;
    }

    public boolean isASC() {
        return isASC;
    }

    public void setSortData(WorkSpaceAdapter adapter, ArrayList<EntityWSUIContent> sortList) {

        // A null or empty list returns at once, leaving the adapter reference and the buckets as
        // they were.
        if (sortList == null || sortList.size() == 0)
            return;
        this.mAdapter = adapter;
        // Clearing first keeps items from an earlier call out of the buckets.
        folderList.clear();
        contentList.clear();
        for (EntityWSUIContent entity : sortList) {
            if (entity.isFolder()) {
                folderList.add(entity);
            } else {
                contentList.add(entity);
            }
        }
    }

    /**
     * Display the sorting Dialog.
     */
    public void showSortWindow(Context context) {
        // The popup and its listeners are built once, using the first context passed in; later
        // calls only refresh the direction icon before showing it.
        if (mSortPopup == null) {
            mSortPopup = new MenuOptionPopup<>(context);
            mSortPopup.setTitle(context.getString(R.string.content_sorting));
            MenuOptionPopup.NameProvider<Object> nameProvider = new MenuOptionPopup.NameProvider<Object>() {
                @Override
                public String getName(Object item) {
                    // The options are the map's entries passed as plain Objects, so each one is
                    // cast back to Map.Entry to read its label.
                    Map.Entry<SortType, String> e = (Map.Entry) item;
                    return e.getValue();
                }
            };
            mSortPopup.setOptions(nameProvider, getFilterLocation().entrySet().toArray());
            mSortPopup.setSelectedItemRightIcon(R.mipmap.sort_down);
            mSortPopup.setItemClickListener(new MenuOptionPopup.ItemClickListener() {
                @Override
                public void onOptionItemClick(int position, Object item) {

                    Map.Entry<SortType, String> e = (Map.Entry) item;
                    SortType actionType = e.getKey();
                    // Picking a new key gives ascending, and picking the current key again toggles
                    // the direction; for example, with Name ascending, tapping Name sets isASC to
                    // false, while tapping Size sets it to true.
                    isASC = mSortType != e.getKey() || !isASC;
                    mSortType = actionType;
                    // Sorting, the icon update and the adapter refresh run in this order, so the
                    // adapter gets the already sorted buckets and the icon matches the new flag.
                    sortWithSelectType();
                    setSelectedItemRightIcon();
                    changeAdapterData();
                }
            });
        } else {
            setSelectedItemRightIcon();
        }
        mSortPopup.showPopupWindow();
    }

    public void sortWithSelectType() {
        // Each case sorts the buckets with its own comparators and then reverses only the document
        // bucket when isASC is false; the folder comparators read isASC themselves instead.
        switch (mSortType) {
            case LastModified:
                FolderSortByLastModified folderSortByLastModified = new FolderSortByLastModified();
                DocumentSortByLastModified docSortByLastModified = new DocumentSortByLastModified();
                // With isASC true both comparators put later timestamp strings first; with it
                // false, the folder comparator flips itself and the document bucket is reversed,
                // so both end up with earlier strings first.
                Collections.sort(folderList, folderSortByLastModified);
                Collections.sort(contentList, docSortByLastModified);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                break;
            case Name:
                FolderSortByName folderSortByName = new FolderSortByName();
                DocumentSortByName documentSortByName = new DocumentSortByName();
                Collections.sort(folderList, folderSortByName);
                Collections.sort(contentList, documentSortByName);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                break;
            case Size:
                DocumentSortBySize documentSortBySize = new DocumentSortBySize();
                FolderSortBySize folderSortBySize = new FolderSortBySize();
                Collections.sort(folderList, folderSortBySize);
                Collections.sort(contentList, documentSortBySize);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                break;
            // Type sorts documents only; folders keep the order they had in the list given to
            // setSortData.
            case Type:
                DocumentSortByType documentSortByType = new DocumentSortByType();
                Collections.sort(contentList, documentSortByType);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                break;
            case Created:
                DocumentSortByCreated documentSortByCreated = new DocumentSortByCreated();
                FolderSortByCreated folderSortByCreated = new FolderSortByCreated();
                Collections.sort(contentList, documentSortByCreated);
                // As with LastModified, true puts later creation strings first in both buckets and
                // false puts earlier ones first.
                Collections.sort(folderList, folderSortByCreated);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                break;
        }
    }


    public enum SortType {
        LastModified,
        Name,
        Size,
        Type,
        Created
    }

    /**
     * Orders folder names without regard to case, A to Z when isASC is true and Z to A otherwise.
     */
    protected class FolderSortByName implements Comparator {
        public int compare(Object paramFirst, Object paramSecond) {
            EntityWSUIContent dataFirst = (EntityWSUIContent) paramFirst;
            EntityWSUIContent dataSecond = (EntityWSUIContent) paramSecond;
            // A missing name on either side makes the pair compare as equal.
            if (dataFirst.getName() == null || dataSecond.getName() == null) {
                return 0;
            } else {
                return isASC
                        ? dataFirst.getName().compareToIgnoreCase(dataSecond.getName())
                        : dataSecond.getName().compareToIgnoreCase(dataFirst.getName());
            }
        }
    }

    protected class DocumentSortByName implements Comparator {
        public int compare(Object paramFirst, Object paramSecond) {
            EntityWSUIContent dataFirst = (EntityWSUIContent) paramFirst;
            EntityWSUIContent dataSecond = (EntityWSUIContent) paramSecond;
            if (dataFirst.getName() == null || dataSecond.getName() == null) {
                return 0;
            } else {
                // Always A to Z; descending order comes from sortWithSelectType reversing the
                // document bucket.
                return dataFirst.getName().compareToIgnoreCase(dataSecond.getName());
            }
        }
    }

    protected class FolderSortByLastModified implements Comparator {
        public int compare(Object paramFirst, Object paramSecond) {
            EntityWSUIContent dataFirst = (EntityWSUIContent) paramFirst;
            EntityWSUIContent dataSecond = (EntityWSUIContent) paramSecond;
            if (dataFirst.getLastModified() == null || dataSecond.getLastModified() == null) {
                // Nulls sort first: null against a value gives 0 - 1 = -1, a value against null
                // gives 1 - 0 = 1, and two nulls give 0.
                return (dataFirst.getLastModified() == null ? 0 : 1) - (dataSecond.getLastModified() == null ? 0 : 1);
            } else {
                if (isASC) {
                    // Timestamps are compared as text, ignoring case; with isASC true the later
                    // string comes first.
                    return dataSecond.getLastModified().compareToIgnoreCase(dataFirst.getLastModified());
                } else {
                    return dataFirst.getLastModified().compareToIgnoreCase(dataSecond.getLastModified());
                }
            }
        }
    }

    protected class DocumentSortByLastModified implements Comparator {
        public int compare(Object paramFirst, Object paramSecond) {
            EntityWSUIContent dataFirst = (EntityWSUIContent) paramFirst;
            EntityWSUIContent dataSecond = (EntityWSUIContent) paramSecond;
            if (dataFirst.getLastModified() == null || dataSecond.getLastModified() == null) {
                return (dataFirst.getLastModified() == null ? 0 : 1) - (dataSecond.getLastModified() == null ? 0 : 1);
            } else {
                // Always later string first; the false direction comes from reversing the bucket,
                // which also moves documents with a null timestamp to the end.
                return dataSecond.getLastModified().compareToIgnoreCase(dataFirst.getLastModified());
            }
        }
    }

    protected class DocumentSortBySize implements Comparator {
        public int compare(Object paramFirst, Object paramSecond) {
            EntityWSUIContent dataFirst = (EntityWSUIContent) paramFirst;
            EntityWSUIContent dataSecond = (EntityWSUIContent) paramSecond;
            // Sizes are compared as longs, so a gap beyond the int range keeps its sign.
            return Long.compare(dataFirst.getSize(), dataSecond.getSize());
        }
    }

    protected class FolderSortBySize implements Comparator {
        public int compare(Object paramFirst, Object paramSecond) {
            EntityWSUIContent dataFirst = (EntityWSUIContent) paramFirst;
            EntityWSUIContent dataSecond = (EntityWSUIContent) paramSecond;
            // Sizes ascend when isASC is true and descend otherwise, which matches the document
            // bucket after its reversal.
            return isASC
                    ? Long.compare(dataFirst.getSize(), dataSecond.getSize())
                    : Long.compare(dataSecond.getSize(), dataFirst.getSize());
        }
    }

    protected class DocumentSortByType implements Comparator {
        public int compare(Object paramFirst, Object paramSecond) {
            EntityWSUIContent dataFirst = (EntityWSUIContent) paramFirst;
            EntityWSUIContent dataSecond = (EntityWSUIContent) paramSecond;
            // Compares the names of the DocumentTypeV1 constants, so documents are grouped
            // alphabetically by type name.
            return dataFirst.getDocumentTypeV1().name().compareToIgnoreCase(dataSecond.getDocumentTypeV1().name());
        }
    }

    protected class DocumentSortByCreated implements Comparator {
        public int compare(Object paramFirst, Object paramSecond) {
            EntityWSUIContent dataFirst = (EntityWSUIContent) paramFirst;
            EntityWSUIContent dataSecond = (EntityWSUIContent) paramSecond;
            if (dataFirst.getCreateTime() == null || dataSecond.getCreateTime() == null) {
                // Same null rule as the last-modified comparators: null creation times come first.
                return (dataFirst.getCreateTime() == null ? 0 : 1) - (dataSecond.getCreateTime() == null ? 0 : 1);
            } else {
                // Later creation strings come first; sortWithSelectType reverses the bucket for
                // the false direction.
                return dataSecond.getCreateTime().compareToIgnoreCase(dataFirst.getCreateTime());
            }
        }
    }

    protected class FolderSortByCreated implements Comparator {
        public int compare(Object paramFirst, Object paramSecond) {
            EntityWSUIContent dataFirst = (EntityWSUIContent) paramFirst;
            EntityWSUIContent dataSecond = (EntityWSUIContent) paramSecond;
            if (dataFirst.getCreateTime() == null || dataSecond.getCreateTime() == null) {
                return (dataFirst.getCreateTime() == null ? 0 : 1) - (dataSecond.getCreateTime() == null ? 0 : 1);
            } else {
                if (isASC) {
                    // With isASC true later creation strings come first, matching the document
                    // bucket; false flips the comparison.
                    return dataSecond.getCreateTime().compareToIgnoreCase(dataFirst.getCreateTime());
                } else {
                    return dataFirst.getCreateTime().compareToIgnoreCase(dataSecond.getCreateTime());
                }
            }
        }
    }
}
