// Stand-in for com.devs.vectorchildfinder.VectorDrawableCompat (VectorChildFinder library, its own
// copy of the support VectorDrawableCompat with the path class made public), which no registry
// serves: parses a <vector> resource (groups, paths, clip-paths) and draws it, with each path's
// fill colour settable through VFullPath.
package com.devs.vectorchildfinder;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public class VectorDrawableCompat extends Drawable {
    /**
     * Unlike the support VectorDrawableCompat, this stub does not read android:tint, tintMode or
     * autoMirrored. A tinted vector therefore draws in its own path colours and is never mirrored
     * for right-to-left layouts.
     */
    private static final int[] VECTOR_ATTRS = sorted(android.R.attr.width, android.R.attr.height,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight, android.R.attr.alpha);
    private static final int[] GROUP_ATTRS = sorted(android.R.attr.rotation, android.R.attr.pivotX,
            android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY,
            android.R.attr.translateX, android.R.attr.translateY);
    /**
     * Unlike the support class, this stub does not read trimPathStart, trimPathEnd or
     * trimPathOffset. Trimmed paths are drawn whole.
     */
    private static final int[] PATH_ATTRS = sorted(android.R.attr.name, android.R.attr.pathData,
            android.R.attr.fillColor, android.R.attr.fillAlpha, android.R.attr.strokeColor,
            android.R.attr.strokeWidth, android.R.attr.strokeAlpha, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.fillType);

    private final VGroup root = new VGroup();
    private final List<VFullPath> paths = new ArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private float viewportWidth;
    private float viewportHeight;
    private float rootAlpha = 1f;
    private int alpha = 255;
    private ColorFilter colorFilter;

    /** A path of the vector; its fill colour is read each time the drawable is drawn. */
    public static class VFullPath {
        final String name;
        final Path path;
        int fillColor;
        float fillAlpha;
        int strokeColor;
        float strokeWidth;
        float strokeAlpha;
        Paint.Cap strokeLineCap;
        Paint.Join strokeLineJoin;
        float strokeMiterLimit;
        boolean clip;

        VFullPath(String name, Path path) {
            this.name = name;
            this.path = path;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }
    }

    private static class VGroup {
        final Matrix matrix = new Matrix();
        final List<Object> children = new ArrayList<>();
    }

    public static VectorDrawableCompat create(Resources res, int resId, Resources.Theme theme) {
        VectorDrawableCompat drawable = new VectorDrawableCompat();
        try (XmlResourceParser parser = res.getXml(resId)) {
            drawable.inflateVector(res, parser, Xml.asAttributeSet(parser), theme);
        } catch (XmlPullParserException | IOException e) {
            throw new Resources.NotFoundException("Can't parse vector drawable " + resId + ": " + e);
        }
        return drawable;
    }

    VFullPath findPath(String name) {
        for (VFullPath path : paths) {
            // When two paths share a name, this returns the first one in document order. The
            // support class keeps names in a map that the later path overwrites, so there the last
            // one is found.
            if (name.equals(path.name)) {
                return path;
            }
        }
        return null;
    }

    private void inflateVector(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        Deque<VGroup> groups = new ArrayDeque<>();
        groups.push(root);
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("vector".equals(tag)) {
                    TypedArray a = obtain(res, theme, attrs, VECTOR_ATTRS);
                    width = a.getDimensionPixelSize(index(VECTOR_ATTRS, android.R.attr.width), 0);
                    height = a.getDimensionPixelSize(index(VECTOR_ATTRS, android.R.attr.height), 0);
                    // Unlike the support class, which throws an XmlPullParserException when width
                    // or viewportWidth is not above zero, this stub accepts the vector. A missing
                    // viewport falls back to the pixel size, and a viewport of zero makes draw do
                    // nothing.
                    viewportWidth = a.getFloat(index(VECTOR_ATTRS, android.R.attr.viewportWidth), width);
                    viewportHeight = a.getFloat(index(VECTOR_ATTRS, android.R.attr.viewportHeight), height);
                    rootAlpha = a.getFloat(index(VECTOR_ATTRS, android.R.attr.alpha), 1f);
                    a.recycle();
                } else if ("group".equals(tag)) {
                    VGroup group = new VGroup();
                    TypedArray a = obtain(res, theme, attrs, GROUP_ATTRS);
                    float pivotX = a.getFloat(index(GROUP_ATTRS, android.R.attr.pivotX), 0f);
                    float pivotY = a.getFloat(index(GROUP_ATTRS, android.R.attr.pivotY), 0f);
                    group.matrix.postTranslate(-pivotX, -pivotY);
                    group.matrix.postScale(a.getFloat(index(GROUP_ATTRS, android.R.attr.scaleX), 1f),
                            a.getFloat(index(GROUP_ATTRS, android.R.attr.scaleY), 1f));
                    group.matrix.postRotate(a.getFloat(index(GROUP_ATTRS, android.R.attr.rotation), 0f), 0, 0);
                    group.matrix.postTranslate(a.getFloat(index(GROUP_ATTRS, android.R.attr.translateX), 0f) + pivotX,
                            a.getFloat(index(GROUP_ATTRS, android.R.attr.translateY), 0f) + pivotY);
                    a.recycle();
                    groups.peek().children.add(group);
                    groups.push(group);
                } else if ("path".equals(tag) || "clip-path".equals(tag)) {
                    groups.peek().children.add(inflatePath(res, theme, attrs, "clip-path".equals(tag)));
                }
            } else if (type == XmlPullParser.END_TAG && "group".equals(parser.getName())) {
                groups.pop();
            }
        }
    }

    private VFullPath inflatePath(Resources res, Resources.Theme theme, AttributeSet attrs, boolean clip) {
        TypedArray a = obtain(res, theme, attrs, PATH_ATTRS);
        String pathData = a.getString(index(PATH_ATTRS, android.R.attr.pathData));
        Path path = pathData != null ? PathParser.createPathFromPathData(pathData) : new Path();
        VFullPath p = new VFullPath(a.getString(index(PATH_ATTRS, android.R.attr.name)), path);
        p.clip = clip;
        p.fillColor = a.getColor(index(PATH_ATTRS, android.R.attr.fillColor), Color.TRANSPARENT);
        p.fillAlpha = a.getFloat(index(PATH_ATTRS, android.R.attr.fillAlpha), 1f);
        p.strokeColor = a.getColor(index(PATH_ATTRS, android.R.attr.strokeColor), Color.TRANSPARENT);
        p.strokeWidth = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeWidth), 0f);
        p.strokeAlpha = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeAlpha), 1f);
        p.strokeLineCap = Paint.Cap.values()[a.getInt(index(PATH_ATTRS, android.R.attr.strokeLineCap), 0)];
        p.strokeLineJoin = Paint.Join.values()[a.getInt(index(PATH_ATTRS, android.R.attr.strokeLineJoin), 0)];
        p.strokeMiterLimit = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeMiterLimit), 4f);
        // fillType: 0 nonZero, 1 evenOdd.
        path.setFillType(a.getInt(index(PATH_ATTRS, android.R.attr.fillType), 0) == 1
                ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        a.recycle();
        if (!clip) {
            paths.add(p);
        }
        return p;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || viewportWidth <= 0 || viewportHeight <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / viewportWidth, bounds.height() / viewportHeight);
        drawGroup(canvas, root);
        canvas.restore();
    }

    private void drawGroup(Canvas canvas, VGroup group) {
        canvas.save();
        canvas.concat(group.matrix);
        for (Object child : group.children) {
            if (child instanceof VGroup) {
                drawGroup(canvas, (VGroup) child);
            } else {
                VFullPath p = (VFullPath) child;
                if (p.clip) {
                    canvas.clipPath(p.path);
                } else {
                    drawPath(canvas, p);
                }
            }
        }
        canvas.restore();
    }

    private void drawPath(Canvas canvas, VFullPath p) {
        // Here the android:alpha from the XML and the value passed to setAlpha multiply together.
        // In the support class, setAlpha replaces the root alpha read from android:alpha. So
        // setAlpha(255) on a vector with alpha 0.5 draws at half strength here but fully opaque
        // there.
        float overall = rootAlpha * alpha / 255f;
        if (p.fillColor != Color.TRANSPARENT) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(withAlpha(p.fillColor, p.fillAlpha * overall));
            fillPaint.setColorFilter(colorFilter);
            canvas.drawPath(p.path, fillPaint);
        }
        if (p.strokeColor != Color.TRANSPARENT && p.strokeWidth > 0) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(withAlpha(p.strokeColor, p.strokeAlpha * overall));
            strokePaint.setStrokeWidth(p.strokeWidth);
            strokePaint.setStrokeCap(p.strokeLineCap);
            strokePaint.setStrokeJoin(p.strokeLineJoin);
            strokePaint.setStrokeMiter(p.strokeMiterLimit);
            strokePaint.setColorFilter(colorFilter);
            canvas.drawPath(p.path, strokePaint);
        }
    }

    private static int withAlpha(int color, float alpha) {
        return (color & 0x00FFFFFF) | ((int) (Color.alpha(color) * alpha) << 24);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static TypedArray obtain(Resources res, Resources.Theme theme, AttributeSet attrs, int[] ids) {
        return theme != null ? theme.obtainStyledAttributes(attrs, ids, 0, 0) : res.obtainAttributes(attrs, ids);
    }

    private static int[] sorted(int... ids) {
        Arrays.sort(ids);
        return ids;
    }

    private static int index(int[] ids, int id) {
        return Arrays.binarySearch(ids, id);
    }
}
