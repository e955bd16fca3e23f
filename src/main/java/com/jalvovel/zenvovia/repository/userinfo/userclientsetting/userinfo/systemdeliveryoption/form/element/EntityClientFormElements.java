/*
 * Describes one form element as a tree node: identity (Id, Name, Type), bound variable names, and
 * separate objects for basic text, data, type-specific, validation and visibility settings.
 * ChildElements holds nested elements of this same class, so a whole form can nest to any depth.
 * There is no logic; every accessor stores or returns the reference given. Under Gson's default
 * reflection the capitalized field names are the JSON keys, and nested objects are read
 * recursively.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.SeismicFormType;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.datasetting.EntityClientDataSetting;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting.EntityClientTypeSpecificSetting;

import java.io.Serializable;
import java.util.List;

public class EntityClientFormElements implements Serializable {
    private EntityClientBasicSetting BasicSetting;
    private String BindVariableFullName;
    private String BindVariableListName;
    /**
     * Recursive list of nested elements; null when the JSON has no ChildElements key, so code
     * walking the tree has to handle null as well as an empty list.
     */
    private List<EntityClientFormElements> ChildElements;
    private EntityClientDataSetting DataSetting;
    private String Id;
    private String Name;
    /**
     * Typed as the SeismicFormType enum, so Gson reads it by constant name; text matching no
     * constant yields null rather than an error.
     */
    private SeismicFormType Type;
    private EntityClientTypeSpecificSetting TypeSpecificSetting;
    /**
     * Validation and visibility are separate objects, either of which is null if the JSON lacks
     * it; EntityClientValidationSetting reuses EntityClientVisibilitySetting for its own
     * conditions.
     */
    private EntityClientValidationSetting ValidationSetting;
    private EntityClientVisibilitySetting VisibilitySetting;

    public EntityClientBasicSetting getBasicSetting() {
        return BasicSetting;
    }

    public String getBindVariableFullName() {
        return BindVariableFullName;
    }

    public String getBindVariableListName() {
        return BindVariableListName;
    }

    public List<EntityClientFormElements> getChildElements() {
        return ChildElements;
    }

    public EntityClientDataSetting getDataSetting() {
        return DataSetting;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public SeismicFormType getType() {
        return Type;
    }

    public EntityClientTypeSpecificSetting getTypeSpecificSetting() {
        return TypeSpecificSetting;
    }

    public EntityClientValidationSetting getValidationSetting() {
        return ValidationSetting;
    }

    public EntityClientVisibilitySetting getVisibilitySetting() {
        return VisibilitySetting;
    }

    public void setBasicSetting(EntityClientBasicSetting basicSetting) {
        BasicSetting = basicSetting;
    }

    public void setBindVariableFullName(String bindVariableFullName) {
        BindVariableFullName = bindVariableFullName;
    }

    public void setBindVariableListName(String bindVariableListName) {
        BindVariableListName = bindVariableListName;
    }

    /**
     * Stores the given list itself, so later changes to it by the caller change this element's
     * children.
     */
    public void setChildElements(List<EntityClientFormElements> childElements) {
        ChildElements = childElements;
    }

    public void setDataSetting(EntityClientDataSetting dataSetting) {
        DataSetting = dataSetting;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setType(SeismicFormType type) {
        Type = type;
    }

    public void setTypeSpecificSetting(EntityClientTypeSpecificSetting typeSpecificSetting) {
        TypeSpecificSetting = typeSpecificSetting;
    }

    public void setValidationSetting(EntityClientValidationSetting validationSetting) {
        ValidationSetting = validationSetting;
    }

    public void setVisibilitySetting(EntityClientVisibilitySetting visibilitySetting) {
        VisibilitySetting = visibilitySetting;
    }
}
