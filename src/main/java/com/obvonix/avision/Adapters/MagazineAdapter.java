/*
 * Lists magazines and booklets with cover, title and date. Tapping a row puts the PDF link and
 * title into Const and opens PdfActivity.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.Pojo.MagazineSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.List;

/**
 * The adapter reads rows straight from the list it was given, so any change to that list shows
 * only after the owner tells the adapter about it.
 */
public class MagazineAdapter extends RecyclerView.Adapter<MagazineAdapter.ViewHolder> {

    Context context;
    List<MagazineSetterGetter> magazineList;

    public MagazineAdapter(Context context, List<MagazineSetterGetter> magazineList) {
        this.context = context;
        this.magazineList = magazineList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the stored context rather than the parent's, so the caller's
        // theme applies; attachToRoot is false because RecyclerView adds the row itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_magazine, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MagazineSetterGetter list = magazineList.get(position);
        holder.tv_magazine_title.setText(list.getTitle());
        holder.tv_magazine_date.setText(list.getMagagine_date());
        // Picasso loads the cover in the background and shows the placeholder drawable if the URL
        // fails.
        Picasso.with(context).load(list.getMagagine_img()).error(R.drawable.placeholder).into(holder.iv_magazine_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PdfActivity gets its input from these static Const fields, not from intent
                // extras, so all three must be set before startActivity; a later tap overwrites
                // them.
                Const.CONCEPT_PDF = list.getDownloadLink();
                Const.CONCEPT_PDF_NAME = list.getTitle();
                Const.FROM_HOME_SCREEN_PDF = "true";
                // Starting an activity this way without FLAG_ACTIVITY_NEW_TASK needs the context
                // to be an Activity.
                context.startActivity(new Intent(context, PdfActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return magazineList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_magazine_title, tv_magazine_date;
        ImageView iv_magazine_image;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_magazine_title = itemView.findViewById(R.id.tv_magazine_title);
            tv_magazine_date = itemView.findViewById(R.id.tv_magazine_date);
            iv_magazine_image = itemView.findViewById(R.id.iv_magazine_image);
        }
    }
}
