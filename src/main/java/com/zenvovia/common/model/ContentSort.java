/*
 * Sorts a folder list and a document list in place by name, last-modified date or created date. It
 * then hands both lists to a list adapter and tells an optional listener the sort is done.
 * setSortData must run first to supply the adapter and lists; sortWithSelectType applies the
 * current type and direction. showSortWindow offers a popup whose clicks change the type and
 * direction and trigger a new sort. Every comparator accepts either the view-binding wrappers or
 * raw FolderNode and DocNode objects, folders flagged global sort ahead of the rest, and dates are
 * compared as strings, ignoring case.
 */
package com.zenvovia.common.model;

import android.content.Context;

import com.zenvovia.common.R;
import com.zenvovia.common.entry.ViewBindDataFolder;
import com.zenvovia.common.view.adapter.BaseContentListAdapter;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 排序
 */
@SuppressWarnings("unchecked")
public class ContentSort {
    /**
     * Held by reference, so sorting reorders the caller's own list whenever one was passed in.
     */
    private ArrayList<ViewBindDataFolder> folderList;
    private ArrayList<ViewBindDataDoc> contentList;
    /**
     * Starts ascending, which matches the up arrow the popup shows when first built.
     */
    private boolean isASC = true;
    private SortType mSortType = SortType.Name;
    private MenuOptionPopup<Object> mSortPopup;

    public enum SortType {
        Name, LastModified, LastCreated
    }

    private BaseContentListAdapter mAdapter;

    public void setSortData(BaseContentListAdapter adapter, ArrayList<ViewBindDataFolder> folderList
            , ArrayList<ViewBindDataDoc> contentList)
    {
        this.mAdapter = adapter;
        this.folderList = folderList;
        // A null list becomes an empty one, so sorting and adapter updates still have a list to
        // work on.
        if (this.folderList == null)
        {
            this.folderList = new ArrayList<ViewBindDataFolder>();
        }
        this.contentList = contentList;
        if (this.contentList == null)
        {
            this.contentList = new ArrayList<ViewBindDataDoc>();
        }
    }

    /**
     * Shows an up arrow on the selected popup item for ascending order and a down arrow for
     * descending.
     */
    private void setSelectedItemRightIcon()
    {
        if (isASC)
        {
            mSortPopup.setSelectedItemRightIcon(R.mipmap.sort_up);
        }
        else
        {
            mSortPopup.setSelectedItemRightIcon(R.mipmap.sort_down);
        }
    }

    /**
     * Insertion order fixes the popup option order: name, last modified, last created. The labels
     * come from string resources.
     */
    public LinkedHashMap<SortType, String> getFilterLocation() {
        LinkedHashMap<SortType, String> sortTypeList = new LinkedHashMap<>();
        sortTypeList.put(SortType.Name, AppContext.instance().getString(R.string.sort_by_name));
        sortTypeList.put(SortType.LastModified,
                AppContext.instance().getString(R.string.ws_sort_by_last_modified));
        sortTypeList.put(SortType.LastCreated,
                AppContext.instance().getString(R.string.sort_by_last_created));
        return sortTypeList;
    }

    protected class FolderSortByName implements Comparator {
        public int compare(Object objOne, Object objTwo) {
            // The type of the first argument picks the branch, and both arguments are cast to that
            // same type.
            if (objOne instanceof ViewBindDataFolder) {
                ViewBindDataFolder folderOne = (ViewBindDataFolder) objOne;
                ViewBindDataFolder folderTwo = (ViewBindDataFolder) objTwo;

                // Global folders go first in both directions, so the direction is applied only
                // after this check.
                Integer contextualComparison = compareContextualFolder(folderOne.getFolderStructureRoot(),
                        folderTwo.getFolderStructureRoot());
                if (contextualComparison != null)
                    return contextualComparison;
                // Folders apply the direction here rather than by reversing the list afterwards.
                if (isASC) {
                    return folderOne.getFolderStructureRoot().getName()
                            .compareToIgnoreCase(folderTwo.getFolderStructureRoot().getName());
                } else {
                    return folderTwo.getFolderStructureRoot().getName()
                            .compareToIgnoreCase(folderOne.getFolderStructureRoot().getName());
                }

            } else {
                FolderNode folderNodeOne = (FolderNode) objOne;
                FolderNode folderNodeTwo = (FolderNode) objTwo;
                Integer contextualComparison = compareContextualFolder(folderNodeOne, folderNodeTwo);
                if (contextualComparison != null)
                    return contextualComparison;
                if (isASC) {
                    return folderNodeOne.getName().compareToIgnoreCase(folderNodeTwo.getName());
                } else {
                    return folderNodeTwo.getName().compareToIgnoreCase(folderNodeOne.getName());
                }
            }
        }
    }

