/*
 * Holds the thumbnail, play button and title views of one video row, found once at creation.
 * VideoAdapter and HorizontalVideoAdapter both use it, so their two item layouts must share these
 * ids.
 */
package com.calmera.calmera.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmera.calmera.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public ImageView playButton, video_image_view;
    public TextView tv_title;

    public VideoViewHolder(View itemView) {
        super(itemView);

        video_image_view = (ImageView) itemView.findViewById(R.id.video_img_view);
        playButton = (ImageView) itemView.findViewById(R.id.img_play_btn);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);

    }
}
