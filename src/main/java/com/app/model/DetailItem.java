package com.app.model;

import java.io.Serializable;

/**
 * One row of a personal-information entry: what is collected and what for.
 */
public class DetailItem implements Serializable {
    /**
     * Both fields are final Strings, so a row stays Serializable along with its entry.
     */
    private final String title;
    private final String content;

    public DetailItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
