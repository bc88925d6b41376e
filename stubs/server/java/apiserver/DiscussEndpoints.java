// Stand-in API: the Discuss endpoints. The home feed of daily posts (likes in post_likes, comments in
// post_comments), the doubts feed (discuss_posts: queries, MCQs, information and exam-experience
// posts, with their likes, comments and replies), posting and editing that waits for a moderator's
// approval when a student posts, and the question of the day (day_questions).
package apiserver;

import static apiserver.Endpoints.count;
import static apiserver.Endpoints.exists;
import static apiserver.Endpoints.find;
import static apiserver.Endpoints.param;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.replyShort;
import static apiserver.Endpoints.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers handlers on the ApiServer for a home feed of daily posts, a feed of doubts posts,
 * posting and moderation of those posts, and a question of the day, each reading and changing JSON
 * collections held in the server's store. Most handlers answer "200" on success and "201" when
 * input or a record is missing, and likes toggle, so the same user liking twice removes the like.
 * A new record takes the highest numeric id in its collection plus one, and feeds sort by that id,
 * newest first, five posts to a page. A post saved by a user whose role is "S" gets status "0" and
 * stays out of the doubts feed until a moderator sets its status to "1"; posts by other roles get
 * "1" at once. Uploads decode a Base64 attachment, record its size and return an address built
 * from the folder, the new id and the file's extension.
 */
final class DiscussEndpoints {

    /** Posts per page in both feeds. */
    private static final int PAGE_SIZE = 5;

    private DiscussEndpoints() {
    }

    static void register(ApiServer s) {
        dailyPosts(s);
        doubts(s);
        posting(s);
        questionOfTheDay(s);
    }

    /** The feed of daily posts that home shows the latest of. */
    private static void dailyPosts(ApiServer s) {
        s.on("get_discuss_post_list_api", p -> {
            String user = param(p, "user_id");
            List<JsonObject> posts = newestFirst(s.list("daily_posts"), "post_id");
            int from = number(param(p, "page_index")) * PAGE_SIZE;
            if (from < 0 || from >= posts.size()) {
                return replyShort("201", "No more posts");
            }
            JsonArray page = new JsonArray();
            for (JsonObject record : posts.subList(from, Math.min(posts.size(), from + PAGE_SIZE))) {
                JsonObject post = ApiServer.copy(record);
                String id = post.get("post_id").getAsString();
                JsonObject author = find(s.list("users"), "user_id", post.get("user_id").getAsString());
                post.addProperty("user_name", author.get("name").getAsString());
                post.addProperty("profile_img", author.get("pic").getAsString());
                post.addProperty("user_role", author.get("role").getAsString());
                post.addProperty("like_count", String.valueOf(count(s.list("post_likes"), "post_id", id)));
                post.addProperty("comment_count", String.valueOf(count(s.list("post_comments"), "post_id", id)));
                post.addProperty("post_like_status", exists(s.list("post_likes"), "post_id", id, "user_id", user) ? "1" : "0");
                if (post.has("quiz_id")) {
                    post.add("quiz_array", quiz(s, post, user));
                }
                page.add(post);
            }
            return with(replyShort("200", "Posts"), "post_array", page);
        });
        s.on("discuss_like_post", p -> {
            String id = param(p, "post_id");
            if (find(s.list("daily_posts"), "post_id", id) == null) {
                return replyShort("201", "No such post");
            }
            return replyShort("200", toggle(s.list("post_likes"), "post_id", id, param(p, "user_id")) ? "Liked" : "Unliked");
        });
        s.on("get_discuss_comment_list_api", p -> {
            JsonArray comments = new JsonArray();
            for (JsonElement e : s.list("post_comments")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("post_id").getAsString().equals(param(p, "post_id"))) {
                    continue;
                }
                JsonObject author = find(s.list("users"), "user_id", c.get("user_id").getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("comment_id", c.get("comment_id").getAsString());
                o.addProperty("comment", c.get("comment").getAsString());
                o.addProperty("user_name", author.get("name").getAsString());
                o.addProperty("profile_img", author.get("pic").getAsString());
                o.addProperty("comment_time", c.get("comment_date").getAsString());
                JsonArray replies = new JsonArray();
                for (JsonElement r : s.list("post_comment_replies")) {
                    JsonObject reply = r.getAsJsonObject();
                    if (reply.get("comment_id").getAsString().equals(c.get("comment_id").getAsString())) {
                        JsonObject ro = new JsonObject();
                        ro.addProperty("user_name", find(s.list("users"), "user_id", reply.get("user_id").getAsString()).get("name").getAsString());
                        ro.addProperty("reply", reply.get("reply").getAsString());
                        replies.add(ro);
                    }
                }
                o.add("reply_array", replies);
                comments.add(o);
            }
            return with(replyShort("200", "Comments"), "comment_array", comments);
        });
        s.on("discuss_post_comment", p -> {
            if (find(s.list("daily_posts"), "post_id", param(p, "post_id")) == null || param(p, "comment").trim().isEmpty()) {
                return replyShort("201", "Nothing to comment on");
            }
            JsonObject c = record(s.list("post_comments"), "comment_id");
            c.addProperty("user_id", param(p, "user_id"));
            c.addProperty("post_id", param(p, "post_id"));
            c.addProperty("comment", param(p, "comment"));
            c.addProperty("comment_date", now("yyyy-MM-dd"));
            return replyShort("200", "Comment added");
        });
        s.on("discuss_post_reply", p -> {
            if (find(s.list("post_comments"), "comment_id", param(p, "comment_id")) == null || param(p, "reply").trim().isEmpty()) {
                return replyShort("201", "Nothing to reply to");
            }
            JsonObject r = record(s.list("post_comment_replies"), "reply_id");
            r.addProperty("comment_id", param(p, "comment_id"));
            r.addProperty("user_id", param(p, "user_id"));
            r.addProperty("reply", param(p, "reply"));
            return replyShort("200", "Reply added");
        });
    }

