package unnamed;

/** What the dance view keeps of the music player: while one is set, notes come on the music's beat gap. */
public interface AudioSync {
}
