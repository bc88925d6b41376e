/*
 * Robolectric tests of plans, the cart, coupons and checkout. Cart contents are put straight into
 * the local database through `DBAdapter` and read back by `GotoCartActivity`, and the plans screen
 * shows or hides its cart bar from the same data. Checkout is checked through the Intent the cart
 * starts for the Razorpay checkout activity. Its payment callbacks are then called directly on the
 * activity, and the outcome is read from toasts, the stored orders and purchases, and
 * `AvisionDatabaseHelper`'s cart count.
 */
package com.obvonix.avision.Activity;

import static com.obvonix.avision.Activity.ReadingMaterialTest.home;
import static com.obvonix.avision.Activity.ReadingMaterialTest.next;
import static com.obvonix.avision.Activity.ReadingMaterialTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvonix.avision.Adapters.DBAdapter;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AvisionDatabaseHelper;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.razorpay.Checkout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19: plans and their topics, the cart, coupons and checkout; billing stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PlanCartTest extends ApiTest {

    /**
     * The cast means the id must name a TextView or a subclass of it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The plans screen as its callers open it (no extras). */
    private static NewPlanActivity plans() {
        signedInAs("101", "1");
        return Robolectric.buildActivity(NewPlanActivity.class).setup().get();
    }

    /** Both seeded plans in carts_TB, put there the way TrendingPlanAdapter does. */
    private static void bothPlansInTheCart() {
        signedInAs("101", "1");
        // `openDB` returns the adapter, so it can be chained. The database is closed before any
        // cart screen opens it.
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).openDB();
        db.add("801", "Banking Test Pass", "https://media.example/plans/banking-pass.png", "999", "599");
        db.add("802", "SSC Test Pass", "https://media.example/plans/ssc-pass.png", "799", "449");
        db.close();
    }

    @Test
    public void aLockLeadsToThePlansAndTwoPlansGoIntoTheCartWithTheirTotals() {
        // `QUIZ_ID` is static, so it is blanked to keep a value left by another test from changing
        // what the lock on home does.
        Const.QUIZ_ID = "";
        HomeNewActivity home = home("101");
        // The lock gets its click listener only once the buy check has finished, so the test waits
        // for the listener before tapping.
        waitFor("the buy check", () -> home.findViewById(R.id.lock_all).hasOnClickListeners());
        home.findViewById(R.id.lock_all).performClick();
        NewPlanActivity plans = next(home, NewPlanActivity.class);
        RecyclerView trending = plans.findViewById(R.id.fl_trending_plan).findViewById(R.id.alert_recyclerView);
        assertEquals("IBPS PO Prelims Mock Series", ((TextView) row(trending, 2, 0).findViewById(R.id.tv_plan_name)).getText().toString());
        assertEquals(2, ((RecyclerView) plans.findViewById(R.id.rv_trending)).getAdapter().getItemCount());

        RecyclerView list = plans.findViewById(R.id.rv_plan_list);
        // The cart bar stays hidden while the cart is empty. Ticking `ck_cart` on two plans adds
        // both.
        assertEquals(View.GONE, plans.findViewById(R.id.rl_plan_cart).getVisibility());
        row(list, 2, 0).findViewById(R.id.ck_cart).performClick();
        row(list, 2, 1).findViewById(R.id.ck_cart).performClick();
        plans.findViewById(R.id.rl_plan_cart).performClick();
        GotoCartActivity cart = next(plans, GotoCartActivity.class);
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.rv_cart)).getAdapter().getItemCount());
        assertEquals("2 items", text(cart, R.id.tv_cart_count));
        // 999 + 799 = 1798 is the list price, and 599 + 449 = 1048 is the offer price.
        assertEquals("Total price: ₹1798", text(cart, R.id.tv_cart_total_price));
        assertEquals("Offer price: ₹1048", text(cart, R.id.tv_cart_total_offer_price));
    }

    @Test
    public void aPlanOpensItsDetailsReviewsAndTopics() {
        NewPlanActivity plans = plans();
        row(plans.findViewById(R.id.rv_plan_list), 2, 0).performClick();
        NewPlanActivity plan = next(plans, NewPlanActivity.class);
        View sectional = row(plan.findViewById(R.id.rv_plan_topic), 2, 1);
        assertEquals("Sectional Test", ((TextView) sectional.findViewById(R.id.tv_topic)).getText().toString());
        assertEquals("80+", ((TextView) sectional.findViewById(R.id.tv_topic_no)).getText().toString());
        assertEquals("Banking Test Pass", text(plan, R.id.tv_plan_details_name));
        assertEquals("200+ Tests", text(plan, R.id.tv_plan_details_total_test));
        assertEquals(2, ((ViewPager) plan.findViewById(R.id.vp_plan_review)).getAdapter().getCount());
        ViewPager cards = plan.findViewById(R.id.vp_plan_topic);
        assertEquals(2, cards.getAdapter().getCount());
        // Running the queued main-thread work lets the pager bind its pages before `tv_all_test`
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All tests for Banking Topic", ((TextView) cards.findViewById(R.id.tv_all_test)).getText().toString());
    }

    @Test
    public void removingAPlanLowersTheCountAndTotalsAlsoWhenTheCartIsReadAgain() {
        bothPlansInTheCart();
        NewPlanActivity plans = plans();
        // With the seeded rows the bar is visible from the start.
        assertEquals(View.VISIBLE, plans.findViewById(R.id.rl_plan_cart).getVisibility());
        plans.findViewById(R.id.rl_plan_cart).performClick();
        GotoCartActivity cart = next(plans, GotoCartActivity.class);
        // Removing a row finishes the cart and starts it again, so the new instance reads the
        // counts afresh. The remaining totals, 799 and 449, are plan 802's prices, so row 0 was
        // plan 801.
        row(cart.findViewById(R.id.rv_cart), 2, 0).findViewById(R.id.tv_remove_cart).performClick();
        assertEquals("Removed Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(cart.isFinishing());

        GotoCartActivity again = next(cart, GotoCartActivity.class);
        assertEquals("1 item", text(again, R.id.tv_cart_count));
        assertEquals("Total price: ₹799", text(again, R.id.tv_cart_total_price));
        assertEquals("Offer price: ₹449", text(again, R.id.tv_cart_total_offer_price));

        // The last one: the cart closes and the plans screen's cart bar goes.
        row(again.findViewById(R.id.rv_cart), 1, 0).findViewById(R.id.tv_remove_cart).performClick();
        assertTrue(again.isFinishing());
        // Once the last item is gone, no new cart is started.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(View.GONE, plans.findViewById(R.id.rl_plan_cart).getVisibility());
    }

    @Test
    public void aValidCouponLowersThePayableAmountAndAnExpiredOneIsRefused() {
        bothPlansInTheCart();
        GotoCartActivity cart = Robolectric.buildActivity(GotoCartActivity.class).setup().get();
        EditText code = cart.findViewById(R.id.et_cart_coupon);
        // "SAVE100" takes 100 off the 1048 offer total, leaving 948.
        code.setText("SAVE100");
        cart.findViewById(R.id.btn_cart_apply_coupon).performClick();
        waitFor("the coupon", () -> text(cart, R.id.tv_cart_coupon_message).length() > 0);
        assertEquals("Coupon applied: you save ₹100", text(cart, R.id.tv_cart_coupon_message));
        assertEquals("Payable: ₹948", text(cart, R.id.tv_cart_payable));

        code.setText("DIWALI50");
        cart.findViewById(R.id.btn_cart_apply_coupon).performClick();
        waitFor("the refusal", () -> text(cart, R.id.tv_cart_coupon_message).equals("This coupon has expired"));
        // After the refused code the payable amount is back to 1048, so the earlier discount is
        // not kept.
        assertEquals("Payable: ₹1048", text(cart, R.id.tv_cart_payable));
    }

    @Test
    public void checkingOutOpensRazorpayForTheOrderAndThePlansStayUnbought() throws Exception {
        bothPlansInTheCart();
        GotoCartActivity cart = Robolectric.buildActivity(GotoCartActivity.class).setup().get();
        cart.findViewById(R.id.btn_cart_checkout).performClick();
        waitFor("the order", () -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The amount is in paise: 1048 rupees gives 104800.
        assertEquals(104800, new JSONObject(checkout.getStringExtra("OPTIONS")).getInt("amount"));

        // Razorpay reports a payment: the stand-in cannot confirm it, so nothing is bought.
        cart.onPaymentSuccess("pay_test_1");
        // The test waits for one call to the purchase-status endpoint. The order must then be
        // stored as unverified, no purchase is recorded, and the cart keeps both items.
        waitFor("the purchase status", () -> server.hits("user_perchase_status") == 1);
        assertEquals("The payment could not be verified", ShadowToast.getTextOfLatestToast());
        assertEquals("unverified", store().getAsJsonArray("plan_orders").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals(0, store().getAsJsonArray("purchases").size());
        assertFalse(cart.isFinishing());
        assertEquals(2, new AvisionDatabaseHelper(cart).getCartCount());
    }

    @Test
    public void aPlanAlreadyBoughtIsNotChargedAndLeavesTheCartAfterThePayment() throws Exception {
        // Plan 801 is already owned, so only plan 802's offer price is charged: 449 gives 44900.
        purchase("101", "801");
        bothPlansInTheCart();
        GotoCartActivity cart = Robolectric.buildActivity(GotoCartActivity.class).setup().get();
        cart.findViewById(R.id.btn_cart_checkout).performClick();
        waitFor("the order", () -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(44900, new JSONObject(shadowOf(cart).getNextStartedActivity().getStringExtra("OPTIONS")).getInt("amount"));

        cart.onPaymentError(Checkout.PAYMENT_CANCELED, "Payment cancelled");
        // Even after a cancelled payment, the owned plan leaves the cart. The cart restarts
        // showing one item at 449.
        waitFor("the bought plan to leave the cart", cart::isFinishing);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        GotoCartActivity again = next(cart, GotoCartActivity.class);
        assertEquals("1 item", text(again, R.id.tv_cart_count));
        assertEquals("Offer price: ₹449", text(again, R.id.tv_cart_total_offer_price));
    }

    @Test
    public void theDrawersPlansShowThePlanDetailsPage() {
        HomeNewActivity home = home("101");
        openMenu(home, "Plans");
        // Idling lets the WebView's load run before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = home.findViewById(R.id.sale_webview);
        assertEquals(UrlsAvision.PLAN_DETAILS_URL, shadowOf(page).getLastLoadedUrl());
    }
}
