package com.dornevo.vivistar.view.widget;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one song from a URL; pauses while a phone call rings and resumes when it ends.
 */
public class Player {
	private final String musicUrl;
	private MediaPlayer mediaPlayer;
	private boolean pausedByCall;

	public Player(String musicUrl) {
		this.musicUrl = musicUrl;
	}

	/** Starts the song from the beginning once it is buffered. */
	public void play() {
		stop();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		try {
			mediaPlayer.setDataSource(musicUrl);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		pausedByCall = false;
	}

	public void callIsComing() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			pausedByCall = true;
		}
	}

	public void callIsDown() {
		if (mediaPlayer != null && pausedByCall) {
			mediaPlayer.start();
			pausedByCall = false;
		}
	}
}
