/*
 * Callback for a refused permission; neverAsk is true when no rationale applies.
 */
package com.zenvovia.common.permission;

public interface PermissionDeniedCallback {
    void denied(boolean neverAsk);
}
