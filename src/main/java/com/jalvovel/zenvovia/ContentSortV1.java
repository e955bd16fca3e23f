/*
 * Sorts a folder list and a document list held for a list adapter by the option the user picks in
 * a popup menu, then pushes both lists back to the adapter. Callers first hand over the adapter
 * and lists with setSortData, then call showSortWindow. Each menu pick updates the shared
 * mSortType and isASC fields and runs sortWithSelectType. The nested comparators read isASC
 * themselves: folder comparators apply the direction inside compare, while document lists are
 * sorted ascending and then reversed. After each sort the optional done listener receives the
 * adapter.
 */
package com.jalvovel.zenvovia;

import android.content.Context;

import com.zenvovia.common.model.DocNodeV1;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.FolderDocNodeV1;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.adapter.BaseContentListAdapterV1;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.Runnable1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContentSortV1 {

    /**
     * Receives the adapter after every sortWithSelectType run, whether the run came from the menu
     * or from a direct call.
     */
    private Runnable1<BaseContentListAdapterV1> mSortDoneListener;

    private OnSortItemClickListener mOnSortItemClickListener;

    private BaseContentListAdapterV1 mAdapter;
    /**
     * These hold the caller's own list objects unless a null was replaced, so sorting in place
     * reorders the caller's lists too.
     */
    private ArrayList<FolderDocNodeV1> folderList;
    private ArrayList<DocumentDocNodeV1> contentList;
    /**
     * True means ascending. The folder comparators read it during each compare, so it must be set
     * before a sort starts.
     */
    private boolean isASC = true;


    /**
     * Built on the first showSortWindow call and reused afterwards, so its option list is fixed by
     * that first call's partner flag.
     */
    private MenuOptionPopup<Object> mSortPopup;
    /**
     * Starts at Name ascending, which matches the sort_up icon set when the popup is created.
     */
    private SortType mSortType = SortType.Name;

    public void setOnSortItemClickListener(OnSortItemClickListener onSortItemClickListener) {
        this.mOnSortItemClickListener = onSortItemClickListener;
    }

    /**
     * Passes the same list objects back to the adapter, tells it which key was used, then triggers
     * a full redraw.
     */
    private void changeAdapterData(SortType sortType) {
        mAdapter.setData(folderList, contentList);
        mAdapter.setSortType(sortType);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the selected menu row with an up arrow for ascending or a down arrow for descending.
     * mSortPopup must already exist.
     */
    private void setSelectedItemRightIcon() {
        if (isASC) {
            mSortPopup.setSelectedItemRightIcon(com.jalvovel.zenvovia.zenvovia.R.mipmap.sort_up);
        } else {
            mSortPopup.setSelectedItemRightIcon(com.jalvovel.zenvovia.zenvovia.R.mipmap.sort_down);
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so the menu shows Name, Type, VersionCreated,
     * LastModified, PublishTime. When isPartner is true, VersionCreated is left out and four
     * options remain.
     */
    public LinkedHashMap<SortType, String> getFilterLocation(boolean isPartner) {
        LinkedHashMap<SortType, String> sortTypes = new LinkedHashMap<SortType, String>();
        sortTypes.put(SortType.Name, AppContext.instance().getString(com.jalvovel.zenvovia.zenvovia.R.string.sort_by_name));
        sortTypes.put(SortType.TYPE, AppContext.instance().getString(com.jalvovel.zenvovia.zenvovia.R.string.sort_by_type));
        if (!isPartner) {
            sortTypes.put(SortType.VersionCreated, AppContext.instance().getString(com.jalvovel.zenvovia.zenvovia.R.string.sort_by_version_created_type));
        }
        sortTypes.put(SortType.LastModified, AppContext.instance().getString(com.jalvovel.zenvovia.zenvovia.R.string.sort_by_last_modified));
        sortTypes.put(SortType.PublishTime, AppContext.instance().getString(com.jalvovel.zenvovia.zenvovia.R.string.sort_by_publish_time));
        return sortTypes;
    }

    public enum SortType {
        Name,
        LastModified,
        VersionCreated,
        TYPE,
        PublishTime
    }

    public SortType getSortType() {
        return mSortType;
    }

    /**
     * Null lists become new empty lists so the sorts never see null. The adapter is stored as
     * given and must be set before any sort, because changeAdapterData dereferences it.
     */
    public void setSortData(BaseContentListAdapterV1 adapter, ArrayList<FolderDocNodeV1> folderList, ArrayList<DocumentDocNodeV1> contentList) {
        mAdapter = adapter;
        this.folderList = folderList;
        if (this.folderList == null) {
            this.folderList = new ArrayList<>();
        }
        this.contentList = contentList;
        if (this.contentList == null) {
            this.contentList = new ArrayList<>();
        }
    }

    public void setSortDoneListener(Runnable1<BaseContentListAdapterV1> listener) {
        this.mSortDoneListener = listener;
    }

    /**
     * The first call builds the popup from getFilterLocation. Later calls only refresh the arrow
     * for the current direction, so a different isPartnerFilter has no effect after the first
     * call.
     */
    public void showSortWindow(Context context, boolean isPartnerFilter) {
        if (mSortPopup == null) {
            mSortPopup = new MenuOptionPopup<Object>(context);
            mSortPopup.setTitle(context.getString(com.jalvovel.zenvovia.zenvovia.R.string.content_sorting));
            mSortPopup.setOptions(new MenuOptionPopup.NameProvider<Object>() {
                @Override
                public String getName(Object object) {
                    // The options are the entries of the sort map, so each item is cast back to an
                    // entry and its label is shown.
                    Map.Entry<SortType, String> sortTypeWithName = (Map.Entry<SortType, String>) object;
                    return sortTypeWithName.getValue();
                }
            }, getFilterLocation(isPartnerFilter).entrySet().toArray());
            mSortPopup.setSelectedItemRightIcon(com.jalvovel.zenvovia.zenvovia.R.mipmap.sort_up);
            mSortPopup.setItemClickListener(new MenuOptionPopup.ItemClickListener() {
                @Override
                public void onOptionItemClick(int position, Object selectedOption) {
                    Map.Entry<SortType, String> sortTypeWithName = (Map.Entry<SortType, String>) selectedOption;
                    SortType sortType = sortTypeWithName.getKey();
                    // Picking a different key resets to ascending, and picking the current key
                    // again flips the direction. For example, from Name ascending, tapping Name
                    // gives descending, and then tapping LastModified gives ascending.
                    isASC = (mSortType != sortType) || !isASC;
                    mSortType = sortType;
                    if (mOnSortItemClickListener != null) {
                        // The listener gets the label before the sort runs, so it can update its
                        // view ahead of the adapter refresh.
                        mOnSortItemClickListener.onSortItemClick(sortTypeWithName.getValue());
                    }

                    sortWithSelectType();
                    setSelectedItemRightIcon();
                }
            });
        } else {
            setSelectedItemRightIcon();
        }
        mSortPopup.showPopupWindow();
    }

    /**
     * Both lists are sorted in place under the same key. Folder comparators apply the direction
     * themselves, so folderList is never reversed. Document comparators always compare ascending,
     * and contentList is reversed afterwards when isASC is false. Reversing folderList as well
     * would undo the folder direction.
     */
    public void sortWithSelectType() {
        switch (mSortType) {
            case Name:
                FolderSortByName compareFolderByName = new FolderSortByName();
                DocumentSortByName compareDocumentByName = new DocumentSortByName();
                Collections.sort(folderList, compareFolderByName);
                Collections.sort(contentList, compareDocumentByName);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                changeAdapterData(SortType.Name);
                break;
            case LastModified:
                FolderSortByLastModified cFolderByLastModified = new FolderSortByLastModified();
                DocumentSortByLastModified cDocByLastModified = new DocumentSortByLastModified();
                Collections.sort(folderList, cFolderByLastModified);
                Collections.sort(contentList, cDocByLastModified);
                // Reversal also moves null-dated documents, which the comparator puts first, to
                // the end of the list.
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                changeAdapterData(SortType.LastModified);
                break;
            case TYPE:
                FolderSortByType cFolderByType = new FolderSortByType();
                DocumentSortByType cDocumentType = new DocumentSortByType();
                Collections.sort(folderList, cFolderByType);
                Collections.sort(contentList, cDocumentType);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                changeAdapterData(SortType.TYPE);
                break;
            case PublishTime:
                FolderSortByPublishTime cFolderByPublishTime = new FolderSortByPublishTime();
                DocumentSortByPublishTime cDocByPublishTime = new DocumentSortByPublishTime();
                Collections.sort(folderList, cFolderByPublishTime);
                Collections.sort(contentList, cDocByPublishTime);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                changeAdapterData(SortType.PublishTime);
                break;
            case VersionCreated:
                FolderSortByVersionCreated cFolderByVersionCreated = new FolderSortByVersionCreated();
                DocumentSortByVersionCreated cDocByVersionCreated = new DocumentSortByVersionCreated();
                Collections.sort(folderList, cFolderByVersionCreated);
                Collections.sort(contentList, cDocByVersionCreated);
                if (!isASC) {
                    Collections.reverse(contentList);
                }
                changeAdapterData(SortType.VersionCreated);
                break;
        }
        if (mSortDoneListener != null) {
            mSortDoneListener.run(mAdapter);
        }
    }

    /**
     * Internal interface to click sort item in order to update view status
     */
    public interface OnSortItemClickListener {
        /**
         * Called with the display label of the chosen option, not the SortType.
         */
        public void onSortItemClick(String sortTypeName);
    }

    /**
     * These comparators are non-static inner classes so they can read isASC. Each checks only lhs
     * with instanceof and casts rhs unchecked, so each list must hold only its own node type.
     */
    protected class FolderSortByName implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            int ret = 0;
            if (lhs instanceof FolderDocNodeV1) {
                FolderDocNodeV1 o1 = (FolderDocNodeV1) lhs;
                FolderDocNodeV1 o2 = (FolderDocNodeV1) rhs;
                // A null name on either side makes the pair compare as equal. Collections.sort is
                // stable, so such pairs keep their existing relative order.
                if ((o1.getName() != null) && (o2.getName() != null)) {
                    if (isASC) {
                        ret = o1.getName().compareToIgnoreCase(o2.getName());
                    } else {
                        ret = o2.getName().compareToIgnoreCase(o1.getName());
                    }
                }
            }
            return ret;
        }
    }

    protected class DocumentSortByName implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            int ret = 0;
            if (lhs instanceof DocumentDocNodeV1) {
                DocumentDocNodeV1 o1 = (DocumentDocNodeV1) lhs;
                DocumentDocNodeV1 o2 = (DocumentDocNodeV1) rhs;
                if ((o1.getName() != null) && (o2.getName() != null)) {
                    // Always ascending and case-insensitive, so "apple" comes before "Banana".
                    // sortWithSelectType reverses the list for descending.
                    ret = o1.getName().compareToIgnoreCase(o2.getName());
                }
            }
            return ret;
        }
    }

    protected class FolderSortByLastModified implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            int ret = 0;
            if (lhs instanceof FolderDocNodeV1) {
                FolderDocNodeV1 o1 = (FolderDocNodeV1) lhs;
                FolderDocNodeV1 o2 = (FolderDocNodeV1) rhs;

                // Dates are compared as text, not parsed, so order follows the characters of the
                // strings. When only one side is null, the 0/1 difference puts the null first:
                // null against a date gives 0 - 1 = -1. This null rule ignores isASC.
                if ((o1.getLastModifiedDate() != null) && (o2.getLastModifiedDate() != null)) {
                    // Swapping the operands gives descending order without reversing the list.
                    if (isASC) {
                        ret = o1.getLastModifiedDate().compareToIgnoreCase(o2.getLastModifiedDate());
                    } else {
                        ret = o2.getLastModifiedDate().compareToIgnoreCase(o1.getLastModifiedDate());
                    }
                } else
                    ret = (o1.getLastModifiedDate() == null ? 0 : 1) - (o2.getLastModifiedDate() == null ? 0 : 1);
            }
            return ret;
        }
    }

    protected class DocumentSortByLastModified implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            int ret = 0;
            if (lhs instanceof DocumentDocNodeV1) {
                DocumentDocNodeV1 o1 = (DocumentDocNodeV1) lhs;
                DocumentDocNodeV1 o2 = (DocumentDocNodeV1) rhs;
                // Uses the same text comparison and null-first rule as the folder version. Since
                // descending comes from reversing the list, null-dated documents end up last in
                // that direction.
                if ((o1.getLastModifiedDate() != null) && (o2.getLastModifiedDate() != null)) {
                    ret = o1.getLastModifiedDate().compareToIgnoreCase(o2.getLastModifiedDate());
                } else
                    ret = (o1.getLastModifiedDate() == null ? 0 : 1) - (o2.getLastModifiedDate() == null ? 0 : 1);
            }
            return ret;
        }
    }

    protected class FolderSortByType implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Returns 1 whenever the left item is a folder and 0 otherwise, without reading rhs or
            // any field.
            int ret = 0;
            try {
                if (lhs instanceof FolderDocNodeV1) {
                    ret = 1;
                }
            } catch (Exception e) {
            }

            return ret;
        }
    }

    protected class DocumentSortByType implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            int ret = 0;
            if (lhs instanceof DocumentDocNodeV1) {
                DocumentDocNodeV1 o1 = (DocumentDocNodeV1) lhs;
                DocumentDocNodeV1 o2 = (DocumentDocNodeV1) rhs;

                // Compares the enum constant names as text, case-insensitively. A document with a
                // null type sorts ahead of one that has a type.
                if ((o1.getDocumentType() != null) && (o2.getDocumentType() != null)) {
                    ret = o1.getDocumentType().name().compareToIgnoreCase(o2.getDocumentType().name());
                } else
                    ret = (o1.getDocumentType() == null ? 0 : 1) - (o2.getDocumentType() == null ? 0 : 1);
            }

            return ret;
        }
    }

    protected class FolderSortByPublishTime implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            int ret = 0;

            // If rhs is not a FolderDocNodeV1, the cast throws, the exception is caught, and ret
            // stays 0, so the pair counts as equal.
            try {
                if (lhs instanceof FolderDocNodeV1) {
                    FolderDocNodeV1 o1 = (FolderDocNodeV1) lhs;
                    FolderDocNodeV1 o2 = (FolderDocNodeV1) rhs;
                    if ((o1.getPublishTime() != null) && (o2.getPublishTime() != null)) {
                        if (isASC) {
                            ret = o1.getPublishTime().compareToIgnoreCase(o2.getPublishTime());
                        } else {
                            ret = o2.getPublishTime().compareToIgnoreCase(o1.getPublishTime());
                        }
                    } else
                        ret = (o1.getPublishTime() == null ? 0 : 1) - (o2.getPublishTime() == null ? 0 : 1);
                }
            } catch (Exception e) {
            }

            return ret;
        }
    }

    protected class DocumentSortByPublishTime implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            int ret = 0;
            if (lhs instanceof DocumentDocNodeV1) {
                DocumentDocNodeV1 o1 = (DocumentDocNodeV1) lhs;
                DocumentDocNodeV1 o2 = (DocumentDocNodeV1) rhs;

                // Publish times are compared as text, ascending, with nulls first before any
                // reversal.
                if ((o1.getPublishTime() != null) && (o2.getPublishTime() != null)) {
                    ret = o1.getPublishTime().compareToIgnoreCase(o2.getPublishTime());
                } else
                    ret = (o1.getPublishTime() == null ? 0 : 1) - (o2.getPublishTime() == null ? 0 : 1);
            }

            return ret;
        }
    }

    protected class FolderSortByVersionCreated implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            int ret = 0;

            // Follows the same pattern as the publish-time folder comparator. Direction comes from
            // isASC here, nulls sort first in either direction, and any exception leaves the
            // result at 0.
            try {
                if (lhs instanceof FolderDocNodeV1) {
                    FolderDocNodeV1 o1 = (FolderDocNodeV1) lhs;
                    FolderDocNodeV1 o2 = (FolderDocNodeV1) rhs;
                    if ((o1.getVersionDateCreated() != null) && (o2.getVersionDateCreated() != null)) {
                        if (isASC) {
                            ret = o1.getVersionDateCreated().compareToIgnoreCase(o2.getVersionDateCreated());
                        } else {
                            ret = o2.getVersionDateCreated().compareToIgnoreCase(o1.getVersionDateCreated());
                        }
                    } else
                        ret = (o1.getVersionDateCreated() == null ? 0 : 1) - (o2.getVersionDateCreated() == null ? 0 : 1);
                }
            } catch (Exception e) {
            }

            return ret;
        }
    }

    protected class DocumentSortByVersionCreated implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            int ret = 0;
            if (lhs instanceof DocumentDocNodeV1) {
                DocumentDocNodeV1 o1 = (DocumentDocNodeV1) lhs;
                DocumentDocNodeV1 o2 = (DocumentDocNodeV1) rhs;

                // Ascending by version-created text with nulls first. Descending order comes from
                // the list reversal in sortWithSelectType.
                if ((o1.getVersionDateCreated() != null) && (o2.getVersionDateCreated() != null)) {
                    ret = o1.getVersionDateCreated().compareToIgnoreCase(o2.getVersionDateCreated());
                } else
                    ret = (o1.getVersionDateCreated() == null ? 0 : 1) - (o2.getVersionDateCreated() == null ? 0 : 1);
            }

            return ret;
        }
    }
}
