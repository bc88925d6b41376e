// Stand-in API: quizzes. The daily small quizzes, topic, sectional, GK and Discuss quizzes with
// their questions and right options; each student's attempt (test_taken_id) with its saved answers,
// status ("1" open or paused, "2" finished) and pause time; the counts and the score computed from
// the stored answers; and the topic / section / category lists that lead to them.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static apiserver.Endpoints.find;
import static apiserver.Endpoints.param;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.replyShort;
import static apiserver.Endpoints.with;

final class QuizEndpoints {

    private QuizEndpoints() {
    }

    static void register(ApiServer s) {
        lists(s);
        attempts(s);
    }

    /** The screens that lead to a quiz: subjects, topics, sub-topics, quiz lists, test categories. */
    private static void lists(ApiServer s) {
        s.on("quiz_topic", p -> {
            JsonArray topics = new JsonArray();
            for (JsonElement e : s.list("quiz_topics")) {
                JsonObject topic = ApiServer.copy(e);
                topic.addProperty("no_quiz", String.valueOf(quizzesOf(s, "topic", "type_id", topic.get("type_id").getAsString()).size()));
                topics.add(topic);
            }
            return with(reply("200", "Quiz topics"), "schedule_list", topics);
        });
        s.on("study_subjects", p -> {
            JsonArray subjects = new JsonArray();
            for (JsonElement e : s.list("quiz_topics")) {
                JsonObject subject = new JsonObject();
                subject.addProperty("type_id", e.getAsJsonObject().get("type_id").getAsString());
                subject.addProperty("type_name", e.getAsJsonObject().get("name").getAsString());
                subjects.add(subject);
            }
            return with(reply("200", "Subjects"), "subject_list", subjects);
        });
        s.on("sub_quiz_topic", p -> {
            JsonArray topics = new JsonArray();
            for (JsonElement e : s.list("quiz_sub_topics")) {
                JsonObject topic = ApiServer.copy(e);
                if (topic.get("type_id").getAsString().equals(param(p, "type_id"))) {
                    topic.addProperty("no_quiz", String.valueOf(quizzesOf(s, "topic", "child_type_id", topic.get("child_type_id").getAsString()).size()));
                    topics.add(topic);
                }
            }
            return topics.size() == 0 ? reply("201", "No topics found") : with(reply("200", "Topics"), "sub_topic_list", topics);
        });
        s.on("topic_wise_quiz_details", p -> {
            JsonArray quizzes = new JsonArray();
            for (JsonObject quiz : topicQuizzes(s, param(p, "type_id"), param(p, "child_type_id"))) {
                quizzes.add(row(s, quiz));
            }
            return quizzes.size() == 0 ? reply("201", "No quiz found") : with(reply("200", "Quizzes"), "quiz_list", quizzes);
        });
        s.on("current_affairs_quiz_topic", p -> {
            JsonArray quizzes = new JsonArray();
            for (JsonElement e : s.list("quizzes")) {
                if (e.getAsJsonObject().get("kind").getAsString().equals("gk")) {
                    quizzes.add(row(s, e.getAsJsonObject()));
                }
            }
            return with(reply("200", "GK quizzes"), "quiz_list", quizzes);
        });
        s.on("section_test", p -> {
            JsonArray tests = new JsonArray();
            for (JsonObject quiz : quizzesOf(s, "section", "type_id", param(p, "type_id"))) {
                String product = quiz.get("product_id").getAsString();
                JsonObject test = new JsonObject();
                test.addProperty("section_quiz_id", quiz.get("quiz_id").getAsString());
                test.addProperty("section_quiz_name", quiz.get("quiz_name").getAsString());
                test.addProperty("section_no_of_qs", String.valueOf(questions(s, quiz.get("quiz_id").getAsString()).size()));
                test.addProperty("section_duration", quiz.get("duration").getAsString());
                test.addProperty("section_correct_mark", quiz.get("correct_mark").getAsString());
                test.addProperty("section_negative_mark", quiz.get("negative_mark").getAsString());
                test.addProperty("section_status", product.isEmpty()
                        || Endpoints.exists(s.list("purchases"), "user_id", param(p, "student_id"), "product_id", product) ? "1" : "0");
                tests.add(test);
            }
            return tests.size() == 0 ? reply("201", "No sectional test found") : with(reply("200", "Sectional tests"), "section_test", tests);
        });
        s.on("quiz_wise_section", p -> {
            JsonArray sections = new JsonArray();
            for (JsonElement e : s.list("category_tests")) {
                JsonObject test = e.getAsJsonObject();
                if (test.get("category_id").getAsString().equals(param(p, "category_id"))
                        && find(sections, "section_id", test.get("section_id").getAsString()) == null) {
                    JsonObject section = new JsonObject();
                    section.addProperty("section_id", test.get("section_id").getAsString());
                    section.addProperty("section_name", test.get("section_name").getAsString());
                    sections.add(section);
                }
            }
            return sections.size() == 0 ? reply("201", "No section found") : with(reply("200", "Sections"), "section_list", sections);
        });
    }

