package unnamed;

import kotlin.random.Random;

/** kotlin.random.Random as the games hold it: every draw comes from Random.Default, which any thread may use. */
public final class FloatFromRandom extends Random {

    @Override
    public int nextBits(int bitCount) {
        return Random.Default.nextBits(bitCount);
    }
}
