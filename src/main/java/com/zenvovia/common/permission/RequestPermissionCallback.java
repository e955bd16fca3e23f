/*
 * Pairs the grant and denial callbacks with the permission string that PermissionUtils requests.
 */
package com.zenvovia.common.permission;

public interface RequestPermissionCallback extends PermissionCallback, PermissionDeniedCallback {

    String permission();

}
