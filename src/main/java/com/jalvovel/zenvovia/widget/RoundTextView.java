/*
 * A TextView whose background is a GradientDrawable built from styled attributes (fill color,
 * corner radius and optional border) and whose letters can be spread apart. Every setText stores
 * the caller's text, then shows a copy with a non-breaking space between each pair of characters,
 * each space narrowed by a ScaleXSpan derived from spacing. getText returns the stored original,
 * not the displayed copy.
 */
package com.jalvovel.zenvovia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalvovel.zenvovia.R;

public class RoundTextView extends AppCompatTextView {
    public class Spacing {
        public static final float NORMAL = 0f;
    }

    /**
     * Extra letter spacing; each inserted space is scaled by (spacing + 1) / 10.
     */
    private float spacing = 0f;

    private CharSequence mOriginalText;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RoundTextView, defStyle, 0
        );
        if (typedArray != null) {
            // Defaults are no border, a black border color, square corners and a white fill.
            int borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_BorderWidth, 0);
            int borderColor = typedArray.getColor(R.styleable.RoundTextView_BorderColor, Color.BLACK);
            float radius = typedArray.getDimension(R.styleable.RoundTextView_Radius, 0);
            int backgroundColor = typedArray.getColor(R.styleable.RoundTextView_BgColor, Color.WHITE);
            typedArray.recycle();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(backgroundColor);
            gradientDrawable.setCornerRadius(radius);
            // A stroke is added only for a positive border width.
            if (borderWidth > 0) {
                gradientDrawable.setStroke(borderWidth, borderColor);
            }
            setBackground(gradientDrawable);
        }
    }

    /**
     * Assumes the background is still the GradientDrawable set by the constructor; any other
     * background makes the cast fail.
     */
    public void setBgColor(int color) {
        ((GradientDrawable)getBackground()).setColor(color);
    }


    private void applySpacing() {
        // With null text, the displayed text is left as it was.
        if (mOriginalText == null) {
            return;//源字符串为空直接返回
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mOriginalText.length(); i++) {
            builder.append(mOriginalText.charAt(i));
            // A separator goes only between characters, so n characters become 2n - 1.
            if (i + 1 < mOriginalText.length()) {
                //字符之间插入不换行空格
                char nbsp = 160;
                builder.append(nbsp);
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // Separators sit at every odd index: "abc" becomes a, space, b, space, c (length 5),
            // with spans on indices 1 and 3. With spacing 0 each space is drawn at a tenth of its
            // normal width; with spacing 1, at a fifth.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                //这个Span会占用单个字符的宽度，在每个字符中间加入一个空格就可以了
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // super is called directly so the spaced text does not pass back through this class's
        // setText, which would store it as the original.
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public float getSpacing() {
        return spacing;
    }

    /**
     * Re-applies the spacing to the stored original text at once.
     */
    public void setSpacing(float value) {
        spacing = value;
        applySpacing();

    }

    @Override
    public CharSequence getText() {
        return mOriginalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The type argument is dropped; when spacing is applied, the text is displayed as
        // SPANNABLE whatever type was passed.
        mOriginalText = text;
        applySpacing();
    }
}
