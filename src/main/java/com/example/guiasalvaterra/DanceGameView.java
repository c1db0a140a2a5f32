/*
 * Runs a four-lane rhythm tapping game on a SurfaceView. start2 launches a background thread that
 * loops update then drawScene about every 16 ms, and tapLane judges each tap against a horizontal
 * hit line. Notes spawn above the top edge on a repeating lane pattern, fall a fixed distance per
 * frame, and are scored by their distance from the hit line; particles and floating texts show the
 * result. The frame loop and tapLane share the score, streak and combo fields, and optional
 * listeners are told of changes. An animated dancer, whose gradients are built in onSizeChanged,
 * sways faster as the streak grows and glows during stamp mode.
 */
package com.example.guiasalvaterra;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import unnamed.AudioSync;
import unnamed.DanceCharacter;
import unnamed.FloatingText;
import unnamed.HitFeedbackListener;
import unnamed.Note;
import unnamed.Particle;
import unnamed.ScoreUpdateListener;
import unnamed.Sparkle;

public final class DanceGameView extends SurfaceView implements Runnable {

    /**
     * Cached from getHolder in the constructor; the render thread locks and posts every frame
     * through it.
     */
    public final SurfaceHolder holder;
    public Thread thread;
    /**
     * Volatile because start2 and stop set it on the caller's thread while run reads it on the
     * game thread as its loop condition; tapLane also ignores input while it is false.
     */
    public volatile boolean playing = false;
    /**
     * Only checked for null when deciding the spawn gap in update; it has no other effect in this
     * view.
     */
    public AudioSync audioManager = null;
    /**
     * Tap windows in pixels, measured from the hit line: a distance under 40 is perfect and under
     * 90 is good. Anything else is judged a miss.
     */
    private static final float PERFECT_WINDOW = 40f;
    private static final float GOOD_WINDOW = 90f;
    private static final float MISS_WINDOW = 150f;
    /**
     * The hit line sits at 82% of the view height, so a 2000-pixel-tall view places it at y =
     * 1640.
     */
    private static final float HIT_LINE_RATIO = 0.82f;
    public int score = 0;
    public int streak = 0;
    /**
     * Capped at 100 by tapLane and floored at 0 by miss handling. Reaching 100 on a perfect hit
     * turns on stampMode.
     */
    public int combo = 0;
    public boolean stampMode = false;
    /**
     * Wall-clock deadline in milliseconds; update turns stampMode off and zeroes combo once this
     * time has passed.
     */
    public long stampModeEndMillis = 0L;
    public ScoreUpdateListener onScoreUpdate = null; // em (score, streak, combo)
    public HitFeedbackListener onHitFeedback = null; // em "perfect"|"good"|"miss"
    public final int laneCount = 4;
    public float width;
    public float height;
    public float laneWidth;
    /**
     * Negative so each new note starts 100 pixels above the visible area and scrolls in, instead
     * of appearing on screen.
     */
    public final float spawnY = -100f;

    /**
     * Indexed by lane number, so its length must match laneCount (4).
     */
    public final int[] laneColors = {
            Color.parseColor("#E53935"), // Vermelho
            Color.parseColor("#FB8C00"), // Laranja
            Color.parseColor("#FDD835"), // Amarelo
            Color.parseColor("#43A047")  // Verde
    };

