// Stand-in API, study section: subjects, chapters and sub-chapters with their counts, the concept
// PDFs and videos of a chapter or sub-chapter, and the study notes, all read from the store.
package apiserver;

import static apiserver.Endpoints.count;
import static apiserver.Endpoints.find;
import static apiserver.Endpoints.param;
import static apiserver.Endpoints.progress;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StudyEndpoints {

    private StudyEndpoints() {
    }

    static void register(ApiServer s) {
        s.on("get_all_subject", p -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("study_subjects")) {
                JsonObject subject = e.getAsJsonObject();
                if (subject.get("exam_id").getAsString().equals(param(p, "exam_id"))) {
                    String id = subject.get("subject_id").getAsString();
                    JsonObject o = pick(subject, "subject_id", "subject_name");
                    o.addProperty("chapter_count", String.valueOf(count(s.list("study_chapters"), "subject_id", id)));
                    o.addProperty("concept_count", String.valueOf(count(s.list("study_concepts"), "subject_id", id)));
                    o.addProperty("video_count", String.valueOf(count(s.list("study_videos"), "subject_id", id)));
                    out.add(o);
                }
            }
            return listed(out, "subject", "Subjects", "No subjects found");
        });
        s.on("get_all_chapter", p -> listed(children(s.list("study_chapters"), "subject_id", param(p, "subject_id"),
                "chapter_id", "chapter_name"), "chapter", "Chapters", "No chapters found"));
        s.on("gs_study_subject", p -> {
            JsonArray out = children(s.list("study_chapters"), "subject_id", param(p, "subject_id"), "chapter_id", "chapter_name");
            for (JsonElement e : out) {
                JsonObject o = e.getAsJsonObject();
                String id = o.get("chapter_id").getAsString();
                o.addProperty("sub_chapter_count", String.valueOf(count(s.list("study_sub_chapters"), "chapter_id", id)));
                o.addProperty("concept_count", String.valueOf(count(s.list("study_concepts"), "chapter_id", id)));
                o.addProperty("video_count", String.valueOf(count(s.list("study_videos"), "chapter_id", id)));
            }
            return listed(out, "gs_subject", "Subjects", "No subjects found");
        });
        s.on("study_sub_chapter", p -> listed(children(s.list("study_sub_chapters"), "chapter_id", param(p, "chapter_id"),
                "sub_chapter_id", "sub_chapter_name"), "sub_chapter", "Sub-chapters", "No sub-chapters found"));
        s.on("study_chapter_count", p -> {
            JsonObject o = reply("200", "Counts");
            o.addProperty("concept_count", String.valueOf(ofPlace(s.list("study_concepts"), p).size()));
            o.addProperty("video_count", String.valueOf(ofPlace(s.list("study_videos"), p).size()));
            int quizzes = 0;
            for (JsonElement e : s.list("practice_tests")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("subject_id").getAsString().equals(param(p, "subject_id"))
                        && t.get("chapter_id").getAsString().equals(param(p, "chapter_id"))) {
                    quizzes++;
                }
            }
            o.addProperty("quiz_count", String.valueOf(quizzes));
            return o;
        });
        s.on("fetch_concept_pdf", p -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : ofPlace(s.list("study_concepts"), p)) {
                out.add(pick(c, "pdf_concept_name", "concept_data"));
            }
            return listed(out, "pdf", "Concepts", "No concepts found");
        });
        s.on("fetch_concept_vdo", p -> {
            JsonArray out = new JsonArray();
            for (JsonObject v : ofPlace(s.list("study_videos"), p)) {
                JsonObject o = pick(v, "vdo_concept_name", "vdo_url", "vdo_id");
                seen(o, progress(s, param(p, "student_id"), v.get("vdo_id").getAsString()));
                out.add(o);
            }
            return listed(out, "vdo", "Videos", "No videos found");
        });
        notes(s);
        PracticeEndpoints.register(s);
    }

    private static void notes(ApiServer s) {
        s.on("for_you_feed_study_note", p -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("study_notes")) {
                if (e.getAsJsonObject().get("exam_id").getAsString().equals(PracticeEndpoints.examOf(s, param(p, "user_id")))) {
                    out.add(pick(e.getAsJsonObject(), "post_id", "post_title", "post_content", "post_type", "post_date", "post_link"));
                }
            }
            return listed(out, "feed", "Study notes", "No study notes found");
        });
        s.on("study_note_details", p -> {
            JsonArray notes = children(s.list("study_notes"), "post_type", param(p, "post_type"), "post_id", "post_title", "status");
            return notes.size() == 0 ? reply("201", "No study notes found") : with(reply("200", ""), "message", notes);
        });
        s.on("feed_web_view", p -> {
            JsonObject note = find(s.list("study_notes"), "post_id", param(p, "post_id"));
            if (note == null) {
                return reply("201", "No such post");
            }
            JsonObject o = reply("200", "Post");
            for (String key : new String[] {"post_title", "post_content", "post_type", "topic_name"}) {
                o.addProperty(key, note.get(key).getAsString());
            }
            return o;
        });
    }

    /** The records whose key equals value, each cut down to the named fields. */
    static JsonArray children(JsonArray records, String key, String value, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(pick(e.getAsJsonObject(), fields));
            }
        }
        return out;
    }

    static JsonObject pick(JsonObject record, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, record.get(f).getAsString());
        }
        return o;
    }

    /** A list reply, or 201 with the given message when the list is empty. */
    static JsonObject listed(JsonArray list, String key, String message, String none) {
        return list.size() == 0 ? reply("201", none) : with(reply("200", message), key, list);
    }

    /** The records of the subject, chapter and sub-chapter the request names. */
    private static List<JsonObject> ofPlace(JsonArray records, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("subject_id").getAsString().equals(param(p, "subject_id"))
                    && o.get("chapter_id").getAsString().equals(param(p, "chapter_id"))
                    && o.get("sub_chapter_id").getAsString().equals(param(p, "sub_chapter_id"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static void seen(JsonObject o, JsonObject progress) {
        o.addProperty("seen_status", progress == null ? "0" : "1");
        o.addProperty("ellapsed_time", progress == null ? "0" : progress.get("ellapsed_time").getAsString());
        o.addProperty("total_duration", progress == null ? "0" : progress.get("total_duration").getAsString());
    }
}
