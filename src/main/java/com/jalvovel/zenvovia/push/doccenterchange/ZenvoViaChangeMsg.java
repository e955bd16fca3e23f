/*
 * Refreshes affected folder views after a document-center change push. doAction reads the change
 * detail and collects the parent folder of every changed item. It adds four fixed folders to these
 * and runs the work on an RxJava computation stream. Each folder is checked against the
 * repository, and after a three-second delay an event goes to DCEventHandler only for folders that
 * the check confirms. ChangeObservable carries the message into the stream, and EventObservable
 * carries one folder and its check result through the remaining steps.
 */
package com.jalvovel.zenvovia.push.doccenterchange;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.model.DocPath;
import com.zenvovia.common.push.BasePushMsg;
import com.jalvovel.zenvovia.changemsg.DCEventHandler;
import com.jalvovel.zenvovia.data.DataMapper;
import com.jalvovel.zenvovia.push.log.PNLogger;
import com.jalvovel.zenvovia.repository.zenvovia.ListSortType;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZenvoViaChangeMsg extends BasePushMsg {
    /**
     * HOME is checked through the profile lookup in checkFolder instead of a folder listing.
     */
    private final static String HOME = "/Home";
    /**
     * These folders are added to every message's event list, whatever items changed.
     */
    private final static List<String> DEFAULT_FOLDERS = new ArrayList<String>() {
        {
            add(HOME);
            add("/Recent");
            add("/Favorites");
            add("/MostPopular");
        }
    };

    private JSONObject changeMessage;
    private final RepoZenvoVia repoZenvoVia;

    public ZenvoViaChangeMsg(String custom, String appId) {
        super("", "", "", custom, appId);
        repoZenvoVia = new RepoZenvoVia(SeismicApp.instance().getUserContext().getCredential());
    }

    @Override
    protected void parsePrivate(JSONObject jsonObject) throws JSONException {
        changeMessage = new JSONObject(jsonObject.getString("changeMessage"));
    }

    /**
     * A null context skips the message. A failure before subscribing, including a changeMessage
     * that was never set, is caught and logged here. A failure inside the stream goes to logError.
     */
    public void doAction(final Context context) {
        if (context == null) {
            return;
        }

        try {
            JSONObject msg = changeMessage.getJSONObject("ChangeDetail");
            final String profileVersionId = changeMessage.getString("ProfileVersionId");
            ChangeObservable changeObservable = new ChangeObservable(context, msg, profileVersionId);
            // The steps run on the computation scheduler, and each checked folder is held for
            // three seconds before sendFolderEvent. flatMap merges checks as they finish, so
            // events may arrive in any order.
            Observable.just(changeObservable).observeOn(Schedulers.computation())
                    .flatMapIterable(this::buildEvents)
                    .flatMap(this::checkFolder)
                    .delay(3, TimeUnit.SECONDS)
                    .subscribe(this::sendFolderEvent, this::logError);
        } catch (Exception e) {
            PNLogger.get().error(this, "ZenvoViaChangeMsg", "parser json", e);
        }

    }


    /**
     * Every key in EventType.EVENT_KEY must be present as an array. A missing key throws and ends
     * the stream through logError.
     */
    private Iterable<EventObservable> buildEvents(ChangeObservable changeObservable) throws Exception {
        changeObservable.folderPaths = new HashSet<>();

        for (String eventKey : EventType.EVENT_KEY) {
            JSONArray content = changeObservable.changeDetail.getJSONArray(eventKey);
            int contentSize = content.length();
            for (int i = 0; i < contentSize; i++) {
                JSONObject contentItem = content.getJSONObject(i);
                String fullPath = contentItem.getString("ZenvoViaFullPath");
                String parentPath = getParentPath(fullPath);
                // Because the paths go into a set, ten files added to one folder yield a single
                // event for that folder.
                changeObservable.folderPaths.add(parentPath);
            }
        }


        List<EventObservable> listObservable = new ArrayList<>();

        for (String item : changeObservable.folderPaths) {
            // The root parent "/" is replaced by the all-content path.
            String folderPath = item.equals(File.separator) ? DocPath.ALL_CONTENT.getPath() : item;
            listObservable.add(new EventObservable(changeObservable.context, changeObservable.profileVersionId, folderPath));
        }

        // Added even when ChangeDetail lists no items.
        for (String defaultFolder : DEFAULT_FOLDERS) {
            listObservable.add(new EventObservable(changeObservable.context, changeObservable.profileVersionId, defaultFolder));
        }

        return listObservable;
    }

    /**
     * Home is confirmed when the profile for the all-content path has a non-empty id. Any other
     * folder is confirmed when DataMapper.folderItemsExist() accepts its listing.
     */
    private ObservableSource<EventObservable> checkFolder(EventObservable eventObservable) throws Exception {
        Observable<Boolean> operator;
        if (eventObservable.folderPath.equals(HOME)) {
            operator = repoZenvoVia.getProfile(eventObservable.profileVersionId, DocPath.ALL_CONTENT.getPath(), true)
                    .map(profile -> (!TextUtils.isEmpty(profile.getProfileId())));
        } else {
            operator = repoZenvoVia.
                    getFolderItemsByFullPath(eventObservable.profileVersionId, eventObservable.folderPath,
                            ListSortType.Title, true, 0, 1000, true)
                    .map(DataMapper.folderItemsExist());
        }

        // A failed lookup becomes false, so that folder gets no event while the other checks
        // continue.
        return operator.onErrorReturn(throwable -> false).map(result -> {
            eventObservable.result = result;
            return eventObservable;
        });
    }

    /**
     * For example, "/A/B/doc" has its last separator at 4 and gives "/A/B", and "/doc" has it at 0
     * and gives "/". Both "doc" and null give "".
     */
    private String getParentPath(String fullPath) {
        if (fullPath != null) {
            int index = fullPath.lastIndexOf(File.separator);
            if (index > -1) {
                return fullPath.substring(0, index == 0 ? 1 : index);
            }
        }
        return "";
    }

    /**
     * Every checked folder is logged, but only folders whose result is true reach DCEventHandler.
     */
    private void sendFolderEvent(EventObservable eventObservable) throws Exception {
        PNLogger.get().info(this, "ZenvoViaChangeMsg", "event = " + eventObservable.toString());
        if (eventObservable.result) {
            DCEventHandler.sendEvent(eventObservable.context, eventObservable.profileVersionId, eventObservable.folderPath);
        }
    }

    private void logError(Throwable throwable) throws Exception {
        PNLogger.get().error(this, "ZenvoViaChangeMsg", "doAction", throwable);
    }


    /**
     * Carries the parsed message into buildEvents, which fills folderPaths.
     */
    private static class ChangeObservable {
        private final Context context;
        private final String profileVersionId;

        private final JSONObject changeDetail;

        private Set<String> folderPaths;

        ChangeObservable(Context context, JSONObject changeDetail, String profileVersionId) {
            this.context = context;
            this.profileVersionId = profileVersionId;
            this.changeDetail = changeDetail;
        }
    }

    /**
     * Represents one folder to check. result starts false and is set once by checkFolder.
     */
    static class EventObservable {
        private final Context context;
        private final String profileVersionId;
        private final String folderPath;
        private boolean result = false;

        EventObservable(Context context, String profileVersionId, String folderPath) {
            this.context = context;
            this.profileVersionId = profileVersionId;
            this.folderPath = folderPath;
        }

        @Override
        public String toString() {
            return "EventObservable{" +
                    "context=" + context +
                    ", profileVersionId='" + profileVersionId + '\'' +
                    ", folderPath='" + folderPath + '\'' +
                    ", result=" + result +
                    '}';
        }
    }
}
