// media3's audio-focus half of the merged TutorialOverlay (AudioFocusManager), moved here out of
// the build (GUIDE items 6 and 7): media3 manages audio focus itself.

    public void releaseFocus() {
        AudioManager audioManager = (AudioManager) this.audioManager;

        if (this.stepIndex == 1 || this.stepIndex == 0) {
            return;
        }

        // Focus is abandoned only through the pre-26 call; on API 26 and above this method
        // abandons nothing.
        if (BuildInfo.SDK_INT < 26) {
            audioManager.abandonAudioFocus((AudioFocusListener) this.overlay);
        }
    }

    /**
     * Only a real step change does anything. Step 4 gets volume 0.2 and every other step 1.0, and
     * renderers are updated only when the volume actually changes.
     */
    public void applyStepVolume(int step) {
        boolean changedStep = (this.stepIndex != step);
        if (changedStep) {
            this.stepIndex = step;
            float volume = (step == 4) ? 0.2f : 1.0f;

            if (this.density != volume) {
                this.density = volume;
                TutorialHost listener = (TutorialHost) this.host;
                if (listener != null) {
                    PlayerImpl player = listener.player;
                    player.sendToRenderers(1, 2, player.volume * player.audioFocusManager.density);
                }
            }
        }
    }

    /**
     * releaseFocus must run before the step resets, because it does nothing once stepIndex is 0.
     * Always returns 1 and ignores both arguments.
     */
    public int onFocusLost(int focusChange, boolean fullLoss) {
        this.releaseFocus();
        applyStepVolume(0);

        return 1;
    }

    public TutorialOverlay(Context context, Handler handler, TutorialHost tutorialHost) {
        density = 1.0f;

        Context appContext = context.getApplicationContext();
        Object systemService = appContext.getSystemService("audio");
        // Throws NullPointerException if the audio service is unavailable.
        systemService.getClass();
        audioManager = (AudioManager) systemService;

        host = tutorialHost;
        overlay = new AudioFocusListener(this, handler);

        stepIndex = 0;
    }

