/*
 * Reports the current user's recorded document traces to the trace service, then clears them.
 * traceDoc joins the contents of the open traces into one request and sends it through a proxy
 * built from the user's credential. The proxy returns key/value results. Each deliver trace whose
 * version id matches a result key gets that value substituted for every @@@ in its content. The
 * filled entries are then sent as a second request.
 */
package com.jalvovel.zenvovia.business;

import com.jalvovel.zenvovia.business.datamodel.RemoteOperation;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.GeneralException;
import com.jalvovel.zenvovia.foundation.RequestTimeException;
import com.jalvovel.zenvovia.foundation.ServiceBase;
import com.jalvovel.zenvovia.gateway.DefaultTraceDocServiceProxy;
import com.jalvovel.zenvovia.gateway.TraceOpenResultEntry;
import com.jalvovel.zenvovia.repository.TraceEntry;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class DefaultTraceDocManager extends ServiceBase implements TraceDocManager {

    private final UserContext userContext;

    public DefaultTraceDocManager(UserContext userContext) {
        this.userContext = userContext;
        this._traceDocServiceProxy = new DefaultTraceDocServiceProxy(userContext.getCredential());
    }

    private DefaultTraceDocServiceProxy _traceDocServiceProxy;

    @Override
    public void traceDoc() throws IOException, GeneralException, JSONException, RequestTimeException {
        String userId = userContext.getUserId();
        ArrayList<TraceEntry> alTraces = RemoteOperation.getTraces(userId, TraceEntry.TYPE.open.name());
        // With no open traces nothing is sent, and the stored traces are left uncleared.
        if (alTraces == null || alTraces.size() == 0)
            return;

        String requestKeys = "";
        // entries are joined with "|>|", the leading separator is cut off
        for (TraceEntry traceEntry : alTraces) {
            requestKeys += "|>|" + traceEntry.getContent();
        }
        // Drops the three-character leading separator; for contents a and b the loop builds
        // |>|a|>|b, and this leaves a|>|b.
        String requestKeysFinal = requestKeys.substring(3);

        ArrayList<TraceOpenResultEntry.TraceResult> arrDealTime = _traceDocServiceProxy.traceDocument(requestKeysFinal);


        ArrayList<TraceEntry> deliverTraces = RemoteOperation.getTraces(userId, TraceEntry.TYPE.deliver.name());
        String dealContent = "";
        if (arrDealTime.size() > 0 && deliverTraces.size() > 0) {
            for (int i = 0; i < arrDealTime.size(); i++) {
                for (int j = 0; j < deliverTraces.size(); j++) {
                    TraceOpenResultEntry.TraceResult tr = arrDealTime.get(i);
                    TraceEntry trace = deliverTraces.get(j);
                    // Keys are compared case-insensitively, so one result that matches several
                    // deliver traces adds one entry for each of them.
                    if (tr.getKey().equalsIgnoreCase(trace.getVersionId())) {
                        dealContent +=
                                "|>|" + trace.getContent().replace("@@@", tr.getValue());
                    }
                }
            }
            if (!dealContent.isEmpty()) {
                String dealTraceContent = dealContent.substring(3);
                _traceDocServiceProxy.traceDeliver(dealTraceContent);
            }
        }

        RemoteOperation.clearTraceDoc(userId);
    }
}
