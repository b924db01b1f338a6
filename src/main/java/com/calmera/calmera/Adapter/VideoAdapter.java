/*
 * Binds VideoData items to vertical rows from item_video_list, each with a title, a thumbnail and
 * a play button, the same way HorizontalVideoAdapter does. An empty title is hidden, and Glide
 * loads a thumbnail built from the YouTube code in the video URL. The play button opens
 * YoutubePlayVideoActivity with the URL in the "url" extra. VideoActivity builds this adapter over
 * its own videoList.
 */
package com.calmera.calmera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calmera.calmera.Activity.YoutubePlayVideoActivity;
import com.calmera.calmera.DataModel.VideoData;
import com.calmera.calmera.Helper.AppUtils;
import com.calmera.calmera.R;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private static final String TAG = VideoAdapter.class.getSimpleName();

    private Context context;
    /**
     * Stored by reference, so it is the same list that VideoActivity fills.
     */
    private List<VideoData> videoList;

    public VideoAdapter(Context context, List<VideoData> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {

        final VideoData videoData = videoList.get(position);

        // The title is handled on every bind because holders are recycled; a nameless row must
        // hide a title left over from an earlier row.
        if (videoData.getVideoName() != null && !videoData.getVideoName().equalsIgnoreCase("")) {
            holder.tv_title.setText(videoData.getVideoName());
            holder.tv_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }

        if (videoData.getVideoUrl() != null && !videoData.getVideoUrl().equalsIgnoreCase("")) {
            // The thumbnail is derived from the YouTube code inside the stored URL. For a null or
            // empty URL, a recycled holder's old thumbnail is cleared.
            Glide.with(context).load(AppUtils.getYoutubeThumbnailUrl(AppUtils.getYoutubeCodeFromUrl(videoData.getVideoUrl()))).into(holder.video_image_view);
        } else {
            Glide.clear(holder.video_image_view);
        }

        // A fresh listener on each bind keeps a recycled holder from playing its previous row's
        // video. The captured videoData belongs to this bind.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row without a URL keeps its button, but a tap starts nothing.
                if (videoData.getVideoUrl() != null && !videoData.getVideoUrl().equalsIgnoreCase("")) {

                    context.startActivity(new Intent(context, YoutubePlayVideoActivity.class).putExtra("url", videoData.getVideoUrl()));

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size.
        return videoList.size();
    }

}
