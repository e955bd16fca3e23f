/*
 * Queues event batches and posts them to the central event API one at a time on an IO-bound
 * background task. A copy of each pending batch is kept in a key-value database table until the
 * server confirms it. schedulePostCentralEvents() merges a new batch into a queued one or enqueues
 * it. It then either starts the poster or, if the service is unavailable, registers a receiver
 * that restarts the poster once the service returns. resumeWaitingEventsPost() reloads stored JSON
 * strings, and the poster sends these before any queued batch. A stored row is deleted only after
 * the server confirms the post.
 */
package com.jalvovel.zenvovia.business.centralevents;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.NotEmptyAutoAsyncCaller;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.NamedDB;
import com.jalvovel.zenvovia.repository.ObjKeyValueDBTable;
import com.jalvovel.zenvovia.repository.UserDBHelper;
import com.jalvovel.zenvovia.repository.centralevents.CentralEventV1Api;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class CentralEventsPoster {
    /**
     * Static, so it is built only once. It also serves as the lock around registering and
     * unregistering the receiver.
     */
    private static IntentFilter networkMonitorFiler;

    private static CentralEventsPoster sharedInstance = new CentralEventsPoster();
    private CentralEventV1Api eventV1Api;
    private static final String TAG = StringUtils.calcTAG(CentralEventsPoster.class);
    /**
     * Live batches that are not yet confirmed. Each one is also saved to the database under its
     * ID.
     */
    private Queue<CentralEvents> eventsListWaitingForNetwork = new LinkedBlockingQueue<>();
    /**
     * JSON strings loaded from the database, keyed by batch ID. These are drained before the live
     * queue.
     */
    private Map<String, String> eventsJsonStrListToBePost = new HashMap<>();
    public static final String WAITING_CENTRAL_EVENTS_LIST_OBJID = "com.jalvovel.zenvovia.WaitingCentralEventsList";
    private boolean isMonitoringNetworkStatus = false;
    private BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only when the monitor reports the service as available. The poster is then
            // triggered after 100 ms on the UI thread.
            if (SeismicServiceMonitor.isServiceAvailable()){
                RunInUIThread.delayRun(100, new Runnable() {
                    @Override
                    public void run() {
                        eventsPoster.runIfNotEmpty();
                    }
                });
            }
        }
    };

    public static CentralEventsPoster instance(){
        return sharedInstance;
    }

    /**
     * Private, so callers reach the poster through instance(). The filter listens for the
     * service-availability broadcast.
     */
    private  CentralEventsPoster() {
        if (networkMonitorFiler == null) {
            IntentFilter f = new IntentFilter();
            f.addAction("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED");
            networkMonitorFiler = f;
        }
        eventV1Api = new CentralEventV1Api();
    }

    /**
     * Deletes the stored row only when processing was confirmed, and passes the flag on unchanged.
     */
    private Boolean removeSavedEventsIfConfirmed(String eventsJSONStr, Boolean isProcessed) throws Exception {
        if (isProcessed) {
            removeSavedEvents(eventsJSONStr);
        }
        return isProcessed;
    }

    private String eventsToJsonStr(CentralEvents eventsModel) {
        // convert eventsModel into a json object, then reorganize it in the required order
        // required order: context data first -> EventData
        // inside EventData: __type -> common fields -> extra fields
        JsonObject eventsJsonObj = new Gson().toJsonTree(eventsModel).getAsJsonObject();

        // remove EventData field after first global conversion to make sure it is at the end
        JsonArray array = eventsJsonObj.remove(CentralEvents.eventDataFieldName).getAsJsonArray();
        // add empty EventData
        JsonArray eventDataJsonArray = new JsonArray();
        // Gson's JsonObject keeps insertion order, so re-adding the array places EventData after
        // every context field.
        eventsJsonObj.add(CentralEvents.eventDataFieldName, eventDataJsonArray);
        // For example, {"product":..,"__type":"X","latitude":..} becomes
        // {"__type":"X","product":..,"latitude":..}. Gson omits null fields by default, so
        // properties that were never set stay absent.
        for (JsonElement eventJsonElement : array) {
            JsonObject eventJsonModel = eventJsonElement.getAsJsonObject();
            JsonObject reconstructResultJson = new JsonObject();
            eventDataJsonArray.add(reconstructResultJson);
            JsonElement typeElement = eventJsonModel.remove(CentralEvent.typeFieldName);
            reconstructResultJson.add(CentralEvent.typeFieldName, typeElement);

            // common+extra fileds
            for (Map.Entry<String,JsonElement> e :eventJsonModel.entrySet()) {
                reconstructResultJson.add(e.getKey(), e.getValue());
            }
        }
        return eventsJsonObj.toString();
    }

    /**
     * Returns without loading anything when no database helper is available. Every pair stored
     * under WAITING_CENTRAL_EVENTS_LIST_OBJID is copied into the map, keyed by batch ID, and
     * replaces any entry already there with the same key.
     */
    private void loadWaitingList() {
        UserDBHelper helper = NamedDB.dbHelper();
        if (helper == null) {
            return;
        }
        ObjKeyValueDBTable tb = new ObjKeyValueDBTable(helper.getWritableDatabase());
        Gson gson = new Gson();
        tb.getKeyValues(WAITING_CENTRAL_EVENTS_LIST_OBJID, new ObjKeyValueDBTable.IKVReceiver() {
            @Override
            public void onKeyValue(String objID, String valKey, Object obj, String valType, boolean endOfKeyValuePairs) {
                synchronized (eventsJsonStrListToBePost) {
                    // The cast relies on saveCentralEvents storing each value with value type
                    // String.
                    eventsJsonStrListToBePost.put(valKey, (String)obj);
                }
            }
        });
    }

    /**
     * Tries the queued batches in queue order and merges into the first one that accepts. The
     * enlarged batch is saved again under its own ID, replacing its old row. If no batch accepts,
     * srcEv is saved and appended to the queue. After a successful merge srcEv is empty and is not
     * stored.
     */
    private void mergeEventsIntoWaitingList(CentralEvents srcEv) {
        synchronized (eventsListWaitingForNetwork) {
            boolean hasMergedEvents = false;
            for (CentralEvents list : eventsListWaitingForNetwork) {
                boolean mergeSuccess = list.tryMerge(srcEv);
                if (mergeSuccess) {
                    hasMergedEvents = true;
                    saveCentralEvents(list);
                    break;
                }
            }

            if (!hasMergedEvents) {
                saveCentralEvents(srcEv);
                eventsListWaitingForNetwork.add(srcEv);
            }
        }
    }

    private void removeSavedEvents(String ID) {
        UserDBHelper helper = NamedDB.dbHelper();
        if (helper == null) {
            return;
        }
        ObjKeyValueDBTable tb = new ObjKeyValueDBTable(helper.getWritableDatabase());
        tb.removeKV(WAITING_CENTRAL_EVENTS_LIST_OBJID, ID);
    }

    /**
     * Writes or replaces one row: the object ID constant, the batch ID as key, and the reordered
     * JSON as value. Nothing is written when there is no database helper.
     */
    private void saveCentralEvents(CentralEvents events) {
        UserDBHelper helper = NamedDB.dbHelper();
        if (helper == null) {
            return;
        }
        ObjKeyValueDBTable tb = new ObjKeyValueDBTable(helper.getWritableDatabase());

        ContentValues values = new ContentValues();

        String jsonStr = eventsToJsonStr(events);

        values.put("obj_id", WAITING_CENTRAL_EVENTS_LIST_OBJID);
        values.put("key", events.getID());
        values.put("value", jsonStr);
        values.put("value_type", ObjKeyValueDBTable.ValType.String.name());

        tb.replaceKV(values);
    }

    private boolean syncPostEventsImmediately(CentralEvents events) {
        String eventsJSONStr = eventsToJsonStr(events);
        String eventsID = events.getID();
        return syncPostEventsImmediately(eventsID, eventsJSONStr);
    }

    /**
     * Blocks the calling thread until the post finishes. The post counts as processed only when
     * the response is a non-empty JSON array, and only then is the stored row removed. Any error,
     * including one thrown by the removal, yields false, and blockingSingle(false) also returns
     * false if no item arrives.
     */
    private boolean syncPostEventsImmediately(String eventsID, String eventsJSONStr) {
        Observable<JsonElement> postResultObservable = eventV1Api.centralEvent(eventsJSONStr);
        return postResultObservable
                .doOnSubscribe(disposable -> SMLog.d(TAG, "event json: %s", eventsJSONStr))
                .map(new Function<JsonElement, Boolean>() {
                    @Override
                    public Boolean apply(JsonElement s) throws Exception {
                        SMLog.d(TAG, "postCentralEvents %s success. Event IDs: %s", eventsID, s.toString());
                        return s.isJsonArray() && s.getAsJsonArray().size() > 0;
                    }
                })
                .map(isProcessed -> removeSavedEventsSafely(eventsID, isProcessed))
                .onErrorReturnItem(false)
                // Observable的blockingXXX物理阻塞当前线程，直到拿到最终结果， 相当于同步阻塞
                .blockingSingle(false);
    }

    private void unmonitorNetworkStatus() {
        // Locking on the static filter keeps register and unregister from interleaving, and the
        // flag stops either one from running twice in a row.
        synchronized (networkMonitorFiler) {
            if (!isMonitoringNetworkStatus) return;
            AppContext.instance().unregisterReceiver(networkStatusReceiver);
            isMonitoringNetworkStatus = false;
        }
    }

    private void monitorNetworkStatus() {
        synchronized (networkMonitorFiler) {
            if (isMonitoringNetworkStatus) return;
            AppContext.instance().registerReceiver(networkStatusReceiver, networkMonitorFiler);
            isMonitoringNetworkStatus = true;
        }
    }

    /**
     * Loads the stored JSON before deciding what to do, so rows from earlier sessions are sent
     * ahead of the live queue.
     */
    public void resumeWaitingEventsPost() {
        loadWaitingList();

        if (SeismicServiceMonitor.isServiceAvailable()) {
            eventsPoster.runIfNotEmpty();
        } else {
            monitorNetworkStatus();
        }
    }

    public void schedulePostCentralEvents(CentralEvents eventsModel) {
        mergeEventsIntoWaitingList(eventsModel);

        if (SeismicServiceMonitor.isServiceAvailable()) {
            eventsPoster.runIfNotEmpty();
        } else {
            monitorNetworkStatus();
        }
    }

    /**
     * Tasks run on AsyncTool's IO-bound pool. consumeNextTask() handles one batch per call, and
     * isEmpty() reports whether anything is still pending.
     */
    private NotEmptyAutoAsyncCaller eventsPoster = new NotEmptyAutoAsyncCaller() {
        @Override
        protected void asyncStartHandler(Runnable runnable) {
            AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, runnable);
        }

        @Override
        protected void consumeNextTask() {
            String eventsID = null;
            String eventsJSONStr = null;
            boolean hasSaved;
            // Takes whichever entry the HashMap yields first, so there is no set order. The lock
            // is released before the network call so other threads are not held up during the
            // post.
            synchronized (eventsJsonStrListToBePost) {
                hasSaved = !eventsJsonStrListToBePost.isEmpty();
                if (hasSaved) {
                    Map.Entry<String, String> entry = eventsJsonStrListToBePost.entrySet().iterator().next();
                    eventsID = entry.getKey();
                    eventsJSONStr = entry.getValue();
                }
            }
            if (hasSaved) {
                boolean isProcessed = syncPostEventsImmediately(eventsID, eventsJSONStr);
                // On failure the entry stays in the map and is retried on a later run.
                if (isProcessed) {
                    synchronized (eventsJsonStrListToBePost) {
                        eventsJsonStrListToBePost.remove(eventsID);
                    }
                }
            } else {
                CentralEvents events;
                synchronized (eventsListWaitingForNetwork) {
                    events = eventsListWaitingForNetwork.poll();
                }
                if (events==null) {
                    return;
                }

                // A failed batch goes back to the tail of the queue, behind any newer batches, and
                // its saved row is kept.
                boolean isProcessed = syncPostEventsImmediately(events);
                if (!isProcessed) {
                    synchronized (eventsListWaitingForNetwork) {
                        eventsListWaitingForNetwork.add(events);
                    }
                }
            }
        }

        @Override
        protected boolean isEmpty() {
            synchronized (eventsJsonStrListToBePost) {
                if (!eventsJsonStrListToBePost.isEmpty()) return false;
            }
            synchronized (eventsListWaitingForNetwork) {
                boolean isEmpty = eventsListWaitingForNetwork.isEmpty();
                if (isEmpty) {
                    unmonitorNetworkStatus();
                }
                return isEmpty;
            }
        }
    };

    /**
     * Empties the queue and saves each batch to the database so resumeWaitingEventsPost() can send
     * it later. Saving happens outside the lock. The map of loaded JSON is left unchanged.
     */
    public void stopAndReset() {
        ArrayList<CentralEvents> moveList = new ArrayList<>(eventsListWaitingForNetwork.size() + 2);
        synchronized (eventsListWaitingForNetwork) {
            moveList.addAll(eventsListWaitingForNetwork);
            eventsListWaitingForNetwork.clear();
        }
        for (CentralEvents e : moveList) {
            saveCentralEvents(e);
        }
    }

    /**
     * Rethrows the checked exception from the removal as unchecked, so the lambda in the RxJava
     * chain can call this without a try/catch and the failure reaches onErrorReturnItem(false).
     */
    public Boolean removeSavedEventsSafely(String eventsId, Boolean isProcessed) {
        try {
            return removeSavedEventsIfConfirmed(eventsId, isProcessed);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows the given throwable unchanged, without wrapping checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
