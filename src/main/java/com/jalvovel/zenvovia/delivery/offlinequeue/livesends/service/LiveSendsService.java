/*
 * Drains the repository's queue of offline live sends on one background worker. init binds the
 * singleton to an activity, a lifecycle owner and a user, runs a pass at once if the server is
 * reachable, and runs another whenever the network event reports that it is available. A pass
 * sends each queued item through an OfflineTask, deletes the item on success and emits its
 * delivery id on the liveSendEvent LiveData. The shared state map marks ids as editing or sending,
 * so a pass skips items being edited, and leaving edit mode starts a new pass. init must run
 * before any other instance method, since it creates the repository, LiveData and map.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service.task.OfflineTask;
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service.task.OfflineTaskFactory;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.livesend.RepoLiveSend;
import com.jalvovel.zenvovia.repository.livesend.entity.EntityLiveSendOffline;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import androidx.collection.ArrayMap;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sends the queued offline live sends on start and again each time the network
 * connectivity to the app server changes and the service is available.
 */

public class LiveSendsService implements LifecycleObserver {
    private static final String TAG = LiveSendsService.class.getName();

    /**
     * State codes stored in mStateList; an id absent from the map is in neither state.
     */
    private static final int EDITING = 1;
    private static final int SENDING = 2;

    private RepoLiveSend mRepo;
    private WeakReference<Activity> mContext;
    /**
     * Delivery id mapped to EDITING or SENDING; init wraps it with Collections.synchronizedMap, so
     * each single get, put or remove is atomic across the worker thread and other callers.
     */
    private Map<String, Integer> mStateList;
    private MutableLiveData<String> mLiveSendEvent;
    private UserContext mUserContext;

    /**
     * Non-null while a pass is scheduled or running, which makes work do nothing until the pass
     * clears it.
     */
    private io.reactivex.disposables.Disposable mWorker;
    private LifecycleOwner mOwner;

    /**
     * Holder class gives lazy, thread-safe creation of the one instance on the first call() or
     * init().
     */
    private static class SingletonHolder {
        private static final LiveSendsService INSTANCE = new LiveSendsService();
    }

    public static LiveSendsService call() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each call replaces the singleton's state, so a second init discards the previous repository,
     * LiveData and state map.
     */
    public static void init(Activity activity, LifecycleOwner owner, UserContext userContext) {
        LiveSendsService service = SingletonHolder.INSTANCE;
        service.mContext = new WeakReference<>(activity);
        service.mOwner = owner;
        service.mUserContext = userContext;
        service.mRepo = new RepoLiveSend(userContext.getCredential());
        service.mLiveSendEvent = new MutableLiveData<>();
        service.mStateList = Collections.synchronizedMap(new androidx.collection.ArrayMap<>());
        // Runs an immediate pass if the server is already available, before subscribing to later
        // changes.
        service.work(SeismicServiceMonitor.isServiceAvailable());

        // Each network change calls work with the new availability; a false value schedules
        // nothing.
        SeismicServiceMonitor.networkChangedEvent().observe(owner, service::work);
        // Registers the service for ON_DESTROY, so onDestroy stops the worker and removes the
        // LiveData observers.
        owner.getLifecycle().addObserver(service);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mContext = null;
        mRepo = null;
        disposeWorker();
        mLiveSendEvent.removeObservers(mOwner);
        mLiveSendEvent = null;
    }

    /** Stops the scheduled or running pass, so that a later work call can schedule a new one. */
    private synchronized void disposeWorker() {
        if (mWorker != null) mWorker.dispose();
        mWorker = null;
    }

    /**
     * Schedules at most one pass at a time on RxJava's single-thread scheduler. A call with the
     * server unavailable, or while mWorker is set, does nothing. Example: two network events
     * during one pass add no passes, but the pass clears mWorker when it ends, so the next event
     * starts a new one.
     */
    public void work(boolean isServerAvailable) {
        synchronized (this) {
            if (isServerAvailable && mWorker == null) {
                mWorker = io.reactivex.schedulers.Schedulers.single().scheduleDirect(this::sendOfflineItems);
            }
        }
    }

