/*
 * One phone contact offered for an invite: name and number.
 */
package com.obvonix.avision.Pojo;

/**
 * Both fields stay null until set. Because the number is kept as a String, a leading "+" or zero
 * survives unchanged.
 */
public class Contacts {
    private String contact_name;
    private String contact_number;

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }
}
