/*
 * Record of a document being opened, read by reportOpenDoc. That method sends its five strings as
 * OpenDoc attributes, or sends its JSON dump as EmptyData when hasEmpty is true.
 */
package com.zenvovia.common.newrelic.model;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class OpenDocEntity {
    private String productType;
    private String versionId;
    private String docName;
    private String docType;
    private String docPath;

    /**
     * The version id comes second here, whereas OpenCostTimeEntity takes it fourth.
     */
    public OpenDocEntity(String productType, String versionId, String docName, String docType, String docPath) {
        this.productType = productType;
        this.versionId = versionId;
        this.docName = docName;
        this.docType = docType;
        this.docPath = docPath;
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
        // Same five-string check as OpenCostTimeEntity: one null or empty value routes the entity
        // to EmptyData.
        return TextUtils.isEmpty(productType) || TextUtils.isEmpty(versionId)
                ||TextUtils.isEmpty(docName) || TextUtils.isEmpty(docType)
                || TextUtils.isEmpty(docPath);
    }

    @Override
    public String toString() {
        // Keys match the attribute names reportOpenDoc uses, with versionId written as
        // DocVersionId; null fields are omitted.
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
