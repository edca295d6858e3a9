package com.melravex.communal.library.widget.CustomTagView;

/**
 * A labelled choice: a code and the name shown for it.
 */
public class Tag {
    private int id;
    private String code;
    private String name;

    public Tag(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
