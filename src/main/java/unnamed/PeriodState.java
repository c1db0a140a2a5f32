/*
 * Holds one period's identity, window index, duration, position in the window and placeholder
 * flag. setAll fills them together, and equals and hashCode compare them field by field. Every ad
 * query reads the shared AdState.NONE instead of a field of this object, so results depend only on
 * that instance and the arguments.
 */
package unnamed;

public final class PeriodState {
    public Object id;
    public Object uid;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public boolean isPlaceholder;
    static {
        CommonUtils.listOf(0, 1, 2, 3, 4);
    }

    public PeriodState() {
        AdState adPlaybackState = AdState.NONE;
    }
    /**
     * When a group's count is -1, the durations array is not read. The value -9223372036854775807
     * is returned instead, the same value that marks an unknown durationUs below.
     */
    public final long getAdDurationUs(int i, int i2) {
        AdState adState = AdState.NONE;
        AdGroup adGroup = adState.getGroup(i);
        if (adGroup.count != -1) {
            return adGroup.durationsUs[i2];
        }
        return -9223372036854775807L;
    }
    public final int getAdGroupIndexAfterPositionUs(long j) {
        AdState adState = AdState.NONE;
        long j2 = this.durationUs;
        int i = adState.groupCount;
        // Long.MIN_VALUE, or a position at or past a known duration, has no later group. For
        // example, durationUs 10,000 and j 10,000 give -1.
        if (j == Long.MIN_VALUE || (j2 != -9223372036854775807L && j >= j2)) {
            return -1;
        }
        int i2 = 0;
        while (true) {
            if (i2 >= i) {
                break;
            }
            adState.getGroup(i2).getClass();
            adState.getGroup(i2).getClass();
            // Each group's time is taken as 0, so only a negative j can pick a group. That group
            // must have a count of -1 or still have an ad to play.
            if (0 > j) {
                AdGroup adGroup = adState.getGroup(i2);
                int i3 = adGroup.count;
                if (i3 == -1 || adGroup.nextAdIndexToPlay(-1) < i3) {
                    break;
                }
            }
            i2++;
        }
        if (i2 < i) {
            return i2;
        }
        return -1;
    }
    public final int getAdGroupIndexBeforePositionUs(long j) {
        AdState adState = AdState.NONE;
        int i = adState.groupCount;
        adState.isLivePostrollPlaceholder(i - 1);
        int i2 = i - 1;
        // The scan starts at the last group. Long.MIN_VALUE skips the loop and keeps the last
        // index, a non-negative j stops at once, and a negative j runs past 0 and gives -1.
        while (i2 >= 0 && j != Long.MIN_VALUE) {
            adState.getGroup(i2).getClass();
            if (j >= 0) {
                break;
            }
            i2--;
        }
        if (i2 < 0) {
            return -1;
        }
        AdGroup adGroup = adState.getGroup(i2);
        int i3 = adGroup.count;
        if (i3 == -1) {
            return i2;
        }
        // A group with a known count qualifies only if some ad state is 0 or 1. For example,
        // states {2, 1} match at the second entry.
        for (int i4 = 0; i4 < i3; i4++) {
            int i5 = adGroup.states[i4];
            if (i5 == 0 || i5 == 1) {
                return i2;
            }
        }
        return -1;
    }
    public final long getAdGroupTimeUs(int i) {
        AdState adState = AdState.NONE;
        adState.getGroup(i).getClass();
        return 0L;
    }
    public final int getAdCountInAdGroup(int i) {
        AdState adState = AdState.NONE;
        return adState.getGroup(i).count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an exact PeriodState matches. id and uid may be null and are compared with
        // BuildInfo.areEqual.
        if (obj == null || !PeriodState.class.equals(obj.getClass())) {
            return false;
        }
        PeriodState periodState = (PeriodState) obj;
        return BuildInfo.areEqual(this.id, periodState.id)
                && BuildInfo.areEqual(this.uid, periodState.uid)
                && this.windowIndex == periodState.windowIndex
                && this.durationUs == periodState.durationUs
                && this.positionInWindowUs == periodState.positionInWindowUs
                && this.isPlaceholder == periodState.isPlaceholder
                && AdState.NONE.equals(AdState.NONE);
    }
    public final boolean isAdGroupServerSideInserted(int i) {
        AdState adState = AdState.NONE;
        adState.getGroup(i).getClass();
        return false;
    }
    /**
     * Returns false whatever i is. For the last index it also calls isLivePostrollPlaceholder.
     */
    public final boolean removeAdGroupIfLast(int i) {
        AdState adState = AdState.NONE;
        if (i == adState.groupCount - 1) {
            adState.isLivePostrollPlaceholder(i);
        }
        return false;
    }
    public final void setAll(
            Object obj,
            Object obj2,
            int i,
            long j,
            long j2,
            boolean z) {
        AdState adState = AdState.NONE;
        this.id = obj;
        this.uid = obj2;
        this.windowIndex = i;
        this.durationUs = j;
        this.positionInWindowUs = j2;
        this.isPlaceholder = z;
    }
    @Override
    public final int hashCode() {
        Object obj = this.id;
        // Starts from 217 (7 * 31) and folds each long in as its two 32-bit halves XORed, covering
        // the same fields that equals compares.
        int hashCode = 217 + (obj == null ? 0 : obj.hashCode());
        Object obj2 = this.uid;
        int iHashCode = ((hashCode * 31) + (obj2 != null ? obj2.hashCode() : 0)) * 31;
        int i = this.windowIndex;
        long j = this.durationUs;
        int i2 = (iHashCode + i) * 31;
        long j2 = this.positionInWindowUs;
        return AdState.NONE.hashCode() + ((((((i2 + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31) + (this.isPlaceholder ? 1 : 0)) * 31);
    }
}
