package com.zenvovia.common.view.notification;

import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.news.EntityNewsInfo;
import com.jalvovel.zenvovia.repository.news.RepoNews;
import com.jalvovel.zenvovia.repository.notification.RepoNotification;
import com.zenvovia.common.app.SeismicApp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The unread counts behind the notification icons: unread announcements and unread notification
 * center items. The announcement screens push and decrease their count, the notification page
 * asks for the unread notifications to be fetched again.
 */
public class NotificationSource {

    private static final NotificationSource INSTANCE = new NotificationSource();

    private final BehaviorSubject<Integer> unreadAnnounce = BehaviorSubject.createDefault(0);
    private final BehaviorSubject<Integer> unreadNotification = BehaviorSubject.createDefault(0);

    public static NotificationSource call() {
        return INSTANCE;
    }

    /** Sum of both unread counts, emitted on every change. */
    public Observable<Integer> unreadCount() {
        return Observable.combineLatest(unreadAnnounce, unreadNotification, (a, n) -> a + n).distinctUntilChanged();
    }

    public void pushUnreadAnnounce(List<EntityNewsInfo> newsList) {
        int unread = 0;
        if (newsList != null) {
            for (EntityNewsInfo info : newsList) {
                if (!info.isViewed()) {
                    unread++;
                }
            }
        }
        unreadAnnounce.onNext(unread);
    }

    public void decreaseUnreadAnnounce() {
        unreadAnnounce.onNext(Math.max(0, unreadAnnounce.getValue() - 1));
    }

    /** Fetches the announcements of the current content profile and counts the unread ones. */
    public void pullUnreadAnnounce() {
        UserCredential credential = credential();
        String profileVersionId = new SaveSharedPreferences(AppContext.instance()).getProfileVersionId();
        if (credential == null || TextUtils.isEmpty(profileVersionId)) {
            return;
        }
        new RepoNews(credential).getAnnouncements(profileVersionId)
                .subscribeOn(Schedulers.io())
                .subscribe(this::pushUnreadAnnounce, Throwable::printStackTrace);
    }

    /** Fetches the number of unread notification center items. */
    public void pullUnreadNotification() {
        UserCredential credential = credential();
        if (credential == null) {
            return;
        }
        new RepoNotification(credential).getUserNotifications(1, "unread")
                .subscribeOn(Schedulers.io())
                .subscribe(notifications -> unreadNotification.onNext(
                        notifications.getMeta() == null ? 0 : (int) notifications.getMeta().getTotal()),
                        Throwable::printStackTrace);
    }

    private UserCredential credential() {
        return SeismicApp.instance().getUserContext() == null ? null : SeismicApp.instance().getUserContext().getCredential();
    }
}
