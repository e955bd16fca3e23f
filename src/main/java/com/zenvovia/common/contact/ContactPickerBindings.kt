/*
 * Connects the contact picker screen and its feature in both directions when the base bindings
 * class calls setup.
 */
package com.zenvovia.common.contact

import com.badoo.mvicore.android.AndroidBindings
import com.badoo.mvicore.binder.using

class ContactPickerBindings(view: ContactPickerActivity, private val feature: ContactPickerFeature) : AndroidBindings<ContactPickerActivity>(view) {

    override fun setup(view: ContactPickerActivity) {
        // View output reaches the feature through Event2Wish, and feature output returns to the
        // view through StateTransformer.
        binder.bind(view to feature using ContactPickerFeature.Event2Wish())
        binder.bind(feature to view using ContactPickerFeature.StateTransformer())
    }
}
