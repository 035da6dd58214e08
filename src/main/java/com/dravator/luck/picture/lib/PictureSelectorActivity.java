/*
 * Hands one pick from the shared static model to a system app and turns what comes back into a
 * result list. onCreate reads the model and launches either the camera or the system picker.
 * onActivityResult reads the same model again, gathers the returned uris, drops videos outside the
 * limits, and adds compressed or cut image copies before finishing. cameraUri is the only state
 * the launch and the result share, so onSaveInstanceState keeps it across recreation.
 */
package com.dravator.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Runs the latest {@link PictureSelectionModel}: the camera app (photo or video into a new media
 * store item) or the system picker (images or videos, several when more than one may be chosen).
 * Videos over the time or size limit are left out; images are compressed into the cache when
 * asked. The result intent carries the picked items for {@link PictureSelector#obtainMultipleResult}.
 */
public class PictureSelectorActivity extends Activity {

    /**
     * Own request codes for this activity's launches, separate from the caller's codes in
     * PictureConfig.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;

    /**
     * Media store item the camera app writes into; it is null for a picker launch.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already has its camera or picker launch pending, so it only
        // restores the uri and waits for the result instead of launching a second time.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("camera_uri");
            return;
        }
        PictureSelectionModel config = PictureSelectionModel.getCurrent();
        // There is nothing to run without a model made through PictureSelector, so the activity
        // closes without setting a result.
        if (config == null) {
            finish();
            return;
        }
        boolean video = config.getChooseMode() == PictureMimeType.ofVideo();
        if (config.getCamera()) {
            // The empty item is created first so that the camera app has a place to write;
            // EXTRA_OUTPUT points it there.
            cameraUri = getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            if (video && config.getRecordVideoSecond() > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, config.getRecordVideoSecond());
            }
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(video ? "video/*" : "image/*");
            // With a limit of 1 the picker offers a single choice, so the result arrives in
            // getData rather than in ClipData.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getMaxSelectNum() > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PictureSelectionModel config = PictureSelectionModel.getCurrent();
        // A cancelled shot would leave behind the empty media store item made in onCreate, so it
        // is removed before returning RESULT_CANCELED.
        if (resultCode != RESULT_OK || config == null) {
            if (cameraUri != null) {
                getContentResolver().delete(cameraUri, null, null);
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            uris.add(cameraUri);
        } else if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            // A multiple pick is cut to maxSelectNum. For example, 12 chosen items with a limit of
            // 9 keep the first 9.
            for (int i = 0; i < clip.getItemCount() && i < config.getMaxSelectNum(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        boolean video = config.getChooseMode() == PictureMimeType.ofVideo();
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (Uri uri : uris) {
            // A dropped video is simply missing from the list. When every item is dropped,
            // RESULT_OK still goes back with an empty list.
            if (video && !withinVideoLimits(uri, config)) {
                continue;
            }
            LocalMedia media = new LocalMedia(uri.toString(), getContentResolver().getType(uri));
            if (!video && config.getCompress()) {
                media.setCompressPath(compress(uri, config.getMinimumCompressSize()));
            }
            if (!video && config.getCrop()) {
                media.setCutPath(cut(uri, config.getCropWidth(), config.getCropHeight()));
            }
            list.add(media);
        }
        setResult(RESULT_OK, PictureSelector.putIntentResult(list));
        finish();
    }

    /**
     * Checks the length first and then the size. Any failure, such as metadata that can't be
     * parsed or a stream that can't be read, lets the video through.
     */
    private boolean withinVideoLimits(Uri uri, PictureSelectionModel config) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, uri);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long seconds = ms == null ? 0 : Long.parseLong(ms) / 1000;
            if (config.getVideoMaxSecond() > 0 && seconds > config.getVideoMaxSecond()) {
                return false;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                long size = 0;
                byte[] buffer = new byte[8192];
                int n;
                // Reading stops once the running size passes the limit, so a large file is not
                // read to its end. With a 10 MB limit, reading stops at 11 MB and the check below
                // rejects it. With no limit set, reading stops after 1 MB and the check accepts
                // it.
                while (in != null && size / (1024L * 1024L) <= config.getVideoMaxSize() && (n = in.read(buffer)) != -1) {
                    size += n;
                }
                long mb = size / (1024L * 1024L);
                return config.getVideoMaxSize() <= 0 || mb <= config.getVideoMaxSize();
            }
        } catch (Exception e) {
            return true;
        } finally {
            try {
                // release is inside its own try so that an error while releasing can't replace the
                // value already returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Image copy in the cache: kept as is under the minimum size (KB), else scaled to 1280 px and saved as JPEG. */
    private String compress(Uri uri, int minimumKb) {
        // The time in milliseconds plus the uri hash keeps copies made in the same pick from
        // overwriting each other.
        File out = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream fos = new FileOutputStream(out)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            byte[] raw = bytes.toByteArray();
            // With a 100 KB minimum, an 80 KB image gives 80 < 100 and is copied unchanged,
            // keeping its original format under the .jpg name.
            if (raw.length / 1024 < minimumKb) {
                fos.write(raw);
                return out.getPath();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first decode only fills outWidth and outHeight, so the size can be measured
            // without allocating pixels.
            BitmapFactory.decodeByteArray(raw, 0, raw.length, options);
            options.inSampleSize = 1;
            // The sample size doubles while the halved image would still be at least 1280 px on
            // its longest side. For a 4000 px side: 4000/2 = 2000 ≥ 1280 gives 2, then 4000/4 =
            // 1000 stops the loop, so the decode is 2000 px.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length, options);
            if (bitmap == null) {
                // Bytes that BitmapFactory can't decode are written unchanged instead of failing
                // the pick.
                fos.write(raw);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
            return out.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The image's centred part of the width:height shape (square without a size), scaled to that size, as JPEG in the cache. */
    private String cut(Uri uri, int width, int height) {
        File out = new File(getCacheDir(), "cut_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream fos = new FileOutputStream(out)) {
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source == null) {
                return null;
            }
            // The shape is width divided by height. Without a full size the cut is square and
            // stays at the source's pixel size.
            float shape = width > 0 && height > 0 ? (float) width / height : 1f;
            // Takes the widest part that fits the shape. For a 400×300 target on a 1000×1000
            // image: w = min(1000, 1333) = 1000, h = min(1000, 750) = 750, so the cut starts 125
            // px from the top.
            int w = Math.min(source.getWidth(), Math.round(source.getHeight() * shape));
            int h = Math.min(source.getHeight(), Math.round(w / shape));
            Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            if (width > 0 && height > 0) {
                part = Bitmap.createScaledBitmap(part, width, height, true);
            }
            part.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return out.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
