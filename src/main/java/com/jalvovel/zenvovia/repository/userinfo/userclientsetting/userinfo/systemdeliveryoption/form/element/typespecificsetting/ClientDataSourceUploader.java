/*
 * Holds three string settings for an uploader element as a mutable serializable bean; every field
 * starts null and each setter stores its argument unchanged, with no validation or trimming.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;

public class ClientDataSourceUploader implements Serializable {
    private String BlobId;
    private String SourceType;
    private String TargetExtension;

    /**
     * Bean introspection names this property blobId, while field reflection sees BlobId.
     */
    public String getBlobId(){
        return this.BlobId;
    }
    public String getSourceType(){
        return this.SourceType;
    }
    public String getTargetExtension(){
        return this.TargetExtension;
    }
    public void setBlobId(String value){
        this.BlobId = value;
    }
    public void setSourceType(String value){
        this.SourceType = value;
    }
    public void setTargetExtension(String value){
        this.TargetExtension = value;
    }
}
