/*
 * Shows KathaScheduleData items as rows with a banner and a title, binding exactly as
 * KathaScheduleAdapter does, with item_list and KathaViewHolder. Glide loads the banner from
 * getBimg() with AppUtils.getConcatString() appended and shows a placeholder until it arrives.
 * Tapping a banner opens FullScreenImageActivity with the unsuffixed getBimg() value in the "Bimg"
 * extra.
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
import com.calmera.calmera.DataModel.KathaScheduleData;
import com.calmera.calmera.Helper.AppUtils;
import com.calmera.calmera.R;

import java.util.List;

public class PastKathaScheduleAdapter extends RecyclerView.Adapter<KathaViewHolder> {

    private static final String TAG = PastKathaScheduleAdapter.class.getSimpleName();

    private Context context;
    /**
     * Stored by reference. The caller owns this list and must notify the adapter after changing
     * it.
     */
    private List<KathaScheduleData> kathaScheduleDataList;

    public PastKathaScheduleAdapter(Context context, List<KathaScheduleData> kathaScheduleDataList) {
        this.context = context;
        this.kathaScheduleDataList = kathaScheduleDataList;
    }

    @Override
    public KathaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);

        return new KathaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KathaViewHolder holder, int position) {

        final KathaScheduleData kathaScheduleData = kathaScheduleDataList.get(position);

        // This check matches the click handler's, so only rows with a banner respond to taps.
        if (kathaScheduleData.getBimg() != null && !kathaScheduleData.getBimg().equalsIgnoreCase("")) {
            // The suffix is added only when loading; the click handler passes the URL without it.
            Glide.with(context).load(kathaScheduleData.getBimg() + AppUtils.getConcatString()).placeholder(R.drawable.ic_placeholder).into(holder.imageView);
        } else {
            // A recycled holder's old banner is cleared, leaving the placeholder.
            Glide.clear(holder.imageView);
        }

        // A null or empty title clears the text a recycled holder kept.
        if (kathaScheduleData.getTitle() != null && !kathaScheduleData.getTitle().equalsIgnoreCase("")) {
            holder.tv_title.setText(kathaScheduleData.getTitle());
        } else {
            holder.tv_title.setText("");
        }

        // The listener is set anew on each bind, so a reused holder always opens the image of its
        // current row.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on rows without a banner do nothing.
                if (kathaScheduleData.getBimg() != null && !kathaScheduleData.getBimg().equalsIgnoreCase("")) {


                    context.startActivity(new Intent(context, FullScreenImageActivity.class).putExtra("Bimg", kathaScheduleData.getBimg()));

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is read live from the caller's list.
        return kathaScheduleDataList.size();
    }

}
