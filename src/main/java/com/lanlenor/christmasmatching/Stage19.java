/*
 * One level of a card-matching memory game. It lays out 28 face-down buttons in a 4-by-7 grid that
 * hide 14 image pairs, and the player has 90 seconds to match them all. onCreate starts the music
 * and calls newGame, which starts the countdown, builds the grid and deals values into cards. Taps
 * go through ButtonListener, which records up to two Cards under a shared lock and, 300 ms after
 * the second, posts to UpdateCardsHandler. The handler hides a matching pair or flips a mismatched
 * one back, then clears both selections. A score of 70 saves progress and opens the win dialog,
 * while the countdown's onFinish opens the game-over dialog and the back dialog pauses and resumes
 * the countdown from leftseconds.
 */
package com.lanlenor.christmasmatching;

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

/**
 * The activity also implements OnClickListener, so dialog buttons can pass this to
 * setOnClickListener and be handled in onClick below.
 */
public class Stage19 extends Activity implements OnClickListener {

	// TextView for timer
	TextView textViewShowTime, txttime, txtscore, txttitle, textspace;

	// variable for total_milliSeconds of CountDownTimer
	long totalTimeCountInMilliseconds, leftseconds;
	// variable for milliSeconds for blinking
	long timeBlinkInMilliseconds;
	// toggles the timer text visibility while blinking
	boolean blink;
	/**
	 * Replaced on every start and resume; the back dialog, the win path and onDestroy cancel
	 * whichever instance is current.
	 */
	CountDownTimer countDownTimer;

	public static final String scorevalue19 = "scorekey19";
	public static final String mypreference19 = "stage19";
	public static final String mypreference = "mypref";
	SharedPreferences sharedpreferences, musicsharedpreferences;
	String score;
	public MediaPlayer mpback, mpsamecard, mpexcellant;
	public Vibrator vibrator;

	/**
	 * Static, so they outlive an instance; -1 until newGame sets them, and every index computation
	 * below divides by COL_COUNT.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	private UpdateCardsHandler handler;
	private TableLayout mainTable;
	private Context context;
	/**
	 * Indexed by card value; with 28 cards only values 0 to 13 occur, so entries after the
	 * fourteenth are never shown.
	 */
	private List<Integer> images;
	/**
	 * Card values indexed [column][row]; after loadCards each value sits on exactly two positions.
	 */
	private int[][] cards;
	private ButtonListener buttonListener;
	/**
	 * Selections of the current turn: both null means nothing is face up, and while seconedCard is
	 * set further taps are ignored.
	 */
	private Card firstCard;
	int turns;

	private Card seconedCard;

	/**
	 * Static monitor shared by tap handling and the pair check, so the selection fields are not
	 * set and cleared at the same time.
	 */
	private static Object lock = new Object();

	/**
	 * Rises by 5 per matched pair; totalScore copies it and is what the win check and the
	 * game-over star logic read.
	 */
	int matchScore;

	Button startbtn;

	int totalScore = 0;

	int spareCounter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here on the main thread, so messages sent from the Timer thread are handled on
		// the UI thread, where card views may be changed.
		handler = new UpdateCardsHandler();
		loadImages();
		setContentView(R.layout.stag1);

		musicsharedpreferences = getSharedPreferences("musicPreferance", MODE_PRIVATE);
		if (mpback != null)
			mpback.release();
		mpback = MediaPlayer.create(Stage19.this, R.raw.dream_christmstone);
		// Music plays unless the music_state preference is false; a missing preference counts as
		// on.
		if (musicsharedpreferences.getBoolean("music_state", true)) {
			mpback.start();
			mpback.setLooping(true);
		}

		txttime = (TextView) findViewById(R.id.txttime);
		txtscore = (TextView) findViewById(R.id.txtscore);
		txttitle = (TextView) findViewById(R.id.texttitle);

		Typeface face = Typeface.createFromAsset(getAssets(), "Phosphate.ttc");
		txttime.setTypeface(face);
		txttitle.setText("LEVAL 19");
		txtscore.setTypeface(face);
		txttitle.setTypeface(face);

		startbtn = (Button) findViewById(R.id.startbtn);

