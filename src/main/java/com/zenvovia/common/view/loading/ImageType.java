package com.zenvovia.common.view.loading;

/**
 * 显示切换枚举项
 */
public enum ImageType {
    /**
     * 显示静态图片
     */
    STATICIMAGE,
    /**
     * 显示gif动图
     */
    GIFIMAGE
}
