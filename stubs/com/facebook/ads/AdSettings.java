// Stand-in for the Audience Network ad SDK (not served by any registry here): no ad loads or shows.
package com.facebook.ads;

public class AdSettings {

    /**
     * The stub ignores the hash.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
