/*
 * Lets the user choose where a fixed-length window starts inside an audio track by dragging across
 * a bar waveform. The bars are placeholder levels generated from the duration, not read from
 * audio. Every setter funnels through setStartMs, which keeps startMs within 0 to total minus
 * window, so changing the duration or window length re-clamps the start before the next draw.
 * Touches map the finger's x position to a fraction of the total duration, set the start from it
 * and then report the clamped start through onStartChanged.
 */
package com.example.guiasalvaterra.ui.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.RangesKt;

public final class AudioTrimView extends View {
    /**
     * Length of the selectable window in ms; setWindowMs never lets it drop below 1000.
     */
    public long windowMs = 15000L;
    /**
     * One level per bar, each between 0.25 and 1.0; an empty list makes onDraw show the hint text
     * instead of the waveform.
     */
    public List<Float> amplitudes = Collections.EMPTY_LIST;
    public long totalDurationMs;
    public long startMs;
    /**
     * Only seekToFraction calls this, so it fires for touch seeks and not for programmatic
     * setStartMs calls.
     */
    public Function1<Long, Unit> onStartChanged;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; moves outside that span are ignored.
     */
    public boolean dragging;
    public final Paint waveformPaint;
    public final Paint selectedWaveformPaint;
    public final Paint windowPaint;
    public final Paint handlePaint;
    public final Paint cursorPaint;
    public final Paint timeTextPaint;
    public final Paint hintPaint;
    /**
     * Raw pixel sizes, not scaled by screen density; the handle is only drawn, and touches
     * anywhere across the width move the window.
     */
    public final float handleWidth = 56.0F;
    public final float waveHeight = 90.0F;
    public final float verticalPadding = 40.0F;

