/*
 * Holds one track taken by position from a TrackCollection, together with a separately given index
 * and label.
 */
package unnamed;

public final class TrackInfo {
    public final Track track;
    public final int trackIndex;

    public final String label;

    public TrackInfo(TrackCollection trackCollection, int i, int i2, String str) {
        // i picks the track from the list, while i2 is stored as trackIndex on its own, so the two
        // need not match.
        this.track = (Track) trackCollection.tracks.get(i);
        this.trackIndex = i2;
        this.label = str;
    }
}
