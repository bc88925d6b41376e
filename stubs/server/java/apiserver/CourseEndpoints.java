// Stand-in API: video and live courses. Course lists and details, the video study plan, a live
// course's preview, day-wise plan and curriculum, FAQs, reviews, coupons, Zoom credentials, watch
// progress, and orders. No payment can be confirmed here: orders are recorded, but a course counts
// as bought only when purchases holds it, and no endpoint writes that list.
package apiserver;

import static apiserver.Endpoints.exists;
import static apiserver.Endpoints.find;
import static apiserver.Endpoints.param;
import static apiserver.Endpoints.progress;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.replyShort;
import static apiserver.Endpoints.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class CourseEndpoints {

    private CourseEndpoints() {
    }

    static void register(ApiServer s) {
        videoCourses(s);
        liveCourses(s);
        orders(s);
    }

    private static void videoCourses(ApiServer s) {
        s.on("video_course_api", p -> {
            String student = param(p, "student_id");
            JsonArray result = new JsonArray();
            for (JsonElement e : s.list("video_courses")) {
                JsonObject course = ApiServer.copy(e);
                course.addProperty("payment_status", bought(s, student, course.get("course_id").getAsString()) ? "1" : "0");
                result.add(course);
            }
            return with(with(reply("200", "Video courses"), "course_tab", s.list("video_course_tabs")), "result", result);
        });
        s.on("video_course_details", p -> {
            JsonObject course = find(s.list("video_courses"), "course_id", param(p, "course_id"));
            if (course == null) {
                return reply("201", "No such course");
            }
            JsonObject result = new JsonObject();
            for (String key : new String[]{"course_title", "course_description", "course_duration", "course_needed_arr"}) {
                result.add(key, course.get(key));
            }
            result.addProperty("offer_course_price", course.get("offer_price").getAsString());
            result.addProperty("original_course_price", course.get("original_price").getAsString());
            JsonObject o = with(reply("200", "Video course"), "payment_status", buyStatus(s, param(p, "student_id"), param(p, "course_id")));
            return with(o, "result", result);
        });
        s.on("faq_details", p -> with(reply("200", "FAQ"), "result", of(s, "course_faqs", param(p, "course_id"))));
        s.on("course_testimonial", p -> with(reply("200", "Reviews"), "result", of(s, "course_reviews", param(p, "course_id"))));
        s.on("video_teachers_details", p -> with(reply("200", "Teachers"), "result", of(s, "course_teachers", param(p, "course_id"))));
        s.on("why_take_this_video_course", p -> with(reply("200", "Why this course"), "course_content_arr", of(s, "course_reasons", param(p, "course_id"))));
        s.on("video_study_plan", p -> {
            JsonArray subjects = new JsonArray();
            for (JsonObject subject : grouped(of(s, "video_lessons", param(p, "course_id")), "subject_id").values()) {
                JsonObject first = subject.getAsJsonArray("items").get(0).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("subject_id", first.get("subject_id").getAsString());
                o.addProperty("subject_name", first.get("subject_name").getAsString());
                o.addProperty("videos", String.valueOf(subject.getAsJsonArray("items").size()));
                JsonArray chapters = new JsonArray();
                for (JsonObject chapter : grouped(subject.getAsJsonArray("items"), "chapter_id").values()) {
                    JsonObject c = new JsonObject();
                    JsonArray lessons = chapter.getAsJsonArray("items");
                    c.addProperty("chapter_id", lessons.get(0).getAsJsonObject().get("chapter_id").getAsString());
                    c.addProperty("chapter_name", lessons.get(0).getAsJsonObject().get("chapter_name").getAsString());
                    JsonArray topics = new JsonArray();
                    for (JsonElement l : lessons) {
                        JsonObject t = new JsonObject();
                        for (String key : new String[]{"topic_id", "topic_name", "video_url"}) {
                            t.add(key, l.getAsJsonObject().get(key));
                        }
                        topics.add(t);
                    }
                    c.add("chapter_arr", topics);
                    chapters.add(c);
                }
                o.add("chapter_arr", chapters);
                subjects.add(o);
            }
            return with(reply("200", "Study plan"), "course_content_arr", subjects);
        });
        s.on("video_course_plan_cat", p -> {
            JsonArray subjects = new JsonArray();
            for (JsonObject subject : grouped(of(s, "video_lessons", param(p, "product_id")), "subject_id").values()) {
                JsonObject first = subject.getAsJsonArray("items").get(0).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("subject_id", first.get("subject_id").getAsString());
                o.addProperty("subject_name", first.get("subject_name").getAsString());
                subjects.add(o);
            }
            return with(replyShort("200", "Subjects"), "vdo_details_sub_data", subjects);
        });
        s.on("live_coupon", p -> {
            JsonObject course = find(s.list("video_courses"), "course_id", param(p, "course_id"));
            JsonObject coupon = coupon(s, param(p, "course_id"), param(p, "coupon_code"));
            if (course == null || coupon == null) {
                return reply("201", "This coupon code is not valid for the course");
            }
            JsonObject result = new JsonObject();
            result.addProperty("course_id", course.get("course_id").getAsString());
            result.addProperty("course_title", course.get("course_title").getAsString());
            result.addProperty("course_image", course.get("course_image").getAsString());
            result.addProperty("course_start_date", "");
            result.addProperty("course_price", String.valueOf(discount(coupon, price(course))));
            result.addProperty("validity", course.get("course_duration").getAsString());
            result.addProperty("product_type", course.get("product_type").getAsString());
            result.addProperty("coupon_apllied", coupon.get("coupon_code").getAsString());
            return with(reply("200", "Coupon applied"), "result", result);
        });
    }

    private static void liveCourses(ApiServer s) {
        s.on("live_course_api", p -> with(reply("200", "Live courses"), "result", s.list("live_courses")));
        s.on("live_course_details", p -> {
            JsonObject course = find(s.list("live_courses"), "course_id", param(p, "course_id"));
            if (course == null) {
                return reply("201", "No such course");
            }
            JsonObject o = with(reply("200", "Live course"), "payment_status", buyStatus(s, param(p, "student_id"), param(p, "course_id")));
            return with(o, "result", course);
        });
        s.on("live_class_faq", p -> with(reply("200", "FAQ"), "result", of(s, "course_faqs", param(p, "course_id"))));
        s.on("live_class_review", p -> with(reply("200", "Reviews"), "result", of(s, "course_reviews", param(p, "course_id"))));
        s.on("mock_test_section", p -> with(reply("200", "Mock tests"), "mock_test", of(s, "live_mock_tests", param(p, "product_id"))));
        s.on("coupon_applied", p -> {
            JsonObject course = find(s.list("live_courses"), "course_id", param(p, "course_id"));
            JsonObject coupon = coupon(s, param(p, "course_id"), param(p, "coupon_code"));
            if (course == null || coupon == null) {
                return reply("201", "This coupon code is not valid for the course");
            }
            int price = price(course);
            int discount = discount(coupon, price);
            JsonObject result = new JsonObject();
            result.addProperty("coupon_code", coupon.get("coupon_code").getAsString());
            result.addProperty("course_price", String.valueOf(price));
            result.addProperty("discount", String.valueOf(discount));
            result.addProperty("payable_amount", String.valueOf(price - discount));
            return with(reply("200", "Coupon applied"), "result", result);
        });
        s.on("priview_section", p -> {
            String student = param(p, "user_id");
            String course = param(p, "product_id");
            JsonObject user = find(s.list("users"), "user_id", student);
            JsonArray names = new JsonArray();
            if (user != null) {
                JsonObject name = new JsonObject();
                name.addProperty("user_name", user.get("name").getAsString());
                names.add(name);
            }
            JsonArray demo = new JsonArray();
            for (JsonElement e : of(s, "live_lessons", course)) {
                JsonObject l = e.getAsJsonObject();
                if (!l.get("demo").getAsString().equals("1")) {
                    continue;
                }
                JsonObject d = watched(s, student, l);
                d.addProperty("vdo_date", l.get("day_date").getAsString());
                d.addProperty("vdo_title", l.get("topic_name").getAsString());
                d.addProperty("subject", l.get("subject_name").getAsString());
                d.addProperty("chapter", l.get("chapter_name").getAsString());
                d.addProperty("vdo_url", l.get("video_url").getAsString());
                d.addProperty("vdo_id", l.get("video_id").getAsString());
                d.addProperty("vdo_banner", l.get("vdo_banner").getAsString());
                d.addProperty("time", l.get("class_time").getAsString());
                d.addProperty("province", l.get("province").getAsString());
                d.addProperty("day_id", l.get("day_number").getAsString());
                demo.add(d);
            }
            JsonObject section = new JsonObject();
            section.add("user_name", names);
            section.add("payment_status", buyStatus(s, student, course));
            section.add("demo", demo);
            return with(reply("200", "Preview"), "previous_section", section);
        });
        s.on("study_plan_section", p -> {
            String student = param(p, "student_id");
            JsonArray days = new JsonArray();
            for (JsonObject day : grouped(of(s, "live_lessons", param(p, "product_id")), "day_number").values()) {
                JsonArray lessons = day.getAsJsonArray("items");
                JsonObject d = new JsonObject();
                d.addProperty("day_number", lessons.get(0).getAsJsonObject().get("day_number").getAsString());
                d.addProperty("day_date", lessons.get(0).getAsJsonObject().get("day_date").getAsString());
                JsonArray content = new JsonArray();
                for (JsonElement e : lessons) {
                    JsonObject l = e.getAsJsonObject();
                    JsonObject c = watched(s, student, l);
                    for (String key : new String[]{"topic_name", "subject_name", "chapter_name", "video_url", "class_time",
                            "video_pdf", "vdo_banner", "video_id", "zoom_status"}) {
                        c.add(key, l.get(key));
                    }
                    content.add(c);
                }
                d.add("content", content);
                days.add(d);
            }
            JsonObject section = new JsonObject();
            section.addProperty("total_day", String.valueOf(days.size()));
            section.add("day_arr", days);
            return with(reply("200", "Study plan"), "study_plan_section", section);
        });
        s.on("course_curiculam_subject", p -> {
            JsonArray subjects = new JsonArray();
            for (JsonObject subject : grouped(of(s, "live_lessons", param(p, "product_id")), "subject_id").values()) {
                JsonArray lessons = subject.getAsJsonArray("items");
                JsonObject o = new JsonObject();
                o.addProperty("subject_id", lessons.get(0).getAsJsonObject().get("subject_id").getAsString());
                o.addProperty("subject_name", lessons.get(0).getAsJsonObject().get("subject_name").getAsString());
                o.addProperty("live_class", String.valueOf(lessons.size()));
                subjects.add(o);
            }
            return with(reply("200", "Curriculum"), "subject_list", subjects);
        });
        s.on("course_curiculam_subject_details", p -> {
            String student = param(p, "student_id");
            JsonArray lessons = new JsonArray();
            for (JsonElement e : of(s, "live_lessons", param(p, "product_id"))) {
                if (e.getAsJsonObject().get("subject_id").getAsString().equals(param(p, "subject_id"))) {
                    lessons.add(e);
                }
            }
            JsonArray chapters = new JsonArray();
            for (JsonObject chapter : grouped(lessons, "chapter_id").values()) {
                JsonArray items = chapter.getAsJsonArray("items");
                JsonObject c = new JsonObject();
                c.addProperty("chapter_id", items.get(0).getAsJsonObject().get("chapter_id").getAsString());
                c.addProperty("chapter_name", items.get(0).getAsJsonObject().get("chapter_name").getAsString());
                JsonArray topics = new JsonArray();
                for (JsonElement e : items) {
                    JsonObject l = e.getAsJsonObject();
                    JsonObject t = watched(s, student, l);
                    t.addProperty("topic_id", l.get("video_id").getAsString());
                    t.addProperty("topic_name", l.get("topic_name").getAsString());
                    t.addProperty("date", l.get("day_date").getAsString());
                    t.addProperty("time", l.get("class_time").getAsString());
                    t.addProperty("vdo_url", l.get("video_url").getAsString());
                    topics.add(t);
                }
                c.add("topic", topics);
                chapters.add(c);
            }
            return with(reply("200", "Subject details"), "subject_details", chapters);
        });
        s.on("zoom_credntials", p -> {
            JsonObject meeting = find(s.list("zoom_meetings"), "video_id", param(p, "video_id"));
            if (meeting == null) {
                return replyShort("201", "No meeting for this class");
            }
            JsonObject credentials = new JsonObject();
            for (String key : new String[]{"token", "meeting_id", "password"}) {
                credentials.add(key, meeting.get(key));
            }
            return with(replyShort("200", "Zoom credentials"), "zoom_credntials", credentials);
        });
    }

    private static void orders(ApiServer s) {
        s.on("create_order", p -> {
            String user = param(p, "user_id");
            String product = param(p, "product_id");
            JsonObject course = course(s, product);
            if (course == null) {
                return reply("201", "No such course");
            }
            if (bought(s, user, product)) {
                return reply("201", "You have already purchased this course");
            }
            JsonObject coupon = coupon(s, product, param(p, "coupon_code"));
            int amount = price(course) - (coupon == null ? 0 : discount(coupon, price(course)));
            JsonObject order = new JsonObject();
            order.addProperty("order_id", "order_" + (s.list("course_orders").size() + 1));
            order.addProperty("user_id", user);
            order.addProperty("product_id", product);
            order.addProperty("amount", String.valueOf(amount));
            order.addProperty("status", "created");
            s.list("course_orders").add(order);
            JsonObject o = reply("200", "Order created");
            o.addProperty("order_id", order.get("order_id").getAsString());
            o.addProperty("amount", String.valueOf(amount));
            return o;
        });
        // The client reports a payment here, but no gateway can confirm it to this stand-in: the
        // order is recorded as unverified and the course stays unbought.
        s.on("update_order", p -> {
            JsonObject order = lastOrder(s, param(p, "user_id"), param(p, "product_id"));
            if (order == null) {
                return reply("201", "No such order");
            }
            order.addProperty("status", "unverified");
            return reply("201", "The payment could not be verified");
        });
        s.on("buy_plan_api", p -> {
            boolean owned = bought(s, param(p, "student_id"), param(p, "product_id"));
            return reply(owned ? "200" : "203", owned ? "Already purchased" : "Not purchased yet");
        });
        s.on("buy_plan_onsuccess", p -> record(s, p, "unverified"));
        s.on("buy_plan_onfailure", p -> record(s, p, "failed"));
    }

    private static JsonObject record(ApiServer s, Map<String, String> p, String status) {
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "order_" + (s.list("course_orders").size() + 1));
        order.addProperty("user_id", param(p, "student_id"));
        order.addProperty("product_id", param(p, "product_id"));
        order.addProperty("status", status);
        s.list("course_orders").add(order);
        // "203" is what the app's failure listener expects; a success that cannot be verified is refused.
        return reply(status.equals("failed") ? "203" : "201", "Payment recorded as " + status);
    }

    private static JsonObject lastOrder(ApiServer s, String user, String product) {
        JsonObject last = null;
        for (JsonElement e : s.list("course_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsString().equals(user) && o.get("product_id").getAsString().equals(product)) {
                last = o;
            }
        }
        return last;
    }

    static boolean bought(ApiServer s, String user, String course) {
        return exists(s.list("purchases"), "user_id", user, "product_id", course);
    }

    private static JsonArray buyStatus(ApiServer s, String user, String course) {
        JsonObject status = new JsonObject();
        status.addProperty("buy_status", bought(s, user, course) ? "1" : "0");
        JsonArray a = new JsonArray();
        a.add(status);
        return a;
    }

    private static JsonObject course(ApiServer s, String id) {
        JsonObject c = find(s.list("video_courses"), "course_id", id);
        return c != null ? c : find(s.list("live_courses"), "course_id", id);
    }

    /** What the student pays without a coupon: the offer price, or the price when there is no offer. */
    private static int price(JsonObject course) {
        String offer = course.has("offer_price") ? course.get("offer_price").getAsString() : course.get("course_offer_price").getAsString();
        return Integer.parseInt(offer.isEmpty() ? course.get("course_price").getAsString() : offer);
    }

    private static JsonObject coupon(ApiServer s, String course, String code) {
        for (JsonElement e : s.list("course_coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("course_id").getAsString().equals(course) && c.get("coupon_code").getAsString().equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }

    /** A coupon takes at most all but one rupee off: it never makes a course free. */
    private static int discount(JsonObject coupon, int price) {
        return Math.max(0, Math.min(Integer.parseInt(coupon.get("discount").getAsString()), price - 1));
    }

    /** The student's watch state of a lesson, in the keys the app reads, with the lesson's own length. */
    private static JsonObject watched(ApiServer s, String student, JsonObject lesson) {
        JsonObject seen = progress(s, student, lesson.get("video_id").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("seen_status", seen == null ? "0" : "1");
        o.addProperty("ellapsed_time", seen == null ? "null" : seen.get("ellapsed_time").getAsString());
        o.addProperty("total_duration", lesson.get("duration").getAsString());
        return o;
    }

    /** The records of a collection that belong to one course. */
    private static JsonArray of(ApiServer s, String name, String courseId) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.list(name)) {
            if (e.getAsJsonObject().get("course_id").getAsString().equals(courseId)) {
                a.add(e.deepCopy());
            }
        }
        return a;
    }

    /** Records grouped by a key in first-seen order, each group as {items:[...]}. */
    private static Map<String, JsonObject> grouped(JsonArray records, String key) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : records) {
            JsonObject group = groups.computeIfAbsent(e.getAsJsonObject().get(key).getAsString(), k -> {
                JsonObject g = new JsonObject();
                g.add("items", new JsonArray());
                return g;
            });
            group.getAsJsonArray("items").add(e);
        }
        return groups;
    }
}
