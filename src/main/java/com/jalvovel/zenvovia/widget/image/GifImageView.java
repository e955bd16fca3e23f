/*
 * Plays a Movie in a loop inside the view's padded area, scaled to fit and centred. setMovie
 * stores the Movie, clears the start time and asks for layout and redraw. onMeasure sizes the view
 * from the Movie's frame. Each onDraw picks the frame from the time since the first draw, and
 * schedules the next frame while the view is visible and the Movie has a duration.
 */
package com.jalvovel.zenvovia.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF over and over, scaled to fit the view and centred. The GIF comes from a resource
 * (setMovieResource) or a decoded Movie (setMovie).
 */
@SuppressWarnings("deprecation")
public class GifImageView extends View {
    private Movie movie;
    /**
     * Uptime in ms of the first drawn frame; 0 means playback has not started, so setMovie resets
     * it to restart from the first frame.
     */
    private long movieStart;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Draws on a software layer, which Movie playback needs; a hardware-accelerated canvas
        // does not render it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        InputStream stream = getResources().openRawResource(resId);
        setMovie(Movie.decodeStream(stream));
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int movieWidth = movie != null ? movie.width() : 0;
        int movieHeight = movie != null ? movie.height() : 0;
        setMeasuredDimension(resolveSize(movieWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(movieHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A null Movie, which decodeStream returns when decoding fails, or one with no size draws
        // nothing.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Fits the whole frame: content 200x100 and movie 50x50 give scale min(4, 2) = 2, so the
        // frame is 100x100 and the translate below offsets it by (200 - 100) / 2 = 50
        // horizontally.
        float scale = Math.min((float) width / movie.width(), (float) height / movie.height());
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // Loops by taking elapsed time modulo duration: 2500 ms into a 1000 ms GIF shows the frame
        // at 500 ms. A zero duration, as for a still image, stays on time 0.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        canvas.save();
        canvas.translate(getPaddingLeft() + (width - movie.width() * scale) / 2f,
                getPaddingTop() + (height - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (getVisibility() == VISIBLE && duration > 0) {
            // Redraws on the next animation frame; a still image or a hidden view stops the loop
            // until something else invalidates it.
            postInvalidateOnAnimation();
        }
    }
}
