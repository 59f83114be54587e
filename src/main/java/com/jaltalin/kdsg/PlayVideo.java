/*
 * Full-screen player for common/video/launchvideo.mp4 under scpay's resources path; when playback
 * completes it calls scpay.processPlayVideoFinish and then finishes itself.
 */
package com.jaltalin.kdsg;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

public class PlayVideo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setVideoPath(scpay.scGetResourcesPath() + "common/video/launchvideo.mp4");
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				scpay.processPlayVideoFinish();
				finish();
			}
		});
		videoView.start();
	}
}
