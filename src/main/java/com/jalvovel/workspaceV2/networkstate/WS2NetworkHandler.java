/*
 * Reacts to connectivity changes for a personal workspace fragment. The constructor observes the
 * network-changed event with the fragment as lifecycle owner. Each change is fanned out to a list
 * of NetworkSubscriber callbacks on the IO scheduler, and AutoDispose disposes that work with the
 * fragment's lifecycle. The single subscriber in the list sends a permissions request when the
 * device is connected and the fragment has no floating button yet.
 */
package com.jalvovel.workspaceV2.networkstate;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.workspaceV2.FragmentPersonalV2;
import com.jalvovel.workspaceV2.event.InitEvent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class WS2NetworkHandler {

    private final FragmentPersonalV2 mPersonalV2;

    public WS2NetworkHandler(FragmentPersonalV2 fragment) {
        mPersonalV2 = fragment;
        SeismicServiceMonitor.networkChangedEvent().observe(fragment, this::handleEvent);
    }

    /**
     * Sends InitEvent.GetPermissions with the tenant, the private space id and the workspace root
     * id. It is skipped when offline, when a floating button already exists, or when user info or
     * its root id is null. It runs on an IO thread, not the main thread.
     */
    private void requestPermissions(boolean isConnected) {
        if (isConnected) {
            if (mPersonalV2.getFloatingButton() == null) {
                UserContext uc = mPersonalV2.getUserContext();
                EntityClientUserInfo userInfo = uc.getUserInfo();
                if (userInfo != null && userInfo.getWorkspaceRootID() != null) {
                    mPersonalV2.sendEvent(
                            new InitEvent.GetPermissions(
                                    uc.getCredential().getTenant(),
                                    uc.getPrivateSpaces().getId(),
                                    userInfo.getWorkspaceRootID()
                            )
                    );
                }
            }
        }
    }

    private NetworkSubscriber handleActionMenu() {
        return this::requestPermissions;
    }

    private void handleEvent(boolean isConnected) {
        Observable
                .fromIterable(new ArrayList<NetworkSubscriber>() {
                    {
                        add(handleActionMenu());
                    }
                })
                .observeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mPersonalV2)))
                .subscribe(c -> c.change(isConnected));
    }
}
