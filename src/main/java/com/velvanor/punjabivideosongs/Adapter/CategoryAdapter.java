/*
 * Shows a list of category titles as rows, each with a custom asset font and a background drawable
 * cycled from eight resources. Rows animate while they are bound. The direction of the animation
 * depends on whether the row's position is above or below the previously bound position.
 */
package com.velvanor.punjabivideosongs.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velvanor.punjabivideosongs.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder>{

    ArrayList<String> categories;
    Activity context;
    /**
     * Starts at -1 so that the first bind (position 0) counts as moving down the list and gets the
     * up-from-bottom animation.
     */
    private int lastPosition = -1;
    private InterstitialAd mInterstitialAd;
    ProgressDialog progressDialog;
    int count=0;
    public boolean canLoadInterstitial = true;

    public CategoryAdapter(Activity context, ArrayList<String> categories) {
        this.categories = categories;
        this.context = context;

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Ads Loading....");
    }




    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_category, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * This flag is only ever assigned false, so the animation branch in onBindViewHolder runs on
     * every bind.
     */
    private boolean isDataChanged = false;
    private final int[] backgroundColors = {
            R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d,
            R.drawable.e, R.drawable.f, R.drawable.g, R.drawable.h
    };

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (!isDataChanged) {
            // Binding a higher position than the last one (scrolling down) picks up_from_bottom,
            // and a lower one picks down_from_top. For example, after binding 7, binding 5 uses
            // down_from_top and sets lastPosition to 5.
            Animation animation = AnimationUtils.loadAnimation(context, position > lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }

       holder.name.setText(categories.get(position));
        // The eight drawables repeat down the list; position 9 gives index 1.
        int colorIndex = position % backgroundColors.length;
        Drawable backgroundDrawable = ContextCompat.getDrawable(context, backgroundColors[colorIndex]);
        holder.name.setBackgroundDrawable(backgroundDrawable);

        // Reaching the final row resets the flag, which keeps the animation enabled for later
        // binds.
        if (position == categories.size() - 1) {
            isDataChanged = false;

        }
    }



    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * The holder is an inner class because its constructor reads the adapter's activity to reach
     * the assets.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        CardView cardviewitem;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            cardviewitem=itemView.findViewById(R.id.cardviewitem);

            // The font is loaded once per created row view, not once per bind, because
            // RecyclerView reuses holders.
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/teenbd.ttf");
            name.setTypeface(face);


        }
    }
    }
