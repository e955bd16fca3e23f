/*
 * Keeps a list of recipient contacts and mirrors it as the field's text. render writes each
 * contact's name, or its e-mail when the name is empty, shaded and followed by a space, and then
 * the typed remainder. User edits reach onTextEdited through the text watcher, which compares the
 * text with the prefix rebuilt from the list. Losing that prefix drops the last contact, while a
 * separator at the end sends the typed part to commitTyped for parsing. Line-count changes are
 * reported to the listener so the host can resize the field.
 */
package com.jalvovel.zenvovia.deliver.quickshare.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import androidx.core.util.Pair;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalvovel.zenvovia.deliver.quickshare.common.QuickShareContactEditText;
import com.jalvovel.zenvovia.foundation.ArrayUtils;
import com.jalvovel.zenvovia.gateway.TypedContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Recipient field of quick share: picked and typed e-mail addresses become tags, shown as the
 * leading text of the field ("name1 name2 "), followed by what is still being typed. A typed
 * address becomes a tag at ',', ';', a new line or the done key (and at a space unless tags may
 * hold spaces); deleting into the tags removes the last one.
 */
public class QuickShareContactLabelsEditText extends AppCompatEditText implements QuickShareContactEditText {

    /**
     * Every callback is optional.
     */
    public static abstract class TagsEditListener {
        public void onTagsChanged(Collection<TypedContact> tags) {
        }

        public void onEditingFinished() {
        }

        public void grandPermission() {
        }

        public void increaseHeight() {
        }

        public void decreaseHeight() {
        }
    }

    /**
     * The tag text is rebuilt from this list by render, and getTypedText relies on the field
     * starting with exactly the prefix built from it.
     */
    private final List<TypedContact> contacts = new ArrayList<>();
    private TagsEditListener tagsListener;
    private boolean tagsWithSpacesEnabled;
    /**
     * Set only while render calls setText, so the watcher ignores text that render itself
     * produced.
     */
    private boolean updating;
    /**
     * Starts at 1 for an empty field. Each change is reported once, as an increase or a decrease.
     */
    private int lastLineCount = 1;

    public QuickShareContactLabelsEditText(Context context) {
        this(context, null);
    }

