/*
 * Callbacks for attaching to and detaching from a PlaybackOutput, and for starting and stopping.
 */
package unnamed;

public interface TrackLifecycleListener {

  void onAttach(PlaybackOutput output);

  void onDetach(PlaybackOutput output);

  void onStart();

  void onStop();
}
