/*
 * Gives every screen one helper that puts the pack's id and name into the extras of the
 * enable-sticker-pack intent. When no installed app handles that action, it shows a short toast
 * instead of letting the exception escape.
 */
package com.fenlavel.wastickerapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks WhatsApp to add a sticker pack.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code that tags the reply to this add request when it comes back as an activity
     * result.
     */
    private static final int ADD_PACK = 200;

    protected void addStickerPack(String identifier, String name) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_name", name);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
