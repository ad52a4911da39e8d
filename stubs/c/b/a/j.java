package c.b.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/** Stand-in for the shrunk name of Glide's RequestBuilder: H is the model, N that it is set. */
public class j {

    private RequestBuilder<Drawable> builder;
    public Object H;
    public boolean N;

    j(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    /** Sets the placeholder shown until the model is loaded. */
    public j a(int placeholderId) {
        builder = builder.placeholder(placeholderId);
        return this;
    }

    /** Loads the model into the view. */
    public void a(ImageView view) {
        (N ? builder.load(H) : builder).into(view);
    }
}
