/*
 * Plays the video whose URI is the launching intent's data, in a VideoView centred inside a
 * RelativeLayout built in code, with a MediaController for play, pause and seek.
 */
package com.zendanor.video.localfile;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zendanor.video.base.context.BaseActivity;

/**
 *
 * 简单的本地视频播放
 */
public class SimpleVideoViewActivity extends BaseActivity {
    private VideoView mVideoView;
    private MediaController mMediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        mVideoView = new VideoView(this);
        // Full width and content height, centred vertically by the CENTER_IN_PARENT rule.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(lp);
        relativeLayout.addView(mVideoView);
        setContentView(relativeLayout);
        mMediaController = new MediaController(this);
        // The view and the controller are linked both ways so the controller's buttons act on this
        // VideoView.
        mVideoView.setMediaController(mMediaController);
        mMediaController.setMediaPlayer(mVideoView);
        // Playback starts at once from the intent's data URI; no layout resource is used.
        mVideoView.setVideoURI(getIntent().getData());
        mVideoView.start();
    }
}
