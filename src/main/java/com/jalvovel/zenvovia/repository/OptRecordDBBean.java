/*
 * Plain holder of one delivery record with a getter and setter per field; every field is a String,
 * the operation time included, and the class applies no checks or defaults.
 */
package com.jalvovel.zenvovia.repository;

/**
 * Record of one delivery operation: the option used, the file delivered and when.
 */
public class OptRecordDBBean {

    private String explorerJson;
    private String url;
    private String fileId;
    private String fileName;
    private String fileType;
    /**
     * Being a String, optTime holds whatever format the code that writes it chose.
     */
    private String optTime;
    private String opt;

    public String getExplorerJson() {
        return explorerJson;
    }

    public void setExplorerJson(String explorerJson) {
        this.explorerJson = explorerJson;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
