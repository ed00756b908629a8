package comm.smok.phteffect;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small helpers for the My Creations screen.
 */
public class Smoke_Utils {

    /** Converts dp to pixels for the device density (10dp at 3x density gives 30px). */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The scale is densityDpi / 160. The float cast keeps 240dpi as 1.5 rather than integer 1.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Returns the entries in a LinkedHashMap ordered by value, highest first. Removing list
     * positions in this order leaves every earlier stored position unchanged.
     */
    public static Map<String, Integer> sortByValue(Map<String, Integer> map) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                // Comparing b to a sorts highest first. Equal values keep their map order, since
                // Collections.sort is stable. A null value throws here.
                return b.getValue().compareTo(a.getValue());
            }
        });

        // LinkedHashMap keeps the sorted order on iteration; a plain HashMap would lose it.
        Map<String, Integer> result = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : entries) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
