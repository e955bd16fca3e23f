/*
 * Callback that receives each DeviceInfo sample broadcast by DeviceMonitor.
 */
package com.zenvovia.common.manager;

public interface DeviceInfoUpdateListener
{
    void onDeviceInfoUpdated(DeviceInfo deviceInfo);
}
