/*
 * Renders KathaScheduleDetailData items as cards with one image and six text fields, using
 * item_katha and KathaScheduleDetailHolder. Every field follows one rule: a non-null, non-empty
 * value is shown, with text fields prefixed by a label such as "Date : ", and otherwise the view
 * is set to GONE so the card shrinks to the fields the item has. Each bind sets every view's
 * visibility, so a recycled holder shows no field that the new item lacks. Unlike the other
 * schedule adapters, this one sets no click listeners.
 */
package com.calmera.calmera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calmera.calmera.DataModel.KathaScheduleDetailData;
import com.calmera.calmera.Helper.AppUtils;
import com.calmera.calmera.R;

import java.util.List;

public class KathaScheduleDetailAdapter extends RecyclerView.Adapter<KathaScheduleDetailHolder> {

    private static final String TAG = KathaScheduleDetailAdapter.class.getSimpleName();

    private Context context;
    /**
     * Held by reference. Despite the name, this list holds detail items, not KathaScheduleData.
     */
    private List<KathaScheduleDetailData> kathaScheduleDataList;

    public KathaScheduleDetailAdapter(Context context, List<KathaScheduleDetailData> kathaScheduleDataList) {
        this.context = context;
        this.kathaScheduleDataList = kathaScheduleDataList;
    }

    @Override
    public KathaScheduleDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_katha, parent, false);

        return new KathaScheduleDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(KathaScheduleDetailHolder holder, int position) {

        final KathaScheduleDetailData kathaScheduleData = kathaScheduleDataList.get(position);

        if ((kathaScheduleData.getImageUrl() != null) && !kathaScheduleData.getImageUrl().equalsIgnoreCase("")) {
            // The URL gets the getConcatString suffix before loading, and the placeholder shows
            // until Glide finishes.
            Glide.with(context).load(kathaScheduleData.getImageUrl() + AppUtils.getConcatString()).placeholder(R.drawable.ic_placeholder).into(holder.imageView);
            // Visibility is reset to VISIBLE because the holder may come from a row whose image
            // was hidden.
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        if ((kathaScheduleData.getHeading() != null) && !kathaScheduleData.getHeading().equalsIgnoreCase("")) {
            // The heading is the only text field shown without a label prefix.
            holder.tvHeader.setText(kathaScheduleData.getHeading());
            holder.tvHeader.setVisibility(View.VISIBLE);
        } else {
            holder.tvHeader.setVisibility(View.GONE);
        }

        if ((kathaScheduleData.getTitle() != null) && !kathaScheduleData.getTitle().equalsIgnoreCase("")) {
            // For a title "Evening session", the view reads "Title : Evening session".
            holder.tvTitle.setText("Title : " + kathaScheduleData.getTitle());
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }

        if ((kathaScheduleData.getDate() != null) && !kathaScheduleData.getDate().equalsIgnoreCase("")) {
            // The date string is shown exactly as received; it is neither parsed nor formatted.
            holder.tvDate.setText("Date : " + kathaScheduleData.getDate());
            holder.tvDate.setVisibility(View.VISIBLE);
        } else {
            holder.tvDate.setVisibility(View.GONE);
        }

        if ((kathaScheduleData.getPlace() != null) && !kathaScheduleData.getPlace().equalsIgnoreCase("")) {
            holder.tvPlace.setText("Place : " + kathaScheduleData.getPlace());
            holder.tvPlace.setVisibility(View.VISIBLE);
        } else {
            holder.tvPlace.setVisibility(View.GONE);
        }

        if ((kathaScheduleData.getOrganiser() != null) && !kathaScheduleData.getOrganiser().equalsIgnoreCase("")) {
            // Hiding with GONE rather than INVISIBLE frees the row's space, so later fields move
            // up.
            holder.tvOrganiser.setText("Organiser : " + kathaScheduleData.getOrganiser());
            holder.tvOrganiser.setVisibility(View.VISIBLE);
        } else {
            holder.tvOrganiser.setVisibility(View.GONE);
        }

        // This is the last of the six text fields and follows the same labelled-show-or-hide
        // pattern.
        if ((kathaScheduleData.getDesc() != null) && !kathaScheduleData.getDesc().equalsIgnoreCase("")) {
            holder.tvDesc.setText("Description : " + kathaScheduleData.getDesc());
            holder.tvDesc.setVisibility(View.VISIBLE);
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The number of cards equals the size of the shared list.
        return kathaScheduleDataList.size();
    }

}
