/*
 * Describes the result of converting a content version to PDF: the version id, the target format,
 * a status string, an error message string and a nested Data record carrying the output's id. It
 * extends BaseRepoEntity, and each accessor reads or writes exactly one field.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntityDocumentAsPDF extends BaseRepoEntity {

    private String ContentVersionId;
    private String ConversionErrorMessage;
    private String Format;
    private String Status;
    /**
     * The field shares its type's name. In getData() and setData() the bare name Data resolves to
     * the field, because Java prefers a variable over a type where an expression is expected.
     */
    private Data Data;


    public String getContentVersionId() {
        return ContentVersionId;
    }

    public String getConversionErrorMessage() {
        return ConversionErrorMessage;
    }

    public Data getData() {
        return Data;
    }

    public String getFormat() {
        return Format;
    }

    public String getStatus() {
        return Status;
    }

    public void setContentVersionId(String contentVersionId) {
        ContentVersionId = contentVersionId;
    }

    public void setConversionErrorMessage(String conversionErrorMessage) {
        ConversionErrorMessage = conversionErrorMessage;
    }

    public void setData(Data data) {
        Data = data;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public static class Data {

        private String Format;
        private String Id;
        private int Size;
        private boolean IsRange;
        private int OriginalSize;
        private Object Data;
        private int EncyptedSize;
        private Object EncyptedDataMD5;
        private String LocalId;
        private boolean Placeholder;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }
    }
}