    public AudioTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waveformPaint = new Paint();
        waveformPaint.setColor(Color.parseColor("#4A4A6A"));
        waveformPaint.setAntiAlias(true);
        selectedWaveformPaint = new Paint();
        selectedWaveformPaint.setColor(Color.parseColor("#FF6F00"));
        selectedWaveformPaint.setAntiAlias(true);
        windowPaint = new Paint();
        windowPaint.setColor(Color.parseColor("#33FF6F00"));
        windowPaint.setAntiAlias(true);
        handlePaint = new Paint();
        handlePaint.setColor(Color.parseColor("#FF6F00"));
        handlePaint.setAntiAlias(true);
        cursorPaint = new Paint();
        cursorPaint.setColor(-1);
        cursorPaint.setStrokeWidth(4.0F);
        cursorPaint.setAntiAlias(true);
        timeTextPaint = new Paint();
        timeTextPaint.setColor(-1);
        timeTextPaint.setTextSize(30.0F);
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextAlign(Paint.Align.LEFT);
        hintPaint = new Paint();
        hintPaint.setColor(Color.parseColor("#CCCCCC"));
        hintPaint.setTextSize(24.0F);
        hintPaint.setAntiAlias(true);
        hintPaint.setTextAlign(Paint.Align.LEFT);
    }

    public final Function1<Long, Unit> getOnStartChanged() {
        return onStartChanged;
    }

    public final void setOnStartChanged(Function1<Long, Unit> listener) {
        this.onStartChanged = listener;
    }

    public final long getTotalDurationMs() {
        return totalDurationMs;
    }

    /**
     * Negative durations become 0, and a zero duration leaves the amplitudes empty.
     */
    public final void setTotalDurationMs(long durationMs) {
        if (durationMs < 0L) {
            durationMs = 0L;
        }
        this.totalDurationMs = durationMs;
        List<Float> levels;
        if (durationMs <= 0L) {
            levels = Collections.EMPTY_LIST;
        } else {
            // Placeholder waveform, generated deterministically from the duration
            // The full 64-bit duration seeds the generator, so the same duration always gives the
            // same 80 bars.
            Random random = RandomKt.Random(durationMs);
            ArrayList<Float> generated = new ArrayList<>(80);
            for (int i = 0; i < 80; i++) {
                // nextFloat is in [0, 1), so each level lands in [0.25, 1.0) and even the lowest
                // bar stays visible.
                generated.add(Float.valueOf(random.nextFloat() * 0.75F + 0.25F));
            }
            levels = generated;
        }
        amplitudes = levels;
        // Re-clamps the start against the new length; start 50000 with a new duration of 40000 and
        // a window of 15000 becomes 25000.
        setStartMs(this.startMs);
        invalidate();
    }

    public final long getStartMs() {
        return startMs;
    }

    public final void setStartMs(long ms) {
        // The upper bound is floored at 0, so a track shorter than the window always starts at 0;
        // with total 60000 and window 15000, a request for 50000 gives 45000.
        startMs = RangesKt.coerceIn(ms, 0L, Math.max(0L, totalDurationMs - windowMs));
        invalidate();
    }

    public final long getWindowMs() {
        return windowMs;
    }

    public final void setWindowMs(long ms) {
        windowMs = ms < 1000L ? 1000L : ms;
        // The start's upper bound depends on the window length, so it must be re-clamped here.
        setStartMs(startMs);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float bottom = verticalPadding + waveHeight;
        // The label's end time is start plus window, so it can pass the track length when the
        // track is shorter than the window.
        canvas.drawText(formatDuration(startMs) + "  \u2192  " + formatDuration(startMs + windowMs) + "  (" +
                formatDuration(windowMs) + ")", 0.0F, 26.0F, timeTextPaint);
        if (!amplitudes.isEmpty()) {
            long total = totalDurationMs;
            if (total > 0L) {
                // Both fractions are relative to the whole track; endFraction exceeds 1 when the
                // window is longer than the track.
                float startFraction = startMs / (float) total;
                float endFraction = (startMs + windowMs) / (float) total;
                float barWidth = width / amplitudes.size();
                int index = 0;
                for (Float amplitude : amplitudes) {
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    float level = amplitude.floatValue();
                    float position = index;
                    float left = position * barWidth;
                    // A bar is highlighted when its left-edge fraction falls within the window;
                    // with 80 bars, start 15000, window 15000 and total 60000, the fractions are
                    // 0.25 to 0.5, so bars 20 to 40 are highlighted.
                    float fraction = position / amplitudes.size();
                    boolean selected = startFraction <= fraction && fraction <= endFraction;
                    // Bars grow up from the bottom line by level times waveHeight, with a 2 px
                    // inset on each side to leave gaps.
                    canvas.drawRoundRect(new RectF(left + 2.0F, bottom - level * waveHeight, left + barWidth - 2.0F, bottom),
                            4.0F, 4.0F, selected ? selectedWaveformPaint : waveformPaint);
                    index++;
                }
                float windowLeft = startFraction * width;
                // The window rectangle spans the same fractions used for highlighting, scaled to
                // the view width.
                canvas.drawRect(windowLeft, verticalPadding, endFraction * width, bottom, windowPaint);
                canvas.drawRoundRect(new RectF(windowLeft, verticalPadding, windowLeft + handleWidth, bottom), 10.0F, 10.0F,
                        handlePaint);
                // Two grip lines centred on the handle
                float centerY = (bottom - verticalPadding) / 2.0F + verticalPadding;
                // Centres the grip lines on the handle: x is half the handle width past its left
                // edge, and y is midway between verticalPadding and bottom (40 + 45 = 85).
                float centerX = handleWidth / 2.0F + windowLeft;
                float leftLineX = centerX - 6.0F;
                float lineTop = centerY - 14.0F;
                float lineBottom = centerY + 14.0F;
                canvas.drawLine(leftLineX, lineTop, leftLineX, lineBottom, cursorPaint);
                float rightLineX = centerX + 6.0F;
                canvas.drawLine(rightLineX, lineTop, rightLineX, lineBottom, cursorPaint);
                // Returning here skips the hint text below.
                return;
            }
        }
        // Reached when there are no bars or no positive duration, drawn at the baseline where the
        // bars would end.
        canvas.drawText("N\u00e3o foi poss\u00edvel ler a dura\u00e7\u00e3o \u2014 a m\u00fasica toca do in\u00edcio",
                0.0F, bottom, hintPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full width from the spec but ignores the height spec, always using 40 + 90 + 8
        // = 138 px.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), (int) (verticalPadding + waveHeight + 8.0F));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Nothing to trim when the whole track fits in the window
        if (totalDurationMs <= windowMs) {
            // Returning false on ACTION_DOWN means the rest of the gesture is not delivered to
            // this view.
            return false;
        }
        float width = getWidth();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press both starts the drag and jumps the window straight to the touched point.
            dragging = true;
            seekToFraction(event.getX(), width);
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps a scrolling parent from taking over the gesture while the window is being
                // dragged.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                seekToFraction(event.getX(), width);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Releasing or cancelling ends the drag and gives touch interception back to the
            // parent.
            dragging = false;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        // Every event is consumed so that MOVE and UP keep arriving after DOWN.
        return true;
    }

    public final void seekToFraction(float x, float width) {
        // The touch point becomes the window start, then setStartMs clamps it; with width 1000, x
        // 900 and total 60000, the raw start is 54000, clamped to 45000 for a 15000 window.
        setStartMs((long) (RangesKt.coerceIn(x / width, 0.0F, 1.0F) * totalDurationMs));
        Function1<Long, Unit> listener = this.onStartChanged;
        if (listener != null) {
            // The listener gets the clamped start, not the raw touch position.
            listener.invoke(startMs);
        }
    }

    public static String formatDuration(long ms) {
        // Truncates to whole seconds and never rolls minutes into hours: 75500 ms gives "1:15" and
        // 3700000 ms gives "61:40".
        long totalSeconds = ms / 1000L;
        Object[] parts = new Object[]{totalSeconds / 60L, totalSeconds % 60L};
        return String.format("%d:%02d", Arrays.copyOf(parts, 2));
    }
}
