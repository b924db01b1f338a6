package com.calmera.calmera.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calmera.calmera.R;

/**
 * Holds the single image of a gallery item. The inflated layout must contain R.id.img_view, or
 * imageView is null.
 */
public class GalleryViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public GalleryViewHolder(View itemView) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.img_view);
    }
}
