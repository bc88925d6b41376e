/*
 * One subject, chapter or topic row of a centre's assignment lists: its id and name.
 */
package com.obvonix.avision.Pojo;

public class AssignmentSubjectListGetSet {
    private String type_id;
    private String type_name;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
