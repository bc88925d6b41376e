/*
 * Binds each live-course product to a card showing its title, start date, prices, a computed
 * discount, four feature lines and an image, and opens the course introduction screen when the
 * card is tapped. Positions map one-to-one onto entries of the list passed in, and the adapter
 * only reads that list. A tap sends the course id, validity and product type to the next screen in
 * two ways: it writes them into static fields of Const and also puts them in the Intent's extras.
 * Two arrow icons replace each other to show or hide the content section inside the card.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.LiveCourseIntroducingActivity;
import com.obvonix.avision.Pojo.LiveCourseProductGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;

public class LiveCourseProductAdapter extends RecyclerView.Adapter<LiveCourseProductAdapter.ViewHolder> {

    Context context;
    ArrayList<LiveCourseProductGetSet> liveCourseProductList;

    public LiveCourseProductAdapter(Context context, ArrayList<LiveCourseProductGetSet> liveCourseProductList) {
        this.context = context;
        this.liveCourseProductList = liveCourseProductList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate( R.layout.item_of_live_course_adapter, parent, false );
        return new ViewHolder( view );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Declared final so the click listener created below can still read this row's item after
        // binding returns.
        final LiveCourseProductGetSet list = liveCourseProductList.get( position );
        holder.tv_course_name.setText( list.getCourse_title() );
        holder.tv_course_start_date.setText( "Start Date: "+list.getCourse_start_date() );
        holder.tv_offer_price.setText( "₹"+list.getCourse_offer_price() );
        holder.tv_original_price.setText( "₹"+list.getCourse_price() );

        // Expand/collapse state exists only in the views' visibilities, not in the list item, so
        // it belongs to whichever holder is reused for a position.
        holder.arrow_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((View) holder.arrow_down.getParent()).setVisibility(View.GONE);
                ((View) holder.arrow_up.getParent()).setVisibility(View.VISIBLE);
                holder.tv_content.setVisibility(View.VISIBLE);
            }
        });

        holder.arrow_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((View) holder.arrow_down.getParent()).setVisibility(View.VISIBLE);
                ((View) holder.arrow_up.getParent()).setVisibility(View.GONE);
                holder.tv_content.setVisibility(View.GONE);
            }
        });

        // An empty offer price means there is no offer, so the else branch hides the offer block,
        // discount label and offer price. getCourse_offer_price must not return null, because
        // equals is called on it.
        if (!list.getCourse_offer_price().equals("")){
            holder.ll_offer_available.setVisibility(View.VISIBLE);
            holder.tv_discount.setVisibility(View.VISIBLE);
            holder.tv_offer_price.setVisibility(View.VISIBLE);
            holder.tv_discount.setVisibility(View.VISIBLE);

            // The strike-through bit is ORed into the existing paint flags, so the other flags
            // already on the view are kept.
            holder.tv_original_price.setPaintFlags(holder.tv_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Both prices must be integer strings, because parseInt throws otherwise, and the
            // course price must be non-zero. Integer division truncates: price 1000 and offer 750
            // give diff 250, then 250*100/1000 = 25, shown as "25% off". Price 999 and offer 666
            // give 33300/999 = 33.
            int off = Integer.parseInt( list.getCourse_price() );
            int on = Integer.parseInt( list.getCourse_offer_price() );
            int diff = off-on;
            int discount = (diff)*100 / off;

            holder.tv_discount.setText(discount + "% off");

        }
        else {
            holder.ll_offer_available.setVisibility(View.GONE);
            holder.tv_discount.setVisibility(View.GONE);
            holder.tv_offer_price.setVisibility(View.GONE);
            holder.tv_discount.setVisibility(View.GONE);
            holder.tv_original_price.setPaintFlags(holder.tv_original_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Each feature line gets the same marker character and a space placed before the item's
        // own text.
        holder.tv_live_class.setText( "\uD83D\uDC49"+" "+list.getLive_class() );
        holder.tv_mock_test.setText( "\uD83D\uDC49"+" "+list.getMock_test() );
        holder.tv_pdf.setText( "\uD83D\uDC49"+" "+list.getPdf_notes() );
        holder.tv_practice_question.setText( "\uD83D\uDC49"+" "+list.getPractice_question() );

        // The image path is the live-course base URL joined directly to the item's file name.
        // skipMemoryCache means the image is neither read from nor stored in Picasso's memory
        // cache, and the placeholder drawable appears if loading fails.
        final String image_url = UrlsAvision.IMAGE_BASE_URL_FOR_LIVE_COURSE + list.getCourse_image();
        Picasso.with( context ).load( image_url )
                .skipMemoryCache()
                .error( R.drawable.placeholder )
                .into( holder.roundedImageView );

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent( context, LiveCourseIntroducingActivity.class );
                Bundle bundle = new Bundle();
                // Const receives the validity with " days" appended, while the bundle carries it
                // bare, so a validity of "30" is stored as "30 days" in Const but passed as "30".
                Const.COURSE_ID = list.getCourse_id();
                Const.LIVE_COURSE_DURATION = list.getValidity()+" days";
                Const.LIVE_COURSE_PRODUCT_TYPE = list.getProduct_type();
                bundle.putString( "course_id", list.getCourse_id() );
                bundle.putString( "course_validity", list.getValidity() );
                bundle.putString( "product_type", list.getProduct_type() );
                intent.putExtras( bundle );
                context.startActivity( intent );
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveCourseProductList.size();
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets values on the cached
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView roundedImageView;
        TextView tv_course_name, tv_course_start_date, tv_offer_price, tv_original_price, tv_discount,
                tv_offer_text, tv_live_class, tv_mock_test, tv_pdf, tv_practice_question;
        LinearLayout ll_offer_available;
        ImageView arrow_down, arrow_up;
        RelativeLayout tv_content;

        public ViewHolder(@NonNull View itemView) {
            super( itemView );

            roundedImageView = itemView.findViewById( R.id.roundedImageView );
            tv_course_name = itemView.findViewById( R.id.tv_course_name );
            tv_course_start_date = itemView.findViewById( R.id.tv_course_start_date );
            tv_offer_price = itemView.findViewById( R.id.tv_offer_price );
            tv_original_price = itemView.findViewById( R.id.tv_original_price );
            tv_discount = itemView.findViewById( R.id.tv_discount );
            tv_offer_text = itemView.findViewById( R.id.tv_offer_text );
            tv_live_class = itemView.findViewById( R.id.tv_live_class );
            tv_mock_test = itemView.findViewById( R.id.tv_mock_test );
            tv_pdf = itemView.findViewById( R.id.tv_pdf );
            tv_practice_question = itemView.findViewById( R.id.tv_practice_question );
            ll_offer_available = itemView.findViewById( R.id.ll_offer_available );
            arrow_down = itemView.findViewById( R.id.arrow_down );
            arrow_up = itemView.findViewById( R.id.arrow_up );
            tv_content = itemView.findViewById( R.id.tv_content );
        }
    }
}
