/*
 * Shows current-affairs entries as rows, putting each entry's title into one text view and its
 * details, rendered from HTML, into the other.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.CurrentAffairsSetterGetter;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class CenterAdapter extends RecyclerView.Adapter<CenterAdapter.centerViewHolder> {
    ArrayList<CurrentAffairsSetterGetter> centerArrayList;

    Context context;
    /**
     * Keeps the caller's list object rather than a copy, so the row count follows whatever that
     * list holds when RecyclerView asks for it.
     */
    public CenterAdapter(Context context, ArrayList<CurrentAffairsSetterGetter> centerArrayList) {
        this.context = context;
        this.centerArrayList = centerArrayList;
    }

    @Override
    public centerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.avision_center_view, parent, false);
        return new centerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(centerViewHolder holder, int position) {

        holder.tv_center_name.setText(centerArrayList.get(position).getCaf_title());
        // Html.fromHtml turns the markup in the details string into styled text, so tags show as
        // formatting instead of raw characters.
        Spanned html = Html.fromHtml(centerArrayList.get(position).getCaf_title_details());
        holder.tv_center_address.setText(html);
    }

    @Override
    public int getItemCount() {
        return centerArrayList.size();
    }

    /**
     * Looks up the two text views once per inflated row so that binding only has to set text.
     */
    class centerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_center_name, tv_center_address;

        public centerViewHolder(View itemView) {
            super(itemView);

            tv_center_name = itemView.findViewById(R.id.tv_center_name);
            tv_center_address = itemView.findViewById(R.id.tv_center_address);
        }
    }
}
