/*
 * Samples CPU and memory load off the main thread and hands each sample to listeners through a
 * local broadcast. collectDeviceInfo queues a background task that builds a DeviceInfo from
 * getCPUUsage and getMemoryUsage and broadcasts it under a class-specific action. The task then
 * clears the collecting flag, and a call made while a sample is pending returns without queuing
 * another. registerInfoUpdateListener wraps each listener in a BroadcastReceiver; the caller keeps
 * the returned receiver and passes it to unregisterInfoUpdateListener to stop updates.
 */
package com.zenvovia.common.manager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceMonitor
{
    // 获取设备信息频率，单位ms
    private static final long sample_fre = 50;

    /**
     * Prefixing the class name keeps this action distinct from other local broadcasts in the app.
     */
    private static final String INTENT_DEVICEINFO_UPDATE = DeviceMonitor.class.getName()
            + ".INTENT_DEVICEINFO_UPDATE";

    private static ArrayList<DeviceInfoUpdateListener> mListeners = new ArrayList<>();

    /**
     * 是否正在收集
     */
    private static boolean mIsCollecting = false;


    /**
     * The flag is set here at once but cleared inside the task, and only after the broadcast has
     * been sent.
     */
    public static synchronized void collectDeviceInfo()
    {
        if (mIsCollecting)
        {
            return;
        }

        mIsCollecting = true;
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable()
        {
            @Override
            public void run()
            {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.time = System.currentTimeMillis();
                deviceInfo.CPUUsage = getCPUUsage();
                deviceInfo.memoryUsage = getMemoryUsage();

                sendInfoUpdatedEvent(deviceInfo);
                mIsCollecting = false;
            }
        });
    }

    /**
     * 获取CPU的使用率
     */
    public static double getCPUUsage()
    {
        // Two snapshots of /proc/stat, index 0 and index 1, each summing the counters of every
        // line that starts with "cpu".
        long[] total = new long[2];
        long[] idle  = new long[2];
        double usage = -1;

        BufferedReader bufferedReader = null;
        // Matches only numbers preceded by a space, so the digit in names like cpu0 is not counted
        // as a field.
        Pattern pattern = Pattern.compile(" [0-9]+");

        int cups = 0;
        int cpuCount = 0;


        for (int index = 0; index < 2; index++)
        {
            try
            {
                total[index] = 0;
                idle[index] = 0;
                bufferedReader = new BufferedReader(new FileReader("/proc/stat"), 8192);
                String line = null;
                int col = 0;
                cpuCount = 0;

                while ((line = bufferedReader.readLine()) != null)
                {
                    // The second pass reads only as many cpu lines as the first pass found, then
                    // breaks at the next line.
                    if (index == 0 || cpuCount < cups)
                    {
                        if (line.toLowerCase().startsWith("cpu"))
                        {
                            cpuCount++;
                            col = 0;
                            Matcher matcher = pattern.matcher(line);
                            while (matcher.find())
                            {
                                try
                                {
                                    long cpuInfo = Long.parseLong(matcher.group(0).trim());
                                    total[index] += cpuInfo;
                                    // The fourth numeric field of a cpu line is idle time, which
                                    // also goes into the idle sum.
                                    if (col == 3)
                                    {
                                        idle[index] += cpuInfo;
                                    }
                                    col++;
                                }
                                catch (NumberFormatException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    else
                    {
                        break;
                    }

                    // 第一次采样时每读一行都等待一次，并记录已读到的CPU行数
                    if (index == 0)
                    {
                        try
                        {
                            Thread.sleep(sample_fre);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        cups = cpuCount;
                    }
                }
            }
            catch (IOException e)
            {
                // A failed read leaves that snapshot's totals at 0, which makes the method return
                // -1 below.
                continue;
            }
            finally
            {
                if (bufferedReader != null)
                {
                    try
                    {
                        bufferedReader.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Usage is the share of non-idle time in the interval. Example: totals 1000 then 1100 and
        // idle 800 then 860 give busy 200 then 240, so (240-200)/(1100-1000) = 0.4. With a zero
        // total or no change in total, the result stays -1.
        if (total[0] > 0 && total[1] > 0 && total[0] != total[1])
        {
            double t1 = (total[1] - idle[1]) - (total[0] - idle[0]);
            double t2 = total[1] - total[0];
            usage = 1.0 * t1 / t2;
        }

        return usage;
    }

    /**
     * 获取内存使用百分比
     */
    public static double getMemoryUsage()
    {
        ActivityManager am = (ActivityManager) AppContext.instance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // Fraction of memory in use, e.g. 2 GB available of 8 GB total gives 1 - 0.25 = 0.75.
        return 1.0 - (outInfo.availMem + 0.0) / (outInfo.totalMem);
    }

    /**
     * 注册设备信息更新事件监听
     */
    public static BroadcastReceiver registerInfoUpdateListener(
            final DeviceInfoUpdateListener listener)
    {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.instance());

        BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // A null listener still gets a registered receiver, which then ignores every
                // broadcast.
                if (listener != null)
                {
                    // The sample is read back from the "DeviceInfo" extra that
                    // sendInfoUpdatedEvent puts in.
                    DeviceInfo info = (DeviceInfo) intent.getSerializableExtra("DeviceInfo");
                    listener.onDeviceInfoUpdated(info);
                }
            }
        };
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter(INTENT_DEVICEINFO_UPDATE));
        return broadcastReceiver;
    }

    private static void sendInfoUpdatedEvent(DeviceInfo deviceInfo)
    {

        Intent intent = new Intent(INTENT_DEVICEINFO_UPDATE);
        // This extra key must match the one read in registerInfoUpdateListener.
        intent.putExtra("DeviceInfo", deviceInfo);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.instance());
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * Expects the receiver that registerInfoUpdateListener returned.
     */
    public static void unregisterInfoUpdateListener(BroadcastReceiver broadcastReceiver)
    {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.instance());
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }
}
