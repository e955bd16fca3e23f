package com.zenvovia.common.contact.typeahead

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.lifecycle.CreateDestroyBinderLifecycle
import com.badoo.mvicore.binder.Binder
import com.badoo.mvicore.binder.using
import com.zenvovia.common.contact.ContactPickerFeature

/**
 * Binds the type-ahead popup to the contact picker feature for the life of the owner (the popup
 * itself has no lifecycle): popup events become wishes, feature states reach the popup.
 */
class ContactPickerTypeAheadBindings(lifecycleOwner: LifecycleOwner, private val feature: ContactPickerFeature) {

    /**
     * Bindings connect when the owner reaches ON_CREATE and disconnect at ON_DESTROY.
     */
    private val binder = Binder(CreateDestroyBinderLifecycle(lifecycleOwner.lifecycle))

    /**
     * Each call adds another pair of bindings, so call it once per view.
     */
    fun setup(view: ContactPickerTypeAhead) {
        binder.bind(view to feature using ContactPickerFeature.Event2Wish())
        binder.bind(feature to view using ContactPickerFeature.StateTransformer())
    }
}
