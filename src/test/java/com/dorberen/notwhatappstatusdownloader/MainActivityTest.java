/*
 * Robolectric tests of the main screen. One checks what a fresh start shows and requests, one
 * checks that back closes an open drawer before finishing, and one walks the drawer items,
 * checking the fragment each shows and the intents that share and feedback send. Helpers flush the
 * main looper so fragment transactions and the drawer's closing slide finish before any assertion.
 */
package com.dorberen.notwhatappstatusdownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Jobs 1 (start) and 8 (drawer), through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so these initialisers give every test a
     * freshly created activity and its drawer.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final DrawerLayout drawer = activity.findViewById(R.id.drawLayout);

    private Fragment shown() {
        // Idling runs the pending fragment transaction; without it the container could still hold
        // the previous fragment.
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
    private void settle() {
        // 60 frames of 20 ms give 1.2 seconds of looper time, and the scroller is stepped after
        // each so the drawer reaches its closed position.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private void select(int itemId) {
        // Opening without animation shows the drawer at once, so only the close has to be stepped.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navView = activity.findViewById(R.id.navView);
        navView.getMenu().performIdentifierAction(itemId, 0);
        settle();
        // Every drawer item must close the drawer, whatever it does next.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void startShowsStartFragmentWithDrawerAndAsksForStorage() {
        assertTrue(shown() instanceof StartFragment);
        assertTrue(activity.getSupportActionBar() != null);
        NavigationView navView = activity.findViewById(R.id.navView);
        assertTrue(navView.getMenu().findItem(R.id.statusDownload).isChecked());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Color.parseColor("#FF3C3C3C"), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        drawer.openDrawer(GravityCompat.START, false);
        // The first back press must only close the drawer; the second, with it shut, finishes the
        // activity.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerItemsSwapScreensAndSendIntents() {
        select(R.id.About);
        assertTrue(shown() instanceof AboutFragment);
        select(R.id.viewDownloads);
        assertTrue(shown() instanceof ViewDownloadsFragment);
        select(R.id.statusDownload);
        assertTrue(shown() instanceof StartFragment);

        // Share must wrap an ACTION_SEND in a chooser, carrying this package's store link as its
        // text; feedback wraps a mailto ACTION_SENDTO the same way.
        select(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dorberen.notwhatappstatusdownloader",
                sent.getStringExtra(Intent.EXTRA_TEXT));

        select(R.id.feedBack);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Status Downloader {your subject}", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
