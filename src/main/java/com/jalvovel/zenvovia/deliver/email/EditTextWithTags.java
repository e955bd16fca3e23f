/*
 * Runs an email recipient field in which typed or picked addresses become removable tag views in a
 * wrapping layout. A second layout of plain labels summarises the tags while the field is
 * unfocused. Text changes, the IME done action and focus loss parse the typed text with
 * Contact.parseToContacts or validate it, then turn the contacts they find into tags. Picks and
 * search keys flow to and from contactsView through callbacks registered in syncEmailView.
 * _tagList mirrors the tag views in _emailAddressLayout, and each tag view carries its Contact as
 * its view tag, which getContactList, getEmailAddressStr and removeContacts read.
 */
package com.jalvovel.zenvovia.deliver.email;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovia.common.contact.view.ContactsSearcher;
import com.zenvovia.common.contact.view.OldContactsView;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.quickshare.api.ContactEditText;
import com.jalvovel.zenvovia.foundation.ArrayUtils;
import com.jalvovel.zenvovia.foundation.FunctionObj;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.widget.DeleteEditText;
import com.jalvovel.zenvovia.widget.LineWrapLayout;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class EditTextWithTags implements ContactEditText {

    /**
     * When this is null, getHintText falls back to the string resource. It is set only by
     * setHintText.
     */
    private String _hintText;

    /**
     * Until this is set, setContactsWindowVisible records the flag but tells neither this listener
     * nor contactsView.
     */
    private EditTextWithTagOption option;

    private OldContactsView contactsView;

    public void setOption(EditTextWithTagOption option) {
        this.option = option;
    }

    public interface EditTextWithTagOption {


        public void showOrHideContactsList(boolean b);

    }

    private DeleteEditText _emailAddress;
    private LineWrapLayout _emailAddressLayout;
    private LineWrapLayout _emailAddressLayout_unfocus;
    private TextView addressTo_focus;
    private TextView addressTo_unFocus;
    private LinearLayout _locationLay;

    private boolean _isLoadSeismicContacts;

    /**
     * Kept in the order tags were added, and the last entry is the one a delete on empty text
     * removes. In _emailAddressLayout these views follow a single hint label that is inserted
     * along with the first tag.
     */
    private ArrayList<View> _tagList = new ArrayList<View>();


    /**
     * Every id looked up here must exist under fromView, and contactsView must be non-null because
     * both syncEmailView and the listeners dereference it.
     */
    public EditTextWithTags(View fromView, boolean isChinese, OldContactsView contactsView) {
        this.contactsView = contactsView;
        _emailAddress = fromView.findViewById(R.id.livesend_email_address);
        Utility.setCursorDrawableColor(_emailAddress);
        _emailAddressLayout_unfocus = fromView.findViewById(R.id.use_to_makesure_location_unfocus);
        _locationLay = fromView.findViewById(R.id.use_to_makesure_location);
        _emailAddressLayout = fromView.findViewById(R.id.livesend_email_address_layout);
        _isLoadSeismicContacts = isChinese;

        syncEmailView();
        setupListeners();
    }

    private Context getContext() {
        return _emailAddress.getContext();
    }

    private String getHintText() {
        return _hintText == null
                ? getContext().getString(R.string.livesend_recipient_email_to_hint)
                : _hintText;
    }

    @Override
    public void permissionGranted() {
        contactsView.loadLocalContacts();
    }

    /**
     * Holds the last value passed to setContactsWindowVisible; onBackKeyDown reads it.
     */
    private boolean containerVisible = false;

    private void setupListeners() {
        final Context context = getContext();

        //编辑框文字改变监听
        _emailAddress.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onEmailAddressTextChanged(s, start, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 编辑框被删除清空的监听
        _emailAddress.setEditTextDeleteListener(new DeleteEditText.EditTextDeleteListener() {
            // Acts only when the text is already empty, and then removes the newest tag from both
            // the layout and _tagList. The hint label at the head of the layout stays, and
            // refreshEmailLayout hides the layout once no tags remain.
            public void onDeleteClicked() {
                //如果列表为空说明没有添加的实体 不做处理
                if (_tagList.size() == 0) {
                    return;
                } else if (_emailAddress.getText().toString().length() == 0) {
                    //不为空的时候才做处理 防止误删除抖动
                    //赋值给内部实体
                    View tagView = _tagList.get(_tagList.size() - 1);
                    //移除页面的显示
                    _emailAddressLayout.removeView(tagView);
                    //移除第一处引用
                    _tagList.remove(tagView);

                    //刷新页面
                    refreshEmailLayout();
                }
            }
        });
        _emailAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                    //判断是否空
                    Boolean isEmpty = _emailAddress.getText().toString().length() == 0;
                    if (isEmpty) {
                        return false;
                    }
                    UIViewUtils.hideSoftKeyboard(v);
                    String s = _emailAddress.getText().toString();

                    Contact contact = new Contact();
                    String name = s;
                    if (s.contains("@")) {
                        name = s.substring(0, s.indexOf("@"));
                    }
                    contact.setName(name);
                    contact.setEmail(_emailAddress.getText().toString());
                    addTagIntoLayout(contact);

                    return true;
                }
                return false;
            }
        });

        _emailAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus starts the contacts view's idle search, and losing focus ends it
                // before the summary is built.
                if (hasFocus) {
                    //获取焦点
                    contactsView.startIdleSearch();

                } else {
                    //失去焦点

                    contactsView.endIdleSearch();

                    // On focus loss any complete addresses still typed become tags, and the text
                    // keeps only the part from the parse result's end index onward.
                    String text = _emailAddress.getText().toString();
                    if (text.contains("@")) {
                        Pair stringIntegerPair = Contact.parseToContacts(text);
                        ArrayList<Contact> contacts = (ArrayList<Contact>) stringIntegerPair.first;
                        addContactsAsTagView(contacts);
                        if (!contacts.isEmpty()) {
                            _emailAddress.setText(text.substring((Integer) stringIntegerPair.second));
                        }
                    }

                    // Swaps the edit area for the unfocused summary. The summary is one hint label
                    // followed by one label per tag showing the contact's name, in _tagList order.
                    _locationLay.setVisibility(View.GONE);
                    _emailAddressLayout_unfocus.setVisibility(View.VISIBLE);

                    View item = LayoutInflater.from(context).inflate(R.layout.email_tag_unfocus_layout, _emailAddressLayout_unfocus, false);

                    addressTo_unFocus = (TextView) item.findViewById(R.id.tag_name);
                    addressTo_unFocus.setPadding(addressTo_unFocus.getPaddingLeft(), addressTo_unFocus.getPaddingTop(), 0, addressTo_unFocus.getPaddingBottom());
                    addressTo_unFocus.setTextColor(context.getResources().getColor(R.color.input_text));
                    addressTo_unFocus.setTextSize(16);
                    addressTo_unFocus.setText(getHintText());
                    _emailAddressLayout_unfocus.addView(item);

                    for (View view : _tagList) {
                        View tagItem = LayoutInflater.from(context).inflate(R.layout.email_tag_unfocus_layout, _emailAddressLayout_unfocus, false);
                        TextView tv = (TextView) tagItem.findViewById(R.id.tag_name);
                        tv.setText(((Contact) view.getTag()).getName());
                        _emailAddressLayout_unfocus.addView(tagItem);

                    }

                    // addressTo_focus stays null until the first tag is added, hence the check.
                    // Both hint labels use the empty colour when there are no tags and the normal
                    // colour otherwise.
                    if (_tagList == null || _tagList.size() == 0) {

                        if (addressTo_focus != null) {
                            addressTo_focus.setTextColor(context.getResources().getColor(R.color.input_text_empty));
                        }
                        addressTo_unFocus.setTextColor(context.getResources().getColor(R.color.input_text_empty));
                    } else {

                        if (addressTo_focus != null) {
                            addressTo_focus.setTextColor(context.getResources().getColor(R.color.input_text));
                        }


                        addressTo_unFocus.setTextColor(context.getResources().getColor(R.color.input_text));
                    }


                }

            }

        });
        // Tapping the summary restores the edit area and clears the summary labels, so the next
        // focus loss builds them again. The requestFocus call then runs the focus-gained branch
        // above.
        _emailAddressLayout_unfocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _locationLay.setVisibility(View.VISIBLE);
                _emailAddressLayout_unfocus.removeAllViews();
                _emailAddressLayout_unfocus.setVisibility(View.GONE);

                _emailAddress.requestFocus();
            }
        });
    }

    /**
     * getHintText also uses this value for the hint labels. Passing null sends the labels back to
     * the resource string.
     */
    public void setHintText(String hintText) {
        this._hintText = hintText;
        _emailAddress.setHint(hintText);
    }

    private void onEmailAddressTextChanged(CharSequence s, int start, int count) {

        contactsView.invalidateSalesForceSearchResult();

        String text = s.toString();
        String newChar = s.subSequence(start, start + count).toString();

        if (text.contains("@") && (newChar.contains(";") || newChar.contains(" ") || newChar.contains(","))) {
            Pair stringIntegerPair = Contact.parseToContacts(text);

            ArrayList<Contact> contacts = (ArrayList<Contact>) stringIntegerPair.first;
            boolean isWrongEmailAddress = contacts.isEmpty();
            preTagViewsAdded(isWrongEmailAddress);
            if (!isWrongEmailAddress) {
                addContactsAsTagView(contacts);
                _emailAddress.setText(text.substring((Integer) stringIntegerPair.second));
            }
        } else {
            // Text with no separator just typed only clears the contacts view's cached search
            // results, and only when ContactsSearcher reports any.
            if (ContactsSearcher.hasSalesForceContacts()){
                contactsView.clearSalesForceContacts();
            }
        }
        // After any handling, the contacts list is shown exactly when the field still holds text.
        setContactsWindowVisible(!_emailAddress.getText().toString().isEmpty());
    }

    /**
     * Always hides the contacts list first. A bad address gets a toast and keeps its text for
     * correction. A good one clears the text and the cached search results before the tags are
     * added.
     */
    private void preTagViewsAdded(boolean isWrongEmailAddress) {
        setContactsWindowVisible(false);
        if (isWrongEmailAddress) {
            Toast.makeText(getContext(), R.string.wrong_email_address, Toast.LENGTH_SHORT).show();
        } else {
            _emailAddress.setText("");
            contactsView.clearSalesForceContacts();
        }
    }

    /**
     * No duplicate check happens here; only onClickedContact rejects an email that is already
     * tagged.
     */
    public void addContactsAsTagView(ArrayList<Contact> contacts) {
        for (Contact contact : contacts) {
            addContactAsTagView(contact);
        }

    }

    private void addTagIntoLayout(Contact contact) {

        boolean isWrongEmailAddress = !Utility.isEmailAddress(contact.getEmail());
        preTagViewsAdded(isWrongEmailAddress);
        if (!isWrongEmailAddress) {
            addContactAsTagView(contact);
        }
    }

    /**
     * Does no validation, so callers must check the address first. The hint label is created only
     * when _tagList is empty.
     */
    private void addContactAsTagView(final Contact contact) {

        final Context context = getContext();

        //A hint label item added first to the layout, ahead of the tags
        if (_tagList.size() == 0) {
            // removeAllViews also drops any label left over after every tag was deleted, so
            // exactly one label ends up ahead of the tags. The field's own hint is blanked while
            // the label shows it.
            _emailAddressLayout.removeAllViews();
            View item = LayoutInflater.from(context).inflate(R.layout.email_tag_layout, _emailAddressLayout, false);
            addressTo_focus = (TextView) item.findViewById(R.id.tag_name);
            addressTo_focus.setPadding(0, addressTo_focus.getPaddingTop(), 0, addressTo_focus.getPaddingBottom());
            addressTo_focus.setBackground(null);
            addressTo_focus.setText(getHintText());
            addressTo_focus.setTextSize(16);
            addressTo_focus.setTextColor(context.getResources().getColor(R.color.input_text));
            _emailAddress.setHint("");
            _emailAddressLayout.addView(item);
        }
        //add actual item
        final View tagView = LayoutInflater.from(context).inflate(R.layout.email_tag_layout, _emailAddressLayout, false);
        tagView.setTag(contact);

        TextView tv = (TextView) tagView.findViewById(R.id.tag_name);

        final LinearLayout delete_layout = (LinearLayout) tagView.findViewById(R.id.tag_delete_layout);
        ImageView img = tagView.findViewById(R.id.tag_delete_image);


        img.setImageResource(R.mipmap.tag_delete);

        // A single empty state set matches every view state, so the delete icon is always tinted
        // with Utility.getCustomColor().
        int[][] states = new int[][]{
                new int[]{}
        };
        int[] colors = new int[]{
                Utility.getCustomColor()
        };
        ColorStateList myList = new ColorStateList(states, colors);
        img.setImageTintList(myList);

        tv.setText(contact.getName());

        // Tapping the name toggles the delete button, and tapping that button removes this tag
        // from the layout and from _tagList.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delete_layout.getVisibility() == View.GONE) {
                    delete_layout.setVisibility(View.VISIBLE);
                } else {
                    delete_layout.setVisibility(View.GONE);
                }
            }
        });
        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _emailAddressLayout.removeView(tagView);
                _tagList.remove(tagView);
                refreshEmailLayout();
            }
        });

        tagView.setTag(contact);

        _tagList.add(tagView);
        _emailAddressLayout.addView(tagView);

        // _tagList now holds at least this tag, so the label takes the normal colour and the
        // layout is shown.
        if (_tagList == null || _tagList.size() == 0) {

            addressTo_focus.setTextColor(context.getResources().getColor(R.color.input_text_empty));
        } else {
            addressTo_focus.setTextColor(context.getResources().getColor(R.color.input_text));


            _emailAddressLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it changes this field's
     * tags.
     */
    public ArrayList<View> getTagList(){
        return _tagList;
    }

    @Override
    public List<Contact> getContactList() {
        List<Contact> contacts = new ArrayList<>();
        for (View tag : _tagList) {
            contacts.add((Contact) tag.getTag());
        }
        Editable text = _emailAddress.getText();
        if (text != null) {
            String inputText = text.toString();
            if (inputText.contains("@")) {
                List<Contact> inputContacts = (List<Contact>) Contact.parseToContacts(inputText).first;
                if (inputContacts != null) {
                    contacts.addAll(inputContacts);
                }
            }
        }
        return contacts;
    }

    @Override
    public void addContactsAsTagView(List<Contact> contacts) {
        addContactsAsTagView(new ArrayList<>(contacts));
    }

    @Override
    public String getEmailAddressStr() {
        // Collects the tag emails in order, then the addresses parsed from typed text containing
        // "@", and joins them all with ";" through ArrayUtils.joinString.
        List<String> emails = new ArrayList<>(_tagList.size());
        for (View tagView : getTagList()) {
            emails.add(((Contact) tagView.getTag()).getEmail());
        }

        String text = _emailAddress.getText().toString();
        if (text.contains("@")) {
            for (Contact contact : Contact.parseToContacts(text).first) {
                emails.add(contact.getEmail());
            }
        }

        String result = ArrayUtils.joinString(emails, "" + ";");
        return result;
    }

    @Override
    public void checkFocus() {
    }

    @Override
    public boolean onBackKeyDown() {
        // While the contacts list is open, back closes it and consumes the event; otherwise the
        // caller handles back.
        if (containerVisible) {
            setContactsWindowVisible(false);
            return true;
        }
        return false;
    }

    @Override
    public void removeContacts(List<String> emailStrings) {
        for (String email : emailStrings) {
            for (int i = _tagList.size() - 1; i >= 0; i--) {
                View tagView = _tagList.get(i);
                if (email.equalsIgnoreCase(((Contact) tagView.getTag()).getEmail())) {
                    _tagList.remove(i);
                    int viewIndex = _emailAddressLayout.indexOfChild(tagView);
                    _emailAddressLayout.removeViewAt(viewIndex);
                    View unfocusTagView = _emailAddressLayout_unfocus.getChildAt(viewIndex);
                    if (unfocusTagView != null) {
                        _emailAddressLayout_unfocus.removeView(unfocusTagView);
                    }
                }
            }
            Editable text = _emailAddress.getText();
            if (text != null) {
                _emailAddress.setText(text.toString().replace(email, ""));
            }
        }
        refreshEmailLayout();
    }

    /**
     * The duplicate check compares emails with case-sensitive equals, unlike the case-insensitive
     * match in removeContacts.
     */
    private void onClickedContact(Contact contact) {
        if (contact == null) {
            return;
        }

        for (View tagView : _tagList) {
            Contact tagContact = (Contact) tagView.getTag();
            if (tagContact.getEmail().equals(contact.getEmail())) {
                Toast.makeText(getContext(), R.string.contact_in_list, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        addTagIntoLayout(contact);
    }

    private void syncEmailView() {
        // Picks from the contacts view go through the duplicate check in onClickedContact. The
        // search key is the field text with surrounding whitespace trimmed.
        contactsView.setOnClickedContactFxn(new Runnable1<Contact>() {
            @Override
            public void run(Contact contact) {
                onClickedContact(contact);
            }
        });

        contactsView.setSearchKeyGetter(new FunctionObj<String>() {
            @Override
            public String call() {
                return _emailAddress.getText().toString().trim();
            }
        });
    }

    private void refreshEmailLayout() {
        // With no tags left, restores the field hint, greys the label and hides both the tag
        // layout and the contacts list.
        if (_tagList.size() == 0) {
            _emailAddress.setHint(getHintText());
            if (addressTo_focus != null) {
                addressTo_focus.setTextColor(getContext().getResources().getColor(R.color.input_text_empty));
            }
            _emailAddressLayout.setVisibility(View.GONE);

            setContactsWindowVisible(false);
        } else {
            _emailAddressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setContactsWindowVisible(boolean visible) {
        // The flag is stored even when option is unset, so onBackKeyDown can report a list as open
        // that was never shown.
        containerVisible = visible;
        if (option != null) {
            option.showOrHideContactsList(visible);
            contactsView.showContactsList(visible);
        }
    }


}