    public QuickShareContactLabelsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!updating) {
                    onTextEdited(s.toString());
                }
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            // Done and next both commit the typed text before the listener hears that editing
            // finished. Returning false leaves the event unconsumed, so the default action still
            // runs.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                commitTyped(getTypedText());
                if (tagsListener != null) {
                    tagsListener.onEditingFinished();
                }
            }
            return false;
        });
    }

    public void setTagsListener(TagsEditListener tagsListener) {
        this.tagsListener = tagsListener;
    }

    public void setTagsWithSpacesEnabled(boolean tagsWithSpacesEnabled) {
        this.tagsWithSpacesEnabled = tagsWithSpacesEnabled;
    }

    /**
     * Display names are returned, so a contact that has a name yields the name rather than its
     * address.
     */
    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (TypedContact contact : contacts) {
            tags.add(tagName(contact));
        }
        return tags;
    }

    /**
     * Replaces the tags with plain addresses; empty strings are skipped, so setTags("") clears them.
     */
    public void setTags(String... tags) {
        contacts.clear();
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                TypedContact contact = new TypedContact();
                contact.setEmail(tag);
                contacts.add(contact);
            }
        }
        // Whatever was being typed is dropped. Unlike the other mutators, no onTagsChanged is sent
        // here.
        render("");
    }

    @Override
    public void addContactsAsTagView(List<TypedContact> selectedContacts) {
        for (TypedContact contact : selectedContacts) {
            if (contact != null && !containsEmail(contact.getEmail())) {
                contacts.add(contact);
            }
        }
        render(getTypedText());
        tagsChanged();
    }

    @Override
    public void removeContacts(List<String> removedData) {
        // The typed text is read before removing. After a removal the field no longer starts with
        // the new, shorter prefix, so getTypedText would return "".
        String typed = getTypedText();
        for (String email : removedData) {
            // Walking backwards lets remove(i) work without skipping the next element, and every
            // case-insensitive match is removed, not only the first.
            for (int i = contacts.size() - 1; i >= 0; i--) {
                if (email.equalsIgnoreCase(contacts.get(i).getEmail())) {
                    contacts.remove(i);
                }
            }
        }
        render(typed);
        tagsChanged();
    }

    /**
     * The tags plus any addresses still being typed.
     */
    @Override
    public List<TypedContact> getContactList() {
        List<TypedContact> result = new ArrayList<>(contacts);
        String typed = getTypedText();
        if (typed.contains("@")) {
            result.addAll(TypedContact.parseToTypedContacts(typed).first);
        }
        return result;
    }

    @Override
    public String getEmailAddressStr() {
        List<String> emails = new ArrayList<>();
        for (TypedContact contact : getContactList()) {
            emails.add(contact.getEmail());
        }
        return ArrayUtils.joinString(emails, ";");
    }

    @Override
    public void permissionGranted() {
        if (tagsListener != null) {
            tagsListener.grandPermission();
        }
    }

    @Override
    public void checkFocus() {
        if (hasFocus()) {
            // Moves the cursor past the typed text so typing continues at the end.
            setSelection(length());
        }
    }

    @Override
    public boolean onBackKeyDown() {
        return false;
    }

    /**
     * The text after the tags.
     */
    protected String getTypedText() {
        String text = getText() == null ? "" : getText().toString();
        String prefix = tagPrefix();
        // Text that doesn't start with the current prefix counts as nothing typed.
        return text.startsWith(prefix) ? text.substring(prefix.length()) : "";
    }

    /**
     * Called with the text still being typed after each edit the user makes.
     */
    protected void onTypedTextChanged(String typed) {
    }

    protected void addContact(TypedContact contact) {
        addContactsAsTagView(Arrays.asList(contact));
    }

    private void onTextEdited(String text) {
        String prefix = tagPrefix();
        // Any edit that breaks the prefix, such as removing a tag's space or a letter of any name,
        // removes the last tag, whichever tag was touched.
        if (!text.startsWith(prefix)) {
            // the user deleted into the tags: the last one goes
            if (!contacts.isEmpty()) {
                contacts.remove(contacts.size() - 1);
                tagsChanged();
            }
            // Example: the prefix "ann bob " is 8 characters. Backspace leaves "ann bob" (7
            // characters), so the remainder is "", bob is removed and "ann " is rendered.
            render(text.length() >= prefix.length() ? text.substring(prefix.length()) : "");
        } else {
            String typed = text.substring(prefix.length());
            // An empty remainder yields 0, which matches none of the separators.
            char last = typed.isEmpty() ? 0 : typed.charAt(typed.length() - 1);
            if (last == ',' || last == ';' || last == '\n' || (last == ' ' && !tagsWithSpacesEnabled)) {
                commitTyped(typed.substring(0, typed.length() - 1));
            }
        }
        // Runs after either branch because render may have changed the text; the hook then sees
        // the remainder left after any commit.
        checkLineCount();
        onTypedTextChanged(getTypedText());
    }

    private void commitTyped(String typed) {
        // The Integer is used as an offset into typed. Text from there on stays in the field,
        // trimmed, as still being typed.
        Pair<ArrayList<TypedContact>, Integer> parsed = TypedContact.parseToTypedContacts(typed);
        if (parsed.first.isEmpty()) {
            return;
        }
        for (TypedContact contact : parsed.first) {
            // Only new addresses get the type set and are added; a duplicate leaves the existing
            // tag unchanged.
            if (!containsEmail(contact.getEmail())) {
                contact.type = TypedContact.ContactType.CT_History;
                contacts.add(contact);
            }
        }
        render(typed.substring(parsed.second).trim());
        tagsChanged();
    }

    private void render(String typed) {
        updating = true;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (TypedContact contact : contacts) {
            int start = builder.length();
            builder.append(tagName(contact));
            // Exclusive bounds keep the shading from spreading onto characters inserted at either
            // edge of the name.
            builder.setSpan(new BackgroundColorSpan(Color.parseColor("#E6EBEE")), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This space is part of the prefix that tagPrefix rebuilds, so the two must stay in
            // step.
            builder.append(' ');
        }
        builder.append(typed);
        setText(builder);
        setSelection(builder.length());
        updating = false;
        checkLineCount();
    }

    private void checkLineCount() {
        int lines = getLineCount();
        // With no listener the count is still recorded, so a listener set later only hears changes
        // from the current state.
        if (tagsListener != null && lines != lastLineCount) {
            if (lines > lastLineCount) {
                tagsListener.increaseHeight();
            } else {
                tagsListener.decreaseHeight();
            }
        }
        lastLineCount = lines;
    }

    private void tagsChanged() {
        if (tagsListener != null) {
            // The listener gets a copy, so later edits to the list don't alter what it holds.
            tagsListener.onTagsChanged(new ArrayList<>(contacts));
        }
    }

    private boolean containsEmail(String email) {
        for (TypedContact contact : contacts) {
            if (contact.getEmail() != null && contact.getEmail().equalsIgnoreCase(email)) {
                return true;
            }
        }
        return false;
    }

    private String tagPrefix() {
        StringBuilder prefix = new StringBuilder();
        for (TypedContact contact : contacts) {
            prefix.append(tagName(contact)).append(' ');
        }
        return prefix.toString();
    }

    private static String tagName(TypedContact contact) {
        return TextUtils.isEmpty(contact.getName()) ? contact.getEmail() : contact.getName();
    }
}
