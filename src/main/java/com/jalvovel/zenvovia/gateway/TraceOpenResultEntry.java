/*
 * Mutable holder for a list of key/value trace results, with plain getters and setters and no
 * validation.
 */
package com.jalvovel.zenvovia.gateway;

import java.util.ArrayList;

public class TraceOpenResultEntry{
    private ArrayList<TraceResult> traceResults;

    /**
     * Returns the stored list itself, so changes the caller makes are seen by this entry.
     */
    public ArrayList<TraceResult> getTraceResults() {
        return traceResults;
    }

    public void setTraceResults(ArrayList<TraceResult> traceResults) {
        this.traceResults = traceResults;
    }

    /**
     * Inner rather than static, so creating one with new requires an enclosing
     * TraceOpenResultEntry instance.
     */
    public class TraceResult{
        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public String getValue() {
            return Value;
        }

        public void setKey(String key) {
            Key = key;
        }

        public void setValue(String value) {
            Value = value;
        }
    }


}
