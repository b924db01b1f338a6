/*
 * Looks up the card's image and six text views once, when the holder is created, so each bind
 * reuses them without searching the layout again. The inflated layout must contain every id used
 * here; otherwise that field is null and a bind that touches it throws.
 */
package com.calmera.calmera.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmera.calmera.R;

public class KathaScheduleDetailHolder extends RecyclerView.ViewHolder {

    public TextView tvHeader, tvTitle, tvDate, tvPlace, tvOrganiser, tvDesc;
    public ImageView imageView;

    public KathaScheduleDetailHolder(View ItemView) {
        super(ItemView);

        // These ids come from item_katha, the layout that KathaScheduleDetailAdapter inflates.
        imageView = (ImageView) ItemView.findViewById(R.id.img);
        tvHeader = (TextView) ItemView.findViewById(R.id.tv_header);
        tvTitle = (TextView) ItemView.findViewById(R.id.tv_title);
        tvDate = (TextView) ItemView.findViewById(R.id.tv_date);
        tvPlace = (TextView) ItemView.findViewById(R.id.tv_place);
        tvOrganiser = (TextView) ItemView.findViewById(R.id.tv_organiser);
        tvDesc = (TextView) ItemView.findViewById(R.id.tv_desc);

    }
}
