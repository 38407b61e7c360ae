package com.fenlavel.wastickerapps;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the sticker images of a pack from its assets folder.
 */
public class StickerImageLoader {
    /** The pack's sticker file names in file-name order; none when the folder can't be read. */
    public static List<String> loadStickers(Context context, String identifier) {
        try {
            String[] files = context.getAssets().list(identifier);
            // AssetManager.list gives no order guarantee, and sorting keeps the preview order
            // stable across devices.
            Arrays.sort(files);
            // Copied into an ArrayList because Arrays.asList is fixed-size and callers may add or
            // remove.
            return new ArrayList<>(Arrays.asList(files));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** One sticker image of the pack, or null when it can't be read. */
    static Drawable loadImage(Context context, String identifier, String sticker) {
        // Assets are addressed as folder/name, with '/' as the separator.
        try (InputStream in = context.getAssets().open(identifier + "/" + sticker)) {
            return Drawable.createFromStream(in, sticker);
        } catch (IOException e) {
            return null;
        }
    }
}
