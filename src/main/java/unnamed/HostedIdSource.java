/*
 * Supplies its offset by reading the host's offset field on every call, so it follows later
 * changes to the host.
 */
package unnamed;

public final class HostedIdSource extends BaseIdSource {
    public final FeedHost outerHost;

    public HostedIdSource(FeedHost host, SourceParams params) {
        super(params);
        this.outerHost = host;
    }

    @Override
    public final long getOffset() {
        return outerHost.offset;
    }
}
