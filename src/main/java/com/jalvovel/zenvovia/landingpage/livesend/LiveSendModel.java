/*
 * Loads recent sent-link activity for the signed-in user and turns it into a list of cards
 * published through LiveData. requestData runs a chain of remote calls (host URL, then sent links,
 * then view sessions for those links), each stage filling one shared LiveSendData holder.
 * buildDataList then joins each link and container with the matching view-session group, builds
 * per-document LiveDocModel rows, sorts them and condenses them into one LiveSendCard. initData
 * must be called before hasData or reloadData do anything useful, because it creates the LiveData
 * they read. Results, the disabled state and errors all arrive as a fresh LiveSendObservable set
 * on the main thread.
 */
package com.jalvovel.zenvovia.landingpage.livesend;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvovia.common.multilang.I18NHelper;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.lifecycle.LifecycleTransformer;
import com.jalvovel.zenvovia.repository.landingpage.RepoLandingPage;
import com.jalvovel.zenvovia.repository.landingpage.entity.separatelink.EntityContainer;
import com.jalvovel.zenvovia.repository.landingpage.entity.separatelink.EntityOptions;
import com.jalvovel.zenvovia.repository.landingpage.entity.separatelink.EntityRecipients;
import com.jalvovel.zenvovia.repository.landingpage.entity.separatelink.EntitySeparateLink;
import com.jalvovel.zenvovia.repository.landingpage.entity.separatelink.EntitySeparateLinks;
import com.jalvovel.zenvovia.repository.landingpage.entity.separatelink.EntityTo;
import com.jalvovel.zenvovia.repository.landingpage.entity.viewsession.EntityContentViewSession;
import com.jalvovel.zenvovia.repository.landingpage.entity.viewsession.EntityViewSession;
import com.jalvovel.zenvovia.repository.landingpage.entity.viewsession.EntityViewSessionsMulti;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.PeriodFormatterBuilder;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.PeriodType;

public class LiveSendModel extends AndroidViewModel {
    /**
     * The application context, not an activity, so holding it in a ViewModel does not keep a
     * screen alive.
     */
    private Context mContext;
    private RepoLandingPage mRepo;

    /**
     * Upper bound of the link query, fixed at construction to one day after that moment in ISO
     * form; reloads reuse it and do not move it forward.
     */
    private String mEndTime;
    /**
     * Prints month name, a space and the day without padding, for example "March 5".
     */
    private DateTimeFormatter mSentAtFormat;
    /**
     * Whole hours from the user's application settings; every date label is shifted by this offset
     * rather than the device zone.
     */
    private int mTimeZoneOffset;

    /**
     * Created by initData and reused by reloadData, so every request publishes to the same
     * observers.
     */
    private MutableLiveData<LiveSendObservable> mObservableResults;
    private Action mSubscribeAction;
    private UserContext userContext = SeismicApp.instance().getUserContext();

    public LiveSendModel(Application application) {
        super(application);
        mContext = application.getApplicationContext();
        mRepo = new RepoLandingPage(userContext.getCredential());
        mEndTime = new org.joda.time.DateTime().plusDays(1).toString(ISODateTimeFormat.dateTime());
        DateTimeFormatterBuilder formatterBuilder = new DateTimeFormatterBuilder();
        formatterBuilder.appendMonthOfYearText();
        formatterBuilder.appendLiteral(' ');
        formatterBuilder.appendDayOfMonth(1);
        mSentAtFormat = formatterBuilder.toFormatter();

        mTimeZoneOffset = userContext.getApplicationSetting().getTimeZoneOffset();

    }

