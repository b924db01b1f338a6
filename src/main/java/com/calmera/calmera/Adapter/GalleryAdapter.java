/*
 * Binds a list of GalleryData to item_gallery rows in a RecyclerView. onCreateViewHolder inflates
 * a row. onBindViewHolder loads the item's small image with Glide, showing a placeholder until it
 * arrives, and sets a click on the image that starts FullScreenImageActivity with the big image
 * URL. The list is kept by reference, so the count follows the caller's list; changes to it show
 * only after a notify call.
 */
package com.calmera.calmera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calmera.calmera.Activity.FullScreenImageActivity;
import com.calmera.calmera.DataModel.GalleryData;
import com.calmera.calmera.Helper.AppUtils;
import com.calmera.calmera.R;

import java.util.List;

/**
 * Gallery thumbnails from item_gallery, used by the home row and the gallery grid. Tapping a
 * thumbnail opens its big image full screen.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryViewHolder> {

    /**
     * Used both for Glide loads and for startActivity. Starting an activity from a non-Activity
     * context without a new-task flag fails, so an Activity is expected here.
     */
    private Context context;
    /**
     * Must not be null: getItemCount reads its size without a check.
     */
    private List<GalleryData> galleryList;

    public GalleryAdapter(Context context, List<GalleryData> galleryList) {
        this.context = context;
        this.galleryList = galleryList;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);

        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {

        // Declared final so the click listener can capture it. Every bind installs a new listener,
        // so a recycled holder opens the big image of the item bound last.
        final GalleryData galleryData = galleryList.get(position);

        // The date suffix from getConcatString changes the URL once a day. The cached copy
        // therefore stops matching and the thumbnail is fetched again on the next day.
        Glide.with(context).load(galleryData.getSimg() + AppUtils.getConcatString()).placeholder(R.drawable.ic_placeholder).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Bimg" is the extra key FullScreenImageActivity receives.
                context.startActivity(new Intent(context, FullScreenImageActivity.class).putExtra("Bimg", galleryData.getBimg()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

}
