/*
 * Publishes a small PDF body at a URL, opens TbsReaderActivity with that URL as its officeUrl
 * extra, and waits for the file to appear in the app's cache directory with the same bytes. The
 * back end is started and wired into RequestInterceptor before each test and stopped after it.
 */
package com.dravator.basic.main.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.util.FileUtils;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/**
 * An attachment's preview downloads the file from the back end into the app's download
 * folder and hands it to the X5 document reader.
 */
@RunWith(RobolectricTestRunner.class)
public class TbsReaderActivityTest {

    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void attachmentIsDownloadedForTheReader() throws Exception {
        // Only a PDF header plus some text; the check is a byte-for-byte comparison, so any
        // content works.
        byte[] pdf = "%PDF-1.4 annual report".getBytes(StandardCharsets.UTF_8);
        store.publish("https://files.example/doc/report.pdf", pdf);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TbsReaderActivity.class)
                .putExtra("officeUrl", "https://files.example/doc/report.pdf");
        TbsReaderActivity screen = Robolectric.buildActivity(TbsReaderActivity.class, intent).setup().get();

        // The expected file name is the URL's last path segment, placed in FileUtils.getCacheDir.
        File file = new File(FileUtils.getCacheDir(screen), "report.pdf");
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time so a
        // download callback posted there can run.
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(file.exists());
        assertArrayEquals(pdf, Files.readAllBytes(file.toPath()));
    }
}