    /**
     * Copies the prepared values onto a card. The recipient count is To plus CC only when a To
     * list exists, so 3 To and 2 CC give 5, and missing recipients give 0.
     */
    private LiveSendCard buildCard(EntitySeparateLink link, EntityContainer container,
                                   EntityRecipients recipients, boolean viewing, String deliveryDateTime, int ccsCount,
                                   String pagesViewed, String lastViewTime, String viewTime,
                                   String checkTime, String label, String time, String viewer, int uniqueViewerCount,
                                   int shareDocumentCount, int numberDocumentCount) {
        LiveSendCard card = new LiveSendCard();
        card.setLinkId(link.getId());
        card.setContainerId(container.getId());
        card.setLiveSendType(container.getType());
        card.setViewing(viewing);
        card.setDeliveryDateTime(deliveryDateTime);
        card.setRecipients(recipients);
        // ccsCount is ignored when there is no To list, even if CC entries were counted.
        card.setRecipientsCount(recipients != null && recipients.getTo() != null ? recipients.getTo().size() + ccsCount : 0);
        card.setPagesViewed(pagesViewed);
        card.setLastSessionViewingTime(lastViewTime);
        card.setTotalViewingTime(viewTime);
        card.setLastViewedTime(checkTime);
        card.setLastViewTimeLabel(label);
        card.setSessionEndDateTime(time);
        card.setViewerEmail(viewer);
        card.setTotalViewSessionCount(uniqueViewerCount);
        card.setDocumentsTotalCount(shareDocumentCount);
        card.setDocumentsViewedCount(numberDocumentCount);
        return card;
    }


    /**
     * Produces at most one card per link and container pair, and only for pairs that have at least
     * one view session. The current time is taken once in the user's offset so every label in this
     * pass is measured against the same day.
     */
    private List<LiveSendCard> buildDataList(LiveSendData liveSendData) {
        List<LiveSendCard> dataList = new ArrayList<>();
        org.joda.time.DateTime now = new org.joda.time.DateTime(DateTimeZone.UTC).withZone(DateTimeZone.forOffsetHours(mTimeZoneOffset));
        for (EntitySeparateLink link : liveSendData.links.getItems()) {
            for (EntityContainer container : link.getContainers()) {
                // Computed before the type check, so every pair needs a sent-at value, not just
                // email types.
                String sendTime = formatSentAt(link.getSentAt());
                EntityRecipients recipients = null;
                String type = container.getType();
                // Only these two container types carry email recipients; other types keep
                // recipients null, which gives a recipient count of 0 and no fallback viewer
                // email.
                if (type.equals("LiveSend") || type.equals("EmailBlast")) {
                    if (link.getEmail() != null && link.getEmail().getRecipients() != null) {
                        recipients = link.getEmail().getRecipients();
                    }
                }

                // Counts getCc().length() as the number of CC entries passed to buildCard.
                int ccSize = recipients != null && recipients.getCc() != null ? recipients.getCc().length() : 0;
                // If no session group matches this link id, sessionsMulti is null and the pair
                // is skipped.
                EntityViewSessionsMulti sessionsMulti = Observable.fromIterable(liveSendData.multiList)
                        .filter(entityViewSessionsMulti -> entityViewSessionsMulti.getInvitationId() != null
                                && entityViewSessionsMulti.getInvitationId().equals(link.getId()))
                        .firstElement()
                        .blockingGet();
                if (sessionsMulti != null && sessionsMulti.getViewSessions() != null && sessionsMulti.getViewSessions().getItems().size() > 0) {
                    // Only the first session feeds the document totals below; the other sessions
                    // contribute only rows and the session count.
                    EntityViewSession session = sessionsMulti.getViewSessions().getItems().get(0);
                    List<EntityTo> to = recipients != null ? recipients.getTo() : null;
                    // Already sorted, so element 0 is the viewed row with the latest end time when
                    // any row was viewed.
                    List<LiveDocModel> docList = buildDocModelList(sessionsMulti, to, container, link.getOptions());
                    long viewingSize = Observable.fromIterable(docList)
                            .filter(liveDocModel -> liveDocModel.isViewingNow)
                            .count().blockingGet();
                    // One row from any session still open with time recorded makes the whole card
                    // show as viewing now.
                    boolean isViewingNow = viewingSize > 0;
                    // Content ids of the first session only, so documents seen only in later
                    // sessions are not counted as viewed.
                    final List<String> viewingContentIds = Observable.fromIterable(session.getContentViewSessions())
                            .map(EntityContentViewSession::getLiveSendContentId)
                            .toList().blockingGet();
                    // Counts the first session's contents that have a viewed row with the same
                    // content id in any session. Example: contents A, B, C, with rows for A and C
                    // having pages viewed, gives 2.
                    int totalViewCount = Observable.fromIterable(viewingContentIds)
                            .filter(s -> {
                                long count = Observable.fromIterable(docList)
                                        .filter(liveDocModel -> s.equals(liveDocModel.liveSendContentId) && liveDocModel.hasViewed)
                                        .count().blockingGet();
                                return count > 0;
                            })
                            .toList().blockingGet().size();

                    LiveDocModel item = docList.get(0);
                    String pagesViewed = item.pagesViewed;
                    String viewer = item.viewer;
                    // Total documents on the card is the content count of the first session.
                    int shareDocumentCount = session.getContentViewSessions().size();
                    // Number of sessions in the group, stored as the card's view-session count.
                    int uniqueSessionCount = sessionsMulti.getViewSessions().getItems().size();
                    String label = "";
                    String time = "";
                    String viewingTime = "";
                    String checkTime = "";
                    String lastViewTime = "";
                    // Timing fields are filled only when nobody is viewing; while viewing they
                    // stay empty and only checkTime is set.
                    if (!isViewingNow) {
                        int totalViewingTime = 0;
                        for (LiveDocModel model : docList) {
                            // Durations are whole seconds, as getDurationViewingTime adds them
                            // with plusSeconds.
                            totalViewingTime += model.duration;
                        }
                        // When the top row has no pages viewed but the link reports views, one
                        // second is added, so all-zero durations print "00:01" instead of "00:00".
                        if (!item.hasViewed && link.isHasViews()) {
                            totalViewingTime += 1;
                        }
                        time = getDurationViewingTime(totalViewingTime);
                        lastViewTime = getDurationViewingTime(item.duration);
                        viewingTime = item.endAt;
                        // Same raw end time, once shortened to month and day and once as a
                        // relative label such as yesterday.
                        checkTime = formatSentAt(item.endAt);
                        label = getFormatCalenderString(item.endAt, now);

                    } else {
                        // Uses the device zone and default locale, not the user offset applied by
                        // formatSentAt.
                        checkTime = new org.joda.time.DateTime().toString(mSentAtFormat);
                    }
                    // Argument order matters: the formatted total time goes to the card's total
                    // viewing time, while the raw end timestamp in viewingTime goes to the session
                    // end field.
                    dataList.add(buildCard(link, container, recipients, isViewingNow, sendTime, ccSize,
                            pagesViewed, lastViewTime, time, checkTime, label, viewingTime, viewer,
                            uniqueSessionCount, shareDocumentCount, totalViewCount));
                }
            }
        }
        return dataList;
    }

