/*
 * Single check of whether the remote service may be called now.
 */
package com.jalvovel.zenvovia.repository.base.request;

public interface ServiceAvailable {
    boolean result();
}
