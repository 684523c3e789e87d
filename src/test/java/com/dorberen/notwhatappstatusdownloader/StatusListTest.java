/*
 * Robolectric tests of the status lists. Each writes small files into a folder under external
 * storage, clicks a main-screen button, checks that ViewStatus is the activity started, then
 * inspects Head's scanned lists and the rows drawn in the two tabs. Cases cover both apps' status
 * folders, the list screen's title, toasts and tabs, opening both viewers, the saved folder and an
 * empty folder. The two static helpers are reused by the viewer tests.
 */
package com.dorberen.notwhatappstatusdownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.dorberen.notwhatappstatusdownloader.Head.Head;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

/** Jobs 2, 3, 4 and 7: from MainActivity's buttons to the lists of ViewStatus' two tabs. */
@RunWith(RobolectricTestRunner.class)
public class StatusListTest {
    /** Writes each named file, its name as its bytes, into the folder below external storage. */
    static File files(String folder, String... names) throws IOException {
        // The folder argument is a path starting with a slash, appended directly to the storage
        // root; mkdirs leaves an existing folder as it is, so a folder can be filled again.
        File dir = new File(Environment.getExternalStorageDirectory() + folder);
        dir.mkdirs();
        for (String name : names) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            // Each file holds its own name as bytes, e.g. "a.jpg" holds those five bytes, so a
            // copy can later be checked against its name.
            out.write(name.getBytes());
            out.close();
        }
        return dir;
    }

    /** Clicks the button of the fragment shown in MainActivity and opens the screen it starts. */
    static ViewStatus click(MainActivity main, int button) {
        // Runs MainActivity's pending fragment transaction so the button exists in the view tree
        // before it is looked up.
        shadowOf(getMainLooper()).idle();
        main.findViewById(button).performClick();
        // Robolectric records the intent rather than launching it, so ViewStatus is built here
        // from that same intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewStatus.class.getName(), started.getComponent().getClassName());
        ViewStatus status = Robolectric.buildActivity(ViewStatus.class, started).setup().get();
        // Lets the pager's fragments create their views, which is when TabImages and TabVideos set
        // their static list views.
        shadowOf(getMainLooper()).idle();
        return status;
    }

    @Test
    public void firstAppButtonListsItsStatuses() throws IOException {
        // c.txt is neither an image nor a video, so it must appear in neither list.
        File dir = files("/WhatsApp/Media/.Statuses", "a.jpg", "b.mp4", "c.txt");
        click(Robolectric.setupActivity(MainActivity.class), R.id.downloadStatus);
        // The first button must select app index 0; the second button's test expects 1.
        assertEquals(0, WhichApp.getIndex());
        assertEquals(Arrays.asList(new File(dir, "a.jpg")), Head.getWhatsAppFilesImages());
        assertEquals(Arrays.asList(new File(dir, "b.mp4")), Head.getWhatsAppFilesVideos());
        assertEquals(1, TabImages.crView.getChildCount());
        assertEquals(1, TabVideos.crView.getChildCount());
    }

    @Test
    public void businessButtonListsItsStatuses() throws IOException {
        // A file in the first app's folder must not appear when the second app's button is used.
        files("/WhatsApp/Media/.Statuses", "other.jpg");
        File dir = files("/WhatsApp Business/Media/.Statuses", "a.jpg", "b.gif", "c.mp4");
        click(Robolectric.setupActivity(MainActivity.class), R.id.downloadStatusB);
        assertEquals(1, WhichApp.getIndex());
        assertEquals(Arrays.asList(new File(dir, "a.jpg")), Head.getWhatsAppFilesImages());
        // Compared as sets, as the order of the .gif and the .mp4 in the list is not checked.
        assertEquals(new HashSet<>(Arrays.asList(new File(dir, "b.gif"), new File(dir, "c.mp4"))),
                new HashSet<>(Head.getWhatsAppFilesVideos()));
        assertEquals(2, TabVideos.crView.getChildCount());
    }

    @Test
    public void statusScreenHasTitleTabsAndOpensViewers() throws IOException {
        files("/WhatsApp/Media/.Statuses", "a.jpg", "b.jpg", "c.mp4", "d.mp4");
        ViewStatus status = click(Robolectric.setupActivity(MainActivity.class), R.id.downloadStatus);
        assertEquals("Download Status", ((Toolbar) status.findViewById(R.id.toolbar)).getTitle());
        // The toasts report the counts scanned: 2 images and 2 videos for the four files written.
        assertTrue(ShadowToast.showedToast("2 Image(s) founded"));
        assertTrue(ShadowToast.showedToast("2 Video(s) founded"));
        TabLayout tabs = status.findViewById(R.id.tabLayout);
        assertEquals("image(s)", tabs.getTabAt(0).getText());
        assertEquals("Video(s)", tabs.getTabAt(1).getText());
        ViewPager pager = status.findViewById(R.id.viewPager);
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());

        // Tapping row 1 must start the image viewer with position 1 in its extras; the video row
        // must do the same for the video viewer.
        TabImages.crView.getChildAt(1).performClick();
        Intent image = shadowOf(status).getNextStartedActivity();
        assertEquals(ImageDownloadActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(1, image.getIntExtra("position", -1));
        TabVideos.crView.getChildAt(1).performClick();
        Intent video = shadowOf(status).getNextStartedActivity();
        assertEquals(VideoDownlodActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("position", -1));

        // Up navigation must finish the list screen.
        status.onSupportNavigateUp();
        assertTrue(status.isFinishing());
    }

    @Test
    public void savedFilesAreListedFromTheDrawer() throws IOException {
        File dir = files("/NOT", "s.jpg", "s.mp4");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.viewDownloads, 0);
        // The drawer action swaps in the downloads fragment, whose button is then found under the
        // same id as the menu item.
        ViewStatus status = click(main, R.id.viewDownloads);
        assertEquals("saved", Head.getRecentOrSaved());
        assertEquals("View Downloads", ((Toolbar) status.findViewById(R.id.toolbar)).getTitle());
        // Saved mode reads the /NOT folder, split by type like the recent lists.
        assertEquals(Arrays.asList(new File(dir, "s.jpg")), Head.getSavedFilesImages());
        assertEquals(Arrays.asList(new File(dir, "s.mp4")), Head.getSavedFilesVideos());
        assertEquals(1, TabImages.crView.getChildCount());
        assertEquals(1, TabVideos.crView.getChildCount());
    }

    @Test
    public void emptyFolderShowsOneUnboundImageRowAndNoVideos() {
        // With no status files written, the image list still draws one row with no click listener,
        // while the video list draws none.
        click(Robolectric.setupActivity(MainActivity.class), R.id.downloadStatus);
        assertTrue(ShadowToast.showedToast("0 Image(s) founded"));
        assertEquals(1, TabImages.crView.getChildCount());
        assertTrue(!TabImages.crView.getChildAt(0).hasOnClickListeners());
        assertEquals(0, TabVideos.crView.getChildCount());
    }
}