    /**
     * One row per content view session across all sessions in the group, then sorted by
     * sortDocModelList.
     */
    private List<LiveDocModel> buildDocModelList(EntityViewSessionsMulti sessionsMulti, List<EntityTo> to, EntityContainer container, EntityOptions options) {
        List<LiveDocModel> models = new ArrayList<>();
        for (EntityViewSession session : sessionsMulti.getViewSessions().getItems()) {
            for (EntityContentViewSession contentViewSession : session.getContentViewSessions()) {
                String viewer = session.getViewer().getUserName();
                // An anonymous session with no user name is shown under the first To recipient's
                // email; with no To list the name stays empty.
                if (TextUtils.isEmpty(viewer) && to != null && to.size() > 0) {
                    viewer = to.get(0).getRecipientEmail();
                }
                // A content session without its own start takes the session start only when it
                // recorded time; with zero duration the start stays null. The end time below
                // follows the same rule, which decides whether sorting treats the row as viewed.
                String startedAt = !TextUtils.isEmpty(contentViewSession.getStartedAt()) ? contentViewSession.getStartedAt() : (contentViewSession.getDuration() > 0 ? session.getStartedAt() : null);
                String endedAt = !TextUtils.isEmpty(contentViewSession.getEndedAt()) ? contentViewSession.getEndedAt() : (contentViewSession.getDuration() > 0 ? session.getEndedAt() : null);
                LiveDocModel item = buildModel(session, contentViewSession, startedAt, endedAt, viewer, container, options);
                models.add(item);
            }
        }
        return sortDocModelList(models);
    }

