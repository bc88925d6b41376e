/*
 * One coaching centre: id and name.
 */
package com.obvonix.avision.Pojo;

public class CenterListGetSet {
    private String centre_id;
    private String centre_name;

    public String getCentre_id() {
        return centre_id;
    }

    public void setCentre_id(String centre_id) {
        this.centre_id = centre_id;
    }

    public String getCentre_name() {
        return centre_name;
    }

    public void setCentre_name(String centre_name) {
        this.centre_name = centre_name;
    }

    /** The centre's name, which the centre picker shows for each centre. */
    @Override
    public String toString() {
        return centre_name;
    }
}
