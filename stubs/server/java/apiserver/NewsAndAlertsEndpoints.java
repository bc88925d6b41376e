// Stand-in API: current affairs (all, by page, the last week), articles and the news headlines,
// job alerts, exam notifications, exam info and the students' notifications with their read flag.
package apiserver;

import static apiserver.Endpoints.find;
import static apiserver.Endpoints.param;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class NewsAndAlertsEndpoints {

    /** Current affairs sent per page (the app's PaginationListener.PAGE_SIZE). */
    static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private NewsAndAlertsEndpoints() {
    }

    static void register(ApiServer s) {
        s.on("current_affairs", p -> {
            List<JsonObject> all = newestFirst(s.list("current_affairs_list"));
            if (!param(p, "page").isEmpty()) {
                int from = Math.max(0, (Integer.parseInt(param(p, "page")) - 1) * PAGE_SIZE);
                all = all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()));
            }
            return with(reply("200", "Current affairs"), "current_affairs", array(all));
        });
        s.on("weekly_current_affairs", p -> {
            List<JsonObject> all = newestFirst(s.list("current_affairs_list"));
            List<JsonObject> week = new ArrayList<>();
            for (JsonObject o : all) {
                if (!date(o).isBefore(date(all.get(0)).minusDays(6))) {
                    week.add(o);
                }
            }
            return with(reply("200", "This week's current affairs"), "current_affairs", array(week));
        });
        s.on("article_blog", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("articles")) {
                JsonObject a = ApiServer.copy(e);
                a.addProperty("post_content", a.get("post_content").getAsString().replaceAll("<[^>]+>", ""));
                list.add(a);
            }
            return with(reply("200", "Articles"), "article_blog", list);
        });
        s.on("article_blog_details", p -> {
            JsonObject article = find(s.list("articles"), "post_id", param(p, "post_id"));
            if (article == null) {
                return reply("201", "No such article");
            }
            JsonObject content = new JsonObject();
            content.addProperty("post_content", article.get("post_content").getAsString());
            return with(reply("200", "Article"), "article_blog", one(content));
        });
        // https://news.example/NewsAPI/top-headlines/category/general/<country>.json
        s.on("NewsAPI/top-headlines/category/general", p -> {
            String country = param(p, "path_arg").replace(".json", "");
            JsonArray articles = new JsonArray();
            for (JsonElement e : s.list("news_headlines")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("category").getAsString().equals("general") && a.get("country").getAsString().equals(country)) {
                    articles.add(a.deepCopy());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", "ok");
            o.addProperty("totalResults", articles.size());
            o.add("articles", articles);
            return o;
        });
        s.on("job_alert_details_api", p -> {
            JsonObject job = find(s.list("job_alerts"), "job_id", param(p, "job_id"));
            JsonObject details = find(s.list("job_alert_details"), "job_id", param(p, "job_id"));
            if (job == null || details == null) {
                return reply("201", "No such job alert");
            }
            JsonObject o = ApiServer.copy(job);
            for (String key : details.keySet()) {
                o.add(key, details.get(key).deepCopy());
            }
            return with(reply("200", "Job alert"), "job_details", one(o));
        });
        s.on("exam_notification", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("exam_notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("course_id").getAsString().equals(param(p, "course_id"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", n.get("id"));
                    row.add("title", n.get("title"));
                    row.add("img_url", n.get("img_url"));
                    list.add(row);
                }
            }
            return list.size() == 0 ? reply("201", "No notifications for this course")
                    : with(reply("200", "Exam notifications"), "notification_list", list);
        });
        s.on("notification_details", p -> {
            JsonObject n = find(s.list("exam_notifications"), "id", param(p, "id"));
            if (n == null) {
                return reply("201", "No such notification");
            }
            JsonObject details = new JsonObject();
            details.add("title", n.get("title"));
            details.add("description", n.get("description"));
            return with(reply("200", "Notification details"), "notification_details", one(details));
        });
        s.on("examInfoInnerCourse", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("exam_info_courses")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("course_id").getAsString().equals(param(p, "course_id"))) {
                    JsonObject row = new JsonObject();
                    row.add("sub_course_id", c.get("sub_course_id"));
                    row.add("sub_course_name", c.get("sub_course_name"));
                    row.add("sub_course_img", c.get("sub_course_img"));
                    list.add(row);
                }
            }
            return list.size() == 0 ? reply("201", "No exams for this course")
                    : with(reply("200", "Exams"), "inner_course_list", list);
        });
        s.on("examInfoContent", p -> {
            JsonArray pages = new JsonArray();
            for (JsonElement e : s.list("exam_info_pages")) {
                JsonObject page = e.getAsJsonObject();
                if (page.get("inner_course_id").getAsString().equals(param(p, "inner_course_id"))) {
                    JsonObject row = new JsonObject();
                    row.add("page_heading", page.get("page_heading"));
                    row.add("page_content", page.get("page_content"));
                    pages.add(row);
                }
            }
            return pages.size() == 0 ? reply("201", "No content for this exam")
                    : with(reply("200", "Exam info"), "content_details", pages);
        });
        s.on("inner_course_classroom", p -> {
            JsonObject course = find(s.list("exam_info_courses"), "sub_course_id", param(p, "inner_course_id"));
            if (course == null) {
                return reply("201", "No such exam");
            }
            JsonObject row = new JsonObject();
            row.add("meta_value", course.get("classroom"));
            return with(reply("200", "Classroom"), "course_details", one(row));
        });
        s.on("notification_fetch_count", p -> {
            int unread = 0;
            for (JsonElement e : s.list("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("student_id").getAsString().equals(param(p, "student_id"))
                        && find(s.list("notification_reads"), "notification_id", n.get("notification_id").getAsString()) == null) {
                    unread++;
                }
            }
            JsonObject o = reply("200", "Unread notifications");
            o.addProperty("notification_count", String.valueOf(unread));
            return o;
        });
        s.on("notification_fetch_count_update", p -> {
            JsonObject n = find(s.list("notifications"), "notification_id", param(p, "notification_id"));
            if (n == null) {
                return reply("201", "No such notification");
            }
            if (find(s.list("notification_reads"), "notification_id", param(p, "notification_id")) == null) {
                JsonObject read = new JsonObject();
                read.add("student_id", n.get("student_id"));
                read.add("notification_id", n.get("notification_id"));
                s.list("notification_reads").add(read);
            }
            return reply("203", "Notification read");
        });
    }

    private static LocalDate date(JsonObject o) {
        return LocalDate.parse(o.get("posted_date").getAsString(), DATE);
    }

    private static List<JsonObject> newestFirst(JsonArray records) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : records) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing(NewsAndAlertsEndpoints::date).reversed());
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(o -> a.add(o.deepCopy()));
        return a;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
