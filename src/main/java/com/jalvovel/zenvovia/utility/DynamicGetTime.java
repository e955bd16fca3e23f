/*
 * Sorts the local clock time into morning (00:00–11:59), afternoon (12:00–16:59) or night
 * (17:00–23:59) and publishes each change through LiveData. timeThreadStart launches a TimeThread
 * that sends TimeHandler a message about once a second. The handler works out the period again and
 * posts a value only when it differs from the last one, so observers see each change once. If the
 * context is an ActivityEx, its ON_DESTROY sets isStopped, which ends the thread loop, and drops
 * any pending messages. getNowTimeScope gives a one-off answer without using the thread.
 */
package com.jalvovel.zenvovia.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvovia.common.base.ActivityEx;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DynamicGetTime
 * Used to get real-time period
 */
public class DynamicGetTime {

    /**
     * Written by the lifecycle observer on the main thread and read by TimeThread; being atomic
     * makes the change visible across the two threads.
     */
    private final AtomicBoolean isStopped;
    private TimeHandler handler;
    private final MutableLiveData<TimeScope> TimeScopeChangedEvent;
    private TimeThread timeThread;
    private static final int msgKey = 1;

    public enum TimeScope {UNKNOWN, MORNING, AFTERNOON, NIGHT}

    public DynamicGetTime(Context context) {
        isStopped = new AtomicBoolean(false);
        TimeScopeChangedEvent = new MutableLiveData<>();
        // A Handler built with no Looper argument binds to the Looper of the thread that
        // constructs it, so this constructor must run on a thread that has a Looper.
        handler = new TimeHandler(context);
        timeThread = new TimeThread();

        // For other contexts nothing in this class sets isStopped, so once started the thread
        // keeps running.
        if (context instanceof ActivityEx) {
            ((ActivityEx)context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // The observer removes itself, so the shutdown runs only once.
                        source.getLifecycle().removeObserver(this);
                        isStopped.set(true);
                        // A null token removes every queued message, so ticks already queued
                        // before destroy are never handled.
                        handler.removeCallbacksAndMessages(null);
                    }

                }
            });
        }
    }

    private class TimeHandler extends Handler {
        private WeakReference<Context> reference;
        /**
         * Starts as UNKNOWN, so the first tick always posts a value.
         */
        private TimeScope timeScope = TimeScope.UNKNOWN;

        TimeHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            int key = msg.what;
            if (key == msgKey) {
                long millis = System.currentTimeMillis();
                // The ranges are tested in order and the first match wins; for example, 14:05
                // fails the first range and matches the second.
                if (DynamicGetTime.isCurrentInTimeScope(millis, 0, 0, 11, 59)) {
                    if (timeScope != TimeScope.MORNING) {
                        timeScope = TimeScope.MORNING;
                        noticeUIChangeMorningBackground();
                    }
                } else if (DynamicGetTime.isCurrentInTimeScope(millis, 12, 0, 16, 59)) {
                    if (timeScope != TimeScope.AFTERNOON) {
                        timeScope = TimeScope.AFTERNOON;
                        noticeUIChangeAfternoonBackground();
                    }
                } else if (DynamicGetTime.isCurrentInTimeScope(millis, 17, 0, 23, 59)) {
                    if (timeScope != TimeScope.NIGHT) {
                        timeScope = TimeScope.NIGHT;
                        noticeUIChangeNightBackground();
                    }
                }
            }
        }

        private void noticeUIChangeMorningBackground() {
            // postValue works from any thread and delivers on the main thread; if several posts
            // arrive before delivery, only the last one is dispatched.
            TimeScopeChangedEvent.postValue(TimeScope.MORNING);
        }

        private void noticeUIChangeAfternoonBackground() {
            TimeScopeChangedEvent.postValue(TimeScope.AFTERNOON);
        }

        private void noticeUIChangeNightBackground() {
            TimeScopeChangedEvent.postValue(TimeScope.NIGHT);
        }
    }

    /**
     * Get the current time period
     * @return current time scope
     */
    public static TimeScope getNowTimeScope() {
        long millis = System.currentTimeMillis();
        if (isCurrentInTimeScope(millis, 0, 0, 11, 59)) {
            return TimeScope.MORNING;
        } else if (isCurrentInTimeScope(millis, 12, 0, 16, 59)) {
            return TimeScope.AFTERNOON;
        } else if (isCurrentInTimeScope(millis, 17, 0, 23, 59)) {
            return TimeScope.NIGHT;
        }

        return TimeScope.UNKNOWN;
    }

    /**
     * Copies of now have their hour and minute replaced but keep today's date and the current
     * second, so the test compares hour and minute. Example: at 11:59:30 the end bound becomes
     * 11:59:30, now is not after it, so the morning check is true.
     */
    private static boolean isCurrentInTimeScope(long millis, int beginHour, int beginMin, int endHour, int endMin) {
        boolean result;
        final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000; // One day in milliseconds

        Time nowTime = new Time();
        nowTime.set(millis);
        Time startTime = new Time();
        startTime.set(millis);
        startTime.hour = beginHour;
        startTime.minute = beginMin;

        Time endTime = new Time();
        endTime.set(millis);
        endTime.hour = endHour;
        endTime.minute = endMin;

        // Runs only when begin is not earlier than end, such as 22:00–06:00. At 23:00, temp is
        // yesterday 22:00, and now falls outside yesterday 22:00 to today 06:00, so the result is
        // false. temp1 is today 22:00, and now is not before it, so the result becomes true. The
        // three calls in this class always pass begin < end and take the else branch.
        if (!startTime.before(endTime)) {
            //When the start time is not before the end time, the period crosses the day, so it is split at 00:00
            Time temp = new Time();
            temp.set(startTime.toMillis(true) - ONE_DAY_MILLIS);
            //Previous day's start - end
            result = !(nowTime.before(temp) || nowTime.after(endTime));

            //Start - 24:00
            Time temp1 = new Time();
            temp1.set(temp.toMillis(true) + ONE_DAY_MILLIS);
            if (!(nowTime.before(temp1))) {
                result = true;
            }
        } else {
            //Same day, start - end
            result = !(nowTime.before(startTime) || nowTime.after(endTime));
        }

        return result;
    }

    public LiveData<TimeScope> TimeScopeChangedEvent() {
        return TimeScopeChangedEvent;
    }

    public void timeThreadStart() {
        // Thread.start throws IllegalThreadStateException on a second call, so this can run only
        // once per instance.
        this.timeThread.start();
    }

    public class TimeThread extends Thread {
        @Override
        public void run() {
            // Any exception, including InterruptedException, is printed and the loop goes on, so
            // interrupting the thread does not stop it; only isStopped does.
            while (!isStopped.get()) {
                try {
                    Message message = new Message();
                    message.what = DynamicGetTime.msgKey;
                    handler.sendMessage(message);
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }
}
