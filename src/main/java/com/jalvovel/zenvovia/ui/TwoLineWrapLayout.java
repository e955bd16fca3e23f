/*
 * Arranges children left to right and wraps them onto a second row, stopping at two rows.
 * onMeasure measures each visible child and tracks the row count in line. When a child overflows
 * the second row, it rewrites that child's item_tag text into a "+ N" see-more label and stops
 * measuring. It stores the row height in line_height, which onLayout then uses to place children
 * in rows with hSpacing between them. lastIndex remembers which child became the label across
 * measure passes, and removeAllViews clears it together with line.
 */
package com.jalvovel.zenvovia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.log.SMLog;

public class TwoLineWrapLayout extends ViewGroup {
	/**
	 * Rows are counted from 1, and measuring never wraps past this row.
	 */
	private final int MAX_LINE = 2;
    private int hSpacing = 1; 
    private int vSpacing = 1;
    private OnClickListener moreClickListener;
    /**
     * Current row during onMeasure; it is reset to 1 at the end of every pass.
     */
    private int line = 1; 
    /**
     * Index of the child turned into the see-more label, or -1 while no child has been.
     */
    private int lastIndex = -1;

    public TwoLineWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TwoLineWrapLayout);

        // Reads the spacing from styleable positions 2 and 3, falling back to 15 pixels; the
        // one-argument constructor keeps 1 pixel.
        hSpacing = a.getDimensionPixelSize(2, 15);
        vSpacing = a.getDimensionPixelSize(3, 15);

        a.recycle();
    }

    public TwoLineWrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TwoLineWrapLayout, defStyle, 0);

        hSpacing = a.getDimensionPixelSize(2, 15);
        vSpacing = a.getDimensionPixelSize(3, 15);

        a.recycle();
    }

    public TwoLineWrapLayout(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return (p instanceof ViewGroup.LayoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        final int width = r - l;
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                final int childw = child.getMeasuredWidth();
                final int childh = child.getMeasuredHeight();

                // Wraps when the child would pass the right edge, moving down by the line_height
                // stored in the last measure pass.
                if (xpos + childw > width) {
                    xpos = getPaddingLeft();
                    ypos += line_height;
                }

                child.layout(xpos, ypos, xpos + childw, ypos + childh);
                xpos += childw + hSpacing;
            }
        }
    }

    /**
     * Row advance computed by onMeasure; it stays 0 until the first measure pass.
     */
    private int line_height;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrapping needs a width bound, so an unspecified width mode is rejected.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException(
                    "LineWrapLayout: child MeasureSpec mode undefined!");
        }

        int iwidth = MeasureSpec.getSize(widthMeasureSpec);
        int iheight = MeasureSpec.getSize(heightMeasureSpec)
                + getPaddingBottom() + getPaddingTop();

        final int childCount = getChildCount();
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();
        int childHeightMeasureSpec = 0;
        int childWidthMeasureSpec = 0;
        int currentLineheight = 0;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();

                // A fixed pixel width and height are measured exactly; WRAP_CONTENT and
                // MATCH_PARENT are measured against this layout's own spec.
                childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
              
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

                final int childw = child.getMeasuredWidth();
                // The height is the tallest child so far plus vSpacing and is not reset per row;
                // heights 40 and 50 with vSpacing 15 give 65 for both rows.
                currentLineheight = Math.max(currentLineheight,
                        child.getMeasuredHeight() + vSpacing);
                // Only an overflow on row 1 wraps; on row 2 the child stays on the row and the
                // check below handles it.
                if (xpos + childw > iwidth && line != MAX_LINE) {
                    xpos = getPaddingLeft();
                    ypos += currentLineheight;  
                    line += 1;
                }
                xpos += childw + hSpacing;

                // xpos already includes this child and its spacing, so its right edge is
                // xpos - hSpacing.
                if (line == MAX_LINE && xpos - hSpacing > iwidth) { 
                                                                 
                    // If a label was set in an earlier pass and the overflow now happens at a
                    // later child, that child is measured and the rest are skipped without
                    // changing the label.
                    if (lastIndex != -1 && i > lastIndex) {
                        measureChild(child, widthMeasureSpec,
                                heightMeasureSpec);
                        break;
                    }

                    TextView itemTag = (TextView) child.findViewById(R.id.item_tag);
                    if (itemTag != null) {
                        lastIndex = i;
                        
                    	// The count includes the overflowing child: 8 children overflowing at
                    	// index 5 give "+ 3" followed by the plural string, while a count of 1
                    	// uses the singular string.
                    	int seeMoreCount = childCount - i;
                    	int resid = seeMoreCount==1? R.string.global_search_filter_see_more : R.string.global_search_filter_see_mores;
                    	setMoreView(itemTag, "+ " + (childCount - i) + getContext().getString(resid));
                        
                        measureChild(child, widthMeasureSpec,
                                heightMeasureSpec);
                    } else {
                        SMLog.e("ROTEST", "structure for view can't be analysis");
                    }
                    break;
                }
            }
        }
        line_height = currentLineheight; 
        // For AT_MOST the height is the smaller of the spec size plus padding and the content
        // height ypos + currentLineheight; EXACTLY and UNSPECIFIED both take the content height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            int measuredHeight = ypos + currentLineheight;
            if (measuredHeight < iheight)
                iheight = measuredHeight; 
        } else {
            iheight = ypos + currentLineheight; 
        }
        setMeasuredDimension(iwidth, iheight);
        line = 1;
    }
    
    
    /**
     * Clears compound drawables and their padding so only the count text shows; the click listener
     * is attached only when one has been set.
     */
    private void setMoreView(TextView v, String text) { 
		v.setCompoundDrawablePadding(0);
		v.setCompoundDrawables(null, null, null, null);
		v.setText(text);
		if(moreClickListener != null)
			v.setOnClickListener(moreClickListener);

	}
    
    /**
     * Resets line and lastIndex so a new set of children starts on row 1 and can get its own
     * see-more label.
     */
    public void removeAllViews(){
    	super.removeAllViews();
    	line = 1;
    	lastIndex = -1;
    }
    
    public void setMoreClickListener(OnClickListener moreClickListener) {
		this.moreClickListener = moreClickListener;
	}

}
