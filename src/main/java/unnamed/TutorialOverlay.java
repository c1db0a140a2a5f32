/*
 * Draws onboarding steps over an activity and ends the tour. showStep rebuilds the overlay
 * container for host[stepIndex]: a backdrop with the step's visible targets, a centred header, a
 * description card near the first visible target, a bottom bar with the highlight text and a next
 * or finish button, and a skip link. overlay must be set before showStep draws anything, and the
 * click listeners created there receive this instance. completeTutorial detaches the overlay and
 * records completion in shared preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home screen's onboarding: activity holds the activity, host the step list, overlay the
 * container the steps are drawn in, and density the display density.
 */
public final class TutorialOverlay {
    public final Object activity;
    public int stepIndex;
    public float density;
    public Object host;
    public Object overlay;

    /**
     * Clears the container first so that each call replaces the previous step's views; List.get
     * throws if stepIndex is outside the host list.
     */
    public void showStep() {
        Activity activity = (Activity) this.activity;
        float density = this.density;
        ViewGroup container = (FrameLayout) this.overlay;
        if (container == null) {
            return;
        }
        container.removeAllViews();

        TutorialStep step = (TutorialStep) ((List) this.host).get(this.stepIndex);
        List targets = step.views;
        int totalSteps = step.total;
        int currentStep = step.number;

        ArrayList anchors = new ArrayList();
        // Only targets that isShown reports as visible are kept; the spotlight is requested only
        // if the step asks for it and at least one target is kept.
        for (Object target : targets) {
            if (((View) target).isShown()) {
                anchors.add(target);
            }
        }
        // Fundo com os alvos visíveis da etapa
        container.addView(new TutorialBackdrop(this, activity, anchors,
                        step.spotlight && !anchors.isEmpty()), new FrameLayout.LayoutParams(-1, -1)
        );
        // Rótulo da etapa (topo)
        TextView header = new TextView(activity);
        header.setText("✨ Tela " + currentStep + " de " + totalSteps);
        // -1 is opaque white, and style 1 is Typeface.BOLD.
        header.setTextColor(-1);
        header.setTextSize(13.0f);
        header.setTypeface(header.getTypeface(), 1);
        // Sizes are in dp scaled by density; at density 2.0 the wide padding is 56 px and the
        // small padding is 20 px.
        int widePadding = (int) (28.0f * density);
        int smallPadding = (int) (10.0f * density);
        header.setPadding(widePadding, smallPadding, widePadding, smallPadding);
        int tint = Color.parseColor("#1A2E4D");
        float cornerRadius = 24.0f * density;
        GradientDrawable headerBackground = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, and the corner radius rounds it into a pill.
        headerBackground.setShape(0);
        headerBackground.setCornerRadius(cornerRadius);
        headerBackground.setColor(tint);
        header.setBackground(headerBackground);

        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT in these layout params.
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 49 is TOP with CENTER_HORIZONTAL; the 40 dp top margin is reused later to line
        // up the skip link.
        headerParams.gravity = 49;
        int headerTop = headerParams.topMargin = (int) (40.0f * density);
        container.addView(header, headerParams);

        TextView descLabel = new TextView(activity);
        descLabel.setText(currentStep + ". " + step.text);
        descLabel.setTextColor(Color.parseColor("#1A1A2E"));
        descLabel.setTextSize(15.0f);
        // The 24 dp corner radius doubles as the card's side padding and side margins, and the 18
        // dp card radius doubles as its vertical padding.
        int sidePadding = (int) cornerRadius;
        float cardRadius = 18.0f * density;
        int verticalPadding = (int) cardRadius;
        descLabel.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);

        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setShape(0);
        cardBackground.setCornerRadius(cardRadius);
        cardBackground.setColor(-1);
        descLabel.setBackground(cardBackground);
        float elevation = 12.0f * density;
        descLabel.setElevation(elevation);

        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(-1, -2);
        cardParams.leftMargin = sidePadding;
        cardParams.rightMargin = sidePadding;
        // Gravity 48 is TOP, so topMargin sets the card's distance from the top of the container.
        cardParams.gravity = 48;

        View anchorView = (View) (anchors.isEmpty() ? null : anchors.get(0));
        if (anchorView != null) {
            int[] anchorLocation = new int[2];
            anchorView.getLocationInWindow(anchorLocation);

            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            int viewTop = anchorLocation[1];
            int cardTop;

            // Cartão acima do alvo quando ele está na metade de baixo da tela, senão abaixo
            if (viewTop > screenHeight / 2) {
                cardTop = (int) (viewTop - 150.0f * density);
                int minTop = (int) (100.0f * density);
                if (cardTop < minTop) cardTop = minTop;
            } else {
                cardTop = (int) (anchorView.getHeight() + viewTop + cornerRadius);
            }
            cardParams.topMargin = cardTop;
        } else {
            // With no visible target, the card sits 100 dp from the top.
            cardParams.topMargin = (int) (100.0f * density);
        }
        container.addView(descLabel, cardParams);
        // isLast picks the Concluir label and is handed to NextStepClickListener along with this
        // overlay.
        boolean isLast = (currentStep >= totalSteps);

