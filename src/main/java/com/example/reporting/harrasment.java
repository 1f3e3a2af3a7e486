package com.example.reporting;

/**
 * One report as the server lists it: its id and its description (maelezo).
 */
public class harrasment {
    /**
     * Both values are kept as the strings given; the id is never parsed as a number.
     */
    String id, maelezo;

    public harrasment(String id, String maelezo) {
        this.id = id;
        this.maelezo = maelezo;
    }

    public String getId() {
        return id;
    }

    public String getMaelezo() {
        return maelezo;
    }
}
