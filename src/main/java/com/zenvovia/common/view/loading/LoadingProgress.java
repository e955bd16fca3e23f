/*
 * Keeps one global loading spinner and a stack of agents that want one.
 * showLoadingProgress(Context) must run on the UI thread. It dismisses any current spinner, makes
 * a new ProgressSpinner the global instance and hooks its dismissal to clear the shared state. The
 * other overloads set the cancel option, image and text on the result, and the agent overload also
 * pushes the agent onto the stack. dismissLoadingProgress closes the current spinner, pops its
 * agent and asks the agent below to show again.
 */
package com.zenvovia.common.view.loading;

import android.content.Context;
import android.content.DialogInterface;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 全局loading进度条封装类
 * 同一时间只有一个进度条窗口，再次打开时会关闭之前的窗口
 */

public class LoadingProgress {
    private static final String TAG = "LoadingProgress";
    /**
     * Weak references, so an agent no longer held elsewhere can be collected. The top entry is the
     * agent whose spinner was shown last.
     */
    private static Stack<WeakReference<LoadingProgressAgent>> agents = new Stack<WeakReference<LoadingProgressAgent>>();
    private static IProgressSpinner.OnCancelListener _globalOnCancelListener;
    /**
     * Runs once when the current spinner is dismissed and is then cleared.
     */
    private static IProgressSpinner.OnDismissListener _globalOnDismissListener;
    /**
     * Non-null only from a show until that same spinner is dismissed.
     */
    private static ProgressSpinner _globalOnlyInstance;
    /**
     * Set by the overloads that take cancelOption and reset to false when the current spinner is
     * dismissed; the other overloads leave it unchanged.
     */
    private static boolean isOpenOption = false;
    private static ImageType imageType;

    /**
     * 当前网络连接中断的情况下,自动取消正在显示的进度条
     */
    public static void autoCancelWhenNetworkDisconnection() {
        if (_globalOnlyInstance != null && !_globalOnlyInstance.isDismissed()) {
            _globalOnlyInstance.autoCancelWhenNetworkDisconnection();
        }
    }

    /**
     * Does nothing while no spinner is current.
     */
    public static void dismissLoadingProgress() {
        ProgressSpinner instance = _globalOnlyInstance;
        if (instance != null) {
            instance.dismiss();

            // 清空无引用的
            popEmptyAgents();

            // Cleared references were just popped, so peek().get() is non-null here. Only the
            // agent whose spinner is closing is popped; a spinner opened from a plain Context
            // leaves the stack as it is.
            if (!agents.isEmpty() && agents.peek().get().getSpinner() == instance) {
                // 移除当前的
                agents.pop();
            }

            // 清空无引用的
            popEmptyAgents();
            // Example: agents A then B are shown and B is current. Dismissing pops B and calls
            // A.show(), and since A's spinner was dismissed when B opened, A gets a new spinner
            // and is pushed back on top. The top agent is shown again even when the closed spinner
            // belonged to no agent.
            if (!agents.isEmpty()) {
                agents.peek().get().show();
            }
        }
    }

    /**
     * 打开loading窗口时，判断传递下来的值是否是设置点击默认取消的时候的值
     *
     * @return true：点击默认取消；false：点击默认不取消
     */
    public static boolean isOpenOption() {
        return isOpenOption;
    }

    /**
     * 判断iProgressSpinner是否正在显示
     *
     * @return 当前是否有IProgressSpinner正在显示
     */
    public static boolean isShowing() {
        return _globalOnlyInstance != null && !_globalOnlyInstance.isDismissed();
    }

    public static void onCancelToast(int resourceId, int time) {
        // Logs and ignores the call when no spinner is showing.
        if (_globalOnlyInstance == null || _globalOnlyInstance.isDismissed()){
            SMLog.e(TAG, "onCancelToast when LoadingProgress is not visible");
            return;
        }
        _globalOnlyInstance.setCancelToastString(resourceId, time);
    }

    public static void onDismissListener(IProgressSpinner.OnDismissListener listener) {
        if (_globalOnlyInstance == null || _globalOnlyInstance.isDismissed()){
            SMLog.e(TAG, "onDismissListener when LoadingProgress is not visible");
            return;
        }
        // Stored only while a spinner is visible; it is reset when that spinner is dismissed or
        // replaced.
        _globalOnDismissListener = listener;
    }

    /**
     * Drops collected agents from the top only, so cleared entries deeper down stay until they
     * reach the top.
     */
    private static void popEmptyAgents() {
        while (!agents.isEmpty() && agents.peek().get() == null) {
            agents.pop();
        }
    }

    /**
     * 设置loading界面上显示的文字内容
     *
     * @param resourceId loading界面上显示的文字内容的id
     */
    public static void setLoadingProgressText(int resourceId) {
        // Unlike the toast setters, this checks only for null, not whether the spinner is
        // dismissed.
        if (_globalOnlyInstance != null) {
            _globalOnlyInstance.setLoadingProgressText(resourceId);
        }
    }

