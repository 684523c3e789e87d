/*
 * Plays one video and lets the user step through the rest of its list, share the current video, or
 * save or delete it. The mode from Head chooses both the list put into the static vFile and the
 * button icon. pos starts from the intent's "position" extra and is then moved by the media
 * controller's next and previous buttons, so share, save and delete act on whichever video is
 * playing. Head is given the instance bundle on create and on save.
 */
package com.dorberen.notwhatappstatusdownloader;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorberen.notwhatappstatusdownloader.Head.Head;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoDownlodActivity extends AppCompatActivity {
    /**
     * Current index into vFile; the next and previous handlers change it, so it can differ from
     * the launch position.
     */
    int pos;
    /**
     * Static and shared across instances; every onCreate reassigns it from the mode.
     */
    public static ArrayList<File> vFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Given the bundle before the mode is read below; it is null on a fresh launch.
        Head.restoreState(savedInstanceState);
        setContentView(R.layout.activity_video_downlod);
        FloatingActionButton downloadStatusFab = findViewById(R.id.fabVid);
        FloatingActionButton shareImageOrVideoFab = findViewById(R.id.fabShare);
        // Only the exact string "recent" picks the recent videos; any other value picks the saved
        // list and the delete icon.
        if (Head.getRecentOrSaved().equals("recent")) {
            vFile = Head.getWhatsAppFilesVideos();
            downloadStatusFab.setImageResource(R.drawable.ic_file_download_black_24dp);
        }else {
            downloadStatusFab.setImageResource(R.drawable.ic_delete_black_24dp);
            vFile = Head.getSavedFilesVideos();
        }
        try {
            // With no extras getExtras() is null, so the exception is caught, a toast shows and
            // pos remains 0.
            pos = getIntent().getExtras().getInt("position");
        }catch(NullPointerException e){
            Toast.makeText(this, "Something went Wrong! Try again", Toast.LENGTH_SHORT).show();
        }

        final VideoView vv = findViewById(R.id.videoView2);
        vv.setVideoPath(vFile.get(pos) .getPath());
        // false leaves out the controller's fast-forward and rewind buttons.
        MediaController mc = new MediaController(this, false);
        vv.setMediaController(mc);
        vv.setFitsSystemWindows(true);
        // A timeout of 0 keeps the controller shown until it is hidden, instead of letting it fade
        // out.
        mc.show(0);
        mc.setVisibility(View.VISIBLE);
        mc.setAnchorView(vv);
        vv.start();
        // The first listener handles next and the second handles previous; both wrap around the
        // ends of the list.
        mc.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next wraps: at the last index (size-1) it goes back to 0, so with 3 videos pos
                // runs 0, 1, 2, 0.
                if (vFile.size()-1 == pos){
                    pos = 0;
                    vv.setVideoPath(vFile.get(pos) .getPath());
                    vv.start();
                }else {
                    pos++;
                    vv.setVideoPath(vFile.get(pos) .getPath());
                    vv.start();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous wraps the other way: from 0 it jumps to size-1, so with 3 videos pos
                // runs 0, 2, 1, 0.
                if (pos == 0){
                    pos = vFile.size()-1;
                    vv.setVideoPath(vFile.get(pos) .getPath());
                    vv.start();
                }else {
                    pos--;
                    vv.setVideoPath(vFile.get(pos) .getPath());
                    vv.start();
                }
            }
        });

        shareImageOrVideoFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 'v' is the type passed for video files, where the image viewer passes 'i'.
                Operations.shareFile(vFile.get(pos), getApplicationContext(), 'v');
            }
        });
        downloadStatusFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is checked again at click time; the success snackbar follows the save,
                // so an IOException skips it and shows a toast instead.
                if (Head.getRecentOrSaved().equals("recent")){
                    try{
                        Operations.saveAndRefreshFiles(vFile.get(pos));
                        Snackbar.make(view, "Video Saved", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }catch (IOException e){Toast.makeText(getApplicationContext(), "Something went wrong!. Try again.", Toast.LENGTH_SHORT).show(); }
                }else {
                    Snackbar.make(view, "Video Deleted", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    Operations.deleteAndRefreshFiles(vFile.get(pos));
                    TabVideos.crAdapter.notifyDataSetChanged();
                    TabVideos.crView.setAdapter(TabVideos.crAdapter);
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
        // Passes the outgoing bundle to Head, and the next onCreate hands it back to
        // Head.restoreState.
        Head.saveState(outState);
    }
}
