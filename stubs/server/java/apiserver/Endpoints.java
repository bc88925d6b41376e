// Stand-in API: the endpoints, each reading or changing the store in the shapes the app parses.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class Endpoints {

    private Endpoints() {
    }

    static JsonObject reply(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject replyShort(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject find(JsonArray records, String key, String value) {
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static boolean exists(JsonArray records, String k1, String v1, String k2, String v2) {
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(k1).getAsString().equals(v1) && o.get(k2).getAsString().equals(v2)) {
                return true;
            }
        }
        return false;
    }

    static int count(JsonArray records, String key, String value) {
        int n = 0;
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                n++;
            }
        }
        return n;
    }

    static void register(ApiServer s) {
        account(s);
        home(s);
        AccountEndpoints.register(s);
        MaterialEndpoints.register(s);
        NewsAndAlertsEndpoints.register(s);
        StudyEndpoints.register(s);
        TestEndpoints.register(s);
        PlanEndpoints.register(s);
        QuizEndpoints.register(s);
        VideoEndpoints.register(s);
        CourseEndpoints.register(s);
        DiscussEndpoints.register(s);
    }

    private static void account(ApiServer s) {
        s.on("student_login", p -> {
            JsonObject user = find(s.list("users"), "email", p.getOrDefault("student_email", ""));
            if (user == null || !user.get("password").getAsString().equals(p.get("student_password"))) {
                return reply("201", "Invalid email or password");
            }
            JsonObject o = reply("200", "Login successful");
            o.addProperty("user_id", user.get("user_id").getAsString());
            o.addProperty("user_name", user.get("name").getAsString());
            o.addProperty("user_mobile", user.get("mobile").getAsString());
            o.addProperty("user_email", user.get("email").getAsString());
            o.addProperty("user_pic", user.get("pic").getAsString());
            o.addProperty("exam_id", user.get("exam_id").getAsString());
            JsonObject course = find(s.list("main_courses"), "course_id", user.get("exam_id").getAsString());
            o.addProperty("exam_name", course == null ? "" : course.get("course_name").getAsString());
            return o;
        });
        s.on("get_profile_data", p -> {
            JsonObject user = find(s.list("users"), "user_id", p.getOrDefault("user_id", ""));
            if (user == null) {
                return reply("201", "No such student");
            }
            JsonObject o = reply("200", "Profile");
            o.addProperty("get_name", user.get("name").getAsString());
            o.addProperty("get_email", user.get("email").getAsString());
            o.addProperty("user_phone", user.get("mobile").getAsString());
            o.addProperty("user_img", user.get("pic").getAsString());
            o.addProperty("user_role", user.get("role").getAsString());
            o.addProperty("status", user.get("status").getAsString());
            return o;
        });
    }

    private static void home(ApiServer s) {
        s.on("banner_fetch_api", p -> with(reply("203", "Banners"), "marks_scored", s.list("banners")));
        s.on("trending_test_list", p -> with(reply("200", "Trending tests"), "trending_test_list", s.list("trending_tests")));
        s.on("exam_course", p -> with(reply("200", "Courses"), "course_details", s.list("exam_courses")));
        s.on("current_affairs_one", p -> with(reply("200", "Current affairs"), "current_affairs", s.list("current_affairs")));
        s.on("job_alert_api", p -> with(reply("200", "Job alerts"), "job_alert", s.list("job_alerts")));
        s.on("plan_banner_api", p -> with(reply("200", "Plan banners"), "plan_banner", s.list("plan_banners")));
        s.on("small_quiz_home_section", p -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : s.list("home_small_quizzes")) {
                JsonObject card = ApiServer.copy(e);
                // A card counts the quizzes of the list it opens.
                card.addProperty("tot_qus", String.valueOf(QuizEndpoints.topicQuizzes(s,
                        card.get("type_id").getAsString(), card.get("child_type_id").getAsString()).size()));
                cards.add(card);
            }
            return with(reply("200", "Small quizzes"), "small_quiz", cards);
        });
        s.on("popular_course_api_new", p -> with(reply("200", "Popular courses"), "popular_course", s.list("popular_courses")));
        s.on("popup_img", p -> with(reply("200", "Popup"), "popup_img", s.store.get("popup_img")));
        s.on("sales_api", p -> with(reply("200", "Sales"), "result", s.store.get("sales")));
        s.on("center_list", p -> with(replyShort("200", "Centres"), "center_list", s.list("centers")));
        s.on("randam_fetch_small_quiz", p -> {
            String student = p.getOrDefault("student_id", "");
            JsonObject quizzes = ApiServer.copy(s.store.get("small_quizzes"));
            for (JsonElement e : quizzes.getAsJsonArray("quiz_arr")) {
                JsonObject quiz = e.getAsJsonObject();
                JsonObject attempt = null;
                for (JsonElement a : s.list("quiz_attempts")) {
                    JsonObject o = a.getAsJsonObject();
                    if (o.get("student_id").getAsString().equals(student)
                            && o.get("quiz_id").getAsString().equals(quiz.get("quiz_id").getAsString())) {
                        attempt = o;
                    }
                }
                quiz.addProperty("status", attempt == null ? "0" : attempt.get("status").getAsString());
                quiz.addProperty("pause_time", attempt == null ? "" : attempt.get("pause_time").getAsString());
            }
            return with(replyShort("200", "Small quizzes"), "small_quiz", quizzes);
        });
        s.on("checkForProductBuyStatus", p -> {
            JsonObject buy = new JsonObject();
            boolean bought = boughtAnything(s, param(p, "user_id"));
            buy.addProperty("status_code", bought ? "502" : "501");
            return with(replyShort("200", "Buy status"), "buy_status", buy);
        });
        s.on("monthly_magazine_alert", p -> {
            JsonObject banner = s.store.getAsJsonObject("home_banner");
            JsonObject o = reply("200", "Monthly magazine");
            o.addProperty("youtube_status", banner.get("youtube_status").getAsInt());
            JsonObject b = new JsonObject();
            b.addProperty("image_link", banner.get("image_link").getAsString());
            b.addProperty("pdf_link", banner.get("pdf_link").getAsString());
            o.add("banner", b);
            return o;
        });
        s.on("get_daily_current_affairs", p -> with(reply("200", "Daily current affairs"), "caf", s.list("daily_current_affairs")));
        s.on("daily_post_api", p -> {
            String user = p.getOrDefault("user_id", "");
            JsonArray posts = new JsonArray();
            for (JsonElement e : s.list("daily_posts")) {
                JsonObject post = ApiServer.copy(e);
                String id = post.get("post_id").getAsString();
                post.addProperty("like_count", String.valueOf(count(s.list("post_likes"), "post_id", id)));
                post.addProperty("comment_count", String.valueOf(count(s.list("post_comments"), "post_id", id)));
                post.addProperty("post_like_status", exists(s.list("post_likes"), "post_id", id, "user_id", user) ? "1" : "0");
                posts.add(post);
            }
            return with(reply("200", "Daily posts"), "daily_post_list", posts);
        });
        s.on("youtube_video", p -> {
            JsonArray links = new JsonArray();
            for (JsonElement e : s.list("youtube_links")) {
                JsonObject link = ApiServer.copy(e);
                JsonObject seen = progress(s, p.getOrDefault("student_id", ""), link.get("videoId").getAsString());
                link.addProperty("seen_status", seen == null ? "0" : "1");
                link.addProperty("ellapsed_time", seen == null ? "0" : seen.get("ellapsed_time").getAsString());
                link.addProperty("total_duration", find(s.list("videos"), "video_id", link.get("videoId").getAsString()).get("duration").getAsString());
                links.add(link);
            }
            return with(reply("200", "Videos"), "youtube_links", links);
        });
        s.on("notification_fetch_dtls", p -> {
            String student = p.getOrDefault("student_id", "");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("notifications")) {
                JsonObject n = ApiServer.copy(e);
                if (!n.get("student_id").getAsString().equals(student)) {
                    continue;
                }
                n.addProperty("notification_read_stat",
                        exists(s.list("notification_reads"), "notification_id", n.get("notification_id").getAsString(), "student_id", student) ? "1" : "0");
                list.add(n);
            }
            return with(reply("200", "Notifications"), "notification_list", list);
        });
    }

    /** Whether the student has bought any product: what unlocks the classroom block and practice. */
    static boolean boughtAnything(ApiServer s, String student) {
        return find(s.list("purchases"), "user_id", student) != null;
    }

    /** The student's watch progress of a video, or null. */
    static JsonObject progress(ApiServer s, String student, String videoId) {
        for (JsonElement e : s.list("video_progress")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("student_id").getAsString().equals(student) && o.get("video_id").getAsString().equals(videoId)) {
                return o;
            }
        }
        return null;
    }

    static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value.deepCopy());
        return o;
    }

    static String param(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }
}
