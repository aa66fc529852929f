/*
 * Shows a paged list of one category's videos. load starts a LoadVideosTask, and its
 * onPostExecute, on the main thread, drops a trailing Footer, appends the page, stores the next
 * page token and clears loading. The scroll listener starts the next load only when no load is
 * running, a token exists and the last row is visible, and it adds a Footer first. In this way
 * load and the listener take turns through the shared items, nextPageToken and loading fields.
 * Taps on video rows start PlayerActivity with the video's fields as extras.
 */
package com.velvanor.punjabivideosongs.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvanor.punjabivideosongs.Adapter.VideoAdapter;
import com.velvanor.punjabivideosongs.Item;
import com.velvanor.punjabivideosongs.Model.Footer;
import com.velvanor.punjabivideosongs.Model.ListItem;
import com.velvanor.punjabivideosongs.Model.RecyclerTouchListener;
import com.velvanor.punjabivideosongs.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the videos of the category sent as "category" (home position "position"), a page at a
 * time: reaching the end shows a footer row and loads the next page. A tap opens the player.
 */
public class VideoListActivity extends AppCompatActivity {
    /**
     * Rows in display order, shared with VideoAdapter: ListItem rows plus at most one trailing
     * Footer while a page loads.
     */
    private final ArrayList<Item> items = new ArrayList<>();
    private VideoAdapter adapter;
    private String category;
    private int position;
    /**
     * Null before the first page arrives and after the last one, which stops paging; it is set
     * from each finished task.
     */
    private String nextPageToken;
    /**
     * True from load until its task's onPostExecute, so scrolling during a load adds no second
     * Footer or request.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        category = getIntent().getStringExtra("category");
        position = getIntent().getIntExtra("position", 0);

        RecyclerView recyclerView = findViewById(R.id.video_recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(this, items, position, items.size());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: with 10 rows and row 9 visible, a Footer goes in at index 10 and the
                // token is passed to load.
                if (!loading && nextPageToken != null && layoutManager.findLastVisibleItemPosition() == items.size() - 1) {
                    items.add(new Footer());
                    adapter.notifyItemInserted(items.size() - 1);
                    load(nextPageToken);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Footer rows are ignored.
                if (!(items.get(position) instanceof ListItem)) {
                    return;
                }
                ListItem item = (ListItem) items.get(position);
                Intent intent = new Intent(VideoListActivity.this, PlayerActivity.class);
                intent.putExtra("VideoId", item.getVideoid());
                intent.putExtra("category", item.getCategory());
                intent.putExtra("description", item.getDescription());
                intent.putExtra("channelTitle", item.getChanneltitle());
                intent.putExtra("name", item.getTitle());
                intent.putExtra("position", item.getPosition());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // First page, with no token. Until it returns, nextPageToken is null, so the scroll
        // listener starts nothing.
        load(null);
    }

    private void load(String pageToken) {
        loading = true;
        new LoadVideosTask(getString(R.string.video_api_url), category, String.valueOf(position)) {
            @Override
            protected void onPostExecute(ArrayList<ListItem> page) {
                // Example: with 10 videos plus a Footer, removing index 10 leaves size 10, which
                // is the removed position; then 10 new rows are announced as inserted at 10..19.
                if (!items.isEmpty() && items.get(items.size() - 1) instanceof Footer) {
                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                }
                items.addAll(page);
                adapter.notifyItemRangeInserted(items.size() - page.size(), page.size());
                // Copies the finished task's token, which stays null when its request failed, so a
                // failed page ends paging.
                VideoListActivity.this.nextPageToken = this.nextPageToken;
                loading = false;
            }
        }.execute(pageToken);
    }

    /**
     * Loads one page of a category's videos off the main thread: the video API's search, then its
     * view counts. The page is empty when the API can't be read; nextPageToken is null after the
     * last page.
     */
    public abstract static class LoadVideosTask extends AsyncTask<String, Void, ArrayList<ListItem>> {
        private final String apiUrl, category, position;
        protected String nextPageToken;

        public LoadVideosTask(String apiUrl, String category, String position) {
            this.apiUrl = apiUrl;
            this.category = category;
            this.position = position;
        }

        @Override
        protected ArrayList<ListItem> doInBackground(String... pageToken) {
            ArrayList<ListItem> page = new ArrayList<>();
            try {
                // The search query carries the category, URL-encoded, as q, with ten results per
                // page, plus the page token when one is given. The video ids found are then joined
                // with commas for one statistics request.
                JSONObject search = new JSONObject(SplashActivity.fetch(apiUrl + "search?part=snippet&maxResults=10&q="
                        + URLEncoder.encode(category, "UTF-8") + (pageToken[0] == null ? "" : "&pageToken=" + pageToken[0])));
                JSONArray results = search.getJSONArray("items");
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < results.length(); i++) {
                    ids.append(i == 0 ? "" : ",").append(results.getJSONObject(i).getJSONObject("id").getString("videoId"));
                }
                JSONArray statistics = new JSONObject(SplashActivity.fetch(apiUrl + "videos?part=statistics&id=" + ids)).getJSONArray("items");
                HashMap<String, String> views = new HashMap<>();
                for (int i = 0; i < statistics.length(); i++) {
                    JSONObject video = statistics.getJSONObject(i);
                    // Maps each id to its count text, e.g. "1200 views".
                    views.put(video.getString("id"), video.getJSONObject("statistics").getString("viewCount") + " views");
                }
                // Rows keep the search order. A video absent from the statistics answer gets null
                // views, and publishedAt is cut to its first ten characters.
                for (int i = 0; i < results.length(); i++) {
                    String videoId = results.getJSONObject(i).getJSONObject("id").getString("videoId");
                    JSONObject snippet = results.getJSONObject(i).getJSONObject("snippet");
                    page.add(new ListItem(snippet.getString("title"), snippet.getString("channelTitle"),
                            snippet.getString("publishedAt").substring(0, 10), views.get(videoId),
                            snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"), videoId,
                            snippet.getString("channelId"), category, snippet.getString("description"), position));
                }
                // optString with a null fallback gives null when the answer has no token. An
                // exception skips this line, so the task's token stays null, and any rows added
                // before the exception are still returned.
                nextPageToken = search.optString("nextPageToken", null);
            } catch (Exception e) {
                Log.e("Error", "Video API: " + e);
            }
            return page;
        }
    }
}
