// Stand-in API, practice section: subjects, chapters and tests with their question counts, the
// question sets with their options, saved answers (one at a time, or a whole set as a JSON body),
// and the analysis counted from those answers. Whether an answer is right is worked out here from
// the stored options, never taken from the app.
package apiserver;

import static apiserver.Endpoints.find;
import static apiserver.Endpoints.param;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.replyShort;
import static apiserver.Endpoints.with;
import static apiserver.StudyEndpoints.listed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class PracticeEndpoints {

    private PracticeEndpoints() {
    }

    static void register(ApiServer s) {
        s.on("practice_topic_of_the_day", p -> {
            JsonObject chapter = find(s.list("study_chapters"), "chapter_id",
                    s.store.getAsJsonObject("practice_topic_of_the_day").get("chapter_id").getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("chapter_id", chapter.get("chapter_id").getAsString());
            o.addProperty("chapter_name", chapter.get("chapter_name").getAsString());
            o.addProperty("parent_subject_id", chapter.get("subject_id").getAsString());
            JsonArray topics = new JsonArray();
            topics.add(o);
            return with(replyShort("200", "Topic of the day"), "practice_topic_of_the_day", topics);
        });
        s.on("practiceSubject_count", p -> {
            Map<String, String> answered = latest(s, param(p, "student_id"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("study_subjects")) {
                JsonObject subject = e.getAsJsonObject();
                if (subject.get("exam_id").getAsString().equals(examOf(s, param(p, "student_id")))) {
                    String id = subject.get("subject_id").getAsString();
                    out.add(counted("subject_id", id, subject.get("subject_name").getAsString(),
                            questions(s, t -> t.get("subject_id").getAsString().equals(id)), answered, "given_qn_count"));
                }
            }
            return listed(out, "result", "Subjects", "No subjects found");
        });
        s.on("practiceChapter_count", p -> {
            Map<String, String> answered = latest(s, param(p, "student_id"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("study_chapters")) {
                JsonObject chapter = e.getAsJsonObject();
                if (chapter.get("subject_id").getAsString().equals(param(p, "sub_id"))) {
                    String id = chapter.get("chapter_id").getAsString();
                    out.add(counted("subject_id", id, chapter.get("chapter_name").getAsString(),
                            questions(s, t -> t.get("chapter_id").getAsString().equals(id)), answered, "given_qn_count"));
                }
            }
            return listed(out, "result", "Chapters", "No chapters found");
        });
        s.on("practiceTest_count", p -> {
            Map<String, String> answered = latest(s, param(p, "student_id"));
            String bought = Endpoints.boughtAnything(s, param(p, "student_id")) ? "1" : "0";
            JsonArray out = new JsonArray();
            for (JsonObject t : tests(s, p)) {
                String id = t.get("test_id").getAsString();
                JsonObject o = counted("test_id", id, t.get("test_name").getAsString(),
                        questions(s, x -> x.get("test_id").getAsString().equals(id)), answered, "given_count");
                o.addProperty("buy_plan_status", bought);
                out.add(o);
            }
            JsonObject o = listed(out, "result", "Tests", "No practice tests found");
            JsonObject chapter = find(s.list("study_chapters"), "chapter_id", param(p, "chap_id"));
            o.addProperty("chapter_name", chapter == null ? "" : chapter.get("chapter_name").getAsString());
            return o;
        });
        s.on("practiceSetQuestion", p -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : tests(s, p)) {
                if (t.get("test_id").getAsString().equals(param(p, "test_id"))) {
                    for (JsonObject q : questions(s, x -> x.get("test_id").getAsString().equals(param(p, "test_id")))) {
                        JsonObject o = StudyEndpoints.pick(q, "question_id", "question_text", "question_solution", "question_direction");
                        o.add("ans_option", q.get("options").deepCopy());
                        out.add(o);
                    }
                }
            }
            return listed(out, "result", "Questions", "No questions found");
        });
        answers(s);
        analysis(s);
    }

    private static void answers(ApiServer s) {
        s.on("savePracticeQuestion", p -> {
            JsonObject question = find(s.list("practice_questions"), "question_id", param(p, "question_id"));
            if (question == null || !question.get("test_id").getAsString().equals(param(p, "test_id"))) {
                return reply("201", "No such question in this test");
            }
            JsonObject attempt = find(s.list("practice_attempts"), "test_taken_id", param(p, "test_taken_id"));
            if (attempt == null || !attempt.get("student_id").getAsString().equals(param(p, "student_id"))) {
                attempt = newAttempt(s, param(p, "student_id"), param(p, "test_id"));
            }
            String taken = attempt.get("test_taken_id").getAsString();
            JsonArray rows = s.list("practice_answers");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject row = rows.get(i).getAsJsonObject();
                if (row.get("test_taken_id").getAsString().equals(taken) && row.get("question_id").getAsString().equals(param(p, "question_id"))) {
                    rows.remove(i);
                }
            }
            rows.add(answer(taken, param(p, "question_id"), param(p, "answer_id")));
            JsonObject o = reply("200", "Answer saved");
            o.addProperty("test_taken_id", taken);
            o.addProperty("answer_status", status(s, param(p, "question_id"), param(p, "answer_id")));
            return o;
        });
        s.on("save_practice_qns_ans", p -> {
            JsonObject sheet = JsonParser.parseString(p.getOrDefault("json", "{}")).getAsJsonObject();
            if (!sheet.has("test_id") || !sheet.has("user_id") || !sheet.has("ques_ans_array")) {
                return reply("201", "Incomplete answer sheet");
            }
            String taken = newAttempt(s, sheet.get("user_id").getAsString(), sheet.get("test_id").getAsString())
                    .get("test_taken_id").getAsString();
            for (JsonElement e : sheet.getAsJsonArray("ques_ans_array")) {
                JsonObject a = e.getAsJsonObject();
                boolean skipped = a.has("skip_status") && a.get("skip_status").getAsString().equals("1");
                String answerId = skipped || !a.has("answer_id") ? "" : a.get("answer_id").getAsString();
                s.list("practice_answers").add(answer(taken, a.get("question_id").getAsString(), answerId));
            }
            JsonObject o = reply("200", "Practice saved");
            o.addProperty("test_taken_id", taken);
            return o;
        });
    }

    private static void analysis(ApiServer s) {
        s.on("practice_total_question_analysis", p -> {
            Map<String, String> answered = latest(s, param(p, "user_id"));
            return with(replyShort("200", "Analysis"), "practice_all_analysis",
                    scored(answered.values(), examQuestions(s, param(p, "user_id")).size()));
        });
        s.on("practice_test_wise_analysis", p -> {
            String test = param(p, "test_id");
            if (param(p, "test_taken_id").isEmpty() && test.isEmpty()) {
                Map<String, String> answered = latest(s, param(p, "user_id"));
                return with(replyShort("200", "Analysis"), "practice_testwise_analysis",
                        scored(answered.values(), examQuestions(s, param(p, "user_id")).size()));
            }
            // A test finished with nothing answered has no attempt: all its questions count as skipped.
            List<String> statuses = new ArrayList<>();
            if (!param(p, "test_taken_id").isEmpty()) {
                JsonObject attempt = find(s.list("practice_attempts"), "test_taken_id", param(p, "test_taken_id"));
                if (attempt == null || !attempt.get("test_id").getAsString().equals(test)) {
                    return replyShort("201", "No such attempt");
                }
                for (JsonElement e : s.list("practice_answers")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("test_taken_id").getAsString().equals(param(p, "test_taken_id")) && !a.get("answer_id").getAsString().isEmpty()) {
                        statuses.add(status(s, a.get("question_id").getAsString(), a.get("answer_id").getAsString()));
                    }
                }
            }
            return with(replyShort("200", "Analysis"), "practice_testwise_analysis",
                    scored(statuses, questions(s, t -> t.get("test_id").getAsString().equals(test)).size()));
        });
    }

    /** Attempted, total, accuracy (whole percent of the attempted), correct and wrong, as strings. */
    private static JsonObject scored(Iterable<String> statuses, int total) {
        int attempted = 0, correct = 0;
        for (String st : statuses) {
            attempted++;
            correct += st.equals("1") ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_question_attempted", String.valueOf(attempted));
        o.addProperty("total_question", String.valueOf(total));
        o.addProperty("accuracy", String.valueOf(attempted == 0 ? 0 : correct * 100 / attempted));
        o.addProperty("correct", String.valueOf(correct));
        o.addProperty("wrong", String.valueOf(attempted - correct));
        return o;
    }

    private static JsonObject counted(String idKey, String id, String name, List<JsonObject> questions, Map<String, String> answered, String givenKey) {
        int given = 0;
        for (JsonObject q : questions) {
            given += answered.containsKey(q.get("question_id").getAsString()) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty(idKey, id);
        o.addProperty("subject_name", name);
        o.addProperty("count", String.valueOf(questions.size()));
        o.addProperty(givenKey, String.valueOf(given));
        return o;
    }

    /** The student's latest answer status per question ("1" right, "0" wrong), skipped ones left out. */
    private static Map<String, String> latest(ApiServer s, String student) {
        Map<String, String> out = new LinkedHashMap<>();
        for (JsonElement e : s.list("practice_answers")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject attempt = find(s.list("practice_attempts"), "test_taken_id", a.get("test_taken_id").getAsString());
            if (attempt.get("student_id").getAsString().equals(student) && !a.get("answer_id").getAsString().isEmpty()) {
                out.put(a.get("question_id").getAsString(), status(s, a.get("question_id").getAsString(), a.get("answer_id").getAsString()));
            }
        }
        return out;
    }

    private static String status(ApiServer s, String questionId, String answerId) {
        JsonObject q = find(s.list("practice_questions"), "question_id", questionId);
        JsonObject option = q == null ? null : find(q.getAsJsonArray("options"), "ans_id", answerId);
        return option == null ? "0" : option.get("ans_status").getAsString();
    }

    static String examOf(ApiServer s, String student) {
        JsonObject user = find(s.list("users"), "user_id", student);
        return user == null ? "" : user.get("exam_id").getAsString();
    }

    private static List<JsonObject> examQuestions(ApiServer s, String student) {
        List<String> subjects = new ArrayList<>();
        for (JsonElement e : s.list("study_subjects")) {
            if (e.getAsJsonObject().get("exam_id").getAsString().equals(examOf(s, student))) {
                subjects.add(e.getAsJsonObject().get("subject_id").getAsString());
            }
        }
        return questions(s, t -> subjects.contains(t.get("subject_id").getAsString()));
    }

    /** The questions of the tests that pass the filter. */
    private static List<JsonObject> questions(ApiServer s, Predicate<JsonObject> testFilter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("practice_questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject test = find(s.list("practice_tests"), "test_id", q.get("test_id").getAsString());
            if (testFilter.test(test)) {
                out.add(q);
            }
        }
        return out;
    }

    /** The tests of the subject (sub_id) and chapter (chap_id) the request names. */
    private static List<JsonObject> tests(ApiServer s, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("practice_tests")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("subject_id").getAsString().equals(param(p, "sub_id")) && t.get("chapter_id").getAsString().equals(param(p, "chap_id"))) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonObject newAttempt(ApiServer s, String student, String test) {
        int next = 0;
        for (JsonElement e : s.list("practice_attempts")) {
            next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("test_taken_id").getAsString()));
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("test_taken_id", String.valueOf(next + 1));
        attempt.addProperty("student_id", student);
        attempt.addProperty("test_id", test);
        s.list("practice_attempts").add(attempt);
        return attempt;
    }

    private static JsonObject answer(String taken, String questionId, String answerId) {
        JsonObject a = new JsonObject();
        a.addProperty("test_taken_id", taken);
        a.addProperty("question_id", questionId);
        a.addProperty("answer_id", answerId);
        return a;
    }
}
