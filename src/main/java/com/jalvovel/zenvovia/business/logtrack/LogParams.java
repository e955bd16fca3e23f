/*
 * Defines the string keys of a log parameter map and builds the document-detail entry of that map
 * from a DocNode. addDocumentDetailParam puts the JSON text from getDocumentDetailJson under the
 * Document_detail key. That JSON carries the node's path, version id, object type, product type,
 * format, document type, name and size.
 */
package com.jalvovel.zenvovia.business.logtrack;

import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;

import java.util.HashMap;

public class LogParams {
    //Basic
    public static final String Event_Name           = "Event_Name";
    public static final String Start_Time           = "Start_Time";
    public static final String End_Time             = "End_Time";
    public static final String Duration             = "Duration";
    public static final String Extras               = "Extras";
    public static final String CPU_usage            = "CPU_usage";
    public static final String Memory_usage         = "Memory_usage";
    public static final String IsUDBackground       = "IsUDBackground";
    public static final String LogType              = "LogType";

    /**
     * Context keys describing who sent an event and from which app build and network.
     */
    public static final String User                 = "User";
    public static final String Tenant               = "Tenant";
    public static final String App_Version_String   = "App_Version_String";
    public static final String App_Build_Number     = "App_Build_Number";
    public static final String NetworkType          = "NetworkType";
    public static final String ID                   = "ID";
    public static final String Document_detail      = "Document_detail";

    /**
     * Writes into the given map and returns that same map, so the call can be chained; a null map
     * or docNode fails with NullPointerException.
     */
    public static HashMap<String, Object> addDocumentDetailParam(DocNode docNode, HashMap<String, Object> params){

        params.put(Document_detail,getDocumentDetailJson(docNode));
        return params;
    }

    public static String getDocumentDetailJson(DocNode docNode){
        JsonObject docJsonObj = new JsonObject();
        // Prefers getFullPath and uses getZenvoViaFullPath only when the first is null; an empty
        // string is kept as it is.
        String path = docNode.getFullPath();
        if (path == null) {
            path = docNode.getZenvoViaFullPath();
        }
        docJsonObj.addProperty("Path", path);
        docJsonObj.addProperty("ID", docNode.getVersionId());
        docJsonObj.addProperty("ObjectType",docNode.getObjectType());
        // ProductType and DocumentType are added only when non-null, so the JSON may lack those
        // keys; the other properties are added on every call.
        if(docNode.getProductType() != null) {
            docJsonObj.addProperty("ProductType", docNode.getProductType().name());
        }
        docJsonObj.addProperty("Format", docNode.getFormat());

        DocumentType documentType = docNode.getDocumentType();
        if (documentType != null) {
            docJsonObj.addProperty("DocumentType", documentType.toString());
        }

        docJsonObj.addProperty("Name", docNode.getName());
        docJsonObj.addProperty("Size", docNode.getSize());

        return docJsonObj.toString();
    }

}
