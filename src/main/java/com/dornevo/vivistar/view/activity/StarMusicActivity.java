package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.view.widget.Player;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Plays the star's song given as "musicUrl". It starts at once; the button stops it or starts it
 * again, and leaving the screen stops it.
 */
public class StarMusicActivity extends BaseVActivity {

	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView mTitle;
	@ViewInject(id = R.id.star_music_play, click = "onClick")
	private Button mPlay;

	private Player player;
	private boolean playing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_music);
		mTitle.setText(R.string.star_music_title);
		player = new Player(getIntent().getStringExtra("musicUrl"));
		setPlaying(true);
	}

	public void onClick(View v) {
		setPlaying(!playing);
	}

	private void setPlaying(boolean play) {
		playing = play;
		if (play) {
			player.play();
		} else {
			player.stop();
		}
		mPlay.setText(play ? R.string.star_music_stop : R.string.star_music_play);
	}

	@Override
	protected void onPause() {
		super.onPause();
		setPlaying(false);
	}
}
