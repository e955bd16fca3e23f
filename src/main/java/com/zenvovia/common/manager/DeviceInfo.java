/*
 * One sample of device load, filled in by DeviceMonitor and Serializable so it can travel as an
 * Intent extra.
 */
package com.zenvovia.common.manager;

import java.io.Serializable;

public class DeviceInfo implements Serializable
{
    // 监控时间点
    long time;
    // CPU使用率
    double CPUUsage;
    // 内存使用率
    double memoryUsage;


    public double getCPUUsage()
    {
        return CPUUsage;
    }


    public double getMemoryUsage()
    {
        return memoryUsage;
    }

    public long getTime()
    {
        return time;
    }
}
