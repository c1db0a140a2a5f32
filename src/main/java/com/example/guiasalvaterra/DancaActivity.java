/*
 * Runs a four-lane dance game screen. onCreate binds the game view, four lane buttons, a combo
 * progress bar and the score and streak texts, registers score and hit-feedback callbacks and
 * button listeners, and then either sets up music at once or first asks for record-audio
 * permission. setupAudio creates an AudioPlayerHelper and hands it to the game view with audio
 * sync on; if the permission is refused or setup throws, the game runs with sync off. onPause,
 * onResume and onDestroy stop, start and release the game view and media player along the activity
 * lifecycle, printing and swallowing any exception.
 */
package com.example.guiasalvaterra;

import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AppUtils;
import unnamed.AudioPlayerHelper;
import unnamed.BaseActivity;
import unnamed.ControlClickListener;
import unnamed.DancaBinding;
import unnamed.HitFeedbackListener;
import unnamed.RunnableTask;
import unnamed.ScoreListener;

public final class DancaActivity extends BaseActivity {
    public DancaBinding binding;
    public int score;
    /**
     * Stays null until setupAudio runs and is never created when the permission is refused, so
     * every use below checks it for null first.
     */
    public AudioPlayerHelper audio;

    // Shrinks the button briefly; the end action restores its size
    public static void animatePress(MaterialButton button) {
        // Both axes shrink to 85% of full size over 80 ms; the call returns at once without
        // waiting for the animation to finish.
        button.animate().scaleX(0.85F).scaleY(0.85F).setDuration(80L).withEndAction(new RunnableTask(11, button)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DancaBinding binding;
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView below attaches it.
        View root = this.getLayoutInflater().inflate(R.layout.activity_danca, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = R.id.danca_combo_bar;
        // As in the other screens, missingId is set before each lookup so the throw at the end
        // names the first view that is absent.
        ProgressBar progressBar = (ProgressBar) AppUtils.findChildViewById(root, R.id.danca_combo_bar);
        if (progressBar != null) {
            missingId = R.id.danca_lane1;
            MaterialButton lane1Button = (MaterialButton) AppUtils.findChildViewById(root, R.id.danca_lane1);
            if (lane1Button != null) {
                missingId = R.id.danca_lane2;
                MaterialButton lane2Button = (MaterialButton) AppUtils.findChildViewById(root, R.id.danca_lane2);
                if (lane2Button != null) {
                    missingId = R.id.danca_lane3;
                    MaterialButton lane3Button = (MaterialButton) AppUtils.findChildViewById(root, R.id.danca_lane3);
                    if (lane3Button != null) {
                        missingId = R.id.danca_lane4;
                        MaterialButton lane4Button = (MaterialButton) AppUtils.findChildViewById(root, R.id.danca_lane4);
                        if (lane4Button != null) {
                            missingId = R.id.danca_lanes;
                            // The lanes container and the title are only checked for presence; the
                            // binding keeps neither of them.
                            if ((LinearLayout) AppUtils.findChildViewById(root, R.id.danca_lanes) != null) {
                                missingId = R.id.danca_game_view;
                                DanceGameView gameView = (DanceGameView) AppUtils.findChildViewById(root, R.id.danca_game_view);
                                if (gameView != null) {
                                    missingId = R.id.danca_score_text;
                                    TextView scoreText = (TextView) AppUtils.findChildViewById(root, R.id.danca_score_text);
                                    if (scoreText != null) {
                                        missingId = R.id.danca_streak_text;
                                        TextView streakText = (TextView) AppUtils.findChildViewById(root, R.id.danca_streak_text);
                                        if (streakText != null) {
                                            missingId = R.id.danca_title;
                                            if ((TextView) AppUtils.findChildViewById(root, R.id.danca_title) != null) {
                                                // The cast assumes a ConstraintLayout root element;
                                                // another root type fails with a ClassCastException.
                                                ConstraintLayout layout = (ConstraintLayout) root;
                                                this.binding = new DancaBinding(layout, progressBar, lane1Button, lane2Button,
                                                        lane3Button, lane4Button, gameView, scoreText, streakText);
                                                this.setContentView(layout);
                                                ActionBar actionBar = this.getSupportActionBar();
                                                if (actionBar != null) {
                                                    // Hiding the action bar gives the whole window to
                                                    // the game layout.
                                                    actionBar.hide();
                                                }

                                                // setupAudio runs right away only when RECORD_AUDIO
                                                // is already granted. Otherwise the request with
                                                // code 1001 is answered in
                                                // onRequestPermissionsResult, which either calls
                                                // setupAudio or turns audio sync off. This branch
                                                // comes after the binding is stored because
                                                // setupAudio reads it.
                                                if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                                                    this.setupAudio();
                                                } else {
                                                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 1001);
                                                }

                                                binding = this.binding;
                                                if (binding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }

                                                ((DanceGameView) binding.gameView).setOnScoreUpdate(new ScoreListener(this));
                                                binding = this.binding;
                                                if (binding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }

                                                ((DanceGameView) binding.gameView).setOnHitFeedback(new HitFeedbackListener(this, 1));
                                                binding = this.binding;
                                                if (binding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }

                                                ((MaterialButton) binding.firstControl).setOnClickListener(new ControlClickListener(this, 0));
                                                binding = this.binding;
                                                if (binding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }

                                                ((MaterialButton) binding.secondControl).setOnClickListener(new ControlClickListener(this, 1));
                                                binding = this.binding;
                                                if (binding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }

                                                ((MaterialButton) binding.thirdControl).setOnClickListener(new ControlClickListener(this, 2));
                                                binding = this.binding;
                                                if (binding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }

                                                ((MaterialButton) binding.fourthControl).setOnClickListener(new ControlClickListener(this, 3));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The outer try keeps any failure, including an unset binding, from escaping the lifecycle
        // callback; the error is only printed.
        try {
            DancaBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            ((DanceGameView) binding.gameView).stop();

            AudioPlayerHelper audio = this.audio;
            if (audio != null) {
                try {
                    MediaPlayer player = audio.mediaPlayer;
                    if (player != null) {
                        // pause() keeps the playback position, so start() in onResume continues
                        // from the same point.
                        player.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        AudioPlayerHelper audio;
        try {
            DancaBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // onResume also runs right after onCreate, so this is where the game first starts. The
            // playing check skips start() when getPlaying() already reports true.
            boolean playing = ((DanceGameView) binding.gameView).getPlaying();
            if (!playing) {
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((DanceGameView) binding.gameView).start();
            }

            // If starting the game view throws, the outer catch also skips this music restart.
            audio = this.audio;
            if (audio != null) {
                try {
                    MediaPlayer player = audio.mediaPlayer;
                    if (player != null) {
                        // mediaPlayer can be null, for example after onDestroy's teardown has set
                        // it to null.
                        player.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            DancaBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((DanceGameView) binding.gameView).stop();

            AudioPlayerHelper audio = this.audio;
            if (audio != null) {
                try {
                    // Teardown order: running is cleared, the visualizer is disabled and released,
                    // then the player is stopped and released. Each field is nulled afterwards so
                    // later calls find nothing to pause or start.
                    audio.running = false;
                    Visualizer visualizer = audio.visualizer;
                    if (visualizer != null) {
                        visualizer.setEnabled(false);
                    }
                    visualizer = audio.visualizer;
                    if (visualizer != null) {
                        // After release() the visualizer must not be used again, which is why the
                        // field is set to null below.
                        visualizer.release();
                    }
                    audio.visualizer = null;
                    MediaPlayer player = audio.mediaPlayer;
                    if (player != null) {
                        player.stop();
                    }
                    player = audio.mediaPlayer;
                    if (player != null) {
                        player.release();
                    }
                    audio.mediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code go only to the superclass.
        if (requestCode == 1001) {
            boolean denied = false;
            DancaBinding binding;
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as denied. So does a first result other than PERMISSION_GRANTED (0). Only the
            // first entry is read because a single permission was requested.
            if (grantResults.length == 0 || grantResults[0] != 0) {
                denied = true;
            }

            if (denied) {
                // The long toast tells the player the game continues without music, and the game
                // view is told not to sync with audio.
                Toast.makeText(this, "Sem permissão de áudio. O jogo funcionará sem música.", Toast.LENGTH_LONG).show();
                binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((DanceGameView) binding.gameView).setUseAudioSync(false);
            } else {
                this.setupAudio();
            }

            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((DanceGameView) binding.gameView).post(new RunnableTask(10, this));
        }

    }

    public final void setupAudio() {
        try {
            // this.audio is assigned before prepare() runs, so it stays set even if prepare()
            // throws. Audio sync is switched on only after the helper is prepared and passed to
            // the game view.
            this.audio = new AudioPlayerHelper(this);
            this.audio.prepare();
            DancaBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            ((DanceGameView) binding.gameView).setAudioManager(this.audio);
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            ((DanceGameView) binding.gameView).setUseAudioSync(true);
            AudioPlayerHelper audio = this.audio;
            if (audio != null) {
                audio.callback = new HitFeedbackListener(this, 0);
            }
        } catch (Exception e) {
            // Any failure in creating, preparing or wiring the helper leaves the game view with
            // audio sync turned off.
            e.printStackTrace();
            DancaBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((DanceGameView) binding.gameView).setUseAudioSync(false);
        }
    }


}