    //进入编辑模式
    public void toEditingState(String deliveryId) {
        SMLog.d(TAG, "toEditingState: " + deliveryId);
        mStateList.put(deliveryId, EDITING);
    }

    //退出编辑模式
    public void exitEditingState(String deliveryId) {
        SMLog.d(TAG, "exitEditingState: " + deliveryId);
        mStateList.remove(deliveryId);
        work(SeismicServiceMonitor.isServiceAvailable());
    }

    public boolean inEditingState(String deliveryId) {
        return inState(deliveryId, EDITING);
    }

    public boolean inSendingState(String deliveryId) {
        return inState(deliveryId, SENDING);
    }

    /**
     * Example: after toEditingState("a"), inState("a", SENDING) is false, and inState("b",
     * EDITING) is false because b is not in the map.
     */
    private boolean inState(String deliveryId, int state) {
        if (mStateList.containsKey(deliveryId)) {
            Integer runningState = mStateList.get(deliveryId);
            return runningState != null && runningState == state;
        } else {
            return false;
        }
    }

    public MutableLiveData<String> liveSendEvent() {
        return mLiveSendEvent;
    }


    /**
     * 消耗离线Live Sends
     */
    private void sendOfflineItems() {
        // Local copies keep the pass using the same repository and LiveData objects even if
        // onDestroy nulls the fields mid-pass.
        RepoLiveSend repo = mRepo;
        MutableLiveData<String> liveSendEvent = mLiveSendEvent;
        List<EntityLiveSendOffline> result = repo.getAllOffline();
        try {
            // A new task is built each pass, so the feature flag that chooses the send path is
            // read again every time.
            OfflineTask offlineTask = OfflineTaskFactory.createOfflineTask(mContext, mUserContext);
            for (EntityLiveSendOffline it : result) {
                // Stops between items once the thread is interrupted, which disposing the worker
                // from another thread can cause.
                if (Thread.currentThread().isInterrupted()) break;
                SMLog.d(TAG, "EntityLiveSendOffline: " + GSonUtils.toStr(it));
                String deliveryId = it.getDeliveryId();
                //发送条件不能是编辑状态
                if (inEditingState(deliveryId)) continue;
                //当前设置为正在发送状态
                mStateList.put(deliveryId, SENDING);
                //发送
                if (offlineTask.send(it)) {
                    // Only a successful send removes the item. A failed item stays in the
                    // repository, and its SENDING mark is cleared below, so the next pass retries
                    // it.
                    repo.delete(deliveryId);
                    // One setValue per id on the main thread: postValue keeps only the last pending.
                    MutableLiveData<String> event = liveSendEvent;
                    AndroidSchedulers.mainThread().scheduleDirect(() -> event.setValue(deliveryId));
                }
                //消耗完毕
                mStateList.remove(deliveryId);
            }
        } catch (Exception e) {
            // An exception ends the rest of the pass; items not yet reached stay queued for the
            // next pass.
            e.printStackTrace();
        }
        // Runs whether the pass finished or failed, so the next work call can schedule a fresh
        // pass.
        disposeWorker();
        SMLog.d(TAG, "work finish.");
    }

    /**
     * Deletes one queued item on the io scheduler, then posts its id to liveSendEvent on the main
     * thread. AutoDispose drops the result if mOwner's lifecycle ends first, and errors are only
     * printed.
     */
    public void deleteItem(String deliveryId) {
        ((ObservableSubscribeProxy) Observable.just(deliveryId)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new DeleteItemMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mOwner))))
                .subscribe(
                        (Consumer<String>) itemId -> postLiveSendEvent(deliveryId, itemId),
                        (Consumer<Throwable>) Throwable::printStackTrace
                );
    }

    /**
     * Rethrows any failure from deleteFromRepo as-is, without wrapping, so the error consumer in
     * deleteItem receives the original exception.
     */
    public String deleteItemUnchecked(String deliveryId) {
        try {
            deleteFromRepo(deliveryId);
            return deliveryId;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows the original exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String deleteFromRepo(String deliveryId) throws Exception{
        mRepo.delete(deliveryId);
        return deliveryId;
    }

    private void postLiveSendEvent(String deliveryId, String itemId) throws Exception {
        mLiveSendEvent.postValue(deliveryId);
    }
}
