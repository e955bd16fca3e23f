/*
 * App view told whether a content delete succeeded or failed.
 */
package com.zenvovia.common.view;

public interface IDeleteContentView extends IAppView {
    void onDeleteSuccess();
    void onDeleteFailed();
}
