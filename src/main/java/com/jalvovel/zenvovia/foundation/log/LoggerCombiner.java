/*
 * An ILogger that forwards each call to every registered logger in insertion order. Each logger's
 * exception is caught, so one failing logger doesn't stop the rest.
 */
package com.jalvovel.zenvovia.foundation.log;

import java.util.ArrayList;

public class LoggerCombiner implements ILogger {
    private ArrayList<ILogger>  loggers;

    public LoggerCombiner() {
        loggers = new ArrayList<>();
    }

    public LoggerCombiner(ILogger... loggers) {
        this();
        addLogger(loggers);
    }


    /**
     * Duplicates are kept, so a logger added twice receives every message twice.
     */
    public void addLogger(ILogger... loggers) {
        for (int i = 0; i < loggers.length; i++) {
            this.loggers.add(loggers[i]);
        }
    }

    @Override
    public void println(Priority p, String tag, String format, Object... args) {
        for (ILogger logger : loggers) {
            try {
                logger.println(p, tag, format, args);
            } catch (Exception ex) {
                //TODO: exception swallowed
            }
        }
    }

    @Override
    public void printlns(Priority p, String tag, Throwable tr, String format, Object... args) {
        for (ILogger logger : loggers) {
            try {
                logger.printlns(p, tag, tr, format, args);
            } catch (Exception ex) {
                //TODO: exception swallowed
            }
        }
    }


    /**
     * ArrayList.remove(Object) drops only the first occurrence, so each argument removes one
     * registration of that logger.
     */
    public void removeLogger(ILogger... loggers) {
        for (int i = 0; i < loggers.length; i++) {
            this.loggers.remove(loggers[i]);
        }
    }
}
