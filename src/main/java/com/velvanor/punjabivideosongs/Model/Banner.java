package com.velvanor.punjabivideosongs.Model;

/**
 * One in-house banner of the feed: its image URL and the link that a tap on it opens.
 */
public class Banner {
    /**
     * banner is the image URL to load; link is opened with ACTION_VIEW on a tap.
     */
    private final String banner;
    private final String link;

    public Banner(String banner, String link) {
        this.banner = banner;
        this.link = link;
    }

    public String getBanner() {
        return banner;
    }

    public String getLink() {
        return link;
    }
}
