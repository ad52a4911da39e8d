package c.b.a;

import com.bumptech.glide.RequestManager;

/** Stand-in for the shrunk name of Glide's RequestManager. */
public class k {

    private final RequestManager manager;

    k(RequestManager manager) {
        this.manager = manager;
    }

    /** A request that loads a drawable. */
    public j c() {
        return new j(manager.asDrawable());
    }
}
