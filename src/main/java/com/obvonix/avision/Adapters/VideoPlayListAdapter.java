/*
 * Fills the list of other videos shown on the playlist screen and replaces the current screen when
 * one is picked. Each bind loads a YouTube thumbnail asynchronously, sets the name and category,
 * and sets the watched bar using adapter-wide scratch fields shared by all binds. Taps on the card
 * and the thumbnail forward to btn_show. Its listener stores the position in Const, starts
 * VideoPlayListActivity with the row's fields and then finishes the hosting Activity, so the
 * context given to the constructor must be an Activity.
 */
package com.obvonix.avision.Adapters;

import android.app.Activity;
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

public class VideoPlayListAdapter extends RecyclerView.Adapter<VideoPlayListAdapter.ViewHolder> {
    private ArrayList<YoutubeSetterGetter> arrayList;
    private Context context;
    /**
     * Shared across binds rather than stored per row. total_duration starts at 1, takes a parsed
     * value other than the strings "null" or "0", and goes back to 1, with elapsed_time 0, for
     * those.
     */
    private long total_duration = 1, elapsed_time = 0;
    private int progress_percentage = 0;
    private boolean readyForLoadingYoutubeThumbnail = true;

    public VideoPlayListAdapter(ArrayList<YoutubeSetterGetter> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The card layout is inflated without attaching it, leaving attachment to RecyclerView.
        View itemview = inflater.inflate(R.layout.singleitem_video_list, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final VideoPlayListAdapter.ViewHolder holder, final int position) {
        // The same object is read later by the click listener, so an elapsed time reset further
        // down in this bind also changes the launch extras.
        final YoutubeSetterGetter setGet = arrayList.get(position);

        // The loader only exists after initialization succeeds, and the image arrives even later,
        // so the row's views only change inside these callbacks.
        holder.youtube_thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                // setVideo expects a YouTube video id, so getLink() must hold one.
                youTubeThumbnailLoader.setVideo(setGet.getLink());
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                        // when thumbnail loaded successfully release the thumbnail loader as we are showing thumbnail in adapter

                        youTubeThumbnailLoader.release();
                        // The button becomes visible and the spinner is hidden only once a
                        // thumbnail is shown. An error or failed initialization leaves both as
                        // inflated.
                        holder.btn_show.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                        // print or show error when thumbnail load failed
                        Log.e("Okay ", "Youtube Thumbnail Error");
                        youTubeThumbnailLoader.release();
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
            }
        });

        // btn_show is the only launcher. The card and the thumbnail forward to it, so the position
        // and extras are set in one place.
        holder.btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayListActivity.class);
                // This static is written before startActivity, so the value is in place before the
                // new screen reads it.
                Const.PLAYING_VIDEO_POSITION = position;

                intent.putExtra("id", setGet.getLink());
                intent.putExtra("subject_id", setGet.getSubject_id());
                intent.putExtra("video_id", setGet.getVideo_id());
                intent.putExtra("video_name", setGet.getName());
                // Read at click time, so a row just reset to "0" because it was nearly finished
                // opens from the start.
                intent.putExtra("video_elapsed_time", setGet.getEllapsed_time());

                // finish() closes the current screen right after the launch, so picking a video
                // replaces the playlist screen instead of stacking another one. The cast throws if
                // the context is not an Activity.
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

        holder.youtube_thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail view handles its own touches, so a tap on the image would not
                // reach the card without this forwarding.
                holder.btn_show.performClick();
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the card runs the same launch as the button.
                holder.btn_show.performClick();
            }
        });


        holder.youtube_name.setText(setGet.getName());
        holder.tv_category.setVisibility(View.VISIBLE);
        holder.tv_category.setText(setGet.getType_name());
        // "null" is the literal string for a missing value. Any other non-numeric text makes
        // parseLong throw.
        if (!setGet.getEllapsed_time().equals("null")) {
            elapsed_time = Long.parseLong(setGet.getEllapsed_time());
        } else {
            elapsed_time = 0;
        }

        // For "null" or "0", total_duration is set back to its initial 1 and elapsed_time to 0.
        if (!setGet.getTotal_duration().equals("null") && !setGet.getTotal_duration().equals("0")) {
            total_duration = Long.parseLong(setGet.getTotal_duration());
        } else {
            total_duration = 1;
            elapsed_time = 0;
        }

        // when seen status is null, it mean not a single time user seen any video.
        if (!setGet.getSeen_status().equals("null") && !setGet.getSeen_status().equals("0")) {
            // The division truncates. For example, 30 s of 200 s gives 3000/200 = 15, and 199 of
            // 200 gives 99.
            progress_percentage = (int) ((elapsed_time * 100) / total_duration);
            holder.pb_video_watched.setProgress(progress_percentage);

            // A video watched to 99–100% counts as finished, and its elapsed time is stored as "0"
            // so the next launch starts from the beginning.
            if (progress_percentage == 99 || progress_percentage == 100) {
                elapsed_time = 0;
                setGet.setEllapsed_time("0");
            }

            if (progress_percentage >= 1) {
                holder.pb_video_watched.setVisibility(View.VISIBLE);
            } else {
                holder.pb_video_watched.setVisibility(View.GONE);
            }
        } else {
            holder.pb_video_watched.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The adapter reads the list it was given at each call, so later changes to that list show
        // up after a notify call.
        return arrayList.size();
    }

    /**
     * Caches the card's child views, looked up once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private YouTubeThumbnailView youtube_thumbnailView;
        private TextView youtube_name, youtube_count;
        private Button btn_show;
        ContentLoadingProgressBar progressBar;
        private ProgressBar pb_video_watched;
        private TextView tv_category;

        ViewHolder(View itemView) {
            super(itemView);
            youtube_thumbnailView = itemView.findViewById(R.id.youtube_thumbnailView);
            youtube_name = itemView.findViewById(R.id.youtube_name);
            btn_show = itemView.findViewById(R.id.btn_show);
            youtube_count = itemView.findViewById(R.id.youtube_count);
            progressBar = itemView.findViewById(R.id.content_load);
            pb_video_watched = itemView.findViewById(R.id.pb_video_watched);
            tv_category = itemView.findViewById(R.id.tv_category);
        }
    }
}
