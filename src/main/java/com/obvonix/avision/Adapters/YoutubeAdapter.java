/*
 * Binds a list of video records to rows that show a YouTube thumbnail, a title, an open button and
 * a watched-progress bar. For each row, onBindViewHolder starts loading the thumbnail and wires
 * the button to launch VideoPlayListActivity with the record's link, id, name, elapsed time and
 * subject id. It also works out how much of the video has been watched from the record's
 * elapsed-time and total-duration strings. Those numbers live in adapter fields, so a bind that
 * does not overwrite a field reads whatever the previous bind left in it.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.obvonix.avision.Activity.VideoPlayListActivity;
import com.obvonix.avision.Pojo.YoutubeSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class YoutubeAdapter extends RecyclerView.Adapter<YoutubeAdapter.ViewHolder> {

    private Context context;
    private ArrayList<YoutubeSetterGetter> arrayList;
    /**
     * Shared by every bind; a record without a duration resets total_duration to 1 and
     * elapsed_time to 0. total_duration starts at 1, so the percentage division has a non-zero
     * divisor before any record supplies one.
     */
    private long total_duration = 1, elapsed_time = 0;
    private int progress_percentage = 0;

    public YoutubeAdapter(ArrayList<YoutubeSetterGetter> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public YoutubeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.singleitem_row_video, parent, false);
        return new YoutubeAdapter.ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewholder, final int position) {
        final YoutubeSetterGetter setGet = arrayList.get(position);

        // Thumbnail loading is asynchronous. The loader arrives in onInitializationSuccess and is
        // pointed at the record's link. Once the thumbnail shows, the open button replaces the
        // loading spinner. On either failure callback the views are left as they are.
        viewholder.youtube_thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                youTubeThumbnailLoader.setVideo(setGet.getLink());
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                        // Frees the loader once its single thumbnail has loaded; the row does not
                        // use it again.
                        youTubeThumbnailLoader.release();
                        viewholder.btn_show.setVisibility(View.VISIBLE);
                        viewholder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                        youTubeThumbnailLoader.release();
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
            }

        });

        viewholder.btn_show.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(context, VideoPlayListActivity.class);
                // The tapped position goes into a static field on Const rather than into the
                // intent.
                Const.PLAYING_VIDEO_POSITION = position;

                intent.putExtra("id", setGet.getLink());
                intent.putExtra("video_id", setGet.getVideo_id());
                intent.putExtra("video_name", setGet.getName());
                intent.putExtra("video_elapsed_time", setGet.getEllapsed_time());
                intent.putExtra("subject_id", setGet.getSubject_id());
                Log.d("TAG", "onClick:checkVideos " + setGet.getLink());
                context.startActivity(intent);
            }
        });

        viewholder.youtube_name.setText(setGet.getName());

        // Server values arrive as strings, and the text "null" means no value. Any other text must
        // parse as a long, or parseLong throws NumberFormatException.
        if (!setGet.getEllapsed_time().equals("null")) {
            elapsed_time = Long.parseLong(setGet.getEllapsed_time());
        } else {
            elapsed_time = 0;
        }
        // Both "null" and "0" mean the duration is unknown. Such a record resets total_duration to 1
        // and elapsed_time to 0, so its progress is 0.
        if (!setGet.getTotal_duration().equals("null") && !setGet.getTotal_duration().equals("0")) {
            total_duration = Long.parseLong(setGet.getTotal_duration());

        } else {
            total_duration = 1;
            elapsed_time = 0;
        }

        if (!setGet.getSeen_status().equals("null") && !setGet.getSeen_status().equals("0")) {
            // Multiplying before dividing keeps precision in integer math. Example: elapsed 45 and
            // total 300 give 4500 / 300 = 15, and any remainder is truncated.
            progress_percentage = (int) ((elapsed_time * 100) / total_duration);
            viewholder.pb_video_watched.setProgress(progress_percentage);
            // A fully watched video starts again from the beginning
            if (progress_percentage == 99 || progress_percentage == 100) {
                // Resetting the record's string also changes what a later tap sends as
                // video_elapsed_time, because the click listener reads setGet when tapped.
                elapsed_time = 0;
                setGet.setEllapsed_time("0");
            }

            if (progress_percentage >= 1) {
                viewholder.pb_video_watched.setVisibility(View.VISIBLE);
            }
        } else {
            viewholder.pb_video_watched.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Looks up the row's views once per holder. progressBar is the spinner shown until the
     * thumbnail loads.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private YouTubeThumbnailView youtube_thumbnailView;
        private TextView youtube_name;
        private Button btn_show;
        private ProgressBar pb_video_watched;
        ContentLoadingProgressBar progressBar;

        ViewHolder(View view) {
            super(view);
            youtube_thumbnailView = view.findViewById(R.id.youtube_thumbnailView);
            youtube_name = view.findViewById(R.id.youtube_name);
            btn_show = view.findViewById(R.id.btn_show);
            progressBar = view.findViewById(R.id.content_load);
            pb_video_watched = view.findViewById(R.id.pb_video_watched);

        }
    }
}
