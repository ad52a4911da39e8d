package c.b.a;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

/** Stand-in for the shrunk name of Glide's entry point: hands on to Glide 4.11. */
public class c_2 {

    private final RequestManagerRetriever retriever;

    private c_2(RequestManagerRetriever retriever) {
        this.retriever = retriever;
    }

    /** Glide's request manager retriever for this context. */
    public static c_2 c(Context context) {
        return new c_2(Glide.get(context).getRequestManagerRetriever());
    }

    /** The request manager of an activity. */
    public k a(FragmentActivity activity) {
        return new k(retriever.get(activity));
    }
}
