package com.velvanor.punjabivideosongs;

/**
 * Handed to VideoAdapter's second constructor and kept by its video rows.
 */
public interface RecyclerViewOnItemClickListener {
}
