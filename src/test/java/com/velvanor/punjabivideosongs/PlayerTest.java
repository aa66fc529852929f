/*
 * Robolectric tests that a tap on a listed video opens PlayerActivity with that video's embed URL,
 * title, channel and description. The tap is tried both from VideoListActivity and from the
 * player's own list of the category.
 */
package com.velvanor.punjabivideosongs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.punjabivideosongs.Activity.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the player of a tapped video, and its list of the category's videos. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Before
    public void server() throws Exception {
        App.startServer();
    }

    /** Taps row position of list; returns the content of the player that it opens. */
    private static View play(RecyclerView list, int position) throws Exception {
        // Rows arrive from a background task, so the tap waits until the replacement server's
        // three videos are listed.
        App.waitFor(() -> list.getAdapter().getItemCount() == 3);
        App.tap(App.row(list, position));
        return App.next((Activity) list.getContext(), PlayerActivity.class).get().findViewById(android.R.id.content);
    }

    @Test
    public void tapOnAListedVideoPlaysIt() throws Exception {
        View player = play(App.videoList(10), 1);
        // The URL is the embed base URL followed by the row's VideoId.
        assertEquals("https://www.youtube.com/embed/gms02", player.<WebView>findViewById(R.id.webview).getUrl());
        assertEquals("Gurdas Maan - Dil Da Mamla", App.text(player, R.id.title));
        assertEquals("Gurdas Maan", App.text(player, R.id.channel));
        assertEquals("Live songs", App.text(player, R.id.description));
    }

    @Test
    public void tapInThePlayersListPlaysThatVideo() throws Exception {
        // Opens the player for row 0 of card 10's list, then taps row 2 of the list inside that
        // player.
        View player = play(play(App.videoList(10), 0).findViewById(R.id.video_recyclerview), 2);
        assertEquals("https://www.youtube.com/embed/gms03", player.<WebView>findViewById(R.id.webview).getUrl());
        assertEquals("Gurdas Maan - Mele Vich", App.text(player, R.id.title));
    }
}
