/*
 * Uses the list row layout as the whole screen. It binds the pack from the sticker_pack extra with
 * no preview cap and titles the action bar with the pack's name. It shows an up button only when
 * the intent asks for one, and pressing that button finishes the screen.
 */
package com.fenlavel.wastickerapps;

import android.os.Bundle;
import android.view.MenuItem;

import com.stiker.pentol.wa.gabut.galau.R;

/**
 * Shows a pack's name and all its stickers.
 */
public class StickerPackDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack_list_item);
        // The extra is used without a null check, so every caller must put a sticker_pack
        // parcelable.
        StickerPack pack = getIntent().getParcelableExtra("sticker_pack");
        // Integer.MAX_VALUE makes the min in bind pick the sticker count, so no sticker is cut
        // off.
        new StickerPackViewHolder(findViewById(android.R.id.content)).bind(pack, Integer.MAX_VALUE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(pack.name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
