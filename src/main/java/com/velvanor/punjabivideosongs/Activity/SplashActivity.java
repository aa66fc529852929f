/*
 * Launches the app by fetching a JSON banner feed in a background task, storing the parsed banners
 * in the static full_list, then opening MainActivity and finishing itself, so the home opens
 * whether or not the feed was read. The static fetch helper does a GET and returns the whole body,
 * and LoadVideosTask uses it too. loadNativeBanner, given the home's views, tries a Facebook
 * native banner, then an AdMob banner, then a random entry of full_list, so it relies on the feed
 * having been read first.
 */
package com.velvanor.punjabivideosongs.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.velvanor.punjabivideosongs.Fragment.HomeFragment;
import com.velvanor.punjabivideosongs.MainActivity;
import com.velvanor.punjabivideosongs.Model.Banner;
import com.velvanor.punjabivideosongs.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;

/**
 * The launcher: reads the in-house banner feed into full_list, then opens the home.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * The in-house banners; empty when the feed could not be read.
     */
    public static ArrayList<Banner> full_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new LoadBannersTask().execute(getString(R.string.banner_feed_url));
    }

    /**
     * Reads the whole body that a GET to url answers.
     */
    public static String fetch(String url) throws IOException {
        // Scanner with the "\\A" delimiter (start of input) returns the whole stream as one token.
        // An empty body makes next() throw NoSuchElementException rather than IOException, which
        // the callers' catch of Exception also handles. try-with-resources closes the stream.
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * Fills the home's banner slot: a Facebook native banner; where none loads, an AdMob banner;
     * where none loads either, a random in-house banner whose tap opens its link.
     */
    public static void loadNativeBanner(final Activity activity, final ImageView preview, final NativeAdLayout nativeAdLayout, final AdView adView1) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adView1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView1.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // With no in-house banners, preview keeps its visibility and gets no click
                        // handler, as StartTest checks when the feed is unreachable.
                        if (full_list.size() == 0) {
                            return;
                        }
                        // Picks a uniform index in 0..size-1; with two banners, nextInt(2) yields
                        // 0 or 1. The banner is final, so the click listener opens the link of the
                        // same banner whose image was requested.
                        final Banner banner = full_list.get(new Random().nextInt(full_list.size()));
                        new HomeFragment.DownloadImageTask(preview).execute(banner.getBanner());
                        preview.setVisibility(View.VISIBLE);
                        preview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLink())));
                            }
                        });
                    }
                });
                adView1.loadAd(new AdRequest.Builder().build());
            }
        });
        nativeBannerAd.loadAd();
    }

    private class LoadBannersTask extends AsyncTask<String, Void, ArrayList<Banner>> {
        @Override
        protected ArrayList<Banner> doInBackground(String... urls) {
            ArrayList<Banner> banners = new ArrayList<>();
            // Any exception, whether from the network, a non-array body or a row missing "banner"
            // or "link", ends parsing, and rows added before it are kept.
            try {
                JSONArray feed = new JSONArray(fetch(urls[0]));
                for (int i = 0; i < feed.length(); i++) {
                    JSONObject banner = feed.getJSONObject(i);
                    banners.add(new Banner(banner.getString("banner"), banner.getString("link")));
                }
            } catch (Exception e) {
                // The home still opens, with no in-house banners.
                Log.e("Error", "Banner feed: " + e);
            }
            return banners;
        }

        @Override
        protected void onPostExecute(ArrayList<Banner> banners) {
            // full_list is replaced on the main thread before MainActivity starts, so the home's
            // banner fallback sees the banners just read. finish() means Back from the home does
            // not return here.
            full_list = banners;
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }
}