    public static void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (_globalOnlyInstance != null) {
            _globalOnlyInstance.setOnKeyListener(listener);
        }

    }

    /**
     * 打开或者切换到一个IProgressSpinner, 任何地方不持有本方法所返回的IProgressSpinner对象是安全的
     *
     * @param context 用于获得现实界面的主窗口
     */
    public static ProgressSpinner showLoadingProgress(Context context) {
        // Off the UI thread this throws, with the message taken from a string resource.
        if (!RunInUIThread.isUIThread()) {
            throw new RuntimeException(context.getString(R.string.runtime_exception_loading_progress));
        }
        // The previous dismiss listener is dropped so it is not carried over to the new spinner.
        if (_globalOnlyInstance != null) {
            _globalOnlyInstance.dismiss();
            _globalOnDismissListener = null;
        }
        final ProgressSpinner instance = new ProgressSpinner(context);
        _globalOnlyInstance = instance;

        instance.addOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This check stops any spinner that is no longer current from clearing the
                // listener, flag and instance that belong to its replacement.
                if (instance == _globalOnlyInstance) {
                    // The listener is read and cleared before it runs, so it fires at most once
                    // for a spinner.
                    IProgressSpinner.OnDismissListener listener = _globalOnDismissListener;
                    _globalOnDismissListener = null;
                    if (listener != null) {
                        listener.onDismiss(instance);
                    }
                    isOpenOption = false;
                    _globalOnlyInstance = null;
                }
            }

        });
        return _globalOnlyInstance;
    }

    /**
     * 当前网络连接中断的情况下,则显示网络异常的文字提示给用户
     */
    public static void toastWhenNetworkDisconnection() {
        if (_globalOnlyInstance != null && !_globalOnlyInstance.isDismissed()) {
            _globalOnlyInstance.toastWhenNetworkDisconnection();
        }
    }

    public static void onCancelToast(CharSequence charSequence, int time) {
        if (_globalOnlyInstance == null || _globalOnlyInstance.isDismissed()){
            SMLog.e(TAG, "onCancelToast when LoadingProgress is not visible");
            return;
        }
        _globalOnlyInstance.setCancelToastString(charSequence, time);
    }

    public static ProgressSpinner showLoadingProgress(LoadingProgressAgent agent) {
        // A null agent gets null and opens nothing. The agent is pushed only after its spinner
        // opens, so it ends up on top of the stack.
        if (agent == null) return null;

        ProgressSpinner result = showLoadingProgress(agent.getContext());

        WeakReference<LoadingProgressAgent> ref = new WeakReference<LoadingProgressAgent>(agent);

        // Remove any earlier entry for this agent, so it is held only once.
        for (int i = agents.size() - 1; i >= 0; i--) {
            if (agents.get(i).get() == agent) agents.remove(i);
        }

        agents.push(ref); // 设置当前的

        return result;
    }

    /**
     * 打开一个IProgressSpinner, 任何地方不持有本方法所返回的IProgressSpinner对象是安全的
     *
     * @param context 用于获得现实界面的主窗口
     */
    public static ProgressSpinner showLoadingProgress(Context context, boolean cancelOption) {
        // Set before showing; the overloads without a cancel option leave the previous value.
        isOpenOption = cancelOption;
        ProgressSpinner result = showLoadingProgress(context);
        result.setLoadingProgressImage(ImageType.STATICIMAGE);
        return result;
    }

    /**
     * 打开loading视图
     *
     * @param cancelOption 点击返回键的期望行为
     * @param imageType    图片类型
     */
    public static ProgressSpinner showLoadingProgress(Context context, boolean cancelOption, ImageType
            imageType) {
        // Unlike the boolean-only overload, the image type comes from the caller, and setGifImage
        // runs after it is set.
        isOpenOption = cancelOption;
        ProgressSpinner result = showLoadingProgress(context);
        result.setLoadingProgressImage(imageType);
        result.setGifImage();
        return result;
    }

    public static ProgressSpinner showLoadingProgress(Context context, ImageType imageType) {
        ProgressSpinner result = showLoadingProgress(context);
        result.setLoadingProgressImage(imageType);
        result.setGifImage();
        return result;
    }

    /**
     * 打开一个IProgressSpinner同时设置loading界面上显示的文字内容
     * 任何地方不持有本方法所返回的IProgressSpinner对象是安全的
     *
     * @param context    用于获得界面显示的主窗口
     * @param resourceId loading界面上显示的文字内容的id
     */
    public static ProgressSpinner showLoadingProgress(Context context, int resourceId) {
        // The text overloads use the static image.
        ProgressSpinner result = showLoadingProgress(context);
        result.setLoadingProgressImage(ImageType.STATICIMAGE);
        result.setLoadingProgressText(resourceId);
        return result;
    }

    /**
     * 打开loading视图
     *
     * @param resourceId   loading界面上显示的文字内容的id
     * @param cancelOption 点击返回键的期望行为
     */
    public static ProgressSpinner showLoadingProgress(Context context, int resourceId, boolean cancelOption) {
        isOpenOption = cancelOption;
        ProgressSpinner result = showLoadingProgress(context);
        result.setLoadingProgressImage(ImageType.STATICIMAGE);
        result.setLoadingProgressText(resourceId);
        return result;
    }

    /**
     * 打开一个IProgressSpinner同时设置loading界面上显示的文字内容
     * 任何地方不持有本方法所返回的IProgressSpinner对象是安全的
     *
     * @param context 用于获得界面显示的主窗口
     * @param content loading界面上显示的文字内容
     */
    public static ProgressSpinner showLoadingProgress(Context context, String content) {
        ProgressSpinner result = showLoadingProgress(context);
        result.setLoadingProgressImage(ImageType.STATICIMAGE);
        result.setLoadingProgressText(content);
        return result;
    }

}
