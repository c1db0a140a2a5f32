/*
 * Creates one RequestFetcher per media source request. Each fetcher gets the shared engine and
 * mapper, the ActionListener built around the provider, and the dispatcher read from
 * DispatcherHolder at call time.
 */
package unnamed;

public final class DataFetcherFactory implements FetcherFactory {
    public final Engine engine;
    public final ActionListener resolver;
    public final ObjectPool pool;
    public final Mapper mapper;

    public DataFetcherFactory(Engine engine, Provider provider) {
        // These helpers are made once per factory and shared by every fetcher it creates.
        ActionListener actionListener = new ActionListener(21, provider);
        ObjectPool objectPool = new ObjectPool(2);
        Mapper mapper = new Mapper(22);
        this.engine = engine;
        this.resolver = actionListener;
        this.pool = objectPool;
        this.mapper = mapper;
    }

    @Override  // unnamed.FetcherFactory
    public final SourceHandle createFetcher(MediaSourceRequest mediaSourceRequest) {
        // Fails fast when the request has no local configuration
        mediaSourceRequest.localConfig.getClass();
        mediaSourceRequest.localConfig.getClass();
        mediaSourceRequest.localConfig.getClass();
        // Read on every call, so a fetcher gets whatever instance the holder has at that moment.
        Dispatcher dispatcher = DispatcherHolder.instance;
        Mapper mapper = this.mapper;
        return new RequestFetcher(mediaSourceRequest, this.engine, this.resolver, dispatcher, mapper);
    }
}