    public final Paint lanePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        lanePaint.setStrokeWidth(4f);
        lanePaint.setAlpha(60);
    }

    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        glowPaint.setColor(Color.WHITE);
        glowPaint.setStrokeWidth(8f);
        glowPaint.setMaskFilter(new BlurMaskFilter(12f, BlurMaskFilter.Blur.SOLID));
    }

    public final Paint notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        notePaint.setAlpha(255);
    }

    public final Paint noteRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        noteRectPaint.setAlpha(120);
    }

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        ringPaint.setMaskFilter(new BlurMaskFilter(20f, BlurMaskFilter.Blur.SOLID));
    }

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(48f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAlpha(255);
    }

    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(2f);
        wavePaint.setAlpha(30);
    }

    public final Paint goldGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        goldGlowPaint.setColor(Color.parseColor("#FFD700"));
        goldGlowPaint.setMaskFilter(new BlurMaskFilter(20f, BlurMaskFilter.Blur.SOLID));
    }

    public final Paint shadowPaint = new Paint();
    {
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(60);
    }

    public final Path bodyPath = new Path();
    public final Path headPath = new Path();
    public final Path dressPath = new Path();

    public final Path topWavePath = new Path();
    public final Path bottomWavePath = new Path();
    /**
     * Sixty audio levels, one per horizontal wave segment. start2 zeroes them, and drawScene skips
     * the waves while every entry is zero.
     */
    public final float[] levels = new float[60];

    public final DanceCharacter character = new DanceCharacter();
    /**
     * Extra intensity added to the beat speed, sway, glow and note size. update multiplies it by
     * 0.92 each frame and snaps it to zero below 0.01.
     */
    public float pulse = 0f;

    public float centerX;
    public float centerY;
    /**
     * The dancer's drawing scale, set from the view width in onSizeChanged.
     */
    public float scale = 1.0f;

    public final ArrayList<Note> notes = new ArrayList<>(64);
    public final ArrayList<Particle> particles = new ArrayList<>(128);
    public final ArrayList<FloatingText> floatingTexts = new ArrayList<>(32);

    /**
     * Timestamp of the last spawned note. start2 resets it to now, so the first note waits a full
     * interval.
     */
    public long lastSpawnMillis = 0L;

    public int spawnIndex = 0;
    /**
     * Starts at 600 ms; after each spawn it is redrawn as 580 plus a random offset from
     * nextInt(60).
     */
    public long spawnIntervalMillis = 600L;
    /**
     * A fixed 12-step lane sequence that repeats: spawnIndex 13 maps to 13 % 12 = 1, so that note
     * goes to lane 2.
     */
    public final int[] lanePattern = {0, 2, 1, 3, 0, 2, 1, 2, 3, 0, 1, 3};

    public long lastFrameMillis = 0L;
    /**
     * Target frame time for run. 16 ms gives roughly 60 frames per second.
     */
    public final long frameDelayMillis = 16L;

    public int frameCount = 0;

    public boolean useAudioSync = false;

    public DanceGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.holder = getHolder();
        // False keeps the surface behind the window, so views laid over this one stay visible.
        setZOrderOnTop(false);
    }

    /**
     * Returns the x of a lane's centre. With width 400, laneWidth is 100 and lane 2 is at 2 * 100
     * + 50 = 250.
     */
    public final float laneX(int lane) {
        return lane * laneWidth + laneWidth / 2f;
    }

    private float getHitLineY() {
        return height * HIT_LINE_RATIO;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        this.laneWidth = w / (float) laneCount;
        this.centerX = w / 2f;
        this.centerY = h * 0.18f;
        this.scale = RangesKt.coerceIn(w / 400f, 0.6f, 1.2f);

        int[] bodyColors = {
                Color.parseColor("#E53935"),
                Color.parseColor("#FF5722"),
                Color.parseColor("#FFD700"),
                Color.parseColor("#FB8C00")
        };
        // The gradient coordinates are in the dancer's local space (x from -70 to 70), not view
        // pixels, because drawScene translates and scales the canvas before drawing with it.
        bodyGradient = new LinearGradient(
                -70f, 50f, 70f, 140f,
                bodyColors,
                new float[]{0f, 0.33f, 0.66f, 1f},
                Shader.TileMode.CLAMP
        );

        int[] headColors = {
                Color.parseColor("#FFD700"),
                Color.parseColor("#E53935"),
                Color.parseColor("#FB8C00")
        };
        // Despite the field name, drawScene uses this radial gradient for the underskirt path,
        // centred at local (0, 100) with radius 90.
        headGradient = new RadialGradient(
                0f, 100f, 90f,
                headColors,
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP
        );
    }

    public LinearGradient bodyGradient = null;
    public RadialGradient headGradient = null;

    @Override
    public final void run() {
        while (playing) {
            long frameStart = System.currentTimeMillis();
            if (holder.getSurface().isValid()) {
                try {
                    Canvas canvas = holder.lockCanvas();
                    if (canvas != null) {
                        try {
                            // One lock with tapLane: taps on the UI thread and this frame never
                            // change the notes, particles and texts at once.
                            synchronized (notes) {
                            update();
                            drawScene(canvas);
                            }
                        } finally {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long elapsed = System.currentTimeMillis() - frameStart;
            // Sleeps only for what is left of the 16 ms budget. A frame that took 20 ms starts the
            // next one at once.
            long sleep = frameDelayMillis - elapsed;
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * Advances one frame of game state: dancer animation, stamp-mode expiry, note spawning and
     * falling, particles and floating texts. Note and particle motion is per frame rather than
     * scaled by dt, so their speed follows the frame rate.
     */
    public final void update() {
        long now = System.currentTimeMillis();
        float dt = (now - lastFrameMillis) / 1000f;
        // Clamps dt to at least 1 ms so that two frames in the same millisecond, or a clock step
        // backwards, never give zero or negative time.
        if (dt < 0.001f) dt = 0.001f;
        lastFrameMillis = now;

        pulse = pulse * 0.92f;
        if (pulse < 0.01f) pulse = 0f;

        int currentStreak = streak;
        boolean stamping = stampMode;
        DanceCharacter dancer = character;
        ArrayList<Sparkle> sparkles = dancer.sparkles;

        dancer.time += dt;

        // Animation speed: 3.0 at streak 0, rising by 0.1 per streak point up to 6.0 at streak 30,
        // plus 2 × pulse. Each phase is wrapped into one full turn so it stays small as time
        // grows.
        float beat = 3.0f + Math.min(currentStreak, 30) / 10f + pulse * 2f;
        dancer.phase = (dancer.time * beat) % ((float) (2 * Math.PI));
        dancer.armPhase = (dancer.time * beat * 0.8f) % ((float) (2 * Math.PI));
        dancer.swayPhase = (dancer.time * beat * 1.2f) % ((float) (2 * Math.PI));

        // Target tilt: 360 in stamp mode, else 180 from streak 20, 45 from streak 10, otherwise 0.
        // The next line eases 5% of the gap per frame, so going from 0 toward 180 moves 9 degrees
        // on the first frame.
        float streakForRotation = stamping ? 360f : currentStreak >= 20 ? 180f : currentStreak >= 10 ? 45f : 0f;
        dancer.rotation += (streakForRotation - dancer.rotation) * 0.05f;

        // During stamp mode there is a 15% chance per frame of adding a sparkle while fewer than
        // 15 exist. Each starts 60 to 100 units out, and its life of 1.0 runs out after 40 frames
        // at 0.025 per frame.
        if (stamping && sparkles.size() < 15 && Random.Default.nextFloat() < 0.15f) {
            Sparkle s = new Sparkle();
            s.angle = Random.Default.nextFloat() * 360f;
            s.distance = 60f + Random.Default.nextFloat() * 40f;
            s.speed = 2f + Random.Default.nextFloat() * 3f;
            s.color = dancer.palette[Random.Default.nextInt(4)];
            s.size = 4f + Random.Default.nextFloat() * 6f;
            s.life = 1.0f;
            sparkles.add(s);
        }

        // The index only advances when nothing is removed, so the element shifted into slot i is
        // not skipped.
        for (int i = 0; i < sparkles.size(); ) {
            Sparkle sparkle = sparkles.get(i);
            sparkle.distance += sparkle.speed;
            sparkle.life -= 0.025f;
            if (sparkle.life <= 0f) sparkles.remove(i);
            else i++;
        }

        if (stampMode && now > stampModeEndMillis) {
            stampMode = false;
            combo = 0;
        }

        // With audio sync on and an audioManager set, notes come at a fixed gap of more than 555
        // ms; otherwise the randomised spawnIntervalMillis is used.
        boolean shouldSpawn = useAudioSync && audioManager != null
                ? now - lastSpawnMillis > 555L
                : now - lastSpawnMillis > spawnIntervalMillis;
        if (shouldSpawn) {
            int lane = lanePattern[spawnIndex % lanePattern.length];
            // Speed is pixels per frame. At 7, a note spawned at -100 needs about 249 frames
            // (around 4 s) to reach a hit line at 1640.
            float actualSpeed = stampMode ? 10f : 7f;
            notes.add(new Note(spawnY, actualSpeed, lane));
            spawnIndex++;
            lastSpawnMillis = now;
            spawnIntervalMillis = Random.Default.nextInt(60) + 580;
        }

        for (int i = 0; i < notes.size(); ) {
            Note n = notes.get(i);
            n.y += n.speed;
            // A note that passes 50 pixels below the bottom unhit is marked missed once. That
            // resets the streak and costs 5 combo, floored at 0, and the missed flag stops it
            // being penalised again on later frames.
            if (n.y > height + 50f && !n.hit && !n.missed) {
                n.missed = true;
                streak = 0;
                combo = Math.max(0, combo - 5);
                if (onScoreUpdate != null) {
                    onScoreUpdate.onScoreChanged(score, streak, combo);
                }
            }
            // Notes are kept until they are 100 pixels below the bottom, or removed on the frame
            // after tapLane marks them hit.
            if (n.y > height + 100f || n.hit) {
                notes.remove(i);
            } else {
                i++;
            }
        }

        // Compact the note list when it grows too large
        if (notes.size() > 25) {
            // Moves surviving notes forward in their original order, then trims the tail from the
            // end so no element has to shift.
            int writeIdx = 0;
            for (int i = 0; i < notes.size(); i++) {
                Note n = notes.get(i);
                if (!(n.y > height + 100f || n.hit)) {
                    if (writeIdx != i) notes.set(writeIdx, n);
                    writeIdx++;
                }
            }
            while (notes.size() > writeIdx) {
                notes.remove(notes.size() - 1);
            }
        }

        for (int i = 0; i < particles.size(); ) {
            Particle particle = particles.get(i);
            particle.x += particle.vx;
            particle.y += particle.vy;
            // Adds 0.3 to the downward velocity each frame as gravity. Life drops 0.03 per frame,
            // so a particle lasts about 34 frames.
            particle.vy += 0.3f;
            particle.life -= 0.03f;
            if (particle.life <= 0f) particles.remove(i);
            else i++;
        }

        // Drops at most one oldest text per frame when there are more than 15, so a burst is
        // trimmed over several frames. Each text then rises 2 pixels and fades 5 alpha per frame.
        if (floatingTexts.size() > 15) floatingTexts.remove(0);
        for (int i = 0; i < floatingTexts.size(); ) {
            FloatingText floatingText = floatingTexts.get(i);
            floatingText.y -= 2f;
            floatingText.alpha -= 5f;
            if (floatingText.alpha <= 0f) floatingTexts.remove(i);
            else i++;
        }
    }

    /**
     * Paints a full frame in back-to-front order: background, audio waves, lanes, dancer, hit
     * line, target rings, notes, particles, texts and the top glow. Shared Paints are reset after
     * each loop so every section starts from known colours and alpha.
     */
    public final void drawScene(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#0D0D0D"));

        boolean hasAudioLevels = false;
        for (float level : levels) {
            if (level != 0f) {
                hasAudioLevels = true;
                break;
            }
        }
        if (hasAudioLevels) {
            float centerY = height * 0.5f;
            float segmentWidth = width / levels.length;
            wavePaint.setColor(Color.parseColor("#FF6F00"));
            wavePaint.setAlpha((int) (30f + pulse * 60f));
            topWavePath.reset();
            topWavePath.moveTo(0f, centerY);
            // Each point is offset by a sine that drifts with time, scaled by its level, 80 and (1
            // + pulse). The second path uses amplitude 60 and the opposite sign, mirroring it
            // about mid-height.
            for (int i = 0; i < levels.length; i++) {
                float x = i * segmentWidth;
                float amp = levels[i] * 80f * (1f + pulse);
                float wave = (float) Math.sin(System.currentTimeMillis() / 200f + i * 0.3f) * amp;
                topWavePath.lineTo(x, centerY + wave);
            }
            canvas.drawPath(topWavePath, wavePaint);

            wavePaint.setColor(Color.parseColor("#FFD700"));
            wavePaint.setAlpha((int) (20f + pulse * 40f));
            bottomWavePath.reset();
            bottomWavePath.moveTo(0f, centerY);
            for (int i = 0; i < levels.length; i++) {
                float x = i * segmentWidth;
                float amp = levels[i] * 60f * (1f + pulse);
                float wave = (float) Math.sin(System.currentTimeMillis() / 200f + i * 0.3f) * amp;
                bottomWavePath.lineTo(x, centerY - wave);
            }
            canvas.drawPath(bottomWavePath, wavePaint);
        }

        double laneWave = (System.currentTimeMillis() / 500.0);
        for (int i = 0; i < laneCount; i++) {
            float x = laneX(i);
            // Shifts the bottom end of each lane line by up to ±8 pixels, with the phase offset by
            // the lane index, so neighbouring lines sway out of step.
            float xOffset = (float) (Math.sin((double) i + laneWave) * 8.0);
            int laneColor = laneColors[i];
            lanePaint.setColor(laneColor);
            lanePaint.setAlpha(stampMode ? 120 : 60);
            canvas.drawLine(x, 0f, x + xOffset, height, lanePaint);
            // The faint lane background is inset 8 pixels from each lane edge, leaving dark gaps
            // between lanes.
            float leftWall = i * laneWidth + 8f;
            float rightWall = (i + 1) * laneWidth - 8f;
            lanePaint.setAlpha(25);
            canvas.drawRect(leftWall, 0f, rightWall, height, lanePaint);
        }

        float cx = this.centerX;
        float cy = this.centerY;
        float s = this.scale;
        boolean stamping = stampMode;
        float pulseNow = pulse;
        LinearGradient bodyGrad = bodyGradient;
        RadialGradient underskirtGradient = headGradient;
        DanceCharacter dancer = character;
        float[] sequinPositions = dancer.sequinPositions;
        Paint eyeWhitePaint = dancer.eyeWhitePaint;
        float[] earringPositions = dancer.earringPositions;
        Paint darkSkinPaint = dancer.darkSkinPaint;
        Paint handarmoletPaint = dancer.handarmoletPaint;
        Paint skinHandPaint = dancer.skinHandPaint;
        Paint shoePaint = dancer.shoePaint;
        Paint skinPaint = dancer.skinPaint;
        Paint dressPaint = dancer.dressPaint;
        Paint sparklePaint = dancer.sparklePaint;
        Paint shadowP = shadowPaint;
        Path bodyP = bodyPath;
        Path headP = headPath;
        Path dressP = dressPath;

        // Everything up to the matching restore is drawn in the dancer's local units: the origin
        // is at (centerX, centerY), the scale is scale, and the canvas is tilted by 30% of the
        // eased rotation (180 becomes 54 degrees).
        canvas.save();
        canvas.translate(cx, cy);
        canvas.scale(s, s);

        float rot = dancer.rotation * 0.3f;
        canvas.rotate(rot);

        Math.sin(dancer.phase);
        // Hip sway of ±15 plus 10 × pulse; the skirt hem moves 1.5 times as far as the waist
        // curve.
        float bodySwayX = (float) Math.sin((double) dancer.swayPhase) * 15f + pulseNow * 10f;
        float shoulderOffset = 20f * (float) Math.sin((double) dancer.armPhase);
        shoulderOffset = shoulderOffset + pulseNow * 15f;

        // Shadow
        canvas.drawOval(-40f, 130f, 40f, 145f, shadowP);

        // Body
        if (bodyGrad != null) {
            // Skipped until onSizeChanged has built the gradient.
            dressPaint.setShader(bodyGrad);
            bodyP.reset();

            bodyP.moveTo(-35f, 50f);
            bodyP.quadTo(-90f + bodySwayX, 100f, -100f + bodySwayX * 1.5f, 140f);
            bodyP.quadTo(-30f, 155f, 0f, 158f);
            bodyP.quadTo(30f, 155f, 100f + bodySwayX * 1.5f, 140f);
            bodyP.quadTo(90f + bodySwayX, 100f, 35f, 50f);
            bodyP.close();

            canvas.drawPath(bodyP, dressPaint);
        }

        float walkAnim = (float) Math.sin(dancer.phase * 0.5f) * 8f;
        canvas.drawLine(-12f, 80f, -15f + walkAnim, 135f, skinPaint);
        canvas.drawLine(12f, 80f, 15f - walkAnim, 135f, skinPaint);
        canvas.drawOval(-28f + walkAnim, 130f, -2f + walkAnim, 142f, shoePaint);
        canvas.drawOval(2f - walkAnim, 130f, 28f - walkAnim, 142f, shoePaint);

        dressP.reset();
        dressP.moveTo(-28f, 20f);
        dressP.lineTo(-32f, 85f);
        dressP.quadTo(0f, 95f, 32f, 85f);
        dressP.lineTo(28f, 20f);
        dressP.quadTo(0f, 15f, -28f, 20f);
        dressP.close();
        canvas.drawPath(dressP, dancer.blousePaint);

        canvas.drawArc(-30f, 15f, 30f, 35f, 0f, 180f, false, dancer.necklinePaint);
        for (int z = 1; z < 4; z++) {
            float stripeY = 30f + z * 12f;
            canvas.drawLine(-25f, stripeY, 25f, stripeY, dancer.stripePaint);
        }

        float leftArmAngle = shoulderOffset;
        float rightArmAngle = shoulderOffset;

        // The hands move outward and up together: an offset of 20 puts the left hand at (-65, 0)
        // and the right at (65, 0).
        float leftArmX = -45f - leftArmAngle;
        float leftArmY = 10f - Math.abs(leftArmAngle * 0.5f);
        canvas.drawLine(-28f, 25f, leftArmX, leftArmY, skinHandPaint);

        float rightArmX = 45f + rightArmAngle;
        float rightArmY = 10f - Math.abs(rightArmAngle * 0.5f);
        canvas.drawLine(28f, 25f, rightArmX, rightArmY, skinHandPaint);

        int handRadius = 8;
        canvas.drawCircle(leftArmX, leftArmY, (float) handRadius, handarmoletPaint);
        canvas.drawCircle(rightArmX, rightArmY, (float) handRadius, handarmoletPaint);

        float shoulderExt = shoulderOffset * 0.7f;
        canvas.drawCircle(-35f - shoulderExt, 18f, 6f, darkSkinPaint);
        canvas.drawCircle(35f + shoulderExt, 18f, 6f, darkSkinPaint);

        canvas.drawRect(-7f, 5f, 7f, 22f, dancer.neckPaint);
        canvas.drawArc(-15f, 12f, 15f, 32f, 0f, 180f, false, dancer.necklacePaint);

        canvas.drawCircle(0f, 22f, 5f, dancer.pendantPaint);

        canvas.drawOval(-22f, -25f, 22f, 18f, dancer.facePaint);

        int earringIndex = 0;
        // Reads earringPositions as (x, y) pairs from index 0 in steps of 2 and stops after the
        // index getProgressionLastElement returns. The check skips drawing when that last index
        // is below 0.
        int earringLast = ProgressionUtilKt.getProgressionLastElement(0, earringPositions.length - 1, 2);
        if (earringIndex <= earringLast) {
            do {
                float earcX = earringPositions[earringIndex];
                float earcY = earringPositions[earringIndex + 1];
                canvas.drawCircle(earcX, earcY, 12f, dancer.earringPaint);
                if (earringIndex == earringLast) break;
                earringIndex += 2;
            } while (true);
        }

        // save and restore confine the flower's translate and rotate so later face parts use the
        // dancer's frame. The flower rocks ±10 degrees and places five petals 72 degrees apart at
        // radius 7.
        canvas.save();
        canvas.translate(22f, -28f);
        canvas.rotate((float) Math.sin(dancer.time * 2f) * 10f);
        int petal = 0;
        do {
            double angle = petal * 72f * 3.1415927f / 180f;
            float flowerX = (float) Math.cos(angle) * 7f;
            float flowerY = (float) Math.sin(angle) * 7f;
            canvas.drawCircle(flowerX, flowerY, 5f, dancer.petalPaint);
            petal++;
        } while (petal < 5);
        canvas.drawCircle(0f, 0f, 4f, dancer.flowerCenterPaint);
        canvas.restore();

        canvas.drawOval(-16f, -8f, -6f, 2f, eyeWhitePaint);
        canvas.drawOval(6f, -8f, 16f, 2f, eyeWhitePaint);
        canvas.drawCircle(-12f, -5f, 2f, dancer.pupilPaint);
        canvas.drawCircle(10f, -5f, 2f, dancer.pupilPaint);

        canvas.drawArc(-12f, 0f, 12f, 14f, 15f, 150f, false, dancer.mouthPaint);

        canvas.drawCircle(-18f, 5f, 6f, dancer.cheekPaint);
        canvas.drawCircle(18f, 5f, 6f, dancer.cheekPaint);

        // Radial-gradient skirt layer
        if (underskirtGradient != null) {
            dancer.underskirtPaint.setShader(underskirtGradient);
            // The underskirt's upper curve sways at 80% of the body's, and it is drawn after the
            // face, inside the narrower outline from y 55 to 150.
            float hSway = 0.8f * bodySwayX;
            headP.reset();

            headP.moveTo(-30f, 55f);
            headP.quadTo(-80f + hSway, 100f, -70f + bodySwayX, 135f);
            headP.quadTo(-20f, 148f, 0f, 150f);
            headP.quadTo(20f, 148f, 70f + bodySwayX, 135f);
            headP.quadTo(80f + hSway, 100f, 30f, 55f);
            headP.close();

            canvas.drawPath(headP, dancer.underskirtPaint);
        }

        sparklePaint.setAlpha(255);

        int sequinIndex = 0;
        // Sequin pairs are walked the same way as the earrings. Each sequin is an 8-unit circle in
        // palette[3] with a 4-unit circle in palette[0] on top.
        int sequinLast = ProgressionUtilKt.getProgressionLastElement(0, sequinPositions.length - 1, 2);
        if (sequinIndex <= sequinLast) {
            do {
                sparklePaint.setColor(dancer.palette[3]);
                canvas.drawCircle(sequinPositions[sequinIndex], sequinPositions[sequinIndex + 1], 8f, sparklePaint);
                sparklePaint.setColor(dancer.palette[0]);
                canvas.drawCircle(sequinPositions[sequinIndex], sequinPositions[sequinIndex + 1], 4f, sparklePaint);
                if (sequinIndex == sequinLast) break;
                sequinIndex += 2;
            } while (true);
        }

        ArrayList<Sparkle> dynSparkles = dancer.sparkles;
        for (Iterator<Sparkle> it = dynSparkles.iterator(); it.hasNext(); ) {
            Sparkle sparkle = it.next();
            // Sparkles orbit on a flattened ellipse: the vertical distance is halved and centred
            // 100 units down, around the skirt. Size and alpha both shrink with the remaining
            // life.
            float rad = sparkle.angle * 3.1415927f / 180f;
            float px = (float) Math.cos(rad) * sparkle.distance;
            float py = (float) Math.sin(rad) * sparkle.distance * 0.5f + 100f;
            sparklePaint.setColor(sparkle.color);
            sparklePaint.setAlpha(RangesKt.coerceAtMost((int) (sparkle.life * 255f), 255));
            canvas.drawCircle(px, py, sparkle.size * sparkle.life, sparklePaint);
        }

        sparklePaint.setAlpha(255);

        if (stamping) {
            // The stamp-mode aura pulses its alpha between 40 and 120 four times faster than the
            // flower sway.
            float glow = 80f + (float) Math.sin(dancer.time * 8f) * 40f;
            dancer.auraPaint.setAlpha(RangesKt.coerceAtMost((int) glow, 255));
            canvas.drawCircle(0f, (float) 50, 90f, dancer.auraPaint);
        }

        canvas.restore();

        float glowAlpha = (float) (20 + Math.sin(System.currentTimeMillis() / 200.0) * 10.0);
        // Alpha is (10..30 + 30 × pulse) × 4 + 150, then capped at 255. With no pulse it ranges
        // from 190 to 270, so the line is often at full opacity.
        glowPaint.setAlpha(RangesKt.coerceAtMost((int) ((glowAlpha + pulse * 30) * 4f + 150f), 255));
        canvas.drawLine(0f, getHitLineY(), width, getHitLineY(), glowPaint);

        for (int lane = 0; lane < laneCount; lane++) {
            float laneCenterX = laneX(lane);
            int laneColor = laneColors[lane];
            ringPaint.setColor(laneColor);
            ringPaint.setAlpha(60);
            // Each lane draws a translucent filled disc that grows with pulse and a fixed 35-pixel
            // outline. The style is put back to FILL after the loop because ringPaint is shared.
            ringPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(laneCenterX, getHitLineY(), 35f + pulse * 10f, ringPaint);
            ringPaint.setAlpha(180);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(4f);
            canvas.drawCircle(laneCenterX, getHitLineY(), 35f, ringPaint);
        }
        ringPaint.setStyle(Paint.Style.FILL);

        for (Note n : notes) {
            if (n.hit) continue;
            float laneCenterX = laneX(n.lane);
            int laneColor = laneColors[n.lane];
            noteRectPaint.setColor(laneColor);
            noteRectPaint.setAlpha(120);

            float trailHeight = 60f;
            // A 40-pixel-wide, 60-pixel-tall trail is drawn above the note's head, which is a
            // lane-coloured disc with a white core.
            canvas.drawRect(laneCenterX - 20f, n.y - trailHeight, laneCenterX + 20f, n.y, noteRectPaint);

            notePaint.setColor(laneColor);
            notePaint.setAlpha(255);
            canvas.drawCircle(laneCenterX, n.y, 28f + pulse * 4f, notePaint);
            notePaint.setColor(Color.WHITE);
            notePaint.setAlpha(180);
            canvas.drawCircle(laneCenterX, n.y, 14f, notePaint);
        }

        notePaint.setAlpha(255);
        notePaint.setColor(Color.WHITE);

        for (Particle particle : particles) {
            notePaint.setColor(particle.color);
            notePaint.setAlpha(RangesKt.coerceAtMost((int) (particle.life * 255f), 255));
            canvas.drawCircle(particle.x, particle.y, particle.radius * particle.life, notePaint);
        }

        notePaint.setAlpha(255);
        notePaint.setColor(Color.WHITE);

        for (FloatingText floatingText : floatingTexts) {
            textPaint.setColor(floatingText.color);
            textPaint.setAlpha(RangesKt.coerceAtMost((int) floatingText.alpha, 255));
            // Texts containing "MODO", such as the stamp-mode banner, are drawn at 64 pixels
            // instead of 48.
            textPaint.setTextSize(StringsKt.contains(floatingText.text, "MODO", false) ? 64f : 48f);
            canvas.drawText(floatingText.text, floatingText.x, floatingText.y, textPaint);
        }

        textPaint.setAlpha(255);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(48f);

        if (pulse > 0.3f) {
            int alpha = (int) (pulse * 150);
            goldGlowPaint.setAlpha(alpha);
            canvas.drawCircle(width / 2f, 60f, 20f + pulse * 30f, goldGlowPaint);
        }
    }

    /**
     * Judges a tap in one lane against the nearest note there that is neither hit nor missed.
     * Under 40 pixels from the hit line scores 10 (20 in stamp mode) and +15 combo; under 90
     * scores 5 (10) and +8 combo. Anything else, or an empty lane, is a miss. With the line at
     * 1640, a note at 1610 is perfect and one at 1700 is good. Taps are ignored while not playing.
     */
    public final void tapLane(int lane) {
        if (playing) {
            synchronized (notes) {
            Note closest = null;
            float closestDistance = Float.MAX_VALUE;
            for (Note n : notes) {
                if (n.lane == lane && !n.hit && !n.missed) {
                    float distance = Math.abs(n.y - getHitLineY());
                    if (distance < closestDistance) {
                        closest = n;
                        closestDistance = distance;
                    }
                }
            }
            if (closest != null) {
                float distance = Math.abs(closest.y - getHitLineY());
                if (distance < PERFECT_WINDOW) {
                    closest.hit = true;
                    streak++;
                    score += stampMode ? 20 : 10;
                    // Combo is capped at 100. From zero, seven perfect hits give 105, capped to
                    // 100, and that hit starts stamp mode for 5000 ms. While stamp mode is on the
                    // check is skipped, so the deadline is not extended.
                    combo = Math.min(combo + 15, 100);
                    spawnParticles(laneX(lane), getHitLineY(), laneColors[lane]);
                    floatingTexts.add(new FloatingText(laneX(lane), getHitLineY() - 60f, "PERFEITO!",
                            Color.parseColor("#FFD700")));
                    if (onHitFeedback != null) {
                        onHitFeedback.invoke("perfect");
                    }
                    if (combo >= 100 && !stampMode) {
                        stampMode = true;
                        stampModeEndMillis = System.currentTimeMillis() + 5000L;
                        floatingTexts.add(new FloatingText(width / 2f, height / 2f, "MODO CARIMB\u00d3!",
                                Color.parseColor("#FF6F00")));
                    }
                } else if (distance < GOOD_WINDOW) {
                    closest.hit = true;
                    streak++;
                    score += stampMode ? 10 : 5;
                    combo = Math.min(combo + 8, 100);
                    spawnParticles(laneX(lane), getHitLineY(), laneColors[lane]);
                    floatingTexts.add(new FloatingText(laneX(lane), getHitLineY() - 60f, "BOM!",
                            Color.parseColor("#81C784")));
                    if (onHitFeedback != null) {
                        onHitFeedback.invoke("good");
                    }
                } else if (distance < MISS_WINDOW) {
                    registerMiss(lane);
                } else {
                    registerMiss(lane);
                }
            } else {
                registerMiss(lane);
            }
            if (onScoreUpdate != null) {
                onScoreUpdate.onScoreChanged(score, streak, combo);
            }
            }
        }
    }

    /**
     * Resets the streak and takes 10 combo, floored at 0, without touching the score. No note is
     * marked, so a mistimed tap only costs streak and combo.
     */
    public final void registerMiss(int lane) {
        streak = 0;
        combo = Math.max(combo - 10, 0);
        floatingTexts.add(new FloatingText(laneX(lane), getHitLineY() - 60f, "ERROU", Color.parseColor("#EF5350")));
        if (onHitFeedback != null) {
            onHitFeedback.invoke("miss");
        }
        if (onScoreUpdate != null) {
            onScoreUpdate.onScoreChanged(score, streak, combo);
        }
    }

    /**
     * Before adding ten particles, trims the oldest ones whenever there are more than 80, keeping
     * the newest 60. With 85, the first 25 are cleared and 70 remain after the burst. Each
     * particle is jittered around (x, y) by (nextFloat - 0.5) × 10, gets a velocity of (nextFloat
     * - 0.5) × 12 on each axis, and a radius of 4 plus up to 6.
     */
    public final void spawnParticles(float x, float y, int color) {
        ArrayList<Particle> list = particles;
        // Trim old particles to keep the list bounded
        if (list.size() > 80) {
            list.subList(0, list.size() - 60).clear();
        }
        for (int n = 0; n < 10; n++) {
            Random random = Random.Default;
            list.add(new Particle((random.nextFloat() - 0.5f) * 10f + x, (random.nextFloat() - 0.5f) * 10f + y,
                    (random.nextFloat() - 0.5f) * 12f, 12f * (random.nextFloat() - 0.5f), color,
                    random.nextFloat() * 6f + 4f));
        }
    }

    /**
     * Does nothing while already playing. Otherwise it resets the timestamps to now, so the first
     * dt is tiny and no note spawns at once, clears notes, particles, texts, scores and levels,
     * then starts a new render thread. The dancer's own animation state is carried over.
     */
    public final synchronized void start2() {
        if (playing) return;
        playing = true;
        long now = System.currentTimeMillis();
        lastFrameMillis = now;
        lastSpawnMillis = now;
        notes.clear();
        particles.clear();
        particles.ensureCapacity(128);
        floatingTexts.clear();
        streak = 0;
        score = 0;
        combo = 0;
        stampMode = false;
        pulse = 0f;
        frameCount = 0;
        for (int i = 0; i < levels.length; i++) {
            levels[i] = 0f;
        }
        thread = new Thread(this, "DanceGameThread");
        thread.start();
    }

    /**
     * Starts a run (start2) and shows its zeroed score at once, so a resumed screen does not keep
     * the last run's numbers.
     */
    public final void start() {
        start2();
        if (onScoreUpdate != null) {
            onScoreUpdate.onScoreChanged(score, streak, combo);
        }
    }

    /**
     * Clearing playing ends the run loop after its current frame. The join waits at most 500 ms,
     * and thread is cleared even if the loop has not finished by then.
     */
    public final synchronized void stop() {
        playing = false;
        try {
            if (thread != null) {
                thread.join(500);
            }
        } catch (InterruptedException ignored) {
        }
        thread = null;
    }

    public final AudioSync getAudioManager() {
        return audioManager;
    }

    public final HitFeedbackListener getOnHitFeedback() {
        return onHitFeedback;
    }

    public final ScoreUpdateListener getOnScoreUpdate() {
        return onScoreUpdate;
    }

    public final boolean getPlaying() {
        return playing;
    }

    public final boolean getUseAudioSync() {
        return useAudioSync;
    }

    public final void setAudioManager(AudioSync audioManager) {
        this.audioManager = audioManager;
    }

    public final void setOnHitFeedback(HitFeedbackListener onHitFeedback) {
        this.onHitFeedback = onHitFeedback;
    }

    public final void setOnScoreUpdate(ScoreUpdateListener onScoreUpdate) {
        this.onScoreUpdate = onScoreUpdate;
    }

    public final void setUseAudioSync(boolean useAudioSync) {
        this.useAudioSync = useAudioSync;
    }
}
