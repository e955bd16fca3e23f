/*
 * Lists five ways of combining local and remote data access for a repository action.
 */
package com.jalvovel.zenvovia.repository.base;

public enum DataActionStrategy {
    LocalOnly,
    RemoteOnly,
    LocalAndAsyncRemote,
    LocalFirst,
    RemoteFirst;
}
