/*
 * Shows purchasable plans as rows with a name, an offer price, a struck-through original price and
 * a remote image. onBindViewHolder fills each row from the PlanSetGet at its position. Each bind
 * also reopens the "HashValue" shared preferences and creates a new AvisionDatabaseHelper, storing
 * both in adapter fields.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.PlanSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AvisionDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class TestNotiAdapter extends RecyclerView.Adapter<TestNotiAdapter.seriesViewHolder> {

    int selectedPosition;
    Context context;
    ArrayList<PlanSetGet> testSeriesList;
    AvisionDatabaseHelper db;
    SharedPreferences pref;
    /**
     * Starts empty, and the constructor's clear leaves it empty as well.
     */
    HashMap<String, Integer> nameHashMap = new HashMap<String, Integer>();

    public TestNotiAdapter(Context context, ArrayList<PlanSetGet> testSeriesList) {

        this.context = context;
        this.testSeriesList = testSeriesList;
        nameHashMap.clear();
    }

    @Override
    public seriesViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.test_series_view, viewGroup, false);

        return new seriesViewHolder(v);

    }

    @Override
    public void onBindViewHolder(seriesViewHolder holder,
                                 final int position) {

        // Both prices get a rupee sign prepended to whatever string the item returns. A price of
        // "499" shows as "₹499".
        holder.tv_test_actual_price.setText("₹" + testSeriesList.get(position).getPlan_price());
        holder.tv_test_offer_price.setText("₹" + testSeriesList.get(position).getPlan_offer_price());
        holder.tv_test_series_name.setText(testSeriesList.get(position).getPlan_name());
        // The strike-through flag is ORed into the existing paint flags. It stays set on recycled
        // rows, which is consistent because every row's original price is struck through.
        holder.tv_test_actual_price.setPaintFlags(holder.tv_test_actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // skipMemoryCache forces a disk or network fetch on every bind. No error drawable is set,
        // so a failed load leaves the image empty and the spinner visible.
        Picasso.with(context)
                .load(testSeriesList.get(position).getPlan_image())
                .skipMemoryCache()
                .into(holder.iv_cart_img, new Callback() {
                    @Override
                    public void onSuccess() {
                        // content_load is hidden only after a successful load. On error it stays
                        // shown.
                        holder.content_load.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                    }
                });

        // Both assignments replace the field values on every bind,
        // so these fields hold whatever the last bound row created.
        pref = context.getSharedPreferences("HashValue", Context.MODE_PRIVATE);
        db = new AvisionDatabaseHelper(context);



    }

    @Override
    public int getItemCount() {
        return testSeriesList.size();
    }

    class seriesViewHolder extends RecyclerView.ViewHolder {

        /**
         * ck_cart is never looked up in the constructor, so it stays null.
         */
        CheckBox ck_cart;
        TextView tv_test_series_name, tv_test_offer_price, tv_test_actual_price;
        LinearLayout ll_add_cart;
        ImageView iv_cart_img;
        ContentLoadingProgressBar content_load;

        public seriesViewHolder(View itemView) {
            super(itemView);

            tv_test_series_name = itemView.findViewById(R.id.tv_test_series_name);
            tv_test_offer_price = itemView.findViewById(R.id.tv_test_offer_price);
            tv_test_actual_price = itemView.findViewById(R.id.tv_test_actual_price);
            ll_add_cart = itemView.findViewById(R.id.ll_add_cart);
            iv_cart_img = itemView.findViewById(R.id.iv_cart_img);
            content_load = itemView.findViewById(R.id.content_load);

        }
    }
}
