/*
 * Picks between two ways of suggesting contacts as the user types. A host Callback, when set,
 * takes precedence and is told the trimmed query. Otherwise a ContactPickerTypeAhead is built
 * lazily, once the lifecycle owner, credential and picker callback are all set. A contact picked
 * from the type-ahead is converted and added as a tag, and the list is then closed.
 * dismissTypeAhead and onBackKeyDown close whichever path is in use.
 */
package com.jalvovel.zenvovia.deliver.quickshare.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.contact.typeahead.ContactPickerTypeAhead;
import com.jalvovel.zenvovia.deliver.quickshare.untils.QuickShareUtils;
import com.jalvovel.zenvovia.gateway.TypedContact;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.xiaojinzi.component.impl.BiCallback;

/**
 * The recipient field with the contact picker: what is typed after the tags is looked up in the
 * contact type-ahead popup (or handed to the Callback), and a picked contact becomes a tag.
 */
public class QuickShareContactPickerLabelsEditText extends QuickShareContactLabelsEditText {

    /**
     * Re-exposed under this class so hosts can name the listener type from here; it adds no
     * members.
     */
    public static abstract class TagsEditListener extends QuickShareContactLabelsEditText.TagsEditListener {
    }

    /**
     * Shows or hides the host's own contact list for the words typed.
     */
    public interface Callback {
        void setContactsWindowVisible(boolean visible, String keyWords);
    }

    private LifecycleOwner lifecycleOwner;
    private UserCredential userCredential;
    private Callback callback;
    private BiCallback<Intent> pickerCallback;
    private ContactPickerTypeAhead typeAhead;

    public QuickShareContactPickerLabelsEditText(Context context) {
        super(context);
    }

    public QuickShareContactPickerLabelsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setUserCredential(UserCredential userCredential) {
        this.userCredential = userCredential;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives the contact picker's result when the type-ahead opens the picker.
     */
    public void setCallback(BiCallback<Intent> pickerCallback) {
        this.pickerCallback = pickerCallback;
    }

    public void dismissTypeAhead() {
        if (typeAhead != null) {
            // Passing an empty query and false, as onTypedTextChanged does for blank text, closes
            // the list; the type-ahead object is kept for reuse.
            typeAhead.showContactsList("", this, false);
        }
        if (callback != null) {
            callback.setContactsWindowVisible(false, "");
        }
    }

    @Override
    public boolean onBackKeyDown() {
        // Back is consumed only while the type-ahead list is showing; a window shown through the
        // host Callback does not count, so in that case false is returned.
        if (typeAhead != null && typeAhead.isShowing()) {
            dismissTypeAhead();
            return true;
        }
        return false;
    }

    @Override
    protected void onTypedTextChanged(String typed) {
        // Example: typed "  ann " becomes "ann"; text made only of spaces becomes empty, which
        // hides the host window or the list.
        String query = typed.trim();
        if (callback != null) {
            callback.setContactsWindowVisible(!query.isEmpty(), query);
        } else if (lifecycleOwner != null && userCredential != null && pickerCallback != null) {
            if (typeAhead == null) {
                typeAhead = new ContactPickerTypeAhead(getContext(), lifecycleOwner, userCredential, contact -> {
                    TypedContact typedContact = QuickShareUtils.vo2Contact(contact);
                    if (typedContact != null) {
                        addContact(typedContact);
                    }
                    // The list is closed even when the contact could not be converted.
                    dismissTypeAhead();
                }, pickerCallback);
            }
            typeAhead.showContactsList(query, this, !query.isEmpty());
        }
    }
}
