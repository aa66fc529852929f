/*
 * Robolectric tests of the video list: each test builds a list for a category number through App,
 * waits until its adapter holds rows from the local API server, and then checks the row text, the
 * paging or an empty result. A server is started before every test, and the third test stops it
 * partway through and starts it again.
 */
package com.velvanor.punjabivideosongs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 5: a category's videos from the video API, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Before
    public void server() throws Exception {
        App.startServer();
    }

    @Test
    public void cardTapListsThatCategorysVideos() throws Exception {
        RecyclerView list = App.videoList(23);
        // Category 23 gives three rows, and row 1 shows the view count followed by "views" and a
        // bare date.
        App.waitFor(() -> list.getAdapter().getItemCount() == 3);
        View row = App.row(list, 1);
        assertEquals("Diljit Dosanjh - Born To Shine", App.text(row, R.id.name));
        assertEquals("Diljit Dosanjh", App.text(row, R.id.album));
        assertEquals("180000 views", App.text(row, R.id.views));
        assertEquals("2022-02-20", App.text(row, R.id.date));
    }

    @Test
    public void theEndOfAPageLoadsTheNextUntilTheLast() throws Exception {
        RecyclerView list = App.videoList(0);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The first page gives ten rows, and scrolling to the last one lets the next page load.
        App.waitFor(() -> adapter.getItemCount() == 10);
        list.scrollToPosition(9);
        ShadowLooper.shadowMainLooper().idle();
        // Before that page arrives, an eleventh row of view type 1 is appended.
        assertEquals(11, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(10));
        // That row gives way to ordinary rows of type 0, two of them, for twelve rows in all.
        App.waitFor(() -> adapter.getItemCount() == 12 && adapter.getItemViewType(11) == 0);
        assertEquals("Punjabi Video Song 12", App.text(App.row(list, 11), R.id.name));
        // A further second of main-looper time adds no rows, so that page counts as the last.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(12, adapter.getItemCount());
    }

    @Test
    public void anEmptyAnswerOrNoServerLeavesTheListEmpty() throws Exception {
        // Category 26 is answered with no videos, and category 0 is then asked of a port where
        // nothing listens.
        RecyclerView empty = App.videoList(26);
        App.stopServer();
        RecyclerView unreachable = App.videoList(0);
        // The loop runs about a second of main-looper tasks with real sleeps between them, so that
        // late results or failures have time to reach both adapters.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        App.startServer();
        assertEquals(0, empty.getAdapter().getItemCount());
        assertEquals(0, unreachable.getAdapter().getItemCount());
    }
}
