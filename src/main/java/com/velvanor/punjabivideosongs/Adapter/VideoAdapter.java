/*
 * Renders a mixed list in which ListItem elements become video rows and Footer elements become a
 * progress-bar row. getItemViewType maps each element's runtime class to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the video rows.
 * A video row gets its title, channel, date, views and a Glide-loaded thumbnail. One constructor
 * keeps the activity and builds a progress dialog against it. The other keeps a click listener
 * that is handed to every video holder.
 */
package com.velvanor.punjabivideosongs.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velvanor.punjabivideosongs.Item;
import com.velvanor.punjabivideosongs.Model.Footer;
import com.velvanor.punjabivideosongs.Model.ListItem;
import com.velvanor.punjabivideosongs.R;
import com.velvanor.punjabivideosongs.RecyclerViewOnItemClickListener;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mContext;
    private List<Item> data;

    /**
     * These are the values returned by getItemViewType. onCreateViewHolder treats any value other
     * than TYPE_VIDEO as the footer.
     */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_FOOTER = 1;


    private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;
    private InterstitialAd mInterstitialAd;
    int pos=0;
    ProgressDialog progressDialog;
    int count=0;
    public boolean canLoadInterstitial = true;
    /**
     * Keeps the activity, which Glide uses in onBindViewHolder, and stores category_position in
     * pos.
     */
    public VideoAdapter(Activity mContext,List<Item> data,int category_position,int count) {
        this.mContext = mContext;
        this.data = data;
        this.pos=category_position;


        progressDialog = new ProgressDialog(this.mContext);
        progressDialog.setMessage("Ads Loading....");

    }

    /**
     * This constructor sets no activity. The listener it keeps is passed into each
     * LeaderboardViewHolder created in onCreateViewHolder.
     */
    public VideoAdapter(List<Item> data, RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
        this.data = data;
        this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The class of the element decides the row type. An element that is neither a ListItem nor
        // a Footer throws, so data may hold only those two kinds.
        if (data.get(position) instanceof ListItem) {
            return TYPE_VIDEO;
        } else if (data.get(position) instanceof Footer) {
            return TYPE_FOOTER;
        } else {
            throw new RuntimeException("ItemViewType unknown");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The video layout is inflated from the parent's context rather than the stored activity.
        if (viewType == TYPE_VIDEO) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_videolist, parent, false);
            viewHolder = new LeaderboardViewHolder(v1, recyclerViewOnItemClickListener);
        } else {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
            viewHolder = new FooterViewHolder(v2);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders are left as inflated, so their progress bar shows without any binding.
        if (holder instanceof LeaderboardViewHolder) {

            // The cast holds because a LeaderboardViewHolder is only created for positions whose
            // element is a ListItem.
            ListItem r = (ListItem) data.get(position);
            LeaderboardViewHolder leaderboardViewHolder = (LeaderboardViewHolder) holder;

            leaderboardViewHolder.name.setText(r.getTitle());
            leaderboardViewHolder.album.setText(r.getChanneltitle());
            leaderboardViewHolder.date.setText(r.getPublishdate());
            leaderboardViewHolder.views.setText(r.getViews());
            // Glide loads the thumbnail asynchronously into the row image, tied to the stored
            // activity.
            Glide.with(mContext).load(r.getImage()).into(leaderboardViewHolder.img);
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The holder is static, so it cannot reach adapter fields. It looks up the row views once,
     * when the row is inflated.
     */
    public static class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        TextView name,album,views,date,duration;
        ImageView img;
        private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;



        public LeaderboardViewHolder(@NonNull View itemView, RecyclerViewOnItemClickListener recyclerViewOnItemClickListener) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            album = itemView.findViewById(R.id.album);
            views = itemView.findViewById(R.id.views);
            date = itemView.findViewById(R.id.date);


            this.recyclerViewOnItemClickListener = recyclerViewOnItemClickListener;

        }
    }

    /**
     * The footer holder exposes its progress bar through a getter so that other code can show or
     * hide it.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.footer);
        }
    }
}
