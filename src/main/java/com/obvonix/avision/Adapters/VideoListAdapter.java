/*
 * Binds a list of YouTube video cards and sends a tap anywhere on a card to VideoPlayListActivity.
 * Each bind starts an asynchronous thumbnail load, then fills the name and category, and sets the
 * watched bar from the row's elapsed time and total duration. These values pass through adapter
 * fields shared by all binds. The card and the thumbnail forward their clicks to btn_show. Its
 * listener alone writes Const.PLAYING_VIDEO_POSITION, builds the Intent from the row and starts
 * the player.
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

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private ArrayList<YoutubeSetterGetter> arrayList;
    private Context context;
    /**
     * Shared by every bind, not kept per row. total_duration begins at 1, takes a parsed value
     * when the text is neither "null" nor "0", and for those is set back to 1 with elapsed_time 0,
     * so those strings never reach the division below.
     */
    private long total_duration = 1, elapsed_time = 0;
    private int progress_percentage = 0;
    private boolean readyForLoadingYoutubeThumbnail = true;

    public VideoListAdapter(ArrayList<YoutubeSetterGetter> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        View itemview = inflater.inflate(R.layout.singleitem_video_list, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The same object is read again inside the click listener, so an elapsed time reset
        // further down in this bind changes what the Intent carries.
        final YoutubeSetterGetter setGet = arrayList.get(position);

        // The thumbnail view must be initialized before a loader exists. The callbacks arrive
        // later, after this bind has already returned.
        holder.youtube_thumbnailView.setTag(setGet);
        holder.youtube_thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                if (holder.youtube_thumbnailView.getTag() != setGet) {
                    youTubeThumbnailLoader.release();
                    return;
                }
                // setVideo takes a YouTube video id, so getLink() must hold an id for the
                // thumbnail to load.
                youTubeThumbnailLoader.setVideo(setGet.getLink());
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                        // when thumbnail loaded successfully release the thumbnail loader as we are showing thumbnail in adapter

                        youTubeThumbnailLoader.release();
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

        // btn_show is the single place that launches playback. The thumbnail and the card forward
        // to it, so the extras and the position are set the same way however the user taps.
        holder.btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayListActivity.class);
                // This static is written before startActivity, so the value is already in place
                // when the new screen reads it.
                Const.PLAYING_VIDEO_POSITION = position;
                intent.putExtra("id", setGet.getLink());
                intent.putExtra("subject_id", setGet.getSubject_id());
                intent.putExtra("video_id", setGet.getVideo_id());
                intent.putExtra("video_name", setGet.getName());
                // This is read when the click happens. A row reset below to "0" because it was
                // nearly finished starts again from the beginning.
                intent.putExtra("video_elapsed_time", setGet.getEllapsed_time());

                Log.d("TAG", "onClick:setGet.getLink() " + setGet.getLink());
                Log.d("TAG", "onClick:setGet.getSubject_id() " + setGet.getSubject_id());
                Log.d("TAG", "onClick:testAll " + setGet.getVideo_id());
                Log.d("TAG", "onClick:testAll " + setGet.getName());


                context.startActivity(intent);
            }
        });

        holder.youtube_thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail view takes its own touches, so without forwarding, a tap on the
                // image would not reach the card's listener.
                holder.btn_show.performClick();
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the card outside the thumbnail and the button also ends at btn_show's
                // listener.
                holder.btn_show.performClick();
            }
        });


        holder.youtube_name.setText(setGet.getName());
        holder.tv_category.setVisibility(View.VISIBLE);
        holder.tv_category.setText(setGet.getType_name());
        // The backend writes a missing value as the string "null". Any other non-numeric text
        // makes parseLong throw, and a null value throws on equals.
        if (!setGet.getEllapsed_time().equals("null")) {
            elapsed_time = Long.parseLong(setGet.getEllapsed_time());
        } else {
            elapsed_time = 0;
        }

        // For "null" or "0", total_duration falls back to 1 and elapsed_time to 0.
        if (!setGet.getTotal_duration().equals("null") && !setGet.getTotal_duration().equals("0")) {
            total_duration = Long.parseLong(setGet.getTotal_duration());
        } else {
            total_duration = 1;
            elapsed_time = 0;
        }

        // when seen status is null, it mean not a single time user seen any video.
        if (!setGet.getSeen_status().equals("null") && !setGet.getSeen_status().equals("0")) {
            // The division truncates. For example, 120 s of 600 s gives 12000/600 = 20, and 599 of
            // 600 gives 99.
            progress_percentage = (int) ((elapsed_time * 100) / total_duration);
            holder.pb_video_watched.setProgress(progress_percentage);

            // A video watched to 99% or 100% counts as complete. Its stored elapsed time becomes
            // "0", so the next launch does not resume at the very end.
            if (progress_percentage == 99 || progress_percentage == 100) {
                elapsed_time = 0;
                setGet.setEllapsed_time("0");
            }

            // A row under 1% keeps whatever visibility the bar already had.
            if (progress_percentage >= 1) {
                holder.pb_video_watched.setVisibility(View.VISIBLE);
            }
        } else {
            holder.pb_video_watched.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Keeps the child views of one card so binds do not repeat findViewById.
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
