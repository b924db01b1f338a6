/*
 * Binds VideoData items to horizontal rows, each with a title, a thumbnail and a play button. On
 * each bind, the title is hidden when empty, and Glide loads a YouTube thumbnail built from the
 * video URL. The play button gets a listener that opens YoutubePlayVideoActivity with the URL in
 * the "url" extra. The list passed in is stored by reference, so the caller's later changes show
 * up after a notify call.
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

public class HorizontalVideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private static final String TAG = HorizontalVideoAdapter.class.getSimpleName();

    private Context context;
    /**
     * This list is read on every bind and by getItemCount; the caller owns it.
     */
    private List<VideoData> videoList;

    public HorizontalVideoAdapter(Context context, List<VideoData> videoList) {
        this.context = context;
        this.videoList = videoList;
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_video_list, parent, false);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {

        final VideoData videoData = videoList.get(position);

        // The title is set on every bind because holders are reused: a row without a name must
        // hide a title that an earlier row may have shown.
        if (videoData.getVideoName() != null && !videoData.getVideoName().equalsIgnoreCase("")) {
            holder.tv_title.setText(videoData.getVideoName());
            holder.tv_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }

        if (videoData.getVideoUrl() != null && !videoData.getVideoUrl().equalsIgnoreCase("")) {
            // The thumbnail URL is built from the YouTube code taken out of the video URL. For a
            // null or empty URL, a recycled holder's old thumbnail is cleared.
            Glide.with(context).load(AppUtils.getYoutubeThumbnailUrl(AppUtils.getYoutubeCodeFromUrl(videoData.getVideoUrl()))).into(holder.video_image_view);
        } else {
            Glide.clear(holder.video_image_view);
        }

        // Each bind replaces the previous listener, so a reused holder never plays the video of
        // the row it showed before. The captured videoData is this bind's item.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row without a URL still shows the button, but a tap does nothing.
                if (videoData.getVideoUrl() != null && !videoData.getVideoUrl().equalsIgnoreCase("")) {

                    context.startActivity(new Intent(context, YoutubePlayVideoActivity.class).putExtra("url", videoData.getVideoUrl()));

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is read live from the shared list.
        return videoList.size();
    }

}
