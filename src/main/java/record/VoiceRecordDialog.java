/*
 * Drives a single MediaRecorder from one tap button: a null recorder means idle, so a tap starts
 * recording, and a non-null one means recording, so a tap stops, delivers the file and dismisses.
 * Dismissing the dialog in any way also stops recording, but without delivering. Every recorder is
 * released and nulled when it stops or fails to start.
 */
package record;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.widget.TextView;

import com.dravator.basic.rft.R;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message: the first tap starts recording from the microphone into an AAC file
 * in the cache, the second stops it and hands the file to the listener.
 */
public class VoiceRecordDialog extends Dialog {

    public interface OnRecordListener {
        void onRecord(File file);
    }

    private OnRecordListener listener;
    private MediaRecorder recorder;
    private File file;
    private final TextView button;

    public VoiceRecordDialog(Context context) {
        super(context);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(48, 48, 48, 48);
        button.setText(R.string.rft_record_voice);
        button.setOnClickListener(v -> toggle());
        setContentView(button);
        setOnDismissListener(d -> stop(false));
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        // A recorder that failed to start was nulled, so the next tap tries again with a new file.
        if (recorder == null) {
            start();
        } else {
            stop(true);
            dismiss();
        }
    }

    private void start() {
        // The current time in the name keeps each recording's file distinct within the cache
        // directory.
        file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare, then
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
            button.setText(R.string.rft_record_stop);
        } catch (IOException | RuntimeException e) {
            // On failure the button keeps its record label, and the dialog stays open.
            recorder.release();
            recorder = null;
        }
    }

    private void stop(boolean send) {
        if (recorder == null) {
            return;
        }
        try {
            // MediaRecorder.stop throws when no valid audio was captured, e.g. on a stop right
            // after start; that file is then not delivered.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        button.setText(R.string.rft_record_voice);
        if (send && listener != null) {
            // After this, toggle's dismiss triggers stop(false) again, which returns at once
            // because the recorder is already null.
            listener.onRecord(file);
        }
    }
}
