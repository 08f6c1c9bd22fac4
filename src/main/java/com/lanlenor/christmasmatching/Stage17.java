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
import android.os.Build;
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
 * Level 17 of the matching game. It lays out a 4-column by 6-row board of face-down cards, runs a
 * 70-second countdown, and adds 5 points per matched pair. The level is won at 60 points, which is
 * all 12 pairs.
 */
public class Stage17 extends Activity implements OnClickListener
{
	TextView txttitle;
	// to play the background music on the stages.
	public MediaPlayer mpback;
	// sound played when a pair is matched
	public MediaPlayer mpsamecard;
	// to get the excellant music
	public MediaPlayer mpexcellant;
	public Vibrator vibrator;
	TextView txttime;
	TextView txtscore;
	SharedPreferences sharedpreferences;
	String score;
	int i, j;
	public static final String mypreference = "mypref";
	public static final String mypreference17 = "stage17";
	public static final String scorevalue17 = "scorekey17";
	int turns;
	private UpdateCardsHandler handler;
	private Card firstCard;
	private Card seconedCard;
	private ButtonListener buttonListener;
	/**
	 * These are static, so every instance of this class shares them. newGame sets them before the
	 * board is built or dealt.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	/**
	 * This is indexed as [column][row]. Each value is an index into images, and each value appears
	 * in exactly two cells.
	 */
	private int[][] cards;
	/**
	 * This is static, so it is shared by all instances. It serialises card taps against the
	 * delayed pair check.
	 */
	private static Object lock = new Object();
	private List<Integer> images;
	private Context context;
	TextView textspace;
	private TableLayout mainTable;
	SharedPreferences musicsharedpreferences;
	Button startbtn;
	/**
	 * This mirrors the running score in i. The game-over dialog uses it to pick stars, and the win
	 * check compares it with 60.
	 */
	int k = 0;