    /**
     * Returns -1 when only the first folder is global, 1 when only the second is, and 0 when both
     * are. It returns null when neither is global, which tells the caller to fall through to its
     * own sort key.
     */
    private Integer compareContextualFolder(FolderNode folderNodeOne, FolderNode folderNodeTwo) {
        boolean isOneGlobal = folderNodeOne.isGlobal();
        boolean isTwoGlobal = folderNodeTwo.isGlobal();

        if (isOneGlobal && isTwoGlobal)
            return 0;
        if (isOneGlobal)
            return -1;
        if (isTwoGlobal)
            return 1;
        return null;
    }

    /**
     * Always ascending; sortWithSelectType reverses the document list for descending order.
     */
    protected class DocumentSortByName implements Comparator {
        public int compare(Object objOne, Object objTwo) {
            if (objOne instanceof ViewBindDataDoc) {
                ViewBindDataDoc docOne = (ViewBindDataDoc) objOne;
                ViewBindDataDoc docTwo = (ViewBindDataDoc) objTwo;
                return docOne.getName().compareToIgnoreCase(docTwo.getName());
            } else {
                DocNode docNodeOne = (DocNode) objOne;
                DocNode docNodeTwo = (DocNode) objTwo;
                return docNodeOne.getName().compareToIgnoreCase(docNodeTwo.getName());
            }
        }
    }

    protected class FolderSortByLastModified implements Comparator {
        public int compare(Object objOne, Object objTwo) {
            if (objOne instanceof ViewBindDataFolder) {
                ViewBindDataFolder folderOne = (ViewBindDataFolder) objOne;
                ViewBindDataFolder folderTwo = (ViewBindDataFolder) objTwo;
                Integer contextualComparison = compareContextualFolder(folderOne.getFolderStructureRoot(),
                        folderTwo.getFolderStructureRoot());
                if (contextualComparison != null)
                    return contextualComparison;
                if (isASC) {
                    // Modified dates are ordered as strings, so the order is chronological only
                    // when their string form sorts that way.
                    return folderOne.getFolderStructureRoot().getLastModified()
                            .compareToIgnoreCase(folderTwo.getFolderStructureRoot().getLastModified());
                } else {
                    return folderTwo.getFolderStructureRoot().getLastModified()
                            .compareToIgnoreCase(folderOne.getFolderStructureRoot().getLastModified());
                }
            } else {
                FolderNode folderNodeOne = (FolderNode) objOne;
                FolderNode folderNodeTwo = (FolderNode) objTwo;
                Integer contextualComparison = compareContextualFolder(folderNodeOne, folderNodeTwo);
                if (contextualComparison != null)
                    return contextualComparison;
                if (isASC) {
                    return folderNodeOne.getLastModified()
                            .compareToIgnoreCase(folderNodeTwo.getLastModified());
                } else {
                    return folderNodeTwo.getLastModified()
                            .compareToIgnoreCase(folderNodeOne.getLastModified());
                }
            }
        }
    }

