/*
 * Represents a folder tree node that holds documents and nested subfolders. equals and hashCode
 * compare both arrays by content, so two folders are equal only when every field of their whole
 * trees matches.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1

data class LandingFolder(
        var Id: String,
        var Name: String,
        var IsRootFolder: Boolean,
        var IsPredefinedFolder: Boolean,
        var Documents : Array<LandingDocument>,
        var SubFolders : Array<LandingFolder>,
        var PublishTime: String
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LandingFolder

        if (Id != other.Id) return false
        if (Name != other.Name) return false
        if (IsRootFolder != other.IsRootFolder) return false
        if (IsPredefinedFolder != other.IsPredefinedFolder) return false
        // Each document is compared with LandingDocument's data-class equals, so every one of its
        // fields must match.
        if (!Documents.contentEquals(other.Documents)) return false
        // Each subfolder is compared with this same equals, so the check recurses down the tree,
        // one call per level.
        if (!SubFolders.contentEquals(other.SubFolders)) return false
        if (PublishTime != other.PublishTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Id.hashCode()
        result = 31 * result + Name.hashCode()
        result = 31 * result + IsRootFolder.hashCode()
        result = 31 * result + IsPredefinedFolder.hashCode()
        // contentHashCode uses each element's hashCode, so subfolder hashes recurse through the
        // tree in the same way equals does.
        result = 31 * result + Documents.contentHashCode()
        result = 31 * result + SubFolders.contentHashCode()
        result = 31 * result + PublishTime.hashCode()
        return result
    }
}
