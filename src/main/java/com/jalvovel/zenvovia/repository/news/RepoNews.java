/*
 * An announcement repository that combines the server list with viewed state stored on the device
 * for each user. getAnnouncements fetches from NewsApi and flags items already stored as viewed.
 * getAnnouncementsCache emits only the stored viewed rows, and saveViewedNews writes one item.
 * Each database access opens the user's database by the credential's user id inside the stream
 * when it runs, not when the method is called.
 */
package com.jalvovel.zenvovia.repository.news;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class RepoNews extends BaseRepository {

    private final NewsApi newsApi;
    private final UserCredential credential;

    public RepoNews(UserCredential credential) {
        this.credential = credential;
        this.newsApi = new NewsApi(credential);
    }

    public Observable<ArrayList<EntityNewsInfo>> getAnnouncements(String contentProfileId) {
        return newsApi.getAnnouncements(contentProfileId).map(new Function<ArrayList<EntityNewsInfo>, ArrayList<EntityNewsInfo>>() {
            @Override
            public ArrayList<EntityNewsInfo> apply(ArrayList<EntityNewsInfo> entityNewsInfos) throws Exception {
                // Runs once per emitted list, on the thread that delivers the network result, so
                // the database read happens there too.
                EntityNewsInfo[] newsInfo = UserDBManager.getUserDB(credential.getUserId()).newsDao().getAllViewedNews();

                // mark fetched announcements that were already viewed on this device
                int count = newsInfo.length;
                // A set of stored ids gives constant-time lookups. For example, stored ids {a, b}
                // flag fetched a and b, while a fetched c keeps the flag it was parsed with.
                HashSet<String> localViewedIDs = new HashSet<>();
                for (int i = 0; i < count; i++) {
                    localViewedIDs.add(newsInfo[i].getId());
                }

                count = entityNewsInfos.size();
                for (int i = 0; i < count; ++i) {
                    if (localViewedIDs.contains(entityNewsInfos.get(i).getId())) {
                        entityNewsInfos.get(i).setViewed(true);
                    }
                }
                // Returns the same list, changed in place.
                return entityNewsInfos;
            }
        });
    }

    public Observable<ArrayList<EntityNewsInfo>> getAnnouncementsCache() {
       // The read is deferred until subscription; the stream then emits one list and completes.
       return Observable.create(new ObservableOnSubscribe<ArrayList<EntityNewsInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<EntityNewsInfo>> emitter) throws Exception {
                try {
                    EntityNewsInfo[] newsInfo = UserDBManager.getUserDB(credential.getUserId()).newsDao().getAllViewedNews();
                    ArrayList<EntityNewsInfo> newsInfos = new ArrayList<>();
                    // An empty store yields one empty list rather than no emission.
                    Collections.addAll(newsInfos, newsInfo);
                    emitter.onNext(newsInfos);
                    emitter.onComplete();
                } catch (Throwable t) {
                    // tryOnError drops the error quietly if the subscriber has already disposed,
                    // instead of reporting it as undeliverable.
                    emitter.tryOnError(t);
                }
            }
        });

    }

    /**
     * Stores a single announcement as viewed, then completes the emitter so subscribers
     * get onComplete. A failed insert is thrown from subscribe.
     */
    public Completable saveViewedNews(final EntityNewsInfo info) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                // The item is stored with whatever isViewed value it carries, so callers set it to
                // true first for it to show up in the viewed queries.
                UserDBManager.getUserDB(credential.getUserId()).newsDao().saveAll(info);
                emitter.onComplete();
            }
        });

    }
}
