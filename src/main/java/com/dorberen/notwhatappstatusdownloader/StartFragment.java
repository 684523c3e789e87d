/*
 * Start screen with two buttons that each prepare Head's shared state and open ViewStatus. Each
 * click sets the mode to "recent", stores an index in WhichApp (0 for one button, 1 for the
 * other), calls Head's scrap method with that index, and only then starts ViewStatus, which reads
 * the mode when it is created.
 */
package com.dorberen.notwhatappstatusdownloader;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorberen.notwhatappstatusdownloader.Head.Head;

public class StartFragment extends Fragment {
    View v;
    Button startDownLoadWA, startDownloadWAB;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_main, container, false);

        startDownloadWAB = v.findViewById(R.id.downloadStatusB);
        startDownLoadWA = v.findViewById(R.id.downloadStatus);
        startDownLoadWA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters: the mode and index are set before the scrap call and the
                // activity start, since ViewStatus and the viewers it opens read the mode.
                Head.setRecentOrSaved("recent");
                WhichApp.setIndex(0);
                Head.scrapWhatsAppFiles(WhichApp.getIndex());
                startActivity(new Intent(getContext(), ViewStatus.class));
            }
        });
        startDownloadWAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Head.setRecentOrSaved("recent");
                // Same steps as the first button, except that the index is 1.
                WhichApp.setIndex(1);
                Head.scrapWhatsAppFiles(WhichApp.getIndex());
                startActivity(new Intent(getContext(), ViewStatus.class));
            }
        });
        return v;
    }

    private void setUp() {

    }

}
