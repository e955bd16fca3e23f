/*
 * Opens a quick-share flow when the "onQuickShare" native method is called. The call is moved to
 * the main thread, and the user's system delivery options are loaded into a list and cached in an
 * AsyncSubject. The list is shown in a QuickSharePanel, and picking an option opens the live-send
 * or sharable-link panel with a new session id. A successful load is replayed on later calls,
 * while a failed load is retried.
 */
package com.jalvovel.docshow.page.js.command;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.quickshare.QuickSharePanel;
import com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.LiveSendPanel;
import com.jalvovel.zenvovia.deliver.quickshare.sharablelink.SharableLinkPanel;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.AsyncSubject;

import java.util.ArrayList;
import java.util.UUID;

public class OnQuickShare implements Command {
    /**
     * Holds the loaded option list; not final because publishError swaps in a new subject after a
     * failure.
     */
    private AsyncSubject<ArrayList<DeliveryOption>> mSubject = AsyncSubject.create();
    private final FragmentManager mFragmentManager;
    private final UserContext mUserContext;
    private final LifecycleOwner mOwner;

    public static final String NAME = "onQuickShare";

    @Override
    public String getCommand() {
        return NAME;
    }

    public OnQuickShare(FragmentManager fragmentManager, UserContext userContext, LifecycleOwner owner) {
        this.mFragmentManager = fragmentManager;
        this.mUserContext = userContext;
        this.mOwner = owner;
    }

    /**
     * Posting to the main thread keeps all fragment transactions on the UI thread, whatever thread
     * the native call comes in on.
     */
    private void scheduleQuickShare(String params, String callBackName) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> showQuickShare());
    }

    private void publishOptions(ArrayList<DeliveryOption> options) throws Exception {
        mSubject.onNext(options);
        // An AsyncSubject emits only when it completes, so the list reaches observers and is
        // replayed to later subscribers only after this call.
        mSubject.onComplete();
    }

    private void publishError(Throwable error) throws Exception {
        error.printStackTrace();
        mSubject.onError(error);
        // A fresh subject lets the next request reload instead of replaying the stored error.
        mSubject = AsyncSubject.create();
    }

    private void onOptionSelected(DeliveryOption option) {
        showDeliveryPanel(option, mFragmentManager);
    }

    private void showQuickSharePanel(ArrayList<DeliveryOption> options) throws Exception {
        QuickSharePanel panel = QuickSharePanel.newInstance(options);
        panel.setQuickShareInterface(option -> onOptionSelected(option));
        panel.show(mFragmentManager, "quick_share");
    }

    private Observable<ArrayList<DeliveryOption>> quickShareOptions() {
        // The existing subject is reused while a load has observers or after it has completed, so
        // the options are not fetched twice.
        if (mSubject.hasObservers() || mSubject.hasComplete()) {
            return mSubject;
        } else {
            // The current subject is kept here because publishError may replace mSubject before
            // this method returns; the caller must get the subject that receives the result.
            AsyncSubject<ArrayList<DeliveryOption>> subject = mSubject;
            Observable.fromIterable(mUserContext.getUserInfo().getSystemDeliveryOptions())
                    .filter(clientSysDelOption -> {
                        // Live-send is always kept; link generation is kept only while the service
                        // is reported available; any other type is dropped.
                        if (clientSysDelOption.getType() == EntityClientSystemDeliveryOption.SendToLiveSend) {
                            return true;
                        } else if (clientSysDelOption.getType() != EntityClientSystemDeliveryOption.SendGenerateLiveSendLink) {
                            return false;
                        }

                        return SeismicServiceMonitor.isServiceAvailable();
                    })
                    .map(ModelConverter::convert)
                    .sorted((o1, o2) -> Integer.compare(o1.getType(), o2.getType()))
                    .collectInto(new ArrayList<DeliveryOption>(), ArrayList::add)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mOwner)))
                    .subscribe(options -> publishOptions(options),
                            (Consumer<Throwable>) error -> publishError(error));
            return subject;
        }
    }

    private void showDeliveryPanel(DeliveryOption option, FragmentManager fragmentManager) {
        // Every panel opened gets its own random session id.
        String sessionId = UUID.randomUUID().toString();
        if (option.getType() == DeliveryOption.SendToLiveSend) {
            LiveSendPanel livePanel = LiveSendPanel.newInstance(sessionId, new ArrayList<>(), null, null, null, null);
            livePanel.setDeliveryOption(option);
            livePanel.show(fragmentManager, "quick_share_live_send");
        } else if (option.getType() == DeliveryOption.SendGenerateLiveSendLink){
            SharableLinkPanel panel = SharableLinkPanel.newInstance(sessionId,new ArrayList<>(), null, null,null,null);
            panel.setDeliveryOption(option);
            panel.show(fragmentManager, "quick_share_sharable_link");
        }

    }

    private void showQuickShare() {
        quickShareOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mOwner)))
                .subscribe(options -> showQuickSharePanel(options),
                        (Consumer<Throwable>) error -> error.printStackTrace());
    }

    @Override
    public NativeMethod getMethod() {
        // Both arguments are passed through to scheduleQuickShare.
        return (String params, String callBackName) -> scheduleQuickShare(params, callBackName);
    }
}
