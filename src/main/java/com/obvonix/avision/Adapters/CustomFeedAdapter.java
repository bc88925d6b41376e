/*
 * Binds a list of FeedForYou posts into RecyclerView cards that show title, body and date, with a
 * share icon and a clickable title and body. Tapping the title or body copies the post's type, ID
 * and title into static Const fields and then opens FeedViewActivity, so that screen gets the
 * chosen post from shared state rather than Intent extras. Tapping the share icon builds a
 * plain-text send intent around the post's link and shows the system chooser. Each bound card
 * plays an up-from-bottom entry animation.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.FeedViewActivity;
import com.obvonix.avision.Pojo.FeedForYou;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.List;

public class CustomFeedAdapter extends RecyclerView.Adapter<CustomFeedAdapter.CardViewHolder> {

    private Context context;
    /**
     * The adapter reads this list directly by index in every bind and click, so any change to it
     * must be followed by a RecyclerView notify call to keep the item count and positions in step.
     */
    private List<FeedForYou> updateNotifications;
    private RecyclerView recyclerView;
    /**
     * Starts at -1 so that position 0 passes the animation check on its first bind.
     */
    private int lastPosition = -1;

    /**
     * Holds the most recently bound item; the click listeners look items up in the list by
     * position instead, so they do not depend on this field.
     */
    private FeedForYou updateNotification;

    public CustomFeedAdapter(Context context, List<FeedForYou> updateNotifications, RecyclerView recyclerView) {
        this.context = context;
        this.updateNotifications = updateNotifications;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_feed_for_you, parent, false);

        return new CardViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding a recycled card needs no
     * further lookups.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        private TextView notiHead,notiBody,notiDate;

        private ImageView imageView;

        CardViewHolder(View itemView) {
            super(itemView);
            notiHead = itemView.findViewById(R.id.post_title);
            notiDate = itemView.findViewById(R.id.post_date);
            notiBody = itemView.findViewById(R.id.post_body);
            imageView=itemView.findViewById(R.id.post_share);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final CardViewHolder holder, final int position) {
        updateNotification = updateNotifications.get(position);
        holder.notiHead.setText(updateNotification.postTitle);
        // Selecting the title is what starts marquee scrolling when the title view uses marquee
        // ellipsizing.
        holder.notiHead.setSelected(true);
        holder.notiBody.setText(updateNotification.postContent);
        holder.notiDate.setText(updateNotification.postDate);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT,"My application name");
                    String sAux = "\nLet me recommend you this topic\n\n";
                    // The position captured at bind time picks the item, so the card bound at
                    // position 3 shares the postLink of list item 3.
                    sAux = sAux +updateNotifications.get(position).postLink;
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    context.startActivity(Intent.createChooser(i, "select application"));
                }catch(Exception e){

                }

            }
        });

        holder.notiBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Const is shared static state, so the card tapped last decides what
                // FeedViewActivity opens; all three fields are written before the activity is
                // started.
                Const.POST_TYPE = updateNotifications.get(position).postType;
                Const.POST_ID = updateNotifications.get(position).postID;
                Const.POST_NAME = updateNotifications.get(position).postTitle;
                context.startActivity(new Intent(context, FeedViewActivity.class));
            }
        });

        // Same handler as the body, so tapping either the title or the body opens the post.
        holder.notiHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Const.POST_TYPE = updateNotifications.get(position).postType;
                Const.POST_ID = updateNotifications.get(position).postID;
                Const.POST_NAME = updateNotifications.get(position).postTitle;
                context.startActivity(new Intent(context, FeedViewActivity.class));
            }
        });

        // lastPosition is set back to -1 right after being set, so the check passes for every
        // position and each card animates every time it is bound. For example, binding position 5
        // leaves lastPosition at -1, and a later bind of position 2 still animates.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
            lastPosition = -1;
        }
    }

    @Override
    public int getItemCount() {
        return updateNotifications.size();
    }
}
