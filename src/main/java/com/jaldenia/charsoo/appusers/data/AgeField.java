/*
 * Supplies the fixed list of eight age-group entries, each pairing an id string with a label
 * string resource and an icon drawable resource. The constructor is private, so getItems is the
 * only source of instances.
 */
package com.jaldenia.charsoo.appusers.data;

import android.content.Context;

import com.jaldenia.charsoo.appusers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the fixed age-group tiles of the profile, with the ids and order of AgeAdapter.
 */
public class AgeField {

    private String id;
    /**
     * textId and logoId hold resource ids, not text or images.
     */
    private int textId;
    private int logoId;

    private AgeField(String id, int textId, int logoId) {
        this.id = id;
        this.textId = textId;
        this.logoId = logoId;
    }

    /**
     * Builds a new list on every call and never reads context.
     */
    public static List<AgeField> getItems(Context context) {
        List<AgeField> items = new ArrayList<>();
        // List order is the display order and differs from id order: index 0 has id "7", index 7
        // has id "2".
        items.add(new AgeField("7", R.string.mard_bozorgsal, R.drawable.ic_index_mard));
        items.add(new AgeField("8", R.string.zane_bozorgsal, R.drawable.ic_index_zan));
        items.add(new AgeField("5", R.string.pesar, R.drawable.ic_index_pesar));
        items.add(new AgeField("6", R.string.dokhtar, R.drawable.ic_index_dokhtar));
        items.add(new AgeField("3", R.string.pesar_bache, R.drawable.ic_index_pesar_bache));
        items.add(new AgeField("4", R.string.dokhtar_bache, R.drawable.ic_index_dokhtar_bache));
        items.add(new AgeField("1", R.string.nozade_pesar, R.drawable.ic_index_nozad_pesar));
        items.add(new AgeField("2", R.string.nozade_dokhtar, R.drawable.ic_index_nozad_dokhtar));
        return items;
    }

    public String getId() {
        return id;
    }

    public int getTextId() {
        return textId;
    }

    public int getLogoId() {
        return logoId;
    }
}
