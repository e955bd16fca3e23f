/*
 * Single callback that runs once a requested permission is granted.
 */
package com.zenvovia.common.permission;

public interface PermissionCallback {
    void granted();
}
