/*
 * Describes one analytics event as Gson serializes it: a product, a type under the key "__type",
 * optional location and IP strings, and a list of extra name/value pairs. validate() checks the
 * required parts before posting and throws IllegalArgumentException on the first rule that fails.
 */
package com.jalvovel.zenvovia.business.centralevents;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CentralEvent {

    public static class ExtraProperty{
        public String name;
        public String value;

        public ExtraProperty(){}

        public ExtraProperty(String name, String value){
            this.name = name;
            this.value = value;
        }

        /**
         * Only the name is checked, so a null or empty value passes.
         */
        public void validate(){
            if (TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException("Event's extra property should not have empty name.");
            }
        }
    }

    /**
     * Each constant serializes to the same text as its own name.
     */
    public enum EProduct{
        @SerializedName("NewsCenter")
        NewsCenter,

        @SerializedName("ZenvoVia")
        ZenvoVia,

        @SerializedName("WorkSpace")
        WorkSpace,

        @SerializedName("LiveSend")
        LiveSend
    }

    public static final String typeFieldName = "__type";
    @SerializedName("product")
    private EProduct product = null;
    /**
     * There is no public setter, so the type is filled in only from this package or a subclass,
     * and validate() rejects it while it is empty.
     */
    @SerializedName(typeFieldName)
    protected String type;

    public EProduct getProduct(){
        return product;
    }

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("ipAddress")
    public String ipAddress;

    @SerializedName("extraProperties")
    public ArrayList<ExtraProperty> extraProperties = null;

    public void setProduct(EProduct p){
        product = p;
    }

    /**
     * Checks the type, then the product, then each extra property in list order. A null
     * extraProperties list is accepted, and an empty list passes.
     */
    public void validate(){
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("Event data should have non-empty type value.");
        }
        if (product == null) {
            throw new IllegalArgumentException("Event data should have non-empty product value.");
        }
        if (extraProperties != null) {
            for (CentralEvent.ExtraProperty p : extraProperties) {
                p.validate();
            }
        }
    }
}
