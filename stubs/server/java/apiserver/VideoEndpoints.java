// Stand-in API, free-video part: the "videos" records (YouTube code, subject, topic, duration,
// views, date) by subject, latest and trending, a subject's playlist, and each student's watch
// progress ("video_progress"), which analyse_youtube_video stores and every list returns.
package apiserver;

import static apiserver.Endpoints.param;
import static apiserver.Endpoints.progress;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.replyShort;
import static apiserver.Endpoints.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers handlers on the ApiServer that answer from its in-memory lists "videos",
 * "video_subjects" and "video_progress". Every video list is built by shown, which flags the five
 * most-viewed videos with trending_stat "1" and adds the asking student's seen_status and
 * ellapsed_time from their progress record. The latest and trending lists sort all videos in
 * descending order, by the added_date string or by view count, and keep at most LIST_SIZE of them.
 * analyse_youtube_video creates or overwrites the record for the student and video pair, so later
 * lists report that progress.
 */
final class VideoEndpoints {

    /** How many videos the latest and the trending lists hold. */
    private static final int LIST_SIZE = 5;
    private static final Comparator<JsonObject> DATE = Comparator.comparing(v -> v.get("added_date").getAsString());
    private static final Comparator<JsonObject> VIEWS = Comparator.comparing(v -> v.get("views").getAsInt());

    private VideoEndpoints() {
    }

    static void register(ApiServer s) {
        s.on("subject_wise_videos", p -> {
            JsonArray subjects = new JsonArray();
            for (JsonElement e : s.list("video_subjects")) {
                JsonObject subject = e.getAsJsonObject();
                JsonArray videos = videos(s, p, subject.get("subject_id").getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("subject_id", subject.get("subject_id").getAsString());
                o.addProperty("subject_name", subject.get("subject_name").getAsString());
                o.addProperty("video_count", String.valueOf(videos.size()));
                o.add("videos_list", videos);
                subjects.add(o);
            }
            return with(replyShort("200", "Subject wise videos"), "subject_wise_videos", subjects);
        });
        s.on("subject_wise_videos_view_all", p -> {
            JsonArray videos = videos(s, p, param(p, "subject_id"));
            return with(replyShort(videos.size() == 0 ? "201" : "200", "Subject videos"), "subject_wise_videos", videos);
        });
        // LATEST_VIDEO and TRENDING_VIDEO share this address: the answer holds both lists.
        s.on("latest_videos", p -> {
            JsonObject o = replyShort("200", "Videos");
            o.add("latest_videos", top(s, p, DATE));
            o.add("trending_videos", top(s, p, VIEWS));
            return o;
        });
        // The playlist: the videos of subject_id (all videos without one) except video_id.
        s.on("video_in_details", p -> {
            JsonArray videos = new JsonArray();
            for (JsonElement e : videos(s, p, param(p, "subject_id"))) {
                if (!e.getAsJsonObject().get("video_id").getAsString().equals(param(p, "video_id"))) {
                    videos.add(e);
                }
            }
            return videos.size() == 0 ? reply("201", "No videos found") : with(reply("200", "Videos"), "video_details", videos);
        });
        s.on("analyse_youtube_video", p -> {
            JsonObject seen = progress(s, param(p, "student_id"), param(p, "video_id"));
            if (seen == null) {
                seen = new JsonObject();
                seen.addProperty("student_id", param(p, "student_id"));
                seen.addProperty("video_id", param(p, "video_id"));
                s.list("video_progress").add(seen);
            }
            seen.addProperty("ellapsed_time", param(p, "ellapsed_time"));
            seen.addProperty("total_duration", param(p, "total_duration"));
            return reply("200", "Progress saved");
        });
    }

    /** The videos of a subject ("" for all), as the app reads them, with the student's progress. */
    private static JsonArray videos(ApiServer s, Map<String, String> p, String subjectId) {
        List<JsonObject> of = new ArrayList<>();
        for (JsonElement e : s.list("videos")) {
            if (subjectId.isEmpty() || e.getAsJsonObject().get("subject_id").getAsString().equals(subjectId)) {
                of.add(e.getAsJsonObject());
            }
        }
        return shown(s, p, of);
    }

    /** The LIST_SIZE videos that come first by the order, highest first. */
    private static JsonArray top(ApiServer s, Map<String, String> p, Comparator<JsonObject> order) {
        return shown(s, p, first(s, order));
    }

    private static List<JsonObject> first(ApiServer s, Comparator<JsonObject> order) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("videos")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(order.reversed());
        return all.subList(0, Math.min(LIST_SIZE, all.size()));
    }

    private static JsonArray shown(ApiServer s, Map<String, String> p, List<JsonObject> videos) {
        Set<String> trending = new HashSet<>();
        for (JsonObject v : first(s, VIEWS)) {
            trending.add(v.get("video_id").getAsString());
        }
        JsonArray out = new JsonArray();
        for (JsonObject v : videos) {
            JsonObject seen = progress(s, param(p, "student_id"), v.get("video_id").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("video_code", v.get("video_code").getAsString());
            o.addProperty("video_name", v.get("video_name").getAsString());
            o.addProperty("video_id", v.get("video_id").getAsString());
            o.addProperty("subject_id", v.get("subject_id").getAsString());
            o.addProperty("type_name", v.get("topic").getAsString());
            o.addProperty("trending_stat", trending.contains(v.get("video_id").getAsString()) ? "1" : "0");
            o.addProperty("seen_status", seen == null ? "0" : "1");
            o.addProperty("ellapsed_time", seen == null ? "0" : seen.get("ellapsed_time").getAsString());
            o.addProperty("total_duration", v.get("duration").getAsString());
            out.add(o);
        }
        return out;
    }
}
