/*
 * Binds the stored recommended apps to a recycler grid. Each cell is the inflated ad_item layout
 * cast to a TextView and set to the item's name. A click on a cell starts a view intent for that
 * item's link. The adapter keeps the list it is given and reads it by position on each bind and by
 * size for the count, so the grid follows that list.
 */
package com.fenlavel.wastickerapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavel.wastickerapps.data.AdItem;
import com.stiker.pentol.wa.gabut.galau.R;

import io.realm.RealmList;

/**
 * The recommended apps, a cell each showing the app's name; a tap opens its link.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    private final Context context;
    private final RealmList<AdItem> ads;

    AdsAdapter(Context context, RealmList<AdItem> ads) {
        this.context = context;
        this.ads = ads;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast needs ad_item's root to be a TextView. Passing false for attachToRoot leaves it
        // to the RecyclerView to add the view.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.ad_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AdItem ad = ads.get(position);
        ((TextView) holder.itemView).setText(ad.getName());
        // The lambda captures this position's item, so a recycled holder gets a new listener on
        // each bind and never opens the link of the row it showed before.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink()))));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }
}
