/*
 * Guesses whether the app runs on an emulator by testing build properties in a fixed order and
 * returning true at the first match. The last check reads the supported ABI list and flags devices
 * that report both x86 and ARM ABIs.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class EmulatorDetector {

    /**
     * Joins the ABIs with a trailing comma, e.g. "x86_64,arm64-v8a,", and logs the result at error
     * level on each call.
     */
    public static String getCpuAbis() {
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        final StringBuilder support = new StringBuilder();
        for (String abi : supportedAbis) {
            support.append(abi).append(',');
        }
        Log.e("isEmulator", "cpu 架构：" + support);
        return support.toString();
    }

    public static boolean isArmTranslatedOnX86() {
        String abis = getCpuAbis();
        if (abis != null && abis.length() > 0) {
            // These are plain substring tests, so "x86" also matches "x86_64" and "armeabi" also
            // matches "armeabi-v7a".
            boolean isX86 = abis.contains("x86_64") || abis.contains("x86");
            boolean isArm = abis.contains("armeabi") || abis.contains("armeabi-v7a") || abis.contains("arm64-v8a");
            if (isX86 && isArm) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmulator(Context context) {
        String FINGERPRINT = Build.FINGERPRINT;
        // Only the "generic" prefix check is case-sensitive; the other two fingerprint tests
        // lowercase the value first.
        if (FINGERPRINT.startsWith("generic")
                || FINGERPRINT.toLowerCase().contains("vbox")
                || FINGERPRINT.toLowerCase().contains("test-keys")) {
            return true;
        } else {
            String MODEL = Build.MODEL;
            if (MODEL.contains("google_sdk")
                    || MODEL.contains("sdk_gphone")
                    || MODEL.contains("Emulator")
                    || MODEL.contains("Android SDK built for x86")) {
                return true;
            } else {
                String MANUFACTURER = Build.MANUFACTURER;
                if (MANUFACTURER.contains("Genymotion")) {
                    return true;
                } else {
                    String BRAND = Build.BRAND;
                    // Both brand and device must start with "generic"; a match on one alone is not
                    // enough.
                    if (BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
                        return true;
                    } else {
                        String PRODUCT = Build.PRODUCT;
                        // sdk_gphone is a substring match, but google_sdk must equal the whole
                        // product name.
                        if (PRODUCT.contains("sdk_gphone") || "google_sdk".equals(PRODUCT)) {
                            return true;
                        } else {
                            if (isArmTranslatedOnX86()) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
        }
    }

}