	// Variables for timer
	CountDownTimer countDownTimer;
	// total time in milliseconds
	long totalTimeCountInMilliseconds;
	/**
	 * This holds whole seconds, rounded down, from the latest tick. A pause and resume can
	 * therefore lose up to a second.
	 */
	long leftseconds;
	// time in milliseconds at which the text starts blinking
	long timeBlinkInMilliseconds;
	// whether blinking of clock text is on or of
	boolean blink;
	TextView textViewShowTime;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);


		// Created on the main thread, so its messages run there. This lets checkCards update views
		// even though the Timer fires on a background thread.
		handler = new UpdateCardsHandler();

		loadImages();
		setContentView(R.layout.stag1);

		musicsharedpreferences = getSharedPreferences("musicPreferance",
				MODE_PRIVATE);

		if (mpback != null)
		{
			mpback.release();
		}
		mpback = MediaPlayer.create(Stage17.this, R.raw.dream_christmstone);
		// to play the music in background

		if (musicsharedpreferences.getBoolean("music_state", true))
		{
			mpback.start();
			mpback.setLooping(true);
		}

		txttime = (TextView) findViewById(R.id.txttime);
		txtscore = (TextView) findViewById(R.id.txtscore);
		txttitle = (TextView) findViewById(R.id.texttitle);

		// for the custom fonts!
		Typeface face = Typeface.createFromAsset(getAssets(),
				"Phosphate.ttc");
		txttime.setTypeface(face);
		txttitle.setText("LEVAL 17");
		txtscore.setTypeface(face);
		txttitle.setTypeface(face);

		startbtn = (Button) findViewById(R.id.startbtn);

		// listener for the card buttons
		buttonListener = new ButtonListener();

		// to take the table layout from the activity layout!
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		// getting the current context
		context = mainTable.getContext();
		// checking for these context..!
		if (!((Activity) context).isFinishing())
		{
		}


		// to take the cards to display on the start of the matching!
		newGame(4, 6);
	}

	/**
	 * Starts the full 70-second countdown. The text begins blinking when less than 30 seconds are
	 * left.
	 */
	public void startTimer()
	{

		getReferenceOfViews();

		// total time for counting down
		totalTimeCountInMilliseconds = 70 * 1000;
		// the time at which you want your text to start blinking
		timeBlinkInMilliseconds = 30 * 1000;
		setActionListeners();

	}

	public void startTimer1()
	{

		// Resumes from the seconds left at the last tick. For example, 42 gives a 42000 ms
		// countdown. The blink point here is 30 seconds, as in startTimer.
		long i = leftseconds;
		getReferenceOfViews();

		// total time for counting down
		totalTimeCountInMilliseconds = 1 * 1000 * i;
		// the time at which you want your text to start blinking
		timeBlinkInMilliseconds = 30 * 1000;
		setActionListeners1();
	}

	/**
	 * c is the number of columns and r the number of rows. c * r must be even so that every card
	 * has a partner.
	 */
	private void newGame(int c, int r)
	{
		// The countdown starts before the board is built, so the layout time counts against the
		// player.
		startTimer();

		ROW_COUNT = r;
		COL_COUNT = c;
		cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");

		// put a new table for the cards into the row

		TableRow tr = (TableRow) findViewById(R.id.TableRow03);

		mainTable = new TableLayout(context);

		// Places a new TableLayout inside TableRow03. Buttons are added to that table, not to the
		// one found in onCreate.
		tr.addView(mainTable);

		Log.i(String.valueOf(tr), "value of table row");

		for (int y = 0; y < ROW_COUNT; y++)
			mainTable.addView(createRow(y));

		// Clears any half-finished pair so the first tap starts a new turn.
		firstCard = null;
		loadCards();
		turns = 0;
	}

	/**
	 * Only the first size / 2 entries are dealt. The 4x6 board uses indices 0 to 11 of these 21.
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

	/**
	 * Deals the cards. Each cell takes a distinct position number from a shrinking list, and
	 * position t shows card t % (size / 2). On the 24-cell board, positions 3 and 15 both show
	 * card 3, so every card lands exactly twice.
	 */
	private void loadCards()
	{
		try
		{
			int size = ROW_COUNT * COL_COUNT;
			Log.i("loadCards()", "size=" + size);

			// shuffle the positions and give every two positions the same card
			ArrayList<Integer> list = new ArrayList<Integer>();
			int i;
			for (i = 0; i < size; i++)
				list.add(new Integer(i));

			Random r = new Random();

			// Cells are filled from the last one back to the first. The list shrinks by one each
			// pass, so it is empty after cell 0.
			for (i = size - 1; i >= 0; i--)
			{
				int t = 0;

				if (i > 0)
				{
					// When i is 0 only one entry is left, so index 0 is used without calling the
					// random generator.
					t = r.nextInt(i + 1);
					Log.i(String.valueOf(textspace), "textspace");
				}

				t = list.remove(t).intValue();

				Log.i("Tvalue", String.valueOf(t));

				// Cell i maps to column i % COL_COUNT and row i / COL_COUNT. For example, cell 23
				// is column 3, row 5.
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);

				Log.i("loadCards()", "card[" + (i % COL_COUNT) + "]["
						+ (i / COL_COUNT) + "]=" + cards[i % COL_COUNT][i
						/ COL_COUNT]);

			}
		}
		catch (Exception e)
		{
			// Any failure while dealing is only logged. Cells not yet dealt keep the default value
			// 0.
			Log.e("loadCards()", e + "");
		}
	}

	private TableRow createRow(int y)
	{

		Log.i(String.valueOf(y), "createrow");
		TableRow row = new TableRow(context);
		TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

		int leftMargin = 10;
		int topMargin = 5;
		int rightMargin = 10;
		int bottomMargin = 5;

		tableRowParams.setMargins(leftMargin, topMargin, rightMargin,
				bottomMargin);

		row.setLayoutParams(tableRowParams);

		for (int x = 0; x < COL_COUNT; x++)
			row.addView(createImageButton(x, y));

		return row;

	}

	/**
	 * View.setBackground needs API 16.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private View createImageButton(int x, int y)
	{
		ImageButton button = new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);

		button.setBackground(null);

		// Column 3, row 5 gives id 305. ButtonListener decodes it with / 100 and % 100, which only
		// works while there are fewer than 100 rows.
		button.setId(x * 100 + y); // button id encodes column and row
		button.setOnClickListener(buttonListener);

		return button;
	}



	// this is overridden method
	@Override
	public void onClick(View v)
	{
		// Handles the buttons of the back-press dialog and the game-over dialog. Restarting
		// launches a fresh Stage17 and finishes this one.
		switch (v.getId())
		{

			// for the restart!
			case R.id.btnrestart:

				Intent intent = new Intent(this, Stage17.class);
				startActivity(intent);
				finish();
				break;

			// for the Home button!
			case R.id.homebtn:

				Intent homeintent = new Intent(this, MenuList.class);
				startActivity(homeintent);
				finish();
				break;

			case R.id.gamerestartbtn:

				Intent gamerestart = new Intent(this, Stage17.class);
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
		if (mpsamecard != null)
		{
			mpsamecard.release();
		}
		if (mpexcellant != null)
		{
			mpexcellant.release();
		}
	}

	// Method for the back button!
	@Override
	public void onBackPressed()
	{

		// Music and countdown both stop while the pause dialog is up. Resume restarts the
		// countdown and prepares and starts the music again.
		mpback.stop();

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_customdialog);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		ImageButton btnresume = (ImageButton) dialog.findViewById(R.id.resumebtn);
		ImageButton btnrestart = (ImageButton) dialog.findViewById(R.id.btnrestart);
		ImageButton btnhome1 = (ImageButton) dialog.findViewById(R.id.homebtn);

		// to handle the restart btn AND HOME BTN
		btnrestart.setOnClickListener((OnClickListener) this);
		btnhome1.setOnClickListener((OnClickListener) this);

		btnresume.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true))
				{
					try
					{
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

		// The countdown is cancelled so it cannot finish and open the game-over dialog behind the
		// pause dialog.
		countDownTimer.cancel();
		dialog.show();
	}

	/**
	 * Builds the countdown used after a resume. It has the same tick and finish behaviour as
	 * setActionListeners.
	 */
	private void setActionListeners1()
	{
		textViewShowTime.setTextAppearance(getApplicationContext(),
				R.style.normalText);

		// region countdown timer
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500)
		{
			// 500 means, onTick function will be called after every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds)
			{
				// For example, 69500 ms becomes 69 seconds, shown as 01:09.
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;

				if (leftTimeInMilliseconds < timeBlinkInMilliseconds)
				{
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// switch the textview to the blinking style

					if (blink)
					{
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, text will be visible
					}
					else
					{
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					// Ticks come every 500 ms, so below the threshold the text alternates between
					// visible and hidden twice a second.
					blink = !blink;
					// toggle the value of blink
				}

				textViewShowTime.setText(String.format("%02d", seconds / 60)
						+ ":" + String.format("%02d", seconds % 60));
				// format the textview to show the easily readable format

			}

			@Override
			public void onFinish()
			{
				// this function will be called when the timecount is finished

				// GAME OVER Dialog opens!

				if (!((Activity) context).isFinishing())
				{
					// The dialog is only built while the activity is not finishing, because a
					// dialog cannot be shown on a closing window.
					mpback.stop();

					// code for Loading the interstitial ads!
					LoadAds.loadInterstitialAds(Stage17.this);

					final Dialog dialog = new Dialog(Stage17.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));

					// Stars go by score. From 20 to 40 the first star shows, and from 45 to 55 the
					// second also shows. A score of 60 never reaches here, because the win path
					// cancels the countdown.
					ImageView firstfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar2);
					ImageView fthirdfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar3);

					ImageView gamerestartbtn = (ImageView) dialog
							.findViewById(R.id.gamerestartbtn);

					ImageView gamechooseleval = (ImageView) dialog
							.findViewById(R.id.gamechooseleval);

					gamerestartbtn.setOnClickListener(Stage17.this);
					gamechooseleval.setOnClickListener(Stage17.this);

					// to calculate the score!


					if (k == 0)
					{
						score = String.valueOf(k);

					}
					else if (k == 5)
					{
						score = String.valueOf(k);

					}
					else if (k == 10)
					{
						score = String.valueOf(k);

					}

					else if (k == 15)
					{
						score = String.valueOf(k);
					}
					else if (k == 20)
					{
						score = String.valueOf(k);
						firstfillstar.setVisibility(View.VISIBLE);
					}
					else if (k == 25)
					{
						score = String.valueOf(k);
						firstfillstar.setVisibility(View.VISIBLE);
					}
					else if (k == 30)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}

					else if (k == 35)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else if (k == 40)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else if (k == 45)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else if (k == 50)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else if (k == 55)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}

					// to save the score!
					SavePreferances(score);

					dialog.show();
				}
			}
		}.start();
		// endregion
	}

	/**
	 * Builds the first countdown of the level. It has the same tick and game-over logic as
	 * setActionListeners1.
	 */
	private void setActionListeners()
	{
		textViewShowTime.setTextAppearance(getApplicationContext(),
				R.style.normalText);
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500)
		{
			// 500 means, onTick function will be called after every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds)
			{
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;

				if (leftTimeInMilliseconds < timeBlinkInMilliseconds)
				{
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// switch the textview to the blinking style

					if (blink)
					{
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, text will be visible
					}
					else
					{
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
			public void onFinish()
			{
				// this function will be called when the timecount is finished

				// GAME OVER Dialog opens!

				if (!((Activity) context).isFinishing())
				{
					mpback.stop();

					// code for Loading the interstitial ads!
					LoadAds.loadInterstitialAds(Stage17.this);

					final Dialog dialog = new Dialog(Stage17.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));

					// The star rules match setActionListeners1: one star from 20 to 40, two stars
					// from 45 to 55.
					ImageView firstfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar2);
					ImageView fthirdfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar3);

					ImageView gamerestartbtn = (ImageView) dialog
							.findViewById(R.id.gamerestartbtn);

					ImageView gamechooseleval = (ImageView) dialog
							.findViewById(R.id.gamechooseleval);

					gamerestartbtn.setOnClickListener(Stage17.this);
					gamechooseleval.setOnClickListener(Stage17.this);
					// to calculate the score!


					if (k == 0)
					{
						score = String.valueOf(k);

					}
					else if (k == 5)
					{
						score = String.valueOf(k);

					}
					else if (k == 10)
					{
						score = String.valueOf(k);

					}

					else if (k == 15)
					{
						score = String.valueOf(k);
					}
					else if (k == 20)
					{
						score = String.valueOf(k);
						firstfillstar.setVisibility(View.VISIBLE);
					}
					else if (k == 25)
					{
						score = String.valueOf(k);
						firstfillstar.setVisibility(View.VISIBLE);
					}
					else if (k == 30)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}

					else if (k == 35)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else if (k == 40)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else if (k == 45)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else if (k == 50)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else if (k == 55)
					{
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}

					// to save the score!
					SavePreferances(score);

					dialog.show();
				}
			}
		}.start();

	}


	// method to save the score!
	public void SavePreferances(String score)
	{
		// Each call overwrites the stored value with the latest result, win or loss. A lower score
		// replaces a higher one.
		sharedpreferences = getSharedPreferences(mypreference17,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(scorevalue17, score);
		editor.commit();
	}

	private void getReferenceOfViews()
	{
		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
	}

	class ButtonListener implements OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			synchronized (lock)
			{
				// Taps are ignored once two cards are face up, until checkCards clears both after
				// the 300 ms delay.
				if ((firstCard == null) || (seconedCard == null))
				{
					int id = v.getId();
					int x = id / 100;
					int y = id % 100;
					turnCard((ImageButton) v, x, y);
				}
			}
		}

		private void turnCard(ImageButton button, int x, int y)
		{
			// The card is shown face up before deciding whether it is the first or second of the
			// pair.
			button.setImageResource(images.get(cards[x][y]));

			if (firstCard == null)
			{
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			}

			else
			{
				// the same card was tapped again
				if ((firstCard.x == x) && (firstCard.y == y))
					return;

				// A turn counts only when a second, different card is chosen.
				seconedCard = new Card(button, x, y);
				turns++;


				// The check is delayed so the player can see the second card before a mismatch
				// flips it back.
				final Timer timer = new Timer(false);
				TimerTask tt = new TimerTask()
				{
					@Override
					public void run()
					{
						try
						{
							synchronized (lock)
							{
								// The Timer thread only posts a message. The handler then runs
								// checkCards on the main thread.
								handler.sendEmptyMessage(0);
							}
						}
						catch (Exception e)
						{
							Log.e("E1", e.getMessage());
						}
						// The check is sent once, so the timer's thread ends here.
						timer.cancel();
					}
				};

				// Now run the code in the TimerTask after 0.3 seconds
				timer.schedule(tt, 300);
			}
		}
	}

	class UpdateCardsHandler extends Handler
	{
		TextView txtscore;

		@Override
		public void handleMessage(Message msg)
		{
			synchronized (lock)
			{
				checkCards();
			}
		}

		public void checkCards()
		{
			txtscore = (TextView) findViewById(R.id.tvScoreCount);

			// Compares the card values behind the two tapped cells.
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y])
			{
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);

				// Both i and k rise by 5 per pair. For example, the 12th pair takes them from 55
				// to 60.
				k = i = i + 5;
				txtscore.setText(String.valueOf(i));

				if (mpsamecard != null)
				{
					mpsamecard.release();
				}
				mpsamecard = MediaPlayer.create(Stage17.this, R.raw.sounds_bell);
				mpsamecard.start();
				// vibrator for the vibrating stage!
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);

				// 60 is reached only when all 12 pairs of the 4x6 board are cleared.
				if (k == 60)
				{
					// remember the reached level
					SharedPreferences sharedpreferences = getSharedPreferences(
							"levelPref", MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					// Records 17 as the reached level in levelPref.
					editor.putInt("level", 17);
					editor.commit();

					if (!((Activity) context).isFinishing())
					{
						mpback.stop();

						if (mpexcellant != null)
						{
							mpexcellant.release();
						}
						mpexcellant = MediaPlayer
								.create(Stage17.this, R.raw.excellant);
						mpexcellant.start();

						// code for Loading the interstitial ads!
						LoadAds.loadInterstitialAds(Stage17.this);

						final Dialog dialog = new Dialog(Stage17.this);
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


						leftimagebtn.setOnClickListener(new OnClickListener()
						{

							@Override
							public void onClick(View v)
							{

								Intent leftintent = new Intent(
										getApplicationContext(), Stage17.class);
								startActivity(leftintent);
								// The left button replays this level. It passes result code 3
								// before finishing.
								setResult(3, leftintent);
								finish();

							}
						});

						rightimagebtn
								.setOnClickListener(new OnClickListener()
								{

									@Override
									public void onClick(View v)
									{
										Intent rightintent = new Intent(
												Stage17.this, Stage18.class);

										startActivity(rightintent);
										finish();
									}
								});

						score = String.valueOf(k);
						SavePreferances(score);
						dialog.show();

						// Without this cancel, the countdown could still reach zero and show the
						// game-over dialog over the win dialog.
						countDownTimer.cancel();

					}

				}

			}
			else
			{
				// On a mismatch both cards turn face down again. Both stay visible and tappable.
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);
			}

			// Both slots are cleared on every path, which makes the board accept taps again.
			firstCard = null;
			seconedCard = null;
		}

	}

}
