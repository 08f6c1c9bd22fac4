/*
 * Runs one level of a card-matching game on a 4 by 4 grid of image buttons with a 50-second
 * countdown. onCreate starts the background music, then newGame starts the timer, builds the grid
 * and deals eight faces twice each into cards. Taps go through ButtonListener, which turns up at
 * most two cards and, 300 ms after the second, posts to UpdateCardsHandler. Its checkCards hides a
 * matching pair and adds 5 to the score, or turns both cards back, then clears the selection. A
 * score of 40 or the timer running out shows a result dialog and saves the score, and the back
 * button pauses the countdown behind a resume dialog.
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

public class Stage9 extends Activity implements View.OnClickListener {
	public static final String mypreference = "mypref";
	/**
	 * SavePreferances writes the score to the preferences file named by mypreference9 under the
	 * key scorevalue9.
	 */
	public static final String mypreference9 = "stage9";
	public static final String scorevalue9 = "scorekey9";
	public Vibrator vibrator;
	TextView textViewShowTime;
	CountDownTimer countDownTimer;
	long totalTimeCountInMilliseconds;
	long timeBlinkInMilliseconds;
	boolean blink;
	/**
	 * i holds the running score, raised by 5 for each matched pair in checkCards; k copies it and
	 * is what the dialogs and the saved score read.
	 */
	int i;
	String score;
	int j;
	SharedPreferences sharedpreferences;
	/**
	 * Grid size set by newGame; being static, it is shared by every instance of this activity.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	private TableLayout mainTable;
	private ButtonListener buttonListener;
	/**
	 * firstCard and seconedCard are the cards turned up in the current turn. Both null means no
	 * card is up, and both set means taps are ignored until checkCards clears them.
	 */
	private Card firstCard;
	private Card seconedCard;
	/**
	 * cards[x][y] holds a face index from 0 to 7 for column x and row y; each index appears on
	 * exactly two cells of the grid.
	 */
	private int[][] cards;
	int k = 0;
	private List<Integer> images;
	int turns;
	/**
	 * Guards firstCard and seconedCard between taps on the UI thread and the timer thread that
	 * posts the check.
	 */
	private static Object lock = new Object();
	private UpdateCardsHandler handler;
	TextView txttime, txtscore, txttitle, textspace;
	Button startbtn;
	/**
	 * Whole seconds left, written on every tick so that a paused countdown can resume from it.
	 */
	long leftseconds;
	private Context context;

	SharedPreferences musicsharedpreferences;
	public MediaPlayer mpback;
	public MediaPlayer mpsamecard;
	public MediaPlayer mpexcellant;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handler and images must exist before newGame runs, since the grid's taps use both.
		handler = new UpdateCardsHandler();
		loadImages();
		setContentView(R.layout.stag1);

		musicsharedpreferences = getSharedPreferences("musicPreferance", Context.MODE_PRIVATE);
		if (mpback != null) {
			mpback.release();
		}
		mpback = MediaPlayer.create(this, R.raw.dream_christmstone);
		// Music plays only when music_state is true, which is also the default when the key is
		// absent.
		boolean mstate = musicsharedpreferences.getBoolean("music_state", true);
		if (mstate == true) {
			mpback.start();
			mpback.setLooping(true);
		}

		txttime = (TextView) findViewById(R.id.txttime);
		txtscore = (TextView) findViewById(R.id.txtscore);
		txttitle = (TextView) findViewById(R.id.texttitle);
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"Phosphate.ttc");
		txttitle.setText("LEVAL 9");
		txttime.setTypeface(custom_font);
		txtscore.setTypeface(custom_font);
		txttitle.setTypeface(custom_font);
		startbtn = (Button) findViewById(R.id.startbtn);
		buttonListener = new ButtonListener();
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		// This context is used to build the grid's rows and buttons and to test isFinishing before
		// any dialog opens.
		context = mainTable.getContext();
		if (!((Activity) context).isFinishing()) {
		}
		// Fixed 4 by 4 grid, so 16 cards in eight pairs.
		newGame(4, 4);

	}

	/**
	 * Looks up the timer view first, because setActionListeners styles it before the countdown
	 * begins. The level gets 50 s, and the display blinks during the last 30 s.
	 */
	public void startTimer() {
		getReferenceOfViews();

		totalTimeCountInMilliseconds = 50 * 1000;
		timeBlinkInMilliseconds = 30 * 1000;
		setActionListeners();

	}

	// Resumes the countdown from the seconds left when it was paused
	public void startTimer1() {
		// Example: a pause at 12,400 ms left leaves leftseconds at 12, so the new countdown runs
		// 12,000 ms and the part under one second is dropped.
		long leftseconds = this.leftseconds;
		getReferenceOfViews();

		totalTimeCountInMilliseconds = leftseconds * 1000;
		// A resumed countdown blinks under 30 s, the same as a fresh start.
		timeBlinkInMilliseconds = 30 * 1000;

		setActionListeners1();

	}

	/**
	 * The timer starts before the board is dealt. A new TableLayout is added into TableRow03 and
	 * filled with one row per y, each row holding one button per x.
	 */
	private void newGame(int c, int r) {
		startTimer();
		ROW_COUNT = r;
		COL_COUNT = c;
		// Indexed [column][row], matching the x and y decoded from each button id.
		cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");
		TableRow tr = (TableRow) findViewById(R.id.TableRow03);
		mainTable = new TableLayout(context);
		tr.addView(mainTable);
		Log.i(String.valueOf(tr), "value of table row");
		// Iterate through each row and each column
		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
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
	 * Shuffles 0 to size-1 by removing a random remaining entry for each cell, from the last cell
	 * to the first, then folds each entry into a face with t % (size / 2). Example with 16 cells:
	 * if i = 6 draws entry 11, cell [2][1] gets 11 % 8 = 3. Entries 3 and 11 both give face 3, so
	 * each face lands on two cells.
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
			for (int i = size - 1; i >= 0; i--) {
				int t = 0;
				if (i > 0) {
					// Picks from the i + 1 entries still in the list, so the list empties exactly
					// on the last cell; at i = 0 the single entry left is taken.
					t = r.nextInt(i + 1);
					Log.i(String.valueOf(textspace), "textspace");

				}

				t = list.remove(t).intValue();
				Log.i("Tvalue", String.valueOf(t));
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
				Log.i("loadCards()", "card[" + (i % COL_COUNT) + "]["
						+ (i / COL_COUNT) + "]="
						+ cards[i % COL_COUNT][i / COL_COUNT]);
			}
		} catch (Exception e) {
			Log.e("loadCards()", e + "");
		}
	}

	private TableRow createRow(int y) {
		Log.i(String.valueOf(y), "createrow");
		TableRow row = new TableRow(context);

		// remember we're working with pixels here...
		TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(
				TableRow.LayoutParams.FILL_PARENT,
				TableRow.LayoutParams.WRAP_CONTENT);
		// Each row gets margins of 10 on the left and right and 5 on the top and bottom.
		int leftMargin = 10;
		int topMargin = 5;
		int rightMargin = 10;
		int bottomMargin = 5;

		tableRowParams.setMargins(leftMargin, topMargin, rightMargin,
				bottomMargin);

		row.setLayoutParams(tableRowParams);

		for (int x = 0; x < COL_COUNT; x++) {
			// Create new ImageButton
			row.addView(createImageButton(x, y));
		}

		return row;

	}

	/**
	 * setBackground is an API 16 call, which the annotation marks; a null background leaves only
	 * the card image visible.
	 */
	@TargetApi(16)
	private View createImageButton(int x, int y) {
		ImageButton button = new ImageButton(context);

		// Default image (back of card)
		button.setImageResource(R.drawable.questionmark);

		button.setBackground(null);

		// Id is set up to be 100 * x + y;
		button.setId(x * 100 + y);
		// All grid buttons share one ButtonListener, which recovers x and y from this id.
		button.setOnClickListener(buttonListener);
		return button;
	}

	/**
	 * Handles the buttons of the pause and game-over dialogs. Each case opens the next activity
	 * and finishes this one.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnrestart: {
			Intent startIntent = new Intent(this,
					Stage9.class);
			startActivity(startIntent);
			finish();
			break;
		}
		case R.id.homebtn: {
			Intent menuIntent = new Intent(this,
					MenuList.class);
			startActivity(menuIntent);
			finish();
			break;
		}
		case R.id.gamerestartbtn:
			Intent gamerestart = new Intent(Stage9.this, Stage9.class);
			startActivity(gamerestart);
			finish();
			break;
		case R.id.gamechooseleval:
			Intent gamechooseleval = new Intent(Stage9.this, Difficulty.class);
			startActivity(gamechooseleval);
			finish();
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
		// Stops the music, and further down cancels the countdown; leftseconds keeps the last
		// tick's value for resuming.
		mpback.stop();
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_customdialog);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be closed by an outside touch or by back, so only its buttons leave
		// it.
		dialog.setCancelable(false);

		ImageButton btnresume = (ImageButton) dialog.findViewById(R.id.resumebtn);
		ImageButton btnrestart = (ImageButton) dialog
				.findViewById(R.id.btnrestart);
		ImageButton btnhome = (ImageButton) dialog.findViewById(R.id.homebtn);
		// Restart and home are handled by this activity's onClick.
		btnrestart.setOnClickListener(this);
		btnhome.setOnClickListener(this);

		btnresume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				// Builds a fresh countdown from leftseconds.
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						// After stop(), the player needs prepare() before start() can play again;
						// a failure is logged and the game goes on without music.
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
	 * Starts the countdown for a resumed level from totalTimeCountInMilliseconds as set by
	 * startTimer1.
	 */
	private void setActionListeners1() {

		textViewShowTime.setTextAppearance(getApplicationContext(),
				R.style.normalText);

		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				// Example: 45,600 ms left gives 45 s, shown as 00:45.
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;
				// Below 30,000 ms each 500 ms tick switches the view's visibility, so the time
				// flashes once a second.
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// change the style of the textview .. giving a red
					// alert style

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
				// format the textview to show the easily readable format

			}

			@Override
			public void onFinish() {

				// this function will be called when the timecount is finished

				if (!((Activity) context).isFinishing()) {
					mpback.stop();

					LoadAds.loadInterstitialAds(Stage9.this);
					final Dialog dialog1 = new Dialog(Stage9.this);
					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog1.setContentView(R.layout.gameoverdialog);
					dialog1.setCanceledOnTouchOutside(false);
					dialog1.setCancelable(false);

					dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(
							0));

					ImageView firstfillstar = (ImageView) dialog1
							.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog1
							.findViewById(R.id.gamedialogfillstar2);
					ImageView thirdfillstar = (ImageView) dialog1
							.findViewById(R.id.gamedialogfillstar3);

					ImageView gamerestartbtn = (ImageView) dialog1
							.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval = (ImageView) dialog1
							.findViewById(R.id.gamechooseleval);

					gamerestartbtn.setOnClickListener(Stage9.this);
					gamechooseleval.setOnClickListener(Stage9.this);

					// k grows from 0 in steps of 5, so each value below 40 has a branch. Scores of
					// 20 and 25 show one filled star, 30 and 35 show two, and lower scores show
					// none; the saved score is k as text.
					if (k == 0) {

						score = String.valueOf(k);

					} else if (k == 5) {

						score = String.valueOf(k);

					} else if (k == 10) {

						score = String.valueOf(k);

					} else if (k == 15) {

						score = String.valueOf(k);

					} else if (k == 20) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);

					} else if (k == 25) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);

					} else if (k == 30) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);

					} else if (k == 35) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					SavePreferances(score);
					dialog1.show();

				}
			}

		}.start();
	}

	private void setActionListeners() {
		textViewShowTime.setTextAppearance(getApplicationContext(),
				R.style.normalText);

		// Timer for a fresh level. It differs from setActionListeners1 only in the total time
		// set by the caller.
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
					// change the style of the textview .. giving a red
					// alert style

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
				// format the textview to show the easily readable format

			}

			@Override
			public void onFinish() {

				// this function will be called when the timecount is finished

				if (!((Activity) context).isFinishing()) {
					mpback.stop();

					LoadAds.loadInterstitialAds(Stage9.this);
					final Dialog dialog1 = new Dialog(Stage9.this);
					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog1.setContentView(R.layout.gameoverdialog);
					dialog1.setCanceledOnTouchOutside(false);
					dialog1.setCancelable(false);

					dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(
							0));

					ImageView firstfillstar = (ImageView) dialog1
							.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog1
							.findViewById(R.id.gamedialogfillstar2);
					ImageView thirdfillstar = (ImageView) dialog1
							.findViewById(R.id.gamedialogfillstar3);

					ImageView gamerestartbtn = (ImageView) dialog1
							.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval = (ImageView) dialog1
							.findViewById(R.id.gamechooseleval);

					gamerestartbtn.setOnClickListener(Stage9.this);
					gamechooseleval.setOnClickListener(Stage9.this);

					// Example: k = 30 after six matched pairs shows the first two filled stars and
					// saves "30".
					if (k == 0) {

						score = String.valueOf(k);

					} else if (k == 5) {

						score = String.valueOf(k);

					} else if (k == 10) {

						score = String.valueOf(k);

					} else if (k == 15) {

						score = String.valueOf(k);

					} else if (k == 20) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);

					} else if (k == 25) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);

					} else if (k == 30) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);

					} else if (k == 35) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					SavePreferances(score);
					dialog1.show();

				}

			}

		}.start();

	}

	/**
	 * Overwrites the stored score for this level each time, whether it is higher or lower;
	 * commit() writes synchronously before returning.
	 */
	public void SavePreferances(String inputtext) {
		sharedpreferences = getSharedPreferences(mypreference9,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(scorevalue9, inputtext);
		editor.commit();
	}

	/**
	 * Must run before either countdown is built, since both style and update this view.
	 */
	private void getReferenceOfViews() {

		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);

	}

	/**
	 * Created in onCreate, so it handles messages on the UI thread, where checkCards can change
	 * views.
	 */
	class UpdateCardsHandler extends Handler {
		TextView txtscore;

		@Override
		public void handleMessage(Message msg) {
			// Holding lock means no tap can change the selection in the middle of a check.
			synchronized (lock) {
				checkCards();
			}
		}

		public void checkCards() {
			txtscore = (TextView) findViewById(R.id.tvScoreCount);
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);
				// Each pair adds 5, so eight pairs make 40.
				k = i += 5;
				txtscore.setText(String.valueOf(i));

				if (mpsamecard != null) {
					mpsamecard.release();
				}
				mpsamecard = MediaPlayer.create(Stage9.this, R.raw.sounds_bell);
				mpsamecard.start();
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);

				// 40 means all eight pairs are found. The level record is set to 9, and the win
				// dialog shows three stars, saves 40 and cancels the countdown, so onFinish cannot
				// also open the game-over dialog.
				if (k == 40) {

					SharedPreferences sharedpreferences2 = getSharedPreferences(
							"levelPref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences2.edit();
					editor.putInt("level", 9);
					editor.commit();

					if (!((Activity) context).isFinishing()) {
						mpback.stop();
						if (mpexcellant != null) {
							mpexcellant.release();
						}
						mpexcellant = MediaPlayer.create(Stage9.this,
								R.raw.excellant);
						mpexcellant.start();

						LoadAds.loadInterstitialAds(Stage9.this);
						final Dialog dialog = new Dialog(Stage9.this);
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
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {

										// The left button replays this level; the right button
										// goes on to Stage10.
										Intent i = new Intent(
												getApplicationContext(),
												Stage9.class);
										startActivity(i);
										setResult(3, i);
										finish();

									}
								});

						rightimagebtn
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {

										Intent rightintent = new Intent(
												Stage9.this, Stage10.class);
										startActivity(rightintent);
										finish();
									}
								});

						score = String.valueOf(k);
						SavePreferances(score);
						dialog.show();
						countDownTimer.cancel();

					}

				}

			} else {

				// Re-load the default image

				seconedCard.button.setImageResource(R.drawable.questionmark);

				firstCard.button.setImageResource(R.drawable.questionmark);

			}

			// Clearing both lets ButtonListener accept taps again.
			firstCard = null;
			seconedCard = null;
		}
	}

	class ButtonListener implements View.OnClickListener {

		public void onClick(View view) {

			synchronized (lock) {
				// While two cards are up and waiting for checkCards, further taps are dropped.
				if (firstCard != null && seconedCard != null) {
					return;
				}

				int id = view.getId();

				// Example: id 302 gives x = 3 and y = 2.
				int x = id / 100;
				int y = id % 100;

				turnCard((ImageButton) view, x, y);

			}
		}

		private void turnCard(ImageButton button, int x, int y) {

			// The face shows at once, even when the first card is tapped again.
			button.setImageResource(images.get(cards[x][y]));

			// If no selection has been made then this card becomes the first
			// card chosen
			if (firstCard == null) {
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			}

			// Make sure that they are actually selecting a different card
			// If they have selected the same then do nothing
			else {

				// A second tap on the first card changes nothing.
				if (!(firstCard.x == x && firstCard.y == y)) {
					seconedCard = new Card(button, x, y);
					turns++;

					// The timer delays the check by 300 ms so the second face can be seen; the
					// message then moves the check onto the handler's thread.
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
	}
}
