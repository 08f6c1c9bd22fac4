/*
 * Runs one timed card-matching round: onCreate loads 21 face images, starts looping background
 * music when the music preference allows, and lays out a 3-column by 2-row grid of face-down image
 * buttons whose hidden faces come from a shuffled array of pairs. Clicks go through
 * ButtonListener, which reveals up to two cards and, 300 ms later, posts to UpdateCardsHandler so
 * the comparison runs on the main thread under the shared lock. A 15-second CountDownTimer drives
 * the mm:ss display. Matching all three pairs shows a three-star dialog and records the level;
 * running out of time shows a game-over dialog with stars by score.
 */
package com.lanlenor.christmasmatching;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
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

public class Stage4 extends Activity implements View.OnClickListener {
	/**
	 * Preference file and key under which SavePreferances stores the round's score as a string.
	 */
	public static final String mypreference4 = "stage4";
	public static final String scorevalue4 = "scoreKey4";
	public static final String mypreference = "mypref";
	/**
	 * Grid size kept statically; both start at -1 and are set by newGame before createRow and
	 * loadCards read them.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	CountDownTimer countDownTimer;
	TextView txttime, txtscore,txttitle, textspace, textViewShowTime;
	Button startbtn;
	private TableLayout mainTable;
	private Context context;
	int turns,unusedIndex;
	/**
	 * The face-up cards of the current attempt; when both are non-null a check is pending and
	 * ButtonListener ignores further clicks until checkCards clears them.
	 */
	private Card firstCard;
	private Card seconedCard;
	private List<Integer> images;
	private UpdateCardsHandler handler;
	SharedPreferences sharedpreferences, musicsharedpreferences;
	/**
	 * Whole seconds left, written on every countdown tick and read by startTimer1 to resume after
	 * the back dialog.
	 */
	long leftseconds;
	/**
	 * Guards firstCard and seconedCard between click handling on the main thread and the delayed
	 * check sent from the Timer thread.
	 */
	private static Object lock = new Object();
	/**
	 * points and matchPoints move together in steps of 5 per match, so three matches give 15.
	 */
	int points = 0,matchPoints;
	private ButtonListener buttonListener;
	/**
	 * cards[x][y] holds an index into images; loadCards puts each value in exactly two cells.
	 */
	private int[][] cards;
	/**
	 * Flipped on each tick in the last five seconds to show or hide the time text.
	 */
	boolean blink;
	long timeBlinkInMilliseconds, totalTimeCountInMilliseconds;
	public MediaPlayer mpsamecard, mpback, mpexcellant;
	public Vibrator vibrator;
	String score;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here on the main thread, so messages sent from the Timer thread are handled on
		// that thread.
		handler = new UpdateCardsHandler();
		loadImages();
		setContentView(R.layout.stag1);
		musicsharedpreferences = getSharedPreferences("musicPreferance",
				Context.MODE_PRIVATE);

		if (mpback != null) {
			mpback.release();
		}

		mpback = MediaPlayer.create(this, R.raw.dream_christmstone);
		// Music plays only when "music_state" is true or has never been saved.
		if (musicsharedpreferences.getBoolean("music_state", true)) {
			mpback.start();
			mpback.setLooping(true);
		}

		this.txttime = (TextView) this.findViewById(R.id.txttime);
		this.txtscore = (TextView) this.findViewById(R.id.txtscore);
		this.txttitle=(TextView)findViewById(R.id.texttitle);

