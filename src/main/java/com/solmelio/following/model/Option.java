/*
 * Holds a user's name, screen name, id and two image URLs. toString joins them with one separator
 * into a single string, and the String constructor reads that string back. Equality and hash code
 * compare these joined strings.
 */
package com.solmelio.following.model;

import java.util.Objects;

/**
 * A Twitter user: the author of a tweet, or the player. Written as one string by toString and
 * read back by the String constructor.
 */
public class Option {

    static final String SEPARATOR = "\u001F";

    private final String name, screenName, imageUrl, thumbUrl;
    private final Long id;

    public Option(String name, String screenName, Long id, String imageUrl, String thumbUrl) {
        this.name = name;
        this.screenName = screenName;
        this.id = id;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
    }

    public Option(String raw) {
        // The -1 limit keeps trailing empty fields: a name, screen name and id of 42 with two
        // empty URLs split into five parts, not three.
        String[] parts = raw.split(SEPARATOR, -1);
        this.name = parts[0];
        this.screenName = parts.length > 1 ? parts[1] : "";
        // A missing or empty id part becomes 0, and any missing later part becomes empty text.
        this.id = parts.length > 2 && !parts[2].isEmpty() ? Long.valueOf(parts[2]) : 0L;
        this.imageUrl = parts.length > 3 ? parts[3] : "";
        this.thumbUrl = parts.length > 4 ? parts[4] : "";
    }

    public String getName() {
        return name;
    }

    public String getScreenName() {
        return screenName;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public String toString() {
        return String.join(SEPARATOR, name, screenName, String.valueOf(id), imageUrl, thumbUrl);
    }

    @Override
    public boolean equals(Object o) {
        // All five joined fields must match, so a read-back empty id and an id of 0 count as
        // equal.
        return o instanceof Option && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return Objects.hash(toString());
    }
}
