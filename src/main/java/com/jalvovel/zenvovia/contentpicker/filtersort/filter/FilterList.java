/*
 * Process-wide singleton list of filters, created lazily by the holder class, with live data that
 * carries the selected filters. clear also posts the now-empty list itself to that live data.
 */
package com.jalvovel.zenvovia.contentpicker.filtersort.filter;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class FilterList extends ArrayList<FilterVo> {

    private static class SingletonHolder {
        private static final FilterList INSTANCE = new FilterList();
    }

    public static FilterList call() {
        return SingletonHolder.INSTANCE;
    }

    private MutableLiveData<List<FilterVo>> selectedLive;

    @Override
    public void clear() {
        super.clear();
        selectedLive.postValue(this);
    }

    {
        // Starts with an empty list, so observers receive a value before anything is posted.
        selectedLive = new MutableLiveData<>(new ArrayList<>());
    }

    public MutableLiveData<List<FilterVo>> getSelectedLive() {
        return selectedLive;
    }

}