    /** The small quiz a daily post carries, with the student's attempts at it. */
    private static JsonArray quiz(ApiServer s, JsonObject post, String user) {
        String quizId = post.get("quiz_id").getAsString();
        JsonObject quiz = find(s.store.getAsJsonObject("small_quizzes").getAsJsonArray("quiz_arr"), "quiz_id", quizId);
        JsonObject o = new JsonObject();
        o.addProperty("quiz_id", quizId);
        o.addProperty("quiz_name", quiz.get("quiz_name").getAsString());
        o.addProperty("tot_time", post.get("quiz_time").getAsString());
        o.addProperty("tot_qus", quiz.get("total_question").getAsString());
        JsonArray taken = new JsonArray();
        for (JsonElement e : s.list("quiz_attempts")) {
            JsonObject attempt = e.getAsJsonObject();
            if (attempt.get("student_id").getAsString().equals(user) && attempt.get("quiz_id").getAsString().equals(quizId)) {
                JsonObject t = new JsonObject();
                t.addProperty("taken_tests_id", attempt.get("test_taken_id").getAsString());
                t.addProperty("status", attempt.get("status").getAsString());
                t.addProperty("end_time", text(attempt, "end_time"));
                t.addProperty("pause_time", attempt.get("pause_time").getAsString());
                taken.add(t);
            }
        }
        o.add("taken_list", taken);
        JsonArray array = new JsonArray();
        array.add(o);
        return array;
    }

