package com.telberex.models;

/**
 * A FAQ row: the header is always shown, the content only while the row is expanded.
 */
public class ExpandableItem {
    private String header;
    private String content;

    public ExpandableItem(String header, String content) {
        this.header = header;
        this.content = content;
    }

    public String getHeader() {
        return header;
    }

    public String getContent() {
        return content;
    }
}
