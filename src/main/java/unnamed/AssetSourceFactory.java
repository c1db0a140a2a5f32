package unnamed;

import android.content.res.AssetManager;

public final class AssetSourceFactory implements LoaderFactory {

    public final AssetManager assets;
    public final int kind;

    public AssetSourceFactory(AssetManager assets, int kind) {
        this.kind = kind;
        this.assets = assets;
    }

    @Override
    public final SourceLoader createSource(LoadRequest request) {
        // Kind 0 builds the first AssetSource variant and any other kind the second; request does
        // not change the result.
        switch (this.kind) {
            case 0:
                return new AssetSource(this.assets, 0, this);
            default:
                return new AssetSource(this.assets, 1, this);
        }
    }
}
