// Stand-in API: reading material (magazines, monthly boosters, GA booklets, capsules, daily vocab,
// home PDFs, newest first) and classroom services (centres, each centre's subjects, chapters and
// assignment files, class schedules and their files, class assignments and their PDFs, with the
// student's status that unlocks them).
package apiserver;

import static apiserver.Endpoints.param;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.replyShort;
import static apiserver.Endpoints.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MaterialEndpoints {

    private MaterialEndpoints() {
    }

    static void register(ApiServer s) {
        s.on("magagine", p -> with(reply("200", "Magazines"), "magazine_list", newestFirst(s.list("magazines"), "magagine_date")));
        s.on("monthly_booster", p -> with(reply("200", "Monthly boosters"), "booster_list", newestFirst(s.list("monthly_boosters"), "magagine_date")));
        s.on("monthly_ga_booklet", p -> with(reply("200", "GA booklets"), "ga_booklet", newestFirst(s.list("ga_booklets"), "created_date")));
        s.on("capsul_api", p -> with(reply("200", "Capsules"), "capsules", newestFirst(s.list("capsules"), "date")));
        s.on("pdf_api", p -> with(reply("200", "PDFs"), "pdf_list", s.list("home_pdfs")));
        s.on("daily_vocab", p -> with(reply("200", "Daily vocab"), "vocab_list", newestFirst(s.list("vocab_posts"), "post_date")));
        s.on("daily_vocab_dose", p -> {
            // Today's dose: the posts of the latest day.
            JsonArray posts = newestFirst(s.list("vocab_posts"), "post_date");
            JsonArray dose = new JsonArray();
            for (JsonElement e : posts) {
                if (e.getAsJsonObject().get("post_date").equals(posts.get(0).getAsJsonObject().get("post_date"))) {
                    dose.add(e);
                }
            }
            return with(reply(dose.size() == 0 ? "201" : "200", "Vocab dose"), "vocab_dose", dose);
        });

        s.on("centers", p -> {
            JsonArray centres = new JsonArray();
            for (JsonElement e : s.list("centers")) {
                JsonObject centre = new JsonObject();
                centre.add("title", e.getAsJsonObject().get("centre_name"));
                centre.add("address", e.getAsJsonObject().get("address"));
                centres.add(centre);
            }
            return with(reply("200", "Centres"), "centers_details", centres);
        });
        s.on("fetch_class_assignment_subject", p -> found(where(s.list("assignment_subjects"), p, "center_id"), "subjects", "No subjects at this centre yet"));
        s.on("fetch_class_assignment_chapter", p -> found(where(s.list("assignment_chapters"), p, "center_id", "subject_id"), "chapters", "No chapters in this subject yet"));
        s.on("fetch_class_assignment_file", p -> found(where(s.list("assignment_files"), p, "center_id", "subject_id", "chapter_id"), "files", "No assignment file yet"));

        s.on("time_table", p -> with(reply("200", "Class schedules"), "time_table", newestFirst(s.list("class_schedules"), "date")));
        s.files("schedules", name -> {
            for (JsonElement e : s.list("class_schedules")) {
                if (e.getAsJsonObject().get("pdf_link").getAsString().endsWith("/" + name)) {
                    return pdf(e.getAsJsonObject().get("title").getAsString().replaceAll("<[^>]*>", ""));
                }
            }
            return null;
        });
        s.on("class_assignment", p -> with(reply("200", "Class assignments"), "assignment_list", s.list("class_assignments")));
        s.on("class_assignment_pdf_1", p -> {
            // "301" opens every PDF: the student has bought the classroom block (as checkForProductBuyStatus finds it).
            JsonObject o = reply("200", "Assignment PDFs");
            o.addProperty("student_status", Endpoints.boughtAnything(s, param(p, "user_id")) ? "301" : "300");
            return with(o, "assignment_pdf", where(s.list("class_assignment_pdfs"), p, "chapter_id"));
        });
    }

    /** Copies of the records, the latest date (dd-MM-yyyy) first. */
    static JsonArray newestFirst(JsonArray records, String dateKey) {
        List<JsonElement> sorted = new ArrayList<>();
        records.forEach(sorted::add);
        sorted.sort(Comparator.comparing((JsonElement e) -> {
            String[] d = e.getAsJsonObject().get(dateKey).getAsString().split("-");
            return d[2] + d[1] + d[0];
        }).reversed());
        JsonArray out = new JsonArray();
        sorted.forEach(e -> out.add(e.deepCopy()));
        return out;
    }

    /** The records whose every named key equals the request's parameter of that name. */
    static JsonArray where(JsonArray records, Map<String, String> p, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            boolean match = true;
            for (String key : keys) {
                match &= e.getAsJsonObject().get(key).getAsString().equals(param(p, key));
            }
            if (match) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    private static JsonObject found(JsonArray records, String key, String none) {
        return records.size() == 0 ? replyShort("201", none) : with(replyShort("200", "Found"), key, records);
    }

    /** A one-page PDF document showing the text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 40 780 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
