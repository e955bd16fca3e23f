/*
 * Static logging facade. Each level method passes its message to the logger set by setLogger, or
 * to the BuildInLogger singleton when none is set, and swallows any exception so logging can't
 * throw into callers. It also holds a replaceable IRemoteLogger that starts as a no-op
 * FakeRemoteLogger.
 */
package com.jalvovel.zenvovia.foundation.log;

public class SMLog {
    private static IRemoteLogger _remoteLogger = new FakeRemoteLogger();

    private static ILogger loggerInstance;
    /**
     * Checked on every call rather than cached, so setLogger(null) restores the BuildInLogger
     * default.
     */
    private static ILogger logger() {
        if (null == loggerInstance) {
            return BuildInLogger.instance();
        }
        return loggerInstance;
    }

    public static synchronized void setLogger(ILogger logger) {
        loggerInstance = logger;
    }

    public static void v(String tag, String format,  Object... args) {
        try {
            logger().println(ILogger.Priority.VERBOSE, tag, format, args);
        } catch (Exception ex) {

        }
    }

    public static void d(String tag, String format,  Object... args) {
        try {
            logger().println(ILogger.Priority.DEBUG, tag, format, args);
        } catch (Exception ex) {

        }
    }

    public static void i(String tag, String format,  Object... args) {
        try {
            logger().println(ILogger.Priority.INFO, tag, format, args);
        } catch (Exception ex) {

        }
    }

    public static void w(String tag, String format,  Object... args) {
        try {
            logger().println(ILogger.Priority.WARN, tag, format, args);
        } catch (Exception ex) {

        }
    }

    public static void e(String tag, String format,  Object... args) {
        try {
            logger().println(ILogger.Priority.ERROR, tag, format, args);
        } catch (Exception ex) {

        }
    }

    /**
     * Passes tr to println as an ordinary argument, so BuildInLogger logs tr.toString() inside
     * "args = [...]" with no stack trace. A call d(tag, text, someThrowable) resolves to this
     * overload because overloads without varargs are chosen first.
     */
    public static void d(String tag, String message, Throwable tr) {
        try {
            logger().println(ILogger.Priority.DEBUG, tag, message, tr);
        } catch (Exception ex) {

        }
    }

    /**
     * Routes through printlns so the throwable itself reaches the logger.
     */
    public static void e(String tag, Throwable tr, String format, Object... args) {
        try {
            logger().printlns(ILogger.Priority.ERROR, tag, tr, format, args);
        } catch (Exception ex) {

        }
    }

    public static void d(String tag, Throwable tr, String format, Object... args) {
        try {
            logger().printlns(ILogger.Priority.DEBUG, tag, tr, format, args);
        } catch (Exception ex) {

        }
    }

    /**
     * Null is ignored, so remoteLogger() always returns a non-null logger.
     */
    public static void initRemoteLogger(IRemoteLogger logger) {
        if (null != logger) {
            _remoteLogger = logger;
        }
    }

    public static IRemoteLogger remoteLogger() {
        return _remoteLogger;
    }


    public static void logTimePast(String tag, long start) {
    }

    public static void log_d(String tag, String format, Object... args) {
    }
}
