/*
 * Record of how long opening a document took, read by reportOpenCostTime. That method sends its
 * five strings and cost time as attributes, or sends its toString JSON to EmptyData when hasEmpty
 * finds a gap.
 */
package com.zenvovia.common.newrelic.model;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class OpenCostTimeEntity {
    private String productType;
    private String docName;
    private String docType;
    private String versionId;
    private String docPath;
    /**
     * Boxed and may be null; neither hasEmpty nor toString looks at it.
     */
    private Long costTime;

    /**
     * Argument order (product, name, type, version, path) differs from OpenDocEntity's (product,
     * version, name, type, path); all are Strings, so a swapped call still compiles.
     */
    public OpenCostTimeEntity(String productType, String docName, String docType, String versionId, String docPath, Long costTime) {
        this.productType = productType;
        this.docName = docName;
        this.docType = docType;
        this.versionId = versionId;
        this.docPath = docPath;
        this.costTime = costTime;
    }

    public Long getCostTime() {
        return costTime;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocPath() {
        return docPath;
    }

    public String getDocType() {
        return docType;
    }

    public String getProductType() {
        return productType;
    }

    public String getVersionId() {
        return versionId;
    }

    public boolean hasEmpty(){
        // True if any of the five strings is null or empty; a docPath of "" alone is enough.
        return TextUtils.isEmpty(productType) || TextUtils.isEmpty(versionId)
                ||TextUtils.isEmpty(docName) || TextUtils.isEmpty(docType)
                || TextUtils.isEmpty(docPath);
    }

    @Override
    public String toString() {
        // Keys match the attribute names reportOpenCostTime uses, minus CostTime; null fields are
        // omitted.
        JSONObject object = new JSONObject();
        try {
            object.put("ProductType", productType);
            object.put("DocVersionId", versionId);
            object.put("DocName", docName);
            object.put("DocType", docType);
            object.put("DocPath", docPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSONObjectInstrumentation.toString(object);
    }
}
