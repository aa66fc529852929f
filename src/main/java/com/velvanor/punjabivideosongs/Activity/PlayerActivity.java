/*
 * Builds a player screen from the extras of the intent that started it. A JavaScript-enabled
 * WebView loads the embed base URL followed by "VideoId", and three text views show the name,
 * channel and description. A RecyclerView is filled by VideoListActivity.LoadVideosTask with
 * videos of the same category. The shared items list starts empty, is handed to VideoListAdapter,
 * and is filled only when the task finishes on the main thread.
 */
package com.velvanor.punjabivideosongs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.punjabivideosongs.Adapter.VideoListAdapter;
import com.velvanor.punjabivideosongs.Model.ListItem;
import com.velvanor.punjabivideosongs.R;

import java.util.ArrayList;

/**
 * Plays the video sent as "VideoId" in its embed page, shows its details, and lists the videos of
 * its category; a tap there opens that video's player.
 */
public class PlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        Intent intent = getIntent();

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getString(R.string.embed_base_url) + intent.getStringExtra("VideoId"));
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.channel)).setText(intent.getStringExtra("channelTitle"));
        ((TextView) findViewById(R.id.description)).setText(intent.getStringExtra("description"));

        RecyclerView recyclerView = findViewById(R.id.video_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final ArrayList<ListItem> items = new ArrayList<>();
        final VideoListAdapter adapter = new VideoListAdapter(this, items);
        recyclerView.setAdapter(adapter);
        // The page token argument is null, so only the first page is fetched and no paging
        // follows. "position" is read as a String, matching the String that VideoListActivity puts
        // from ListItem.getPosition.
        new VideoListActivity.LoadVideosTask(getString(R.string.video_api_url), intent.getStringExtra("category"), intent.getStringExtra("position")) {
            @Override
            protected void onPostExecute(ArrayList<ListItem> page) {
                items.addAll(page);
                adapter.notifyDataSetChanged();
            }
        }.execute((String) null);
    }
}
