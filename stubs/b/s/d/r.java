package b.s.d;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the shrunk name of androidx PagerSnapHelper. */
public class r extends PagerSnapHelper {

    /** Attaches this helper to the list. */
    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
