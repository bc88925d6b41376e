/*
 * Lists the trending videos of the video screen: YouTube thumbnail, name, category and a
 * watched-progress bar. Tapping a video opens VideoPlayListActivity with the same extras
 * VideoLatestAdapter sends.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.obvonix.avision.Activity.VideoPlayListActivity;
import com.obvonix.avision.Pojo.YoutubeSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

/**
 * Binds each video row from the caller's list; clicks write shared state in Const before opening
 * the player.
 */
public class TrendingVideoListAdapter extends RecyclerView.Adapter<TrendingVideoListAdapter.ViewHolder> {

    Context context;
    ArrayList<YoutubeSetterGetter> videoList;

    public TrendingVideoListAdapter(Context context, ArrayList<YoutubeSetterGetter> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_trending_video_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Declared final so the thumbnail and click listeners can capture this row's video.
        final YoutubeSetterGetter setGet = videoList.get(position);
        holder.tv_video_name.setText(setGet.getName());
        holder.tv_category.setText(setGet.getType_name());

        // Each bind initializes the thumbnail view again and gets a fresh loader, so a recycled
        // row loads the thumbnail of its new video.
        holder.youtube_thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                // setVideo takes a YouTube video id, so getLink holds an id; the same value is
                // sent below as the "id" extra.
                youTubeThumbnailLoader.setVideo(setGet.getLink());
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                        // The loader is released once the thumbnail is drawn; the view keeps the
                        // image, and a rebind gets a new loader anyway.
                        youTubeThumbnailLoader.release();
                    }

                    @Override
                    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                        // Released on error too, so no loader stays open whether or not the
                        // thumbnail arrives.
                        youTubeThumbnailLoader.release();
                    }
                });
            }

            // On failure nothing is set, so the view keeps whatever image it already showed.
            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
            }
        });

        // The server sends the text "null" for values it does not have.
        if (!setGet.getSeen_status().equals("null") && !setGet.getSeen_status().equals("0")
                && !setGet.getTotal_duration().equals("null") && !setGet.getTotal_duration().equals("0")) {
            // An elapsed time of "null" counts as 0, which shows an empty bar; any other
            // non-numeric text makes parseLong throw.
            long elapsed_time = setGet.getEllapsed_time().equals("null") ? 0 : Long.parseLong(setGet.getEllapsed_time());
            // The percentage is computed in long arithmetic, with the multiply before the divide,
            // so small ratios do not round to zero: 90 elapsed of 600 gives 9000 / 600 = 15. A
            // total of "0" was excluded above, so there is no division by zero, and setProgress
            // clamps results outside the bar's range.
            holder.pb_video_watched.setProgress((int) ((elapsed_time * 100) / Long.parseLong(setGet.getTotal_duration())));
            holder.pb_video_watched.setVisibility(View.VISIBLE);
        } else {
            // GONE collapses the bar's space; this branch also hides a bar that a recycled row
            // left visible.
            holder.pb_video_watched.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string "false" is written to shared Const fields before startActivity, so it
                // is in place when the next screen starts.
                Const.FROM_STUDY_VIDEO_SECTION = "false";
                // The position captured at bind time is stored globally as the playing index
                // within this list.
                Const.PLAYING_VIDEO_POSITION = position;
                Intent intent = new Intent(context, VideoPlayListActivity.class);
                intent.putExtra("id", setGet.getLink());
                intent.putExtra("video_id", setGet.getVideo_id());
                intent.putExtra("video_name", setGet.getName());
                // The elapsed time is passed as the raw server text, which may be "null".
                intent.putExtra("video_elapsed_time", setGet.getEllapsed_time());
                intent.putExtra("subject_id", setGet.getSubject_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return videoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        YouTubeThumbnailView youtube_thumbnailView;
        TextView tv_video_name, tv_category;
        ProgressBar pb_video_watched;

        public ViewHolder(View itemView) {
            super(itemView);
            youtube_thumbnailView = itemView.findViewById(R.id.youtube_thumbnailView);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
            tv_category = itemView.findViewById(R.id.tv_category);
            pb_video_watched = itemView.findViewById(R.id.pb_video_watched);
        }
    }
}
