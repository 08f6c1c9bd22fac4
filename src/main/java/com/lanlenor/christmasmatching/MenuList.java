/*
 * Main menu screen that plays the memories track and routes taps to the game, score, share,
 * more-apps, quit and info actions. Whether music plays is kept as the boolean "music_state" in
 * the "musicPreferance" file, default true. onCreate and onResume start the player when it is
 * true, onPause pauses it, the sound button flips it, and onDestroy releases the player. A
 * settings button shows or hides a small panel of the info, sound and muted-sound icons. Leaving
 * for the game or the high scores finishes this activity, so those screens must start it again to
 * come back.
 */
package com.lanlenor.christmasmatching;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenor.christmasmatching.otherapp.OtherApp;

public class MenuList extends Activity implements View.OnClickListener {
	ImageButton btnnewgame, btnhighscore, btnmoreapp, btnshareapp, btnquit,
			btnsetting, btnsoundmusic,btninfo;
	public static final String mypreference = "mypref";
	SharedPreferences musicsharedpreferences,
			bellsharedpreferances;
	boolean flag = true;
	boolean flag1 = false;
	/**
	 * Created in onCreate and released in onDestroy; the lifecycle methods and several click
	 * handlers call it and rely on onCreate having set it.
	 */
	private MediaPlayer mp;
	ImageView imgsetting, btnbansound;
	public static final String bellpreferances = "bellpref";
	@Override
	public void onBackPressed() {
		// Does not call super; finish() ends the activity directly, and onDestroy then releases
		// the stopped player.
		mp.stop();
		finish();
	}

	// Pauses the background music
	@Override
	protected void onPause() {
		// Music pauses whenever the menu leaves the foreground, including when another screen opens
		// over it, and onResume plays it again.
		if (mp.isPlaying())
			mp.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate. start() on a player that is already started
		// keeps it playing, so this does not restart the track.
		if (musicsharedpreferences.getBoolean("music_state", true))
			mp.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mp.release();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.menulist);

			// The default of true means music plays until the user turns it off once.
			musicsharedpreferences = getSharedPreferences("musicPreferance",
					Context.MODE_PRIVATE);
		

		imgsetting = (ImageView) findViewById(R.id.settingimageview);
		btnsetting = (ImageButton) findViewById(R.id.settingbtn);
		btninfo = (ImageButton) findViewById(R.id.informationbtn);
		btnbansound = (ImageView) findViewById(R.id.bansound);
		btnsoundmusic = (ImageButton) findViewById(R.id.soundmusic);
		btnmoreapp = (ImageButton) findViewById(R.id.btnmoreapp);
		btnshareapp = (ImageButton) findViewById(R.id.btnshareapp);

		btnsetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// flag records which way the next tap goes: false hides the panel, true shows it.
				// It starts true because the lines below hide the panel at start.
				if (flag == false) {
					flag = true;
					Log.i("checkstatus true", "checkstatus true");
					imgsetting.setVisibility(View.INVISIBLE);
					btninfo.setVisibility(View.INVISIBLE);
					btnsoundmusic.setVisibility(View.INVISIBLE);
					btnbansound.setVisibility(View.INVISIBLE);

				} else {
					flag = false;
					imgsetting.setVisibility(View.VISIBLE);
					btninfo.setVisibility(View.VISIBLE);
					btnsoundmusic.setVisibility(View.VISIBLE);
					// The muted icon appears only while the music is silent, marking the off
					// state.
					if (!mp.isPlaying())
						btnbansound.setVisibility(View.VISIBLE);
				}

			}
		});
		imgsetting.setVisibility(View.INVISIBLE);
		btninfo.setVisibility(View.INVISIBLE);
		btnsoundmusic.setVisibility(View.INVISIBLE);
		btnbansound.setVisibility(View.INVISIBLE);

		btninfo.setOnClickListener(this);
		btnsoundmusic.setOnClickListener(this);
		btnshareapp.setOnClickListener(this);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		if (mp != null)
			mp.release();
		mp = MediaPlayer.create(MenuList.this, R.raw.memories);
		
		Boolean music = musicsharedpreferences.getBoolean("music_state", true);
		
		if(music)
			mp.start();

		TextView gametitle = (TextView) findViewById(R.id.gametitle);
		// createFromAsset throws if Phosphate.ttc is missing from assets, which would stop the
		// menu from opening.
		Typeface face = Typeface.createFromAsset(getAssets(), "Phosphate.ttc");
		// assign font style
		gametitle.setTypeface(face);
		btnnewgame = (ImageButton) findViewById(R.id.btnnewgame);
		btnnewgame.setOnClickListener(this);
		btnmoreapp.setOnClickListener(this);
		btnhighscore = (ImageButton) findViewById(R.id.btnhighscore);
		btnhighscore.setOnClickListener(this);
		btnquit = (ImageButton) findViewById(R.id.btnquite);
		btnquit.setOnClickListener(this);
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnnewgame:
			// Stops the music and finishes the menu, so returning to the menu needs the next
			// screen to start MenuList again.
			mp.stop();
			Intent newgmaesintent = new Intent(getApplicationContext(),
					Difficulty.class);
			startActivity(newgmaesintent);
			finish();
			break;
		case R.id.btnhighscore:
			// No stop here: onPause pauses the player and, since finish() follows, onDestroy
			// releases it. Highscore starts a new MenuList on back.
			Intent hintent = new Intent(getApplicationContext(), Highscore.class);
			startActivity(hintent);
			finish();

			break;
		case R.id.btnshareapp:
			// share this app
			Intent intentShare = new Intent(Intent.ACTION_SEND);
			intentShare.setType("text/plain");
			intentShare.putExtra(Intent.EXTRA_TEXT,
					getResources().getString(R.string.share));

			startActivity(Intent.createChooser(intentShare, "Share App with"));
			break;
		case R.id.btnmoreapp:
			// Opened without finish(), so backing out of OtherApp returns here, and onResume
			// restarts the music if it is on.
			startActivity(new Intent(MenuList.this, OtherApp.class));
			break;
		case R.id.btnquite:
			// dialog for quit game

			final Dialog dialog1 = new Dialog(MenuList.this);
			dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog1.setContentView(R.layout.quitdialog);
			dialog1.setCanceledOnTouchOutside(false);
			dialog1.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			// With both cancel flags off, the dialog closes only through its ok or cancel button.
			dialog1.setCancelable(false);
			ImageButton okbtn = (ImageButton) dialog1.findViewById(R.id.okbtn);

			ImageButton cancelbtn = (ImageButton) dialog1
					.findViewById(R.id.cancelbtn);
			okbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
					// Dismissing before finish() closes the dialog window while the activity still
					// exists.
					finish();
					

				}
			});
			cancelbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog1.dismiss();

				}
			});

			dialog1.show();

			break;
		case R.id.soundmusic:
		{
			// Flips the saved state. When it is on, this pauses, shows the muted icon and saves
			// false; when it is off, this plays, hides the muted icon and saves true. commit()
			// writes synchronously, so onResume sees the new value.
			boolean music = musicsharedpreferences.getBoolean("music_state", true);
			if(music)
			{
				btnbansound.setVisibility(View.VISIBLE);
				mp.pause();
				SharedPreferences.Editor ed1 = musicsharedpreferences.edit();
				ed1.putBoolean("music_state", false);
				ed1.commit();
			}
			else
			{
				btnsoundmusic.setVisibility(View.VISIBLE);
				btnbansound.setVisibility(View.INVISIBLE);
				mp.start();
				SharedPreferences.Editor ed1 = musicsharedpreferences.edit();
				ed1.putBoolean("music_state", true);
				ed1.commit();
			}
			 break;
		}
		case R.id.bansound:
		{
			boolean music = musicsharedpreferences.getBoolean("music_state", true);
			if(music)
			{
				Toast.makeText(getApplicationContext(), "click banbtn",
						Toast.LENGTH_LONG).show();
				btnsoundmusic.setVisibility(View.VISIBLE);
				btnbansound.setVisibility(View.INVISIBLE);
				mp.start();
				SharedPreferences.Editor ed1 = musicsharedpreferences.edit();
				ed1.putBoolean("music_state", true);
				ed1.commit();
			}
			else
			{
				btnbansound.setVisibility(View.VISIBLE);
				mp.pause();
				SharedPreferences.Editor ed1 = musicsharedpreferences.edit();
				ed1.putBoolean("music_state", false);
				ed1.commit();
			}
			 break;
		}
		case R.id.informationbtn:
		{
			
			final Dialog dialog = new Dialog(MenuList.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			dialog.setContentView(R.layout.infodialog);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			// The info dialog has its own okbtn in its own layout and, being non-cancellable,
			// closes only through it.
			ImageButton okbtn1 = (ImageButton) dialog.findViewById(R.id.okbtn);
			okbtn1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					dialog.dismiss();
				}
			});
			
			
			dialog.show();
			break;
		}
		
		}

	}

}
