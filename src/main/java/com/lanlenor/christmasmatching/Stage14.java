/*
 * Runs one level of a card-matching game: a 4-column by 5-row grid of face-down buttons hides ten
 * pairs of pictures, and the player turns two at a time against a 57-second countdown. onCreate
 * starts background music, builds the grid through newGame and deals the shuffled picture indices
 * into cards. ButtonListener records the open cards, then a one-shot Timer posts a message so that
 * UpdateCardsHandler compares them 300 ms later, hides a match and adds 5 points. Ten matches (50
 * points) or the countdown ending shows a result dialog and saves the score to shared preferences.
 * The back button pauses the countdown and later resumes it from the seconds last recorded.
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

public class Stage14 extends Activity implements View.OnClickListener{

	SharedPreferences musicsharedpreferences;
	public MediaPlayer mpback;
	public MediaPlayer mpsamecard ;
	public MediaPlayer mpexcellant;
	/**
	 * Running score; each match adds 5 and copies the total into k at once, so the win check and
	 * the star checks read k.
	 */
	int i;
	int k = 0;
	boolean blink;
	/**
	 * Grid size is static and set by newGame; loadCards, createRow and the id decoding all depend
	 * on it, so newGame assigns it before building rows.
	 */
	private static int ROW_COUNT = -1;
	long timeBlinkInMilliseconds;
	private static int COL_COUNT = -1;
	/**
	 * One static monitor guards the two open-card fields across the click listener, the timer
	 * thread and the handler.
	 */
	private static Object lock = new Object();
	private TableLayout mainTable;
	/**
	 * Indexed [column][row]; each cell holds a picture index from 0 to size/2 - 1 into images.
	 */
	private int cards[][];
	private List<Integer> images;
	private Context context;
	private UpdateCardsHandler handler;
	private ButtonListener buttonListener;
	/**
	 * The open cards of the current turn; when both are non-null a pair is waiting for checkCards
	 * and further clicks are ignored.
	 */
	private Card firstCard;
	private Card seconedCard;
	public Vibrator vibrator;
	SharedPreferences sharedpreferences;
	public static final String mypreference = "mypref";
	public static final String mypreference14 = "stage14";
	public static final String scorevalue14 = "scorekey14";
	CountDownTimer countDownTimer;
	long totalTimeCountInMilliseconds;
	TextView  txttime;
	int turns;
	TextView textViewShowTime,txttitle,textspace;
	TextView txtscore;
	String score;
	Button startbtn;
	int j;
	/**
	 * Whole seconds left at the latest tick, used by startTimer1 to restart the countdown after a
	 * pause.
	 */
	long leftseconds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handler is made on the UI thread in onCreate, so checkCards later runs there even
		// though the timer posts from its own thread.
		handler = new UpdateCardsHandler();
		// Images are loaded before any card can be turned, because turnCard looks up images by the
		// value in cards.
		loadImages();


		setContentView(R.layout.stag1);

		musicsharedpreferences =  getSharedPreferences("musicPreferance", Context.MODE_PRIVATE);
		if(mpback !=null)
		{
			mpback.release();
		}
		mpback = MediaPlayer.create(this, R.raw.dream_christmstone);
		// Music plays unless false is stored under music_state; a missing key counts as on.
		if(musicsharedpreferences.getBoolean("music_state",true)) {
			mpback.start();
			mpback.setLooping(true);
		}
		txttime = (TextView)findViewById(R.id.txttime);
		txtscore = (TextView)findViewById(R.id.txtscore);
		txttitle=(TextView)findViewById(R.id.texttitle);

		Typeface face = Typeface.createFromAsset(this.getAssets(),"Phosphate.ttc");
		txttime.setTypeface(face);
		txttitle.setText("LEVAL 14");
		txtscore.setTypeface(face);
		txttitle.setTypeface(face);

		startbtn = (Button)findViewById(R.id.startbtn);

		buttonListener = new ButtonListener();

		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		// The context comes from a view of this activity's layout, which is why later code can
		// cast it to Activity and ask isFinishing.
		context = mainTable.getContext();
		if(!((Activity) context).isFinishing())
		{
		}
		// Four columns by five rows gives 20 cards, so ten pairs and a full-clear score of 50.
		newGame(4, 5);

	}

	/**
	 * Sets a 57-second round that blinks below 30 seconds and starts it at once; the view lookup
	 * comes first because setActionListeners styles the time text.
	 */
	public void startTimer() {

		getReferenceOfViews();
		totalTimeCountInMilliseconds =  57 * 1000;
		timeBlinkInMilliseconds = 30 * 1000;

		setActionListeners();
	}
	public void startTimer1() {
		// Only whole seconds survive a pause: at 23400 ms left the tick stored 23, so the round
		// resumes at 23000 ms, which is already under 30 s and blinks at once.
		long milis= leftseconds;
		getReferenceOfViews();
		// resume from the seconds left when the timer was paused
		totalTimeCountInMilliseconds =  milis * 1000;

		timeBlinkInMilliseconds = 30 * 1000;

		setActionListeners1();
	}
	private void newGame(int c, int r) {
		// The countdown starts before the board is built; the grid is then made as a fresh
		// TableLayout inside TableRow03, replacing the layout found in onCreate.
		startTimer();
		ROW_COUNT = r;
		COL_COUNT = c;
		cards = new int[COL_COUNT][ROW_COUNT];

		Log.i(cards+"","cardsdata");
		// add the table row here which contains table view
		TableRow tr=(TableRow) findViewById(R.id.TableRow03);
		// create the new table view for creating the game
		mainTable = new TableLayout(context);
		// add the table view to the Table row
		tr.addView(mainTable);
		Log.i(tr+"","value of table row");
		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
		}

		// Clearing firstCard resets the turn state for the new board.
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

	private void loadCards() {
		try {
			// Deals a pair for every value: indices 0 to size-1 are drawn in random order and each
			// is reduced modulo size/2, so with size 20 the values v and v+10 both become v and
			// every picture lands in exactly two cells.
			int size = ROW_COUNT * COL_COUNT;
			Log.i("loadCards()", "size=" + size);

			ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) {
				list.add(new Integer(i));
			}

			Random r = new Random();
			// Fills cells from the last to the first, each time removing a random remaining index
			// from 0 to i. Example: at i = 19, if index 13 is drawn, cards[3][4] gets 13 % 10 = 3,
			// the fourth picture.
			for (int i = size - 1; i >= 0; i--) {
				int t = 0;

				// When i is 0 only one index remains, so t stays 0 and the random call is skipped,
				// since nextInt needs a positive bound.
				if (i > 0) {
					t = r.nextInt(i + 1);
					Log.i(textspace+"","textspace");
				}
				t = list.remove(t).intValue();
				Log.i("Tvalue",String.valueOf(t));

				// Slot i maps to column i % COL_COUNT and row i / COL_COUNT; with 4 columns, i = 9
				// lands in column 1, row 2.
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
				Log.i("loadCards()", "card[" + (i % COL_COUNT) + "][" + (i / COL_COUNT) + "]=" + cards[i % COL_COUNT][i / COL_COUNT]);
			}

		} catch (Exception e) {
			Log.e("loadCards()", e + "");
		}
	}

	private TableRow createRow(int y) {
		// create a table row
		Log.i(y+"","createrow");
		TableRow row = new TableRow(context);
		TableLayout.LayoutParams tableRowParams =
				new TableLayout.LayoutParams
				(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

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

	@TargetApi(16)
	private View createImageButton(int x, int y) {
		ImageButton button = new ImageButton(context);

		button.setImageResource(R.drawable.questionmark);

		// Removing the background leaves only the picture, so a hidden card shows the question
		// mark alone.
		button.setBackground(null);

		// the id encodes the card position: x * 100 + y
		button.setId(100 * x + y);

		// The shared listener recovers the position by dividing the id by 100 and taking the
		// remainder; for column 2, row 3 the id 203 gives back 2 and 3, which holds while rows
		// stay below 100.
		button.setOnClickListener(buttonListener);

		return button;
	}

	/**
	 * Decides the open pair on the UI thread once the 300 ms delay has passed, so the second card
	 * stays visible briefly before it is hidden or turned back.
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
			// Shadows the activity's txtscore; the running score goes to tvScoreCount, not to the
			// txtscore view styled in onCreate.
			txtscore=(TextView)findViewById(R.id.tvScoreCount);
			// Two cells match when they hold the same picture index; matched buttons become
			// invisible, so they can no longer be clicked.
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);
				k=i +=5 ;
				txtscore.setText(String.valueOf(i));
				if(mpsamecard !=null)
				{
					mpsamecard.release();
				}
				mpsamecard =MediaPlayer.create(Stage14.this,R.raw.sounds_bell);
				mpsamecard.start();
				vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(500);
				// Ten matches of 5 points reach 50, which clears the whole board.
				if (k==50){

					// Records 14 under level in levelPref; commit writes synchronously before the
					// dialog appears.
					SharedPreferences sharedpreferences = getSharedPreferences("levelPref",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putInt("level", 14);
					editor.commit();
					if(!((Activity) context).isFinishing())
					{
						mpback.stop();
						if(mpexcellant !=null)
						{
							mpexcellant.release();
						}
						mpexcellant =MediaPlayer.create(Stage14.this,R.raw.excellant);
						mpexcellant.start();
						LoadAds.loadInterstitialAds(Stage14.this);


						// The win dialog cannot be dismissed by touch or back, so the player has
						// to pick one of its two buttons.
						final Dialog dialog = new Dialog(Stage14.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.star_dialog);

						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(android.graphics.Color.TRANSPARENT));

						final ImageView firststar,secondstar,thirdstar;
						firststar = (ImageView) dialog.findViewById(R.id.dialogfillstar1);
						secondstar = (ImageView) dialog.findViewById(R.id.dialogfillstar2);
						thirdstar =  (ImageView) dialog.findViewById(R.id.dialogfillstar3);
						firststar.setVisibility(View.VISIBLE);
						secondstar.setVisibility(View.VISIBLE);
						thirdstar.setVisibility(View.VISIBLE);

						ImageButton leftimagebtn,rightimagebtn;
						leftimagebtn = (ImageButton) dialog.findViewById(R.id.btn_left);
						rightimagebtn = (ImageButton) dialog.findViewById(R.id.btn_right);
						leftimagebtn.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Relaunches this same stage as a new activity and closes
										// the current one; the result code is set just before
										// finish.
										Intent leftintent=new Intent(getApplicationContext(), Stage14.class);
										startActivity(leftintent);
										setResult(3,leftintent);
										finish();
									}
								}
								);
						rightimagebtn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent rightintent =new Intent(Stage14.this,Stage15.class);
								startActivity(rightintent);
								finish();
							}
						});
						// The score is saved and the countdown cancelled, so onFinish cannot show
						// the game-over dialog over the win dialog.
						score = String.valueOf(k);
						SavePreferances(score);
						dialog.show();
						countDownTimer.cancel();
					}

				}

			}
			else {
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);
			}

			// Clearing both cards after every check, match or not, lets ButtonListener accept the
			// next turn.
			firstCard = null;
			seconedCard = null;
		}
	}

	class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			synchronized (lock) {
				// While both cards are set the pair is awaiting its check, so the click is
				// dropped.
				if (firstCard == null || seconedCard == null) {
					int id = v.getId();
					int x = id/100;
					int y = id%100;
					turnCard((ImageButton) v, x, y);
				}
			}
		}

		/**
		 * Shows the card's picture, then either keeps it as the first card or, for a different
		 * button, stores the second card and schedules the check.
		 */
		private void turnCard(ImageButton button, int x, int y) {
			button.setImageResource(images.get(cards[x][y]));

			if (firstCard == null) {
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			} else {
				// Tapping the already open card again is ignored, so it stays the only open card
				// and no turn is counted.
				if (firstCard.x == x && firstCard.y == y) {
					return;
				} else {
					seconedCard = new Card(button, x, y);
					turns++;
				}
				// A non-daemon timer runs the task once after 300 ms on its own thread.
				final Timer t = new Timer(false);
				TimerTask tt = new TimerTask() {
					@Override
					public void run() {
						try {
							synchronized (lock) {
								// Only posts a message; the comparison itself happens in
								// handleMessage on the UI thread.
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
	@Override
	public void onClick(View v) {
		// Handles buttons from the back dialog and the game-over dialog; each case starts the next
		// screen and then finishes this one.
		switch (v.getId()) {
		case R.id.btnrestart:
			Intent startIntent=new Intent(this, Stage14.class);
			startActivity(startIntent);
			finish();
			break ;
		case R.id.homebtn:
			Intent menuIntent=new Intent(this, MenuList.class);
			startActivity(menuIntent);
			finish();
			break ;

		case R.id.gamerestartbtn :
			Intent gamerestart=new Intent(this, Stage14.class);
			startActivity(gamerestart);
			finish();
			break;

		case R.id.gamechooseleval :
			Intent gamechooseleval =new Intent(this, Difficulty.class);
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
		// The match and win players exist only after those events, so each is released only when
		// set.
		if (mpsamecard != null) {
			mpsamecard.release();
		}
		if (mpexcellant != null) {
			mpexcellant.release();
		}
	}

	public void onBackPressed()
	{
		// The back dialog pauses the round: music stops and the countdown is cancelled until
		// resume is pressed, which prepares and starts the music again.
		mpback.stop();
		final Dialog dialog=new Dialog(Stage14.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_customdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// Restart and home go to the activity's onClick; resume is handled here because it
		// dismisses this dialog first.
		ImageButton btnresume = (ImageButton) dialog.findViewById(R.id.resumebtn);
		ImageButton btnrestart = (ImageButton) dialog.findViewById(R.id.btnrestart);
		ImageButton btnhome1 = (ImageButton) dialog.findViewById(R.id.homebtn);
		btnrestart.setOnClickListener(this);
		btnhome1.setOnClickListener(this);
		btnresume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						// A stopped player has to be prepared again before start; a failure is
						// only logged and the round goes on without music.
						mpback.prepare();
						mpback.start();
					} catch (Exception e) {
						Log.e("resume", e + "");
					}
				}


			}
		});
		// Cancelling leaves leftseconds at its last tick value, which resume then uses.
		countDownTimer.cancel();
		dialog.show();
	}


	/**
	 * Used when resuming after the back dialog. It is the same countdown as setActionListeners,
	 * started from the time left that startTimer1 sets.
	 */
	private void setActionListeners1(){

		/*
	         CountDownTimer provides callbacks at each interval as well as after the
	         completion of the total time. and called start() to make it started.
	         */


		textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
		// Ticks every 500 ms, so in the blink window the time text toggles between visible and
		// invisible twice a second.
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				// Seconds are truncated and shown as minutes and seconds; 45500 ms left gives 45
				// and the text 00:45.
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds=seconds;

				// Once less than 30 s remain, the text switches to the blink style and its
				// visibility flips on each tick.
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// change the style of the textview to the blink style

					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					blink = !blink; // toggle the value of blink
				}
				textViewShowTime.setText(String.format("%02d", seconds / 60)	+ ":" + String.format("%02d", seconds % 60));
			}

			@Override
			public void onFinish() {
				// this function will be called when the timecount is finished

				if(!((Activity) context).isFinishing())
				{
					mpback.stop();
					LoadAds.loadInterstitialAds(Stage14.this);

					final Dialog dialog=new Dialog(Stage14.this );
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);

					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

					ImageView firstfillstar, secondfillstar, thirdfillstar,gamerestartbtn,gamechooseleval;
					gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
					gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);


					firstfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar1);
					secondfillstar =(ImageView)dialog.findViewById(R.id.gamedialogfillstar2);
					thirdfillstar =(ImageView)dialog.findViewById(R.id.gamedialogfillstar3);

					gamerestartbtn.setOnClickListener(Stage14.this);
					gamechooseleval.setOnClickListener(Stage14.this);

					// Stars follow the points at time-out: 0 to 20 show none, 25 or 30 light the
					// first star, 35 to 45 light the first two; each case keeps k as the score.
					if (k==0){
						score = String.valueOf(k);
					}
					else if (k==5) {
						score = String.valueOf(k);

					}
					else if (k==10) {

						score = String.valueOf(k);
					}
					else if (k==15) {
						score = String.valueOf(k);
					}
					else if (k==20) {
						score = String.valueOf(k);
					}
					else if (k==25){

						score = String.valueOf(k);
						firstfillstar.setVisibility(View.VISIBLE);
					}
					else if (k==30) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else  if (k==35) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else  if (k==40) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else  if (k==45){

						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					// The saved score replaces any earlier value for this stage.
					SavePreferances(score);
					dialog.show();
				}
			}
		}.start();
	}

	/**
	 * The first-run countdown, started from the 57 seconds set by startTimer; its tick and finish
	 * logic match the resume countdown.
	 */
	private void setActionListeners(){

		/*
	         CountDownTimer provides callbacks at each interval as well as after the
	         completion of the total time. and called start() to make it started.
	         */


		textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				long seconds = leftTimeInMilliseconds / 1000;
				// Refreshed on every tick so the back dialog can pause at any moment and resume
				// from it.
				leftseconds=seconds;

				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
					textViewShowTime.setTextAppearance(
							getApplicationContext(), R.style.blinkText);
					// change the style of the textview to the blink style

					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
						// if blink is true, textview will be visible
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}

					blink = !blink; // toggle the value of blink
				}
				textViewShowTime.setText(String.format("%02d", seconds / 60)	+ ":" + String.format("%02d", seconds % 60));
			}

			@Override
			public void onFinish() {
				// this function will be called when the timecount is finished

				if(!((Activity) context).isFinishing())
				{


					mpback.stop();
					LoadAds.loadInterstitialAds(Stage14.this);

					final Dialog dialog=new Dialog(Stage14.this );
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);

					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

					ImageView firstfillstar, secondfillstar, thirdfillstar,gamerestartbtn,gamechooseleval;
					gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
					gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);


					firstfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar1);
					secondfillstar =(ImageView)dialog.findViewById(R.id.gamedialogfillstar2);
					thirdfillstar =(ImageView)dialog.findViewById(R.id.gamedialogfillstar3);

					gamerestartbtn.setOnClickListener(Stage14.this);
					gamechooseleval.setOnClickListener(Stage14.this);

					// Same star rule as the resumed countdown: none up to 20, one star at 25 or
					// 30, two from 35 to 45.
					if (k==0){
						score = String.valueOf(k);
					}
					else if (k==5) {
						score = String.valueOf(k);

					}
					else if (k==10) {

						score = String.valueOf(k);
					}
					else if (k==15) {
						score = String.valueOf(k);
					}
					else if (k==20) {
						score = String.valueOf(k);
					}
					else if (k==25){

						score = String.valueOf(k);
						firstfillstar.setVisibility(View.VISIBLE);
					}
					else if (k==30) {
						firstfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else  if (k==35) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else  if (k==40) {
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score = String.valueOf(k);
					}
					else  if (k==45){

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
	 * Stores the score as a string under scorevalue14 in the stage14 file, apart from the
	 * levelPref progress; commit is synchronous.
	 */
	public void SavePreferances(String s)
	{
		sharedpreferences = getSharedPreferences(mypreference14,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(scorevalue14,s);
		editor.commit();

	}
	/**
	 * Runs before either countdown is built, since both style and update textViewShowTime.
	 */
	private void getReferenceOfViews() {
		// refrence of views is taken

		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);

	}
}
