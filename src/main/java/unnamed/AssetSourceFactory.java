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
        // Both branches build the same AssetSource, so neither kind nor request changes the
        // result.
        switch (this.kind) {
            case 0:
                return new AssetSource(this.assets, 0, this);
            default:
                return new AssetSource(this.assets, 0, this);
        }
    }
}
