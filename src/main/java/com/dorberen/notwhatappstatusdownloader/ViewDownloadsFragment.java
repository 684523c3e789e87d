/*
 * Screen with one button that switches Head to the saved mode and opens ViewStatus. The click sets
 * the mode to "saved" and runs Head.scrapSavedFiles before starting the activity, so ViewStatus
 * and the viewers it leads to take the saved branch of their mode checks.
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

public class ViewDownloadsFragment extends Fragment {
    View v;
    Button viewDownloads;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_viewdownloads, container, false);
        viewDownloads = v.findViewById(R.id.viewDownloads);
        viewDownloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Head.setRecentOrSaved("saved");
                Head.scrapSavedFiles();
                startActivity(new Intent(getContext(), ViewStatus.class));
            }
        });
        return v;
    }
}