        View decorView = activity.getWindow().getDecorView();
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(decorView);
        Insets bottomInsets;
        int bottomInset;

        // The navigation bar's bottom inset is used when root insets are available; a decor view
        // that is not yet attached yields null and an inset of 0.
        if (rootInsets != null && (bottomInsets = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars())) != null) {
            bottomInset = bottomInsets.bottom;
        } else {
            bottomInset = 0;
        }

        LinearLayout buttonBar = new LinearLayout(activity);

        // configura a barra inferior
        buttonBar.setOrientation(0);
        buttonBar.setGravity(16);

        int mediumPadding = (int) (16.0f * density);

        // The bottom padding adds the navigation bar inset so the button clears it; an inset of 96
        // at density 2 gives 96 + 56 = 152 px.
        buttonBar.setPadding(sidePadding, mediumPadding, sidePadding, bottomInset + widePadding);

        buttonBar.setBackground(new ColorDrawable(Color.parseColor("#CC0D1B2E")));

        TextView badge = new TextView(activity);
        badge.setText("Destaque: " + step.highlight);
        badge.setTextColor(-1);
        badge.setTextSize(13.0f);
        // Width 0 with weight 1 lets the badge take the leftover width, which pushes the button to
        // the right edge.
        badge.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        buttonBar.addView(badge);

        TextView nextButton = new TextView(activity);
        String buttonLabel = isLast ? "Concluir" : "Próximo";
        nextButton.setText(buttonLabel + " →");
        nextButton.setTextColor(-1);
        nextButton.setTypeface(nextButton.getTypeface(), 1);
        nextButton.setTextSize(14.0f);

        int buttonPadding = (int) (14.0f * density);
        nextButton.setPadding(widePadding, buttonPadding, widePadding, buttonPadding);

        int pillColor = Color.parseColor("#E91E63");
        GradientDrawable pillBackground = new GradientDrawable();
        pillBackground.setShape(0);
        pillBackground.setCornerRadius(cornerRadius);
        pillBackground.setColor(pillColor);
        nextButton.setBackground(pillBackground);
        nextButton.setClickable(true);
        nextButton.setFocusable(true);
        nextButton.setOnClickListener(new NextStepClickListener(isLast, this));
        buttonBar.addView(nextButton);

        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(-1, -2);
        // Gravity 80 is BOTTOM, which pins the bar to the bottom of the container.
        buttonLayoutParams.gravity = 80;
        container.addView(buttonBar, buttonLayoutParams);

        TextView closeButton = new TextView(activity);
        closeButton.setText("Pular");
        closeButton.setTextColor(Color.parseColor("#CCFFFFFF"));
        closeButton.setTextSize(13.0f);
        closeButton.setPadding(mediumPadding, smallPadding, mediumPadding, smallPadding);
        closeButton.setClickable(true);
        closeButton.setFocusable(true);
        // Clicks on the skip link go to an IndexedClickListener bound to this overlay.
        closeButton.setOnClickListener(new IndexedClickListener(11, this));

        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 8388661 is TOP with END; the link shares the header's top margin and sits 12 dp
        // in from the end.
        closeLayoutParams.gravity = 8388661;
        closeLayoutParams.topMargin = headerTop;
        closeLayoutParams.rightMargin = (int) elevation;
        container.addView(closeButton, closeLayoutParams);
    }

    /**
     * host stays an empty list until steps are assigned, and density is read once here.
     */
    public TutorialOverlay(Activity activity) {
        this.activity = activity;
        host = Collections.EMPTY_LIST;
        density = activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Detaches the overlay only when its parent is a ViewGroup, then nulls the field so a later
     * showStep returns without drawing.
     */
    public void completeTutorial() {
        FrameLayout container = (FrameLayout) this.overlay;

        if (container != null) {
            ViewParent parent = container.getParent();
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) {
                parentGroup.removeView(container);
            }
        }
        this.overlay = null;

        Activity activity = (Activity) this.activity;

        // Mode 0 is Context.MODE_PRIVATE; apply writes the onboarding_completo flag to
        // tutorial_prefs asynchronously.
        int mode = 0;
        String prefsName = "tutorial_prefs";
        SharedPreferences prefs = activity.getSharedPreferences(prefsName, mode);
        prefs.getClass();
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        editor.putBoolean("onboarding_completo", true);
        editor.apply();
    }

}
