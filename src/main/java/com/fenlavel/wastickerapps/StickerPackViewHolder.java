/*
 * Finds the name text and the image row once, then fills them on each bind. The same holder serves
 * list rows and the details screen's content view. Images are decoded from assets on the calling
 * thread for every bind.
 */
package com.fenlavel.wastickerapps;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stiker.pentol.wa.gabut.galau.R;

/**
 * A pack's row: its name and a row of sticker previews.
 */
public class StickerPackViewHolder extends RecyclerView.ViewHolder {
    final TextView nameView;
    final LinearLayout imageRowView;

    StickerPackViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.sticker_pack_name);
        imageRowView = itemView.findViewById(R.id.sticker_pack_images);
    }

    /** Shows the pack's name and at most maxPreviewCount of its stickers. */
    void bind(StickerPack pack, int maxPreviewCount) {
        nameView.setText(pack.name);
        // Holders are recycled, so without this a rebound row would keep the previous pack's
        // images next to the new ones.
        imageRowView.removeAllViews();
        int size = itemView.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // Example: a pack of 3 stickers with a cap of 5 shows 3, and with a cap of 2 shows the
        // first 2 of its list.
        int count = Math.min(maxPreviewCount, pack.getStickers().size());
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(itemView.getContext());
            // A sticker that can't be read gives a null drawable, which leaves an empty square of
            // the same size.
            image.setImageDrawable(StickerImageLoader.loadImage(itemView.getContext(), pack.identifier, pack.getStickers().get(i)));
            imageRowView.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }
}
