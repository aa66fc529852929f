package com.velvanor.punjabivideosongs;

/**
 * A row of VideoAdapter's list: a Model.ListItem or a Model.Footer.
 */
public interface Item {
}
