/*
 * Keeps one shared observer that, after init, fetches the tenant's service address whenever the
 * network-change event reports an active connection, and republishes each result through a
 * LiveData. init must be called first: until then sdsEvent returns null and no fetch is wired up.
 * Network events reach work, which asks the repo for the tenant's services, switches to the main
 * thread and hands each address to postSdsEvent, which sets it on the LiveData. Fetches are tied
 * to the owner's lifecycle, and errors are only printed, so a failed fetch posts nothing.
 */
package com.jalvovel.zenvovia.common.sds;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.microservice.sds.EntityServiceAddress;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * sds观察者
 */
public class SdsObserver implements LifecycleObserver {

    // 租户
    private String mTenant;
    // 当前owner
    private LifecycleOwner mOwner;
    // 事件bus
    private MutableLiveData<EntityServiceAddress> mSdsEvent;
    // repo
    private RepoSds mRepo;
    // 单例实现
    private static class SingletonHolder {
        /**
         * Built on first access to the holder class, so the JVM's class initialization gives one
         * instance without explicit locking.
         */
        private static final SdsObserver INSTANCE = new SdsObserver();
    }

    public static SdsObserver call() {
        return SingletonHolder.INSTANCE;
    }

    // 初始化
    public static void init(String tenant, LifecycleOwner owner) {
        // Calling init again replaces the repo and the LiveData and registers work once more, so
        // observers of the previous sdsEvent stop receiving addresses.
        SdsObserver instance = SingletonHolder.INSTANCE;
        instance.mTenant = tenant;
        instance.mOwner = owner;
        instance.mRepo = new RepoSds();
        instance.mSdsEvent = new MutableLiveData<>();
        // LiveData delivers only while the owner is at least started and drops this registration
        // when the owner is destroyed.
        SeismicServiceMonitor.networkChangedEvent().observe(owner, instance::work);
        owner.getLifecycle().addObserver(instance);
    }

    // 单例构造
    private SdsObserver() {
        ;
    }

    /**
     * 开始工作
     */
    private void work(boolean isActive) {
        // An inactive network means no request is made and the last address stays on the LiveData.
        if (!isActive) {
            return;
        }
        // The main-thread hop is required because LiveData.setValue must run on the main thread;
        // AutoDispose ends the request at the owner's matching lifecycle event.
        this.mRepo.tenantService(this.mTenant)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mOwner)))
                .subscribe(this::postSdsEvent, Throwable::printStackTrace);
    }

    // 结果
    private void postSdsEvent(EntityServiceAddress addr) throws Exception {
        // setValue notifies active observers at once, even when the address equals the previous
        // one.
        this.mSdsEvent.setValue(addr);
    }

    /**
     * 事件监听
     */
    public MutableLiveData<EntityServiceAddress> sdsEvent() {
        return this.mSdsEvent;
    }
}
