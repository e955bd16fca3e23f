/*
 * A mutable bean with two elastic-search flags and a RowKey string. An instance made through the
 * implicit constructor starts with both flags false and RowKey null until the setters or a JSON
 * mapper fill them.
 */
package com.jalvovel.zenvovia.repository.system.entity;

public class EntitySearchSetting {
    private boolean ElasticSearchIncludeUser;
    private boolean ElasticSearchShowInsights;
    /**
     * This is kept as an opaque string. The class never parses or checks it.
     */
    private String RowKey;

    public String getRowKey() {
        return RowKey;
    }

    public boolean isElasticSearchIncludeUser() {
        return ElasticSearchIncludeUser;
    }

    public boolean isElasticSearchShowInsights() {
        return ElasticSearchShowInsights;
    }

    public void setElasticSearchIncludeUser(boolean elasticSearchIncludeUser) {
        ElasticSearchIncludeUser = elasticSearchIncludeUser;
    }

    public void setElasticSearchShowInsights(boolean elasticSearchShowInsights) {
        ElasticSearchShowInsights = elasticSearchShowInsights;
    }

    public void setRowKey(String rowKey) {
        RowKey = rowKey;
    }
}
