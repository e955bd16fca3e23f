/*
 * Process-wide access to the application Context plus helpers built on it: package metadata,
 * version parsing, cache and temp folders, the build channel, and bringing the app's task to the
 * foreground. The application context is stored once through set() and read by instance(); every
 * helper calls instance() and needs set() to have run first. A separately synchronized slot tracks
 * the current activity, which setCurrentActivity and resetIfCurrentActivityIs update.
 */
package com.jalvovel.zenvovia.foundation;

import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppContext {

    /**
     * Written only by set(); null until then, so helpers called earlier receive null from
     * instance().
     */
    private static Context _mainProcessApplicationContext = null;
    public static final String SEISMIC_CHANNEL_PROD = "prod";
    public static final String SEISMIC_CHANNEL_DEV = "dev";
    public static final String SEISMIC_CHANNEL_QA = "qa";
	/**
	 * Returned by versionMajor and versionMinor when the version name is missing or empty.
	 */
	public static final int APP_VERSION_NAME_EMPTY = -1;
	/**
	 * Returned when the version name does not have exactly three dot-separated parts, or the
	 * chosen part is not an integer.
	 */
	public static final int APP_VERSION_NAME_FORMAT_ERROR = -2;
	private static final String APP_VERSION_NAME_SPLIT = "\\.";
    /**
     * Instance field, unlike the rest of the class; getFragments creates it lazily.
     */
    public List<Fragment> fragments;

    /**
     * Finds the first app task whose base intent is MAIN with the LAUNCHER category, moves it to
     * front and returns true; returns false without starting anything when none matches.
     */
    public static boolean bringAppToCurrentFront() {

		boolean foundAppTask = false;

		Context appContext = instance();
		ActivityManager mgr = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.AppTask> runningTasks = mgr.getAppTasks();
		for(ActivityManager.AppTask task : runningTasks) {
			Intent intent = task.getTaskInfo().baseIntent;
			// A task can lack a base intent; such tasks are skipped instead of dereferenced.
			if (intent == null) {
				continue;
			}

			if (intent.getCategories() != null && intent.getCategories().contains("android.intent.category.LAUNCHER")
					&& intent.getAction() != null && intent.getAction().equals("android.intent.action.MAIN")) {
				task.moveToFront();
				foundAppTask = true;
				break;
			}
		}

		return foundAppTask;

	}

	/**
	 *
	 * Bring our application back to front. If all tasks are gone, create a new task with
	 * launcher prop.
	 */
	public static void bringAppToFront() {

		boolean foundAppTask = false;
		
		Context appContext = instance();

		ActivityManager mgr = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		
		List<ActivityManager.AppTask> runningTasks = mgr.getAppTasks();
		for(ActivityManager.AppTask task : runningTasks) {
			Intent intent = task.getTaskInfo().baseIntent;
			if (intent == null) {
				continue;
			}

			if (intent.getCategories() != null && intent.getCategories().contains("android.intent.category.LAUNCHER")
					&& intent.getAction() != null && intent.getAction().equals("android.intent.action.MAIN")) {
				task.moveToFront();
				foundAppTask = true;
				break;
			}
		}

		// No launcher task was found, so the package's launch intent starts the app afresh.
		if (!foundAppTask) {
			Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
			appContext.startActivity(intent);
		}
		
	}
	
	/**
	 * Guarded by the class lock through the synchronized accessors below.
	 */
	private static Context currentActivityContext = null;
	public synchronized static  Context currentActivityContext() {
		return currentActivityContext;
	}
	
	/**
	 * Returns 0 when package info cannot be read.
	 */
	public static long firstInstallTime() {
		PackageInfo pkgInfo = getPackageInfo();
		if (pkgInfo != null) {
			return pkgInfo.firstInstallTime;
		} else {
			return 0;
		}
	}
	/**
	 * Returns null, after printing the stack trace, if the package manager does not know this
	 * package name.
	 */
	public static PackageInfo getPackageInfo() {
		Context app = instance();
		PackageManager pm = app.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(app.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return packageInfo;
	}

	/**
	 * Prefers the external cache directory and falls back to internal cache when external storage
	 * gives null.
	 */
	public static String getPrivateCacheFolderPath() {
		File folder = instance().getExternalCacheDir();
		if (folder != null) {
			return folder.getAbsolutePath();
		} else {
			return instance().getCacheDir().getAbsolutePath();
		}
	}

	/**
	 * Reads the SEISMIC_CHANNEL manifest meta-data value, compared by callers against the channel
	 * constants. Returns an empty string when the package lookup fails, and Bundle.getString gives
	 * null when the key is absent.
	 */
	public static String getSeismicChannel() {
		try {
			ApplicationInfo ai = instance().getPackageManager().getApplicationInfo(
					instance().getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			return aBundle.getString("SEISMIC_CHANNEL");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getString(int id) {
		return instance().getResources().getString(id);
	}

	/**
	 * Creates a "delASAP" folder under external cache if needed and returns its path with a
	 * trailing separator, ready for appending file names.
	 */
	public static String getTempDir() {

		File parent = instance().getExternalCacheDir();
		File tempDir = new File(parent, "delASAP");
		FileSystemHelper.ensureFolderExist(tempDir);

		return FileSystemHelper
				.appendSeparatorIfNecessary(tempDir.getAbsolutePath());

	}

	public static Context instance() {
		return _mainProcessApplicationContext;
	}

    public static long lastUpdateTime() {
        PackageInfo pkgInfo = getPackageInfo();
        if (pkgInfo != null) {
            return pkgInfo.lastUpdateTime;
        } else {
            return 0;
        }
    }
	/**
	 * Clears the slot only when it still holds this same instance, so a finishing activity cannot
	 * wipe out a newer activity that has already registered.
	 */
	public synchronized static void resetIfCurrentActivityIs(Context activity) {
		if (currentActivityContext == activity) {
			currentActivityContext = null;
		}
	}
    /**
     * Repeating set with the same context is allowed; a different context after the first throws.
     */
    public static synchronized void set(Context context) {

        if (_mainProcessApplicationContext != null && _mainProcessApplicationContext != context) {
            throw new RuntimeException("Change global application context?!");
        } else {
            _mainProcessApplicationContext = context;
        }
    }
	public synchronized static void setCurrentActivity(Context context) {
		currentActivityContext = context;
	}
	/**
	 * Current build version
	 */
    public static int versionCode() {
        PackageInfo pkgInfo = getPackageInfo();
        if (pkgInfo != null) {
            return pkgInfo.versionCode;
        } else {
            return Integer.MIN_VALUE;
        }
    }

	/**
	 * Major part of a three-part version name: "3.12.0" gives 3, "3.12" gives -2, "x.1.2" gives
	 * -2, and a missing name gives -1.
	 */
	public static int versionMajor() {

		String appVersionName = "";
		PackageInfo packageInfo = AppContext.getPackageInfo();
		if (packageInfo != null ) {
			appVersionName = packageInfo.versionName;
		}

		if (TextUtils.isEmpty(appVersionName)) {
			return APP_VERSION_NAME_EMPTY;
		}

		// split takes a regex, so the dot is escaped in APP_VERSION_NAME_SPLIT.
		String[] versionItems = appVersionName.split(APP_VERSION_NAME_SPLIT);
		if (versionItems.length != 3) {
			return APP_VERSION_NAME_FORMAT_ERROR;
		}

		try {
			return Integer.parseInt(versionItems[0]);
		} catch (NumberFormatException e) {
			return APP_VERSION_NAME_FORMAT_ERROR;
		}

	}

	/**
	 * Same rules as versionMajor but reads the middle part: "3.12.0" gives 12.
	 */
	public static int versionMinor() {
		String appVersionName = "";
		PackageInfo packageInfo = AppContext.getPackageInfo();
		if (packageInfo != null ) {
			appVersionName = packageInfo.versionName;
		}

		if (TextUtils.isEmpty(appVersionName)) {
			return APP_VERSION_NAME_EMPTY;
		}

		String[] versionItems = appVersionName.split(APP_VERSION_NAME_SPLIT);
		if (versionItems.length != 3) {
			return APP_VERSION_NAME_FORMAT_ERROR;
		}

		try {
			return Integer.parseInt(versionItems[1]);
		} catch (NumberFormatException e) {
			return APP_VERSION_NAME_FORMAT_ERROR;
		}

	}

	/**
	 * Returns null when the package info is unavailable.
	 */
	public static String versionName() {
        PackageInfo pkgInfo = getPackageInfo();
        if (pkgInfo != null) {
            return pkgInfo.versionName;
        } else {
            return  null;
        }
    }

	public List<Fragment> getFragments() {
		if (fragments == null)
			fragments = new ArrayList<>();
		return fragments;
	}
}
