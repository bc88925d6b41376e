/*
 * One test section: id and name.
 */
package com.obvonix.avision.Pojo;

/**
 * Id and name are independent strings, each null until set, and nothing here keeps them
 * consistent.
 */
public class SectionSetGet {
    private String section_id;
    private String section_name;

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }
}
