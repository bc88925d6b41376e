/*
 * Binds news articles from LatestArticleGetSet items to cards showing title, thumbnail, summary
 * text, author, publish date and source. Images load through Glide. A tap on the card hands the
 * article's URL to an app that can view it, through ACTION_VIEW.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvonix.avision.Pojo.LatestArticleGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class LatestArticleAdapter extends RecyclerView.Adapter<LatestArticleAdapter.ViewHolder> {
    Context context;
    ArrayList<LatestArticleGetSet> latestArticleReceiveList;

    public LatestArticleAdapter(Context context, ArrayList<LatestArticleGetSet> latestArticleReceiveList) {
        this.context = context;
        this.latestArticleReceiveList = latestArticleReceiveList;
    }

    @NonNull
    @Override
    public LatestArticleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the context's system service, so each card is built with the
        // context given to the constructor, not the parent's.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.news_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LatestArticleAdapter.ViewHolder holder, int position) {
        final LatestArticleGetSet list = latestArticleReceiveList.get(position);
        holder.title_card.setText(list.getTitle());

        // Uri.parse throws on a null image URL, so the load is wrapped. Any exception is printed
        // and binding continues: the text fields are still filled and the image view is left as it
        // was.
        try {
            Glide.with(context).load(Uri.parse(list.getUrlToImage())).into(holder.thumbnail_image_card);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.trail_text_card.setText(list.getContent());
        holder.author_card.setText(list.getAuthor());
        holder.date_card.setText(list.getPublishedAt());
        holder.section_card.setText(list.getSource());

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL is read at click time from the item captured for this row, and it is
                // logged before the view intent is built.
                String urls = list.getUrl();
                Log.d("TAG", "onBindViewHolder:urls " + urls);
                // The system chooses which installed app opens the parsed URI.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return latestArticleReceiveList.size();
    }

    /**
     * Holds the card's views, found once per created card so that binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_card;
        ImageView thumbnail_image_card;
        TextView trail_text_card;
        TextView author_card;
        TextView date_card;
        TextView section_card;
        CardView card_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            date_card = (TextView) itemView.findViewById(R.id.date_card);
            author_card = (TextView) itemView.findViewById(R.id.author_card);
            trail_text_card = (TextView) itemView.findViewById(R.id.trail_text_card);
            section_card = (TextView) itemView.findViewById(R.id.section_card);
            title_card = (TextView) itemView.findViewById(R.id.title_card);
            thumbnail_image_card = (ImageView) itemView.findViewById(R.id.thumbnail_image_card);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
