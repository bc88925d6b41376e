// Stand-in API: plans and the cart's checkout. Plans and test series with prices and offer prices,
// each plan's topics (courses with their test counts), details and student reviews; coupons with a
// discount and an expiry date they are checked against; orders recorded with their status. No
// payment can be confirmed here: a product counts as bought only when `purchases` holds it, and no
// endpoint writes that list.
package apiserver;

import static apiserver.Endpoints.exists;
import static apiserver.Endpoints.find;
import static apiserver.Endpoints.param;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.with;
import static apiserver.MaterialEndpoints.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PlanEndpoints {

    private PlanEndpoints() {
    }

    static void register(ApiServer s) {
        s.on("plan_details", p -> {
            JsonArray plans = new JsonArray();
            for (JsonElement e : s.list("plans")) {
                if (e.getAsJsonObject().get("plan_type").getAsString().equals("plan")) {
                    plans.add(e);
                }
            }
            return with(reply("200", "Plans"), "plan_list", plans);
        });
        s.on("new_test_series_fetch_api_sub_cat_wise", p -> {
            // The test series that hold the quiz, or all of them when no quiz is named.
            String quiz = param(p, "quiz_id");
            JsonArray series = new JsonArray();
            for (JsonElement e : s.list("plans")) {
                JsonObject plan = e.getAsJsonObject();
                if (plan.has("quiz_ids") && (quiz.isEmpty() || plan.getAsJsonArray("quiz_ids").contains(new JsonPrimitive(quiz)))) {
                    JsonObject o = new JsonObject();
                    o.add("test_series_id", plan.get("plan_id"));
                    o.add("test_series_name", plan.get("plan_name"));
                    o.add("test_series_image", plan.get("plan_image"));
                    o.add("test_series_org_price", plan.get("plan_price"));
                    o.add("test_series_offer_price", plan.get("plan_offer_price"));
                    o.add("validity", plan.get("plan_duration"));
                    series.add(o);
                }
            }
            return with(reply("200", "Test series"), "test_series", series);
        });
        s.on("fetch_course_count", p -> with(reply("200", "Plan topics"), "course_count", where(s.list("plan_topics"), p, "plan_id")));
        s.on("fetch_course_count_dtls", p -> {
            JsonObject plan = find(s.list("plans"), "plan_id", param(p, "plan_id"));
            if (plan == null) {
                return reply("201", "No such plan");
            }
            JsonObject details = ApiServer.copy(plan);
            int tests = 0;
            for (JsonElement e : where(s.list("plan_topics"), p, "plan_id")) {
                tests += e.getAsJsonObject().get("test_count").getAsInt();
            }
            details.addProperty("total_test", String.valueOf(tests));
            return with(with(reply("200", "Plan details"), "plan_details", details), "student_reviews", where(s.list("plan_reviews"), p, "plan_id"));
        });
        s.on("user_perchase_status", p -> {
            JsonArray list = new JsonArray();
            for (String id : param(p, "product_id").split(",")) {
                JsonObject o = new JsonObject();
                o.addProperty("product_id", id);
                o.addProperty("perchase_status", bought(s, param(p, "student_id"), id) ? "1" : "0");
                list.add(o);
            }
            return with(reply("200", "Purchase status"), "perchase_list", list);
        });
        s.on("cupon_code_check", p -> {
            JsonObject coupon = find(s.list("coupons"), "cupon_code", param(p, "cupon_code").trim().toUpperCase());
            if (coupon == null) {
                return reply("201", "Invalid coupon code");
            }
            if (expired(coupon)) {
                return reply("201", "This coupon has expired");
            }
            int total = total(s, unbought(s, p));
            JsonObject o = reply("200", "Coupon applied");
            o.add("cupon_id", coupon.get("cupon_id"));
            o.addProperty("discount", String.valueOf(discount(coupon, total)));
            o.addProperty("payable_amount", String.valueOf(total - discount(coupon, total)));
            return o;
        });
        s.on("buy_product_api", p -> {
            List<String> products = unbought(s, p);
            if (products.isEmpty()) {
                return reply("200", "You have already purchased the plan");
            }
            int amount = total(s, products);
            JsonObject coupon = find(s.list("coupons"), "cupon_code", param(p, "cupon_code").trim().toUpperCase());
            if (coupon != null && !expired(coupon)) {
                amount -= discount(coupon, amount);
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", "plan_order_" + (s.list("plan_orders").size() + 1));
            order.addProperty("student_id", param(p, "student_id"));
            order.addProperty("product_id", String.join(",", products));
            order.addProperty("amount", String.valueOf(amount));
            order.addProperty("status", "created");
            s.list("plan_orders").add(order);
            JsonObject o = reply("203", "Order created");
            o.add("order_id", order.get("order_id"));
            o.add("amount", order.get("amount"));
            return o;
        });
        s.on("buy_product_onsuccess", p -> {
            JsonObject order = order(s, p);
            if (order == null) {
                return reply("201", "No such order");
            }
            // The payment service cannot be asked here whether the payment went through, so the
            // order waits unverified and nothing is bought.
            order.addProperty("payment_id", param(p, "payment_id"));
            order.addProperty("status", "unverified");
            return reply("201", "The payment could not be verified");
        });
        s.on("buy_product_onfailure", p -> {
            JsonObject order = order(s, p);
            if (order == null) {
                return reply("201", "No such order");
            }
            order.addProperty("status", "failed");
            return reply("203", "Payment failed");
        });
    }

    static boolean bought(ApiServer s, String student, String product) {
        return exists(s.list("purchases"), "user_id", student, "product_id", product);
    }

    /** The requested products (product_id: ids joined by commas) that exist and the student has not bought. */
    private static List<String> unbought(ApiServer s, Map<String, String> p) {
        List<String> out = new ArrayList<>();
        for (String id : param(p, "product_id").split(",")) {
            if (find(s.list("plans"), "plan_id", id) != null && !bought(s, param(p, "student_id"), id) && !out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    private static int total(ApiServer s, List<String> products) {
        int total = 0;
        for (String id : products) {
            total += find(s.list("plans"), "plan_id", id).get("plan_offer_price").getAsInt();
        }
        return total;
    }

    /** The stored discount, but never the whole price: at least 1 is left to pay. */
    private static int discount(JsonObject coupon, int total) {
        return Math.max(0, Math.min(coupon.get("discount").getAsInt(), total - 1));
    }

    private static boolean expired(JsonObject coupon) {
        return LocalDate.parse(coupon.get("expiry_date").getAsString(), DateTimeFormatter.ofPattern("dd-MM-yyyy")).isBefore(LocalDate.now());
    }

    private static JsonObject order(ApiServer s, Map<String, String> p) {
        JsonObject order = find(s.list("plan_orders"), "order_id", param(p, "order_id"));
        return order != null && order.get("student_id").getAsString().equals(param(p, "student_id")) ? order : null;
    }
}
