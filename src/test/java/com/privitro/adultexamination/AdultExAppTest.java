/*
 * Robolectric test of the application class. After the runner's own startup, the app is not
 * flagged as first and no polyvdownload folder exists; a second onCreate creates that folder.
 */
package com.privitro.adultexamination;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdultExAppTest {

    @Test
    public void firstLaunchIsMarkedAndTheNextStartsTheSdks() {
        AdultExApp app = AdultExApp.get();
        File downloads = new File(app.getExternalFilesDir(null), "polyvdownload");
        assertFalse(app.isFirst());
        assertFalse(downloads.exists());
        // the second launch; Bugly's crash handler would end the test JVM on a background error
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The saved handler is restored even if onCreate throws, so later tests keep the runner's
        // handler.
        try {
            app.onCreate();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertTrue(downloads.isDirectory());
    }
}
