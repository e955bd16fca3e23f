package com.jalvovel.zenvovia.ui;

import android.app.Activity;

import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.AppContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the current sort type and direction for a content list and shows them in a MenuOptionPopup
 * that is created lazily. The popup lists the three sort types in a fixed order, with labels taken
 * from string resources. Clicking an entry updates the type and direction, notifies the listener,
 * and swaps the arrow icon on the selected item. The popup is built once per instance with the
 * first activity passed to showSortWindow, and later calls reuse it.
 */
public class ContentSortView {

    private MenuOptionPopup<Object> mSortPopup;
    /**
     * These defaults are always overwritten by the constructor.
     */
    private boolean isASC = true;
    private SortType mSortType = SortType.Name;
    private OnSortItemClickListener mOnSortItemClickListener;

    /**
     * curSortType sets the type the view starts with.
     */
    public ContentSortView(SortType curSortType, boolean isASC, OnSortItemClickListener listener) {
        mOnSortItemClickListener = listener;
        mSortType = curSortType;
        this.isASC = isASC;
    }

    public enum SortType {Name, LastModified, LastCreated}


    public SortType getSortType() {
        return mSortType;
    }

    public boolean isASC() {
        return isASC;
    }

    public void setOnSortItemClickListener(OnSortItemClickListener listener) {
        mOnSortItemClickListener = listener;
    }

    public interface OnSortItemClickListener {
        public void onSortItemClick(SortType sortType, boolean isASC);
    }

    /**
     * A LinkedHashMap keeps insertion order, so the popup rows always appear as Name,
     * LastModified, LastCreated.
     */
    private LinkedHashMap<SortType, String> getFilterLocation() {
        LinkedHashMap<SortType, String> skinMap = new LinkedHashMap<>();
        skinMap.put(SortType.Name, AppContext.instance().getString(R.string.sort_by_name));
        skinMap.put(SortType.LastModified, AppContext.instance().getString(R.string.sort_by_last_modified));
        skinMap.put(SortType.LastCreated, AppContext.instance().getString(R.string.sort_by_last_created));
        return skinMap;
    }

    private void onSortTypeClicked() {
        if (mOnSortItemClickListener != null) {
            mOnSortItemClickListener.onSortItemClick(mSortType, isASC);
        }
    }

    public void showSortWindow(Activity activity) {
        if (mSortPopup == null) {
            mSortPopup = new MenuOptionPopup<Object>(activity);
            mSortPopup.setTitle(activity.getString(R.string.content_sorting));
            mSortPopup.setOptions(new MenuOptionPopup.NameProvider<Object>() {
                @Override
                public String getName(Object item) {
                    // Items are the Map.Entry objects from getFilterLocation's entrySet array, so
                    // this cast matches what setOptions received.
                    Map.Entry<SortType, String> entry = (Map.Entry<SortType, String>) item;
                    return entry.getValue();
                }
            }, getFilterLocation().entrySet().toArray());

            // On the first build the icon is set to sort_up, and the else branch below re-syncs it
            // from isASC when the popup is reused.
            mSortPopup.setSelectedItemRightIcon(R.mipmap.sort_up);

            mSortPopup.setItemClickListener(new MenuOptionPopup.ItemClickListener() {
                @Override
                public void onOptionItemClick(int position, Object item) {
                    Map.Entry<SortType, String> entry = (Map.Entry<SortType, String>) item;
                    SortType tab_selected = entry.getKey();
                    // Selecting a new sort type starts ascending; re-selecting the current one toggles the order
                    isASC = (mSortType != tab_selected) || !isASC ? true : false;
                    // Example: with Name ascending, tapping Name gives descending, tapping Name
                    // again gives ascending, and tapping LastModified gives ascending. mSortType
                    // is assigned only after isASC is computed, because that computation compares
                    // against the previous type.
                    mSortType = tab_selected;
                    onSortTypeClicked();

                    setSelectedItemRightIcon();
                }
            });
        } else {
            setSelectedItemRightIcon();
        }

        mSortPopup.showPopupWindow();
    }

    /**
     * Calls setSelectedItemRightIcon on mSortPopup, so the popup must already exist, which
     * showSortWindow ensures.
     */
    private void setSelectedItemRightIcon() {
        if (isASC) {
            mSortPopup.setSelectedItemRightIcon(R.mipmap.sort_up);
        } else {
            mSortPopup.setSelectedItemRightIcon(R.mipmap.sort_down);
        }
    }
}
