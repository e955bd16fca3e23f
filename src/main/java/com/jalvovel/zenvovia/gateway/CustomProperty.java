/*
 * Describes one custom property: its id, name, type code and whether it appears in detail or
 * filter views. It also holds its list of allowed key/value choices, which the private helpers
 * turn into a JSON string and back through Gson, routed via the instrumentation wrapper.
 */
package com.jalvovel.zenvovia.gateway;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.KeyValueJsonModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class CustomProperty {

    private ArrayList<KeyValueJsonModel> PropertyDomainOfValues;
    private String PropertyId;
    private String PropertyName;
    private int PropertyType;
    private boolean ShowInDetail;
    private boolean ShowInFilter;

    /**
     * Serializes only the domain-of-values list. A null list gives the JSON text "null".
     */
    private String getJson_PropertyDomainOfValues() {
        Gson gson = new Gson();
        return GsonInstrumentation.toJson(gson, this.PropertyDomainOfValues);
    }

    private void setFromJson_PropertyDomainOfValues(String json) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type. Without it, Gson would build the list's
        // elements as generic maps instead of KeyValueJsonModel objects.
        Type type = new TypeToken<ArrayList<KeyValueJsonModel>>() {}.getType();
        // Replaces the whole list. A null json string leaves the field null, since Gson returns
        // null for null input.
        this.PropertyDomainOfValues = (ArrayList<KeyValueJsonModel>) GsonInstrumentation.fromJson(gson, json, type);
    }

    public ArrayList<KeyValueJsonModel> getPropertyDomainOfValues() {
        return PropertyDomainOfValues;
    }

    public String getPropertyId() {
        return PropertyId;
    }

    public String getPropertyName() {
        return PropertyName;
    }

    public int getPropertyType() {
        return PropertyType;
    }

    public boolean isShowInDetail() {
        return ShowInDetail;
    }

    public boolean isShowInFilter() {
        return ShowInFilter;
    }

    public void setPropertyDomainOfValues(ArrayList<KeyValueJsonModel> propertyDomainOfValues) {
        PropertyDomainOfValues = propertyDomainOfValues;
    }

    public void setPropertyId(String propertyId) {
        PropertyId = propertyId;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public void setPropertyType(int propertyType) {
        PropertyType = propertyType;
    }

    public void setShowInDetail(boolean showInDetail) {
        ShowInDetail = showInDetail;
    }

    public void setShowInFilter(boolean showInFilter) {
        ShowInFilter = showInFilter;
    }
}
