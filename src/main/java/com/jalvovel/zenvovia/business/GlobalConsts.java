/*
 * Declares an empty public class with no fields, constants or methods.
 */
package com.jalvovel.zenvovia.business;

public class GlobalConsts {
}