    /**
     * Like the name comparator, this is always ascending and is reversed afterwards for descending
     * order.
     */
    protected class DocumentSortByLastModified implements Comparator {
        public int compare(Object objOne, Object objTwo) {
            if (objOne instanceof ViewBindDataDoc) {
                ViewBindDataDoc docOne = (ViewBindDataDoc) objOne;
                ViewBindDataDoc docTwo = (ViewBindDataDoc) objTwo;
                return docOne.getLastModifiedDate().compareToIgnoreCase(docTwo.getLastModifiedDate());
            } else {
                DocNode docNodeOne = (DocNode) objOne;
                DocNode docNodeTwo = (DocNode) objTwo;
                return docNodeOne.getLastModifiedDate().compareToIgnoreCase(docNodeTwo.getLastModifiedDate());
            }
        }
    }

    /**
     * Any exception makes the two items compare as equal. Folders without a created date sort
     * after dated ones in ascending order.
     */
    protected class FolderSortByLastCreated implements Comparator {
        /**
         * For descending order the arguments are swapped, so folders without a created date then
         * come before dated ones.
         */
        public int compare(Object objOne, Object objTwo) {
            try {
                if (objOne instanceof ViewBindDataFolder) {
                    ViewBindDataFolder folderOne = (ViewBindDataFolder) objOne;
                    ViewBindDataFolder folderTwo = (ViewBindDataFolder) objTwo;

                    Integer contextualComparison = compareContextualFolder(folderOne.getFolderStructureRoot(),
                            folderTwo.getFolderStructureRoot());
                    if (contextualComparison != null)
                        return contextualComparison;
                    if (isASC) {
                        return compareCreatedDates(folderOne.getFolderStructureRoot().getDateCreated(),
                                folderTwo.getFolderStructureRoot().getDateCreated());
                    } else {
                        return compareCreatedDates(folderTwo.getFolderStructureRoot().getDateCreated(),
                                folderOne.getFolderStructureRoot().getDateCreated());
                    }
                } else {
                    FolderNode folderNodeOne = (FolderNode) objOne;
                    FolderNode folderNodeTwo = (FolderNode) objTwo;

                    Integer contextualComparison = compareContextualFolder(folderNodeOne, folderNodeTwo);
                    if (contextualComparison != null)
                        return contextualComparison;
                    if (isASC) {
                        return compareCreatedDates(folderNodeOne.getDateCreated(),
                                folderNodeTwo.getDateCreated());
                    } else {
                        return compareCreatedDates(folderNodeTwo.getDateCreated(),
                                folderNodeOne.getDateCreated());
                    }
                }
            } catch (Exception e) {
            }
            return 0;
        }
    }

    /**
     * Null dates compare equal to each other and after any non-null date.
     */
    private int compareCreatedDates(String dateOne, String dateTwo) {
        // Example: (null, "b") gives 1 and ("a", null) gives -1, so the dated item comes first
        // when this order is used ascending.
        if (dateOne == null || dateTwo == null)
            return dateOne == null ? (dateTwo == null ? 0 : 1) : -1;
        return dateOne.compareToIgnoreCase(dateTwo);
    }

    /**
     * Ascending only; after the reverse for descending order, undated documents end up at the
     * start of the list.
     */
    protected class DocumentSortByLastCreated implements Comparator {
        public int compare(Object objOne, Object objTwo) {
            if (objOne instanceof ViewBindDataDoc) {
                ViewBindDataDoc docOne = (ViewBindDataDoc) objOne;
                ViewBindDataDoc docTwo = (ViewBindDataDoc) objTwo;

                // Items without a created date sort after dated ones in ascending order.
                return compareCreatedDates(docOne.getCreatedDate(), docTwo.getCreatedDate());
            } else {
                DocNode docNodeOne = (DocNode) objOne;
                DocNode docNodeTwo = (DocNode) objTwo;
                return compareCreatedDates(docNodeOne.getCreatedDate(), docNodeTwo.getCreatedDate());
            }
        }
    }

    public SortType getSortType() {
        return mSortType;
    }

    public interface OnSortItemClickListener {
        void onSortItemClick(String title);
    }

    private OnSortItemClickListener mOnSortItemClickListener;

