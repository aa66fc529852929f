/*
 * Holds one video row as ten strings fixed in the constructor; LoadVideosTask builds it, and
 * VideoListActivity copies its fields into the extras that start PlayerActivity.
 */
package com.velvanor.punjabivideosongs.Model;

import com.velvanor.punjabivideosongs.Item;

/**
 * One video of a category, as the video API describes it; position is the category's place on
 * the home list.
 */
public class ListItem implements Item {
    /**
     * views is the count text with " views" appended, or null when the statistics answer lacked
     * the video. position stays a String, as LoadVideosTask passes it and PlayerActivity reads it.
     */
    private final String title, channeltitle, publishdate, views, image, videoid, channelid, category,
            description, position;

    public ListItem(String title, String channeltitle, String publishdate, String views, String image,
                    String videoid, String channelid, String category, String description, String position) {
        this.title = title;
        this.channeltitle = channeltitle;
        this.publishdate = publishdate;
        this.views = views;
        this.image = image;
        this.videoid = videoid;
        this.channelid = channelid;
        this.category = category;
        this.description = description;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getChanneltitle() {
        return channeltitle;
    }

    /**
     * The first ten characters of the API's publishedAt.
     */
    public String getPublishdate() {
        return publishdate;
    }

    public String getViews() {
        return views;
    }

    /** The thumbnail link. */
    public String getImage() {
        return image;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getPosition() {
        return position;
    }
}
