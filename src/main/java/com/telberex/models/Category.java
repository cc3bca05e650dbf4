/*
 * Holds one row of the categories table as QuoteRepository reads it: the text id that quotes refer
 * to, the name that search matches, and imageId.
 */
package com.telberex.models;

/**
 * A quote category. imageId names the drawable "category" + imageId.
 */
public class Category {
    private String id;
    private String name;
    private String imageId;

    public Category(String id, String name, String imageId) {
        this.id = id;
        this.name = name;
        this.imageId = imageId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageId() {
        return imageId;
    }
}