    public void setOnSortItemClickListener(OnSortItemClickListener onSortItemClickListener) {
        this.mOnSortItemClickListener = onSortItemClickListener;
    }

    /**
     * Pushes the same list objects back to the adapter and refreshes the whole list view.
     */
    private void changeAdapterData() {
        mAdapter.setData(folderList, contentList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Requires setSortData first. Documents are sorted ascending and then reversed for descending
     * order, while the folder comparators read isASC themselves. Folders are therefore never
     * reversed, and global folders stay on top. The done listener runs on every call.
     */
    public void sortWithSelectType() {
        switch (mSortType) {
            case Name:
                FolderSortByName folderSortByName = new FolderSortByName();
                DocumentSortByName documentSortByName = new DocumentSortByName();

                Collections.sort(folderList, folderSortByName);
                Collections.sort(contentList, documentSortByName);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                changeAdapterData();
                break;
            case LastModified:
                FolderSortByLastModified folderSortByLastModified = new FolderSortByLastModified();
                DocumentSortByLastModified documentSortByLastModified = new DocumentSortByLastModified();
                Collections.sort(folderList, folderSortByLastModified);
                Collections.sort(contentList, documentSortByLastModified);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                changeAdapterData();
                break;
            case LastCreated:
                FolderSortByLastCreated folderSortByLastCreated = new FolderSortByLastCreated();
                DocumentSortByLastCreated documentSortByLastCreated = new DocumentSortByLastCreated();
                Collections.sort(folderList, folderSortByLastCreated);
                Collections.sort(contentList, documentSortByLastCreated);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                changeAdapterData();
                break;
            default:
                break;
        }
        if (mSortDoneListener != null) {
            mSortDoneListener.run(mAdapter);
        }
    }

    private Runnable1<BaseContentListAdapter> mSortDoneListener;

    public void setSortDoneListener(Runnable1<BaseContentListAdapter> sortDoneListener) {
        this.mSortDoneListener = sortDoneListener;
    }

    /**
     * 显示排序弹窗
     */
    @SuppressWarnings("ResourceType")
    public void showSortWindow(Context context) {
        // The popup is built once and reused; later calls only refresh the arrow before showing
        // it.
        if (mSortPopup == null) {
            mSortPopup = new MenuOptionPopup<>(context);
            mSortPopup.setTitle(context.getString(R.string.content_sorting));
            MenuOptionPopup.NameProvider<Object> nameProvider = new MenuOptionPopup.NameProvider<Object>() {
                @Override
                public String getName(Object option) {
                    // Options are the entries of the map from getFilterLocation, so the shown
                    // label is the entry's value.
                    Map.Entry<SortType, String> entry = (Map.Entry)option;

                    return entry.getValue();
                }
            };

            mSortPopup.setOptions(nameProvider, getFilterLocation().entrySet().toArray());
            mSortPopup.setSelectedItemRightIcon(R.mipmap.sort_up);
            mSortPopup.setItemClickListener(new MenuOptionPopup.ItemClickListener() {
                @Override
                public void onOptionItemClick(int selectedItemIndex, Object option) {
                    Map.Entry<SortType, String> entry = (Map.Entry<SortType, String>) option;
                    SortType sortType = entry.getKey();
                    // Picking the sort that is already active while ascending switches to
                    // descending; any other pick sets ascending. Example: Name ascending, tap Name
                    // gives descending, tap Name again gives ascending, tap LastModified gives
                    // ascending.
                    isASC = !(mSortType == sortType && isASC);
                    mSortType = sortType;

                    if (mOnSortItemClickListener != null) {
                        mOnSortItemClickListener.onSortItemClick(entry.getValue());
                    }

                    // The click listener gets the chosen label first; the lists are sorted before
                    // the arrow icon is updated.
                    sortWithSelectType();
                    setSelectedItemRightIcon();
                }
            });
        } else
            setSelectedItemRightIcon();

        mSortPopup.showPopupWindow();
    }
}
