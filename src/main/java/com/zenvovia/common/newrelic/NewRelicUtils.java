/*
 * Wraps the New Relic Android agent in one eagerly built singleton. initNewRelic starts the agent
 * once, with a token chosen by build channel, and then attaches user attributes. The report
 * methods turn caller maps or model entities into custom events. Except for recordScreen, they
 * check input on the calling thread and hand the recordCustomEvent call to a shared pool of two
 * threads, so events are sent asynchronously. An entity that fails its own emptiness check is not
 * recorded under its usual type; an EmptyData event carries the method name and the entity's JSON
 * dump instead.
 */
package com.zenvovia.common.newrelic;

import android.app.Application;
import android.text.TextUtils;

import com.zenvovia.common.newrelic.model.EventEntity;
import com.zenvovia.common.newrelic.model.EventType;
import com.zenvovia.common.newrelic.model.LoginEventEntity;
import com.zenvovia.common.newrelic.model.OpenCostTimeEntity;
import com.zenvovia.common.newrelic.model.OpenDocEntity;
import com.zenvovia.common.newrelic.model.OpenPPTXEventEntity;
import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     Description : New Relic
 * </pre>
 */
@Instrumented
public class NewRelicUtils {
    /**
     * Used only when the channel is exactly "prod"; any other channel, including a null one,
     * starts the agent with the debug token below.
     */
    private final static String NEW_RELIC_KEY = "YOUR_NEW_RELIC_APP_TOKEN";
    private final static String NEW_RELIC_DEBUG_KEY = "YOUR_NEW_RELIC_DEBUG_APP_TOKEN";

    /**
     * Event type shared by reportOpenContentInteraction and by MOBILE_WEB_PAGE_LOG entities in
     * reportEventCostTime.
     */
    private final static String TABLE_PERFORMANCE = "Performance";

    private static NewRelicUtils instance = new NewRelicUtils();

    /**
     * Read and written only inside the class lock in initNewRelic. It is set after startup and
     * user attributes finish, so a call that throws before then leaves it false and a later call
     * tries again.
     */
    private boolean hasInit = false;

    /**
     * Two worker threads shared by every asynchronous report; tasks submitted back to back may run
     * at the same time, so events can reach the agent out of submission order.
     */
    private ExecutorService service = Executors.newFixedThreadPool(2);

    private NewRelicUtils() {
    }

    /**
     * Loops over a snapshot of the keys so entries can be removed mid-loop without a
     * ConcurrentModificationException. The caller's map itself is changed, e.g. {a=1, b=null}
     * becomes {a=1}.
     */
    private void cleanNullKeys(final HashMap<String, Object> map) {
        for (String key : new ArrayList<>(map.keySet())) {
            if (map.get(key) == null) {
                map.remove(key);
            }
        }
    }

    public static NewRelicUtils getInstance() {
        return instance;
    }

    /**
     * Runs on the pool and records an EmptyData event: MethodName tells which report rejected the
     * input, and EmptyData holds that input's string form.
     */
    private void reportEmptyData(String methodName, String value) {
        service.submit(() -> {
            HashMap<String, Object> attr = new HashMap<>();
            attr.put("MethodName", methodName);
            attr.put("EmptyData", value);
            NewRelic.recordCustomEvent("EmptyData", attr);
        });
    }

    public void initNewRelic(Application application) {
        synchronized (NewRelicUtils.class) {
            if (hasInit) {
                return;
            }

            // A channel of "qa" or null fails this equals check and takes the debug branch, with
            // agent logging at level 1.
            if (!"prod".equals(AppContext.getSeismicChannel())) {
                NewRelic.withApplicationToken(NEW_RELIC_DEBUG_KEY)
                        .withLoggingEnabled(true)
                        .withLogLevel(1)
                        .start(application);
            } else {
                NewRelic.withApplicationToken(NEW_RELIC_KEY)
                        .start(application);
            }

            // Called after start so the attributes are set on a running agent.
            updateUserData();

            hasInit = true;
        }
    }

    /**
     * Runs on the calling thread and passes attr through without dropping null values.
     */
    public void recordScreen(String screenName, Map<String, Object> attr) {
        NewRelic.recordBreadcrumb(screenName, attr);
    }

    /**
     * A null or empty map records nothing. Null-valued keys are removed from the caller's own map,
     * and that same instance is then handed to the pool task.
     */
    public void reportAction(final HashMap<String, Object> attr) {
        if (attr == null || attr.isEmpty()) {
            return;
        }
        cleanNullKeys(attr);
        service.submit(() -> {
            NewRelic.recordCustomEvent("Function", attr);
        });
    }

    /**
     * Same guard as reportAction, but the map is passed on with any null values left in place.
     */
    public void reportDelivery(final HashMap<String, Object> attr) {
        if (attr == null || attr.isEmpty()) {
            return;
        }
        service.submit(() -> {
            NewRelic.recordCustomEvent("DeliveryOption", attr);
        });
    }

