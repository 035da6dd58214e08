/*
 * Keeps one process-wide VideoView, which showVideo creates inside the given web view group and
 * starts; each call first releases the previous player. contentId and isLive hold the values from
 * the last showVideo call.
 */
package app.melsano;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Native video player a web page places over itself at the page's box (x, y, w, h in px): one at
 * a time; stop ends playback, release also takes the player off the page.
 */
public class PlaybackController {

    private static final PlaybackController INSTANCE = new PlaybackController();

    public static PlaybackController getInstance() {
        return INSTANCE;
    }

    private VideoView videoView;
    public String contentId;
    public boolean isLive;

    public void showVideo(ViewGroup webView, String url, String poster, int x, int y, int w, int h,
                          String contentId, boolean isLive) {
        // The old player is released before the arguments are checked, so a call with a null view
        // or an empty url still removes any current player.
        release();
        if (webView == null || url == null || url.isEmpty()) {
            return;
        }
        this.contentId = contentId;
        this.isLive = isLive;
        videoView = new VideoView(webView.getContext());
        // An AbsoluteLayout places the child at x and y directly; any other group gets the
        // position as left and top margins, so x 20, y 300 become leftMargin 20 and topMargin 300.
        if (webView instanceof AbsoluteLayout) {
            webView.addView(videoView, new AbsoluteLayout.LayoutParams(w, h, x, y));
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            webView.addView(videoView, params);
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void stop() {
        if (videoView != null) {
            // Playback stops, but the view stays on the page; only release detaches it and drops
            // the reference.
            videoView.stopPlayback();
        }
    }

    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(videoView);
            }
            videoView = null;
        }
    }
}
