/*
 * Defines what LoadingProgress can do with the loading window it shows: set text or an image, set
 * the toast shown on cancel, add key and dismiss listeners, and react when the network connection
 * is lost. The two nested callback types get the spinner itself rather than a DialogInterface.
 */
package com.zenvovia.common.view.loading;

import android.content.DialogInterface;

/**
 * 全局loading进度条窗口接口
 */
public interface IProgressSpinner {
    /**
     * Callback that receives the spinner being cancelled.
     */
    interface OnCancelListener {
        void onCancel(IProgressSpinner progress);
    }

    /**
     * Callback that gets the dismissed spinner; LoadingProgress calls it with the instance that is
     * closing.
     */
    interface OnDismissListener {
        void onDismiss(IProgressSpinner progress);
    }

    /**
     * 网络连接中断时自动取消IProgressSpinner
     */
    void autoCancelWhenNetworkDisconnection();

    /**
     * 注册IProgressSpinner消失的时候的通知事件
     */
    void addOnDismissListener(DialogInterface.OnDismissListener listener);

    /**
     * 关闭当前IProgressSpinner，通过LoadingProgress系列方法打开的IProgressSpinner请不要主动关闭
     */
    void dismiss();

    /**
     * 返回当前IProgressSpinner是否已释放的状态变量
     *
     * @return 当前IProgressSpinner是否已释放
     */
    boolean isDismissed();

    /**
     * 设置点击返回键cancel时候的通知消息
     *
     * @param content  通知消息的内容
     */
    void setCancelToastString(CharSequence content, int time);

    /**
     * 设置点击返回键cancel时候的通知消息
     *
     * @param resourceId 通知消息在资源文件中的id
     */
    void setCancelToastString(int resourceId, int time);

    /**
     * 设置gif图片
     */
    void setGifImage();

    /**
     * 设置loading界面上显示的gif或者静态图片
     *
     * @param type 图片的类型
     */

    void setLoadingProgressImage(ImageType type);

    /**
     * 设置loading界面上显示的文字内容
     *
     * @param content 显示的文字内容
     */
    void setLoadingProgressText(CharSequence content);

    /**
     * 设置loading界面上显示的文字内容
     *
     * @param resourceId loading界面上显示的文字内容的id
     */
    void setLoadingProgressText(int resourceId);

    /**
     * 注册一个OnKeyListener
     */
    void setOnKeyListener(DialogInterface.OnKeyListener listener);

    /**
     * 在网络连接中断的情况下，改变IProgressSpinner界面的显示内容
     */
    void toastWhenNetworkDisconnection();
}
