/*
 * Builds the video tab's list the same way as the image tab. Each onCreateView reads Head's mode,
 * picks the recent or saved video list and binds it to a vertical RecyclerView. Both the adapter
 * and the view land in static fields, replaced on each creation, so other screens can reach the
 * current list.
 */
package com.dorberen.notwhatappstatusdownloader;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorberen.notwhatappstatusdownloader.Adapter.VideoAdapter;
import com.dorberen.notwhatappstatusdownloader.Head.Head;

/**
 * The video tab of ViewStatus: lists the videos (.gif, .mp4) of the current mode. The static pair
 * lets VideoDownlodActivity redraw the list after a delete.
 */
public class TabVideos extends Fragment {
    public static VideoAdapter crAdapter;
    public static RecyclerView crView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_videos, container, false);
        crView = v.findViewById(R.id.videosList);
        crView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only "recent" selects the recent videos; any other value falls to the saved list, and a
        // null mode throws here.
        if (Head.getRecentOrSaved().equals("recent"))
            crAdapter = new VideoAdapter(Head.getWhatsAppFilesVideos(), getContext());
        else
            crAdapter = new VideoAdapter(Head.getSavedFilesVideos(), getContext());
        crView.setAdapter(crAdapter);
        return v;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
