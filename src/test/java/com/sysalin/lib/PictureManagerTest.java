/*
 * Checks that scanFile shows a toast and broadcasts one media-scanner request for the given path,
 * with a fixed default toast text when none is passed.
 */
package com.sysalin.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureManagerTest {

    @Test
    public void scanFileToastsAndBroadcastsScanOfThatFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = "/sdcard/Pictures/shot.png";

        PictureManager.getManager().scanFile(activity, path, "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // Robolectric records broadcasts sent through the application instead of delivering them;
        // exactly one is expected per call.
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
        assertEquals(Uri.fromFile(new File(path)), sent.get(0).getData());

        // A null message selects the built-in default text.
        PictureManager.getManager().scanFile(activity, path, null);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
