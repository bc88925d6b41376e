/*
 * The cart: the plans held in carts_TB, read through DBAdapter into Const.cartList and
 * Const.cartListHashMap and listed by CartAdapter (whose remove control deletes an item and opens
 * this screen again), with the item count and the totals of actual and offer prices. A coupon
 * (URL_COUPON_CODE) lowers the payable amount by the discount the server grants. Checkout records
 * an order (UR_BUY_PRODUCT, "203" = not bought yet) and opens Razorpay's checkout for the amount
 * the server set. Razorpay's answer is reported (URL_BUY_PRODUCT_SUCCESS / _FAIL), and then
 * PERCHASE_STATUS tells which of the cart's plans are bought: those leave the cart.
 */
package com.obvonix.avision.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.CartAdapter;
import com.obvonix.avision.Adapters.DBAdapter;
import com.obvonix.avision.Pojo.CartGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.AvisionDatabaseHelper;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Razorpay's checkout, opened by startPayment, reports its result back through onPaymentSuccess or
 * onPaymentError on this activity, and these start the reporting and purchase-status requests.
 */
public class GotoCartActivity extends AppCompatActivity implements PaymentResultListener {

    Context context;
    Toolbar toolbar;
    TextView toolbar_title;
    RecyclerView rv_cart;
    TextView tv_cart_count, tv_cart_total_price, tv_cart_total_offer_price, tv_cart_coupon_message, tv_cart_payable;
    EditText et_cart_coupon;
    AVLoadingIndicatorView av_cart_loader;
    /**
     * Sum of the cart's offer prices, set in onCreate; it is the payable amount with no coupon,
     * and it is shown again when the server refuses a coupon.
     */
    int total_offer_price;
    /**
     * Stays empty until the server accepts a code in applyCoupon; buyProduct sends whatever it
     * holds, so a refused code, reset to empty, is never sent at checkout.
     */
    String coupon_code = "";

    /** Reads carts_TB into Const.cartList and Const.cartListHashMap, keeping the two in step; gives the count. */
    static int loadCart(Context context) {
        // Both collections are cleared first, so a reload neither keeps items deleted from the
        // table nor adds an id twice.
        Const.cartList.clear();
        Const.cartListHashMap.clear();
        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.openDB();
        Cursor cursor = dbAdapter.getAllItems();
        while (cursor.moveToNext()) {
            CartGetSet cart = new CartGetSet();
            // Columns 1 to 5 are read as id, name, image, actual price and offer price, in that
            // order; column 0 is not read.
            cart.setItem_id(cursor.getString(1));
            cart.setItem_name(cursor.getString(2));
            cart.setItem_image(cursor.getString(3));
            cart.setItem_actual_price(cursor.getString(4));
            cart.setItem_offer_price(cursor.getString(5));
            Const.cartList.add(cart);
            Const.cartListHashMap.put(cart.getItem_id(), true);
        }
        // The cursor is closed before the database is, and both are released before the count is
        // returned.
        cursor.close();
        dbAdapter.close();
        return Const.cartList.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goto_cart);
        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Cart");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_cart_count = findViewById(R.id.tv_cart_count);
        tv_cart_total_price = findViewById(R.id.tv_cart_total_price);
        tv_cart_total_offer_price = findViewById(R.id.tv_cart_total_offer_price);
        tv_cart_coupon_message = findViewById(R.id.tv_cart_coupon_message);
        tv_cart_payable = findViewById(R.id.tv_cart_payable);
        et_cart_coupon = findViewById(R.id.et_cart_coupon);
        av_cart_loader = findViewById(R.id.av_cart_loader);
        // The loader stays hidden until applyCoupon or buyProduct starts a request; their response
        // and error listeners hide it again.
        av_cart_loader.hide();

        // loadCart must run before the adapter is built, because CartAdapter is handed the shared
        // Const.cartList that loadCart fills.
        int count = loadCart(context);
        rv_cart = findViewById(R.id.rv_cart);
        rv_cart.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_cart.setAdapter(new CartAdapter(context, Const.cartList));

        // Prices are stored as strings and must be whole numbers, or Integer.parseInt throws; for
        // offer prices "499" and "299" the offer total is 798.
        int total_price = 0;
        total_offer_price = 0;
        for (CartGetSet cart : Const.cartList) {
            total_price += Integer.parseInt(cart.getItem_actual_price());
            total_offer_price += Integer.parseInt(cart.getItem_offer_price());
        }
        // One plan shows "1 item"; zero or several show, for example, "3 items".
        tv_cart_count.setText(count + (count == 1 ? " item" : " items"));
        tv_cart_total_price.setText("Total price: ₹" + total_price);
        tv_cart_total_offer_price.setText("Offer price: ₹" + total_offer_price);
        // Payable starts at the offer total; only a coupon accepted by the server changes it.
        tv_cart_payable.setText("Payable: ₹" + total_offer_price);

