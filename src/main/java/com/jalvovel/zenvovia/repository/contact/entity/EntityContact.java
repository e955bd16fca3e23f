/*
 * Models one contact result as a serializable bean of plain fields with accessors, plus a few
 * derived values. extractNameFromEmail fills the name from the email through CommonUtils.
 * getUnique joins the identity fields into one string. The account id is not its own field: it is
 * stored under a key of the additional-fields map. ContactsSortByName orders contacts by their
 * name.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.CommonUtils;

import androidx.core.util.Pair;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EntityContact implements Serializable {

  private String company;
  private String crmSourceType;
  private String email;
  private String firstName;
  private String id;
  private String lastName;
  private String name;
  private String objectType;
  private String source;
  private String sourceObjectType;
  /**
   * Extra string fields from the source; the "accountId" key backs getAccountId and setAccountId,
   * so both depend on this map having been set.
   */
  private Map<String, String> sourceObjectTypeAdditionalFields;
  private String listObjectType;
  private List<EntityDynamicField> dynamicFields;
  private String hitFieldValue;
  private String hitFieldLabel;

  /**
   * Only id, objectType and listObjectType start as empty strings; every other field starts null,
   * so the other getters can return null on a fresh contact.
   */
  public EntityContact() {
    this.id = "";
    this.objectType = "";
    this.listObjectType = "";
  }

  /**
   * Sets the name to the part of the email before the "@"; if parsing yields null, the name is
   * left unchanged.
   */
  public void extractNameFromEmail() {
    final Pair<String, String> addressFromEmail = CommonUtils.parseEmailAddress(getEmail());

    if (addressFromEmail != null) {
      setName(addressFromEmail.first);
    }
  }

  /**
   * Returns "" when the map is absent, but null when the map exists without an "accountId" key, so
   * callers must handle both.
   */
  public String getAccountId() {
    if (sourceObjectTypeAdditionalFields != null) {
      return sourceObjectTypeAdditionalFields.get("accountId");
    } else {
      return "";
    }
  }

  public String getCompany() {
    return company;
  }

  public String getCrmSourceType() {
    return crmSourceType;
  }

  public List<EntityDynamicField> getDynamicFields() {
    return dynamicFields;
  }

  public String getEmail() {
    return email;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getHitFieldLabel() {
    return hitFieldLabel;
  }

  public String getHitFieldValue() {
    return hitFieldValue;
  }

  public String getId() {
    return id;
  }

  public String getLastName() {
    return lastName;
  }

  public String getListObjectType() {
    return listObjectType;
  }

  public String getName() {
    return name;
  }

  public String getObjectType() {
    return objectType;
  }

  public String getSource() {
    return source;
  }

  public String getSourceObjectType() {
    return sourceObjectType;
  }

  public Map<String, String> getSourceObjectTypeAdditionalFields() {
    return sourceObjectTypeAdditionalFields;
  }

  /**
   * Joins firstName, lastName, name, company, objectType and email in that order with no
   * separator; null or empty fields add nothing. Example: firstName "Ann", lastName null, name
   * "Ann Lee", company "", objectType "contact" and email null give "AnnAnn Leecontact".
   */
  public String getUnique() {
    String f ="";
    String l ="";
    String n ="";
    String c ="";
    String o ="";
    String e ="";

    if (!TextUtils.isEmpty(firstName))
      f=firstName;
    if (!TextUtils.isEmpty(lastName))
      l=lastName;
    if (!TextUtils.isEmpty(name))
      n=name;
    if (!TextUtils.isEmpty(company))
      c=company;
    if (!TextUtils.isEmpty(objectType))
      o=objectType;
    if (!TextUtils.isEmpty(email))
      e=email;
    return f+l+n+c+o+e;
  }

  /**
   * Does nothing when the additional-fields map is null and never creates it, so
   * setSourceObjectTypeAdditionalFields must come first or the id is dropped.
   */
  public void setAccountId(String accountId) {
    if (sourceObjectTypeAdditionalFields != null) {
      sourceObjectTypeAdditionalFields.put("accountId", accountId);
    }
  }

  public void setCompany(String company) {
    this.company = company;
  }

  public void setCrmSourceType(String crmSourceType) {
    this.crmSourceType = crmSourceType;
  }

  public void setDynamicFields(List<EntityDynamicField> dynamicFields) {
    this.dynamicFields = dynamicFields;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setHitFieldLabel(String hitFieldLabel) {
    this.hitFieldLabel = hitFieldLabel;
  }

  public void setHitFieldValue(String hitFieldValue) {
    this.hitFieldValue = hitFieldValue;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setListObjectType(String listObjectType) {
    this.listObjectType = listObjectType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setSourceObjectType(String sourceObjectType) {
    this.sourceObjectType = sourceObjectType;
  }

  public void setSourceObjectTypeAdditionalFields(Map<String, String> sourceObjectTypeAdditionalFields) {
    this.sourceObjectTypeAdditionalFields = sourceObjectTypeAdditionalFields;
  }

  /**
   * Orders contacts by name, ignoring case; a null name counts as an empty string.
   */
  public static class ContactsSortByName implements Comparator<EntityContact> {

    @Override
    public int compare(EntityContact object1, EntityContact object2) {
      // Both contacts must be non-null; only their names are null-checked.
      final String name1 = object1.getName() == null ? "" : object1.getName();
      final String name2 = object2.getName() == null ? "" : object2.getName();
      // Since "" sorts before any non-empty string, contacts without a name come first; "alice"
      // against "Bob" gives a negative result, so alice sorts first regardless of case.
      return name1.compareToIgnoreCase(name2);
    }
  }

}
