/*
 * Wraps one feed page together with the tenant id it belongs to, pairing an
 * ApiDataChannelAggregationContent with a tenant string; both are plain fields with getters and
 * setters.
 */
package com.jalvovel.zenvovia.repository.newscenter;

/**
 * 类描述：新消息 实体完整结构
 *
 */
public class EntityNews{
    /**
     * 网络实体
     * content:新消息列表数据包单元
     * tenantId：租户id
     **/
    private ApiDataChannelAggregationContent content; //新消息列表数据包单元
    private String tenantId;

    public ApiDataChannelAggregationContent getContent() {
        return content;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setContent(ApiDataChannelAggregationContent content) {
        this.content = content;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
