/*
 * Walks the real launch chain without the system: each hop takes the intent the previous activity
 * started from its shadow and builds the next activity with it. The helpers are shared with other
 * tests. nextStarted polls for a started activity while advancing the looper clock. openList
 * builds the list with background tasks run inline, so its rows exist by the time it returns. The
 * printed lines show the title, the ad flag and each row's sticker count for a manual check.
 */
package com.fenlavel.wastickerapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stiker.pentol.wa.gabut.galau.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * The app's start: launches the manifest's launcher activity, runs through the splash screen and
 * EntryActivity, and prints the packs of the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AppStartTest {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is looked up by name from the launch intent, so the test follows
        // whatever the manifest declares.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Activity entry = Robolectric.buildActivity(EntryActivity.class, nextStarted(splash)).setup().get();
        StickerPackListActivity list = openList(shadowOf(entry).getNextStartedActivity()).get();

        RecyclerView packs = list.findViewById(R.id.sticker_pack_list);
        System.out.println("Screen: " + list.getTitle() + " (ads " + (PrefsHelper.getBoolean("isAdmobEnabled") ? "on" : "off") + ")");
        for (int i = 0; i < packs.getChildCount(); i++) {
            StickerPackViewHolder row = (StickerPackViewHolder) packs.getChildViewHolder(packs.getChildAt(i));
            System.out.println("  " + row.nameView.getText() + ": " + row.imageRowView.getChildCount() + " stickers");
        }
        // contents.json holds four packs. A RecyclerView only creates children for rows that fit,
        // so this also depends on the tall screen.
        assertEquals(4, packs.getChildCount());
    }

    /** Runs the main looper, with its clock, until the activity has started another one. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // At most 200 rounds of 50 ms of looper time, 10 s on the looper clock in all, with a 25
        // ms real sleep between rounds. The sleep lets work on other threads run and post back
        // before the next poll.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no activity was started");
    }

    /** Opens the pack list as EntryActivity starts it, its stickers loaded and laid out. */
    static ActivityController<StickerPackListActivity> openList(Intent intent) {
        // Makes AsyncTasks run inline on the calling thread, so background work the list starts is
        // done during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<StickerPackListActivity> list = Robolectric.buildActivity(StickerPackListActivity.class, intent).setup();
        // 100 ms of looper time lets posted results and the layout pass run before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }
}
