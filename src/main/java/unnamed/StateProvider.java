package unnamed;

import androidx.savedstate.SavedStateRegistry;

/** A saved-state provider under the name the code uses. */
public interface StateProvider extends SavedStateRegistry.SavedStateProvider {
}
