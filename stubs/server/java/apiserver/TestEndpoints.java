// Stand-in API: mock tests (free, scholarship, test series, previous-year papers). It holds the
// tests with their sections, questions and right options, keeps each student's attempts
// (test_taken_id) with their answers, pause time and section, and computes results and ranks
// from the stored attempts.
package apiserver;

import static apiserver.Endpoints.find;
import static apiserver.Endpoints.param;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.replyShort;
import static apiserver.Endpoints.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TestEndpoints {

    private TestEndpoints() {
    }

    static void register(ApiServer s) {
        lists(s);
        taking(s);
        results(s);
    }

    // ---- the lists of tests ----

    private static void lists(ApiServer s) {
        s.on("free_test", p -> {
            String student = param(p, "student_id");
            JsonArray result = new JsonArray();
            for (JsonObject test : tests(s, "kind", "free")) {
                JsonObject row = row(s, test);
                JsonObject attempt = latest(s, student, id(test));
                String state = state(attempt);
                row.addProperty("btn_status", test.get("coming_soon").getAsString().equals("1") ? "0"
                        : state.equals("finished") ? "3" : state.equals("open") ? "2" : "1");
                row.addProperty("test_taken", attempt == null ? "" : attempt.get("test_taken_id").getAsString());
                row.addProperty("end_date", test.get("end_date").getAsString());
                result.add(row);
            }
            JsonObject o = reply("200", "Free tests");
            o.addProperty("banner", "https://media.example/banners/free-tests.png");
            return with(o, "result", result);
        });
        // A test category's tests of one section, as the Full Length Tests screens list them.
        s.on("full_length_quiz_test", p -> {
            JsonArray tests = new JsonArray();
            for (JsonElement e : s.list("category_tests")) {
                JsonObject listed = e.getAsJsonObject();
                if (listed.get("category_id").getAsString().equals(param(p, "category_id"))
                        && listed.get("section_id").getAsString().equals(param(p, "section_id"))
                        && listed.get("course_id").getAsString().equals(param(p, "course_id"))
                        && listed.get("prev_year").getAsString().equals("1".equals(param(p, "question_year_stat")) ? "1" : "0")) {
                    JsonObject test = find(s.list("mock_tests"), "quiz_id", listed.get("quiz_id").getAsString());
                    JsonObject row = row(s, test);
                    row.addProperty("time", test.get("duration").getAsString());
                    row.addProperty("total_marks", fmt(totalMarks(s, test)));
                    JsonObject attempt = latest(s, param(p, "student_id"), id(test));
                    row.addProperty("status", state(attempt).equals("finished") ? "2" : "0");
                    row.addProperty("student_test_taken_id", attempt == null ? "" : attempt.get("test_taken_id").getAsString());
                    tests.add(row);
                }
            }
            return tests.size() == 0 ? reply("201", "No test found") : with(reply("200", "Tests"), "question_list", tests);
        });
        s.on("live_test", p -> {
            JsonArray result = new JsonArray();
            for (JsonObject test : tests(s, "kind", "live")) {
                JsonObject row = row(s, test);
                for (String key : new String[]{"category_name", "negative_mark", "from_date", "to_date"}) {
                    row.add(key, test.get(key));
                }
                String state = state(latest(s, param(p, "student_id"), id(test)));
                row.addProperty("status", state.equals("finished") ? "2" : test.get("coming_soon").getAsString().equals("1") ? "1" : "0");
                result.add(row);
            }
            return with(reply("200", "Live tests"), "live_test", result);
        });
        s.on("free_mock_test", p -> {
            JsonArray result = new JsonArray();
            for (JsonObject test : tests(s, "kind", "free")) {
                if (test.get("coming_soon").getAsString().equals("0")) {
                    JsonObject row = row(s, test);
                    row.addProperty("max_marks", fmt(totalMarks(s, test)));
                    result.add(row);
                }
            }
            return with(reply("200", "Free mock tests"), "free_test", result);
        });
        s.on("scholarship_test_list", p -> {
            JsonObject user = find(s.list("users"), "user_id", param(p, "student_id"));
            if (user == null || !user.get("status").getAsString().equals("1")) {
                return reply("201", "Enroll for the scholarship test first");
            }
            JsonArray list = new JsonArray();
            for (JsonObject test : tests(s, "kind", "scholarship")) {
                JsonObject row = row(s, test);
                row.addProperty("status", enrolStatus(s, param(p, "student_id"), test));
                list.add(row);
            }
            return with(reply("200", "Scholarship tests"), "test_list", list);
        });
        s.on("enrollment_api", p -> {
            JsonObject user = find(s.list("users"), "user_id", param(p, "student_id"));
            if (user == null) {
                return reply("201", "No such student");
            }
            user.addProperty("status", "1");
            return reply("200", "You are enrolled for the scholarship test");
        });
        s.on("prev_year_paper", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("prev_year_papers")) {
                JsonObject paper = e.getAsJsonObject();
                if (paper.get("course_id").getAsString().equals(param(p, "course_id"))) {
                    list.add(paper.deepCopy());
                }
            }
            return with(reply("200", "Previous year papers"), "previous_year_test_list", list);
        });
        s.on("prev_year_quiz", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject test : tests(s, "kind", "prev_year")) {
                if (test.get("sub_cat_id").getAsString().equals(param(p, "sub_cat_id"))
                        && test.get("prev_section_id").getAsString().equals(param(p, "section_id"))) {
                    JsonObject row = row(s, test);
                    row.addProperty("exam_status", enrolStatus(s, param(p, "student_id"), test));
                    list.add(row);
                }
            }
            return with(reply("200", "Previous year tests"), "previous_year_quiz_list", list);
        });
        s.on("test_list_api", p -> {
            String student = param(p, "student_id");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("mock_tests")) {
                JsonObject test = e.getAsJsonObject();
                JsonObject attempt = latest(s, student, id(test));
                if (state(attempt).equals("open")) {
                    JsonObject row = row(s, test);
                    row.addProperty("student_taken_tests_id", attempt.get("test_taken_id").getAsString());
                    list.add(row);
                }
            }
            return with(reply("200", "Paused tests"), "pause_test", list);
        });
        s.on("exam_course_list", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("exam_courses")) {
                JsonObject course = e.getAsJsonObject();
                if (find(s.list("mock_test_series"), "course_id", course.get("course_id").getAsString()) != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("course_id", course.get("course_id").getAsString());
                    row.addProperty("course_name", course.get("name").getAsString());
                    row.addProperty("test_image", course.get("course_img").getAsString());
                    list.add(row);
                }
            }
            return with(reply("200", "Courses"), "course_list", list);
        });
        s.on("new_test_series_fetch_api_new", p -> {
            String student = param(p, "student_id");
            JsonArray list = new JsonArray();
            boolean bought = false;
            for (JsonElement e : s.list("mock_test_series")) {
                JsonObject series = e.getAsJsonObject();
                if (!series.get("course_id").getAsString().equals(param(p, "course_id"))) {
                    continue;
                }
                String seriesId = series.get("test_series_id").getAsString();
                bought |= Endpoints.exists(s.list("purchases"), "user_id", student, "product_id", seriesId);
                JsonObject row = series.deepCopy();
                row.remove("product_section");
                row.addProperty("full_test", String.valueOf(seriesTests(s, seriesId, "full_length").size()));
                row.addProperty("sectional_test", String.valueOf(seriesTests(s, seriesId, "sectional").size()));
                row.addProperty("previous_year_test", String.valueOf(seriesTests(s, seriesId, "prev_yr").size()));
                row.addProperty("total_test", String.valueOf(tests(s, "product_id", seriesId).size()));
                list.add(row);
            }
            JsonObject o = reply("200", "Test series");
            o.addProperty("btn_status", bought ? "1" : "0");
            return with(o, "test_series", list);
        });
        s.on("test_series_dtls", p -> {
            String student = param(p, "student_id");
            String seriesId = param(p, "product_id");
            JsonObject series = find(s.list("mock_test_series"), "test_series_id", seriesId);
            if (series == null) {
                return reply("201", "No such test series");
            }
            boolean bought = Endpoints.exists(s.list("purchases"), "user_id", student, "product_id", seriesId);
            JsonObject blog = new JsonObject();
            blog.addProperty("plan_status", bought ? "1" : "0");
            blog.add("product_section", series.get("product_section").deepCopy());
            String[][] types = {{"full_length", "full_length_cnt"}, {"sectional", "sectional_cnt"}, {"prev_yr", "prev_yr_cnt"}};
            for (String[] type : types) {
                JsonArray list = new JsonArray();
                for (JsonObject test : seriesTests(s, seriesId, type[0])) {
                    JsonObject row = row(s, test);
                    JsonObject attempt = latest(s, student, id(test));
                    String state = state(attempt);
                    boolean locked = !bought && !test.get("free").getAsString().equals("1");
                    row.addProperty("btn_status", test.get("coming_soon").getAsString().equals("1") ? "1"
                            : locked ? "4" : state.equals("finished") ? "2" : state.equals("open") ? "3" : "0");
                    row.addProperty("test_taken_id", attempt == null ? "" : attempt.get("test_taken_id").getAsString());
                    row.addProperty("section_id", test.get("section_id").getAsString());
                    list.add(row);
                }
                blog.add(type[0], list);
                blog.addProperty(type[1], String.valueOf(list.size()));
            }
            return with(reply("200", "Test series details"), "article_blog", blog);
        });
    }

    // ---- taking a test ----

    private static void taking(ApiServer s) {
        s.on("quiz_direction", p -> {
            JsonObject test = find(s.list("mock_tests"), "quiz_id", param(p, "quiz_id"));
            if (test == null) {
                return reply("201", "No such test");
            }
            JsonObject o = reply("200", "Directions");
            o.addProperty("direction", test.get("direction").getAsString());
            o.addProperty("correct_mark", test.get("correct_mark").getAsString());
            o.addProperty("negative_mark", test.get("negative_mark").getAsString());
            o.addProperty("total_marks", fmt(totalMarks(s, test)));
            JsonArray sections = new JsonArray();
            for (JsonObject section : sections(s, id(test))) {
                JsonObject row = new JsonObject();
                row.addProperty("section_id", section.get("section_id").getAsString());
                row.addProperty("section_name", section.get("section_name").getAsString());
                row.addProperty("duration", section.get("duration").getAsString());
                row.addProperty("total_question", String.valueOf(section.getAsJsonArray("question_ids").size()));
                sections.add(row);
            }
            return with(o, "section_arr", sections);
        });
        s.on("testingTestQuestion", p -> questions(s, p, false));
        s.on("testingTestQuestion_hindi", p -> questions(s, p, true));
        s.on("save_student_full_question_answer", p -> {
            JsonObject attempt = find(s.list("mock_test_attempts"), "test_taken_id", param(p, "test_id"));
            if (attempt == null || !state(attempt).equals("open")) {
                return reply("201", "This test is not open");
            }
            JsonObject test = find(s.list("mock_tests"), "quiz_id", attempt.get("quiz_id").getAsString());
            String questionId = param(p, "qus_id");
            if (!questionIds(s, id(test)).contains(questionId)) {
                return reply("201", "No such question in this test");
            }
            String status = param(p, "question_status");
            String answerId = answered(status) ? param(p, "answers_id") : "";
            if (answered(status) && right(s, questionId, answerId) == null) {
                return reply("201", "No such answer");
            }
            JsonObject saved = answer(s, attempt, questionId);
            if (saved != null && test.get("changable").getAsString().equals("0")
                    && !saved.get("answer_id").getAsString().isEmpty()
                    && !saved.get("answer_id").getAsString().equals(answerId)) {
                return reply("201", "An answer cannot be changed in this test");
            }
            if (saved == null) {
                saved = new JsonObject();
                saved.addProperty("test_taken_id", attempt.get("test_taken_id").getAsString());
                saved.addProperty("question_id", questionId);
                s.list("mock_test_answers").add(saved);
            }
            saved.addProperty("answer_id", answerId);
            saved.addProperty("question_status", status);
            return reply("200", answerId.isEmpty() ? "Response cleared" : "Answer saved");
        });
        s.on("save_status_after_pause", p -> {
            JsonObject attempt = find(s.list("mock_test_attempts"), "test_taken_id", param(p, "test_taken_id"));
            if (attempt == null || !state(attempt).equals("open")) {
                return reply("201", "This test is not open");
            }
            attempt.addProperty("status", "paused");
            attempt.addProperty("pause_time", param(p, "pause_time"));
            attempt.addProperty("pause_section_id", param(p, "pause_section_id"));
            return reply("200", "Test paused");
        });
        s.on("resume_pause_test", p -> {
            JsonObject attempt = latest(s, param(p, "student_id"), param(p, "test_id"));
            if (!state(attempt).equals("open")) {
                return replyShort("201", "No paused attempt of this test");
            }
            JsonObject given = new JsonObject();
            given.addProperty("test_taken_id", attempt.get("test_taken_id").getAsString());
            given.addProperty("pause_time", attempt.get("pause_time").getAsString());
            given.addProperty("pause_section_id", attempt.get("pause_section_id").getAsString());
            JsonArray answers = new JsonArray();
            for (JsonObject a : answers(s, attempt)) {
                if (!a.get("answer_id").getAsString().isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("test_question_id", a.get("question_id").getAsString());
                    row.addProperty("asnwer_id", a.get("answer_id").getAsString());
                    answers.add(row);
                }
            }
            given.add("given_ans_arr", answers);
            return with(replyShort("200", "Paused attempt"), "data_given_test", given);
        });
        s.on("student_end_full_test", p -> {
            JsonObject attempt = find(s.list("mock_test_attempts"), "test_taken_id", param(p, "test_taken_id"));
            if (attempt == null || !state(attempt).equals("open")) {
                return reply("201", "This test is not open");
            }
            attempt.addProperty("status", "finished");
            attempt.addProperty("pause_time", "");
            return reply("200", "Test submitted");
        });
    }

    /** Starts an attempt (or goes on with the given open one) and sends the questions by section. */
    private static JsonObject questions(ApiServer s, Map<String, String> p, boolean hindi) {
        String student = param(p, "student_id");
        JsonObject test = find(s.list("mock_tests"), "quiz_id", param(p, "quiz_id"));
        if (test == null || find(s.list("users"), "user_id", student) == null) {
            return reply("201", "No such test");
        }
        if (test.get("coming_soon").getAsString().equals("1")) {
            return reply("201", "This test opens soon");
        }
        if (test.get("kind").getAsString().equals("series") && !test.get("free").getAsString().equals("1")
                && !Endpoints.exists(s.list("purchases"), "user_id", student, "product_id", test.get("product_id").getAsString())) {
            return reply("201", "Buy the test series to take this test");
        }
        JsonObject attempt;
        if (!param(p, "test_taken_id").isEmpty()) {
            attempt = find(s.list("mock_test_attempts"), "test_taken_id", param(p, "test_taken_id"));
            if (attempt == null || !attempt.get("student_id").getAsString().equals(student)
                    || !attempt.get("quiz_id").getAsString().equals(id(test)) || !state(attempt).equals("open")) {
                return reply("201", "No such open attempt");
            }
        } else {
            JsonArray attempts = s.list("mock_test_attempts");
            for (int i = attempts.size() - 1; i >= 0; i--) {
                JsonObject old = attempts.get(i).getAsJsonObject();
                if (old.get("student_id").getAsString().equals(student) && old.get("quiz_id").getAsString().equals(id(test))
                        && state(old).equals("open")) {
                    attempts.remove(i);
                }
            }
            int next = 7001;
            for (JsonElement e : attempts) {
                next = Math.max(next, e.getAsJsonObject().get("test_taken_id").getAsInt() + 1);
            }
            attempt = new JsonObject();
            attempt.addProperty("test_taken_id", String.valueOf(next));
            attempt.addProperty("student_id", student);
            attempt.addProperty("quiz_id", id(test));
            attempt.addProperty("status", "running");
            attempt.addProperty("pause_time", "");
            attempt.addProperty("pause_section_id", "");
            attempts.add(attempt);
        }
        attempt.addProperty("status", "running");
        JsonArray sections = new JsonArray();
        for (JsonObject section : sections(s, id(test))) {
            JsonObject row = new JsonObject();
            row.addProperty("section_id", section.get("section_id").getAsString());
            row.addProperty("section_name", section.get("section_name").getAsString());
            JsonArray list = new JsonArray();
            for (JsonElement q : section.getAsJsonArray("question_ids")) {
                JsonObject question = find(s.list("mock_questions"), "question_id", q.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("question_id", q.getAsString());
                String text = question.get("question_hindi").getAsString();
                item.addProperty("question", hindi && !text.isEmpty() ? text : question.get("question").getAsString());
                item.addProperty("directions", question.get("directions").getAsString());
                JsonArray options = new JsonArray();
                for (JsonElement o : question.getAsJsonArray("options")) {
                    JsonObject option = new JsonObject();
                    option.addProperty("answer_id", o.getAsJsonObject().get("answer_id").getAsString());
                    option.addProperty("answer", o.getAsJsonObject().get("answer").getAsString());
                    options.add(option);
                }
                item.add("ans", options);
                list.add(item);
            }
            row.add("question_arr", list);
            sections.add(row);
        }
        JsonObject o = reply("200", "Questions");
        o.addProperty("test_taken_id", attempt.get("test_taken_id").getAsString());
        return with(o, "section_arr", sections);
    }

    // ---- results ----

    private static void results(ApiServer s) {
        s.on("rank_n_score", p -> {
            JsonObject attempt = finished(s, p);
            if (attempt == null) {
                return reply("201", "This test is not finished yet");
            }
            JsonObject test = find(s.list("mock_tests"), "quiz_id", attempt.get("quiz_id").getAsString());
            int[] counts = counts(s, attempt, null);
            List<JsonObject> ranked = ranked(s, id(test));
            JsonObject o = reply("200", "Score");
            o.addProperty("test_taken_id", attempt.get("test_taken_id").getAsString());
            o.addProperty("total_question", String.valueOf(counts[0] + counts[1] + counts[2]));
            o.addProperty("correct", String.valueOf(counts[0]));
            o.addProperty("wrong", String.valueOf(counts[1]));
            o.addProperty("skipped", String.valueOf(counts[2]));
            o.addProperty("marks_scored", fmt(marks(test, counts)));
            o.addProperty("total_marks", fmt(totalMarks(s, test)));
            o.addProperty("rank", String.valueOf(rank(s, ranked, attempt)));
            o.addProperty("total_students", String.valueOf(ranked.size()));
            return o;
        });
        s.on("sectional_result", p -> {
            JsonObject attempt = finished(s, p);
            if (attempt == null) {
                return reply("201", "This test is not finished yet");
            }
            JsonObject test = find(s.list("mock_tests"), "quiz_id", attempt.get("quiz_id").getAsString());
            JsonArray list = new JsonArray();
            for (JsonObject section : sections(s, id(test))) {
                int[] counts = counts(s, attempt, section);
                JsonObject row = new JsonObject();
                row.addProperty("section_id", section.get("section_id").getAsString());
                row.addProperty("section_name", section.get("section_name").getAsString());
                row.addProperty("correct", String.valueOf(counts[0]));
                row.addProperty("wrong", String.valueOf(counts[1]));
                row.addProperty("skipped", String.valueOf(counts[2]));
                row.addProperty("total_marks", fmt(marks(test, counts)));
                list.add(row);
            }
            return with(reply("200", "Sectional result"), "section_result", list);
        });
        s.on("overall_analysis", p -> {
            JsonObject attempt = finished(s, p);
            if (attempt == null) {
                return reply("201", "This test is not finished yet");
            }
            JsonObject test = find(s.list("mock_tests"), "quiz_id", attempt.get("quiz_id").getAsString());
            int[] counts = counts(s, attempt, null);
            BigDecimal mine = marks(test, counts);
            List<JsonObject> ranked = ranked(s, id(test));
            int below = 0;
            for (JsonObject other : ranked) {
                if (marks(test, counts(s, other, null)).compareTo(mine) < 0) {
                    below++;
                }
            }
            int attempted = counts[0] + counts[1];
            JsonObject overall = new JsonObject();
            overall.addProperty("attempted", String.valueOf(attempted));
            overall.addProperty("accuracy", attempted == 0 ? "0" : String.valueOf(counts[0] * 100 / attempted));
            overall.addProperty("percentage", percent(mine, totalMarks(s, test)));
            overall.addProperty("percentile", ranked.size() < 2 ? "100" : String.valueOf(below * 100 / (ranked.size() - 1)));
            return with(reply("200", "Overall analysis"), "overall", overall);
        });
        s.on("top_rankers", p -> {
            JsonObject test = find(s.list("mock_tests"), "quiz_id", param(p, "test_id"));
            if (test == null) {
                return reply("201", "No such test");
            }
            JsonArray list = new JsonArray();
            List<JsonObject> ranked = ranked(s, id(test));
            for (int i = 0; i < ranked.size() && i < 10; i++) {
                JsonObject attempt = ranked.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("rank", String.valueOf(rank(s, ranked, attempt)));
                row.addProperty("student_name", find(s.list("users"), "user_id", attempt.get("student_id").getAsString()).get("name").getAsString());
                row.addProperty("marks_scored", fmt(marks(test, counts(s, attempt, null))));
                list.add(row);
            }
            return with(reply("200", "Top rankers"), "top_rankers", list);
        });
        s.on("full_view_solution", p -> {
            JsonObject attempt = find(s.list("mock_test_attempts"), "test_taken_id", param(p, "test_taken_id"));
            if (attempt == null || !state(attempt).equals("finished")) {
                return reply("201", "Solutions open once the test is finished");
            }
            JsonArray list = new JsonArray();
            for (String questionId : questionIds(s, attempt.get("quiz_id").getAsString())) {
                JsonObject question = find(s.list("mock_questions"), "question_id", questionId);
                JsonObject saved = answer(s, attempt, questionId);
                String given = saved == null ? "" : saved.get("answer_id").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("question_id", questionId);
                row.addProperty("question", question.get("question").getAsString());
                row.addProperty("directions", question.get("directions").getAsString());
                row.addProperty("solution", question.get("solution").getAsString());
                row.addProperty("attempted_status", given.isEmpty() ? "not_attempted"
                        : right(s, questionId, given).equals("1") ? "correct_ans" : "wrong_ans");
                JsonArray options = new JsonArray();
                for (JsonElement e : question.getAsJsonArray("options")) {
                    JsonObject option = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("answer", option.get("answer").getAsString());
                    item.addProperty("answer_status", option.get("right").getAsString());
                    item.addProperty("student_answer", option.get("answer_id").getAsString().equals(given) ? "1" : "0");
                    options.add(item);
                }
                row.add("ans", options);
                list.add(row);
            }
            return with(reply("200", "Solutions"), "solution_list", list);
        });
    }

    /** The finished attempt a result is asked for: the given test_taken_id, else the student's latest. */
    private static JsonObject finished(ApiServer s, Map<String, String> p) {
        JsonObject attempt = find(s.list("mock_test_attempts"), "test_taken_id", param(p, "test_taken_id"));
        if (attempt == null || !attempt.get("student_id").getAsString().equals(param(p, "student_id"))
                || !attempt.get("quiz_id").getAsString().equals(param(p, "test_id"))) {
            attempt = latest(s, param(p, "student_id"), param(p, "test_id"));
        }
        return state(attempt).equals("finished") ? attempt : null;
    }

    /** right, wrong and skipped answers of an attempt, in one section or the whole test. */
    private static int[] counts(ApiServer s, JsonObject attempt, JsonObject section) {
        List<String> ids = section == null ? questionIds(s, attempt.get("quiz_id").getAsString()) : strings(section.getAsJsonArray("question_ids"));
        int[] counts = new int[3];
        for (String questionId : ids) {
            JsonObject saved = answer(s, attempt, questionId);
            String given = saved == null ? "" : saved.get("answer_id").getAsString();
            counts[given.isEmpty() ? 2 : right(s, questionId, given).equals("1") ? 0 : 1]++;
        }
        return counts;
    }

    private static BigDecimal marks(JsonObject test, int[] counts) {
        return new BigDecimal(test.get("correct_mark").getAsString()).multiply(BigDecimal.valueOf(counts[0]))
                .subtract(new BigDecimal(test.get("negative_mark").getAsString()).multiply(BigDecimal.valueOf(counts[1])));
    }

    private static BigDecimal totalMarks(ApiServer s, JsonObject test) {
        return new BigDecimal(test.get("correct_mark").getAsString()).multiply(BigDecimal.valueOf(questionIds(s, id(test)).size()));
    }

    /** Each student's latest finished attempt of a test, best marks first. */
    private static List<JsonObject> ranked(ApiServer s, String quizId) {
        JsonObject test = find(s.list("mock_tests"), "quiz_id", quizId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("users")) {
            JsonObject attempt = latest(s, e.getAsJsonObject().get("user_id").getAsString(), quizId);
            if (state(attempt).equals("finished")) {
                list.add(attempt);
            }
        }
        list.sort((a, b) -> marks(test, counts(s, b, null)).compareTo(marks(test, counts(s, a, null))));
        return list;
    }

    /** 1 + the number of students with more marks. */
    private static int rank(ApiServer s, List<JsonObject> ranked, JsonObject attempt) {
        JsonObject test = find(s.list("mock_tests"), "quiz_id", attempt.get("quiz_id").getAsString());
        BigDecimal mine = marks(test, counts(s, attempt, null));
        int rank = 1;
        for (JsonObject other : ranked) {
            if (marks(test, counts(s, other, null)).compareTo(mine) > 0) {
                rank++;
            }
        }
        return rank;
    }

    // ---- store helpers ----

    private static String id(JsonObject test) {
        return test.get("quiz_id").getAsString();
    }

    private static List<JsonObject> tests(ApiServer s, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("mock_tests")) {
            JsonObject test = e.getAsJsonObject();
            if (test.has(key) && test.get(key).getAsString().equals(value)) {
                list.add(test);
            }
        }
        return list;
    }

    private static List<JsonObject> seriesTests(ApiServer s, String seriesId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject test : tests(s, "product_id", seriesId)) {
            if (test.get("series_type").getAsString().equals(type)) {
                list.add(test);
            }
        }
        return list;
    }

    private static List<JsonObject> sections(ApiServer s, String quizId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("mock_test_sections")) {
            if (e.getAsJsonObject().get("quiz_id").getAsString().equals(quizId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static List<String> questionIds(ApiServer s, String quizId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject section : sections(s, quizId)) {
            ids.addAll(strings(section.getAsJsonArray("question_ids")));
        }
        return ids;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    /** The list row every test list sends: id, name, question count, time, changable, marks. */
    private static JsonObject row(ApiServer s, JsonObject test) {
        JsonObject row = new JsonObject();
        row.addProperty("quiz_id", id(test));
        row.addProperty("quiz_name", test.get("quiz_name").getAsString());
        row.addProperty("no_of_qs", String.valueOf(questionIds(s, id(test)).size()));
        row.addProperty("duration", test.get("duration").getAsString());
        row.addProperty("changable", test.get("changable").getAsString());
        row.addProperty("correct_mark", test.get("correct_mark").getAsString());
        return row;
    }

    /** The status number of the scholarship and previous-year lists: 0 start, 1 soon, 2 done, 3 going on. */
    private static int enrolStatus(ApiServer s, String student, JsonObject test) {
        String state = state(latest(s, student, id(test)));
        return test.get("coming_soon").getAsString().equals("1") ? 1 : state.equals("finished") ? 2 : state.equals("open") ? 3 : 0;
    }

    /** The student's latest attempt of a test, or null. */
    private static JsonObject latest(ApiServer s, String student, String quizId) {
        JsonObject latest = null;
        for (JsonElement e : s.list("mock_test_attempts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("student_id").getAsString().equals(student) && a.get("quiz_id").getAsString().equals(quizId)) {
                latest = a;
            }
        }
        return latest;
    }

    /** "none", "open" (running or paused) or "finished". */
    private static String state(JsonObject attempt) {
        if (attempt == null) {
            return "none";
        }
        return attempt.get("status").getAsString().equals("finished") ? "finished" : "open";
    }

    private static List<JsonObject> answers(ApiServer s, JsonObject attempt) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("mock_test_answers")) {
            if (e.getAsJsonObject().get("test_taken_id").getAsString().equals(attempt.get("test_taken_id").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject answer(ApiServer s, JsonObject attempt, String questionId) {
        for (JsonObject a : answers(s, attempt)) {
            if (a.get("question_id").getAsString().equals(questionId)) {
                return a;
            }
        }
        return null;
    }

    /** "1" if the option is the question's right one, "0" if not, null if the question has no such option. */
    private static String right(ApiServer s, String questionId, String answerId) {
        JsonObject question = find(s.list("mock_questions"), "question_id", questionId);
        JsonObject option = find(question.getAsJsonArray("options"), "answer_id", answerId);
        return option == null ? null : option.get("right").getAsString();
    }

    /** Question statuses: 1 not answered, 2 answered, 3 marked for review, 4 answered and marked. */
    private static boolean answered(String status) {
        return status.equals("2") || status.equals("4");
    }

    private static String fmt(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static String percent(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? "0" : fmt(part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, java.math.RoundingMode.HALF_UP));
    }
}
