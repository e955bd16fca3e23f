/*
 * Immutable author record with ids, name forms, email, photo references and a deletion flag.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.comment

/**
 * All eight properties are non-null and take part in generated equality.
 */
data class EntityWS2CommentUser(val Id: String,
                                val Name: String,
                                val Email: String,
                                val FullName: String,
                                val NameInitials: String,
                                val PhotoUrl: String,
                                val PhotoBlobId: String,
                                val IsDeleted: Boolean)
