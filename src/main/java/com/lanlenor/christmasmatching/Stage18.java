/*
 * Runs one timed memory-matching stage: a 4-by-7 grid of face-down buttons hides 14 pairs of card
 * images, and the player turns two at a time looking for matches within 95 seconds. Each tap goes
 * through ButtonListener, which reveals the card and, on the second card, posts a check 300 ms
 * later to UpdateCardsHandler. The shared lock and the firstCard/seconedCard pair keep further
 * taps out until that check clears them. Each match adds 5 points, so clearing all 14 pairs makes
 * 70, which records the level, saves the score and shows the star dialog. When the countdown runs
 * out, a game-over dialog awards stars by score; the back button pauses the countdown and resuming
 * restarts it from the last whole second.
 */
package com.lanlenor.christmasmatching;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanlenor.christmasmatching.otherapp.LoadAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Stage18 extends Activity  implements OnClickListener{


	/**
	 * Grid size as set by newGame, -1 until then; being static, these values are shared by every
	 * instance of this activity.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	/**
	 * i accumulates the score in checkCards and k is set to the same value there; the win test and
	 * the game-over stars read k. Both start at 0.
	 */
	int k=0,i,j;
	String score;
	private TableLayout mainTable;
	private List<Integer> images;
	/**
	 * The cards face up in the current turn; when both are non-null a comparison is pending and
	 * onClick drops further taps.
	 */
	private Card firstCard, seconedCard;
	private ButtonListener buttonListener;
	/**
	 * Guards the two card slots between the UI thread and the Timer thread that posts the
	 * comparison.
	 */
	private static Object lock = new Object();
	/**
	 * cards[x][y] is an index into images for the card at column x, row y; loadCards places each
	 * value at exactly two positions.
	 */
	private int[][] cards;
	private Context context;
	private UpdateCardsHandler handler;
	int turns;
	TextView texttitle,textspace,txtscore,txttime;
	public static final String mypreference = "mypref";
	public static final String mypreference18 = "stage18";
	public static final String scorevalue18 = "scorekey18";
	SharedPreferences musicsharedpreferences,sharedpreferences;


	TextView textViewShowTime;
	boolean blink;
	long timeBlinkInMilliseconds;
	long totalTimeCountInMilliseconds;
	/**
	 * Whole seconds left at the most recent tick, read by startTimer1 when play resumes.
	 */
	long leftseconds;

	Button startbtn;
	CountDownTimer countDownTimer;

	public Vibrator vibrator;//Defining Vibrator
	public MediaPlayer mpback,mpsamecard,mpexcellant;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Created on the main thread, so its messages are handled there and checkCards may change
		// the buttons directly.
		handler = new UpdateCardsHandler();

		// images must be filled before newGame builds the grid, because turnCard reads it on every
		// tap.
		loadImages();

		setContentView(R.layout.stag1);

		musicsharedpreferences = getSharedPreferences("musicPreferance", Context.MODE_PRIVATE);


		if(mpback != null)
		{
			mpback.release();
		}
		mpback = MediaPlayer.create(Stage18.this, R.raw.dream_christmstone);

		// Background music plays unless the "music_state" preference is false; a missing value
		// counts as on.
		if(musicsharedpreferences.getBoolean("music_state", true) == true)
		{
			mpback.start();
			mpback.setLooping(true);
		}


		txttime = (TextView)findViewById(R.id.txttime);
		txtscore = (TextView)findViewById(R.id.txtscore);

		texttitle = (TextView)findViewById(R.id.texttitle);

		Typeface face=Typeface.createFromAsset(getAssets(), "Phosphate.ttc");
		txttime.setTypeface(face);
		texttitle.setText("LEVAL 18");
		txtscore.setTypeface(face);
		texttitle.setTypeface(face);

		startbtn =  (Button)findViewById(R.id.startbtn);

		buttonListener = new ButtonListener();

		mainTable = (TableLayout) findViewById(R.id.TableLayout03);

		// This is the activity's context; newGame builds its views with it and the timer callbacks
		// cast it back to Activity.
		context =mainTable.getContext();

		if(!((Activity) context).isFinishing())
		{
		}

		// Four columns by seven rows gives 28 cards, that is 14 pairs.
		newGame(4,7);


	}


	/**
	 * Prepares a fresh 95-second countdown; the display starts blinking once fewer than 30 seconds
	 * remain.
	 */
	public void startTimer(){

		getReferenceOfViews();

		totalTimeCountInMilliseconds = 95 * 1000;
		timeBlinkInMilliseconds = 30 * 1000;
		setActionListeners();


	}

	/**
	 * Restarts the countdown after the pause dialog from where it stopped: for example, 42 seconds
	 * left at the last tick gives a new 42000 ms timer.
	 */
	public void startTimer1(){

		// leftseconds holds whole seconds from the last tick, so resuming drops any fraction of a
		// second. Here the blink threshold is 30 s, as in startTimer.
		long timeleft = leftseconds;

		getReferenceOfViews();

		totalTimeCountInMilliseconds =  timeleft * 1000;
		timeBlinkInMilliseconds = 30 * 1000;
		// start time count from last count down value
		setActionListeners1();


	}

	@SuppressWarnings("all")
	private void newGame(int c, int r) {

		// The countdown is running before the grid is built.
		startTimer();

		ROW_COUNT = r;
		COL_COUNT = c;

		// Indexed column first, matching the x * 100 + y button ids decoded in onClick.
		cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");

		TableRow tr = (TableRow) findViewById(R.id.TableRow03);

		// A new inner table is added to TableRow03; the layout's TableLayout03 only supplied the
		// context.
		mainTable = new TableLayout(context);

		tr.addView(mainTable);
		Log.i(String.valueOf(tr), "value of table row");

		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));

		}

		firstCard = null;
		loadCards();
		turns = 0;
	}

	/**
	 * Faces for indices 0 to 20; with 28 cards loadCards stores values modulo 14, so only card1 to
	 * card14 appear.
	 */
	private void loadImages()
	{
		images = new ArrayList<Integer>();
		images.add(R.drawable.card1);
		images.add(R.drawable.card2);
		images.add(R.drawable.card3);
		images.add(R.drawable.card4);
		images.add(R.drawable.card5);
		images.add(R.drawable.card6);

		images.add(R.drawable.card7);
		images.add(R.drawable.card8);
		images.add(R.drawable.card9);
		images.add(R.drawable.card10);
		images.add(R.drawable.card11);
		images.add(R.drawable.card12);
		images.add(R.drawable.card13);

		images.add(R.drawable.card14);
		images.add(R.drawable.card15);
		images.add(R.drawable.card16);
		images.add(R.drawable.card17);
		images.add(R.drawable.card18);
		images.add(R.drawable.card19);
		images.add(R.drawable.card20);
		images.add(R.drawable.card21);

	}


	@SuppressWarnings("all")
	private void loadCards() {
		try {

			// 28 for this stage; size must be even so that every value lands at two positions.
			int size = ROW_COUNT * COL_COUNT;
			Log.i("loadCards()", "size=" + size);

			ArrayList<Integer> list = new ArrayList<Integer>();

			for (int i = 0; i < size; i++) {
				list.add(new Integer(i));
			}
			Random r = new Random();

			// Each pass removes one entry from list, so the list shrinks with i. When i is 0 only
			// one entry is left and it is taken without calling nextInt.
			for (int i = size - 1; i >= 0; i--) {

				int t = 0;
				if (i > 0) {
					t = r.nextInt(i + 1);

					Log.i(String.valueOf(textspace), "textspace");
				}

				// Removing the chosen entry means no number from 0 to size-1 is used twice.
				t = list.remove(t).intValue();
				Log.i("Tvalue", String.valueOf(t));


				// Positions fill row by row: with 4 columns, i = 9 lands at column 1, row 2.
				// Reducing modulo size/2 pairs the numbers: with size 28, t = 6 and t = 20 both
				// give 6, so each value 0 to 13 appears exactly twice.
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);

				Log.i("loadCards()", "card[" + (i % COL_COUNT) + "]["
						+ (i / COL_COUNT) + "]=" + cards[i % COL_COUNT][i/ COL_COUNT]);
			}

		} catch (Exception e) {

			// A failure is logged and not rethrown, so the game starts with whatever was filled.
			Log.e("loadCards()", e + "");
		}

	}


	/**
	 * Builds one row of COL_COUNT face-down buttons for row y, with the same margins on every row.
	 */
	private TableRow createRow(int y) {
		Log.i(String.valueOf(y), "createrow");
		TableRow row = new TableRow(context);

		TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams
				(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

		// Margins are in pixels, as LayoutParams.setMargins takes them.
		int leftMargin = 10;
		int topMargin = 5;
		int rightMargin = 10;
		int bottomMargin = 5;

		tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

		row.setLayoutParams(tableRowParams);
		for (int x = 0; x < COL_COUNT; x++) {
			row.addView(createImageButton(x, y));
		}

		return row;
	}

	/**
	 * View.setBackground needs API level 16.
	 */
	@TargetApi(16)
	private View createImageButton(int x, int y) {
		ImageButton imageButton;

		imageButton = new ImageButton(context);

		imageButton.setImageResource(R.drawable.questionmark);
		// With no background only the card image shows.
		imageButton.setBackground(null);
		// the id encodes the card position as x * 100 + y
		imageButton.setId(x  * 100 + y);
		imageButton.setOnClickListener(buttonListener);

		return imageButton;

	}


	private void getReferenceOfViews() {
		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
	}


	/**
	 * Turns tapped buttons into grid positions and reveals the card, holding the lock so the
	 * pending-pair test and the card slots stay consistent with checkCards.
	 */
	class ButtonListener implements OnClickListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			synchronized (lock) {
				if (firstCard != null && seconedCard != null) {
					return;
				}

				int id = v.getId();
				// Decoding example: id 305 gives x = 3, y = 5; this holds while y stays below 100.
				int x = id / 100;
				int y = id % 100;
				turnCard((ImageButton) v, x, y);

			}

		}


		/**
		 * Shows the face from cards[x][y]. The first tap fills firstCard; a different second tap
		 * fills seconedCard, counts a turn and schedules the comparison.
		 */
		private void turnCard(ImageButton button, int x, int y) {
			button.setImageResource(images.get(cards[x][y]));
			if (firstCard == null) {
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			} else {
				if (firstCard.x == x && firstCard.y == y){
					return; // the user clicked on the same button
				}
				seconedCard =new Card(button, x, y);
				turns++;

				// One-shot timer: the 300 ms delay lets the player see both faces before they are
				// compared.
				final Timer timer = new Timer(false);
				TimerTask tt = new TimerTask() {

					@Override
					public void run() {
						try {
							synchronized (lock) {
								// The message carries no data; handleMessage runs checkCards for
								// any message it gets.
								handler.sendEmptyMessage(0);
							}
						} catch (Exception e) {
							Log.e("E1", e.getMessage());
						}
						// The check is sent once, so the timer's thread ends here.
						timer.cancel();
					}
				};

				timer.schedule(tt, 300);



			}

		}

	}

	@SuppressWarnings("deprecation")
	class UpdateCardsHandler extends Handler {

		/**
		 * Shadows the activity's txtscore; it is bound to the tvScoreCount view on each check.
		 */
		TextView txtscore;

		@Override
		public void handleMessage(Message msg) {
			synchronized (lock) {
				checkCards();
			}
		}

		/**
		 * Compares the two face-up cards: a match hides both, adds 5 points and may end the stage;
		 * a mismatch turns both face down. Either way both slots are then cleared.
		 */
		public void checkCards() {

			txtscore = (TextView)findViewById(R.id.tvScoreCount);

			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y])
			{

				// INVISIBLE keeps each button's space, so the grid does not shift, and the hidden
				// buttons take no more taps.
				firstCard.button.setVisibility(android.view.View.INVISIBLE);
				seconedCard.button.setVisibility(android.view.View.INVISIBLE);

				// i grows by 5 and k takes the same value; after the fourteenth match both are 70.
				k = i+=5;

				txtscore.setText(String.valueOf(i));

				if(mpsamecard != null)
				{
					mpsamecard.release();
				}

				mpsamecard = MediaPlayer.create(Stage18.this, R.raw.sounds_bell);
				mpsamecard.start();

				vibrator =(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);//casting into type vibrator
				vibrator.vibrate(500);

				// Since each match adds 5, 70 means 14 matches, one per pair.
				if(k== 70)
				{

					// Records this stage number under "level" in the "levelPref" preferences.
					SharedPreferences sharedpreferences2 = getSharedPreferences("levelPref", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor = sharedpreferences2.edit(); 
					editor.putInt("level",18);
					editor.commit();

					if(!((Activity) context).isFinishing())
					{
						//show dialog

						mpback.stop();

						if(mpexcellant != null)
						{
							mpexcellant.release();
						}
						mpexcellant = MediaPlayer.create(Stage18.this, R.raw.excellant);
						mpexcellant.start();

						//showInterstitialAds....................
						LoadAds.loadInterstitialAds(Stage18.this);

						// The win dialog cannot be closed by touch or back, so the player must
						// pick one of its two buttons.
						final Dialog dialog = new Dialog(Stage18.this);

						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.star_dialog);

						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
								android.graphics.Color.TRANSPARENT));

						ImageView firststar = (ImageView)dialog.findViewById(R.id.dialogfillstar1);
						ImageView secondstar = (ImageView)dialog.findViewById(R.id.dialogfillstar2);
						ImageView thirdstar = (ImageView)dialog.findViewById(R.id.dialogfillstar3);

						// A full clear always shows all three stars.
						firststar.setVisibility(View.VISIBLE);
						secondstar.setVisibility(View.VISIBLE);
						thirdstar.setVisibility(View.VISIBLE);

						ImageButton leftimagebtn = (ImageButton)dialog.findViewById(R.id.btn_left);
						ImageButton rightimagebtn = (ImageButton)dialog.findViewById(R.id.btn_right);

						leftimagebtn.setOnClickListener(new OnClickListener()
						{

							@Override
							public void onClick(View v) {

								// Left button starts this stage again, returns result code 3 and
								// finishes this instance.
								Intent leftintent = new Intent(getApplicationContext(),Stage18.class);
								startActivity(leftintent);
								setResult(3, leftintent);
								finish();

							}
						});

						rightimagebtn.setOnClickListener(new OnClickListener()
						{

							@Override
							public void onClick(View v) {

								// Right button moves on to Stage19 and finishes this one.
								Intent rightintent = new Intent(Stage18.this,Stage19.class);
								startActivity(rightintent);
								finish();

							}
						});

						// Saves "70" as this stage's score.
						score = String.valueOf(k);
						SavePreferances(score);
						dialog.show();

						// Cancelling stops the countdown so its onFinish never shows the game-over
						// dialog after a win.
						countDownTimer.cancel();

					}

				}
			}


			else {

				// Mismatch: both cards go back face down.
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);
			}

			// Clearing both slots lets onClick accept the next tap.
			firstCard = null;
			seconedCard = null;


		}

	}


	/**
	 * Handles the buttons of the pause and game-over dialogs: both restart buttons relaunch
	 * Stage18, home opens MenuList, the level button opens Difficulty, and each case finishes this
	 * activity.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
		case R.id.btnrestart:


			Intent startIntent = new Intent(this, Stage18.class);            
			startActivity(startIntent);

			finish();

			break;

		case R.id.homebtn:

			Intent menuIntent = new Intent(this, MenuList.class);            
			startActivity(menuIntent);

			finish();

			break;

		case R.id.gamerestartbtn:

			Intent gamerestart = new Intent(this, Stage18.class);            
			startActivity(gamerestart);
			finish();

			break;

		case R.id.gamechooseleval:

			Intent gamechooseleval = new Intent(this, Difficulty.class);            
			startActivity(gamechooseleval);
			finish();

			break;

		}
	}

	// Leaving the stage by any way ends its countdown and frees its players.
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		countDownTimer.cancel();
		mpback.release();
		// mpsamecard and mpexcellant are only created after a match or a win, hence the null
		// checks.
		if (mpsamecard != null)
		{
			mpsamecard.release();
		}
		if (mpexcellant != null)
		{
			mpexcellant.release();
		}
	}

	@Override
	public void onBackPressed() 
	{
		mpback.stop();
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_customdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));

		dialog.setCanceledOnTouchOutside(false);
		// Back and outside touches cannot close this dialog; one of its buttons must.
		dialog.setCancelable(false);

		ImageButton btnresume = (ImageButton) dialog.findViewById(R.id.resumebtn);
		ImageButton btnrestart = (ImageButton) dialog.findViewById(R.id.btnrestart);
		ImageButton btnhome1 = (ImageButton) dialog.findViewById(R.id.homebtn);

		// Restart and home go through the activity's own onClick switch.
		btnrestart.setOnClickListener(this);
		btnhome1.setOnClickListener(this);

		btnresume.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();

				// Builds a new countdown from leftseconds, since the old one was cancelled.
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true))
				{
					try
					{
						// After stop() a MediaPlayer must be prepared again before start(); any
						// error here is only logged.
						mpback.prepare();
						mpback.start();
					}
					catch (Exception e)
					{
						Log.e("resume", e + "");
					}
				}
			}
		});

		// leftseconds keeps the value of the last tick, which the resume path reads.
		countDownTimer.cancel();

		dialog.show();
	}

	/**
	 * Same countdown as setActionListeners, used on resume with the shorter time set by
	 * startTimer1.
	 */
	private void setActionListeners1() 
	{
		// reset the style of the textview to the normal style
		textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);


		// Ticks every 500 ms until totalTimeCountInMilliseconds runs out.
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {


			@Override
			public void onTick(long leftTimeInMilliseconds) {

				// Whole seconds as minutes and seconds: 95000 ms gives 95, shown as "01:35".
				final long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;

				// Below the threshold each tick flips visibility, so the time shows for 500 ms and
				// hides for 500 ms.
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// change the style of timer
					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible

					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);

					}

					blink = !blink; // toggle the value of blink

				}

				textViewShowTime.setText(String.format("%02d", seconds / 60)
						+ ":" + String.format("%02d", seconds % 60));

			}



			@Override
			public void onFinish() {

				// No dialog is shown when the activity is already closing.
				if(!((Activity) context).isFinishing())
				{

					mpback.stop();

					//showInterstitialAds....................
					LoadAds.loadInterstitialAds(Stage18.this);

					//show dialog
					final Dialog dialog = new Dialog(Stage18.this);

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);

					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
							android.graphics.Color.TRANSPARENT));

					ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
					ImageView view = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);

					gamerestartbtn.setOnClickListener(Stage18.this);
					gamechooseleval.setOnClickListener(Stage18.this);

					// Stars follow the score: none up to 30, one from 35 to 50, two from 55 to 65;
					// every listed case saves k as text.
					if (k==0) {
						score = String.valueOf(k);
					} else if (k==5) {
						score = String.valueOf(k);

					} else if (k==10) {
						score = String.valueOf(k);


					} else if (k==15) {
						score = String.valueOf(k);


					} else if (k==20) {
						score = String.valueOf(k);

					}
					else if (k== 25) {
						score = String.valueOf(k);


					} else if (k==30) {
						score = String.valueOf(k);


					}
					else if (k==35) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);


					}
					else if (k==40) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);


					}
					else if (k==45) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);


					}
					else if (k==50) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);


					}
					else if (k==55) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);


					}
					else if (k==60) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);

					}
					else if (k==65) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}

					// Stores the score reached; the dialog's two buttons are routed to onClick.
					SavePreferances(score);
					dialog.show();

				}

			}
		}.start();
	}

	/**
	 * Builds and starts the main countdown from totalTimeCountInMilliseconds; onTick updates the
	 * clock and the blinking, and onFinish shows the game-over dialog.
	 */
	private void setActionListeners() 
	{
		// reset the style of the textview to the normal style
		textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);


		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {


			@Override
			public void onTick(long leftTimeInMilliseconds) {

				final long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;

				// Under 30 seconds the clock switches to the blinking style and flashes.
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// change the style of timer
					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible

					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);

					}

					blink = !blink; // toggle the value of blink

				}

				textViewShowTime.setText(String.format("%02d", seconds / 60)
						+ ":" + String.format("%02d", seconds % 60));

			}



			@Override
			public void onFinish() {

				// The timeout path shows the same dialog and uses the same star rule as in
				// setActionListeners1.
				if(!((Activity) context).isFinishing())
				{

					mpback.stop();

					//showInterstitialAds....................
					LoadAds.loadInterstitialAds(Stage18.this);

					//show dialog
					final Dialog dialog = new Dialog(Stage18.this);

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);

					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
							android.graphics.Color.TRANSPARENT));

					ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
					ImageView view = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);

					gamerestartbtn.setOnClickListener(Stage18.this);
					gamechooseleval.setOnClickListener(Stage18.this);

					// Example: k = 45 shows one star and saves "45".
					if (k==0) {
						score = String.valueOf(k);
					} else if (k==5) {
						score = String.valueOf(k);

					} else if (k==10) {
						score = String.valueOf(k);


					} else if (k==15) {
						score = String.valueOf(k);


					} else if (k==20) {
						score = String.valueOf(k);

					}
					else if (k== 25) {
						score = String.valueOf(k);


					} else if (k==30) {
						score = String.valueOf(k);


					}
					else if (k==35) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);


					}
					else if (k==40) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);


					}
					else if (k==45) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);


					}
					else if (k==50) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);


					}
					else if (k==55) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);


					}
					else if (k==60) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);

					}
					else if (k==65) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}

					SavePreferances(score);
					dialog.show();

				}

			}
		}.start();
	}

	/**
	 * Writes the score as text under scorevalue18 in the "stage18" preferences, replacing any
	 * earlier value; commit writes synchronously.
	 */
	public void SavePreferances(String score)
	{
		sharedpreferences = getSharedPreferences(mypreference18, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedpreferences.edit(); 

		editor.putString(scorevalue18,score );

		editor.commit();
	}


}
