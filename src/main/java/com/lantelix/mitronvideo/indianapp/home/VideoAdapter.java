/*
 * Adapter for the home feed's pages: it inflates one item_video page per VideoItem. The item count
 * follows whatever list it was given.
 */
package com.lantelix.mitronvideo.indianapp.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.mitronvideo.indianapp.R;

import java.util.ArrayList;

/**
 * Full-height pages, one for each video, each holding the PlayerView {@code playerview}. The screen
 * that shows them gives the current page its player.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.PageHolder> {

    public Context context;
    /**
     * Kept by reference, not copied, so this is the caller's own list. getItemCount reads its size
     * on every call, so the caller's later additions show after the usual notify calls.
     */
    public ArrayList<VideoItem> videos;

    public VideoAdapter(Context context, ArrayList<VideoItem> videos, VideoAdapterListener listener) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached (false), because
        // RecyclerView adds the view itself.
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public interface VideoAdapterListener {
    }

    public static class PageHolder extends RecyclerView.ViewHolder {

        public PageHolder(View itemView) {
            super(itemView);
        }
    }
}