    // Viewed models come first, latest end time first; models whose content was never viewed are appended after them.
    private List<LiveDocModel> sortDocModelList(List<LiveDocModel> models) {
        // Filled as a side effect of the filter, so it is complete only once the filtered stream
        // has been collected by toList.
        final androidx.collection.ArraySet viewedIds = new androidx.collection.ArraySet<String>();
        return Observable.fromIterable(models)
                .filter(liveDocModel -> {
                    boolean viewed = liveDocModel.hasViewed || (!TextUtils.isEmpty(liveDocModel.endAt));
                    if (viewed) {
                        viewedIds.add(liveDocModel.liveSendContentId);
                    }
                    return viewed;
                })
                .sorted((t1, t2) -> {
                    final String e1 = t1.endAt;
                    final String e2 = t2.endAt;
                    // Descending comparison of the raw strings, with null treated as empty so rows
                    // without an end time sort last.
                    return (e2 == null ? "" : e2).compareTo(e1 == null ? "" : e1);
                })
                .toList()
                .map(viewed -> {
                    final List<LiveDocModel> sorted = viewed;
                    // Runs inside map after toList has drained every row, which is why viewedIds
                    // is complete here. Rows whose content id appears among viewed rows are left
                    // out, so a content id that has any viewed row contributes none of its
                    // unviewed rows.
                    final List<LiveDocModel> uncertainty = Observable.fromIterable(models)
                            .filter(liveDocModel -> {
                                boolean not = viewedIds.contains(liveDocModel.liveSendContentId);
                                return !not;
                            })
                            .toList()
                            .blockingGet();
                    // Adds to the list produced by toList and returns it, so the unviewed rows end
                    // up after the viewed ones.
                    sorted.addAll(uncertainty);
                    return sorted;
                })
                .blockingGet();

    }

    /**
     * Maps one content view session to a row. Pages are printed as "viewed/total", for example
     * "3/10"; time as seconds with an "s" suffix.
     */
    private LiveDocModel buildModel(EntityViewSession session, EntityContentViewSession contentViewSession, String startAt, String endAt, String viewer, EntityContainer container, EntityOptions options) {
        LiveDocModel model = new LiveDocModel();
        model.id = contentViewSession.getId();
        model.liveSendContentId = contentViewSession.getLiveSendContentId();
        model.liveSendType = container.getType();
        model.downloaded = contentViewSession.isDownloaded();
        model.pagesViewed = contentViewSession.getPagesViewed() + "/" + contentViewSession.getTotalPages();
        model.startAt = startAt;
        model.endAt = endAt;
        model.viewingTime = contentViewSession.getDuration() + "s";
        model.duration = contentViewSession.getDuration();
        model.viewedOn = contentViewSession.getStartedAt();
        model.viewer = viewer;
        // Any page viewed marks the row viewed; duration alone does not.
        model.hasViewed = contentViewSession.getPagesViewed() > 0;
        model.separateSend = options.isSeparateSend();
        // Viewing now means the parent session started, has no end yet, and this content recorded
        // time.
        model.isViewingNow = !TextUtils.isEmpty(session.getStartedAt()) && TextUtils.isEmpty(session.getEndedAt()) && contentViewSession.getDuration() > 0;
        return model;
    }

    /**
     * Query for sent links that have views, newest view first, covering the epoch up to mEndTime;
     * only the first 12 are requested, with no paging beyond continuation 0.
     */
    private Map<String, String> createLinkMap() {
        Map<String, String> options = new ArrayMap<>();
        options.put("sort", "latestview:desc");
        options.put("containerFilter", "");
        options.put("emailId", "");
        options.put("hasViews", "true");
        options.put("search", "");
        options.put("searchField", "");
        options.put("startAt", "1970-01-01");
        options.put("endAt", mEndTime);
        options.put("continuation", "0");
        options.put("limit", "12");
        options.put("isRegistered", "true");
        return options;
    }

