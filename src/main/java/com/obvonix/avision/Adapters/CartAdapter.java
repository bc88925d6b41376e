/*
 * Binds cart items from a list into rows showing name, struck-through actual price, offer price
 * and image, each with a remove control. Removing deletes the item through AvisionDatabaseHelper
 * and drops it from the list, then asks the database how many cart items remain. With none left it
 * finishes the host activity and hides the static TestWebFragment.rl_cart view. Otherwise it keeps
 * that view shown and relaunches GotoCartActivity before finishing, so the screen is rebuilt from
 * the database rather than by notifying this adapter. The context passed in must be an Activity,
 * since both paths cast it to one to finish it.
 */
package com.obvonix.avision.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.GotoCartActivity;
import com.obvonix.avision.Fragments.TestWebFragment;
import com.obvonix.avision.Pojo.CartGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AvisionDatabaseHelper;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.cartViewHolder> {
    List<CartGetSet> cartList;
    Context context;
    /**
     * Created during binding, so it is already set before any remove click can reach deleteCart.
     */
    AvisionDatabaseHelper db;
    int colors[];

    public CartAdapter(Context context, List<CartGetSet> cartList) {
        this.context = context;
        this.cartList = cartList;
    }

    @Override
    public cartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.go_to_cart_view, parent, false);
        return new cartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final cartViewHolder holder, final int position) {
        holder.tv_go_cart_name.setText(cartList.get(position).getItem_name());
        holder.tv_go_cart_actual_price.setText("\u20B9" + cartList.get(position).getItem_actual_price());
        holder.tv_go_cart_offer_price.setText("\u20B9" + cartList.get(position).getItem_offer_price());
        // ORs the strike-through flag into the view's existing paint flags, marking the actual
        // price as replaced by the offer price while keeping any other flags the view already has.
        holder.tv_go_cart_actual_price.setPaintFlags(holder.tv_go_cart_actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        Picasso.with(context).load(cartList.get(position).getItem_image()).skipMemoryCache().into(holder.iv_go_cart_img);
        db = new AvisionDatabaseHelper(context);
        holder.tv_remove_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCart(position);
            }
        });
    }

    /**
     * Removes the row at the position captured when it was bound; the database delete runs first
     * because it needs the list item that the next line removes.
     */
    private void deleteCart(int position) {
        db.deleteCart(cartList.get(position));
        cartList.remove(position);
        // The count comes from the database after the delete, so removing the last item ends the
        // cart screen instead of leaving an empty list.
        if (db.getCartCount() == 0){
            ((Activity) context).finish();
            TestWebFragment.rl_cart.setVisibility(View.GONE);
        }else {
            TestWebFragment.rl_cart.setVisibility(View.VISIBLE);
            Toast.makeText(context, "Removed Successfully", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context,GotoCartActivity.class));
            ((Activity) context).finish();
        }
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    class cartViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_go_cart_img,tv_remove_cart;
        TextView tv_go_cart_name, tv_go_cart_actual_price, tv_go_cart_offer_price;
        LinearLayout ll_color_holder;
        public cartViewHolder(View itemView) {
            super(itemView);
            iv_go_cart_img = itemView.findViewById(R.id.iv_go_cart_img);
            tv_go_cart_name = itemView.findViewById(R.id.tv_go_cart_name);
            tv_go_cart_actual_price = itemView.findViewById(R.id.tv_go_cart_actual_price);
            tv_go_cart_offer_price = itemView.findViewById(R.id.tv_go_cart_offer_price);
            tv_remove_cart = itemView.findViewById(R.id.tv_remove_cart);
            ll_color_holder = itemView.findViewById(R.id.ll_color_holder);
        }
    }
    /**
     * Deletes through DBAdapter instead of the helper: opens it, passes the position to Delete and
     * treats a positive result as success, then applies the same empty-or-relaunch handling as
     * deleteCart; the adapter is closed on every path.
     */
    public void delete(int position) {

        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.openDB();

        long result = dbAdapter.Delete(position);
        if (result > 0) {
            if (dbAdapter.getCartCount() == 0){
                ((Activity)context).finish();
                TestWebFragment.rl_cart.setVisibility(View.GONE);
            }else {
                TestWebFragment.rl_cart.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Delete", Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(context,GotoCartActivity.class));
                ((Activity) context).finish();
            }

        } else {
            Toast.makeText(context, "Unable to Delete", Toast.LENGTH_SHORT).show();
        }

        dbAdapter.close();
    }
}
