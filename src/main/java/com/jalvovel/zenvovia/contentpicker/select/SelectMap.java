/*
 * A process-wide map of selected content, keyed by content version id, that publishes changes
 * through LiveData. put and remove update the map and post a SelectInfo to a per-item LiveData,
 * which observe creates on first request. put always posts the whole map to one aggregate
 * LiveData, and remove does so only when a key was actually removed. clear empties the map and the
 * per-item table, resets the confirm flag and drops the filter condition. The holder class creates
 * the single instance on first call.
 */
package com.jalvovel.zenvovia.contentpicker.select;

import androidx.lifecycle.MutableLiveData;

import com.jalvovel.zenvovia.contentpicker.content.ContentVo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class SelectMap extends HashMap<String, ContentVo<?>> {
    private MutableLiveData<Boolean> confirm = new MutableLiveData<>(false);
    /**
     * Starts as a separate empty map; after the first post it holds this instance itself, so
     * observers receive the live map.
     */
    private MutableLiveData<HashMap<String, ContentVo<?>>> selectedLiveData = new MutableLiveData<>(new HashMap<>());
    private HashMap<String, MutableLiveData<SelectInfo>> selectedMap = new HashMap<>();
    private FilterCondition filterCondition;

    public static SelectMap call() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void clear() {
        super.clear();
        // A new LiveData replaces the old one, so callers must fetch it again through getConfirm
        // after clear to observe later values.
        confirm = new MutableLiveData<>(false);
        selectedLiveData.postValue(this);
        // Item LiveData objects are dropped without a post; observe creates fresh ones, starting
        // unselected, on the next request.
        selectedMap.clear();
        if (filterCondition != null) {
            filterCondition = null;
        }
    }

    public MutableLiveData<Boolean> getConfirm() {
        return confirm;
    }

    public FilterCondition getFilterCondition() {
        return filterCondition;
    }

    public MutableLiveData<HashMap<String, ContentVo<?>>> getLiveData() {
        return selectedLiveData;
    }

    public MutableLiveData<SelectInfo> observe(String contentVersionId) {
        MutableLiveData<SelectInfo> selectLiveData = selectedMap.get(contentVersionId);
        // Created on first request with selected false and kept, so every caller asking for the
        // same id shares one LiveData.
        if (selectLiveData == null) {
            selectLiveData = new MutableLiveData<>(new SelectInfo(contentVersionId, false));
            selectedMap.put(contentVersionId, selectLiveData);
        }
        return selectLiveData;
    }

    public List<ContentVo<?>> selectList() {
        // Reads the LiveData's current value rather than this map; postValue applies on the main
        // thread later, so a call just after put or remove may still see the previous map.
        return Observable.fromIterable(selectedLiveData.getValue().entrySet())
                .map(Map.Entry::getValue)
                .collect((Callable<ArrayList<ContentVo<?>>>) ArrayList::new, List::add)
                .blockingGet();
    }

    public void setFilterCondition(FilterCondition filterCondition) {
        // A null argument is ignored and keeps the current condition; only clear resets it to
        // null.
        if (filterCondition != null) {
            this.filterCondition = filterCondition;
        }

    }

    @Override
    public ContentVo<?> put(String key, ContentVo<?> value) {
        ContentVo<?> old = super.put(key, value);
        selectedLiveData.postValue(this);
        // Item state is posted as selected even when the key was already present.
        observe(key).postValue(new SelectInfo(key, true));
        return old;
    }

    @Override
    public ContentVo<?> remove(Object key) {
        ContentVo<?> old = super.remove(key);
        // Aggregate observers are notified only when something was removed, but the unselected
        // item state below is posted in every case, creating its LiveData if needed.
        if (old != null) {
            selectedLiveData.postValue(this);
        }
        // The key is cast to String, so a non-String key throws ClassCastException here after the
        // removal.
        String contentVersionId = (String) key;
        observe(contentVersionId).postValue(new SelectInfo(contentVersionId, false));
        return old;
    }

    private static class SingletonHolder {
        private static final SelectMap INSTANCE = new SelectMap();
    }
}
