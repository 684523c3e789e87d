/*
 * Holds one static index shared across the app; StartFragment sets it to 0 or 1 and then passes it
 * to Head.
 */
package com.dorberen.notwhatappstatusdownloader;

public class WhichApp {
    public static int index = 0;

    public static int getIndex() {
        return index;
    }

    public static void setIndex(int index) {
        WhichApp.index = index;
    }
}
