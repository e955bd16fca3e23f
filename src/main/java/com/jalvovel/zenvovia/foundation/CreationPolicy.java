package com.jalvovel.zenvovia.foundation;

/**
 * How a context hands out a registered service: one shared instance, or a new one per request.
 */
public enum CreationPolicy {
    /**
     * The first instance is kept and handed to every later request.
     */
    Shared,
    /**
     * A new instance for each request.
     */
    NonShared
}
