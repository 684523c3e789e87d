package com.dorberen.notwhatappstatusdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.dorberen.notwhatappstatusdownloader.Head.Head;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What the viewers do with one status file: save it, delete it or share it.
 */
public class Operations {
    /**
     * Copies the file, under its own name, into the saved folder, then rescans the saved lists.
     */
    public static void saveAndRefreshFiles(File file) throws IOException {
        File savedFilesLocation = new File(Environment.getExternalStorageDirectory() + Head.getSavedFilesLocation());
        savedFilesLocation.mkdirs();
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = new FileOutputStream(new File(savedFilesLocation, file.getName()));
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1)
                    out.write(buffer, 0, read);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        Head.scrapSavedFiles();
    }

    /**
     * Deletes the file, then rescans the saved lists, which are refilled in place.
     */
    public static void deleteAndRefreshFiles(File file) {
        file.delete();
        Head.scrapSavedFiles();
    }

    /**
     * Sends the file to another app through a chooser; type is 'i' for an image, 'v' for a video.
     * The file goes through the manifest's FileProvider, as file:// Uris are refused from Android 7.
     */
    public static void shareFile(File file, Context context, char type) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type == 'i' ? "image/*" : "video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(shareIntent, "Share using...");
        // The callers pass the application context, which starts activities only in a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
