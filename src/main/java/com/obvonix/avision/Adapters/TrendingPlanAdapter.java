/*
 * Lists trending test-series plans with image, name, offer price, struck-out price and validity,
 * each with an add-to-cart check box. Checking adds the plan to the carts_TB table through
 * DBAdapter, unchecking deletes it through AvisionDatabaseHelper. The caller's cart bar
 * (rl_plan_view) is shown while the cart holds anything, and tapping it opens GotoCartActivity.
 * Tapping a row opens the plan's topics and details (NewPlanActivity with its plan_id).
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.GotoCartActivity;
import com.obvonix.avision.Activity.NewPlanActivity;
import com.obvonix.avision.Pojo.CartGetSet;
import com.obvonix.avision.Pojo.PlanSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AvisionDatabaseHelper;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

/**
 * Cart state lives in three places: the carts_TB table, the static Const.cartListHashMap that
 * drives the check boxes, and the visibility of rl_plan_view. Each check-box click updates all
 * three.
 */
public class TrendingPlanAdapter extends RecyclerView.Adapter<TrendingPlanAdapter.ViewHolder> {

    Context context;
    ArrayList<PlanSetGet> planList;
    RelativeLayout rl_plan_view;
    /**
     * A single helper is created in the constructor and reused both for counting cart rows and for
     * deleting them.
     */
    AvisionDatabaseHelper db;

    public TrendingPlanAdapter(Context context, ArrayList<PlanSetGet> planList, RelativeLayout rl_plan_view) {
        this.context = context;
        this.planList = planList;
        this.rl_plan_view = rl_plan_view;
        db = new AvisionDatabaseHelper(context);
        // The cart bar's first visibility comes from the database count, not from the map, so
        // plans already in carts_TB show the bar before any box is checked.
        rl_plan_view.setVisibility(db.getCartCount() > 0 ? View.VISIBLE : View.GONE);
        rl_plan_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendingPlanAdapter.this.context.startActivity(new Intent(TrendingPlanAdapter.this.context, GotoCartActivity.class));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_trending_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PlanSetGet list = planList.get(position);
        holder.tv_plan_name.setText(list.getPlan_name());
        // Prices are shown exactly as given, with a rupee sign in front and no number formatting.
        holder.tv_plan_offer_price.setText("₹" + list.getPlan_offer_price());
        holder.tv_plan_price.setText("₹" + list.getPlan_price());
        // The strike flag is OR-ed onto the existing paint flags so the others are kept. It is
        // applied on every bind, so recycled rows stay struck.
        holder.tv_plan_price.setPaintFlags(holder.tv_plan_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_plan_validity.setText(list.getPlan_duration());
        Picasso.with(context).load(list.getPlan_image()).error(R.drawable.placeholder).into(holder.iv_plan_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the Const-based screens, NewPlanActivity receives plan_id as an intent
                // extra.
                context.startActivity(new Intent(context, NewPlanActivity.class).putExtra("plan_id", list.getPlan_id()));
            }
        });
        // The check state comes from Const.cartListHashMap, not from the database, so a plan in
        // carts_TB but missing from the map shows unchecked. It is set on every bind because a
        // recycled box keeps its old state.
        holder.ck_cart.setChecked(Const.cartListHashMap.containsKey(list.getPlan_id()));
        // A click listener is used instead of OnCheckedChangeListener, so the setChecked call
        // above does not write to the database during binding. By the time onClick runs, isChecked
        // already reflects the new state.
        holder.ck_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ck_cart.isChecked()) {
                    // Adding opens and closes its own DBAdapter connection for this one insert,
                    // apart from the long-lived helper in db.
                    DBAdapter dbAdapter = new DBAdapter(context);
                    dbAdapter.openDB();
                    dbAdapter.add(list.getPlan_id(), list.getPlan_name(), list.getPlan_image(), list.getPlan_price(), list.getPlan_offer_price());
                    dbAdapter.close();
                    Const.cartListHashMap.put(list.getPlan_id(), true);
                } else {
                    // Deleting needs only the item id, so the CartGetSet passed in has nothing
                    // else set.
                    CartGetSet cart = new CartGetSet();
                    cart.setItem_id(list.getPlan_id());
                    db.deleteCart(cart);
                    Const.cartListHashMap.remove(list.getPlan_id());
                }
                // After either branch the bar is re-evaluated from the database count. For
                // example, unchecking the last plan brings the count to 0 and hides the bar.
                rl_plan_view.setVisibility(db.getCartCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_plan_image;
        TextView tv_plan_name, tv_plan_offer_price, tv_plan_price, tv_plan_validity;
        CheckBox ck_cart;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_plan_image = itemView.findViewById(R.id.iv_plan_image);
            tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            tv_plan_offer_price = itemView.findViewById(R.id.tv_plan_offer_price);
            tv_plan_price = itemView.findViewById(R.id.tv_plan_price);
            tv_plan_validity = itemView.findViewById(R.id.tv_plan_validity);
            ck_cart = itemView.findViewById(R.id.ck_cart);
        }
    }
}
