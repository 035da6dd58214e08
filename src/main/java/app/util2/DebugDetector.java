package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.util.Log;

import com.dravator.basic.core.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import app.alert.AlertDialogBuilder;

/**
 * Checks for a debugger, tracing, or hooking libraries and shows a dialog that cannot be cancelled
 * and ends the process.
 */
public class DebugDetector {
    public WeakReference<Activity> activityRef;

    public final Handler handler = new Handler(); // Periodic check handler
    /**
     * Polls every 3 s and stops polling after the first detection, so the dialog is shown once per
     * run.
     */
    public final Runnable debugCheckTask = new Runnable() {
        @Override
        public void run() {
            // If any check detects debugging, show the exit dialog
            if (isDebuggerAttached()) {
                // The activity is held weakly and may already be collected when this runs.
                onDebugDetected(activityRef.get());
            } else if (isTracedByProcess()) {
                onDebugDetected(activityRef.get());
            } else if (isFridaOrXposedLoaded()) {
                onDebugDetected(activityRef.get());
            } else {
                // Continue checking every 3 seconds
                handler.postDelayed(this, 3000);
            }
        }
    };

    // Initialize the DebugDetector
    public DebugDetector(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    // Detects if a debugger is attached using Debug class
    public boolean isDebuggerAttached() {
        return android.os.Debug.isDebuggerConnected() || android.os.Debug.waitingForDebugger();
    }

    // Detects if the app is being traced via TracerPid in the process status file
    public static boolean isTracedByProcess() {
        return readTracerPid();
    }

    // Detects if Frida or Xposed is loaded in the memory maps of the process
    public static boolean isFridaOrXposedLoaded() {
        try {
            // Check memory maps file for Xposed or Frida
            File file = new File("/proc/self/maps");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("Xposed") || line.contains("Frida")) {
                    return true;
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Reads the TracerPid from /proc/<pid>/status to check if tracing is happening
    public static boolean readTracerPid() {
        int pid = android.os.Process.myPid();
        String statusFile = String.format(Locale.US, "/proc/%d/status", pid);
        File statusFilePtr = new File(statusFile);
        try {
            BufferedReader br = new BufferedReader(new FileReader(statusFilePtr));
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] items = line.split(":");
                    if (items.length == 2) {
                        int tracerPid = Integer.parseInt(items[1].trim());
                        if (tracerPid != 0) {
                            return true;
                        }
                    }
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Call this method to start the periodic checking
    public void check() {
        if (isAppDebuggable(activityRef.get())) {
            showExitDialog(activityRef.get()); // Show exit dialog if debuggable
        } else {
            handler.post(debugCheckTask); // Start periodic debugging checks
        }
        if (readTracerPid()) {
            showExitDialog(activityRef.get()); // Show exit dialog if debugging is detected
        }
    }

    // Check if the app is debuggable by inspecting ApplicationInfo flags
    public boolean isAppDebuggable(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            Log.e("TAG", "isDebuggable: "+((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) );

           return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
        }
        return false;
    }

    // Show an alert dialog and exit the app when its button is pressed
    public static void showExitDialog(Activity activity) {
        AlertDialogBuilder.AlertDialogBuilderImpl builder = new AlertDialogBuilder.AlertDialogBuilderImpl(activity)
                .setTitle(R.string.live_dialog_title)
                .setMessage(R.string.safe_tip)
                .setSingleButton(true)
                .setConfirmText(R.string.exit_app)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setListener(new AlertDialogBuilder.AlertDialogListener() {
                            @Override
                            public void onConfirm() {
                                // The process is killed first; System.exit is a second exit path
                                // for the case where killProcess returns.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onInput(String content) {

                            }

                        }
                );
        AlertDialogBuilder dialog = builder.build();
        dialog.show();
    }

    // Handle debugging detection event by showing the exit dialog
    public static void onDebugDetected(Activity activity) {
        showExitDialog(activity);
    }

}
