/*
 * Declares a service contract with one trace operation, which can fail with I/O, JSON, timeout or
 * general exceptions.
 */
package com.jalvovel.zenvovia.business;

import com.jalvovel.zenvovia.foundation.GeneralException;
import com.jalvovel.zenvovia.foundation.LgcyService;
import com.jalvovel.zenvovia.foundation.RequestTimeException;

import java.io.IOException;

import org.json.JSONException;

public interface TraceDocManager extends LgcyService {
    void traceDoc() throws IOException, GeneralException, JSONException, RequestTimeException;
}
