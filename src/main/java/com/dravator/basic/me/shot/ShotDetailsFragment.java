/*
 * Loads one shot by id from LogicApi.getShotDetail, shows its title and time, and starts its video
 * at once. onCreateView reads the id that newInstance put in the arguments and sends the request.
 * The result arrives on the main thread in showShot, which reports the outcome through the hosting
 * ShotDetailsActivity. The loaded ShotBean is kept in shot for setShare, which does nothing until
 * a load succeeds.
 */
package com.dravator.basic.me.shot;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.dao.model.response.shot.ShotDetailResponse;
import com.dravator.basic.me.R;

import java.util.HashMap;

import app.util2.ShareHelper;
import data.LogicApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * One shot (ShotDetailsActivity's content): its video, title and time, fetched by id; the host's
 * empty layout shows loading, then hides, or shows the error when the shot can't be had.
 */
public class ShotDetailsFragment extends Fragment {

    public String shotId;
    /**
     * Stays null until a detail response succeeds; setShare checks it.
     */
    public ShotBean shot;
    public XYVideoPlayer player;
    public TextView titleView;
    public TextView timeView;

    public static ShotDetailsFragment newInstance(String shotId) {
        ShotDetailsFragment fragment = new ShotDetailsFragment();
        Bundle args = new Bundle();
        args.putString("SHOT_ID", shotId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shot_details, container, false);
        player = view.findViewById(R.id.video_view);
        titleView = view.findViewById(R.id.tv_title);
        timeView = view.findViewById(R.id.tv_time);
        // Null when the fragment was created without arguments. In that case the request is still
        // sent, with a null id.
        shotId = getArguments() == null ? null : getArguments().getString("SHOT_ID");
        // The views are found before the request is sent, so showShot can fill them. Because the
        // request lives here, each new view of the fragment triggers a new request.
        requestDetail();
        return view;
    }

    public final void requestDetail() {
        // Starts from BaseParam's map of non-null fields and adds the shot id under "id".
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("id", shotId);
        RetrofitManager.getInstance().create(LogicApi.class).getShotDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showShot, e -> showShot(null));
    }

    private void showShot(ShotDetailResponse response) {
        // The cast requires that the host is ShotDetailsActivity; any other host throws
        // ClassCastException here.
        ShotDetailsActivity host = (ShotDetailsActivity) getActivity();
        // The response can arrive after the fragment is detached. Then there is no host to update,
        // and the result is dropped.
        if (host == null || !isAdded()) {
            return;
        }
        // On failure the host's showEmptyView gets 1 and the share button is hidden. On success it
        // gets 4 below.
        if (response == null || !response.isSuccess() || response.getData() == null) {
            host.showEmptyView(1);
            host.showShareBtn(false);
            return;
        }
        shot = response.getData();
        host.showEmptyView(4);
        titleView.setText(shot.getTitle());
        timeView.setText(shot.getCreateTime());
        // The player is given the video URL and title, then playback starts right away.
        player.setUp(shot.getUrl(), true, shot.getTitle());
        player.startPlayLogic();
    }

    /** Shares the shot's video with its title and cover. */
    public void setShare() {
        // There is nothing to share before the detail has loaded.
        if (shot == null) {
            return;
        }
        ShareInfo info = new ShareInfo();
        info.setId(shot.getId());
        info.setShareTitle(shot.getTitle());
        info.setShareUrl(shot.getUrl());
        info.setCoverImg(shot.getCover());
        ShareHelper.getInstance().showBasicShareDialog((Activity) getActivity(), info);
    }
}
