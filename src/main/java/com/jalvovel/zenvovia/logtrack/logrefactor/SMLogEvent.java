/*
 * Builds JSON log records that tag each message with the calling class, line and method, and hands
 * the serialised string to a LogEntry sink set by register. Each public or level entry point
 * creates a Throwable, reads the caller's frame into static fields through getMethodNames, then
 * builds the JSON from those fields, so the frame must be captured before the record is built.
 * exception adds the error's stack, trimmed by filter to the caller's package plus a few outside
 * frames. The level methods are private and write only when isDebuggable returns true.
 */
package com.jalvovel.zenvovia.logtrack.logrefactor;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.logtrack.LogEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SMLogEvent {

    /**
     * Level chosen in log; SEISMIC_EXCEPTION has no case there and is dropped by the default
     * branch, since exceptions go through exception instead.
     */
    public enum TAG {
        SEISMIC_ERROR,
        SEISMIC_INFO,
        SEISMIC_DEBUG,
        SEISMIC_WARN,
        SEISMIC_VERBOSE,
        SEISMIC_EXCEPTION,
    }


    /**
     * Sink set by register; exception checks it for null before writing, but the level methods do
     * not.
     */
    private static LogEntry logEntry;
    /**
     * Together with className and methodName, holds the frame from the most recent getMethodNames
     * call, shared by every entry point and read when the JSON is built.
     */
    private static int lineNumber;
    private static String className;
    private static String methodName;

    /**
     * Produces e.g. {"path":"com.a.Foo[line:42] bar","exception":msg,"stackTraceElement":[...]}; a
     * JSONException is printed and the partly filled object is still returned.
     */
    private static JSONObject createExceptionLog(String type, String message, JSONArray stackTraceElements) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("path", String.format("%s[line:%d] %s", className, lineNumber, methodName));
            jsonObject.put(type, message);
            jsonObject.put("stackTraceElement", stackTraceElements);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    /**
     * Same "path" format as createExceptionLog, with the message stored under the level key, e.g.
     * "debug" or "Warn".
     */
    private JSONObject createLog(String type, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("path", String.format("%s[line:%d] %s", className, lineNumber, methodName));
            jsonObject.put(type, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Frame 0 of the new Throwable is this method, so getMethodNames records its caller at index
     * 1; the same pattern repeats in each level method.
     */
    private void logDebug(String message) {
        if (isDebuggable()) {
            Throwable throwable = new Throwable();

            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            getMethodNames(stackTraceElements);
            JSONObject jsonObject = createLog("debug", message);
            String logString = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
            logEntry.logMessage(logString);
        }
    }

    private void logError(String message) {
        if (isDebuggable()) {
            Throwable throwable = new Throwable();

            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            getMethodNames(stackTraceElements);

            JSONObject jsonObject = createLog("error", message);
            String logString = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
            logEntry.logMessage(logString);
        }
    }

    /**
     * Requires register to have run; otherwise it writes an Android error log and returns without
     * recording anything.
     */
    public static void exception(ExceptionEntity error) {
        if (logEntry == null) {
            Log.e(SMLogEvent.class.getSimpleName(), "SMLogEvent have not init.");
            return;
        }
        Throwable throwable = new Throwable();

        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        getMethodNames(stackTraceElements);

        String exceptionMessage = error.getMessage();
        StackTraceElement[] elements = error.getStackTraceElements();
        // Cuts the caller's class name at its last dot to get the package, e.g. "com.a.b.Foo"
        // gives "com.a.b"; a class name without a dot makes lastIndexOf return -1 and substring
        // throw.
        JSONObject jsonObject = createExceptionLog("exception", exceptionMessage, filter(elements, className.substring(0, className.lastIndexOf("."))));
        String logString = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        logEntry.logMessage(logString);

    }

    // Keeps every frame from the given package, plus the first two other frames and the last one.
    private static JSONArray filter(StackTraceElement[] stackTraceElements, String className) {
        JSONArray jsonArray = new JSONArray();
        // A null or empty stack yields an empty array.
        if (stackTraceElements != null && stackTraceElements.length > 0) {
            int nonThirdPartyClassNums = 0;
            for (int i = 0; i < stackTraceElements.length; i++) {
                JSONObject stackTraceJsonObject = new JSONObject();
                try {
                    // Uses contains, so any class name holding the package string as a substring
                    // counts as matching.
                    if (stackTraceElements[i].getClassName().contains(className)) {
                        stackTraceJsonObject.put("path", String.format("%s[line:%d] %s", stackTraceElements[i].getClassName(), stackTraceElements[i].getLineNumber(), stackTraceElements[i].getMethodName()));
                        jsonArray.put(stackTraceJsonObject);
                    } else if (nonThirdPartyClassNums < 2 || i == stackTraceElements.length - 1) {
                        stackTraceJsonObject.put("path", String.format("%s[line:%d] %s", stackTraceElements[i].getClassName(), stackTraceElements[i].getLineNumber(), stackTraceElements[i].getMethodName()));
                        jsonArray.put(stackTraceJsonObject);
                        nonThirdPartyClassNums++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }

    /**
     * Reads index 1, the frame of whoever called the method that created the stack, and overwrites
     * the shared static fields.
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        className = sElements[1].getClassName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    private void logInfo(String message) {
        if (isDebuggable()) {
            Throwable throwable = new Throwable();

            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            getMethodNames(stackTraceElements);

            JSONObject jsonObject = createLog("info", message);
            String logString = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
            logEntry.logMessage(logString);

        }
    }

    /**
     * A null tag falls back to debug.
     */
    private void log(String message, TAG tag) {
        if (tag == null) {
            logDebug(message);
        } else {
            switch (tag) {
                case SEISMIC_DEBUG:
                    logDebug(message);
                    break;
                case SEISMIC_ERROR:
                    logError(message);
                    break;
                case SEISMIC_INFO:
                    logInfo(message);
                    break;
                case SEISMIC_WARN:
                    logWarn(message);
                    break;
                case SEISMIC_VERBOSE:
                    logVerbose(message);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces any earlier sink; all later records go to the last one registered.
     */
    public static void register(LogEntry logEntry) {
        SMLogEvent.logEntry = logEntry;
    }

    private void logVerbose(String message) {
        if (isDebuggable()) {
            Throwable throwable = new Throwable();

            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            getMethodNames(stackTraceElements);

            JSONObject jsonObject = createLog("Verbose", message);
            String logString = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
            logEntry.logMessage(logString);

        }
    }

    private void logWarn(String message) {
        if (isDebuggable()) {
            Throwable throwable = new Throwable();

            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            getMethodNames(stackTraceElements);

            JSONObject jsonObject = createLog("Warn", message);
            String logString = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
            logEntry.logMessage(logString);

        }
    }

    /**
     * Gate for every level method; it returns a constant false, so those methods skip their
     * bodies.
     */
    private boolean isDebuggable() {
        return false;
    }
}
