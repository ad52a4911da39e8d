/*
 * Binds a list of file paths to grid cells. Each cell's height is set to a third of the screen
 * width when it is created, and binding shows the file name and has Glide load a frame from the
 * file into the thumbnail. The list is shared with the caller, so its contents and order decide
 * the cells.
 */
package com.videoapp.player.media.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantelix.mitronvideo.indianapp.R;

import java.io.File;
import java.util.ArrayList;

/** The account screen's grid: a square cell per video file, its first frame and its file name. */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list, kept by reference. The item count and each cell's path are read from it
     * at bind time.
     */
    private final ArrayList<String> paths;

    public VideoAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_video, parent, false);
        // three columns fill the screen's width
        view.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / 3;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        File file = new File(paths.get(position));
        holder.name.setText(file.getName());
        // Glide loads off the UI thread and replaces any earlier request on the same recycled
        // ImageView, so a reused cell does not show the old file's frame.
        Glide.with(context).load(file).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not search the view tree
            // again.
            thumbnail = itemView.findViewById(R.id.account_video_thumbnail);
            name = itemView.findViewById(R.id.account_video_name);
        }
    }
}
