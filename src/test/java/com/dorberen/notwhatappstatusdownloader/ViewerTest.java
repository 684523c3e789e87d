/*
 * Robolectric tests of the two file viewers, reached as a user would: a list is built through
 * MainActivity's buttons, a tab row is tapped and the viewer is built from the intent that tap
 * started. Cases check saving into /NOT, sharing through a FileProvider content Uri, stepping
 * between videos with wraparound, deleting in saved mode with the tab redrawn, recovery after the
 * static state is wiped, and a viewer started without extras whose save fails.
 */
package com.dorberen.notwhatappstatusdownloader;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorberen.notwhatappstatusdownloader.Head.Head;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.nio.file.Files;

/** Jobs 5 and 6: the viewers, opened from a list row, save, delete and share their file. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * Where a saved copy of name is expected, under the /NOT folder of external storage.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory() + "/NOT", name);
    }

    /** Lists the folder through MainActivity's buttons, then taps the row at position in a tab. */
    private static Activity openRow(int button, boolean video, int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The saved lists are reached through the downloads fragment, so it is put in the
        // container before its button is clicked.
        if (button == R.id.viewDownloads)
            main.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frag_container, new ViewDownloadsFragment()).commit();
        ViewStatus status = StatusListTest.click(main, button);
        (video ? TabVideos.crView : TabImages.crView).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The row is chosen by adapter position rather than child order; the intent its click
        // recorded then builds the viewer.
        Intent intent = shadowOf(status).getNextStartedActivity();
        Class<? extends Activity> viewerClass = video ? VideoDownlodActivity.class : ImageDownloadActivity.class;
        Activity viewer = Robolectric.buildActivity(viewerClass, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return viewer;
    }

    private static void assertSnackbar(Activity viewer, String text) {
        shadowOf(getMainLooper()).idle();
        // The Snackbar is expected as the last child of the layout's root view, and its text is
        // read through the design library's text id.
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        View bar = root.getChildAt(root.getChildCount() - 1);
        assertTrue(bar instanceof Snackbar.SnackbarLayout);
        assertEquals(text, ((TextView) bar.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    /** Checks the chooser that fabShare starts: ACTION_SEND with the type and the file's bytes. */
    private static void assertShared(Activity viewer, String type, String name) {
        // FileProvider keeps the external root of the first test; each test here has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The chooser is read from the application's shadow, as that is where the started activity
        // is recorded.
        viewer.findViewById(R.id.fabShare).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Built from the provider authority, the "external" path name and the file's path below
        // storage, so this helper fits only files from the first app's status folder.
        assertEquals("content://com.dorberen.notwhatappstatusdownloader.provider/external/WhatsApp/Media/.Statuses/"
                + name, stream.toString());
    }

    @Test
    public void imageViewerSavesAndShares() throws Exception {
        StatusListTest.files("/WhatsApp/Media/.Statuses", "a.jpg", "b.jpg");
        Activity viewer = openRow(R.id.downloadStatus, false, 1);
        // Row 1 is whichever file the scan listed second, so its name is read back rather than
        // assumed.
        String name = Head.getWhatsAppFilesImages().get(1).getName();
        viewer.findViewById(R.id.fab).performClick();
        assertSnackbar(viewer, "Image Saved");
        // The copy's bytes must equal its name, as files() wrote them, so the content was really
        // copied.
        assertArrayEquals(name.getBytes(), Files.readAllBytes(saved(name).toPath()));
        // Saving also rescans, so the saved image list now holds the one copy.
        assertEquals(1, Head.getSavedFilesImages().size());
        assertShared(viewer, "image/*", name);
    }

    @Test
    public void videoViewerPlaysStepsWithWrapSavesAndShares() throws Exception {
        StatusListTest.files("/WhatsApp/Media/.Statuses", "a.mp4", "b.gif");
        Activity viewer = openRow(R.id.downloadStatus, true, 1);
        VideoView video = viewer.findViewById(R.id.videoView2);
        // Row 1 is the last of two videos, so next wraps to index 0 and previous wraps back to 1.
        String last = Head.getWhatsAppFilesVideos().get(1).getPath();
        assertEquals(last, shadowOf(video).getVideoPath());
        // The controller's next and previous buttons are private fields, so reflection fetches and
        // clicks them.
        MediaController controller = ReflectionHelpers.getField(video, "mMediaController");
        ReflectionHelpers.<View>getField(controller, "mNextButton").performClick();
        assertEquals(Head.getWhatsAppFilesVideos().get(0).getPath(), shadowOf(video).getVideoPath());
        ReflectionHelpers.<View>getField(controller, "mPrevButton").performClick();
        assertEquals(last, shadowOf(video).getVideoPath());

        viewer.findViewById(R.id.fabVid).performClick();
        assertSnackbar(viewer, "Video Saved");
        String name = new File(last).getName();
        assertArrayEquals(name.getBytes(), Files.readAllBytes(saved(name).toPath()));
        assertShared(viewer, "video/*", name);
    }

    /** Saves the screen's state, then empties Head as a process that Android recreates finds it. */
    private static Bundle loseProcess(Activity screen) {
        Bundle state = new Bundle();
        // The state is saved before the wipe, so the returned bundle is all the rebuilt screen can
        // restore from.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(screen, state);
        Head.setRecentOrSaved(null);
        // Index 0 differs from the second app's index 1 used by the recreation test, so the right
        // folder must come back from the bundle.
        WhichApp.setIndex(0);
        Head.getWhatsAppFilesImages().clear();
        return state;
    }

    @Test
    public void listAndViewerComeBackInTheirModeAfterTheProcessIsRecreated() throws Exception {
        StatusListTest.files("/WhatsApp Business/Media/.Statuses", "a.jpg", "b.jpg");
        Activity viewer = openRow(R.id.downloadStatusB, false, 1);
        // The file shown before the wipe; the rebuilt viewer must show the same one at its
        // restored position.
        File shown = ImageDownloadActivity.vFile.get(1);
        ImageDownloadActivity again = Robolectric.buildActivity(ImageDownloadActivity.class, viewer.getIntent())
                .setup(loseProcess(viewer)).get();
        assertEquals(shown, ImageDownloadActivity.vFile.get(again.pos));

        Bundle state = loseProcess(StatusListTest.click(Robolectric.setupActivity(MainActivity.class), R.id.downloadStatusB));
        // Built without the list screen's intent, so the title and the two rows depend on the
        // restored state.
        ViewStatus status = Robolectric.buildActivity(ViewStatus.class).setup(state).get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Download Status", status.toolBar.getTitle().toString());
        assertEquals(2, TabImages.crView.getChildCount());
    }

    /** Deletes the second saved file from its viewer, which closes; its tab must redraw without it. */
    private static void assertDeletes(boolean video, int fab, String text) {
        // Saved mode, row 1: the viewer deletes the second saved file of that type.
        Activity viewer = openRow(R.id.viewDownloads, video, 1);
        File shown = (video ? Head.getSavedFilesVideos() : Head.getSavedFilesImages()).get(1);
        viewer.findViewById(fab).performClick();
        assertSnackbar(viewer, text);
        assertFalse(shown.exists());
        assertTrue(viewer.isFinishing());
        // The tab's static list view must now draw one row, the file left of the two.
        assertEquals(1, (video ? TabVideos.crView : TabImages.crView).getChildCount());
    }

    @Test
    public void viewersDeleteInSavedModeAndTheirTabRedraws() throws Exception {
        // Two images and two videos, so each delete leaves one of each type.
        StatusListTest.files("/NOT", "a.jpg", "b.jpg", "c.mp4", "d.gif");
        assertDeletes(false, R.id.fab, "Image Deleted");
        assertDeletes(true, R.id.fabVid, "Video Deleted");
        assertEquals(1, Head.getSavedFilesImages().size());
        assertEquals(1, Head.getSavedFilesVideos().size());
    }

    @Test
    public void withoutExtrasTheFirstFileShowsAndAFailedSaveSaysSo() throws Exception {
        StatusListTest.files("/WhatsApp/Media/.Statuses", "a.mp4", "b.mp4");
        // Mode and scan are set directly, as no list screen is opened here.
        Head.setRecentOrSaved("recent");
        Head.scrapWhatsAppFiles(0);
        saved("").getParentFile().mkdirs();
        saved("").createNewFile();
        // Started with no extras, the viewer must show an error toast and still play the first
        // video.
        VideoDownlodActivity viewer = Robolectric.setupActivity(VideoDownlodActivity.class);
        assertTrue(ShadowToast.showedToast("Something went Wrong! Try again"));
        assertEquals(Head.getWhatsAppFilesVideos().get(0).getPath(),
                shadowOf((VideoView) viewer.findViewById(R.id.videoView2)).getVideoPath());
        // Saving must fail here and show the save error toast.
        viewer.findViewById(R.id.fabVid).performClick();
        assertEquals("Something went wrong!. Try again.", ShadowToast.getTextOfLatestToast());
    }
}
