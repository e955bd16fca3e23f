/*
 * Extends the rich text editor to report changes in content height to a listener, checking for
 * them after every draw. The report goes through a Handler, so the listener runs as a later
 * message rather than inside onDraw.
 */
package com.zenvovia.common.view.edittools;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

public class CommonRichTextEditor extends RichEditor {

    private static final int MSG_CONTENT_CHANGE = 202001;
    private int lastContentHeight = 0;
    private EditorScrollChangeListener listener;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message carries no height. This reads lastContentHeight when the message is
            // handled, by which time onDraw has already stored the new value.
            if (msg.what == MSG_CONTENT_CHANGE && listener != null) {
                listener.onContainerSize(lastContentHeight);
            }
        }
    };


    public interface EditorScrollChangeListener {
        void onContainerSize(int height);
    }

    public void setListener(EditorScrollChangeListener listener) {
        this.listener = listener;
    }

    public CommonRichTextEditor(Context context) {
        super(context);
    }

    public CommonRichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // If the height changes from 0 to 640, a message is queued and 640 is stored, so the
        // listener receives 640 once; later draws at 640 send nothing.
        if (getContentHeight() != lastContentHeight) {
            handler.sendEmptyMessage(MSG_CONTENT_CHANGE);
            lastContentHeight = getContentHeight();
        }
    }

    /**
     * Sets the color of the placeholder text.
     *
     * @param color placeholder color
     */
    public void setPlaceholderColor(String color) {
        // The color text is placed between single quotes in the script as is, so it must not
        // contain a single quote.
        exec("javascript:RE.setPlaceholderColor('" + color + "');");
    }
}
