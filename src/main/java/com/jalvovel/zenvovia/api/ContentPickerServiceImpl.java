/*
 * Opens a content picker for one of two flows, live send or generating a live-send link, and
 * filters the picker's items by that flow's delivery option id. When the user selects content, it
 * is converted to request options and applied to the fragment while a loading indicator is shown.
 * Each flow's delivery option id is looked up lazily from the user's system delivery options and
 * cached in a field. The constructor subscribes to the logout event so that both cached ids are
 * cleared on logout and looked up again for the next user.
 */
package com.jalvovel.zenvovia.api;

import android.text.TextUtils;

import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.ContentPickerDialog;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.deliver.quickshare.api.ContentPickerService;
import com.jalvovel.zenvovia.deliver.quickshare.common.LiveSendContentFragment;
import com.jalvovel.zenvovia.livesend.LiveSendConverter;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;
import com.jalvovel.zenvovia.user.auth.login.LoginManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ContentPickerServiceImpl implements ContentPickerService {

    private String mLiveSendDeliveryId;
    private String mGenerateLiveSendLinkDeliveryId;

    public ContentPickerServiceImpl() {
        // observeForever needs no lifecycle owner, so this observer stays registered for as long
        // as the service exists.
        LoginManager.getLogoutEvent()
                .observeForever(
                        (logout) -> {
                            clearDeliveryIds(logout);
                        });
    }

    private void clearDeliveryIds(Boolean logout) {
        // Only a true logout clears the cache; a false value leaves both ids in place.
        if (logout) {
            mLiveSendDeliveryId = null;
            mGenerateLiveSendLinkDeliveryId = null;
        }
    }

    private void contentSelected(LiveSendContentFragment fragment, List<ContentVo<?>> content) {
        // The loading indicator appears on subscribe and doFinally dismisses it on success, error
        // or disposal. AutoDispose ends the subscription with the fragment's lifecycle, so a
        // fragment that has gone away never receives updateRequestOptions.
        LiveSendConverter.toOptions(content)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> LoadingProgress.showLoadingProgress(fragment.getActivity()))
                .doFinally(LoadingProgress::dismissLoadingProgress)
                .flatMap(fragment::updateRequestOptions)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment.getLifecycle())))
                .subscribe();
    }

    private boolean filterForGenerateLiveSendLink(UserContext userContext, ContentVo content) {
        return LiveSendConverter.showInList(content, generateLiveSendLinkDeliveryId(userContext));
    }

    private String findDeliveryOptionId(UserContext userContext, int type) {
        // Returns the id of the first option whose type matches. If none matches, blockingFirst
        // throws NoSuchElementException and nothing is cached.
        return Observable.fromIterable(userContext.getUserInfo().getSystemDeliveryOptions())
                .filter((r) -> r.getType() == type)
                .map(EntityClientSystemDeliveryOption::getDeliveryOptionId)
                .blockingFirst();
    }

    private void onGenerateLinkContentSelected(LiveSendContentFragment fragment, List content) {
        contentSelected(fragment, content);
    }

    private String generateLiveSendLinkDeliveryId(UserContext userContext) {
        // An empty cached id counts as missing, so it triggers a new lookup, just as null does.
        if (TextUtils.isEmpty(mGenerateLiveSendLinkDeliveryId)) {
            mGenerateLiveSendLinkDeliveryId =
                    findDeliveryOptionId(userContext, EntityClientSystemDeliveryOption.SendGenerateLiveSendLink);
        }

        return mGenerateLiveSendLinkDeliveryId;
    }

    private boolean filterForLiveSend(UserContext userContext, ContentVo content) {
        return LiveSendConverter.showInList(content, liveSendDeliveryId(userContext));
    }

    private void onLiveSendContentSelected(LiveSendContentFragment fragment, List content) {
        contentSelected(fragment, content);
    }

    @Override
    public String liveSendDeliveryId(UserContext userContext) {
        // The lookup runs on the calling thread, usually from the picker's filter. After the first
        // non-empty result, later calls return the cached id without a lookup.
        if (TextUtils.isEmpty(mLiveSendDeliveryId)) {
            mLiveSendDeliveryId = findDeliveryOptionId(userContext, EntityClientSystemDeliveryOption.SendToLiveSend);
        }

        return mLiveSendDeliveryId;
    }

    @Override
    public void openContentForGenerateLiveSendLink(LiveSendContentFragment fragment, UserContext userContext) {
        // Each call builds a new dialog. The filter resolves the delivery id on demand, and the
        // selection callback routes into the shared contentSelected pipeline.
        new ContentPickerDialog(fragment, userContext, (c) -> filterForGenerateLiveSendLink(userContext, c),
                (c) -> onGenerateLinkContentSelected(fragment, c)).show();
    }

    @Override
    public void openContentForLiveSend(LiveSendContentFragment fragment, UserContext userContext) {
        new ContentPickerDialog(fragment, userContext, (c) -> filterForLiveSend(userContext, c),
                (c) -> onLiveSendContentSelected(fragment, c)).show();
    }
}
