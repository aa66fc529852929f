/*
 * Lists ListItem videos as rows showing title, channel, date, view count and a Glide thumbnail.
 * Tapping a row opens PlayerActivity, with the item's fields passed as intent extras. Rows animate
 * in a direction that depends on whether their position is past the previously bound one. Each
 * holder applies a Roboto asset font to its four text views when it is created.
 */
package com.velvanor.punjabivideosongs.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvanor.punjabivideosongs.Activity.PlayerActivity;
import com.velvanor.punjabivideosongs.Model.ListItem;
import com.velvanor.punjabivideosongs.R;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {

    List<ListItem> videos;
    Context context;
    /**
     * Starts at -1 so that position 0 counts as moving down and animates up from the bottom.
     */
    private int lastPosition = -1;
    /**
     * This flag is only assigned false, so every bind runs the animation.
     */
    private boolean isDataChanged = false;
    public VideoListAdapter(Context context, List<ListItem> videos) {
        this.videos = videos;
        this.context = context;
    }




    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_videolist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (!isDataChanged) {
            // For example, binding 4 right after 6 chooses down_from_top, and lastPosition becomes
            // 4.
            Animation animation = AnimationUtils.loadAnimation(context, position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }
        // The item is read through the holder's adapter position and captured by the click
        // listener below.
        ListItem item = videos.get(holder.getAdapterPosition());
        holder.name.setText(item.getTitle());
        holder.album.setText(item.getChanneltitle());
        holder.date.setText(item.getPublishdate());
        holder.views.setText(item.getViews());
        Glide.with(context).load(item.getImage()).into(holder.img);


        // A fresh listener replaces the old one on every bind, so a recycled row always opens the
        // video it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras carry the channel and video ids, the image URL, the category,
                // description, channel title and name. "position" is the item's own stored value,
                // not the row index.
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("channelId", item.getChannelid());
                intent.putExtra("VideoId", item.getVideoid());
                intent.putExtra("URL", item.getImage());
                intent.putExtra("category", item.getCategory());
                intent.putExtra("description", item.getDescription());
                intent.putExtra("channelTitle", item.getChanneltitle());
                intent.putExtra("name", item.getTitle());
                intent.putExtra("position", item.getPosition());
                context.startActivity(intent);


            }
        });

        // Reaching the last row resets the flag.
        if (position == videos.size() - 1) {
            isDataChanged = false;

        }
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * The holder is an inner class so its constructor can use the adapter's context to load fonts
     * from assets.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name,album,views,date,duration;
        ImageView img;
        CardView cardviewitem;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            album = itemView.findViewById(R.id.album);
            views = itemView.findViewById(R.id.views);
            date = itemView.findViewById(R.id.date);

            // The font is loaded once per inflated row view and shared by the four text fields.
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            name.setTypeface(face);
            album.setTypeface(face);
            views.setTypeface(face);
            date.setTypeface(face);


        }
    }
}