		Typeface myCustomFont = Typeface.createFromAsset(getAssets(),
				"Phosphate.ttc");
		txttime.setTypeface(myCustomFont);
		txtscore.setTypeface(myCustomFont);
		txttitle.setText("LEVAL 4");
		txttitle.setTypeface(myCustomFont);
		startbtn = (Button) this.findViewById(R.id.startbtn);
		buttonListener = new ButtonListener();
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		// Used to build the grid views and later cast to Activity for isFinishing checks.
		context = mainTable.getContext();
		// Three columns by two rows gives six cards, that is three pairs.
		newGame(3, 2);

	}

	/**
	 * The countdown starts at once inside setActionListeners, so the clock is already running
	 * while newGame builds the grid.
	 */
	public void startTimer() {
		getReferenceOfViews();
		totalTimeCountInMilliseconds = 15000L;
		// in milliseconds
		timeBlinkInMilliseconds = 5000L;
		// in milliseconds - at this time remaining,
		// the timer text starts to blink
		setActionListeners();

	}

	/**
	 * Resumes from the last whole second seen; for example, if the last tick saw 7900 ms,
	 * leftseconds is 7 and the new countdown runs 7000 ms.
	 */
	public void startTimer1() {

		long remaining = leftseconds;
		getReferenceOfViews();
		totalTimeCountInMilliseconds = (1000 * remaining);
		// in milliseconds
		timeBlinkInMilliseconds = 5000L;
		// in milliseconds - at this time remaining,
		// the timer text starts to blink
		setActionListeners1();

	}

	// ---create a new game with the given size (number of cards)---
	private void newGame(int c, int r) {
		// startTimer looks up the time view before the countdown first uses it.
		startTimer();
		ROW_COUNT = r;
		COL_COUNT = c;
		cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");
		TableRow tableRow = (TableRow) findViewById(R.id.TableRow03);
		// A fresh TableLayout is nested in TableRow03 to hold the grid; the table found in
		// onCreate is only used for its context.
		mainTable = new TableLayout(context);
		tableRow.addView(mainTable);
		Log.i(String.valueOf(tableRow), "value of table row");
		// ---create each row of the game---
		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
		}

		firstCard = null;
		loadCards();
		turns = 0;

	}

	/**
	 * The list position is the face value stored in cards; with a 3x2 grid only indices 0 to 2 are
	 * ever shown.
	 */
	private void loadImages() {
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

	private void loadCards() {
		try {
			// size/2 is the number of pairs, so the grid needs an even number of cells.
			int size = ROW_COUNT * COL_COUNT;
			Log.i("loadCards()", "size=" + size);

			ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) {
				list.add(new Integer(i));
			}

			Random random = new Random();
			int t = 0;
			// Each pass removes a random entry from the numbers still in list, so every number
			// from 0 to size-1 is used exactly once.
			for (int i = size - 1; i >= 0; i--) {
				t = 0;
				if (i > 0) {
					t = random.nextInt(i + 1);
					Log.i(String.valueOf(textspace), "textspace");

				} else {
					t = 0;
				}
				t = list.remove(t).intValue();
				Log.i("Tvalue", String.valueOf(t));

				// Position i fills column i % COL_COUNT and row i / COL_COUNT, and t % (size/2)
				// pairs t with t + size/2; with size 6, i = 4 fills cards[1][1], and t = 4 gives
				// face 1, the same as t = 1.
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
				Log.i("loadCards()", "card[" + (i % COL_COUNT) + "]["
						+ (i / COL_COUNT) + "]="
						+ cards[i % COL_COUNT][i / COL_COUNT]);
			}
		} catch (Exception e) {
			// On an exception the remaining cells keep the default value 0.
			Log.e("loadCards()", e + "");
		}

	}

	// ---create a new row of the game---
	private TableRow createRow(int y) {
		Log.i(String.valueOf(y), "createrow");
		TableRow row = new TableRow(context);
		TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so these gaps do not scale with screen density.
		int left = 10;
		int top = 5;
		int right = 10;
		int bottom = 5;

		tableRowParams.setMargins(left, top, right, bottom);

		row.setLayoutParams(tableRowParams);

		for (int x = 0; x < COL_COUNT; x++) {
			row.addView(createImageButton(x, y));
		}

		return row;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private View createImageButton(int x, int y) {
		ImageButton button = new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);
		button.setBackground(null);
		// The id encodes the grid position for ButtonListener to decode; x = 2, y = 1 gives 201,
		// and 201 / 100 = 2, 201 % 100 = 1, which holds while y stays below 100.
		button.setId(100 * x + y);
		button.setOnClickListener(buttonListener);
		return button;
	}

	/**
	 * Handles the buttons of the back and game-over dialogs: both restart options relaunch Stage4,
	 * home opens MenuList, and the level choice opens Difficulty. Each finishes this activity, so
	 * onDestroy stops its timer and players.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnrestart:
			Intent startIntent = new Intent(Stage4.this, Stage4.class);
			startActivity(startIntent);
			finish();
			break;
		case R.id.homebtn:
			Intent menuIntent = new Intent(Stage4.this, MenuList.class);
			startActivity(menuIntent);
			finish();
			break;
		case R.id.gamerestartbtn:
			Intent gamerestart = new Intent(Stage4.this, Stage4.class);
			startActivity(gamerestart);
			finish();
			break;
		case R.id.gamechooseleval:
			Intent gamechooseleval = new Intent(Stage4.this, Difficulty.class);
			startActivity(gamechooseleval);
			finish();
			break;

		}

	}

	/**
	 * Turns a clicked grid button into a reveal; shares firstCard, seconedCard and lock with
	 * UpdateCardsHandler.
	 */
	class ButtonListener implements View.OnClickListener {

		@SuppressLint("ParserError")
		@Override
		public void onClick(View v) {
			synchronized (lock) {
				// Two cards are already face up and waiting for their check, so the click is
				// dropped.
				if (firstCard != null && seconedCard != null) {
					return;
				}

				int id = v.getId();
				int x = id / 100;
				int y = id % 100;

				turnCard((ImageButton) v, x, y);// call to turnCard(v,x,y);
			}
		}

		// ---Turn a card on---
		private void turnCard(ImageButton button, int x, int y) {
			button.setImageResource(images.get(cards[x][y]));
			if (firstCard == null) {
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			} else {
				// ---click on the same card twice---
				if (firstCard.x == x && firstCard.y == y) {
					return; // if found the same card when clicked d same
							// image,return
				}

				seconedCard = new Card(button, x, y);
				turns++;
				// A one-shot Timer thread; the handler moves the check back to the main thread,
				// where views may be changed.
				final Timer t = new Timer(false);
				TimerTask tt = new TimerTask() {
					@Override
					public void run() {
						try {
							synchronized (lock) {
								handler.sendEmptyMessage(0);
							}
						} catch (Exception e) {
							Log.e("E1", e.getMessage());
						}
						// The check is sent once, so the timer's thread ends here.
						t.cancel();
					}
				};

				t.schedule(tt, 300);
			}

		}

	}

	/**
	 * Its own txtscore field hides the activity's field of the same name and is looked up from
	 * tvScoreCount on every check.
	 */
	class UpdateCardsHandler extends Handler {
		TextView txtscore;

		@Override
		public void handleMessage(Message msg) {
			synchronized (lock) {
				checkCards();

			}
		}

		public void checkCards() {
			txtscore = (TextView) findViewById(R.id.tvScoreCount);
			// The two cells match when they hold the same face index.
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);
				// A match hides both buttons for good, adds 5, plays the bell and vibrates for 500
				// ms.
				points = matchPoints += 5;
				txtscore.setText(String.valueOf(matchPoints));
				if (mpsamecard != null) {
					mpsamecard.release();
				}
				mpsamecard = MediaPlayer
						.create(Stage4.this, R.raw.sounds_bell);
				mpsamecard.start();

				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);

				// 15 means three matches, that is every pair on the 3x2 grid.
				if (points == 15) {
					SharedPreferences sharedpreferences2 = getSharedPreferences(
							"levelPref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor2 = sharedpreferences2
							.edit();
					// Records level 4 in "levelPref" with a synchronous commit.
					editor2.putInt("level", 4);
					editor2.commit();
					
					// When the activity is already finishing, the win sounds and dialog are
					// skipped.
					if (!((Activity) context).isFinishing()) {
						mpback.stop();
						if(mpexcellant != null){
							mpexcellant.release();
						}

						mpexcellant = MediaPlayer.create(Stage4.this,R.raw.excellant);
					mpexcellant.start();
					
					LoadAds.loadInterstitialAds(Stage4.this);
					Dialog dialog = new Dialog(Stage4.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.star_dialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);

					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));

					ImageView firststar = (ImageView) dialog
							.findViewById(R.id.dialogfillstar1);
					ImageView secondstar = (ImageView) dialog
							.findViewById(R.id.dialogfillstar2);
					ImageView thirdstar = (ImageView) dialog
							.findViewById(R.id.dialogfillstar3);
					firststar.setVisibility(View.VISIBLE);
					secondstar.setVisibility(View.VISIBLE);
					thirdstar.setVisibility(View.VISIBLE);
					ImageButton leftimagebtn = (ImageButton) dialog
							.findViewById(R.id.btn_left);
					ImageButton rightimagebtn = (ImageButton) dialog
							.findViewById(R.id.btn_right);

					// The left button replays Stage4 and the right one opens Stage5; both set
					// result code 3 and finish this activity.
					leftimagebtn
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View arg0) {
									Intent leftintent = new Intent(
											getApplicationContext(),
											Stage4.class);
									startActivity(leftintent);
									setResult(3, leftintent);
									finish();
								}
							});

					rightimagebtn
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View arg0) {
									Intent rightintent = new Intent(
											getApplicationContext(),
											Stage5.class);
									startActivity(rightintent);
									setResult(3, rightintent);
									finish();
								}
							});
					score = String.valueOf(points);
					SavePreferances(score);

					dialog.show();
					
					// Cancelled so that onFinish cannot put the game-over dialog over the win
					// dialog.
					countDownTimer.cancel();
						}
				}
			} else{
				// A mismatch turns both cards face down again.
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);
			}
			// Cleared after both a match and a mismatch, so ButtonListener accepts clicks again.
			firstCard = null;
			seconedCard = null;

		}
	 
	}
	
	// Leaving the stage by any way ends its countdown and frees its players.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		countDownTimer.cancel();
		mpback.release();
		if (mpsamecard != null) {
			mpsamecard.release();
		}
		if (mpexcellant != null) {
			mpexcellant.release();
		}
	}

	/**
	 * Pauses the round: music stops, the countdown is cancelled, and a dialog that cannot be
	 * dismissed offers resume, restart or home.
	 */
	@Override
	public void onBackPressed() {
		
		mpback.stop();
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_customdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		ImageButton btnresume = (ImageButton) dialog.findViewById(R.id.resumebtn);
		ImageButton btnrestart = (ImageButton) dialog.findViewById(R.id.btnrestart);
		ImageButton btnhome1 = (ImageButton) dialog.findViewById(R.id.homebtn);
		
		// Restart and home go to the activity's own onClick.
		btnrestart.setOnClickListener(this);
		btnhome1.setOnClickListener(this);

		btnresume.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				// Builds a new countdown from leftseconds, since a cancelled CountDownTimer is not
				// restarted.
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						// A stopped MediaPlayer must be prepared again before start; on an
						// exception the error is logged and the music stays off.
						mpback.prepare();
						mpback.start();
					} catch (Exception e) {
						Log.e("resume", e + "");
					}
				}
			}
		});

		countDownTimer.cancel();
		dialog.show();
		
	}
	
	/**
	 * Same countdown as setActionListeners, but its length comes from startTimer1.
	 */
	private void setActionListeners1() {
		textViewShowTime.setTextAppearance(getApplicationContext(),
				R.style.normalText);

		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				// For example, 14500 ms gives 14 seconds and the text "00:14".
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;
				// Below 5000 ms visibility flips on every 500 ms tick, so the time text blinks
				// once per second.
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// change the style of the textview to the blinking style

					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					blink = !blink;
					// toggle the value of blink
				}

				textViewShowTime.setText(String.format("%02d", seconds / 60)
						+ ":" + String.format("%02d", seconds % 60));
				// format the textview to show the easily readable format

			}

			@Override
			public void onFinish() {
				// this function will be called when the timecount is finished
				if (!((Activity) context).isFinishing()) {
					mpback.stop();
					LoadAds.loadInterstitialAds(Stage4.this);
					Dialog dialog = new Dialog(Stage4.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow()
							.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageView firstfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar2);
					ImageView thirdfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn = (ImageView) dialog
							.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval = (ImageView) dialog
							.findViewById(R.id.gamechooseleval);
					gamerestartbtn.setOnClickListener(Stage4.this);
					gamechooseleval.setOnClickListener(Stage4.this);
					if (points == 0) {
						score = String.valueOf(points);
					} else if (points == 5) {
						score = String.valueOf(points);
						firstfillstar.setVisibility(View.VISIBLE);
					} else if (points == 10) {
						score = String.valueOf(points);
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(points);

					}
					SavePreferances(score);
					dialog.show();
				}
			}
		}.start();
	}

	
	/**
	 * Runs the first countdown of the round with the 15000 ms set by startTimer.
	 */
	private void setActionListeners() {
		textViewShowTime.setTextAppearance(getApplicationContext(),
				R.style.normalText);

		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;
				// Same blink rule as in setActionListeners1: visibility flips on each tick once
				// less than 5000 ms remain.
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// change the style of the textview to the blinking style

					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					blink = !blink;
					// toggle the value of blink
				}

				textViewShowTime.setText(String.format("%02d", seconds / 60)
						+ ":" + String.format("%02d", seconds % 60));
				// format the textview to show the easily readable format

			}

			@Override
			public void onFinish() {
				// this function will be called when the timecount is finished
				if (!((Activity) context).isFinishing()) {
					mpback.stop();
					LoadAds.loadInterstitialAds(Stage4.this);
					Dialog dialog = new Dialog(Stage4.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow()
							.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageView firstfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar2);
					ImageView thirdfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn = (ImageView) dialog
							.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval = (ImageView) dialog
							.findViewById(R.id.gamechooseleval);
					gamerestartbtn.setOnClickListener(Stage4.this);
					gamechooseleval.setOnClickListener(Stage4.this);
					// A score of 15 never reaches here, because a win cancels the countdown before
					// it can finish.
					if (points == 0) {
						score = String.valueOf(points);
					} else if (points == 5) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(points);

					} else if (points == 10) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(points);

					}
					SavePreferances(score);
					dialog.show();
				}
			}
		}.start();
	}

	/**
	 * Overwrites any earlier score under scoreKey4 in "stage4"; commit writes synchronously on the
	 * calling thread.
	 */
	public void SavePreferances(String s) {

		sharedpreferences = getSharedPreferences(mypreference4,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedpreferences.edit();

		editor.putString(scorevalue4, s);

		editor.commit();
	}

	/**
	 * Must run before either setActionListeners method, since both use textViewShowTime at once.
	 */
	private void getReferenceOfViews() {
		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);

	}
}
