/*
 * Runs one-time data migrations after an install or update, one step at a time with progress UI:
 * an optional cache-folder move followed by each UpgradeTask that reports it needs to run. The
 * steps are queued in a FIFO on the UI thread, and each step's onPostExecute posts the start of
 * the next. When the queue is empty, the current version code and package times are saved to
 * preferences and the caller's callback runs. The static isUpgradeDone reads the saved migration
 * version, and SeismicApp uses it to decide whether to start auto-login.
 */
package com.jalvovel.zenvovia;

import android.content.Context;
import android.content.SharedPreferences;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.jalvovel.zenvovia.business.CompatibilityInfo;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.common.upgrade.UpgradeTask;
import com.jalvovel.zenvovia.common.upgrade.UpgradeTaskManager;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.repository.AppPrefs;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.utility.ProgressAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

class SeismicUpgrader {

    private static final String KEY_PackageInfo_VersionCode = "PackageInfo_VersionCode";
    private static final String KEY_PackageInfo_FirstInstallTime = "PackageInfo_FirstInstallTime";
    private static final String KEY_PackageInfo_LastUpdateTime = "PackageInfo_LastUpdateTime";

    /**
     * Optional; onCompleted skips it when null.
     */
    private final Runnable _runAfterCompleted;
    private final Context _context;

    /**
     * Null until upgradeIfNecessary creates a fresh queue; it is read and polled only inside
     * UI-thread runnables.
     */
    private Queue<ProgressAsyncTask<Void, Double, Void>> _waitingTasks = null;


    public SeismicUpgrader(Context context, Runnable runAfterCompleted) {
        _context = context;
        _runAfterCompleted = runAfterCompleted;
    }

    private String databaseUpdatingText(float version) {
        String upgradingText = _context.getString(R.string.upgrading_database);
        return String.format(upgradingText, version);
    }

    private void initUpgradeTasks() {
        ArrayList<UpgradeTask> tasks = UpgradeTaskManager.getAllTasks();
        for (int i = 0; i < tasks.size(); i++) {
            final UpgradeTask task = tasks.get(i);
            // Checked once when queuing and again in doInBackground, so a task that no longer
            // needs to run when its turn comes is skipped.
            if (task.needRun()) {
                _waitingTasks.add(new ProgressAsyncTask<Void, Double, Void>(_context, _context.getString(R.string.loading_text)) {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        if (task.needRun()) {
                            task.run();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // Chains to the next queued task only after this one finishes, which keeps
                        // the tasks strictly sequential.
                        startNextUpgradeTask();
                    }
                });
            }
        }
    }

    private boolean isNewInstalled() {
        SharedPreferences preferences = SaveSharedPreferences.instanceSharedPreferences(_context);
        // With no stored version code, the app counts as newly installed.
        return !preferences.contains(KEY_PackageInfo_VersionCode);
    }

    public static boolean isUpgradeDone() {
        // True once migrations for this build have completed, e.g. a stored 124 with a current 125
        // returns false until onCompleted saves 125.
        return AppPrefs.getLastMigrationVersion() >= AppContext.versionCode();
    }

    private boolean isUpgrading() {
        SharedPreferences preferences = SaveSharedPreferences.instanceSharedPreferences(_context);

        return preferences.contains(KEY_PackageInfo_VersionCode)
                && preferences.getInt(KEY_PackageInfo_VersionCode, Integer.MAX_VALUE) < AppContext.versionCode();
    }

    private void migrateCacheFolderIfNecessary() {
        final String oldCacheFolderBefore_0_3_6 = CompatibilityInfo.oldCacheFolderBefore_0_3_6();
        final String appRootCacheFolderPath = LocalFileStore.appRootCacheFolderPath();
        // Migrates only when the new cache root does not exist yet and the old folder does, so it
        // runs at most until one rename succeeds.
        if (!FileSystemHelper.isPathExist(appRootCacheFolderPath) && FileSystemHelper.isPathExist(oldCacheFolderBefore_0_3_6)) {
            // Migrate All Cached File to New folder
            ProgressAsyncTask<Void, Double, Void> progressTask = new ProgressAsyncTask<Void, Double, Void>(_context, migrateCachedFolderText()) {

                @Override
                protected Void doInBackground(Void... voids) {
                    File oldCacheFolder = new File(oldCacheFolderBefore_0_3_6);

                    // If the rename fails, the old cached files are deleted rather than copied.
                    if (!oldCacheFolder.renameTo(new File(appRootCacheFolderPath))) {
                        FileSystemHelper.deleteAllFilesInFolder(oldCacheFolderBefore_0_3_6, true);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    startNextUpgradeTask();
                }

            };
            _waitingTasks.add(progressTask);
        }
    }

    private String migrateCachedFolderText() {
        return _context.getString(R.string.migrating_downloaded_files);
    }

    private void onCompleted() {
        // Progress is saved before the callback, so a failing callback does not cause migrations
        // to rerun on the next launch.
        rememberUpgradeInfo();

        if (_runAfterCompleted != null) {
            try {
                // Exceptions from the callback are printed and swallowed so they do not escape the
                // upgrade chain.
                _runAfterCompleted.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void rememberUpgradeInfo() {
        // Written first and unconditionally; isUpgradeDone depends on this value.
        AppPrefs.setLastMigrationVersion(AppContext.versionCode());

        SharedPreferences sp = SaveSharedPreferences.instanceSharedPreferences(_context);
        SharedPreferences.Editor editor = sp.edit();
        boolean needCommit = false;

        int versionCode = AppContext.versionCode();

        // Each package-info value is written only when it is missing or differs, and apply runs
        // only if something changed.
        if (!sp.contains(KEY_PackageInfo_VersionCode) || sp.getInt(KEY_PackageInfo_VersionCode, 0) != versionCode) {
            editor.putInt(KEY_PackageInfo_VersionCode, versionCode);
            needCommit = true;
        }

        long firstInstallTime = AppContext.firstInstallTime();
        if (!sp.contains(KEY_PackageInfo_FirstInstallTime) || sp.getLong(KEY_PackageInfo_FirstInstallTime, 0) != firstInstallTime) {
            editor.putLong(KEY_PackageInfo_FirstInstallTime, firstInstallTime);
            needCommit = true;
        }

        long lastUpdateTime = AppContext.lastUpdateTime();
        if (!sp.contains(KEY_PackageInfo_LastUpdateTime) || sp.getLong(KEY_PackageInfo_LastUpdateTime, 0) != lastUpdateTime) {
            editor.putLong(KEY_PackageInfo_LastUpdateTime, lastUpdateTime);
            needCommit = true;
        }

        if (needCommit) {
            editor.apply();
        }
    }

    private void startNextUpgradeTask() {
        // Posted to the UI thread because AsyncTask must be executed from there. poll takes the
        // head, so the cache migration, which is queued first, runs before the UpgradeTasks.
        RunInUIThread.asyncRun(new Runnable() {
            @Override
            public void run() {
                if (_waitingTasks.isEmpty()) {
                    onCompleted();
                } else {
                    AsyncTaskInstrumentation.execute(_waitingTasks.poll());
                }
            }
        });
    }


    public void upgradeIfNecessary() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                // A new queue on every call drops any tasks left over from an earlier run. With
                // nothing queued, startNextUpgradeTask goes straight to onCompleted.
                _waitingTasks = new LinkedList<ProgressAsyncTask<Void, Double, Void>>();
                migrateCacheFolderIfNecessary();
                initUpgradeTasks();
                startNextUpgradeTask();
            }
        });
    }
}
