/*
 * Holds process-wide static lists of files found by scanning either a WhatsApp status folder or
 * the app's own saved folder on external storage. Names ending in .jpg go to the images list, and
 * names ending in .gif or .mp4 go to the videos list. Each scan clears its pair of lists in place
 * and refills them, so references taken from the getters see the new contents. recentOrSaved
 * records which mode the screens show. saveState and restoreState carry that mode and the WhichApp
 * index across process recreation, and restore rescans the matching folder.
 */
package com.dorberen.notwhatappstatusdownloader.Head;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.dorberen.notwhatappstatusdownloader.WhichApp;

import java.io.File;
import java.util.ArrayList;

public class Head {
    private static ArrayList<File>whatsAppFilesImages=new ArrayList<>();
    private static ArrayList<File>whatsAppFilesVideos=new ArrayList<>();
    private static ArrayList<File>savedFilesImages=new ArrayList<>();
    private static ArrayList<File>savedFilesVideos=new ArrayList<>();
    /**
     * Each location is appended to the external storage root path, so each needs its leading
     * slash.
     */
    private static final String WHATSAPP_STATUSES_LOCATION = "/WhatsApp/Media/.Statuses";
    private static final String WHATSAPP_BUSSNESS_STATUSES_LOCATION = "/WhatsApp Business/Media/.Statuses";
    private static final String SAVED_FILES_LOCATION = "/NOT";


    /**
     * Null until set by the screens or by restoreState; restoreState treats null as the sign of a
     * freshly recreated process.
     */
    private static String recentOrSaved;
    public static void scrapWhatsAppFiles(int position) {
        whatsAppFilesImages.clear();
        whatsAppFilesVideos.clear();
        File whatsAppFilesdirectory;
        // Index 0 selects the WhatsApp status folder; every other index selects the WhatsApp
        // Business one.
        if(position==0)
            whatsAppFilesdirectory= new File(Environment.getExternalStorageDirectory().toString() + WHATSAPP_STATUSES_LOCATION);
        else
            whatsAppFilesdirectory= new File(Environment.getExternalStorageDirectory().toString() + WHATSAPP_BUSSNESS_STATUSES_LOCATION);

        // Because of short-circuit evaluation, mkdirs is attempted only when the folder is
        // missing; the log line runs when the folder exists or could not be created.
        if (whatsAppFilesdirectory.exists() || !whatsAppFilesdirectory.mkdirs()) {
            Log.d("source", "created");
        }
        // listFiles returns null when the path is not a readable directory; length then stays 0
        // and both lists stay empty.
        File[] filesWhatsApp = whatsAppFilesdirectory.listFiles();

        int length = 0;
        if (filesWhatsApp != null)
            length = filesWhatsApp.length;
        String endsImages = ".jpg";
        String endsVideos1 = ".gif";
        String endsVideos2 = ".mp4";
        for (int i = 0; i < length; i++) {
            File whatsAppFiles = filesWhatsApp[i];
            // Suffix checks are case-sensitive, so a name such as a.JPG is ignored, and files with
            // any other ending fall through both branches.
            if ((whatsAppFiles.getName().endsWith(endsImages))) {
                // File.equals compares paths, so the same path is never added twice to a list.
                if (!whatsAppFilesImages.contains(whatsAppFiles))
                    whatsAppFilesImages.add(whatsAppFiles);
            } else if ((whatsAppFiles.getName().endsWith(endsVideos1)) || (whatsAppFiles.getName().endsWith(endsVideos2))) {
                if (!whatsAppFilesVideos.contains(whatsAppFiles))
                    whatsAppFilesVideos.add(whatsAppFiles);
            }
        }
    }
    public static void scrapSavedFiles() {
        savedFilesImages.clear();
        savedFilesVideos.clear();
        File savedFilesdirectory;
        savedFilesdirectory = new File(Environment.getExternalStorageDirectory().toString() + SAVED_FILES_LOCATION);
        if (!savedFilesdirectory.exists()) {
            // The folder is created on first use, so a fresh install yields two empty lists rather
            // than a null listing.
            savedFilesdirectory.mkdirs();
        }

        File[] filesSaved = savedFilesdirectory.listFiles();
        if (filesSaved != null)
            for (File savedFiles : filesSaved) {
                if (savedFiles.getName().endsWith(".jpg")) {
                    if (!savedFilesImages.contains(savedFiles))
                        savedFilesImages.add(savedFiles);
                } else if (savedFiles.getName().endsWith(".gif") || savedFiles.getName().endsWith(".mp4")) {
                    if (!savedFilesVideos.contains(savedFiles))
                        savedFilesVideos.add(savedFiles);
                }
            }
        }

    /**
     * Returns the live static list, not a copy; the next scan clears and refills this same object.
     */
    public static ArrayList<File> getSavedFilesImages() {
        return savedFilesImages;
    }

    public static ArrayList<File> getSavedFilesVideos() {
        return savedFilesVideos;
    }

    public static ArrayList<File> getWhatsAppFilesImages() {
        return whatsAppFilesImages;
    }

    public static ArrayList<File> getWhatsAppFilesVideos() {
        return whatsAppFilesVideos;
    }

    public static String getRecentOrSaved() {
        return recentOrSaved;
    }

    public static String getSavedFilesLocation() {
        return SAVED_FILES_LOCATION;
    }

    public static void setRecentOrSaved(String recentOrSaved) {
        Head.recentOrSaved = recentOrSaved;
    }

    /**
     * The screens keep the mode and the app index in their saved state, because a process that
     * Android recreates for them starts with the mode unset and every list empty.
     */
    public static void saveState(Bundle outState) {
        // These keys must match the ones restoreState reads back.
        outState.putString("recentOrSaved", recentOrSaved);
        outState.putInt("whichApp", WhichApp.getIndex());
    }

    /**
     * In a recreated process only, sets the mode and the app index again and rescans the mode's
     * lists.
     */
    public static void restoreState(Bundle savedInstanceState) {
        if (recentOrSaved == null && savedInstanceState != null) {
            recentOrSaved = savedInstanceState.getString("recentOrSaved");
            WhichApp.setIndex(savedInstanceState.getInt("whichApp"));
            // Any restored mode other than "recent" rescans the saved folder.
            if (recentOrSaved.equals("recent"))
                scrapWhatsAppFiles(WhichApp.getIndex());
            else
                scrapSavedFiles();
        }
    }
}
