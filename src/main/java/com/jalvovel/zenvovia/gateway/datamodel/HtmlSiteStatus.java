/*
 * Serializable holder of int status codes for an HTML site that reuse HTTP numbers, with 520
 * marking an unknown state.
 */
package com.jalvovel.zenvovia.gateway.datamodel;

import java.io.Serializable;

public class HtmlSiteStatus implements Serializable {

    /**
     * 200 -- 成功的读取到文章
     */
    public static final int VIEWABLE = 200;
    /**
     * 520 -- 未知状态
     */
    public static final int UNKNOWN = 520;
    /**
     * 404 -- 文档找不到
     */
    public static final int NOT_FOUND = 404;
    /**
     * 423 -- 文档未就绪
     */
    public static final int NOT_REDAY = 423;
}
