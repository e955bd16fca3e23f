/*
 * Describes one custom property: its id, name, type, detail and filter visibility flags, and its
 * value domain. equals and hashCode are overridden together so that the DomainOfValues array
 * counts by its contents, and the two stay consistent.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1

data class CustomProperty(
        var PropertyId: String,
        var PropertyName: String,
        var PropertyType: Int,
        var ShowInDetail: Boolean,
        var ShowInFilter: Boolean,
        var PropertyDomainOfValues: Any,
        var DomainOfValues: Array<Any>
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CustomProperty

        if (PropertyId != other.PropertyId) return false
        if (PropertyName != other.PropertyName) return false
        if (PropertyType != other.PropertyType) return false
        if (ShowInDetail != other.ShowInDetail) return false
        if (ShowInFilter != other.ShowInFilter) return false
        if (PropertyDomainOfValues != other.PropertyDomainOfValues) return false
        // contentEquals compares elements with their own equals, one level deep; any array nested
        // inside DomainOfValues is still compared by reference.
        if (!DomainOfValues.contentEquals(other.DomainOfValues)) return false

        return true
    }

    override fun hashCode(): Int {
        // A 31-multiplier fold over the same fields as equals; any field added to equals must also
        // be added here, or equal objects could hash differently.
        var result = PropertyId.hashCode()
        result = 31 * result + PropertyName.hashCode()
        result = 31 * result + PropertyType
        result = 31 * result + ShowInDetail.hashCode()
        result = 31 * result + ShowInFilter.hashCode()
        // PropertyDomainOfValues is typed Any, so its runtime class decides equality and hashing;
        // if it holds an array, that array is compared by reference.
        result = 31 * result + PropertyDomainOfValues.hashCode()
        result = 31 * result + DomainOfValues.contentHashCode()
        return result
    }
}
