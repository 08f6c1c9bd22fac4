/*
 * Shows the saved score of each of twenty stages on one screen. Stage N keeps its score as a
 * string in its own preferences file (mypreferenceN) under its own key (scorevalueN). onCreate
 * opens each file in turn and copies the value into textscoreN when the key exists. Before that it
 * calls Utils.getAdId and hands linearLayout1 to LoadAds.loadAdmob. Leaving, by the back button or
 * the back key, starts MenuList anew and finishes this screen.
 */
package com.lanlenor.christmasmatching;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenor.christmasmatching.loader.Utils;
import com.lanlenor.christmasmatching.otherapp.LoadAds;

public class Highscore extends Activity {
	ImageButton backbtn;
	// SharedPreferance
	public static final String mypreference1 = "stage1";
	public static final String mypreference2 = "stage2";
	public static final String mypreference3 = "stage3";
	public static final String mypreference4 = "stage4";
	public static final String mypreference5 = "stage5";
	public static final String mypreference6 = "stage6";
	public static final String mypreference7 = "stage7";
	public static final String mypreference8 = "stage8";
	public static final String mypreference9 = "stage9";
	public static final String mypreference10 = "stage10";
	public static final String mypreference11 = "stage11";
	public static final String mypreference12 = "stage12";
	public static final String mypreference13 = "stage13";
	public static final String mypreference14 = "stage14";
	public static final String mypreference15 = "stage15";
	public static final String mypreference16 = "stage16";
	public static final String mypreference17 = "stage17";
	public static final String mypreference18 = "stage18";
	public static final String mypreference19 = "stage19";
	public static final String mypreference20 = "stage20";

	/**
	 * Keys differ in case (scoreKey1, scoreKey3 and scoreKey4 against scorekey2 and the rest).
	 * Preference keys are case-sensitive, so code that saves a score must use these constants, not
	 * retyped strings.
	 */
	public static final String scorevalue1 = "scoreKey1";
	public static final String scorevalue2 = "scorekey2";
	public static final String scorevalue3 = "scoreKey3";
	public static final String scorevalue4 = "scoreKey4";
	public static final String scorevalue5 = "scorekey5";
	public static final String scorevalue6 = "scorekey6";
	public static final String scorevalue7 = "scorekey7";
	public static final String scorevalue8 = "scorekey8";
	public static final String scorevalue9 = "scorekey9";
	public static final String scorevalue10 = "scorekey10";
	public static final String scorevalue11 = "scorekey11";
	public static final String scorevalue12 = "scorekey12";
	public static final String scorevalue13 = "scorekey13";
	public static final String scorevalue14 = "scorekey14";
	public static final String scorevalue15 = "scorekey15";
	public static final String scorevalue16 = "scorekey16";
	public static final String scorevalue17 = "scorekey17";
	public static final String scorevalue18 = "scorekey18";
	public static final String scorevalue19 = "scorekey19";
	public static final String scorevalue20 = "scorekey20";

	/**
	 * Reassigned once per stage in onCreate, so after it runs it holds the stage20 file; it
	 * carries no state from one block to the next.
	 */
	SharedPreferences sharedpreferences;

	@SuppressWarnings("deprecation")
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must provide backbtn, linearLayout1 and textscore1 to textscore20;
		// findViewById returns null for an id not in it, and the calls on these views would then
		// throw.
		setContentView(R.layout.highscore);

		LinearLayout l2=(LinearLayout) findViewById(R.id.linearLayout1);
		Utils.getAdId(this);
		LoadAds.loadAdmob(this, l2);
		backbtn = (ImageButton) findViewById(R.id.backbtn);
		// View N pairs with file mypreferenceN and key scorevalueN below; mixing a number up shows
		// one stage's score in another stage's row.
		TextView textscore1 = (TextView) findViewById(R.id.textscore1);
		TextView textscore2 = (TextView) findViewById(R.id.textscore2);
		TextView textscore3 = (TextView) findViewById(R.id.textscore3);
		TextView textscore4 = (TextView) findViewById(R.id.textscore4);
		TextView textscore5 = (TextView) findViewById(R.id.textscore5);
		TextView textscore6 = (TextView) findViewById(R.id.textscore6);
		TextView textscore7 = (TextView) findViewById(R.id.textscore7);
		TextView textscore8 = (TextView) findViewById(R.id.textscore8);
		TextView textscore9 = (TextView) findViewById(R.id.textscore9);
		TextView textscore10 = (TextView) findViewById(R.id.textscore10);
		TextView textscore11 = (TextView) findViewById(R.id.textscore11);
		TextView textscore12 = (TextView) findViewById(R.id.textscore12);
		TextView textscore13 = (TextView) findViewById(R.id.textscore13);
		TextView textscore14 = (TextView) findViewById(R.id.textscore14);
		TextView textscore15 = (TextView) findViewById(R.id.textscore15);
		TextView textscore16 = (TextView) findViewById(R.id.textscore16);
		TextView textscore17 = (TextView) findViewById(R.id.textscore17);
		TextView textscore18 = (TextView) findViewById(R.id.textscore18);
		TextView textscore19 = (TextView) findViewById(R.id.textscore19);
		TextView textscore20 = (TextView) findViewById(R.id.textscore20);
		// The on-screen back button goes through onBackPressed so both exits share the
		// return-to-menu path.
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// getSharedPreferences opens the stage's file, creating an empty one if none exists. For a
		// stage never scored, contains() is false and the view keeps whatever text the layout
		// gives it.
		sharedpreferences = getSharedPreferences(Highscore.mypreference1,
				Context.MODE_PRIVATE);
		// The contains check keeps layout text in place; calling getString with the "" default
		// unconditionally would blank rows with no score. getString throws ClassCastException if a
		// non-string value was stored under this key.
		if (sharedpreferences.contains(Highscore.scorevalue1)) {
			textscore1.setText(sharedpreferences.getString(
					Highscore.scorevalue1, ""));
			// Logs stage 1's score with the tag "rama"; stage 11 below does the same.
			Log.i("rama", sharedpreferences.getString(
					Highscore.scorevalue1, ""));
		}

