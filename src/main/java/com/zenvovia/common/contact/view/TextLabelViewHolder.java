/*
 * Holder that shows a single string in a TextView and passes taps on that view to its listener.
 */
package com.zenvovia.common.contact.view;

import android.view.View;
import android.widget.TextView;

import com.zenvovia.common.R;

public class TextLabelViewHolder extends SMViewHolder<String> {

    private final TextView _textView;

    public TextLabelViewHolder(View itemView, Class<String> viewHolderDataClass, ViewHolderListener viewHolderListener) {
        super(itemView, viewHolderDataClass, viewHolderListener);

        _textView = (TextView)itemView.findViewById(R.id.centered_text_label);

        // Each tap calls the listener with this holder, View.OnClickListener.class as the event
        // type, and the tapped view as the only argument.
        _textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolderListener<TextLabelViewHolder> l = getListener();
                if (l != null) {
                    l.onCallListener(TextLabelViewHolder.this, View.OnClickListener.class, v);
                }
            }
        });
    }

    @Override
    protected ViewHolderListener<TextLabelViewHolder> getListener() {
        return (ViewHolderListener<TextLabelViewHolder>) (ViewHolderListener) super.getListener();
    }
    public TextView getTextView() {
        return _textView;
    }
    public void setText(String text) {
        if (_textView != null) {
            _textView.setText(text);
        }
    }

    /**
     * textSize goes to TextView.setTextSize(float), which reads it in scaled sp units.
     */
    public void setTextProperties(String text, int textColor, float textSize) {
        if (_textView != null) {
            _textView.setText(text);
            _textView.setTextColor(textColor);
            _textView.setTextSize(textSize);
        }
    }

    @Override
    public void onBindData(String text) {
        setText(text);
    }
}
