/*
 * Names three response formats: two kinds of JSON and a raw string.
 */
package com.jalvovel.zenvovia.network.model;

public enum ResponseDataType {
  JSON_BASIC,
  JSON_RESTFul,
  RAW_STRING
}
