/*
 * Sends work to the main thread through one Handler on the main looper, or runs it inline when the
 * caller is already on that thread. waitableSmartRun pairs this with a CountDownLatch so another
 * thread can block until the work has finished. The toast helpers use smartRun, so they can be
 * called from any thread.
 */
package com.jalvovel.zenvovia.foundation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.concurrent.CountDownLatch;

/**
 * Runs work on the main thread: directly when already on it (smartRun), or posted to a main
 * Handler.
 */
public class RunInUIThread {
    /**
     * Bound to the main looper, so posts from any thread run on the main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isUIThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void smartRun(Runnable runnable) {
        if (isUIThread()) {
            // Inline work runs before any messages already posted to the main queue.
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Always posts, so the work runs after the current main-thread message.
     */
    public static void asyncRun(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void delayRun(long delayMillis, Runnable runnable) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Like smartRun; the returned Waitable blocks until the work has run.
     */
    public static Waitable waitableSmartRun(final Runnable runnable) {
        final CountDownLatch done = new CountDownLatch(1);
        smartRun(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    // Counted down in finally, so waiters are released even when the work throws.
                    // On the main thread the work runs inline, so the latch is already open when
                    // the Waitable is returned.
                    done.countDown();
                }
            }
        });
        return new Waitable() {
            @Override
            public void waitUntilDone() {
                try {
                    done.await();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early, possibly before the work has run, and
                    // restores the thread's interrupt flag.
                    Thread.currentThread().interrupt();
                }
            }
        };
    }

    public static void safeShowToast(final Context context, final CharSequence text, final int duration) {
        smartRun(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }

    public static void safeShowToast(final Context context, final int resId, final int duration) {
        smartRun(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, resId, duration).show();
            }
        });
    }
}
