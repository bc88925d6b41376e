/*
 * Holds a small quiz card: id, image reference, title, category, number and time. Each is a
 * private String with its own getter and setter. The accessors are declared in the reverse of
 * field order, which has no effect on behaviour.
 */
package com.obvonix.avision.Pojo;

public class SmallQuizSetterGetter {

    private String small_quiz_id;
    private String small_quiz_image;
    private String small_quiz_title;
    private String small_quiz_category;
    /**
     * small_quiz_no and small_quiz_time are text, not numbers, so callers parse them before
     * counting or timing. A getter returns null if its setter was never called.
     */
    private String small_quiz_no;
    private String small_quiz_time;

    public String getSmall_quiz_time() {
        return small_quiz_time;
    }

    public void setSmall_quiz_time(String small_quiz_time) {
        this.small_quiz_time = small_quiz_time;
    }

    public String getSmall_quiz_no() {
        return small_quiz_no;
    }

    public void setSmall_quiz_no(String small_quiz_no) {
        this.small_quiz_no = small_quiz_no;
    }

    public String getSmall_quiz_category() {
        return small_quiz_category;
    }

    public void setSmall_quiz_category(String small_quiz_category) {
        this.small_quiz_category = small_quiz_category;
    }

    public String getSmall_quiz_title() {
        return small_quiz_title;
    }

    public void setSmall_quiz_title(String small_quiz_title) {
        this.small_quiz_title = small_quiz_title;
    }

    public String getSmall_quiz_image() {
        return small_quiz_image;
    }

    public void setSmall_quiz_image(String small_quiz_image) {
        this.small_quiz_image = small_quiz_image;
    }

    public String getSmall_quiz_id() {
        return small_quiz_id;
    }

    public void setSmall_quiz_id(String small_quiz_id) {
        this.small_quiz_id = small_quiz_id;
    }
}
