/*
 * Gson-mapped contact holding only a name and an email address; it has no setters, so only
 * deserialization fills its fields.
 */
package com.jalvovel.zenvovia.repository.contact.entity;

import com.google.gson.annotations.SerializedName;

public class EntityGetContact {

  /**
   * Gson fills Name from a "Name" key or, failing that, from a "FullName" key.
   */
  @SerializedName(value = "Name", alternate = {"FullName"})
  private String Name;  // Contact full name
  @SerializedName("EmailAddress")
  private String EmailAddress;  // Contact email address

  // Default constructor.
  public EntityGetContact() {

  }

  // Getters.
  public String getEmailAddress() {
    return EmailAddress;
  }

  public String getName() {
    return Name;
  }
}
