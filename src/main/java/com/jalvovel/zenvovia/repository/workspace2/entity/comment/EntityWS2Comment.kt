/*
 * Immutable comment record holding ids, text, a resolved flag, page and played-time positions, a
 * version number and its author as a nested user record.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.comment

/**
 * Generated equality covers all thirteen properties, including the nested user, and every property
 * is non-null.
 */
data class EntityWS2Comment(val CreateTime: String,
                            val Id: String,
                            val AnnotationId: String,
                            val ContentId: String,
                            val VersionId: String,
                            val ParentId: String,
                            val ParentAnnotationId: String,
                            val IsResolved: Boolean,
                            val PageIndex: Int,
                            val VideoPlayedTime: Int,
                            val Text: String,
                            val User: EntityWS2CommentUser,
                            val ContentVersionNumber: Int)
