package com.dorberen.notwhatappstatusdownloader;

/**
 * Holds the app index chosen in StartFragment (0 or 1) for later screens to read.
 */
public class WhichApp {
    public static int i = 0;

    public static int getI() {
        return i;
    }

    public static void setI(int i) {
        WhichApp.i = i;
    }
}
