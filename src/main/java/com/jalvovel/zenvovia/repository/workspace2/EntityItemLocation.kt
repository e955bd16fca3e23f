/*
 * Bundles a mutable breadcrumb list with location, space id and item-id strings.
 */
package com.jalvovel.zenvovia.repository.workspace2

/**
 * Generated equality compares the breadcrumb list element by element.
 */
data class EntityItemLocation(var BreadCrumb: ArrayList<BreadCrumb>,
                              var Location: String,
                              var SpaceId: String,
                              var ItemIdUnderCurrentSpace: String)