    /** Taking a quiz: start, answer, pause, resume, count, end, result and solutions. */
    private static void attempts(ApiServer s) {
        s.on("newQuestion_fetch", p -> {
            JsonArray questions = questions(s, param(p, "quiz_id"));
            if (quiz(s, param(p, "quiz_id")) == null || questions.size() == 0) {
                return reply("201", "No questions found for this quiz");
            }
            JsonObject attempt = start(s, param(p, "student_id"), param(p, "quiz_id"), param(p, "start_time"));
            JsonObject quiz = new JsonObject();
            quiz.addProperty("test_id", attempt.get("test_taken_id").getAsString());
            quiz.add("question_dtls", details(s, attempt, questions));
            JsonArray list = new JsonArray();
            list.add(quiz);
            return with(reply("200", "Questions"), "question_list", list);
        });
        s.on("newQuestion_fetch_pause", p -> {
            JsonObject attempt = latestAttempt(s, param(p, "student_id"), param(p, "quiz_id"), "1");
            if (attempt == null) {
                return reply("201", "This quiz has no paused attempt");
            }
            JsonObject quiz = new JsonObject();
            quiz.addProperty("test_id", attempt.get("test_taken_id").getAsString());
            quiz.addProperty("start_time", secondsLeft(s, attempt));
            quiz.add("question_dtls", details(s, attempt, questions(s, param(p, "quiz_id"))));
            JsonArray list = new JsonArray();
            list.add(quiz);
            return with(reply("200", "Paused quiz"), "small_quiz_question_arr", list);
        });
        s.on("topic_wise_qustions_dtls_new", p -> {
            JsonArray questions = questions(s, param(p, "quiz_id"));
            if (quiz(s, param(p, "quiz_id")) == null || questions.size() == 0) {
                return reply("201", "No questions found for this quiz");
            }
            JsonObject attempt = "Resume".equals(param(p, "quiz_status"))
                    ? latestAttempt(s, param(p, "student_id"), param(p, "quiz_id"), "1") : null;
            if (attempt == null) {
                attempt = start(s, param(p, "student_id"), param(p, "quiz_id"), "");
            }
            JsonObject o = reply("200", "Questions");
            o.addProperty("test_taken_id", attempt.get("test_taken_id").getAsString());
            return with(o, "question_list", details(s, attempt, questions));
        });
        s.on("save_student_topic_question_answer", p -> {
            JsonObject attempt = find(s.list("quiz_attempts"), "test_taken_id", param(p, "test_id"));
            if (attempt == null || find(questions(s, attempt.get("quiz_id").getAsString()), "question_id", param(p, "qus_id")) == null) {
                return reply("201", "No such question in this attempt");
            }
            if (attempt.get("status").getAsString().equals("2")) {
                return reply("201", "This quiz is already submitted");
            }
            JsonObject saved = saved(s, param(p, "test_id"), param(p, "qus_id"));
            if (saved == null) {
                saved = new JsonObject();
                saved.addProperty("test_taken_id", param(p, "test_id"));
                saved.addProperty("question_id", param(p, "qus_id"));
                s.list("quiz_answers").add(saved);
            }
            saved.addProperty("answer_id", param(p, "goal_answers_id"));
            saved.addProperty("question_status", param(p, "question_status"));
            return reply("200", "Answer saved");
        });
        s.on("small_quiz_pause", p -> pause(s, p) ? replyShort("200", "Quiz paused") : replyShort("201", "No such attempt"));
        s.on("pause_quiz", p -> pause(s, p) ? reply("200", "Quiz paused") : reply("201", "No such attempt"));
        s.on("final_ans_count", p -> {
            JsonObject attempt = find(s.list("quiz_attempts"), "test_taken_id", param(p, "test_taken_id"));
            if (attempt == null) {
                return reply("201", "No such attempt");
            }
            int attempted = 0;
            int mark = 0;
            int markForReview = 0;
            JsonArray questions = questions(s, attempt.get("quiz_id").getAsString());
            for (JsonElement q : questions) {
                JsonObject saved = saved(s, param(p, "test_taken_id"), q.getAsJsonObject().get("question_id").getAsString());
                boolean answered = saved != null && !saved.get("answer_id").getAsString().isEmpty();
                boolean marked = saved != null && saved.get("question_status").getAsString().equals("4");
                if (marked && answered) {
                    mark++;
                } else if (marked) {
                    markForReview++;
                } else if (answered) {
                    attempted++;
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("attempted", attempted);
            counts.addProperty("not_answerd", questions.size() - attempted - mark - markForReview);
            counts.addProperty("mark", mark);
            counts.addProperty("mark_for_review", markForReview);
            return with(reply("200", "Answer counts"), "final_ans_count", counts);
        });
        s.on("student_end_topic_test", p -> {
            JsonObject attempt = find(s.list("quiz_attempts"), "test_taken_id", param(p, "test_taken_id"));
            if (attempt == null) {
                return reply("201", "No such attempt");
            }
            if (!attempt.get("status").getAsString().equals("2")) {
                attempt.addProperty("status", "2");
                attempt.addProperty("pause_time", "");
                attempt.addProperty("end_time", param(p, "end_time"));
            }
            return with(reply("200", "Quiz submitted"), "result", score(s, attempt));
        });
        s.on("random_fetch_api_result", p -> {
            JsonObject attempt = latestAttempt(s, param(p, "student_id"), param(p, "quiz_id"), "2");
            if (attempt == null) {
                return replyShort("201", "This quiz is not finished yet");
            }
            JsonObject result = new JsonObject();
            for (String key : new String[]{"test_taken_id", "start_time", "end_time"}) {
                result.add(key, attempt.get(key));
            }
            return with(replyShort("200", "Result"), "small_quiz_result", result);
        });
        s.on("topic_view_solution", p -> {
            JsonObject attempt = find(s.list("quiz_attempts"), "test_taken_id", param(p, "test_taken_id"));
            if (attempt == null || !attempt.get("status").getAsString().equals("2")) {
                return reply("201", "Solutions show once the quiz is submitted");
            }
            JsonArray solutions = new JsonArray();
            for (JsonElement e : questions(s, attempt.get("quiz_id").getAsString())) {
                JsonObject q = e.getAsJsonObject();
                JsonObject saved = saved(s, param(p, "test_taken_id"), q.get("question_id").getAsString());
                String chosen = saved == null ? "" : saved.get("answer_id").getAsString();
                JsonObject solution = new JsonObject();
                for (String key : new String[]{"question_id", "question", "directions", "solution"}) {
                    solution.add(key, q.get(key));
                }
                JsonObject given = find(q.getAsJsonArray("ans"), "answer_id", chosen);
                solution.addProperty("attempted_status", given == null ? "not_attempted"
                        : given.get("correct").getAsString().equals("1") ? "correct_ans" : "wrong_ans");
                JsonArray ans = new JsonArray();
                for (JsonElement a : q.getAsJsonArray("ans")) {
                    JsonObject answer = new JsonObject();
                    answer.add("answer", a.getAsJsonObject().get("answer"));
                    answer.add("answer_status", a.getAsJsonObject().get("correct"));
                    answer.addProperty("student_answer", a.getAsJsonObject().get("answer_id").getAsString().equals(chosen) ? "1" : "0");
                    ans.add(answer);
                }
                solution.add("ans", ans);
                solutions.add(solution);
            }
            return with(reply("200", "Solutions"), "solution_list", solutions);
        });
    }

    /** A quiz of any kind by id: the quizzes list, or the week's daily small quizzes. */
    static JsonObject quiz(ApiServer s, String quizId) {
        JsonObject quiz = find(s.list("quizzes"), "quiz_id", quizId);
        return quiz != null ? quiz : find(s.store.getAsJsonObject("small_quizzes").getAsJsonArray("quiz_arr"), "quiz_id", quizId);
    }

    /** The topic quizzes of a type and child type, as topic_wise_quiz_details lists them. */
    static List<JsonObject> topicQuizzes(ApiServer s, String typeId, String childTypeId) {
        List<JsonObject> quizzes = new ArrayList<>();
        for (JsonObject quiz : quizzesOf(s, "topic", "type_id", typeId)) {
            if (quiz.get("child_type_id").getAsString().equals(childTypeId)) {
                quizzes.add(quiz);
            }
        }
        return quizzes;
    }

    private static List<JsonObject> quizzesOf(ApiServer s, String kind, String key, String value) {
        List<JsonObject> quizzes = new ArrayList<>();
        for (JsonElement e : s.list("quizzes")) {
            JsonObject quiz = e.getAsJsonObject();
            if (quiz.get("kind").getAsString().equals(kind) && quiz.get(key).getAsString().equals(value)) {
                quizzes.add(quiz);
            }
        }
        return quizzes;
    }

    /** A quiz as the quiz lists show it: chapter, id, name, question count and minutes. */
    private static JsonObject row(ApiServer s, JsonObject quiz) {
        JsonObject row = new JsonObject();
        row.add("chapter_name", quiz.get("chapter_name"));
        row.add("quiz_id", quiz.get("quiz_id"));
        row.add("quiz_name", quiz.get("quiz_name"));
        row.addProperty("tot_qus", String.valueOf(questions(s, quiz.get("quiz_id").getAsString()).size()));
        row.add("total_time", quiz.get("duration"));
        return row;
    }

    static JsonArray questions(ApiServer s, String quizId) {
        JsonArray questions = new JsonArray();
        for (JsonElement e : s.list("quiz_questions")) {
            if (e.getAsJsonObject().get("quiz_id").getAsString().equals(quizId)) {
                questions.add(e);
            }
        }
        return questions;
    }

    /** The student's latest attempt at a quiz with the given status, or null. */
    static JsonObject latestAttempt(ApiServer s, String student, String quizId, String status) {
        JsonObject latest = null;
        for (JsonElement e : s.list("quiz_attempts")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("student_id").getAsString().equals(student) && o.get("quiz_id").getAsString().equals(quizId)) {
                latest = o;
            }
        }
        return latest != null && latest.get("status").getAsString().equals(status) ? latest : null;
    }

    private static JsonObject start(ApiServer s, String student, String quizId, String startTime) {
        int next = 9001;
        for (JsonElement e : s.list("quiz_attempts")) {
            next = Math.max(next, e.getAsJsonObject().get("test_taken_id").getAsInt() + 1);
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("test_taken_id", String.valueOf(next));
        attempt.addProperty("student_id", student);
        attempt.addProperty("quiz_id", quizId);
        attempt.addProperty("status", "1");
        attempt.addProperty("pause_time", "");
        attempt.addProperty("start_time", startTime);
        attempt.addProperty("end_time", "");
        s.list("quiz_attempts").add(attempt);
        return attempt;
    }

    private static JsonObject saved(ApiServer s, String testTakenId, String questionId) {
        for (JsonElement e : s.list("quiz_answers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("test_taken_id").getAsString().equals(testTakenId) && o.get("question_id").getAsString().equals(questionId)) {
                return o;
            }
        }
        return null;
    }

    /** The questions as the quiz screens read them, with the attempt's saved answer and status. */
    private static JsonArray details(ApiServer s, JsonObject attempt, JsonArray questions) {
        JsonArray out = new JsonArray();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            JsonObject saved = saved(s, attempt.get("test_taken_id").getAsString(), q.get("question_id").getAsString());
            JsonObject d = new JsonObject();
            for (String key : new String[]{"question_id", "Qno", "question", "directions"}) {
                d.add(key, q.get(key));
            }
            d.addProperty("seleted_ans_id", saved == null ? "" : saved.get("answer_id").getAsString());
            d.addProperty("given_qn_stst", saved == null ? "0" : saved.get("question_status").getAsString());
            JsonArray ans = new JsonArray();
            for (JsonElement a : q.getAsJsonArray("ans")) {
                JsonObject answer = new JsonObject();
                answer.add("answer_id", a.getAsJsonObject().get("answer_id"));
                answer.add("answer", a.getAsJsonObject().get("answer"));
                ans.add(answer);
            }
            d.add("ans", ans);
            out.add(d);
        }
        return out;
    }

    private static boolean pause(ApiServer s, Map<String, String> p) {
        JsonObject attempt = find(s.list("quiz_attempts"), "test_taken_id", param(p, "test_taken_id"));
        if (attempt == null || attempt.get("status").getAsString().equals("2")) {
            return false;
        }
        attempt.addProperty("status", "1");
        attempt.addProperty("pause_time", param(p, "pause_time"));
        return true;
    }

    /** Seconds left on a paused attempt: its pause time (seconds, or a "HH:MM:SS" clock), else the whole quiz. */
    private static int secondsLeft(ApiServer s, JsonObject attempt) {
        String pause = attempt.get("pause_time").getAsString();
        if (pause.isEmpty()) {
            JsonObject quiz = quiz(s, attempt.get("quiz_id").getAsString());
            return Integer.parseInt(quiz.has("duration") ? quiz.get("duration").getAsString() : "10") * 60;
        }
        int seconds = 0;
        for (String part : pause.split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds;
    }

    /** Right, wrong and skipped answers of an attempt and its marks by the quiz's correct / negative mark. */
    private static JsonObject score(ApiServer s, JsonObject attempt) {
        JsonObject quiz = quiz(s, attempt.get("quiz_id").getAsString());
        double correctMark = Double.parseDouble(quiz.has("correct_mark") ? quiz.get("correct_mark").getAsString() : "1");
        double negativeMark = Double.parseDouble(quiz.has("negative_mark") ? quiz.get("negative_mark").getAsString() : "0");
        JsonArray questions = questions(s, attempt.get("quiz_id").getAsString());
        int correct = 0;
        int wrong = 0;
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            JsonObject saved = saved(s, attempt.get("test_taken_id").getAsString(), q.get("question_id").getAsString());
            if (saved != null && !saved.get("answer_id").getAsString().isEmpty()) {
                JsonObject chosen = find(q.getAsJsonArray("ans"), "answer_id", saved.get("answer_id").getAsString());
                if (chosen != null && chosen.get("correct").getAsString().equals("1")) {
                    correct++;
                } else {
                    wrong++;
                }
            }
        }
        DecimalFormat marks = new DecimalFormat("0.##");
        JsonObject result = new JsonObject();
        result.addProperty("total_question", String.valueOf(questions.size()));
        result.addProperty("correct", String.valueOf(correct));
        result.addProperty("wrong", String.valueOf(wrong));
        result.addProperty("not_answered", String.valueOf(questions.size() - correct - wrong));
        result.addProperty("score", marks.format(correct * correctMark - wrong * negativeMark));
        result.addProperty("total_marks", marks.format(questions.size() * correctMark));
        return result;
    }
}
