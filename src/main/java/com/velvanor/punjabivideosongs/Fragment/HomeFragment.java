/*
 * Shows a fixed list of 52 category names and, when online, tries to load an AdMob interstitial on
 * each tap. A progress dialog covers the wait. Once the ad is dismissed or fails to show, the
 * fragment opens VideoListActivity with the category name and index. If the ad fails to load, it
 * goes straight to the list when SplashActivity.full_list is empty. Otherwise it shows a
 * full-screen dialog with a random banner from that list, fetched by DownloadImageTask: tapping
 * the image opens its link, and the close button opens the category. onResume dismisses any
 * progress or banner dialog still showing.
 */
package com.velvanor.punjabivideosongs.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velvanor.punjabivideosongs.Activity.SplashActivity;
import com.velvanor.punjabivideosongs.Activity.VideoListActivity;
import com.velvanor.punjabivideosongs.Adapter.CategoryAdapter;
import com.velvanor.punjabivideosongs.Model.RecyclerTouchListener;
import com.velvanor.punjabivideosongs.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class HomeFragment extends Fragment {
    /**
     * These names are shown by CategoryAdapter. An entry's index in this list is sent as the
     * "position" extra.
     */
    ArrayList<String> category = new ArrayList<String>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter mAdapter;
    private InterstitialAd mInterstitialAd;
    ProgressDialog progressDialog;
    /**
     * count starts at 0 and is only ever set back to 0, so the interstitial branch in onClick is
     * taken on every tap.
     */
    int count=0;
    /**
     * This flag is static, so its value is shared by all instances. It is set true on each tap.
     */
    public static boolean flag;
    private AdView mAdView1;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private AlertDialog alertdialog;
    private ImageView preview;
    private CardView cv_close;
    /**
     * Incremented each time the promo image in the fallback dialog is tapped.
     */
    private int counter = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = v.findViewById(R.id.category_recyclerview);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        mAdView1 = v.findViewById(R.id.adView1);
        nativeAdLayout =v.findViewById(R.id.native_banner_ad_container);
        preview = v.findViewById(R.id.preview);

        // Passes the preview image, native layout and banner view to
        // SplashActivity.loadNativeBanner when the view is created.
        SplashActivity.loadNativeBanner(getActivity(), preview, nativeAdLayout, mAdView1);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait while ads is loading...");

        // category is a field that survives view recreation on the same fragment. Clearing it
        // first stops the names from being appended twice.
        category.clear();
        category.add("Punjabi Video Songs");
        category.add("Latest Punjabi Songs");
        category.add("Top Punjabi Songs");
        category.add("Punjabi Album Songs");
        category.add("Punjabi Love Songs");
        category.add("Punjabi Hit Songs");
        category.add("Old Punjabi Songs");
        category.add("Punjabi Evergreen Songs");
        category.add("Punjabi Devotional Songs");
        category.add("Bhangra Dance");
        category.add("Gurdas Maan Songs");
        category.add("Roshan Prince Songs");
        category.add("Kanth Kaler Song");
        category.add("Dr Zeus Songs");
        category.add("Kuldeep Manak Songs");
        category.add("Preet Harpal Songs");
        category.add("Miss Pooja Songs");
        category.add("Nachhatar Gill Songs");
        category.add("Garry Sandhu Songs");
        category.add("Sharry Mann Songs");
        category.add("Master Saleem Songs");
        category.add("Satinder Sartaaj Song");
        category.add("Amrinder Gill Songs");
        category.add("Diljit Dosanjh Songs");
        category.add("Honey Singh Songs");
        category.add("Badshah Song");
       category.add("Sukhe Song");
       category.add("Raftaar Songs");
      category.add("Mika Singh Songs");
      category.add("Gippy Grewal Songs");
     category.add("Jasmine Sandlas Songs");
       category.add("Kaur B Songs");
      category.add("Jazzy B Song");
      category.add("Neha Kakkar Songs");
     category.add("Kanika Kapoor Songs");
      category.add("Rahat Fateh Ali Khan Songs");
      category.add("Bilal Saeed Songs");
       category.add("Ninja Songs");
      category.add("Babbal Rai Songs");
       category.add("Babbu Maan Song");
       category.add("Hardy Sandhu Songs");
       category.add("Jenny Johal Songs");
       category.add("Jaspinder Narula Songs");
      category.add("Akhil Songs");
       category.add("Dharampreet Song");
      category.add("Harbhajan Mann Songs");
       category.add("Jassi Gill Songs");
      category.add("Ranjit Bawa Songs");
       category.add("Geeta Zaildar Songs");
       category.add("Surinder Shinda Song");
      category.add("Manmohan Waris Songs");
     category.add("Debi Makhsoospuri Songs");


        // The adapter gets this same list object, so position indexes in onClick match the names
        // shown.
        mAdapter = new CategoryAdapter(getActivity(), category);
        recyclerView.setAdapter(mAdapter);
        // Taps are handled through RecyclerTouchListener with the callbacks below. Long presses do
        // nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (count == 0) {
                    count = 0;
                    flag = true;

                    // When isOnline returns false, the tap shows no dialog, loads no ad and opens
                    // nothing.
                    if(isOnline()) {
                        // The dialog stays up until an ad callback dismisses it or onResume runs.
                        progressDialog.show();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // Loading is asynchronous. Navigation is decided later by either
                        // onAdLoaded or onAdFailedToLoad.
                        InterstitialAd.load(getActivity(),"YOUR_INTERSTITIAL_AD_UNIT_ID" , adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        // The mInterstitialAd reference will be null until
                                        // an ad is loaded.
                                        mInterstitialAd = interstitialAd;
                                        if (mInterstitialAd != null) {
                                            // The ad is shown as soon as it loads. Navigation then
                                            // waits for its dismissal or show-failure callback.
                                            mInterstitialAd.show(getActivity());
                                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                @Override
                                                public void onAdClicked() {
                                                    // Called when a click is recorded for an ad.
                                                    super.onAdClicked();
                                                }

                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    // Called when ad is dismissed.

                                                    super.onAdDismissedFullScreenContent();
                                                    progressDialog.dismiss();
                                                    // By the time the ad closes, the fragment may be
                                                    // detached. getActivity is then null, and the
                                                    // callback returns without navigating.
                                                    if (getActivity() == null) return;
                                                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                                    // position is the final parameter captured from
                                                    // onClick, so the tapped category is opened even
                                                    // after the delay.
                                                    intent.putExtra("category", category.get(position));
                                                    intent.putExtra("position", position);
                                                    getActivity().startActivity(intent);
                                                }

                                                @Override
                                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                    // Called when ad fails to show.

                                                    super.onAdFailedToShowFullScreenContent(adError);
                                                    progressDialog.dismiss();
                                                    // The same null guard applies when the ad fails to
                                                    // show.
                                                    if (getActivity() == null) return;
                                                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                                    intent.putExtra("category", category.get(position));
                                                    intent.putExtra("position", position);
                                                    getActivity().startActivity(intent);
                                                }

                                                @Override
                                                public void onAdImpression() {
                                                    // Called when an impression is recorded for an ad.
                                                    super.onAdImpression();
                                                }

                                                @Override
                                                public void onAdShowedFullScreenContent() {
                                                    // Called when ad is shown.
                                                    super.onAdShowedFullScreenContent();
                                                }
                                            });
                                        } else {
                                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                        }
                                        Log.i("Ads", "onAdLoaded");
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        // Handle the error
                                        Log.i("Ads", loadAdError.getMessage());
                                        // Handle AdMob failure
                                        progressDialog.dismiss();
                                        // The guard also covers load failures that arrive after
                                        // the fragment is detached.
                                        if (getActivity() == null) return;
                                        // With no promo entries there is nothing to show in place
                                        // of the ad, so the category opens directly.
                                        if (SplashActivity.full_list.size() == 0) {
                                            Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                            intent.putExtra("category", category.get(position));
                                            intent.putExtra("position", position);
                                            getActivity().startActivity(intent);
                                        } else {
                                            try {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
                                                View dialogView = getLayoutInflater().inflate(R.layout.custom_interstitial, null);
                                                // The immersive and fullscreen flags hide the status
                                                // and navigation bars so the promo dialog fills the
                                                // screen.
                                                dialogView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                                                builder.setView(dialogView);
                                                // This local preview shadows the field of the same
                                                // name and refers to the image inside the dialog.
                                                ImageView preview = dialogView.findViewById(R.id.preview);
                                                cv_close = dialogView.findViewById(R.id.cv_close);
                                                Random random = new Random();
                                                // The bound is the list size, which the check above
                                                // makes non-zero. A size of 3, for example, yields
                                                // 0, 1 or 2.
                                                int randomIndex = random.nextInt(SplashActivity.full_list.size());
                                                String image=SplashActivity.full_list.get(randomIndex).getBanner();
                                                final String full_link=SplashActivity.full_list.get(randomIndex).getLink();
                                                // The banner is downloaded off the main thread and
                                                // set into the dialog's image when it arrives.
                                                new HomeFragment.DownloadImageTask(preview ).execute(image);
                                                cv_close.setVisibility(View.VISIBLE);
                                                preview.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        counter++;
                                                        // The link opens in an ACTION_VIEW activity, and the
                                                        // dialog stays open behind it.
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((full_link)));
                                                        startActivity(intent);

                                                    }
                                                });
                                                cv_close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Navigation happens only while the dialog is
                                                        // showing, so a repeated tap after dismissal does
                                                        // nothing.
                                                        if (alertdialog != null && alertdialog.isShowing()) {
                                                            alertdialog.dismiss();
                                                            Intent intent = new Intent(getActivity(), VideoListActivity.class);
                                                            intent.putExtra("category", category.get(position));
                                                            intent.putExtra("position", position);
                                                            getActivity().startActivity(intent);
                                                        }
                                                    }
                                                });
                                                alertdialog = builder.create();
                                                alertdialog.show();
                                            } catch (IndexOutOfBoundsException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The reference is cleared after a failed load, so
                                        // mInterstitialAd holds only an ad delivered by
                                        // onAdLoaded.
                                        mInterstitialAd = null;
                                    }
                                });
                    }




                } else {
                    // When count is non-zero, the ad is skipped and the list opens directly.
                    count = 0;
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("category", category.get(position));
                    intent.putExtra("position", position);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return v;
    }

    /**
     * Must be called while the fragment is attached, because the connectivity service is read from
     * getActivity(). A connecting network counts as online.
     */
    public boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Coming back to this screen from the list, the ad or a browser closes any dialog left
     * showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (alertdialog != null && alertdialog.isShowing())
        {
            alertdialog.dismiss();
        }
        // This clears a spinner that is still up, for example when a load callback never dismissed
        // it.
        if (progressDialog!= null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

    }


    /**
     * The task is static, so it keeps only the target ImageView and no fragment reference.
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only the first URL is used. Any failure is logged and yields a null bitmap.
         */
        protected Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urls[0]).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread. A null result leaves the ImageView with no bitmap.
            bmImage.setImageBitmap(result);
        }
    }
}
