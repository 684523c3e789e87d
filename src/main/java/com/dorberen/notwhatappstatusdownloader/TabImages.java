/*
 * Builds the image tab's list. On each view creation it reads Head's mode, picks the recent or
 * saved image list and binds it to a vertical RecyclerView. The adapter and the view are kept in
 * static fields, overwritten every time, so code outside the fragment can reach the list drawn
 * last.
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

import com.dorberen.notwhatappstatusdownloader.Adapter.ImageAdapter;
import com.dorberen.notwhatappstatusdownloader.Head.Head;

/**
 * The image tab of ViewStatus: lists the images of the current mode. The static pair lets
 * ImageDownloadActivity redraw the list after a delete.
 */
public class TabImages extends Fragment {
    public static ImageAdapter crAdapter;
    public static RecyclerView crView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_images, container, false);
        crView = v.findViewById(R.id.imagesList);
        crView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the exact string "recent" selects the recent images; any other value, such as
        // "saved", falls to the saved ones, and a null mode makes equals throw.
        if (Head.getRecentOrSaved().equals("recent"))
            crAdapter = new ImageAdapter(Head.getWhatsAppFilesImages(), getContext());
        else
            crAdapter = new ImageAdapter(Head.getSavedFilesImages(), getContext());
        crView.setAdapter(crAdapter);
        return v;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
