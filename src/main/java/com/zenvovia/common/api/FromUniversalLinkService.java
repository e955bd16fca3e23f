/*
 * Service contract with one call that closes the document detail page currently shown.
 */
package com.zenvovia.common.api;

public interface FromUniversalLinkService {
    // 关闭现在正在展示的文档详情页
    void closeDocShowPage();
}
