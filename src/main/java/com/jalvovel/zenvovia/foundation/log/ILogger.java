/*
 * Logging contract with a plain method and one that carries a throwable, each taking a priority, a
 * tag, a format and arguments.
 */
package com.jalvovel.zenvovia.foundation.log;

public interface ILogger {
    /**
     * Declaration order matters: BuildInLogger compares ordinals and leaves WARN and later levels
     * unfiltered.
     */
    enum Priority {
        VERBOSE, DEBUG, INFO, WARN, ERROR,
    }

    void println(Priority p, String tag, String format, Object... args);

    void printlns(Priority p, String tag, Throwable tr, String format, Object... args);
}
