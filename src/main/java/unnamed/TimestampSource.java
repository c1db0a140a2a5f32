/*
 * Adds a count, per-position offsets and a timestamp to SourceParams.
 */
package unnamed;

public interface TimestampSource extends SourceParams {
    long getCount();

    long getOffset(long position);

    int getTimestamp();
}