    /** The doubts feed: approved posts, newest first, five a page, optionally by topic. */
    private static void doubts(ApiServer s) {
        s.on("discuss_data_fetch2", p -> {
            List<JsonObject> posts = approved(s, topics(param(p, "topic_arr")));
            JsonObject o = reply(posts.isEmpty() ? "201" : "200", posts.isEmpty() ? "No posts" : "Posts");
            o.addProperty("discuss_count", String.valueOf(posts.size()));
            JsonArray result = new JsonArray();
            int from = Math.max(0, number(param(p, "page_index")) - 1) * PAGE_SIZE;
            for (int i = from; i < Math.min(posts.size(), from + PAGE_SIZE); i++) {
                result.add(doubt(s, posts.get(i), param(p, "user_id")));
            }
            o.add("result", result);
            return o;
        });
        s.on("discuss_data_fetch", p -> {
            JsonArray result = new JsonArray();
            for (JsonObject post : approved(s, new HashSet<>())) {
                result.add(doubt(s, post, param(p, "user_id")));
            }
            return with(reply(result.size() == 0 ? "201" : "200", "Posts"), "result", result);
        });
        s.on("like_count", p -> reply("200", String.valueOf(count(s.list("discuss_likes"), "post_id", param(p, "post_id")))));
        s.on("post_like", p -> {
            String id = param(p, "post_id");
            if (find(s.list("discuss_posts"), "post_id", id) == null) {
                return reply("201", "No such post");
            }
            return reply("200", toggle(s.list("discuss_likes"), "post_id", id, param(p, "user_id")) ? "Liked" : "Unliked");
        });
        s.on("post_comment", p -> {
            if (find(s.list("discuss_posts"), "post_id", param(p, "post_id")) == null || param(p, "comment_text").trim().isEmpty()) {
                return reply("201", "Nothing to comment on");
            }
            JsonObject c = record(s.list("discuss_comments"), "comment_id");
            c.addProperty("post_id", param(p, "post_id"));
            c.addProperty("user_id", param(p, "user_id"));
            c.addProperty("comment", param(p, "comment_text"));
            c.addProperty("comment_date", now("yyyy-MM-dd"));
            c.addProperty("comment_time", param(p, "current_time"));
            return reply("200", "Comment added");
        });
        s.on("post_reply", p -> {
            if (find(s.list("discuss_comments"), "comment_id", param(p, "comment_id")) == null || param(p, "reply_text").trim().isEmpty()) {
                return reply("201", "Nothing to reply to");
            }
            JsonObject r = record(s.list("discuss_replies"), "reply_id");
            r.addProperty("comment_id", param(p, "comment_id"));
            r.addProperty("user_id", param(p, "user_id"));
            r.addProperty("reply_text", param(p, "reply_text"));
            r.addProperty("reply_time", param(p, "reply_time"));
            r.addProperty("created_date", now("yyyy-MM-dd"));
            return reply("200", "Reply added");
        });
        s.on("fetch_main_course_api", p -> {
            JsonArray courses = new JsonArray();
            for (JsonElement e : s.list("exam_courses")) {
                JsonObject c = new JsonObject();
                c.addProperty("course_id", e.getAsJsonObject().get("course_id").getAsString());
                c.addProperty("course_name", e.getAsJsonObject().get("name").getAsString());
                courses.add(c);
            }
            return with(reply("200", "Courses"), "Courses", courses);
        });
        s.on("full_lenth_list_test", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("test_categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("exam_id").getAsString().equals(param(p, "exam_id"))) {
                    JsonObject o = ApiServer.copy(c);
                    o.remove("exam_id");
                    o.addProperty("total_quiz", String.valueOf(count(s.list("category_tests"), "category_id", c.get("category_id").getAsString())));
                    list.add(o);
                }
            }
            return with(reply(list.size() == 0 ? "201" : "200", "Categories"), "question_list", list);
        });
    }

    /** Topic (course) ids from the feed's topic_arr, [{"topic_name": id}, ...]; none means all. */
    private static Set<String> topics(String topicArr) {
        Set<String> ids = new HashSet<>();
        if (topicArr.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(topicArr).getAsJsonArray()) {
                ids.add(e.getAsJsonObject().get("topic_name").getAsString());
            }
        }
        return ids;
    }

    private static List<JsonObject> approved(ApiServer s, Set<String> topics) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : newestFirst(s.list("discuss_posts"), "post_id")) {
            JsonObject section = find(s.list("test_categories"), "category_name", post.get("section_name").getAsString());
            if (post.get("status").getAsString().equals("1")
                    && (topics.isEmpty() || section != null && topics.contains(section.get("exam_id").getAsString()))) {
                posts.add(post);
            }
        }
        return posts;
    }

    /** A doubts post in the feed's shape: author, counts, comments with replies, MCQ options. */
    private static JsonObject doubt(ApiServer s, JsonObject post, String user) {
        String id = post.get("post_id").getAsString();
        JsonObject author = find(s.list("users"), "user_id", post.get("user_id").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("post_id", id);
        o.addProperty("user_id", post.get("user_id").getAsString());
        o.addProperty("post_type_status", post.get("post_type_status").getAsString());
        o.addProperty("like_count", String.valueOf(count(s.list("discuss_likes"), "post_id", id)));
        o.addProperty("like_status", exists(s.list("discuss_likes"), "post_id", id, "user_id", user) ? "1" : "0");
        o.addProperty("user_name", author.get("name").getAsString());
        o.addProperty("user_profile_img", author.get("pic").getAsString());
        o.addProperty("posting_time", post.get("posting_time").getAsString());
        o.addProperty("post_date", post.get("post_date").getAsString());
        o.addProperty("section_name", post.get("section_name").getAsString());
        if (!post.get("attachement").getAsString().isEmpty()) {
            o.addProperty("attachement", post.get("attachement").getAsString());
        }
        if (!post.get("text").getAsString().isEmpty()) {
            o.addProperty("text", post.get("text").getAsString());
        }
        JsonArray comments = new JsonArray();
        for (JsonElement e : s.list("discuss_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("post_id").getAsString().equals(id)) {
                continue;
            }
            JsonObject commenter = find(s.list("users"), "user_id", c.get("user_id").getAsString());
            JsonObject co = ApiServer.copy(c);
            co.addProperty("user_name", commenter.get("name").getAsString());
            co.addProperty("user_img", commenter.get("pic").getAsString());
            JsonArray replies = new JsonArray();
            for (JsonElement r : s.list("discuss_replies")) {
                if (r.getAsJsonObject().get("comment_id").getAsString().equals(c.get("comment_id").getAsString())) {
                    JsonObject ro = ApiServer.copy(r);
                    JsonObject replier = find(s.list("users"), "user_id", ro.get("user_id").getAsString());
                    ro.addProperty("reply_status", "1");
                    ro.addProperty("modified_date", ro.get("created_date").getAsString());
                    ro.addProperty("user_name", replier.get("name").getAsString());
                    ro.addProperty("user_img", replier.get("pic").getAsString());
                    replies.add(ro);
                }
            }
            co.add("reply_arr", replies);
            comments.add(co);
        }
        o.addProperty("post_comment_count", String.valueOf(comments.size()));
        o.add("post_comment", comments);
        if (post.get("post_type_status").getAsString().equals("2")) {
            JsonObject question = new JsonObject();
            question.addProperty("question", post.get("question").getAsString());
            question.add("answer", post.get("answers").deepCopy());
            JsonArray details = new JsonArray();
            details.add(question);
            o.add("question_dtls", details);
        }
        return o;
    }

    /** New and edited doubts posts, the upload of their pictures, deleting and moderation. */
    private static void posting(ApiServer s) {
        s.on("query_post_edit", p -> {
            if (param(p, "query_text").trim().isEmpty() && param(p, "attachement").isEmpty()) {
                return reply("201", "Your post is empty");
            }
            return save(s, p, param(p, "post_type_status"), param(p, "query_text"), null);
        });
        s.on("mcq_query_post_edit", p -> {
            JsonArray answers = new JsonArray();
            for (JsonElement e : JsonParser.parseString(param(p, "answers").isEmpty() ? "[]" : param(p, "answers")).getAsJsonArray()) {
                if (e.isJsonObject()) {
                    JsonObject a = new JsonObject();
                    a.addProperty("mcq_answer", e.getAsJsonObject().get("answer_option").getAsString());
                    a.addProperty("ans_status", e.getAsJsonObject().get("answer_status").getAsString());
                    answers.add(a);
                }
            }
            if (param(p, "mcq_question").trim().isEmpty() || answers.size() < 2) {
                return reply("201", "An MCQ needs a question and two answers");
            }
            return save(s, p, "2", param(p, "mcq_question"), answers);
        });
        s.on("normal_post_save_api", p -> {
            if (find(s.list("users"), "user_id", param(p, "user_id")) == null) {
                return reply("201", "No such student");
            }
            String url = upload(s, p, "discuss");
            return url == null ? reply("201", "No file received") : with(reply("200", "File saved"), "file_url", new JsonPrimitive(url));
        });
        s.on("del_post_api", p -> {
            JsonObject post = find(s.list("discuss_posts"), "post_id", param(p, "post_id"));
            if (post == null) {
                return reply("201", "No such post");
            }
            s.list("discuss_posts").remove(post);
            return reply("200", "Post deleted");
        });
        s.on("discuss_approv", p -> {
            if (!moderator(s, param(p, "user_id"))) {
                return reply("201", "Only moderators see the posts waiting for approval");
            }
            JsonArray list = new JsonArray();
            for (JsonObject post : newestFirst(s.list("discuss_posts"), "post_id")) {
                if (post.get("status").getAsString().equals("0")) {
                    list.add(waiting(s, post));
                }
            }
            return with(reply("200", "Posts waiting for approval"), "post_list", list);
        });
        s.on("post_approve", p -> {
            JsonObject post = find(s.list("discuss_posts"), "post_id", param(p, "post_id"));
            if (!moderator(s, param(p, "user_id")) || post == null) {
                return reply("201", "The post cannot be approved");
            }
            post.addProperty("status", param(p, "status"));
            return reply("200", "Post approved");
        });
    }

    /**
     * Adds a post (post_id "0") or changes the author's own post. A student's post, new or edited,
     * waits for a moderator's approval; anyone else's shows at once.
     */
    private static JsonObject save(ApiServer s, Map<String, String> p, String type, String text, JsonArray answers) {
        JsonObject user = find(s.list("users"), "user_id", param(p, "user_id"));
        if (user == null) {
            return reply("201", "No such student");
        }
        String id = param(p, "post_id");
        JsonObject post;
        if (id.isEmpty() || id.equals("0")) {
            post = record(s.list("discuss_posts"), "post_id");
            post.addProperty("user_id", param(p, "user_id"));
            post.addProperty("post_date", now("yyyy-MM-dd"));
            post.addProperty("posting_time", now("HH:mm:ss"));
        } else {
            post = find(s.list("discuss_posts"), "post_id", id);
            if (post == null || !post.get("user_id").getAsString().equals(param(p, "user_id"))) {
                return reply("201", "You can edit only your own post");
            }
        }
        post.addProperty("post_type_status", type);
        post.addProperty("section_name", param(p, "section_id"));
        post.addProperty("text", answers == null ? text : "");
        post.addProperty("question", answers == null ? "" : text);
        post.add("answers", answers == null ? new JsonArray() : answers);
        post.addProperty("attachement", param(p, "attachement_status").equals("1") ? param(p, "attachement") : "");
        boolean waits = user.get("role").getAsString().equals("S");
        post.addProperty("status", waits ? "0" : "1");
        return reply("200", waits ? "Your post will show after approval" : "Your post is saved");
    }

    /** A waiting post in the shape of the approval list. */
    private static JsonObject waiting(ApiServer s, JsonObject post) {
        JsonObject author = find(s.list("users"), "user_id", post.get("user_id").getAsString());
        boolean mcq = post.get("post_type_status").getAsString().equals("2");
        String attachment = post.get("attachement").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("qus_id", post.get("post_id").getAsString());
        o.addProperty("qus_text", post.get(mcq ? "question" : "text").getAsString());
        o.addProperty("qus_img", author.get("pic").getAsString());
        o.addProperty("img_status", author.get("pic").getAsString().isEmpty() ? "0" : "1");
        o.addProperty("attachment", attachment);
        o.addProperty("attchment_status", attachment.isEmpty() ? "0" : "1");
        o.addProperty("post_time", post.get("posting_time").getAsString());
        o.addProperty("created_date", post.get("post_date").getAsString());
        o.addProperty("post_type", post.get("post_type_status").getAsString());
        o.addProperty("user_name", author.get("name").getAsString());
        JsonArray answers = new JsonArray();
        for (JsonElement e : post.getAsJsonArray("answers")) {
            JsonObject a = ApiServer.copy(e);
            a.addProperty("mcq_ans_id", String.valueOf(answers.size() + 1));
            answers.add(a);
        }
        o.add("answer", answers);
        return o;
    }

    /** The question of the day of a course, its likes and comments, and posting new ones. */
    private static void questionOfTheDay(ApiServer s) {
        s.on("daily_quiz", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject q : newestFirst(s.list("day_questions"), "qus_id")) {
                if (!q.get("course_id").getAsString().equals(param(p, "course_id"))) {
                    continue;
                }
                String id = q.get("qus_id").getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("question", q.get("question").getAsString());
                o.addProperty("qus_id", id);
                o.addProperty("like", String.valueOf(count(s.list("day_question_likes"), "qus_id", id)));
                o.addProperty("corr_ans", q.get("corr_ans").getAsString());
                o.addProperty("comment", String.valueOf(count(s.list("day_question_comments"), "qus_id", id)));
                o.addProperty("like_status", exists(s.list("day_question_likes"), "qus_id", id, "user_id", param(p, "user_id")) ? 1 : 0);
                o.addProperty("content_type", q.get("content_type").getAsString());
                o.addProperty("image", q.get("image").getAsString());
                o.addProperty("created_date", q.get("created_date").getAsString());
                JsonArray answers = new JsonArray();
                for (JsonElement a : q.getAsJsonArray("answers")) {
                    JsonObject ao = new JsonObject();
                    ao.add("answer", a);
                    answers.add(ao);
                }
                o.add("answer", answers);
                list.add(o);
            }
            return list.size() == 0 ? reply("201", "No question of the day") : with(reply("200", "Questions"), "message", list);
        });
        s.on("add_quiz_like", p -> {
            String id = param(p, "qus_id");
            if (find(s.list("day_questions"), "qus_id", id) == null) {
                return reply("201", "No such question");
            }
            boolean liked = toggle(s.list("day_question_likes"), "qus_id", id, param(p, "user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("status_code", liked ? "200" : "203");
            o.addProperty("like_count", String.valueOf(count(s.list("day_question_likes"), "qus_id", id)));
            return o;
        });
        s.on("add_quiz_comment_fetch", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("day_question_comments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("qus_id").getAsString().equals(param(p, "qus_id"))) {
                    JsonObject author = find(s.list("users"), "user_id", c.get("user_id").getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("user_name", author.get("name").getAsString());
                    o.addProperty("comment", c.get("comment").getAsString());
                    o.addProperty("user_img", author.get("pic").getAsString());
                    list.add(o);
                }
            }
            return with(reply("200", ""), "message", list);
        });
        s.on("add_quiz_comment", p -> {
            if (find(s.list("day_questions"), "qus_id", param(p, "qus_id")) == null
                    || find(s.list("users"), "user_id", param(p, "user_id")) == null || param(p, "comment").trim().isEmpty()) {
                return reply("201", "The comment cannot be added");
            }
            JsonObject c = record(s.list("day_question_comments"), "comment_id");
            c.addProperty("qus_id", param(p, "qus_id"));
            c.addProperty("user_id", param(p, "user_id"));
            c.addProperty("comment", param(p, "comment"));
            return reply("200", "Comment added");
        });
        s.on("insert_question_of_day", p -> {
            String type = param(p, "content_type");
            JsonArray answers = JsonParser.parseString(param(p, "answers").isEmpty() ? "[]" : param(p, "answers")).getAsJsonArray();
            boolean mcq = !type.equals("1") && !type.equals("2");
            if (find(s.list("users"), "user_id", param(p, "user_id")) == null || param(p, "question").trim().isEmpty()
                    || mcq && (answers.size() < 2 || !answers.contains(new JsonPrimitive(param(p, "corr_ans"))))) {
                return reply("201", "The question is not complete");
            }
            String image = mcq ? "" : upload(s, p, "day_questions");
            if (image == null) {
                return reply("201", "No file received");
            }
            JsonObject q = record(s.list("day_questions"), "qus_id");
            q.addProperty("course_id", param(p, "course_id"));
            q.addProperty("user_id", param(p, "user_id"));
            q.addProperty("question", param(p, "question"));
            q.addProperty("content_type", type);
            q.addProperty("image", image);
            q.addProperty("corr_ans", mcq ? param(p, "corr_ans") : "");
            q.add("answers", mcq ? answers : new JsonArray());
            q.addProperty("created_date", now("yyyy-MM-dd"));
            return reply("200", "Your question is posted");
        });
    }

    /** Stores a Base64 file sent as attachement (named file_name) and returns its address, or null. */
    private static String upload(ApiServer s, Map<String, String> p, String folder) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(param(p, "attachement"));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (data.length == 0) {
            return null;
        }
        String name = param(p, "file_name");
        JsonObject file = record(s.list("uploads"), "upload_id");
        file.addProperty("user_id", param(p, "user_id"));
        file.addProperty("file_name", name);
        file.addProperty("size", data.length);
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        return "https://media.example/" + folder + "/uploads/" + file.get("upload_id").getAsString() + extension;
    }

    private static boolean moderator(ApiServer s, String userId) {
        JsonObject user = find(s.list("users"), "user_id", userId);
        return user != null && !user.get("role").getAsString().equals("S");
    }

    /** Adds the user's record to likes, or takes it away; true when the record is now there. */
    private static boolean toggle(JsonArray likes, String key, String id, String user) {
        for (JsonElement e : likes) {
            JsonObject like = e.getAsJsonObject();
            if (like.get(key).getAsString().equals(id) && like.get("user_id").getAsString().equals(user)) {
                likes.remove(like);
                return false;
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("user_id", user);
        like.addProperty(key, id);
        likes.add(like);
        return true;
    }

    /** A new record in the collection with the next free numeric id. */
    private static JsonObject record(JsonArray records, String idKey) {
        long max = 0;
        for (JsonElement e : records) {
            max = Math.max(max, Long.parseLong(e.getAsJsonObject().get(idKey).getAsString()));
        }
        JsonObject o = new JsonObject();
        o.addProperty(idKey, String.valueOf(max + 1));
        records.add(o);
        return o;
    }

    private static List<JsonObject> newestFirst(JsonArray records, String idKey) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : records) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(o.get(idKey).getAsString())).reversed());
        return list;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The time now in the app's zone (GMT+1), in the given pattern. */
    private static String now(String pattern) {
        return ZonedDateTime.now(ZoneOffset.ofHours(1)).format(DateTimeFormatter.ofPattern(pattern));
    }
}
