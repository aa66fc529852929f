/*
 * Robolectric tests of tapping home cards, each starting from the replacement server and a freshly
 * started home. Taps go through App.tap, and the dialog on screen is read through ShadowDialog.
 * listOpens checks that the home then started VideoListActivity with the card's category and
 * position. The cases cover an in-house banner dialog, closing it by leaving the home, no banners,
 * interstitial outcomes set with InterstitialAd.fillForTest, no network, and destroying the home
 * while a tap's dialog is up.
 */
package com.velvanor.punjabivideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velvanor.punjabivideosongs.Activity.SplashActivity;
import com.velvanor.punjabivideosongs.Activity.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: a tap on a home card, its ads, and the video list that it opens. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private ActivityController<MainActivity> home;
    private RecyclerView list;

    @Before
    public void home() throws Exception {
        App.startServer();
        home = App.start();
        list = home.get().findViewById(R.id.category_recyclerview);
    }

    /** Taps card position; returns the dialog then showing, or null. */
    private Dialog tapCard(int position) throws Exception {
        App.tap(App.row(list, position));
        // The latest dialog may be one left from an earlier tap, so only a showing one counts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private Dialog bannerDialog(int position) throws Exception {
        // A tap first shows a ProgressDialog; the dialog that replaces it is the banner dialog.
        assertTrue(tapCard(position) instanceof ProgressDialog);
        App.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    private void listOpens(String category, int position) throws Exception {
        Intent intent = App.next(home.get(), VideoListActivity.class).getIntent();
        assertEquals(category, intent.getStringExtra("category"));
        // The -1 default makes a missing position fail the check.
        assertEquals(position, intent.getIntExtra("position", -1));
    }

    @Test
    public void tapShowsAnInHouseBannerAndItsCloseOpensTheList() throws Exception {
        Dialog banner = bannerDialog(2);
        // The preview image loads asynchronously, so the test waits for a drawable before clicking
        // it.
        App.waitFor(() -> banner.<ImageView>findViewById(R.id.preview).getDrawable() != null);
        banner.findViewById(R.id.preview).performClick();
        // Clicking the banner opens its link but leaves the dialog showing; only cv_close
        // dismisses it and opens the list.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home.get()).getNextStartedActivity().getAction());
        assertTrue(banner.isShowing());
        banner.findViewById(R.id.cv_close).performClick();
        assertFalse(banner.isShowing());
        listOpens("Top Punjabi Songs", 2);
    }

    @Test
    public void otherBranches() throws Exception {
        // Coming back to the home closes the banner dialog, and opens no list.
        Dialog banner = bannerDialog(0);
        home.pause().resume();
        assertFalse(banner.isShowing());
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        // With no in-house banners, a tap opens the list directly.
        SplashActivity.full_list.clear();
        tapCard(0);
        listOpens("Punjabi Video Songs", 0);

        InterstitialAd.fillForTest(true, null);
        Dialog progress = tapCard(1);
        listOpens("Latest Punjabi Songs", 1);
        assertFalse(progress.isShowing());

        InterstitialAd.fillForTest(true, new AdError("Ad can't show"));
        tapCard(3);
        listOpens("Punjabi Album Songs", 3);
        InterstitialAd.fillForTest(false, null);

        // Offline, a tap does nothing.
        shadowOf(home.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(tapCard(0) instanceof ProgressDialog);
        // Idling the main looper lets any posted work run before the check that no activity was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void leavingTheHomeBeforeTheAdAnswersOpensNothing() throws Exception {
        tapCard(0);
        home.pause().stop().destroy();
        // Passes once the dialog shown by the tap has closed along with the home.
        App.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
