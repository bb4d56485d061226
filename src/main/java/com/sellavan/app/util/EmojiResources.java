/*
 * Maps emoji key strings to drawable resource ids and splits the keys into two pages by position.
 * A static block fills one insertion-ordered map once, at class load. getDrawableId looks a key up
 * in that map, and getEmojiList copies a slice of its key order through copyRange. Because pages
 * are chosen by index and not by key, reordering, adding or removing a put in the static block
 * moves keys between pages.
 */
package com.sellavan.app.util;

import com.sellavan.hxg.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmojiResources {
    // Keeps the order of the puts, so getEmojiList's groups are index ranges of that order.
    public static Map<String, Integer> emojiDrawables = new LinkedHashMap<String, Integer>();

    static {
        // Group 1 is map positions 0–55 and group 2 is positions 56–81; a key at position 82 or
        // later can still be looked up by getDrawableId but appears in no page.
        emojiDrawables.put("", R.drawable.emoj_1f60a);
        emojiDrawables.put("", R.drawable.emoj_1f60b);
        emojiDrawables.put("", R.drawable.emoj_1f60c);
        emojiDrawables.put("", R.drawable.emoj_1f60d);
        emojiDrawables.put("", R.drawable.emoj_1f60f);
        emojiDrawables.put("", R.drawable.emoj_1f61a);
        emojiDrawables.put("", R.drawable.emoj_1f61c);
        emojiDrawables.put("", R.drawable.emoj_1f61d);
        emojiDrawables.put("", R.drawable.emoj_1f61e);
        emojiDrawables.put("", R.drawable.emoj_1f62a);
        emojiDrawables.put("", R.drawable.emoj_1f62b);
        emojiDrawables.put("", R.drawable.emoj_1f62d);
        emojiDrawables.put("", R.drawable.emoj_1f63a);
        emojiDrawables.put("", R.drawable.emoj_1f63b);
        emojiDrawables.put("", R.drawable.emoj_1f63c);
        emojiDrawables.put("", R.drawable.emoj_1f63d);
        emojiDrawables.put("", R.drawable.emoj_1f63e);
        emojiDrawables.put("", R.drawable.emoj_1f63f);
        emojiDrawables.put("", R.drawable.emoj_1f64a);
        emojiDrawables.put("", R.drawable.emoj_1f64b);
        emojiDrawables.put("", R.drawable.emoj_1f64c);
        emojiDrawables.put("", R.drawable.emoj_1f64d);
        emojiDrawables.put("", R.drawable.emoj_1f64e);
        emojiDrawables.put("", R.drawable.emoj_1f64f);
        emojiDrawables.put("", R.drawable.emoj_1f601);
        emojiDrawables.put("", R.drawable.emoj_1f602);
        emojiDrawables.put("", R.drawable.emoj_1f603);
        emojiDrawables.put("", R.drawable.emoj_1f604);
        emojiDrawables.put("", R.drawable.emoj_1f605);
        emojiDrawables.put("", R.drawable.emoj_1f606);
        emojiDrawables.put("", R.drawable.emoj_1f609);
        emojiDrawables.put("", R.drawable.emoj_1f612);
        emojiDrawables.put("", R.drawable.emoj_1f613);
        emojiDrawables.put("", R.drawable.emoj_1f614);
        emojiDrawables.put("", R.drawable.emoj_1f616);
        emojiDrawables.put("", R.drawable.emoj_1f618);
        emojiDrawables.put("", R.drawable.emoj_1f620);
        emojiDrawables.put("", R.drawable.emoj_1f621);
        emojiDrawables.put("", R.drawable.emoj_1f622);
        emojiDrawables.put("", R.drawable.emoj_1f623);
        emojiDrawables.put("", R.drawable.emoj_1f624);
        emojiDrawables.put("", R.drawable.emoj_1f625);
        emojiDrawables.put("", R.drawable.emoj_1f628);
        emojiDrawables.put("", R.drawable.emoj_1f629);
        emojiDrawables.put("", R.drawable.emoj_1f630);
        emojiDrawables.put("", R.drawable.emoj_1f631);
        emojiDrawables.put("", R.drawable.emoj_1f632);
        emojiDrawables.put("", R.drawable.emoj_1f633);
        emojiDrawables.put("", R.drawable.emoj_1f635);
        emojiDrawables.put("", R.drawable.emoj_1f637);
        emojiDrawables.put("", R.drawable.emoj_1f638);
        emojiDrawables.put("", R.drawable.emoj_1f639);
        emojiDrawables.put("", R.drawable.emoj_1f640);
        emojiDrawables.put("", R.drawable.emoj_1f645);
        emojiDrawables.put("", R.drawable.emoj_1f646);
        emojiDrawables.put("", R.drawable.emoj_1f647);
        emojiDrawables.put("", R.drawable.emoj_1f648);
        emojiDrawables.put("", R.drawable.emoj_1f649);
        // Putting a key that is already in the map replaces its id but keeps its first position,
        // so the page bounds count distinct keys, not put calls.
        emojiDrawables.put("", R.drawable.cycface_01);
        emojiDrawables.put("", R.drawable.cycface_02);
        emojiDrawables.put("", R.drawable.cycface_03);
        emojiDrawables.put("", R.drawable.cycface_04);
        emojiDrawables.put("", R.drawable.cycface_05);
        emojiDrawables.put("", R.drawable.cycface_06);
        emojiDrawables.put("", R.drawable.cycface_07);
        emojiDrawables.put("", R.drawable.cycface_08);
        emojiDrawables.put("", R.drawable.cycface_09);
        emojiDrawables.put("", R.drawable.cycface_10);
        emojiDrawables.put("", R.drawable.cycface_11);
        emojiDrawables.put("", R.drawable.cycface_12);
        emojiDrawables.put("", R.drawable.cycface_13);
        emojiDrawables.put("", R.drawable.cycface_14);
        emojiDrawables.put("", R.drawable.cycface_15);
        emojiDrawables.put("", R.drawable.cycface_16);
        emojiDrawables.put("", R.drawable.cycface_17);
        emojiDrawables.put("", R.drawable.cycface_18);
        emojiDrawables.put("", R.drawable.cycface_19);
        emojiDrawables.put("", R.drawable.cycface_20);
        emojiDrawables.put("", R.drawable.cycface_21);
        emojiDrawables.put("", R.drawable.cycface_22);
        emojiDrawables.put("", R.drawable.cycface_23);
        emojiDrawables.put("", R.drawable.cycface_24);
        emojiDrawables.put("", R.drawable.cycface_25);
        emojiDrawables.put("", R.drawable.cycface_26);
    }

    /**
     * Returns -1 rather than unboxing null when the key is absent, so callers must test for -1
     * before using the result as a resource id.
     */
    public static int getDrawableId(String s) {
        Integer id = emojiDrawables.get(s);
        return id == null ? -1 : id;
    }

    /**
     * Builds a new list on every call, so callers can edit it without touching the map; any group
     * number other than 1 or 2, including 0, returns an empty list.
     */
    public static List<String> getEmojiList(int group) {
        List<String> list = new ArrayList<String>();
        switch (group) {
            case 1:
                list = copyRange(emojiDrawables, 0, 56);
                break;
            case 2:
                list = copyRange(emojiDrawables, 56, 26);
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Copies the map's keys into a list on every call so they can be indexed, then takes up to
     * length keys starting at startIndex. The size check clips the range: with 60 keys, startIndex
     * 56 and length 26 yield only positions 56–59, and a startIndex past the end yields an empty
     * list.
     */
    private static List<String> copyRange(Map<String, Integer> source, int startIndex, int length) {
        List<String> keys = new ArrayList<String>(source.keySet());
        List<String> list = new ArrayList<String>();
        for (int i = startIndex; i < startIndex + length && i < keys.size(); i++) {
            list.add(keys.get(i));
        }
        return list;
    }
}
