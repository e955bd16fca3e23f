package com.jalvovel.zenvovia.network;

/**
 * Lets the owner of a request (an Api class) add what all its requests need before it is built.
 */
public interface RequestBuilderProcessor {
    /**
     * Returns the builder to build from; it may be the given one.
     */
    SMRequest.Builder process(SMRequest.Builder builder);
}
