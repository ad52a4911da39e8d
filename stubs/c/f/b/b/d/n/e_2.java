// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.b.b.d.n;

import android.content.Context;

import c.f.b.b.d.b_2;
import c.f.b.b.d.n.m.i;

import java.util.HashMap;
import java.util.Map;

/** The shrunk name of the client that calls the service's APIs. */
public class e_2 {

    public final Context context;
    /** The APIs the client was built with, each with its options. */
    public final Map<String, Object> apis;

    e_2(Context context, Map<String, Object> apis) {
        this.context = context;
        this.apis = apis;
    }

    /** The listener told when the client cannot connect (the stand-in always connects). */
    public interface c_2 {
        void onConnectionFailed(b_2 result);
    }

    /** The builder: {@link #k} the activity it follows, {@link #l} the client id, {@link #m} the listener. */
    public static class a_2 {
        private final Context context;
        private final Map<String, Object> apis = new HashMap<>();
        public i k;
        public int l;
        public c_2 m;

        public a_2(Context context) {
            this.context = context;
        }

        /** Adds an API with its options. */
        public a_2 a(String api, Object options) {
            apis.put(api, options);
            return this;
        }

        /**
         * Never reads k, l or m and never connects, so no activity is followed and the listener is
         * never called. The builder's own apis map is handed over, not copied.
         */
        public e_2 a() {
            return new e_2(context, apis);
        }
    }
}
