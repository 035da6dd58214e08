package com.tbruyelle.rxpermissions3;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Stand-in for RxPermissions (com.github.tbruyelle:RxPermissions is served by JitPack only, not by
 * Maven Central; checked the registry lists here). Only the call the app makes: requestEach asks
 * Android for the permissions (through the XXPermissions stand-in's headless request) and emits one
 * Permission per name with Android's answer.
 */
public class RxPermissions {

    public final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean allGranted) {
                for (String name : granted) {
                    emitter.onNext(new Permission(name, true));
                }
                if (allGranted) {
                    emitter.onComplete();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean doNotAskAgain) {
                for (String name : denied) {
                    emitter.onNext(new Permission(name, false));
                }
                emitter.onComplete();
            }
        }));
    }
}
