package com.dravator.basic.rft.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The player of a radio programme's recordings: it plays the recording at playIdx of its list and,
 * when one ends, goes on to the next, telling its PlayListener which recording now plays.
 */
public class RadioDetailPlayer extends StandardGSYVideoPlayer {

    public interface PlayListener {
        void showProgramInfo(VodProgramBean programBean);
    }

    private List<VodProgramBean> programBeanList = new ArrayList<>();
    private int playIdx = -1;
    private PlayListener playListener;

    public RadioDetailPlayer(Context context) {
        super(context);
    }

    public RadioDetailPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgramBeanList(List<VodProgramBean> programBeanList) {
        this.programBeanList = programBeanList == null ? new ArrayList<>() : new ArrayList<>(programBeanList);
    }

    public int getPlayIdx() {
        return playIdx;
    }

    public void setPlayIdx(int playIdx) {
        this.playIdx = playIdx;
    }

    /** The id of the recording at playIdx; null when none is. */
    public String getPlayId() {
        return playIdx >= 0 && playIdx < programBeanList.size() ? programBeanList.get(playIdx).getId() : null;
    }

    public void setPlayListener1(PlayListener playListener) {
        this.playListener = playListener;
    }

    /** Starts the progress updates again (after the page comes back while playing). */
    public void restartTimerTask() {
        startProgressTimer();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (playIdx + 1 < programBeanList.size()) {
            playIdx++;
            VodProgramBean next = programBeanList.get(playIdx);
            if (playListener != null) {
                playListener.showProgramInfo(next);
            }
            setUp(next.getPlayUrl(), true, "");
            startPlayLogic();
        }
    }
}