		buttonListener = new ButtonListener();
	    mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		// This context is the activity itself; later code casts it to Activity to check
		// isFinishing.
		context = mainTable.getContext();
		if (!((Activity) context).isFinishing()) {
		}
		// 4 columns by 7 rows: 28 cards, 14 pairs.
		newGame(4, 7);
	}

	/**
	 * Fresh 90 s countdown; getReferenceOfViews must run first because setActionListeners styles
	 * and updates the timer view.
	 */
	public void startTimer() {
		getReferenceOfViews();
		// assign total_milliseconds time count to totalTimeCountInMilliseconds
		totalTimeCountInMilliseconds = 90 * 1000;
		// assign blink time count to timeBlinkInMilliseconds
		timeBlinkInMilliseconds = 30 * 1000;
		setActionListeners();
	}

	/**
	 * Resumes after the back dialog. The remaining time comes from leftseconds, which is truncated
	 * to whole seconds by onTick, e.g. 42.7 s left resumes at 42000 ms. The blink threshold is 30
	 * s here, as on the first start.
	 */
	public void startTimer1() {
		long seconds = leftseconds;
		getReferenceOfViews();
		// assign total_milliseconds time count to totalTimeCountInMilliseconds
		totalTimeCountInMilliseconds = seconds * 1000;
		// assign blink time count to timeBlinkInMilliseconds
		timeBlinkInMilliseconds = 30 * 1000;
		setActionListeners1();
	}

	private void newGame(int c, int r) {
		// The countdown starts before the grid is built, so setup time counts against the 90 s.
		startTimer();

		// initialize the value of variables
		ROW_COUNT = r;
		COL_COUNT = c;

		// Sized [columns][rows] to match the [x][y] indexing the buttons use.
		cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");
		TableRow tableRow = (TableRow) findViewById(R.id.TableRow03);
		// A new table is nested inside TableRow03, and mainTable now refers to it rather than the
		// layout's TableLayout03.
		mainTable = new TableLayout(context);
		tableRow.addView(mainTable);
		Log.i(String.valueOf(tableRow), "value of table row");

		for (int x = 0; x < ROW_COUNT; x++) {
			mainTable.addView(createRow(x));
		}
		firstCard = null;
		loadCards();

		turns = 0;
	}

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

	/**
	 * Deals a random pairing: alist starts as 0..size-1, and each position i, from last to first,
	 * takes a random remaining number t and stores t % (size/2). Because t and t + size/2 map to
	 * the same value, every value lands on exactly two positions; with size 28, t = 17 and t = 3
	 * both give 3.
	 */
	private void loadCards() {
		try {
			int size = ROW_COUNT * COL_COUNT;
			Log.i("loadCards()", "size=" + size);

			ArrayList<Integer> alist = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) {
				alist.add(new Integer(i));
			}

			Random random = new Random();
			for (int i = size - 1; i >= 0; i--) {
				int t = 0;
				if (i > 0)
				{
					// Chooses among the i + 1 numbers still in alist; when i is 0 only one
					// remains, so t stays 0.
					t = random.nextInt(i + 1);
					Log.i(String.valueOf(textspace), "textspace");
				}
					
				t = alist.remove(t).intValue();

				Log.i("Tvalue", String.valueOf(t));
				// Position i maps to column i % COL_COUNT and row i / COL_COUNT; with 4 columns, i
				// = 9 fills cards[1][2].
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
				Log.i("loadCards()", "card[" + i % COL_COUNT + "][" + i
						/ COL_COUNT + "]="
						+ cards[i % COL_COUNT][i / COL_COUNT]);
			}
		} catch (Exception e) {
			// Any exception is only logged, and cells not yet filled keep the value 0.
			Log.e("loadCards()", e + "");
		}

	}

	/**
	 * Builds row y with one button per column, with margins of 10 px left and right and 5 px top
	 * and bottom.
	 */
	private TableRow createRow(int y) {
		Log.i(String.valueOf(y), "createrow");
		TableRow row = new TableRow(context);


		TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 5,10 , 5);
		
		
		row.setLayoutParams(params);
		for (int x = 0; x < COL_COUNT; x++) {
			row.addView(createImageButton(x, y));
		}

		return row;
	}

	/**
	 * setBackground needs API 16, which the annotation declares.
	 */
	@TargetApi(16)
	private View createImageButton(int x, int y) {
		ImageButton button = new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);
		button.setBackground(null);
		// The id encodes the position as 100 * x + y and is decoded in onClick; x = 3, y = 6 gives
		// 306. The decoding holds only while y stays below 100.
		button.setId(100 * x + y);
		button.setOnClickListener(buttonListener);
		return button;

	}

	/**
	 * Handles card taps, acting only while fewer than two cards are selected.
	 */
	class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			synchronized (lock) {
				// While two cards wait for the check, taps do nothing until checkCards clears both
				// fields.
				if (firstCard == null || seconedCard == null) {
					int id = v.getId();
					int x = id / 100;
					int y = id % 100;
					turnCard((ImageButton) v, x, y);
				}
			}

		}

		private void turnCard(ImageButton button, int x, int y) {
			// The face is drawn before the same-position test, so tapping the first card again
			// just redraws it.
			button.setImageResource(images.get(cards[x][y]));
			if (firstCard == null) {
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			} else {
				if (firstCard.x == x && firstCard.y == y) {
					return; // cannot take second card on same position
				}
				// A second, distinct position starts the delayed check; turns counts the pairs
				// tried.
				seconedCard = new Card(button, x, y);
				turns++;

				// Non-daemon timer used for a single delayed message.
				final Timer timer = new Timer(false);
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						try {
							synchronized (lock) {
								// The empty message only triggers checkCards on the handler's
								// thread.
								handler.sendEmptyMessage(0);								
							}
						} catch (Exception e) {
							Log.e("E1", e.getMessage());
						}
						// The check is sent once, so the timer's thread ends here.
						timer.cancel();
					}
				};

				// During this delay both faces stay visible and further taps are ignored, because
				// seconedCard is set.
				timer.schedule(task, 300);// 300 ms delay before checking the pair

			}
		}

	}

	/**
	 * Runs the pair check on the main thread; its own txtscore field hides the activity's and
	 * points at the score counter view.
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

			// Compares stored values, so two distinct positions holding the same value count as a
			// pair.
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);
				// 14 pairs at 5 points each make 70, the total tested below.
				matchScore += 5;
				totalScore = matchScore;
				txtscore.setText(String.valueOf(matchScore));
				if (mpsamecard != null)
					mpsamecard.release();
				mpsamecard = MediaPlayer.create(Stage19.this, R.raw.sounds_bell);

				mpsamecard.start();
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);

				// Exactly 70 means every pair has been matched.
				if (totalScore == 70) {

					SharedPreferences sharedPreferences = getSharedPreferences("levelPref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("level", 19);
					editor.commit();

					if (!((Activity) context).isFinishing()) {
						mpback.stop();
						if (mpexcellant != null)
							mpexcellant.release();
						mpexcellant = MediaPlayer.create(Stage19.this, R.raw.excellant);

						mpexcellant.start();
						LoadAds.loadInterstitialAds(Stage19.this);
						final Dialog dialog = new Dialog(Stage19.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.star_dialog);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						ImageView firststar = (ImageView) dialog.findViewById(R.id.dialogfillstar1);
						ImageView secondstar = (ImageView) dialog.findViewById(R.id.dialogfillstar2);
						ImageView thirdstar = (ImageView) dialog.findViewById(R.id.dialogfillstar3);

						firststar.setVisibility(View.VISIBLE);
						secondstar.setVisibility(View.VISIBLE);
						thirdstar.setVisibility(View.VISIBLE);
						ImageButton leftimagebtn = (ImageButton) dialog.findViewById(R.id.btn_left);
						ImageButton rightimagebtn = (ImageButton) dialog.findViewById(R.id.btn_right);
						leftimagebtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Relaunches this stage as a new activity and finishes the current
								// one.
								Intent leftintent = new Intent(getApplicationContext(), Stage19.class);
								startActivity(leftintent);
								setResult(3, leftintent);
								finish();
							}
						});
						rightimagebtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								// Moves on to Stage20 and finishes this stage.
								Intent rightintent = new Intent(Stage19.this, Stage20.class);
								startActivity(rightintent);
								finish();
							}
						});

						score = String.valueOf(totalScore);
						SavePreferances(score);
						dialog.show();
						// Cancelling the countdown stops onFinish from opening the game-over
						// dialog over the win dialog.
						countDownTimer.cancel();
					}
				}

			} else {
				// Mismatch: both cards flip back to the question mark.
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);

			}
			// Runs after both a match and a mismatch; clearing both selections lets taps through
			// again.
			firstCard = null;
			seconedCard = null;

		}

	}

	/**
	 * Shared handler for the back and game-over dialog buttons: the two restart entries relaunch
	 * Stage19 and finish this instance, and the others open the menu or the level chooser.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btnrestart:
			Intent startIntent = new Intent(this, Stage19.class);
			startActivity(startIntent);
			finish();
			break;
		case R.id.homebtn:

			Intent menuIntent = new Intent(this, MenuList.class);
			startActivity(menuIntent);
			finish();
			break;

		case R.id.gamerestartbtn:

			Intent gamerestart = new Intent(this, Stage19.class);
			startActivity(gamerestart);
			finish();
			break;

		case R.id.gamechooseleval:
			Intent gamechooseleval = new Intent(this, Difficulty.class);
			startActivity(gamechooseleval);
			finish();
			break;

		default:
			break;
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

	@Override
	public void onBackPressed() {

		// Music stops and the countdown is cancelled while the dialog is up; the dialog can be
		// left only through its buttons.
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
		// Restart and home go through this activity's onClick.
		btnrestart.setOnClickListener(this);
		btnhome1.setOnClickListener(this);
		btnresume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();
				// Resumes from the last whole second recorded by onTick.
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						// After stop(), a MediaPlayer needs prepare() before start(); if that
						// throws, it is only logged and play continues without music.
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
	 * Creates and starts the countdown from totalTimeCountInMilliseconds with 500 ms ticks. Each
	 * tick saves the remaining whole seconds in leftseconds and redraws mm:ss, and onFinish shows
	 * the game-over dialog with stars and saves the score.
	 */
	private void setActionListeners1() {

		textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				// Integer division truncates: 75400 ms gives 75 s, shown as 01:15.
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;
				// Below 30 s left, each tick flips visibility, so the text is shown for one 500 ms
				// tick and hidden for the next.
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);
					// change the style of textview .. giving a red alert style

					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					blink = !blink; // toggle the value of blink
				}
				textViewShowTime.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
				// format the textview to show the

				// format 00 : 00
			}

			@Override
			public void onFinish() {
				// The game-over dialog is built only while the activity is not finishing.
				if (!((Activity) context).isFinishing()) {

					mpback.stop();
					LoadAds.loadInterstitialAds(Stage19.this);
					final Dialog dialog = new Dialog(Stage19.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
					ImageView view = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);
					gamerestartbtn.setOnClickListener(Stage19.this);
					gamechooseleval.setOnClickListener(Stage19.this);
					// Scores 0 to 30 show no star, 35 to 50 show one and 55 to 65 show two; the
					// third star view is looked up but never shown here.
					if (totalScore == 0) {
						score = String.valueOf(totalScore);
					}

					else if (totalScore == 5) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 10) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 15) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 20) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 25) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 30) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 35) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);

					} else if (totalScore == 40) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					} else if (totalScore == 45) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					} else if (totalScore == 50) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					} else if (totalScore == 55) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					} else if (totalScore == 60) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					} else if (totalScore == 65) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					}

					// The saved score replaces any earlier value for this stage, even a higher
					// one.
					SavePreferances(score);
					dialog.show();
				}
			}
		}.start();
	}

	/**
	 * Used for the first start from startTimer; the tick and finish logic match
	 * setActionListeners1.
	 */
	private void setActionListeners() {

		textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
		// Same countdown as setActionListeners1, but started from the full 90 s.
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);
					// change the style of textview .. giving a red alert style

					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					blink = !blink; // toggle the value of blink
				}
				textViewShowTime.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
				// format the textview to show the

				// format 00 : 00
			}

			@Override
			public void onFinish() {
				if (!((Activity) context).isFinishing()) {

					mpback.stop();
					LoadAds.loadInterstitialAds(Stage19.this);
					final Dialog dialog = new Dialog(Stage19.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
					ImageView view = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);
					gamerestartbtn.setOnClickListener(Stage19.this);
					gamechooseleval.setOnClickListener(Stage19.this);
					// Same star thresholds as in setActionListeners1.
					if (totalScore == 0) {
						score = String.valueOf(totalScore);
					}

					else if (totalScore == 5) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 10) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 15) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 20) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 25) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 30) {

						score = String.valueOf(totalScore);
					} else if (totalScore == 35) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);

					} else if (totalScore == 40) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					} else if (totalScore == 45) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					} else if (totalScore == 50) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					} else if (totalScore == 55) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					} else if (totalScore == 60) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					} else if (totalScore == 65) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(totalScore);
					}

					SavePreferances(score);
					dialog.show();
				}
			}
		}.start();
	}

	/**
	 * Stores the score string under scorevalue19 in the stage19 preferences; commit writes
	 * synchronously before returning.
	 */
	public void SavePreferances(String score) {
		sharedpreferences = getSharedPreferences(mypreference19, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(scorevalue19, score);
		editor.commit();
	}

	/**
	 * Must run before either setActionListeners method, since both style and update this view.
	 */
	private void getReferenceOfViews() { // get reference to the timer textview
		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
	}

}
