/*
 * A list row that shows one centred text label bound to String data. onBindData and setText set
 * the label text, and setTextProperties also sets its colour and size. Tapping the label calls
 * getListener, which narrows the base holder's listener to this holder's type.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import android.view.View;
import android.widget.TextView;

import com.zenvovia.common.R;
import com.zenvovia.common.contact.view.SMViewHolder;
import com.zenvovia.common.contact.view.ViewHolderListener;

public class QuickShareTextLabelViewHolder extends SMViewHolder<String> {

    private final TextView _textView;

    /**
     * @param itemView     The row item
     * @param dataType     The data fine, enum or string
     * @param viewListener The row listener.
     */
    public QuickShareTextLabelViewHolder(View itemView, Class<String> dataType, ViewHolderListener viewListener) {
        super(itemView, dataType, viewListener);
        _textView = (TextView) itemView.findViewById(R.id.centered_text_label);
        _textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener();
            }
        });
    }

    @Override
    protected ViewHolderListener<QuickShareTextLabelViewHolder> getListener() {
        // The cast goes through the raw ViewHolderListener type because Java does not allow a
        // direct cast between generic types with different arguments.
        return (ViewHolderListener<QuickShareTextLabelViewHolder>) (ViewHolderListener) super.getListener();
    }

    public TextView getTextView() {
        return _textView;
    }

    @Override
    public void onBindData(String data) {
        setText(data);
    }

    public void setText(String text) {
        if (null != _textView) {
            _textView.setText(text);
        }
    }

    /**
     * textColor is a resolved colour int, not a resource id, and textSize is in scaled pixels
     * (sp), the unit TextView.setTextSize(float) uses.
     */
    public void setTextProperties(String text, int textColor, float textSize) {
        if (null != _textView) {
            _textView.setText(text);
            _textView.setTextColor(textColor);
            _textView.setTextSize(textSize);
        }
    }
}
