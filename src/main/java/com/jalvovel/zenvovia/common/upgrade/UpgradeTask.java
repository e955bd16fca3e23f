/*
 * Each upgrade step reports in needRun whether it applies and does its work in run.
 */
package com.jalvovel.zenvovia.common.upgrade;

/**
 * 升级任务基类
 */
public abstract class UpgradeTask {

    public abstract boolean needRun();

    public abstract void run();
}
