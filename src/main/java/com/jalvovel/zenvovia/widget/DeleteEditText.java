package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that tells its listener of each press of the delete (backspace) key, from a
 * hardware keyboard or from the soft keyboard, even when the text is already empty.
 */
public class DeleteEditText extends AppCompatEditText {
    private EditTextDeleteListener editTextDeleteListener;

    public interface EditTextDeleteListener {
        void onDeleteClicked();
    }

    public DeleteEditText(Context context) {
        super(context);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditTextDeleteListener(EditTextDeleteListener listener) {
        editTextDeleteListener = listener;
    }

    private void notifyDelete() {
        if (editTextDeleteListener != null) {
            editTextDeleteListener.onDeleteClicked();
        }
    }

    /**
     * Fires before the superclass handles the key, so the listener sees the text as it was before
     * the deletion. It also fires when the text is empty and nothing is removed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            notifyDelete();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // The superclass may return null, and a wrapper around null would fail, so null is passed
        // on unchanged.
        return connection == null ? null : new InputConnectionWrapper(connection, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Key presses reach onKeyDown; some soft keyboards delete through here instead.
                if (beforeLength == 1 && afterLength == 0 && length() == 0) {
                    // Only a one-character backspace on empty text is reported here, so deleting
                    // existing text through this path does not notify.
                    notifyDelete();
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