    /**
     * Joins every link id with commas, for example ids a, b, c give "a,b,c", so one call fetches
     * sessions for all links; an empty link list gives an empty linkId.
     */
    private Map<String, String> createViewSessionMap(EntitySeparateLinks links) {
        StringBuilder ids = new StringBuilder();
        List<EntitySeparateLink> itemList = links.getItems();
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                ids.append(",");
            }
            ids.append(itemList.get(i).getId());
        }
        Map<String, String> options = new ArrayMap<>();
        options.put("sort", "endedAt:desc");
        options.put("linkId", ids.toString());
        options.put("knowViewer", "");
        options.put("startAt", "");
        options.put("endAt", "");
        options.put("continuation", "0");
        // Session groups beyond this limit are not requested.
        options.put("limit", "2000");
        return options;
    }

    /**
     * Parses an instant in the DateTimeZone.UTC zone and prints it in the user's configured offset and app
     * locale; a null or unparsable value throws.
     */
    private String formatSentAt(String dateTime) {
        return mSentAtFormat
                .withZone(DateTimeZone.forOffsetHours(mTimeZoneOffset))
                .withLocale(I18NHelper.toLocale())
                .print(new org.joda.time.DateTime(dateTime, DateTimeZone.UTC));
    }

    /**
     * Prints an instant with a pattern such as "h:mm a" in the user offset and app locale.
     */
    private String formatTimeLabel(org.joda.time.DateTime b, String formatter) {
        return org.joda.time.format.DateTimeFormat.forPattern(formatter)
                .withZone(DateTimeZone.forOffsetHours(mTimeZoneOffset))
                .withLocale(I18NHelper.toLocale())
                .print(b);
    }

    /**
     * One row per content view session; fields are filled by buildModel and read only inside this
     * model.
     */
    private class LiveDocModel {
        String id;
        String liveSendContentId;
        String liveSendType;
        String startAt;
        String endAt;
        String viewingTime;
        String viewedOn;
        String pagesViewed;
        String viewer;
        boolean separateSend;
        boolean downloaded;
        boolean hasViewed;
        int duration;
        boolean isViewingNow;
    }

    /**
     * Holder passed along the request chain: fetchSeparateLinks sets baseUrl and links,
     * fetchViewSessions adds multiList, and buildDataList reads all three.
     */
    class LiveSendData {
        private String baseUrl;
        private EntitySeparateLinks links;
        private List<EntityViewSessionsMulti> multiList;

        private LiveSendData() {}
    }

    /**
     * Value delivered to observers: cards on success, enable false when disabled, and a throwable
     * on failure.
     */
    class LiveSendObservable {
        private boolean enable = false;
        private List<LiveSendCard> cards = new ArrayList<>();
        private Throwable throwable = null;

        boolean enable() {
            return enable;
        }

        List<LiveSendCard> getCards() {
            return cards;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        /**
         * True only for a successful result with at least one card; error and disabled values
         * report false.
         */
        boolean hasData() {
            return enable && cards.size() > 0;
        }
    }


    /**
     * Filter step: on false it publishes a disabled value, which is why it runs on the main
     * thread, and stops the chain; on true it passes the value on.
     */
    private boolean disableWhenFalse(MutableLiveData<LiveSendObservable> mutableLiveData, Boolean show) throws Exception {
        if (!show) {
            LiveSendObservable observable = new LiveSendObservable();
            observable.enable = false;
            mutableLiveData.setValue(observable);
        }
        return show;
    }


    /**
     * Formats seconds as a clock string with two-digit fields, adding hours only when there is at
     * least one. Example: 65 gives "01:05" and 3725 gives "01:02:05".
     */
    private String getDurationViewingTime(int viewingTime) {
        org.joda.time.DateTime start = new org.joda.time.DateTime();
        org.joda.time.DateTime end = start.plusSeconds(viewingTime);
        // PeriodType.time keeps minutes and seconds within their ranges and carries the rest into
        // hours instead of days or weeks.
        org.joda.time.Period duration = new org.joda.time.Period(start, end, PeriodType.time());
        PeriodFormatterBuilder mf = new PeriodFormatterBuilder();
        mf.printZeroAlways();
        mf.minimumPrintedDigits(2);
        if (duration.getHours() > 0) {
            mf.appendHours();
            mf.appendSeparator(":");
        }
        mf.appendMinutes();
        mf.appendSeparator(":");
        mf.appendSeconds();
        return duration.toString(mf.toFormatter());
    }

    /**
     * Picks a relative label for an end time: today with the clock time, yesterday, tomorrow,
     * month and day within the current year, or a locale long date for other years.
     */
    private String getFormatCalenderString(String dateTime, org.joda.time.DateTime now) {
        org.joda.time.DateTime last = new org.joda.time.DateTime(dateTime, DateTimeZone.UTC).withZone(DateTimeZone.forOffsetHours(mTimeZoneOffset));
        // The year check comes first, so on 1 January an end time from the previous day takes the
        // long-date branch instead of yesterday.
        if (now.getYear() == last.getYear()) {
            LocalDate dure = last.toLocalDate();
            if (dure.equals(now.toLocalDate())) {
                return mContext.getString(R.string.toady_at) + " " + formatTimeLabel(last, "h:mm a");
            } else if (dure.equals(now.minusDays(1).toLocalDate())) {
                return mContext.getString(R.string.yesterday);
            } else if (dure.equals(now.plusDays(1).toLocalDate())) {
                return mContext.getString(R.string.tomorrow);
            } else {
                return formatSentAt(dateTime);
            }
        } else {
            return org.joda.time.format.DateTimeFormat.forPattern(org.joda.time.format.DateTimeFormat.patternForStyle("L-", I18NHelper.toLocale()))
                    .withZone(DateTimeZone.forOffsetHours(mTimeZoneOffset))
                    .withLocale(I18NHelper.toLocale())
                    .print(last);
        }
    }


    /**
     * Requires initData to have run first; mObservableResults is null until then.
     */
    boolean hasData() {
        LiveSendObservable observable = mObservableResults.getValue();
        return observable != null && observable.hasData();
    }

    /**
     * Each call creates a new LiveData and starts a request; subscribeAction is stored for
     * requestData to hand to the lifecycle transformer.
     */
    public LiveData<LiveSendObservable> initData(Action subscribeAction) {
        mObservableResults = new MutableLiveData<>();
        mSubscribeAction = subscribeAction;
        requestData(mObservableResults);
        return mObservableResults;
    }

    /**
     * The show flag is only consumed here; the host URL request does not depend on it.
     */
    private ObservableSource<String> fetchHostUrl(Boolean show) throws Exception {
        return mRepo.getLiveMeetingHostUrl();
    }

    /**
     * Stores the base URL before the request so later stages can reuse it for the view-session
     * call.
     */
    private ObservableSource<LiveSendData> fetchSeparateLinks(final String baseUrl) throws Exception {
        final LiveSendData liveSendData = new LiveSendData();
        liveSendData.baseUrl = baseUrl;
        return mRepo.getSeparateLinks(baseUrl, createLinkMap())
                .flatMap(entitySeparateLinks -> {
                    liveSendData.links = entitySeparateLinks;
                    return Observable.just(liveSendData);
                });
    }

    /**
     * Needs links set by fetchSeparateLinks, since the request covers exactly those link ids.
     */
    private ObservableSource<LiveSendData> fetchViewSessions(final LiveSendData liveSendData) throws Exception {
        return mRepo.getViewSessionsMulti(liveSendData.baseUrl,
                createViewSessionMap(liveSendData.links))
                .map(entityViewSessionsMultis -> {
                    liveSendData.multiList = entityViewSessionsMultis;
                    return liveSendData;
                });
    }

    /**
     * Success value: enable true with the built cards, which may be empty, so hasData can still
     * report false.
     */
    private void publishCards(MutableLiveData<LiveSendObservable> mutableLiveData, List<LiveSendCard> data) throws Exception {
        SMLog.d("LiveSendView", "requestData");
        LiveSendObservable observable = new LiveSendObservable();
        observable.enable = true;
        observable.cards = data;
        mutableLiveData.setValue(observable);
    }

    /**
     * Starts one load without cancelling earlier ones; results and errors from each load are set
     * on the same LiveData.
     */
    private void requestData(final MutableLiveData<LiveSendObservable> mutableLiveData) {
        if (mutableLiveData == null) {
            return;
        }
        // Emits a single TRUE, so disableWhenFalse always lets the chain continue here.
        Observable.<Boolean>create(emitter -> {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(show -> disableWhenFalse(mutableLiveData, show))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(show -> fetchHostUrl(show))
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(new LifecycleTransformer.Builder<String, String>()
                        .subscribeAction(mSubscribeAction)
                        .builder())
                .flatMap(baseUrl -> fetchSeparateLinks(baseUrl))
                .flatMap(liveSendData -> fetchViewSessions(liveSendData))
                .map(liveSendData -> {
                    return buildDataList(liveSendData);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> publishCards(mutableLiveData, data),
                        throwable -> publishError(mutableLiveData, throwable));
    }

    /**
     * Error value: enable false, no cards, and the throwable for the view to inspect.
     */
    private void publishError(MutableLiveData<LiveSendObservable> mutableLiveData, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        LiveSendObservable observable = new LiveSendObservable();
        observable.throwable = throwable;
        mutableLiveData.setValue(observable);
    }

    /**
     * Does nothing before initData, because there is no LiveData to publish to.
     */
    public void reloadData() {
        if (mObservableResults != null) {
            requestData(mObservableResults);
        }
    }
}
