package com.dravator.basic.common.http.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service of the app's logic module; the main page stops it when it closes.
 */
public class ALogicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
