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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanlenor.christmasmatching.otherapp.LoadAds;
import com.lanlenor.christmasmatching.otherapp.PrefGetAdId;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Stage1 extends Activity implements OnClickListener {

	private MediaPlayer mpBack;
	TextView txtscore, txttime, texttitle;
	private Context context;
	ImageView firstfillstar, secondfillstar, thirdfillstar;
	public Vibrator vibrator;
	private ImageButton backImage;

	CountDownTimer countDownTimer, countDownTimer1;
	boolean blink;
	long timeBlinkInMilliseconds, totalTimeCountInMilliseconds, leftseconds;
	TextView textViewShowTime;

	String score;
	int k = 0;

	public static final String mypreference = "mypref";
	public static final String mypreference1 = "stage1";
	public static final String scorevalue1 = "scoreKey1";
	public static final String valuestage1 = "valuestage1";
	public static final String stagepreferance = "checkstage1";
	SharedPreferences musicsharedpreferences, sharedpreferences,
	stagesharedpreferances;

	private static int COL_COUNT = -1;
	private static int ROW_COUNT = -1;
	private TableLayout mainTable;
	private int[][] cards;
	private List<Integer> images;
	private ButtonListener buttonListener;
	private UpdateCardsHandler handler;
	private Card firstCard, seconedCard;
	private static Object lock = new Object();
	int turns;
	private MediaPlayer mp;
	int i;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handler = new UpdateCardsHandler();
		loadImages();

		setContentView(R.layout.stag1);

		/* add your own background music */

		musicsharedpreferences = getSharedPreferences("musicPreferance",
				MODE_PRIVATE);
		if (mpBack != null) {
			mpBack.release();
		}
		mpBack = MediaPlayer.create(this, R.raw.dream_christmstone);

		if (musicsharedpreferences.getBoolean("music_state", true)) {
			mpBack.start();
			mpBack.setLooping(true);
		}

		/*
		 *set the title and time and score into the textview and set the font
		 *style with in this textview
		 */

		txttime = (TextView) findViewById(R.id.txttime);
		txtscore = (TextView) findViewById(R.id.txtscore);
		texttitle = (TextView) findViewById(R.id.texttitle);
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"Phosphate.ttc");
		texttitle.setText("LEVAL 1");
		txttime.setTypeface(typeface);
		txtscore.setTypeface(typeface);
		texttitle.setTypeface(typeface);

		/*
		 *ButtonListener is click listener whenever card button is 
		 * click treim check the both of them card are equal or not
		 * if it is equal it will be invisible
		 */

		buttonListener = new ButtonListener();
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		context = mainTable.getContext();
		newGame(2, 2);

	}

	/*
	 * startTimer starts the countdown for a new game,
	 * startTimer1 restarts it with the remaining time after resuming from the pause dialog
	 */
	
	public void startTimer() {
		
		// textViewShowTime must be looked up before setActionListeners, which styles it straight
		// away.
		this.getReferenceOfViews();
		// The game lasts 10 s while the blink threshold is 20 s, so every tick is already below
		// the threshold and the time text blinks from the start.
		this.totalTimeCountInMilliseconds =1000 * 10;
		this.timeBlinkInMilliseconds = 1000 * 20;
		this.setActionListeners();

	}

	public void startTimer1() {
		long timerseconds = leftseconds;
		this.getReferenceOfViews();
		// leftseconds holds whole seconds cut down by the last tick, so 7.8 s remaining resumes as
		// a 7 s countdown.
		this.totalTimeCountInMilliseconds = timerseconds * 1000;
		this.timeBlinkInMilliseconds = 1000 * 20;
		this.setActionListeners1();

	}

	/*
	 * create the game with row and column and store the gamedata into the cardsdata 
	 * it will create into the table row i.e, TableRow03 
	 * and firstcard is null
	 */
	private void newGame(int c, int r) {
		
		// The countdown starts before the board is built, so the player's time runs from the
		// moment the table is created.
		startTimer();
		
		ROW_COUNT = r;
		COL_COUNT = c;
		int[] dims = { COL_COUNT, ROW_COUNT }; // c=number of cards wide, r
		// number of cards high
		cards = (int[][]) Array.newInstance(int.class, dims);
		Log.i(String.valueOf(cards), "cardsdata");

		TableRow tr = (TableRow) findViewById(R.id.TableRow03);
		// A fresh TableLayout is nested inside TableRow03 instead of reusing the layout's own
		// table, and the rows are added to it.
		mainTable = new TableLayout(context);
		tr.addView(mainTable);

		Log.i(String.valueOf(tr), "value of table row");

		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
		}

		this.firstCard = null;

		loadCards();
		this.turns = 0;
	}

	/*
	 * add all the images into the list  with draw each them which will fill in Image button card view
	 */
	private void loadImages() {
		images = new ArrayList<Integer>();
		images.add(Integer.valueOf(R.drawable.card1));
		images.add(Integer.valueOf(R.drawable.card2));
		images.add(Integer.valueOf(R.drawable.card3));
		images.add(Integer.valueOf(R.drawable.card4));
		images.add(Integer.valueOf(R.drawable.card5));
		images.add(Integer.valueOf(R.drawable.card6));
		images.add(Integer.valueOf(R.drawable.card7));
		images.add(Integer.valueOf(R.drawable.card8));
		images.add(Integer.valueOf(R.drawable.card9));
		images.add(Integer.valueOf(R.drawable.card10));
		images.add(Integer.valueOf(R.drawable.card11));
		images.add(Integer.valueOf(R.drawable.card12));
		images.add(Integer.valueOf(R.drawable.card13));
		images.add(Integer.valueOf(R.drawable.card14));
		images.add(Integer.valueOf(R.drawable.card15));
		images.add(Integer.valueOf(R.drawable.card16));
		images.add(Integer.valueOf(R.drawable.card17));
		images.add(Integer.valueOf(R.drawable.card18));
		images.add(Integer.valueOf(R.drawable.card19));
		images.add(Integer.valueOf(R.drawable.card20));
		images.add(Integer.valueOf(R.drawable.card21));
	}

	/*
	 * add row,column all of the game into the card 2d array list.
	 */
		
	private void loadCards() {
		try {
			int size = ROW_COUNT * COL_COUNT;
			Log.i("loadCards()", "size=" + size);
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) {
				list.add(new Integer(i));
			}

			Random random = new Random();
			// Cell i goes to column i % COL_COUNT and row i / COL_COUNT, which matches the
			// cards[x][y] layout built from dims {COL_COUNT, ROW_COUNT}.
			for (int i = size-1; i >= 0; i--) {
				int t = 0;
				if (i > 0) {
					// nextInt(i + 1) returns 0..i while the list still holds i+1 values. At i == 0,
					// t stays 0 and the single remaining value is taken.
					t = random.nextInt(i + 1);
					Log.i("tvalue", String.valueOf(t));
				}

				t = list.remove(t).intValue();
				Log.i("Tvalue", String.valueOf(t));
				// Each removed value t is used exactly once, so t % (size / 2) puts each image
				// index on exactly two cells. For the 2x2 board, size is 4 and t runs 0..3, which
				// gives 0, 1, 0, 1. The board needs an even size, and size / 2 can be at most 21,
				// the number of loaded images. With size 1 the modulo divides by zero, and the
				// catch below only logs it.
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
				Log.i("loadCards()", "card[" + i % COL_COUNT + "]["+ i / COL_COUNT+ "]="+ cards[i % COL_COUNT][i / COL_COUNT]);
			}
		} catch (Exception e) {
			Log.e("loadCards()", e + "");
		}
	}

	private TableRow createRow(int y) {

		TableRow row = new TableRow(this);
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 15, 0, 15);
		
		row.setLayoutParams(layoutParams);
		for (int x = 0; x < COL_COUNT; x++) {
			row.addView(createImageButton(x, y));
		}
		
		return row;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private View createImageButton(int x, int y) {
		
		ImageButton button = new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);
		// setBackground exists only from API 16, which is why the method carries the JELLY_BEAN
		// target.
		button.setBackground(null);
		button.setMaxHeight(250);
		button.setMaxWidth(250);
		// The id packs the cell position, and ButtonListener unpacks it with id / 100 and id %
		// 100. For x = 1, y = 0 the id is 100. This only round-trips while the row count stays
		// below 100.
		button.setId(100 * x + y);
		button.setOnClickListener(buttonListener);
		return button;
	}

	/*
	 * when user click pause button restartbtn,homebtn,gamerestart,gamechooseleval these function is used
	 * when user click the pause button an dialog will popup there option with pause game, when press pause button
	 * all the game and timer and music will stop
	 */
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnrestart:

			// Restart launches a fresh Stage1 and finishes this one, which also rebuilds the board
			// and the timer.
			Intent redirect_intent = new Intent(this, Stage1.class);
			startActivity(redirect_intent);
			finish();

			break;

		case R.id.homebtn:
			Intent redirect_intent1 = new Intent(this, MenuList.class);
			startActivity(redirect_intent1);
			finish();

			break;
		case R.id.gamerestartbtn:

			Intent redirect_intent2 = new Intent(this, Stage1.class);
			startActivity(redirect_intent2);
			finish();

			break;

		case R.id.gamechooseleval:
			Intent redirect_intent3 = new Intent(this, Difficulty.class);
			startActivity(redirect_intent3);
			finish();

			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Leaving the stage by any way ends its countdown and frees its players.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		countDownTimer.cancel();
		mpBack.release();
		if (mp != null) {
			mp.release();
		}
	}

	@Override
	public void onBackPressed() {
		// The background music is stopped here for the whole pause; resume prepares and starts it
		// again.
		mpBack.stop();
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_customdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		ImageButton btnresume, btnrestart;
		btnresume = (ImageButton) dialog.findViewById(R.id.resumebtn);
		btnrestart = (ImageButton) dialog.findViewById(R.id.btnrestart);
		ImageButton btnhome1 = (ImageButton) dialog.findViewById(R.id.homebtn);
		btnrestart.setOnClickListener(this);
		btnhome1.setOnClickListener(this);
		btnresume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						mpBack.prepare();
						mpBack.start();
					} catch (Exception e) {
						Log.e("resume", e + "");
					}
				}
			}
		});
		// The countdown is cancelled while the pause dialog is open. Resume rebuilds it from
		// leftseconds through startTimer1.
		countDownTimer.cancel();

		dialog.show();

	}

	/*
	 * when this game  play if timer is less than specific time, font size will turn to red style and also it go in
	 * blink form, when it is not finished game , timer go finish and an dialog will show
	 *  with star to onlick shared preferance(), get the value of star into the integer. 
	 *  while it is 10 point successfully finished and go to next stage2 
	 */
	
	private void setActionListeners1() {

		this.textViewShowTime.setTextAppearance(this.getApplicationContext(),
				R.style.normalText);
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				Log.i("leftsconds", String.valueOf(leftTimeInMilliseconds));

				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;
				Log.i(String.valueOf(seconds), "Secondsdatadefine");

				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// change the style of textview .. giving a red alert style

					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					blink = !blink; // toggle the value of blink
				}

				// Seconds are shown as mm:ss, so 75 s left reads "01:15".
				textViewShowTime.setText(String.format("%02d", seconds / 60)
						+ ":" + String.format("%02d", seconds % 60));
				// format the textview to show the easily readable format
			}

			@Override
			public void onFinish() {
				// Nothing is shown when the activity is already finishing, because a dialog cannot
				// be attached to an activity that is going away.
				if (!((Activity) context).isFinishing()) {
					mpBack.stop();
					LoadAds.loadInterstitialAds(Stage1.this);
					
					/*return the scores with another star till it turns to 10
					when it is 5 corect match then it will star it with first star, like this it continues in other stages*/
					
					

					final Dialog dialog = new Dialog(Stage1.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					firstfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar1);
					secondfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar2);
					thirdfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn, gamechooseleval;
					gamerestartbtn = (ImageView) dialog
							.findViewById(R.id.gamerestartbtn);
					gamechooseleval = (ImageView) dialog
							.findViewById(R.id.gamechooseleval);
					gamerestartbtn.setOnClickListener(Stage1.this);
					gamechooseleval.setOnClickListener(Stage1.this);

					// k can only be 0 or 5 at this point, because reaching 10 cancels the timer
					// first. Both branches store k as the score.
					if (k == 0) {
						score = String.valueOf(k);
					} else if (k == 5) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					Log.i("scorevaluek", score);
					SavePreferances(score);

					dialog.show();

				}

			}
		}.start();
	}

	private void setActionListeners() {

		this.textViewShowTime.setTextAppearance(this.getApplicationContext(),
				R.style.normalText);
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
			// 500 means, onTick function will be called at every 500
			// milliseconds
			@Override
			public void onTick(long leftTimeInMilliseconds) {
				Log.i("leftsconds", String.valueOf(leftTimeInMilliseconds));
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds = seconds;
				Log.i(String.valueOf(seconds), "Secondsdatadefine");

				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// change the style of textview .. giving a red alert style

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

				if (!((Activity) context).isFinishing()) {
					mpBack.stop();
					PrefGetAdId pref = new PrefGetAdId(context);
					// The interstitial is requested only when an ad id has been stored.
					if (!TextUtils.isEmpty(pref.getFullAdId()))
						LoadAds.loadInterstitialAds(Stage1.this);

					final Dialog dialog = new Dialog(Stage1.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					firstfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar1);
					secondfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar2);
					thirdfillstar = (ImageView) dialog
							.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn, gamechooseleval;
					gamerestartbtn = (ImageView) dialog
							.findViewById(R.id.gamerestartbtn);
					gamechooseleval = (ImageView) dialog
							.findViewById(R.id.gamechooseleval);
					gamerestartbtn.setOnClickListener(Stage1.this);
					gamechooseleval.setOnClickListener(Stage1.this);
					if (k == 0) {
						score = String.valueOf(k);
					} else if (k == 5) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					SavePreferances(score);
					dialog.show();
				}
			}
		}.start();
	}

	/*
	 * save the preference and get value of score into the key
	 */


	public void SavePreferances(String s) {

		// The score is kept as a string under scoreKey1 in the "stage1" file.
		sharedpreferences = getSharedPreferences(mypreference1, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(scorevalue1, s);
		editor.commit();
		}


	public void SaveStageList(String k) {
	// The stage value is stored as a string under valuestage1 in the "checkstage1" file.
	stagesharedpreferances = getSharedPreferences(stagepreferance, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor1 = stagesharedpreferances.edit();
		editor1.putString(valuestage1, k);
		editor1.commit();
	}

	private void getReferenceOfViews() {
		this.textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);

	}

	class UpdateCardsHandler extends Handler {

		TextView txtscore;

		@Override
		public void handleMessage(Message msg) {
			// This takes the same lock as the click listener, so a click cannot change firstCard
			// or seconedCard while the pair is being compared.
			synchronized (lock) {
				checkCards();
			}
		}

		/*
		 * when match the card number both of them it will achive 5 points
		 * and if it miss match both of number, it will show question mark again
		 */
		
		public void checkCards() {
			txtscore = (TextView) findViewById(R.id.tvScoreCount);

			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);
				// Each match adds 5 to both i and k. On the 2x2 board the second match reaches 10,
				// which clears both pairs and ends the stage.
				k = i += 5;
				txtscore.setText(String.valueOf(i));
				// The previous effect player is released before a new one is created, so only one
				// is held at a time.
				if (mp != null) {
					mp.release();
				}
				mp = MediaPlayer.create(Stage1.this, R.raw.sounds_bell);
				mp.start();
				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);

				/*
				 * when score achives 10 points, it move to stage 2 and finish
				 * the current stage1 activity also we store the leval in the shared preferences
				 */
				
				if (k == 10) {
					
					SharedPreferences sharedPreferences = getSharedPreferences("levelPref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// The level is stored as 1 under "levelPref", separately from the score string
					// saved below.
					editor.putInt("level", 1);
					editor.commit();
					if (!((Activity) context).isFinishing()) {
						mpBack.stop();
						if (mp != null) {
							mp.release();
						}
						mp = MediaPlayer.create(Stage1.this, R.raw.excellant);
						mp.start();
						final Dialog dialog = new Dialog(Stage1.this);
						LoadAds.loadInterstitialAds(Stage1.this);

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

						leftimagebtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								Intent redirect_int = new Intent(
										getApplicationContext(), Stage1.class);
								startActivity(redirect_int);
								finish();
							}
						});

						rightimagebtn
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {

								mp.stop();
								Intent redirect_int = new Intent(
										getApplicationContext(),
										Stage2.class);
								startActivity(redirect_int);
								finish();
							}
						});

						score = String.valueOf(k);
						Log.i("scorevaluek", score);
						SavePreferances(score);

						dialog.show();
						// Cancelling the countdown stops its onFinish from showing the game over
						// dialog over the win dialog.
						countDownTimer.cancel();
					}
				}

			} else {
				seconedCard.button
				.setImageResource(R.drawable.questionmark);
				firstCard.button
				.setImageResource(R.drawable.questionmark);
			}

			// Both references are cleared on match and on mismatch alike, so the next click starts
			// a new pair.
			firstCard = null;
			seconedCard = null;
		}
	}

	/*
	 * about these function button listener and turncard
	 * check both card button if both of them are null set it to firstcard
	 */
	
	class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			synchronized (lock) {
				// A click is accepted only while fewer than two cards are face up. checkCards
				// clears both references after it runs, which reopens input.
				if (firstCard == null || seconedCard == null) {
					int id = v.getId();
					int x = id / 100;
					int y = id % 100;
					turnCard((ImageButton) v, x, y);
				}
			}
		}

		private void turnCard(ImageButton button, int x, int y) {
			
			// The card value is an index into images, so it must stay below images.size().
			button.setImageResource(images.get(cards[x][y]));
			if (firstCard == null) {
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			} else {

				// Tapping the face-up first card again is ignored, so a card cannot be matched
				// with itself.
				if (firstCard.x == x && firstCard.y == y) {
					return; // the user pressed on the same card
				}

				seconedCard = new Card(button, x, y);
				turns++;
				final Timer timer = new Timer(false);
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
						timer.cancel();
					}
				};

				// The 300 ms delay leaves the second card visible before the check. The message
				// goes through the handler, which was created in onCreate, so checkCards runs on
				// the UI thread.
				timer.schedule(tt, 300);
			}
		}
	}

}
