package com.dravator.basic.main.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dravator.basic.main.R;
import com.vector.update_app.view.NumberProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;
import backend.Store;
import network.RequestInterceptor;
import start.StartApp;

/** Job 31: an attachment is downloaded from its link, with progress, for the document reader. */
@RunWith(RobolectricTestRunner.class)
public class TbsReaderActivityTest {

    @Test
    public void attachmentIsDownloadedForTheReader() throws Exception {
        Store store = new Store();
        byte[] document = "%PDF-1.4 minutes of the council meeting".repeat(500).getBytes(StandardCharsets.US_ASCII);
        store.publish("https://files.example/doc/minutes.pdf", document);
        Backend backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            Activity reader = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), TbsReaderActivity.class)
                    .putExtra("officeUrl", "https://files.example/doc/minutes.pdf"));
            File file = new File(reader.getCacheDir(), "download/minutes.pdf");
            for (int i = 0; i < 50 && file.length() < document.length; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            ShadowLooper.idleMainLooper();
            assertArrayEquals(document, Files.readAllBytes(file.toPath()));
            assertEquals(100, ((NumberProgressBar) reader.findViewById(R.id.number_progress_bar)).getProgress());
            StartApp.closeAll();
        } finally {
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }
}
