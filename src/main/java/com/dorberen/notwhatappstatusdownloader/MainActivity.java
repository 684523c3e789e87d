/*
 * Hosts the navigation drawer and swaps fragments into frag_container. onCreate first runs setUp,
 * which asks for storage permission and binds the toolbar, drawer and navigation view that all
 * later steps use. It then wires a drawer toggle, shows the start fragment on a fresh launch, and
 * installs one listener that handles every drawer menu item. Back closes an open drawer before
 * leaving the activity.
 */
package com.dorberen.notwhatappstatusdownloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

public class MainActivity extends AppCompatActivity {
    /**
     * These three views are bound in setUp and are null until then, so setUp must run before
     * anything touches them.
     */
    Toolbar toolBar;
    DrawerLayout drawLayout;
    NavigationView navView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUp();
        // The toggle ties the toolbar's navigation button to the drawer; the two string resources
        // are the accessibility descriptions for the open and close actions.
        ActionBarDrawerToggle action = new ActionBarDrawerToggle (this, drawLayout, toolBar, R.string.Open, R.string.close);
        DrawerArrowDrawable drawerArrow = action.getDrawerArrowDrawable();
        drawerArrow.setColor(Color.parseColor("#ffffff"));
        // Registering the toggle as a drawer listener animates its icon as the drawer slides, and
        // syncState then matches the icon to the drawer's current state.
        drawLayout.addDrawerListener(action);
        action.syncState();
        // Only on a fresh launch: after recreation the fragment manager restores whichever
        // fragment was showing, and replacing it here would discard that.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new StartFragment()).commit();
            drawLayout.closeDrawer(GravityCompat.START);
            navView.setCheckedItem(R.id.statusDownload);
        }
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // color.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor("#FF3C3C3C"));
        }
        navView.setNavigationItemSelectedListener(
            new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                    // About does not close the drawer in its own branch; the closeDrawer call at
                    // the end of the listener covers it for every item.
                    if (menuItem.getItemId() == R.id.About){
                        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new AboutFragment()).commit();
                    } else if (menuItem.getItemId() == R.id.statusDownload){
                        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new StartFragment()).commit();
                        drawLayout.closeDrawer(GravityCompat.START);
                    }
                    // Opens a chooser to share plain text built from this app's package name.
                    if (menuItem.getItemId() == R.id.share){
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName());
                        shareIntent.setType("text/plain");
                        startActivity(Intent.createChooser(shareIntent,"Share using..."));
                    }
                    if (menuItem.getItemId() == R.id.feedBack){
                        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps, and the
                        // subject text holds a placeholder for the user to edit.
                        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Downloader {your subject}");
                        startActivity(Intent.createChooser(emailIntent, null));
                    }
                    if (menuItem.getItemId() == R.id.viewDownloads){
                        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new ViewDownloadsFragment()).commit();
                        drawLayout.closeDrawer(GravityCompat.START);
                    }
                    drawLayout.closeDrawer(GravityCompat.START);
                    // Returning true shows the tapped item as the selected one in the drawer.
                    return true;
                }
            }
        );
    }
    /**
     * The permission request is asynchronous, so view binding continues while the system dialog is
     * up.
     */
    private void setUp(){
        requestStoragePermission();
        toolBar = findViewById(R.id.toolBar);
        setSupportActionBar(toolBar);
        drawLayout = findViewById(R.id.drawLayout);
        navView = findViewById(R.id.navView);
    }
    @Override
    public void onBackPressed(){
        // With the drawer open, back only closes it; with it closed, back falls through to the
        // default behaviour.
        if(drawLayout.isDrawerOpen(GravityCompat.START)){
            drawLayout.closeDrawer(GravityCompat.START);
        }
        else {
            super.onBackPressed();
        }
    }

    //method to request storage permission
    private void requestStoragePermission(){
        // The request code is handed back unchanged in the permission result callback so the
        // request can be told apart.
        int storageRequestCode = 123;
        // Runtime permission checks apply only from API 23; below that the manifest entry grants
        // the permission at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Asks only when the permission is not yet granted, so no dialog appears once it has
            // been given.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, permission, storageRequestCode);
            }
        }
    }
}
