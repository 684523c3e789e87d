/*
 * Tabbed screen that shows images and videos on two pages, with a title chosen by Head's mode.
 * onCreate restores Head's state first, then sets the toolbar title, adds two tabs and gives the
 * pager a TabAdapter sized by the tab count. Swiping the pager updates the selected tab and
 * tapping a tab moves the pager, which keeps the two in step. The activity also implements both
 * tab fragments' interaction listeners with an empty callback.
 */
package com.dorberen.notwhatappstatusdownloader;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dorberen.notwhatappstatusdownloader.Adapter.TabAdapter;
import com.dorberen.notwhatappstatusdownloader.Head.Head;

import java.io.File;

public class ViewStatus extends AppCompatActivity implements TabImages.OnFragmentInteractionListener, TabVideos.OnFragmentInteractionListener {
    TabLayout tabLayout;
    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the mode check below, on every create.
        Head.restoreState(savedInstanceState);
        File savedFilesLocation = new File(Environment.getExternalStorageDirectory() + Head.getSavedFilesLocation());
        setContentView(R.layout.activity_view_status);
        toolBar = findViewById(R.id.toolbar);
        // Only "recent" gives the download title; any other mode gets the downloads title.
        if (Head.getRecentOrSaved().equals("recent")) {
            toolBar.setTitle("Download Status");
        }else {
            toolBar.setTitle("View Downloads");
        }
        setSupportActionBar(toolBar);
        // Must follow setSupportActionBar, which makes the toolbar the action bar that these calls
        // configure.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("image(s)"));
        tabLayout.addTab(tabLayout.newTab().setText("Video(s)"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager pager = findViewById(R.id.viewPager);
        // The adapter receives the tab count, 2 here, because both tabs are added above; tabs
        // added after this line would not change the count it was built with.
        final TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        // Keeps the tab in step with the pager, so a swipe selects the matching tab.
        pager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Keeps the pager in step with the tabs: selecting a tab moves the pager to the same
        // position, and unselect and reselect do nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Head.saveState(outState);
    }
}
