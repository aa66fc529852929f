package com.velvanor.punjabivideosongs.Model;

import com.velvanor.punjabivideosongs.Item;

/**
 * The progress row at the end of the video list while the next page loads.
 */
public class Footer implements Item {
}
