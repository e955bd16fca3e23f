/*
 * Adapts ILogger calls to LogEntry by packing the priority, the tag and a message built from the
 * format and its arguments into JSON. Each call is sent under the fixed LogEntryLogger label, and
 * the printlns variant goes through logError along with its throwable.
 */
package com.jalvovel.zenvovia.logtrack;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.foundation.log.ILogger;

import java.util.Arrays;
import java.util.Locale;

public class LogEntryLogger implements ILogger {
    private final LogEntry logEntry;
    private final String LOG_TAG = "LogEntryLogger";
    /**
     * Shared by every call: addProperty replaces each key's previous value, and toString turns the
     * object into a string before LogEntry's asynchronous work runs.
     */
    private final JsonObject jsonData = new JsonObject();

    public LogEntryLogger(LogEntry logEntryImpl) {
        this.logEntry = logEntryImpl;
    }

    private String composeMsgStr(String format, Object... args) {
        // The arguments are not substituted into the format; ("id %d", 5) gives "msg = id %d &
        // args = [5]".
        return String.format(Locale.US, "msg = %s & args = %s", format, Arrays.toString(args));
    }

    @Override
    public void println(Priority priority, String tag, String format, Object... args) {
        jsonData.addProperty("Priority", priority.name());
        jsonData.addProperty("Tag", tag);
        jsonData.addProperty("Message", composeMsgStr(format, args));
        logEntry.logMessage(LOG_TAG, jsonData.toString());
    }

    @Override
    public void printlns(Priority priority, String tag, Throwable error, String format, Object... args) {
        jsonData.addProperty("Priority", priority.name());
        jsonData.addProperty("Tag", tag);
        jsonData.addProperty("Message", composeMsgStr(format, args));
        logEntry.logError(LOG_TAG, jsonData.toString(), error);

    }
}
