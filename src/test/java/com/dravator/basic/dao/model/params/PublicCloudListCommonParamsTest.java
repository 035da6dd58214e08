/*
 * Checks that a paged list request's signature depends on its page number and stays stable when
 * the map is built again. The page helper builds requests that share a fixed timestamp and a page
 * size of 10, so the page number is the only value that differs between them.
 */
package com.dravator.basic.dao.model.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.provider.Settings;

import com.dravator.basic.dao.appConfig.AppThemeInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signature of a paged list request covers its page and stays the same when the map is built again. */
@RunWith(RobolectricTestRunner.class)
public class PublicCloudListCommonParamsTest {

    @Test
    public void theSignatureCoversThePage() {
        // The device id and a fresh theme instance are set first, so every map in this test is
        // built from the same device state.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        String pageTwo = page(2).getMap().get("signature");
        String pageThree = page(3).getMap().get("signature");
        assertNotEquals(pageTwo, pageThree);
        PublicCloudListCommonParams params = page(2);
        // The map is built once and then built again, and the second signature must equal the one
        // from a fresh object for page 2.
        params.getMap();
        assertEquals(pageTwo, params.getMap().get("signature"));
    }

    private static PublicCloudListCommonParams page(int pageNum) {
        PublicCloudListCommonParams params = new PublicCloudListCommonParams();
        params.setCurrentTimeMillis(1700000000000L);
        params.setPageNum(pageNum);
        params.setPageSize(10);
        return params;
    }
}
