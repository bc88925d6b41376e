/*
 * Shows a list of YouTube videos as cards, each with a thumbnail, a name, a category and a bar for
 * how much has been watched, and opens VideoPlayListActivity for the tapped card. onBindViewHolder
 * starts an asynchronous thumbnail load for the row, then fills the text and works out the watched
 * percentage from the row's elapsed time and total duration. These values go through adapter-wide
 * fields shared by every bind. A tap on the row or its button records the position in Const, puts
 * the row's fields into the Intent and starts the player.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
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

public class VideoLatestAdapter extends RecyclerView.Adapter<VideoLatestAdapter.ViewHolder> {
    private ArrayList<YoutubeSetterGetter> arrayList;
    private Context context;
    /**
     * Scratch values shared by every bind rather than kept per row. total_duration starts at 1 and
     * falls back to 1, with elapsed_time 0, when the text is "null" or "0", so those two strings
     * never become the divisor.
     */
    private long total_duration = 1, elapsed_time = 0;
    private int progress_percentage = 0;
    private String category;

    public VideoLatestAdapter(ArrayList<YoutubeSetterGetter> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Making each position its own view type means RecyclerView only hands a holder back to
        // the same position. A thumbnail callback that finishes late therefore updates the row it
        // was started for.
        return position;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches the item view itself. Passing parent
        // still lets the layout params from the XML apply.
        View itemview = inflater.inflate(R.layout.item_topic_details_adapter, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // This object is read again when the row is clicked, so the elapsed-time reset made
        // further down in this bind also reaches the Intent.
        final YoutubeSetterGetter setGet = arrayList.get(position);


        // Thumbnail loading is asynchronous. initialize hands back a loader only on success, and
        // the views below only change once the image arrives.
        holder.youtube_thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                // getLink() is given to setVideo, which takes a YouTube video id, so the link
                // field must hold an id rather than a full URL.
                youTubeThumbnailLoader.setVideo(setGet.getLink());
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                        // when thumbnail loaded successfully release the thumbnail loader as we are showing thumbnail in adapter

                        youTubeThumbnailLoader.release();
                        // The play button and spinner keep their layout state until this point. A
                        // failed load hides the spinner and leaves the button in its initial
                        // state.
                        holder.btn_show.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                        youTubeThumbnailLoader.release();
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
            }

        });

        // The whole card starts playback, and the button below delegates to it, so both paths
        // share one launch routine.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared static flags are written before the activity starts, so the new screen
                // can read them when it is created.
                Const.FROM_STUDY_VIDEO_SECTION = "false";
                Intent intent = new Intent(context, VideoPlayListActivity.class);
                Const.PLAYING_VIDEO_POSITION = position;
                intent.putExtra("id", setGet.getLink());
                intent.putExtra("video_id", setGet.getVideo_id());
                intent.putExtra("video_name", setGet.getName());
                // This is read at click time rather than bind time. A row that reached 99–100%
                // therefore sends "0" and playback restarts from the beginning.
                intent.putExtra("video_elapsed_time", setGet.getEllapsed_time());
                intent.putExtra("subject_id", setGet.getSubject_id());
                context.startActivity(intent);

            }
        });

        holder.btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs the row's listener, so the button needs no Intent code of its
                // own.
                holder.itemView.performClick();
            }
        });


        holder.tv_video_name.setText(setGet.getName());
        holder.tv_category.setText(setGet.getType_name());
        // The server sends the literal string "null" for a missing value. Any other non-numeric
        // text makes parseLong throw, and a null getter result throws on equals.
        if (!setGet.getEllapsed_time().equals("null")) {
            elapsed_time = Long.parseLong(setGet.getEllapsed_time());
        } else {
            elapsed_time = 0;
        }

        // If the text is "null" or "0", total_duration falls back to 1 and elapsed_time to 0, so
        // the row shows 0%.
        if (!setGet.getTotal_duration().equals("null") && !setGet.getTotal_duration().equals("0")) {
            total_duration = Long.parseLong(setGet.getTotal_duration());
        } else {
            total_duration = 1;
            elapsed_time = 0;
        }

        // when seen status is null, it mean not a single time user seen any video.
        if (!setGet.getSeen_status().equals("null") && !setGet.getSeen_status().equals("0")) {
            // Integer division truncates. For example, 45 s of 300 s gives 4500/300 = 15, and 299
            // of 300 gives 99.
            progress_percentage = (int) ((elapsed_time * 100) / total_duration);
            holder.pb_video_watched.setProgress(progress_percentage);

            // A video watched to 99% or more is treated as finished, and its stored elapsed time
            // is set to "0" for the next launch.
            if (progress_percentage == 99 || progress_percentage == 100) {
                elapsed_time = 0;
                setGet.setEllapsed_time("0");
            }

            // At 0% the visibility is left unchanged here.
            if (progress_percentage >= 1) {
                holder.pb_video_watched.setVisibility(View.VISIBLE);
            }
        } else {
            holder.pb_video_watched.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor must be given a real list.
        return arrayList.size();
    }

    /**
     * Looks up the card's child views once, so binds do not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private YouTubeThumbnailView youtube_thumbnailView;
        private TextView tv_video_name;
        private Button btn_show;
        ContentLoadingProgressBar progressBar;
        private ProgressBar pb_video_watched;
        private TextView tv_category;

        ViewHolder(View itemView) {
            super(itemView);
            youtube_thumbnailView = itemView.findViewById(R.id.youtube_thumbnailView);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
            btn_show = itemView.findViewById(R.id.btn_show);
            progressBar = itemView.findViewById(R.id.content_load);
            pb_video_watched = itemView.findViewById(R.id.pb_video_watched);
            tv_category = itemView.findViewById(R.id.tv_category);
        }

    }
}
