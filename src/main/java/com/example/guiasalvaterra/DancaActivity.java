package com.example.guiasalvaterra;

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

import com.google.android.material.button.MaterialButton;

import unnamed.AudioPlayerHelper;
import unnamed.ControlClickListener;
import unnamed.DancaBinding;
import unnamed.HitFeedbackListener;
import unnamed.RunnableTask;
import unnamed.ScoreListener;
import unnamed.f6;
import unnamed.fw1;
import unnamed.md0;
import unnamed.ra1;
import unnamed.ym0;

public final class DancaActivity extends f6 {
    public static final int COMPANION;
    public DancaBinding binding;
    public int score;
    public AudioPlayerHelper audio;

    static {
        COMPANION = 0;
    }

    // Shrinks the button briefly; the end action restores its size
    public static void animatePress(MaterialButton button) {
        button.animate().scaleX(0.85F).scaleY(0.85F).setDuration(80L).withEndAction(new RunnableTask(11, button)).start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        DancaBinding binding;
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(2131558430, null, false);
        // Tracks the view being looked up so a missing one can be reported
        int missingId = 2131361886;
        ProgressBar progressBar = (ProgressBar) fw1.k(root, 2131361886);
        if (progressBar != null) {
            missingId = 2131361956;
            MaterialButton firstButton = (MaterialButton) fw1.k(root, 2131361956);
            if (firstButton != null) {
                missingId = 2131361957;
                MaterialButton secondButton = (MaterialButton) fw1.k(root, 2131361957);
                if (secondButton != null) {
                    missingId = 2131361958;
                    MaterialButton thirdButton = (MaterialButton) fw1.k(root, 2131361958);
                    if (thirdButton != null) {
                        missingId = 2131361959;
                        MaterialButton fourthButton = (MaterialButton) fw1.k(root, 2131361959);
                        if (fourthButton != null) {
                            missingId = 2131361999;
                            if ((LinearLayout) fw1.k(root, 2131361999) != null) {
                                missingId = 2131362153;
                                DanceGameView gameView = (DanceGameView) fw1.k(root, 2131362153);
                                if (gameView != null) {
                                    missingId = 2131362520;
                                    TextView firstText = (TextView) fw1.k(root, 2131362520);
                                    if (firstText != null) {
                                        missingId = 2131362544;
                                        TextView secondText = (TextView) fw1.k(root, 2131362544);
                                        if (secondText != null) {
                                            missingId = 2131362564;
                                            if ((TextView) fw1.k(root, 2131362564) != null) {
                                                ConstraintLayout layout = (ConstraintLayout) root;
                                                this.binding = new DancaBinding(layout, progressBar, firstButton, secondButton,
                                                        thirdButton, fourthButton, gameView, firstText, secondText);
                                                this.setContentView(layout);
                                                ActionBar actionBar = this.k();
                                                if (actionBar != null) {
                                                    actionBar.hide();
                                                }

                                                if (ra1.i(this, "android.permission.RECORD_AUDIO") == 0) {
                                                    this.setupAudio();
                                                } else {
                                                    ra1.E(this, new String[]{"android.permission.RECORD_AUDIO"}, 1001);
                                                }

                                                binding = this.binding;
                                                if (binding == null) {
                                                    ym0.W("binding");
                                                    throw null;
                                                }

                                                ((DanceGameView) binding.gameView).setOnScoreUpdate(new ScoreListener(this));
                                                binding = this.binding;
                                                if (binding == null) {
                                                    ym0.W("binding");
                                                    throw null;
                                                }

                                                ((DanceGameView) binding.gameView).setOnHitFeedback(new HitFeedbackListener(this, 1));
                                                binding = this.binding;
                                                if (binding == null) {
                                                    ym0.W("binding");
                                                    throw null;
                                                }

                                                ((MaterialButton) binding.firstControl).setOnClickListener(new ControlClickListener(this, 0));
                                                binding = this.binding;
                                                if (binding == null) {
                                                    ym0.W("binding");
                                                    throw null;
                                                }

                                                ((MaterialButton) binding.secondControl).setOnClickListener(new ControlClickListener(this, 1));
                                                binding = this.binding;
                                                if (binding == null) {
                                                    ym0.W("binding");
                                                    throw null;
                                                }

                                                ((MaterialButton) binding.thirdControl).setOnClickListener(new ControlClickListener(this, 2));
                                                binding = this.binding;
                                                if (binding == null) {
                                                    ym0.W("binding");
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
        md0.q("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            DancaBinding binding = this.binding;
            if (binding == null) {
                ym0.W("binding");
                throw null;
            }

            ((DanceGameView) binding.gameView).stop();

            AudioPlayerHelper audio = this.audio;
            if (audio != null) {
                try {
                    MediaPlayer player = audio.mediaPlayer;
                    if (player != null) {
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
                ym0.W("binding");
                throw null;
            }

            boolean playing = ((DanceGameView) binding.gameView).getPlaying();
            if (!playing) {
                binding = this.binding;
                if (binding == null) {
                    ym0.W("binding");
                    throw null;
                }
                ((DanceGameView) binding.gameView).start();
            }

            audio = this.audio;
            if (audio != null) {
                try {
                    MediaPlayer player = audio.mediaPlayer;
                    if (player != null) {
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
                ym0.W("binding");
                throw null;
            }
            ((DanceGameView) binding.gameView).stop();

            AudioPlayerHelper audio = this.audio;
            if (audio != null) {
                try {
                    audio.running = false;
                    Visualizer visualizer = audio.visualizer;
                    if (visualizer != null) {
                        visualizer.setEnabled(false);
                    }
                    visualizer = audio.visualizer;
                    if (visualizer != null) {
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
        if (requestCode == 1001) {
            boolean denied = false;
            DancaBinding binding;
            if (grantResults.length == 0 || grantResults[0] != 0) {
                denied = true;
            }

            if (denied) {
                Toast.makeText(this, "Sem permissão de áudio. O jogo funcionará sem música.", 1).show();
                binding = this.binding;
                if (binding == null) {
                    ym0.W("binding");
                    throw null;
                }
                ((DanceGameView) binding.gameView).setUseAudioSync(false);
            } else {
                this.setupAudio();
            }

            binding = this.binding;
            if (binding == null) {
                ym0.W("binding");
                throw null;
            }
            ((DanceGameView) binding.gameView).post(new RunnableTask(10, this));
        }

    }

    public final void setupAudio() {
        try {
            this.audio = new AudioPlayerHelper(this);
            this.audio.prepare();
            DancaBinding binding = this.binding;
            if (binding == null) {
                ym0.W("binding");
                throw null;
            }

            ((DanceGameView) binding.gameView).setAudioManager(this.audio);
            binding = this.binding;
            if (binding == null) {
                ym0.W("binding");
                throw null;
            }

            ((DanceGameView) binding.gameView).setUseAudioSync(true);
            AudioPlayerHelper audio = this.audio;
            if (audio != null) {
                audio.callback = new HitFeedbackListener(this, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DancaBinding binding = this.binding;
            if (binding == null) {
                ym0.W("binding");
                throw null;
            }
            ((DanceGameView) binding.gameView).setUseAudioSync(false);
        }
    }


}
