/*
 * Mutable id-and-name pair compared by value through data-class equality.
 */
package com.jalvovel.zenvovia.repository.workspace2

data class BreadCrumb(var Id: String, var Name: String)
