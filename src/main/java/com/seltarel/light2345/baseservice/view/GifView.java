/*
 * Loops an animated GIF resource, decoded into a Movie. Measuring uses the GIF's own size. Each
 * draw picks the frame from the time since the first draw, scales the frame to fit the view,
 * centres it and schedules the next frame. A GIF that fails to load leaves the view empty and
 * sized like a plain View.
 */
package com.seltarel.light2345.baseservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF resource in a loop, scaled to fit the view and centred.
 */
public class GifView extends View {

    private Movie movie;
    private long startTime;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only on a software canvas
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int resId) {
        // Try-with-resources closes the stream even when decoding fails. Data that cannot be
        // decoded yields a null movie, which onMeasure and onDraw treat as no GIF.
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException e) {
            movie = null;
        }
        // Zero makes the next onDraw take a fresh start time, so a new GIF begins at its first
        // frame.
        startTime = 0;
        // The measured size depends on the movie's dimensions, so a new GIF needs a new layout
        // pass as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize keeps the GIF's own size unless the parent's spec limits it: an exact spec
        // replaces it, and an at-most spec caps it.
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        // A GIF without timing data reports a duration of 0; falling back to 1000 ms keeps the
        // modulo below from dividing by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Taking the elapsed time modulo the duration loops the animation: 2500 ms into a 1000 ms
        // GIF shows time 500.
        movie.setTime((int) ((now - startTime) % duration));
        // Taking the smaller ratio fits the whole GIF. A 100x50 GIF in a 300x300 view scales by
        // min(3, 6) = 3 and is drawn at 300x150, shifted down by (300 - 150) / 2 = 75 to centre
        // it.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Asks for another draw on the next frame, which keeps the animation running as long as
        // onDraw keeps being called.
        postInvalidateOnAnimation();
    }
}
