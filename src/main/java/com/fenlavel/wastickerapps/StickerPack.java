package com.fenlavel.wastickerapps;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack of the assets: its stickers are the image files of the folder named by its
 * identifier.
 */
public class StickerPack implements Parcelable {
    String identifier;
    String name;
    /**
     * Starts empty because the Parcel constructor reads into this existing list with
     * readStringList.
     */
    private List<String> stickers = new ArrayList<>();

    /**
     * Used by Gson. The stickers list stays empty unless the JSON has a stickers key.
     */
    StickerPack() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, so both must change together.
     */
    private StickerPack(Parcel in) {
        identifier = in.readString();
        name = in.readString();
        in.readStringList(stickers);
    }

    /** The sticker file names, each under the pack's assets folder. */
    public List<String> getStickers() {
        // Returns the pack's own list, so a caller's changes alter the pack.
        return stickers;
    }

    public void setStickers(List<String> stickers) {
        this.stickers = stickers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeStringList(stickers);
    }

    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {
        @Override
        public StickerPack createFromParcel(Parcel in) {
            return new StickerPack(in);
        }

        @Override
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };
}
