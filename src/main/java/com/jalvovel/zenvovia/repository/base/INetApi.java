package com.jalvovel.zenvovia.repository.base;

/**
 * Marker interface for network APIs.
 */
public interface INetApi {
}
