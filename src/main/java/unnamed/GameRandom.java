package unnamed;

/** The same Random.Default under the name the fight game uses. */
public final class GameRandom {

    public static final FloatFromRandom intSource = Randoms.intSource;
    public static final FloatFromRandom floatSource = Randoms.floatSource;

    private GameRandom() {
    }
}