    public void reportEventCostTime(final EventEntity entity) {
        if (entity == null) {
            return;
        }

        if (entity.isEmpty()) {
            reportEmptyData("reportEventCostTime", entity.toString());
            return;
        }

        service.submit(() -> {
            // Starts from a copy of the extras, so the fixed keys put next override any extras
            // with the same names, and the entity's own map is not altered.
            HashMap<String, Object> attr = new HashMap<>(entity.getExtras());
            attr.put("EventName", entity.getEventName());
            attr.put("CostTime", entity.getCostTime());
            // Only the two subclass types add fields; each cast relies on the subclass
            // constructors being the ones that set these types.
            switch (entity.getEventType()) {
                case LOGIN_EVENT_COST_TIME:
                    LoginEventEntity loginEvent = (LoginEventEntity) entity;
                    attr.put("LoginWay", loginEvent.getLoginWay());
                    attr.put("Online", loginEvent.getOnline());
                    attr.put("LoginResult", loginEvent.getLoginResult());
                    break;
                case OPEN_PPTX_EVENT_COST_TIME:
                    OpenPPTXEventEntity pptxEvent = (OpenPPTXEventEntity) entity;
                    attr.put("DocName", pptxEvent.getName());
                    attr.put("DocPath", pptxEvent.getPath());
                    attr.put("OpenResult", pptxEvent.getOpenResult());
                    break;
                default:
                    break;
            }
            // The event type is Performance for MOBILE_WEB_PAGE_LOG and otherwise the enum name.
            // For example, a login entity of 1200 ms is recorded with type LOGIN_EVENT_COST_TIME,
            // name CostTime and CostTime=1200.
            NewRelic.recordCustomEvent(entity.getEventType() == EventType.MOBILE_WEB_PAGE_LOG ?
                    TABLE_PERFORMANCE : entity.getEventType().name().toUpperCase(), "CostTime", attr);
        });
    }

    public void reportOpenContentInteraction(final HashMap<String, Object> attr) {
        if (attr == null || attr.isEmpty()) {
            return;
        }

        cleanNullKeys(attr);

        // The cleaned caller map goes into the same Performance type used for web page cost times.
        service.submit(() ->
                NewRelic.recordCustomEvent(TABLE_PERFORMANCE, attr));
    }

    public void reportOpenCostTime(final OpenCostTimeEntity entity) {
        if (entity == null) {
            return;
        }

        // Rejects the entity if any of its five strings is null or empty; the cost time is not
        // checked.
        if (entity.hasEmpty()) {
            reportEmptyData("reportOpenCostTime", entity.toString());
            return;
        }

        // Attribute keys follow the entity's toString keys, so versionId is sent as DocVersionId.
        service.submit(() -> {
            HashMap<String, Object> attr = new HashMap<>();
            attr.put("ProductType", entity.getProductType());
            attr.put("DocVersionId", entity.getVersionId());
            attr.put("DocName", entity.getDocName());
            attr.put("DocType", entity.getDocType());
            attr.put("DocPath", entity.getDocPath());
            attr.put("CostTime", entity.getCostTime());

            NewRelic.recordCustomEvent("CostTimeType", "CostTime", attr);
        });
    }

    public void reportOpenDoc(final OpenDocEntity entity) {
        if (entity == null) {
            return;
        }

        if (entity.hasEmpty()) {
            reportEmptyData("reportOpenDoc", entity.toString());
            return;
        }

        service.submit(() -> {
            HashMap<String, Object> attr = new HashMap<>();
            attr.put("ProductType", entity.getProductType());
            attr.put("DocVersionId", entity.getVersionId());
            attr.put("DocName", entity.getDocName());
            attr.put("DocType", entity.getDocType());
            attr.put("DocPath", entity.getDocPath());

            NewRelic.recordCustomEvent("OpenDocType", "OpenDoc", attr);
        });
    }

    /**
     * Reads the stored user info on the calling thread and sets three session attributes on the
     * agent.
     */
    public void updateUserData() {
        String userName = UserInfoPrefs.instance().getUserName();
        String tenant = UserInfoPrefs.instance().getActiveAccount();

        NewRelic.setAttribute("Tenant", tenant);
        NewRelic.setAttribute("UserName", userName);
        NewRelic.setAttribute("UserId", UserInfoPrefs.instance().getUserId());

        // Either value missing triggers an EmptyData report. A null value is left out of the JSON,
        // e.g. UserName "u1" with a null tenant gives {"UserName":"u1"}.
        if (TextUtils.isEmpty(tenant) || TextUtils.isEmpty(userName)){
            JSONObject object = new JSONObject();
            try {
                object.put("UserName", userName);
                object.put("Tenant", tenant);
                reportEmptyData("updateUserData", JSONObjectInstrumentation.toString(object));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
