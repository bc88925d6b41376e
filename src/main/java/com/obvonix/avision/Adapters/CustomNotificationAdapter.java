/*
 * Shows notification cards in a RecyclerView, each with the title, the body and a round letter
 * badge. The badge uses the title's first character and a colour picked from the row position.
 * Rows also play a slide-up animation when bound.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.obvonix.avision.Pojo.UpdateNotification;
import com.obvonix.avision.R;

import java.util.List;

public class CustomNotificationAdapter extends RecyclerView.Adapter<CustomNotificationAdapter.CardViewHolder> {

   /**
    * Holds whichever item was bound last; it is overwritten on every bind, so it is only
    * meaningful inside onBindViewHolder.
    */
   private  UpdateNotification updateNotification;

   private int lastPosition=-1;

    private Context context;
    private List<String> notificationHead;
    private List<UpdateNotification> updateNotifications;

    public CustomNotificationAdapter(Context context, List<UpdateNotification> updateNotifications) {
        this.context = context;
        this.notificationHead = notificationHead;
        this.updateNotifications = updateNotifications;
    }


    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v= layoutInflater.inflate(R.layout.single_item_alert, parent,false);
         CardViewHolder cardViewHolder= new CardViewHolder(v);
        return cardViewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {


         updateNotification=updateNotifications.get(position);
        holder.notiHead.setText(updateNotification.title);

        // Puts the title in the selected state, which a marquee-ellipsized TextView needs before
        // it will scroll.
        holder.notiHead.setSelected(true);
        holder.notiDetails.setText(updateNotification.body);

         // The colour comes from the position key, so a given position gets the same colour on
         // every bind.
         int color = ColorGenerator.MATERIAL.getColor(position);

        //create a Drawable with only one single color
        TextDrawable draw = TextDrawable.builder()
                .buildRound(String.valueOf(updateNotification.title.charAt(0)), color);
        //and now finally set Drawable to the ImageView
        holder.notiImage.setImageDrawable(draw);


        // lastPosition ends every bind at -1, so this check passes for every position and each
        // bind animates.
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



    class CardViewHolder extends RecyclerView.ViewHolder{
        private TextView notiHead,notiDetails;
        private ImageView notiImage;
        CardViewHolder(@NonNull View itemView) {
            super(itemView);

            notiHead=(TextView)itemView.findViewById(R.id.alert_text_head);
            notiDetails =(TextView)itemView.findViewById(R.id.alert_text_body);
            notiImage=(ImageView)itemView.findViewById(R.id.alert_image);
        }


    }
}
