/*
 * Robolectric tests of the launch path. The launcher reads the banner feed and opens the home, and
 * the home lists its categories once each on cards whose background cycles through eight
 * drawables. The banner slot falls back to an in-house banner, and an unreachable feed still opens
 * the home without one.
 */
package com.velvanor.punjabivideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.punjabivideosongs.Activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1-3: the launcher, the home list and the home's banner slot. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void server() throws Exception {
        App.startServer();
    }

    @Test
    public void launcherReadsTheFeedAndOpensTheHome() throws Exception {
        App.start();
        // The feed served in tests has two banners.
        assertEquals(2, SplashActivity.full_list.size());
        assertEquals("https://example.com/apps/punjabi-status", SplashActivity.full_list.get(1).getLink());
    }

    @Test
    public void homeShowsTheCategoriesOnCardsOfEightColours() throws Exception {
        RecyclerView list = App.start().get().findViewById(R.id.category_recyclerview);
        // A fragment view made again lists each category once.
        var fragments = ((MainActivity) list.getContext()).getSupportFragmentManager();
        var home = fragments.getFragments().get(0);
        // Detach then attach rebuilds the fragment's view, so the count is taken from the new
        // view's list.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        list = home.getView().findViewById(R.id.category_recyclerview);
        assertEquals(52, list.getAdapter().getItemCount());
        for (int i = 0; i < 52; i++) {
            System.out.println("Home card " + i + ": " + App.text(App.row(list, i), R.id.name));
        }
        assertEquals("Punjabi Video Songs", App.text(App.row(list, 0), R.id.name));
        assertEquals("Debi Makhsoospuri Songs", App.text(App.row(list, 51), R.id.name));
        // Eight backgrounds in turn: the eighth card has h, the ninth a again.
        int[] positions = {0, 7, 8}, colours = {R.drawable.a, R.drawable.h, R.drawable.a};
        // Positions 0, 7 and 8 check the first and last drawables of the cycle and its
        // wrap-around.
        for (int i = 0; i < 3; i++) {
            View name = App.row(list, positions[i]).findViewById(R.id.name);
            assertEquals(colours[i], shadowOf(name.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void bannerSlotShowsAnInHouseBannerWhoseTapOpensItsLink() throws Exception {
        MainActivity home = App.start().get();
        View preview = home.findViewById(R.id.preview);
        // In loadNativeBanner, preview is made visible only after both the native and the AdMob
        // banner fail, which the two GONE checks confirm.
        App.waitFor(() -> preview.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.native_banner_ad_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.adView1).getVisibility());
        preview.performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        System.out.println("Home banner slot: in-house banner, opening " + link.getDataString());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://example.com/apps/"));
    }

    @Test
    public void withTheFeedUnreachableTheHomeOpensWithNoBanner() throws Exception {
        // The server is stopped before the launch and restarted after it, so the feed read fails
        // here while later tests still find the server.
        App.stopServer();
        MainActivity home = App.start().get();
        App.startServer();
        // A failed read still opens the home with full_list empty, so loadNativeBanner returns
        // before showing preview.
        assertEquals(0, SplashActivity.full_list.size());
        RecyclerView list = home.findViewById(R.id.category_recyclerview);
        // Waiting for cards means the home has laid out before preview is checked.
        App.waitFor(() -> list.getChildCount() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.preview).getVisibility());
    }
}
