package com.jalvovel.zenvovia.logtrack.logrefactor;

/**
 * An exception to log: its message and the stack frames it was thrown from.
 */
public class ExceptionEntity {
    private final String message;
    private final StackTraceElement[] stackTraceElements;

    public ExceptionEntity(Throwable throwable) {
        // Needs a non-null throwable; its message may be null.
        this(throwable.getMessage(), throwable.getStackTrace());
    }

    public ExceptionEntity(String message, StackTraceElement[] stackTraceElements) {
        this.message = message;
        // The array is kept as given, not copied.
        this.stackTraceElements = stackTraceElements;
    }

    public String getMessage() {
        return message;
    }

    public StackTraceElement[] getStackTraceElements() {
        return stackTraceElements;
    }
}
