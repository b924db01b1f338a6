/*
 * A package-private holder for one banner image and a title. KathaScheduleAdapter and
 * PastKathaScheduleAdapter both use it after inflating item_list, and it finds its views once, at
 * creation.
 */
package com.calmera.calmera.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmera.calmera.R;

class KathaViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView tv_title;

    public KathaViewHolder(View ItemView) {
        super(ItemView);

        imageView = (ImageView) ItemView.findViewById(R.id.img_view);
        tv_title = (TextView) ItemView.findViewById(R.id.tv_title);

    }
}
