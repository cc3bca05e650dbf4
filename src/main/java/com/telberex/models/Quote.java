package com.telberex.models;

/**
 * One quote with its category. likeStatus is 1 when liked, 0 otherwise. The field names are also
 * the JSON keys of a quote passed as "quote_object".
 */
public class Quote {
    private int id;
    private String text;
    private String categoryId;
    private String categoryName;
    private int likeStatus;

    public Quote(int id, String text, String categoryId, String categoryName, int likeStatus) {
        this.id = id;
        this.text = text;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.likeStatus = likeStatus;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }
}
