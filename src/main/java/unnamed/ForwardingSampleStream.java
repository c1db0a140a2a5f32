/*
 * Wraps another si1 and forwards a, e, k, l and p to it unchanged, returning its results. It also
 * keeps a pl0 built from the given list through pl0.j.
 */
package unnamed;

import java.util.List;

public final class ForwardingSampleStream implements si1 {
    public final si1 loader;
    public final pl0 ids;

    public ForwardingSampleStream(si1 stream, List list) {
        this.loader = stream;

        this.ids = pl0.j(list);
    }

    @Override
    public final boolean a() {
        return this.loader.a();
    }

    @Override
    public final long e() {
        return this.loader.e();
    }

    @Override
    public final boolean k(rr0 request) {
        return this.loader.k(request);
    }

    @Override
    public final long l() {
        return this.loader.l();
    }

    @Override
    public final void p(long val) {
        this.loader.p(val);
    }
}
