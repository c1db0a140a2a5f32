/*
 * Dispatches one kind of player listener callback, chosen by eventType at construction. It reads
 * the arguments from the shared PlayerState when invoke runs, not when the dispatcher is created,
 * so listeners see the state as it is at dispatch. Each invoke calls exactly one PlayerListener
 * method on the object passed in.
 */
package unnamed;

public final class PlayerEventDispatcher implements EventDispatcher {
    /**
     * Values 0 to 8 each pick a specific callback. Any other value, including negatives, falls to
     * the default branch and reports the video size.
     */
    public final int eventType;
    public final PlayerState player;

    public PlayerEventDispatcher(PlayerState playerState, int i) {
        this.eventType = i;
        this.player = playerState;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.eventType) {
            case 0:
                PlayerState playerState = this.player;
                ((PlayerListener) obj).onLoadingChanged(playerState.loading);
                break;
            case 1:
                PlayerState playerState2 = this.player;
                ((PlayerListener) obj).onPlaybackStateChanged(playerState2.playbackState, playerState2.ready);
                break;
            case 2:
                PlayerState playerState3 = this.player;
                ((PlayerListener) obj).onRepeatModeChanged(playerState3.repeatMode);
                break;
            case 3:
                PlayerState playerState4 = this.player;
                ((PlayerListener) obj).onPlayWhenReadyChanged(playerState4.playWhenReady, playerState4.ready);
                break;
            case 4:
                PlayerState playerState5 = this.player;
                ((PlayerListener) obj).onVolumeChanged(playerState5.volume);
                break;
            case 5:
                PlayerState playerState6 = this.player;
                ((PlayerListener) obj).onMediaItemChanged(playerState6.currentMediaItem());
                break;
            case 6:
                PlayerState playerState7 = this.player;
                ((PlayerListener) obj).onSeekCompleted(playerState7.seekPosition);
                break;
            case 7:
                PlayerState playerState8 = this.player;
                ((PlayerListener) obj).onPositionChanged(playerState8.position);
                break;
            case 8:
                PlayerState playerState9 = this.player;
                ((PlayerListener) obj).onIsPlayingChanged(playerState9.isPlaying);
                break;
            default:
                PlayerState playerState10 = this.player;
                ((PlayerListener) obj).onVideoSizeChanged((VideoSizeInfo) playerState10.selectionResult.videoSize);
                break;
        }
    }
}