        findViewById(R.id.btn_cart_apply_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCoupon(et_cart_coupon.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_cart_checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyProduct();
            }
        });
    }

    /** The cart's plan ids, joined by commas. */
    private String productIds() {
        // For items with ids "12" and "15" this gives "12,15"; an empty cart gives an empty
        // string.
        List<String> ids = new ArrayList<>();
        for (CartGetSet cart : Const.cartList) {
            ids.add(cart.getItem_id());
        }
        return String.join(",", ids);
    }

    private String userId() {
        // An empty string comes back when no user id is stored.
        return getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", "");
    }

    /**
     * The server checks the code against the cart's plans; status "200" brings the discount and
     * the new payable amount, and any other status brings a message.
     */
    private void applyCoupon(final String code) {
        av_cart_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_COUPON_CODE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_cart_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                // The code is kept only when accepted, so a later checkout sends
                                // it along.
                                coupon_code = code;
                                tv_cart_coupon_message.setText("Coupon applied: you save ₹" + jsonObject.getString("discount"));
                                tv_cart_payable.setText("Payable: ₹" + jsonObject.getString("payable_amount"));
                            } else {
                                coupon_code = "";
                                tv_cart_coupon_message.setText(jsonObject.getString("message"));
                                // A refused coupon puts the payable amount back to the plain offer
                                // total.
                                tv_cart_payable.setText("Payable: ₹" + total_offer_price);
                            }
                        } catch (JSONException e) {
                            // A response that cannot be parsed leaves the coupon state and the
                            // shown amounts as they were; the loader is already hidden.
                            e.printStackTrace();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("student_id", userId());
                params.put("cupon_code", code);
                params.put("product_id", productIds());
                return params;
            }
        };
        send(stringRequest);
    }

    private void buyProduct() {
        av_cart_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.UR_BUY_PRODUCT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_cart_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status "203" means the order is recorded but not yet paid: its id
                            // and the amount to charge are stored in Const, where startPayment and
                            // reportPayment read them.
                            if (jsonObject.getString("status_code").equalsIgnoreCase("203")) {
                                Const.PLAN_ID_FOR_UPDATE_ORDER = jsonObject.getString("order_id");
                                Const.PLAN_PRICE = jsonObject.getString("amount");
                                // This must follow the two assignments above, since startPayment
                                // reads Const.PLAN_PRICE.
                                startPayment();
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("student_id", userId());
                params.put("product_id", productIds());
                params.put("cupon_code", coupon_code);
                return params;
            }
        };
        send(stringRequest);
    }

    public void startPayment() {
        Activity activity = this;
        final Checkout co = new Checkout();
        try {
            // With Const.PLAN_PRICE "798" the amount becomes 79800; a price that is not a whole
            // number throws, and the catch below means checkout never opens.
            JSONObject options = new JSONObject();
            options.put("name", "Avision Institute");
            options.put("description", "Buy Avision plans");
            options.put("currency", "INR");
            // amount is sent in paise
            options.put("amount", Integer.parseInt(Const.PLAN_PRICE) * 100);

            JSONObject preFill = new JSONObject();
            // Razorpay's form is prefilled with the email and mobile number held in Const.
            preFill.put("email", Const.EMAILID);
            preFill.put("contact", Const.MOBILENO);
            options.put("prefill", preFill);

            // Razorpay's checkout runs on top of this activity, and its outcome arrives later in
            // onPaymentSuccess or onPaymentError.
            co.open(activity, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        // The string Razorpay passes here is sent as the payment id for the stored order.
        reportPayment(UrlsAvision.URL_BUY_PRODUCT_SUCCESS, "payment_id", s);
    }

    @Override
    public void onPaymentError(int i, String s) {
        // The error code is not sent; only Razorpay's description goes to the server, as "reason".
        reportPayment(UrlsAvision.URL_BUY_PRODUCT_FAIL, "reason", s);
    }

    /** Tells the server what Razorpay answered for the order, then asks which plans are bought. */
    private void reportPayment(String url, final String key, final String value) {
        // The key names the field that carries Razorpay's answer: "payment_id" on success,
        // "reason" on failure.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Toast.makeText(context, new JSONObject(response).getString("message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The purchase status is asked for even when the message cannot be read,
                        // but not when the request itself fails, since errors go to errorListener.
                        checkPurchaseStatus();
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("student_id", userId());
                params.put("order_id", Const.PLAN_ID_FOR_UPDATE_ORDER);
                params.put(key, value);
                return params;
            }
        };
        send(stringRequest);
    }

    /**
     * The server answers for every plan in the cart; each plan it marks as bought is removed from
     * carts_TB.
     */
    private void checkPurchaseStatus() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.PERCHASE_STATUS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("perchase_list");
                            AvisionDatabaseHelper db = new AvisionDatabaseHelper(context);
                            int bought = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Only the status "1" counts as bought; any other value leaves
                                // that plan in the cart.
                                if (jsonArray.getJSONObject(i).getString("perchase_status").equals("1")) {
                                    CartGetSet cart = new CartGetSet();
                                    cart.setItem_id(jsonArray.getJSONObject(i).getString("product_id"));
                                    // deleteCart's return values are added up, so bought stays 0
                                    // when nothing was removed.
                                    bought += db.deleteCart(cart);
                                }
                            }
                            // With nothing removed the screen stays as it is, so the student can
                            // try paying again.
                            if (bought > 0) {
                                // If plans remain, a fresh cart screen is opened to reload the
                                // list and totals; for example, 3 plans with 2 bought reopens
                                // showing 1 item, while 0 left simply closes the cart.
                                if (db.getCartCount() > 0) {
                                    startActivity(new Intent(context, GotoCartActivity.class));
                                }
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("student_id", userId());
                params.put("product_id", productIds());
                return params;
            }
        };
        send(stringRequest);
    }

    /**
     * Shared by every request here; it hides the loader, so a failed call never leaves it
     * spinning.
     */
    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                av_cart_loader.hide();
                Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Each attempt may take 50000 ms, or 50 seconds; retry rethrows the error, so a failed request
     * is not tried again and goes straight to the error listener.
     */
    private void send(StringRequest stringRequest) {
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Requests go through the app's single queue from AppWebService, not one made per screen.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
