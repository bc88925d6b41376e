/*
 * Shows each chapter video as a card styled as locked or unlocked according to its videoStatus
 * string. onBindViewHolder picks one of two complete styles, then sets the video and chapter
 * names. Each style covers the icon, text colours, card colour, play-icon visibility and whether
 * the row is enabled. Both branches set every one of these properties, so a recycled holder never
 * keeps the look of the other branch.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.YouTubeSetGet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class YoutubeVideoAdapter extends RecyclerView.Adapter<YoutubeVideoAdapter.Viewholder> {

    private ArrayList<YouTubeSetGet> youTubeSetGetArrayList;
    private Context context;

    public YoutubeVideoAdapter(ArrayList<YouTubeSetGet> youTubeSetGetArrayList, Context context) {
        this.youTubeSetGetArrayList = youTubeSetGetArrayList;
        this.context = context;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.single_item_youtube_video, parent, false);
        return new YoutubeVideoAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(YoutubeVideoAdapter.Viewholder viewholder, final int position) {
        final YouTubeSetGet youTubeSetGet = youTubeSetGetArrayList.get(position);
        // Only the exact string "1" unlocks. Any other value takes the locked branch, and a null
        // videoStatus throws NullPointerException.
        if (youTubeSetGet.videoStatus.equals("1")) {
            viewholder.status_icon.setBackgroundResource(R.drawable.ic_unlock_icon);
            viewholder.youtube_name.setTextColor(context.getResources().getColor(R.color.md_black_1000));
            viewholder.chapter_name.setTextColor(context.getResources().getColor(R.color.md_black_1000));
            // A disabled view does not deliver clicks from touches, so taps on a locked row reach
            // no click listener.
            viewholder.relativeLayout_video.setEnabled(true);
            viewholder.all_videos_cardView.setCardBackgroundColor(context.getResources().getColor(R.color.md_white_1000));
            // Both branches use the same placeholder background; only the play icon's visibility
            // differs between them.
            viewholder.youtube_thumbnailView.setBackgroundResource(R.drawable.video_placeholder);
            viewholder.iv_show.setVisibility(View.VISIBLE);
        }else{
            viewholder.status_icon.setBackgroundResource(R.drawable.ic_lock_icon);
            viewholder.youtube_name.setTextColor(context.getResources().getColor(R.color.md_grey_400));
            viewholder.chapter_name.setTextColor(context.getResources().getColor(R.color.md_grey_400));
            viewholder.relativeLayout_video.setEnabled(false);
            viewholder.all_videos_cardView.setCardBackgroundColor(context.getResources().getColor(R.color.md_grey_300));
            viewholder.youtube_thumbnailView.setBackgroundResource(R.drawable.video_placeholder);
            viewholder.iv_show.setVisibility(View.GONE);
        }

        viewholder.relativeLayout_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        viewholder.youtube_name.setText(youTubeSetGet.name);
        viewholder.chapter_name.setText(youTubeSetGet.chapterName);

    }

    @Override
    public int getItemCount() {
        return youTubeSetGetArrayList.size();
    }

    /**
     * Caches the card's views so findViewById runs once per holder rather than on every bind.
     */
    class Viewholder extends RecyclerView.ViewHolder {
        private ImageView youtube_thumbnailView, iv_show, status_icon;
        private TextView youtube_name, chapter_name;
        private CardView all_videos_cardView;
        private RelativeLayout relativeLayout_video;

        Viewholder(View view) {
            super(view);
            youtube_thumbnailView = view.findViewById(R.id.youtube_thumbnailView);
            youtube_name = view.findViewById(R.id.youtube_name);
            iv_show = view.findViewById(R.id.iv_show);
            status_icon = view.findViewById(R.id.status_icon);
            relativeLayout_video = view.findViewById(R.id.relativeLayout_video);
            chapter_name = view.findViewById(R.id.chapter_name);
            all_videos_cardView = view.findViewById(R.id.all_videos_cardView);
        }
    }
}
