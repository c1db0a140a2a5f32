/*
 * Holds every view of the fight screen: the arena and effect layers, both fighters with their mud
 * overlays, markers and power and health bars, the move and attack buttons, and the score, timer,
 * round and message texts. Most views come in through the constructor. The four views of the
 * next-round panel are looked up under root after the others are stored, and they are null if the
 * layout lacks their ids.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.guiasalvaterra.R;

/**
 * View binding of the fight screen (layout 2131558437, activity_luta). "power" is the mud meter.
 * The next-round panel (banner, result, button) has no numbered id in the code: it is looked up
 * here by name.
 */
public final class LutaBinding {
    public final ConstraintLayout root;
    /**
     * Its width, read once layout has run, becomes the arena width, and arena width less the
     * fighter width bounds both fighters' x positions.
     */
    public final FrameLayout arenaLayout;
    public final AppCompatButton punchButton;
    public final ImageButton leftButton;
    public final ImageButton rightButton;
    public final AppCompatButton burstButton;
    public final AppCompatButton whipButton;
    public final View flashView;
    public final FrameLayout effectLayout;
    public final View p1MudOverlay;
    public final View p1Marker;
    public final View p2MudOverlay;
    public final View p2Marker;
    public final ProgressBar p1PowerBar;
    public final ProgressBar p2PowerBar;
    public final ProgressBar p1HealthBar;
    public final ProgressBar p2HealthBar;
    public final FrameLayout p1Fighter;
    public final FrameLayout p2Fighter;
    /**
     * Shown for the burst attack in place of the spark.
     */
    public final View burstEffect;
    /**
     * The punch effect: LutaClickListener places it half a fighter width ahead of the attacker,
     * and LutaRunnable kind 1 hides it after ATTACK_MS.
     */
    public final View sparkView;
    /**
     * Serves two roles: the whip's effect, and the burst's dash trail, which is first placed at
     * the fighter's new x.
     */
    public final View trailView;
    public final View groundView;
    /**
     * LutaTask kind 1 hides this text again after a passing message.
     */
    public final TextView messageText;
    public final TextView p1LabelText;
    public final TextView p2LabelText;
    /**
     * Shows the two scores as "p1 - p2", for example "2 - 1".
     */
    public final TextView scoreText;
    public final TextView timerText;
    /**
     * Shows "Rodada: " followed by the difficulty level.
     */
    public final TextView roundText;
    public final View nextRoundPanel;
    public final TextView bannerText;
    public final TextView resultText;
    /**
     * LutaTask kind 0 sets its listener to LutaClickListener kind 3, which starts the next round.
     */
    public final AppCompatButton nextRoundButton;

    public LutaBinding(ConstraintLayout root, FrameLayout arenaLayout, AppCompatButton punchButton,
                       ImageButton leftButton, ImageButton rightButton, AppCompatButton burstButton,
                       AppCompatButton whipButton, View flashView, FrameLayout effectLayout, View p1MudOverlay,
                       View p1Marker, View p2MudOverlay, View p2Marker, ProgressBar p1PowerBar,
                       ProgressBar p2PowerBar, ProgressBar p1HealthBar, ProgressBar p2HealthBar,
                       FrameLayout p1Fighter, FrameLayout p2Fighter, View burstEffect, View sparkView,
                       View trailView, View groundView, TextView messageText, TextView p1LabelText,
                       TextView p2LabelText, TextView scoreText, TextView timerText, TextView roundText) {
        this.root = root;
        this.arenaLayout = arenaLayout;
        this.punchButton = punchButton;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.burstButton = burstButton;
        this.whipButton = whipButton;
        this.flashView = flashView;
        this.effectLayout = effectLayout;
        this.p1MudOverlay = p1MudOverlay;
        this.p1Marker = p1Marker;
        this.p2MudOverlay = p2MudOverlay;
        this.p2Marker = p2Marker;
        this.p1PowerBar = p1PowerBar;
        this.p2PowerBar = p2PowerBar;
        this.p1HealthBar = p1HealthBar;
        this.p2HealthBar = p2HealthBar;
        this.p1Fighter = p1Fighter;
        this.p2Fighter = p2Fighter;
        this.burstEffect = burstEffect;
        this.sparkView = sparkView;
        this.trailView = trailView;
        this.groundView = groundView;
        this.messageText = messageText;
        this.p1LabelText = p1LabelText;
        this.p2LabelText = p2LabelText;
        this.scoreText = scoreText;
        this.timerText = timerText;
        this.roundText = roundText;
        // These lookups come after root is stored, and findViewById searches root's whole subtree.
        this.nextRoundPanel = root.findViewById(R.id.luta_next_round_panel);
        this.bannerText = root.findViewById(R.id.luta_banner_text);
        this.resultText = root.findViewById(R.id.luta_result_text);
        this.nextRoundButton = root.findViewById(R.id.luta_next_round_button);
    }
}
