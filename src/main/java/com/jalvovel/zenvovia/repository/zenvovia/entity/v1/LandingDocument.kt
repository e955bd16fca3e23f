/*
 * Holds one document's fields from the landing api and exposes them through FormatInfo. Code that
 * works on FormatInfo can read the document's format and content type without knowing about
 * LandingDocument.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1

import com.jalvovel.zenvovia.repository.model.filter.FormatInfo

import java.util.ArrayList

/**
 * A document in the landing api
 */
data class LandingDocument (
        var Id: String,
        var Name: String,
        var Description: String,
        var ObjectType: String,
        var ThumbnailUrl: String,
        var Format: String,
        var DateCreated: String,
        var LastModified: String,
        var DeliveryOptions: ArrayList<String>,
        var PublishTime : String,
        var OfflineOption: Int
) : FormatInfo {
        override fun format(): String {
                return Format
        }

        /**
         * The content type comes from ObjectType; the Format field is returned only by format().
         */
        override fun contentType(): String {
                return ObjectType
        }
}
