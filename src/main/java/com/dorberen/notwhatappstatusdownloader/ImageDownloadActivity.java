/*
 * Full-screen viewer for one image, with a share button and a second button that either saves or
 * deletes the image. The mode string read from Head chooses both the list copied into the static
 * vFile and the icon on the second button, and the same check inside the click handler chooses the
 * action. The intent's "position" extra indexes vFile. Head.restoreState and Head.saveState are
 * given the instance bundle on create and on save.
 */
package com.dorberen.notwhatappstatusdownloader;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorberen.notwhatappstatusdownloader.Head.Head;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageDownloadActivity extends AppCompatActivity {
    /**
     * Index into vFile taken from the "position" extra; it keeps its default of 0 when the extras
     * are absent.
     */
    int pos;
    /**
     * Static, so it is shared across instances; every onCreate reassigns it from the current mode.
     */
    public static ArrayList<File> vFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the mode is read below; on a fresh launch savedInstanceState is null and
        // is passed on as is.
        Head.restoreState(savedInstanceState);
        setContentView(R.layout.activity_image_download);
        FloatingActionButton downloadStatusFab = findViewById(R.id.fab);
        FloatingActionButton shareImageOrVideoFab = findViewById(R.id.fabShare);
        // Only the exact string "recent" picks the recent image list and a download icon; any
        // other mode value picks the saved list and a delete icon.
        if (Head.getRecentOrSaved().equals("recent")) {
            downloadStatusFab.setImageResource(R.drawable.ic_file_download_black_24dp);
            vFile = Head.getWhatsAppFilesImages();
        } else {
            downloadStatusFab.setImageResource(R.drawable.ic_delete_black_24dp);
            vFile = Head.getSavedFilesImages();
        }
        try {
            // getExtras() is null when the intent has no extras, so the exception is caught, a
            // toast shows and pos stays 0; extras without the key also give 0 from getInt.
            pos = getIntent().getExtras().getInt("position");
        }catch(NullPointerException e){
            Toast.makeText(this, "Something went Wrong! Try again", Toast.LENGTH_SHORT).show();
        }
        ImageView iv = findViewById(R.id.imageViewer);
        // Loads the file path as a bitmap into the ImageView, using the application context so the
        // request follows the application lifecycle rather than this activity's.
        GlideApp.with(getApplicationContext())
                .asBitmap()
                .load(vFile.get(pos) .getPath())
                .into(iv);

        shareImageOrVideoFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 'i' is the type passed for image files; the video viewer passes 'v' for the same
                // call.
                Operations.shareFile(vFile.get(pos), getApplicationContext(), 'i');
            }
        });
        downloadStatusFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is checked again at click time rather than cached from onCreate.
                if (Head.getRecentOrSaved().equals("recent")){
                    try{
                        // The success snackbar comes after the save, so an IOException skips it
                        // and shows a toast instead.
                        Operations.saveAndRefreshFiles(vFile.get(pos));
                        Snackbar.make(view, "Image Saved", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }catch (IOException e){Toast.makeText(getApplicationContext(), "Something went wrong!. Try again.", Toast.LENGTH_SHORT).show(); }
                }else {
                    Snackbar.make(view, "Image Deleted", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    // After a delete, the TabImages adapter is notified and set again so that list
                    // redraws.
                    Operations.deleteAndRefreshFiles(vFile.get(pos));
                    TabImages.crAdapter.notifyDataSetChanged();
                    TabImages.crView.setAdapter(TabImages.crAdapter);
                    // The list has moved on past the deleted file, so pos no longer names it and the
                    // viewer closes.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the outgoing bundle to Head so that the next onCreate can pass it back to
        // Head.restoreState.
        Head.saveState(outState);
    }
}
