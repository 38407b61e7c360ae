/*
 * Parses the bundled contents.json with Gson into an array of packs and wraps it in an ArrayList
 * of Parcelables. It then starts the pack list with that list under the sticker_pack_list extra.
 * On a read or parse failure it shows a long toast and starts nothing. Either way it finishes, so
 * it never stays on the back stack.
 */
package com.fenlavel.wastickerapps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the packs from the assets' contents.json and opens the pack list with them.
 */
public class EntryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (Reader reader = new InputStreamReader(getAssets().open("contents.json"), "UTF-8")) {
            StickerPack[] packs = new Gson().fromJson(reader, StickerPack[].class);
            // Gson returns null for an empty document instead of throwing, so this sends that case
            // down the same toast path.
            if (packs == null) {
                throw new JsonParseException("contents.json is empty");
            }
            Intent intent = new Intent(this, StickerPackListActivity.class);
            intent.putParcelableArrayListExtra("sticker_pack_list", new ArrayList<>(Arrays.asList(packs)));
            startActivity(intent);
        } catch (IOException | JsonParseException e) {
            Toast.makeText(this, "The sticker packs could not be read", Toast.LENGTH_LONG).show();
        }
        // Sits outside the try, so it runs both after a successful start and after the toast.
        finish();
    }
}
