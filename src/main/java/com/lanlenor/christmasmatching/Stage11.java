/*
 * Runs a 4 by 4 card-matching round against a 45-second countdown. onCreate starts the background
 * music and calls newGame, which starts the countdown, builds a grid of face-down image buttons
 * and deals eight pairs into the cards array. Each click goes through ButtonListener, which shows
 * a card's face and, once two faces are up, schedules a check 300 ms later on UpdateCardsHandler.
 * The handler hides matched pairs, adds to the score and shows a win dialog when every pair is
 * gone. If the countdown ends first, a game-over dialog grants stars by score, and the back key
 * pauses the countdown and music until resume rebuilds them.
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
import android.widget.TableLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanlenor.christmasmatching.otherapp.LoadAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Stage11 extends Activity implements OnClickListener {

	TextView txttime, txtscore, txttitle;
	Button startbtn;
	private TableLayout mainTable;
	public Vibrator vibrator;
	/**
	 * Grid size, static and set by newGame before createRow and loadCards read it; -1 only until
	 * then.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	/**
	 * Static monitor held by the click listener, the timer task and the handler, so a click and a
	 * pair check never run interleaved; every instance of this activity shares it.
	 */
	private static Object lock = new Object();
	private ButtonListener buttonListener;
	/**
	 * Indexed [x][y], column then row; each entry is a pair number from 0 to 7 that also indexes
	 * images.
	 */
	private int[][] cards;
	/**
	 * The two face-up, unchecked cards: both null when none is up, both set from the second click
	 * until checkCards clears them.
	 */
	private Card firstCard;
	private Card seconedCard;
	private List<Integer> images;
	private UpdateCardsHandler handler;
	private Context context;
	int turns;
	int score = 0;
	int pairScore, spareIndex;

	TextView textViewShowTime, textspace;
	CountDownTimer countDownTimer;
	/**
	 * Countdown length given to the CountDownTimer; leftseconds holds the whole seconds left at
	 * the last tick, which startTimer1 resumes from.
	 */
	long totalTimeCountInMilliseconds;
	long leftseconds;
	/**
	 * Below this many milliseconds left, onTick blinks the clock, and blink flips on each tick, so
	 * the clock shows and hides every 500 ms.
	 */
	long timeBlinkInMilliseconds;
	boolean blink;

	String scoreText;
	SharedPreferences sharedpreferences;
	public static final String mypreference = "mypref";
	/**
	 * Preference file and key that SavePreferances writes this stage's score string to.
	 */
	public static final String mypreference11 = "stage11";
	public static final String scorevalue11 = "scorekey11";

	public MediaPlayer mpsamecard, mpback, mpexcellant;
	SharedPreferences musicsharedpreferences;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A Handler made with no Looper argument binds to the calling thread, here the main
		// thread, so messages sent from the Timer thread are handled on the UI thread.
		handler = new UpdateCardsHandler();
		loadImages();
		setContentView(R.layout.stag1);
		// Music plays and loops unless "music_state" in "musicPreferance" is false; a missing key
		// counts as on.
		musicsharedpreferences = getSharedPreferences("musicPreferance",
				getApplicationContext().MODE_PRIVATE);
		if (mpback != null) {
			mpback.release();
		}
		mpback = MediaPlayer.create(Stage11.this, R.raw.dream_christmstone);
		if (musicsharedpreferences.getBoolean("music_state", true)) {
			mpback.start();
			mpback.setLooping(true);
		}

		txttime = (TextView) findViewById(R.id.txttime);
		txtscore = (TextView) findViewById(R.id.txtscore);
		txttitle = (TextView) findViewById(R.id.texttitle);

		Typeface font = Typeface.createFromAsset(getAssets(), "Phosphate.ttc");

		txttitle.setText("LEVAL 11");
		txttime.setTypeface(font);
		txtscore.setTypeface(font);
		txttitle.setTypeface(font);
		startbtn = (Button) findViewById(R.id.startbtn);
		buttonListener = new ButtonListener();
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		// context is the activity itself, taken from the inflated table; later code casts it back
		// to Activity to ask isFinishing.
		context = mainTable.getContext();
		if (!((Activity) context).isFinishing()) {

		}
		// Four columns by four rows gives 16 cards, that is eight pairs.
		newGame(4, 4);
	}

	/**
	 * getReferenceOfViews must run first because setActionListeners styles the clock view before
	 * starting the 45-second countdown.
	 */
	public void startTimer() {
		getReferenceOfViews();
		totalTimeCountInMilliseconds = 45 * 1000;
		timeBlinkInMilliseconds = 30 * 1000;
		setActionListeners();
	}
		
	public void startTimer1() {
		long pauseseconds = leftseconds;
		getReferenceOfViews();
		// Rebuilds the countdown from the last whole second seen by onTick, e.g. 12 left gives
		// 12000 ms; the blink threshold here is 30 s, as in startTimer.
		totalTimeCountInMilliseconds = (1 * 1000)*pauseseconds;
		timeBlinkInMilliseconds = 30 * 1000;
		setActionListeners1();
	}



	/**
	 * Starts the countdown, then stores the sizes before building rows, because createRow and
	 * createImageButton read the static counts, and deals the cards last.
	 */
	private void newGame(int c, int r) {
		startTimer();
		ROW_COUNT = r;
		COL_COUNT = c;
		cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");

		// A new TableLayout is placed inside TableRow03 and receives one row per y; the mainTable
		// field now points at it instead of the table found in onCreate.
		TableRow rows = (TableRow) findViewById(R.id.TableRow03);
		mainTable = new TableLayout(context);
		rows.addView(mainTable);
		Log.i(String.valueOf(rows), "value of table row");
		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
		}
		firstCard = null;
		loadCards();
		turns = 0;
	}

	/**
	 * Only the first size/2 entries are used, eight for a 4 by 4 grid, since card values run from
	 * 0 to size/2 - 1.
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

	/**
	 * Deals by drawing the numbers 0 to size-1 in random order and reducing each modulo size/2, so
	 * each pair value comes from exactly two numbers, t and t + size/2; with size 16, both 3 and
	 * 11 become pair 3.
	 */
	private void loadCards() {
		try {
			int size = ROW_COUNT * COL_COUNT;
			Log.i("loadCards()", "size=" + size);
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) {
				list.add(new Integer(i));
			}

			Random r = new Random();
			// Each pass removes a random entry from the i + 1 still in the list; at i = 0 only one
			// remains and t stays 0.
			for (int i = size - 1; i >= 0; i--) {
				int t = 0;
				if (i > 0) {
					t = r.nextInt(i + 1);
					Log.i(String.valueOf(textspace), "textspace");
				}

				t = list.remove(t).intValue();
				Log.i("Tvalue", String.valueOf(t));

				// Slot i fills column i % COL_COUNT and row i / COL_COUNT; with four columns, i =
				// 6 lands at [2][1].
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
				Log.i("loadCards()", "card[" + i % COL_COUNT + "][" + i
						/ COL_COUNT + "]="
						+ cards[i % COL_COUNT][i / COL_COUNT]);
			}
		} catch (Exception e) {
			// Any failure is only logged, so slots not yet dealt keep the value 0.
			Log.e("loadCards()", e + "");
		}
	}

	/**
	 * Builds one row of COL_COUNT face-down buttons with 10 px side and 5 px top and bottom
	 * margins.
	 */
	private TableRow createRow(int y) {
		Log.i(String.valueOf(y), "createrow");
		TableRow row = new TableRow(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 5, 10, 5);
		row.setLayoutParams(lp);

		for (int x = 0; x < COL_COUNT; x++) {
			row.addView(createImageButton(x, y));
		}
		return row;

	}

	/**
	 * setBackground needs API 16, which the annotation declares for this method.
	 */
	@TargetApi(16)
	private View createImageButton(int x, int y) {
		ImageButton button = new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);
		button.setBackground(null);
		// The grid position is packed into the view id as 100 * x + y and unpacked by
		// ButtonListener; x = 2, y = 3 gives 203. This holds while y stays below 100.
		button.setId(100 * x + y);
		button.setOnClickListener(buttonListener);
		return button;
	}

	class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			synchronized (lock) {
				// While two cards wait for the 300 ms check, further clicks are ignored.
				if (firstCard != null && seconedCard != null) {
					return;
				}
				int id = v.getId();
				// Reverses the packing in createImageButton: 203 gives x = 2, y = 3.
				int x = id / 100;
				int y = id % 100;
				turnCard((ImageButton) v, x, y);
			}

		}

		private void turnCard(ImageButton button, int x, int y) {
			// The face is drawn before the checks below, so clicking the one face-up card again
			// only redraws it and does not count as a second card.
			button.setImageResource(images.get(cards[x][y]));

			if (firstCard == null) {
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			} else {
				if (firstCard.x == x && firstCard.y == y) {
					return;
				}
				seconedCard = new Card(button, x, y);
				turns++;
				// A non-daemon Timer runs the task once on its own thread after 300 ms, leaving
				// both faces visible that long; the message moves the comparison onto the UI
				// thread.
				final Timer timer = new Timer(false);
				TimerTask task = new TimerTask() {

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
						timer.cancel();

					}
				};

				timer.schedule(task, 300);

			}

		}

	}

	/**
	 * Every message, whatever its what value, runs checkCards under lock.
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

			// Equal pair values mean a match; the buttons are made invisible rather than removed,
			// so the grid keeps its shape.
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);
				// Eight pairs at 5 each give 40, the value that ends the round as a win below.
				pairScore = pairScore + 5;
				score = pairScore;
				txtscore.setText(String.valueOf(pairScore));

				if (mpsamecard != null) {
					mpsamecard.release();
				}
				mpsamecard = MediaPlayer
						.create(Stage11.this, R.raw.sounds_bell);
				mpsamecard.start();

				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);
				if (score == 40) {
					// On a win, stores 11 under "level" in "levelPref"; commit writes it
					// synchronously.
					SharedPreferences leveles = getSharedPreferences(
							"levelPref", getApplicationContext().MODE_PRIVATE);
					SharedPreferences.Editor edt = leveles.edit();
					edt.putInt("level", 11);
					edt.commit();
					// The win dialog is built only while the activity is not finishing, and it
					// ignores back and outside touches, so its two buttons are the only way on.
					if (!((Activity) context).isFinishing()) {
						mpback.stop();
						if (mpexcellant != null) {
							mpexcellant.release();
						}
						mpexcellant = MediaPlayer.create(Stage11.this,
								R.raw.excellant);
						mpexcellant.start();
						LoadAds.loadInterstitialAds(Stage11.this);
						final Dialog dialog = new Dialog(Stage11.this);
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

						leftimagebtn
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent leftintent = new Intent(
												getApplicationContext(),
												Stage11.class);
										startActivity(leftintent);
										// The left button starts this stage afresh, sets result
										// code 3 and finishes this instance.
										Stage11.this.setResult(3,
												leftintent);
										finish();
									}
								});

						rightimagebtn
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent rightintent = new Intent(
												Stage11.this, Stage12.class);
										startActivity(rightintent);
										finish();
									}
								});

						// Saves the winning score, always 40 here.
						scoreText = String.valueOf(score);
						SavePreferances(scoreText);

						dialog.show();
						// Cancelling keeps onFinish from later opening the game-over dialog over
						// the win dialog.
						countDownTimer.cancel();

					}

				}
			} else {
				// On a mismatch both cards turn face down again.
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);
			}
			// Clearing both lets the next click start a new pair.
			firstCard = null;
			seconedCard = null;
		}
	}

	/**
	 * Creates and starts the countdown, replacing countDownTimer; onTick records leftseconds and
	 * draws mm:ss, onFinish shows game over.
	 */
	private void setActionListeners() {

		textViewShowTime.setTextAppearance(getApplicationContext(),
				R.style.normalText);

		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				// Integer division drops the fraction: 12,700 ms left shows and stores 12.
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);

					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					// toggle the value of blink
					blink = !blink;
				}

				// Minutes and seconds, each padded to two digits: 75 seconds prints as 01:15.
				textViewShowTime.setText(String.format("%02d", seconds / 60)
						+ ":" + String.format("%02d", seconds % 60));

			}

			@Override
			public void onFinish() {

				// The game-over dialog ignores back and outside touches; its restart and
				// choose-level buttons go to this activity's onClick.
				if (!((Activity) context).isFinishing()) {
					mpback.stop();
					LoadAds.loadInterstitialAds(Stage11.this);
					final Dialog dialog = new Dialog(Stage11.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));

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

					gamerestartbtn.setOnClickListener(Stage11.this);
					gamechooseleval.setOnClickListener(Stage11.this);

					// Stars follow the score: 0 to 15 none, 20 or 25 one, 30 or 35 two; a score of
					// 40 cancels the countdown in checkCards, so it does not reach here.
					if (score == 0) {
						scoreText = String.valueOf(score);
					} else if (score == 5) {
						scoreText = String.valueOf(score);
					} else if (score == 10) {
						scoreText = String.valueOf(score);
					} else if (score == 15) {
						scoreText = String.valueOf(score);
					} else if (score == 20) {
						firstfillstar.setVisibility(View.VISIBLE);
						scoreText = String.valueOf(score);
					} else if (score == 25) {
						firstfillstar.setVisibility(View.VISIBLE);
						scoreText = String.valueOf(score);
					} else if (score == 30) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						scoreText = String.valueOf(score);
					} else if (score == 35) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						scoreText = String.valueOf(score);
					}

					// Saves the score reached when time ran out, replacing any earlier value for
					// this stage.
					SavePreferances(scoreText);
					dialog.show();

				}
			}
		}.start();
	}

	/**
	 * Same countdown and dialogs as setActionListeners, used by startTimer1 to resume after the
	 * pause dialog with the shortened length.
	 */
	private void setActionListeners1() {

		textViewShowTime.setTextAppearance(getApplicationContext(),
				R.style.normalText);

		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);

					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					// toggle the value of blink
					blink = !blink;
				}

				textViewShowTime.setText(String.format("%02d", seconds / 60)
						+ ":" + String.format("%02d", seconds % 60));

			}

			@Override
			public void onFinish() {

				if (!((Activity) context).isFinishing()) {
					mpback.stop();
					LoadAds.loadInterstitialAds(Stage11.this);
					final Dialog dialog = new Dialog(Stage11.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));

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

					gamerestartbtn.setOnClickListener(Stage11.this);
					gamechooseleval.setOnClickListener(Stage11.this);

					if (score == 0) {
						scoreText = String.valueOf(score);
					} else if (score == 5) {
						scoreText = String.valueOf(score);
					} else if (score == 10) {
						scoreText = String.valueOf(score);
					} else if (score == 15) {
						scoreText = String.valueOf(score);
					} else if (score == 20) {
						firstfillstar.setVisibility(View.VISIBLE);
						scoreText = String.valueOf(score);
					} else if (score == 25) {
						firstfillstar.setVisibility(View.VISIBLE);
						scoreText = String.valueOf(score);
					} else if (score == 30) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						scoreText = String.valueOf(score);
					} else if (score == 35) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						scoreText = String.valueOf(score);
					}

					SavePreferances(scoreText);
					dialog.show();

				}
			}
		}.start();
	}

	/**
	 * Writes the score string under scorevalue11 in the "stage11" file, overwriting any earlier
	 * value; commit blocks until written.
	 */
	public void SavePreferances(String score) {
		sharedpreferences = getSharedPreferences(mypreference11,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(scorevalue11, score);
		editor.commit();
	}

	private void getReferenceOfViews() {
		// getting reference to the text view that shows the remaining time
		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
	}


	/**
	 * Handles the buttons of the pause and game-over dialogs by id; each path starts the next
	 * screen and finishes this one, so a restart creates a fresh Stage11 instead of resetting this
	 * one.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnrestart:
			Intent newgame = new Intent(this, Stage11.class);
			startActivity(newgame);
			finish();
			break;

		case R.id.homebtn:
			Intent menuList = new Intent(this, MenuList.class);
			startActivity(menuList);
			finish();
			break;

		case R.id.gamerestartbtn:
			Intent gamerestart = new Intent(this, Stage11.class);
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

	/**
	 * super is not called, so back never closes the activity directly; it opens a pause dialog
	 * that only its buttons can close.
	 */
	@Override
	public void onBackPressed() {
		
		// stop, not pause, so resume has to prepare the player again before starting it.
		mpback.stop();
		final Dialog dialog = new Dialog(Stage11.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_customdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
	
		ImageButton btnresume = (ImageButton) dialog
				.findViewById(R.id.resumebtn);
		ImageButton btnrestart = (ImageButton) dialog
				.findViewById(R.id.btnrestart);
		ImageButton btnhome1 = (ImageButton) dialog.findViewById(R.id.homebtn);


		btnrestart.setOnClickListener(this);
		btnhome1.setOnClickListener(this);

		btnresume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A new countdown is built from leftseconds because the old one was cancelled when
				// the dialog opened.
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						// A stopped MediaPlayer must be prepared before start; a failure is only
						// logged and play resumes without music.
						mpback.prepare();
						mpback.start();
					} catch (Exception e) {
						Log.e("resume", e + "");
					}
				}

			}
		});

		// Cancelling freezes leftseconds at its last tick, the value startTimer1 resumes from.
		countDownTimer.cancel();
		dialog.show();
	}

}