		// Stages 2 to 20 repeat the stage 1 block with their own file, key and view.
		sharedpreferences = getSharedPreferences(Highscore.mypreference2,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue2)) {
			textscore2.setText(sharedpreferences.getString(
					Highscore.scorevalue2, ""));

		}
		sharedpreferences = getSharedPreferences(Highscore.mypreference3,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue3)) {
			textscore3.setText(sharedpreferences.getString(
					Highscore.scorevalue3, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference4,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue4)) {
			textscore4.setText(sharedpreferences.getString(
					Highscore.scorevalue4, ""));

		}
		sharedpreferences = getSharedPreferences(Highscore.mypreference5,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue5)) {
			textscore5.setText(sharedpreferences.getString(
					Highscore.scorevalue5, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference6,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue6)) {
			textscore6.setText(sharedpreferences.getString(
					Highscore.scorevalue6, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference7,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue7)) {
			textscore7.setText(sharedpreferences.getString(
					Highscore.scorevalue7, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference8,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue8)) {
			textscore8.setText(sharedpreferences.getString(
					Highscore.scorevalue8, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference9,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue9)) {
			textscore9.setText(sharedpreferences.getString(
					Highscore.scorevalue9, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference10,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue10)) {
			textscore10.setText(sharedpreferences.getString(
					Highscore.scorevalue10, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference11,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue11)) {
			textscore11.setText(sharedpreferences.getString(
					Highscore.scorevalue11, ""));
			// Same per-stage pattern as above, also logging the value.
			Log.i("rama", sharedpreferences.getString(
					Highscore.scorevalue11, ""));
		}

		// From here through stage 20 the blocks differ only in their number, and none of them
		// logs.
		sharedpreferences = getSharedPreferences(Highscore.mypreference12,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue12)) {
			textscore12.setText(sharedpreferences.getString(
					Highscore.scorevalue12, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference13,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue13)) {
			textscore13.setText(sharedpreferences.getString(
					Highscore.scorevalue13, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference14,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue14)) {
			textscore14.setText(sharedpreferences.getString(
					Highscore.scorevalue14, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference15,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue15)) {
			textscore15.setText(sharedpreferences.getString(
					Highscore.scorevalue15, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference16,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue16)) {
			textscore16.setText(sharedpreferences.getString(
					Highscore.scorevalue16, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference17,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue17)) {
			textscore17.setText(sharedpreferences.getString(
					Highscore.scorevalue17, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference18,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue18)) {
			textscore18.setText(sharedpreferences.getString(
					Highscore.scorevalue18, ""));

		}

		sharedpreferences = getSharedPreferences(Highscore.mypreference19,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue19)) {
			textscore19.setText(sharedpreferences.getString(
					Highscore.scorevalue19, ""));

		}

		// Last block. A stage added after 20 needs its own two constants, a textscore view in the
		// highscore layout and a block like this one.
		sharedpreferences = getSharedPreferences(Highscore.mypreference20,
				Context.MODE_PRIVATE);
		if (sharedpreferences.contains(Highscore.scorevalue20)) {
			textscore20.setText(sharedpreferences.getString(
					Highscore.scorevalue20, ""));

		}

	}

	@Override
	public void onBackPressed() {
		// super finishes this activity. MenuList is then started explicitly because MenuList
		// finishes itself when it opens this screen, so no menu is left on the back stack to
		// return to.
		super.onBackPressed();
		// The application context is enough because the intent names its target class. Started
		// without flags, this creates a new MenuList, whose onCreate starts the music again if it
		// is enabled.
		Intent i = new Intent(getApplicationContext(), MenuList.class);
		startActivity(i);
		finish();

	}

}
