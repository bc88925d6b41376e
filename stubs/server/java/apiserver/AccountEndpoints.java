// Stand-in API, account part: sign-up with a course and an OTP per mobile number, password reset,
// profile edit, and each student's order of target courses (the first is the primary exam).
package apiserver;

import static apiserver.Endpoints.find;
import static apiserver.Endpoints.param;
import static apiserver.Endpoints.reply;
import static apiserver.Endpoints.replyShort;
import static apiserver.Endpoints.with;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

final class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(ApiServer s) {
        s.on("main_course", p -> with(reply("200", "Courses"), "course_list", s.list("main_courses")));
        s.on("get_registration_otp", p -> {
            if (find(s.list("users"), "email", param(p, "student_email")) != null) {
                return reply("201", "Email already registered");
            }
            if (find(s.list("users"), "mobile", param(p, "student_mobile")) != null) {
                return reply("201", "Mobile number already registered");
            }
            return issueOtp(s, param(p, "student_mobile"));
        });
        s.on("otp_send", p -> issueOtp(s, param(p, "student_mobile")));
        s.on("otp_check", p -> {
            JsonObject otp = find(s.list("registration_otps"), "mobile", param(p, "student_mobile"));
            if (otp == null || !otp.get("otp").getAsString().equals(param(p, "otp"))) {
                return reply("201", "Invalid OTP");
            }
            otp.addProperty("verified", "1");
            return reply("200", "OTP verified");
        });
        s.on("register_student", p -> {
            String mobile = param(p, "student_mobile");
            JsonObject otp = find(s.list("registration_otps"), "mobile", mobile);
            if (find(s.list("users"), "email", param(p, "student_email")) != null) {
                return reply("201", "Email already registered");
            }
            if (otp == null || !otp.get("verified").getAsString().equals("1")) {
                return reply("201", "Mobile number not verified");
            }
            s.list("registration_otps").remove(otp);
            int last = 0;
            for (JsonElement e : s.list("users")) {
                last = Math.max(last, Integer.parseInt(e.getAsJsonObject().get("user_id").getAsString()));
            }
            JsonObject user = new JsonObject();
            user.addProperty("user_id", String.valueOf(last + 1));
            user.addProperty("name", param(p, "student_name"));
            user.addProperty("email", param(p, "student_email"));
            user.addProperty("password", param(p, "student_password"));
            user.addProperty("mobile", mobile);
            user.addProperty("pic", "");
            user.addProperty("exam_id", param(p, "course_id"));
            user.addProperty("role", "S");
            user.addProperty("status", "0");
            s.list("users").add(user);
            JsonObject o = reply("200", "Registration successful");
            o.addProperty("user_id", user.get("user_id").getAsString());
            o.addProperty("user_name", user.get("name").getAsString());
            o.addProperty("user_mobile", mobile);
            o.addProperty("user_email", user.get("email").getAsString());
            o.addProperty("user_pic", "");
            o.addProperty("exam_id", user.get("exam_id").getAsString());
            return o;
        });
        s.on("check_student_exist", p -> find(s.list("users"), "email", param(p, "student_email")) == null
                ? reply("201", "Email not registered") : reply("200", "Email verified"));
        s.on("student_password_update", p -> {
            JsonObject user = find(s.list("users"), "email", param(p, "student_email"));
            if (user == null) {
                return reply("201", "Email not registered");
            }
            user.addProperty("password", param(p, "student_password"));
            return reply("200", "Password updated");
        });
        s.on("edit_profile", p -> {
            JsonObject user = find(s.list("users"), "user_id", param(p, "user_id"));
            JsonObject owner = find(s.list("users"), "email", param(p, "user_email"));
            if (user == null) {
                return reply("201", "No such student");
            }
            if (owner != null && owner != user) {
                return reply("201", "Email already registered");
            }
            user.addProperty("name", param(p, "user_name"));
            user.addProperty("email", param(p, "user_email"));
            user.addProperty("mobile", param(p, "user_phone"));
            return reply("200", "Profile updated");
        });
        s.on("fetchCoursePriority", p -> {
            JsonObject user = find(s.list("users"), "user_id", param(p, "user_id"));
            if (user == null) {
                return reply("201", "No such student");
            }
            JsonArray courses = new JsonArray();
            for (String id : courseOrder(s, user)) {
                JsonObject course = ApiServer.copy(find(s.list("main_courses"), "course_id", id));
                course.addProperty("priority", courses.size() == 0 ? "1" : "0");
                courses.add(course);
            }
            return with(reply("200", "Your exams"), "course_list", courses);
        });
        s.on("updateCoursePriority", p -> {
            JsonObject user = find(s.list("users"), "user_id", param(p, "user_id"));
            String courseId = param(p, "course_id");
            if (user == null || find(s.list("main_courses"), "course_id", courseId) == null) {
                return replyShort("201", "No such student or course");
            }
            List<String> order = courseOrder(s, user);
            order.remove(courseId);
            order.add(0, courseId);
            JsonObject record = find(s.list("course_priorities"), "user_id", user.get("user_id").getAsString());
            if (record == null) {
                record = new JsonObject();
                record.addProperty("user_id", user.get("user_id").getAsString());
                s.list("course_priorities").add(record);
            }
            JsonArray saved = new JsonArray();
            order.forEach(saved::add);
            record.add("course_order", saved);
            user.addProperty("exam_id", courseId);
            return replyShort("200", "Course priority updated");
        });
        s.on("upcoming_exam_details", p -> {
            JsonArray exams = new JsonArray();
            for (JsonElement e : s.list("course_exams")) {
                if (e.getAsJsonObject().get("course_id").getAsString().equals(param(p, "course_id"))) {
                    exams.add(e);
                }
            }
            return with(reply("200", "Exams"), "exam_list", exams);
        });
    }

    /** A new OTP for the number, replacing any earlier one (the stand-in sends no SMS). */
    private static JsonObject issueOtp(ApiServer s, String mobile) {
        if (!mobile.matches("[0-9]{10}")) {
            return reply("201", "Invalid mobile number");
        }
        JsonObject otp = find(s.list("registration_otps"), "mobile", mobile);
        if (otp == null) {
            otp = new JsonObject();
            otp.addProperty("mobile", mobile);
            s.list("registration_otps").add(otp);
        }
        otp.addProperty("otp", String.format("%04d", RANDOM.nextInt(10000)));
        otp.addProperty("verified", "0");
        return reply("200", "OTP sent to " + mobile);
    }

    /** The student's courses, most wanted first: the stored order, else the primary exam first. */
    private static List<String> courseOrder(ApiServer s, JsonObject user) {
        List<String> order = new ArrayList<>();
        JsonObject record = find(s.list("course_priorities"), "user_id", user.get("user_id").getAsString());
        if (record != null) {
            record.getAsJsonArray("course_order").forEach(id -> order.add(id.getAsString()));
        } else if (find(s.list("main_courses"), "course_id", user.get("exam_id").getAsString()) != null) {
            order.add(user.get("exam_id").getAsString());
        }
        for (JsonElement e : s.list("main_courses")) {
            String id = e.getAsJsonObject().get("course_id").getAsString();
            if (!order.contains(id)) {
                order.add(id);
            }
        }
        return order;
    }
}
