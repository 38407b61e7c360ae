package com.fenlavel.wastickerapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stiker.pentol.wa.gabut.galau.R;

import java.util.List;

/**
 * Lists the packs, each with at most the max preview count of its stickers; a tap on a row tells
 * the listener.
 */
public class StickerPackListAdapter extends RecyclerView.Adapter<StickerPackViewHolder> {
    public interface StickerPackClickListener {
        void onPackClicked(StickerPack pack, int position);
    }

    private final Context context;
    private List<StickerPack> packs;
    private final StickerPackClickListener listener;
    /**
     * Starts at 0, so rows show no previews until the layout listener sets a count.
     */
    private int maxPreviewCount;

    /**
     * Holds the given list, not a copy.
     */
    StickerPackListAdapter(Context context, List<StickerPack> packs, StickerPackClickListener listener) {
        this.context = context;
        this.packs = packs;
        this.listener = listener;
    }

    void setMaxPreviewCount(int maxPreviewCount) {
        // The layout listener calls this after every pass: a rebind only on a change ends the loop.
        if (this.maxPreviewCount != maxPreviewCount) {
            this.maxPreviewCount = maxPreviewCount;
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps the list without notifying, so the caller must call a notify method before the rows
     * update.
     */
    void setPacks(List<StickerPack> packs) {
        this.packs = packs;
    }

    @NonNull
    @Override
    public StickerPackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerPackViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_pack_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPackViewHolder holder, int position) {
        // The pack is captured at bind time, while the position is read at click time, when the
        // bound one may be stale.
        final StickerPack pack = packs.get(position);
        holder.bind(pack, maxPreviewCount);
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) if the row's position is pending
        // a layout.
        holder.itemView.setOnClickListener(v -> listener.onPackClicked(pack, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }
}
