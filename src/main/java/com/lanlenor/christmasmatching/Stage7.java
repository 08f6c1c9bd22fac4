/*
 * Runs one level of a card-matching game: a 4-column by 3-row grid of face-down image buttons,
 * played against a 27-second countdown. onCreate builds the grid and shuffles six pairs of values
 * into it. Each tap shows a card's face, and the second tap of a pair schedules a check 300 ms
 * later on a timer thread, which posts to a handler so the comparison runs on the UI thread. The
 * picked cards are guarded by a static lock, and no further taps are taken until the check clears
 * both picks. Matching all six pairs saves the score and opens a win dialog; if the countdown ends
 * first, a game-over dialog shows stars by score. Back pauses the countdown and music behind a
 * dialog, and resuming restarts the countdown from the last whole second recorded.
 */
package com.lanlenor.christmasmatching;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity itself handles clicks for the back and game-over dialog buttons; the grid buttons
 * use ButtonListener instead.
 */
public class Stage7 extends Activity implements OnClickListener{
	/**
	 * newGame sets these to 3 rows and 4 columns; they are -1 until then. Being static, they are
	 * shared by every instance.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	private TableLayout mainTable = null;
	private Context context = null;
	/**
	 * Card values are indexed [column][row], matching the x and y encoded in each button id; each
	 * value from 0 to 5 sits in exactly two cells.
	 */
	private int[][] cards;
	/**
	 * These are the face-up cards of the current turn. When both are non-null a check is pending
	 * and taps are ignored.
	 */
	private Card firstCard;
	private Card seconedCard;
	private ButtonListener buttonListener;
	/**
	 * This static lock is shared by the UI-thread tap handling and the timer thread that posts the
	 * match check.
	 */
	private static Object lock = new Object();
	private UpdateCardsHandler handler ;
	private List<Integer> images;
	TextView txtscore, txttime, txttitle, textspace;
	/**
	 * points copies matchScore after each match; both rise in steps of 5, so 30 means all six
	 * pairs are found.
	 */
	int matchScore,turns, unusedCounter, points=0;
	Button startbtn;
	TextView textViewShowTime;
	CountDownTimer countDownTimer; // built in android class // CountDownTimer
	long totalTimeCountInMilliseconds; // total count down time in	milliseconds
	long timeBlinkInMilliseconds; // start time of start blinking
	boolean blink; // controls the blinking .. on and off
	public Vibrator vibrator;
	public MediaPlayer mpsamecard, mpback, mpexcellant;
	public static final String mypreference = "mypref";
	public static final String mypreference7 = "stage7";
	public static final String scorevalue7 = "scorekey7";
	String score;
	SharedPreferences sharedpreferences, musicsharedpreferences;
	/**
	 * Whole seconds left at the last tick, kept so the countdown can resume after the back dialog.
	 */
	long leftseconds;
	 

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created on the UI thread, so messages the timer thread sends to it are
		// handled on this thread.
		handler=new UpdateCardsHandler();
		loadImages();
		setContentView(R.layout.stag1);
		musicsharedpreferences = getSharedPreferences("musicPreferance", MODE_PRIVATE);
		
		if (mpback != null) {
			mpback.release();
		}
		mpback = MediaPlayer.create(this, R.raw.dream_christmstone);
		// Music plays only when the stored setting is on; a missing setting counts as on.
		if (musicsharedpreferences.getBoolean("music_state", true)) {
			mpback.start();
			mpback.setLooping(true);
		}
		txttime = (TextView) findViewById(R.id.txttime);
		txtscore=(TextView)findViewById(R.id.txtscore);
		txttitle = (TextView) findViewById(R.id.texttitle);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"Phosphate.ttc");
		txttitle.setText("LEVAL 7");
		txttime.setTypeface(face);
		txtscore.setTypeface(face);
		txttitle.setTypeface(face);
		startbtn = (Button) findViewById(R.id.startbtn);
		
		buttonListener=new ButtonListener();
		mainTable=(TableLayout) findViewById(R.id.TableLayout03);
		
		context=mainTable.getContext();
		if (!((Activity) context).isFinishing()) {
		}	
		
		// 4 columns by 3 rows gives 12 cards, that is, six pairs.
		newGame(4, 3);
		

	}
	
	public void startTimer(){
		// The views must be looked up first, because setActionListeners styles the time view and
		// starts the countdown at once.
		getReferenceOfViews();
		totalTimeCountInMilliseconds = 1*27*1000; // 27 seconds
		timeBlinkInMilliseconds = 1*10*1000;   // 10 seconds
		setActionListeners();
	}
	/**
	 * Resumes after the back dialog from the whole seconds last recorded by onTick. For example,
	 * 12,700 ms left was stored as 12, so the new timer runs 12,000 ms. The timer blinks for
	 * the last 10 seconds, as in startTimer.
	 */
	public void startTimer1(){
		long remainingseconds = leftseconds;
		getReferenceOfViews();
		totalTimeCountInMilliseconds = remainingseconds * 1000;
		timeBlinkInMilliseconds = 1*10*1000;   // 10 seconds
		setActionListeners1();
	}
	
	private void newGame(int c,int r) {
		// The countdown starts before the grid is built, so it is already running when the cards
		// appear.
		startTimer();

		ROW_COUNT=r;
		COL_COUNT=c;

		int[] dims = { COL_COUNT, ROW_COUNT };
		// This allocates int[4][3], with the column as the first index.
		cards = (int[][]) Array.newInstance( int.class,dims);
		Log.i(String.valueOf(cards),"cardsdata");
		TableRow tr=(TableRow)findViewById(R.id.TableRow03);
		
	
		// Create the table programmatically:
		mainTable=new TableLayout(context);
		// A fresh TableLayout is nested into TableRow03 and replaces the mainTable found in
		// onCreate.
		tr.addView(mainTable);
		
		Log.i(String.valueOf(tr),"value of table row");
		
		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
		}

		firstCard = null;
		loadCards();

		turns = 0;

	}
	/** Loads the 21 card images. */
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
	 *  Loads the cards and places them randomly on
	 * the screen.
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

			// Positions are filled from the last cell down, each taking a random number still in
			// the list. With i+1 numbers left, nextInt(i+1) can pick any of them, and at i = 0 the
			// single remaining number is taken.
			for (int i = size - 1; i >= 0; i--) {
				int t = 0;

				if (i > 0) {
					t = r.nextInt(i + 1);
					Log.i(String.valueOf(textspace),"textspace");
				}

				t = list.remove(t).intValue();
				
				Log.i("Tvalue", String.valueOf(t));
				
				// Cell i lies at column i % 4 and row i / 4, and the numbers 0 to 11 fold onto
				// values 0 to 5, so each value lands twice. For example, i = 6 fills cards[2][1],
				// and drawn numbers 7 and 1 both give value 1.
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);

				Log.i("loadCards()", "card[" + (i % COL_COUNT) + "]["
						+ (i / COL_COUNT) + "]="
						+ (cards[(i % COL_COUNT)][(i / COL_COUNT)]));
			}
		} catch (Exception e) {
			Log.e("loadCards()", e+"" );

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
		// The music is stopped rather than paused, so resuming must prepare it again before it can
		// start.
		mpback.stop();
		final Dialog dialog = new Dialog(Stage7.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_customdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		

		ImageButton btnresume = (ImageButton) dialog.findViewById(R.id.resumebtn);
		ImageButton btnrestart = (ImageButton) dialog.findViewById(R.id.btnrestart);
		ImageButton btnhome1 = (ImageButton) dialog.findViewById(R.id.homebtn);
		
		// Restart and home are handled by this activity's onClick.
		btnrestart.setOnClickListener(this);
		btnhome1.setOnClickListener(this);

		btnresume.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The countdown continues from leftseconds instead of the full 27 seconds.
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						// A stopped MediaPlayer must be prepared again before it can start. A
						// failure here is only logged, and the game goes on without music.
						mpback.prepare();
						mpback.start();
					} catch (Exception e) {
						Log.e("resume", e + "");
					}
				}

			}
		});
		// The countdown stops while the dialog is open; leftseconds keeps the last whole second
		// for resume.
		countDownTimer.cancel();
		dialog.show();
	};
	/**we create a table row programmatically.*/
	private TableRow createRow(int y) {
		Log.i(String.valueOf(y), "createrow");
		TableRow row = new TableRow(context);

		TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT);

		int left = 10, top = 5, right = 10, bottom = 5;

		tableRowParams.setMargins(left, top, right, bottom);

		row.setLayoutParams(tableRowParams);

		for (int x = 0; x < COL_COUNT; x++) {
			row.addView(createImageButton(x, y));
		}

		return row;
	}
	/** Create a ImageButton and set it to the question mark picture. */
	//we create an image programmatically.
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private View createImageButton(int x, int y) {

		ImageButton button=  new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);
		button.setBackground(null);
		// Encodes the cell as 100 * x + y, so column 3, row 2 gives id 302. ButtonListener decodes
		// it with / 100 and % 100, which holds while y stays below 100.
		button.setId(100 * x + y);
		button.setOnClickListener(buttonListener);
		return button;

	}
	@Override
	public void onClick(View v) {

		// Serves the back dialog's restart and home buttons and the game-over dialog's two
		// buttons. Restarting launches a new Stage7 and finishes this one.
		switch (v.getId()) {
		case R.id.btnrestart:

			Intent i = new Intent(Stage7.this, Stage7.class);
			startActivity(i);
			finish();
			
			break;
		case R.id.homebtn:
			Intent in = new Intent(Stage7.this, MenuList.class);
			startActivity(in);
			finish();
			break;
		case R.id.gamerestartbtn:
			
			Intent gamerestart = new Intent(Stage7.this, Stage7.class);
			startActivity(gamerestart);
			finish();
			
			break;
		case R.id.gamechooseleval:
			
			Intent gamechooseleval = new Intent(Stage7.this, Difficulty.class);
			startActivity(gamechooseleval);
			finish();
			
			
			break;
		}

	}
	
	
	class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			synchronized (lock) {
				// Both cards up means the 300 ms check is still pending, so the tap is dropped
				// until checkCards clears them.
				if (firstCard!=null&&seconedCard != null) {
					return;
				}
				int id = v.getId();
				int x = id / 100;
				int y = id % 100;
				turnCard((ImageButton) v, x, y);

			}
		}

		public ButtonListener() {
		}

		private void turnCard(ImageButton button, int x, int y) {
			// The face image shows at once; cards hold values 0 to 5, so this level uses only the
			// first six images.
			button.setImageResource(images.get(cards[x][y]));
			if (firstCard == null) {
				firstCard = new Card(button, x, y);
				
				Log.i("First card", String.valueOf(firstCard));
				return;
			} else {
				// Tapping the first card again neither counts as a turn nor starts a check.
				if (firstCard.x == x && firstCard.y == y) {
					return; // Cannot be second card!
				}
				seconedCard = new Card(button, x, y);

				// turns counts each revealed pair, matched or not.
				turns++;

				// Start a timer to wait for a while, so that the user
				// can see what second card was turned.
				// Then call the method that checks if the cards match.
				// This has to be made in a separate thread.
				// Then we have to use a handler to be able to modify
				// the GUI-components.

				final Timer t = new Timer(false);
				TimerTask tt = new TimerTask() {

					@Override
					public void run() {
						try {
							synchronized (lock) {
								// Only the message crosses threads; the comparison runs later on
								// the UI thread in handleMessage.
								handler.sendEmptyMessage(0);
							}
						} catch (Exception e) {
							Log.e("E1", e.getMessage());
						}
						// The check is sent once, so the timer's thread ends here.
						t.cancel();
					}
				};

				// The second card stays visible for 300 ms before the check either hides the pair
				// or flips it back.
				t.schedule(tt, 300);
			}
		}

	}

	/**
	 * Runs checkCards on the thread that created it, the UI thread, under the same lock as the
	 * taps.
	 */
	class UpdateCardsHandler extends Handler {
		TextView txtscore;
		@Override
		public void handleMessage(Message msg) {

			synchronized (lock) {

				// First check if cards matches, then
				// redraw the cards with correct images.
				
			
				checkCards();
			}
		}

		public void checkCards() {
			// This txtscore is the handler's own field, looked up by tvScoreCount, and is separate
			// from the activity's txtscore.
			txtscore = (TextView) findViewById(R.id.tvScoreCount);
			// Two cards match when their cells hold the same value.
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
				
				// They matched
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);
				// Each pair adds 5, so matchScore reaches 30 after six pairs.
				matchScore=matchScore+5;
				points=matchScore;
				txtscore.setText(String.valueOf(matchScore));
				
				if(mpsamecard!=null)
				{
					// The previous sound's player is released before a new one is created for this
					// match.
					mpsamecard.release();
				}
				mpsamecard = MediaPlayer.create(Stage7.this, R.raw.sounds_bell);
				mpsamecard.start();

				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        vibrator.vibrate(500);
		        
		        
		        // 30 points means all six pairs are found; for example, the sixth match takes the
		        // score from 25 to 30.
		        if(points==30){
					SharedPreferences sharedpref =getSharedPreferences("levelPref",MODE_PRIVATE);
					Editor editor=sharedpref.edit();
					// Stores 7 under "level" in levelPref; commit writes before returning.
					editor.putInt("level", 7);
					editor.commit();
					if (!((Activity) context).isFinishing()) {
			
				    
							mpback.stop();
							if(mpexcellant!= null)
						    {
						    	mpexcellant.release();
						    }
						    mpexcellant = MediaPlayer.create(Stage7.this,R.raw.excellant);
						    mpexcellant.start();
							
							LoadAds.loadInterstitialAds(Stage7.this);

							final Dialog dialog = new Dialog(Stage7.this);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.star_dialog);
							dialog.setCanceledOnTouchOutside(false);
							dialog.setCancelable(false);
							 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							
							 ImageView firststar = (ImageView) dialog.findViewById(R.id.dialogfillstar1);
							 ImageView secondstar = (ImageView) dialog.findViewById(R.id.dialogfillstar2);
							 ImageView thirdstar = (ImageView) dialog.findViewById(R.id.dialogfillstar3);
							 
							 // A full clear always shows all three stars.
							 firststar.setVisibility(View.VISIBLE);
							 secondstar.setVisibility(View.VISIBLE);
							 thirdstar.setVisibility(View.VISIBLE);
							
							ImageButton leftimagebtn = (ImageButton) dialog.findViewById(R.id.btn_left);
							ImageButton rightimagebtn = (ImageButton) dialog.findViewById(R.id.btn_right);

							leftimagebtn.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Left replays this level; right moves on to Stage8.
									Intent leftintent = new Intent(getApplicationContext(),	Stage7.class);
									startActivity(leftintent);
									setResult(3, leftintent);
									finish();
									
								}
							});

							rightimagebtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent rightintent = new Intent(Stage7.this,
											Stage8.class);
									startActivity(rightintent);
									finish();
									
								}
							});
							
							score = String.valueOf(points);
							SavePreferances(score);
							
							
							dialog.show();
							// Cancelling the countdown keeps onFinish from opening the game-over
							// dialog over the win dialog.
							countDownTimer.cancel();

						}
				}
		        
				
				
			} else {
				// Did not match, turn them back
				seconedCard.button.setImageResource(R.drawable.questionmark);
				// On no match, both cards go back to the question mark image.
				firstCard.button.setImageResource(R.drawable.questionmark);
			}
			// Clearing both picks, in either case, lets the grid take taps again.
			firstCard = null;
			seconedCard = null;

		}

	}
	private void setActionListeners() { 
		 
	
		 
		textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText); 
 
		// The timer ticks every 500 ms, so the blink below toggles twice a second.
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) { 
 
			public void onTick(long leftTimeInMilliseconds) { 
				// Whole seconds are truncated, so 12,700 ms gives 12.
				long seconds = leftTimeInMilliseconds / 1000; 
				leftseconds = leftTimeInMilliseconds/ 1000;
				

				// With under 10 seconds left, each tick flips visibility, so the time shows for
				// one tick and hides for the next.
				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) { 
					
					textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText); 
 
					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}
					
					blink = !blink; // toggle
				}
				// Formats the time as mm:ss: 27 seconds gives 00:27, and 75 would give 01:15.
				textViewShowTime.setText(String.format("%02d", seconds / 60) 
						+ ":" + String.format("%02d", seconds % 60)); 
			} 
 
			public void onFinish() { 
				 
				// The dialog is skipped when the activity is already finishing.
				if (!((Activity) context).isFinishing()) {
					
					mpback.stop();
			
					LoadAds.loadInterstitialAds(Stage7.this);

					final Dialog dialog = new Dialog(Stage7.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					
					ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
					ImageView thirdFillStar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);
					
					gamerestartbtn.setOnClickListener(Stage7.this);
					gamechooseleval.setOnClickListener(Stage7.this);
					
					// Stars follow the final points: 15 or 20 fill one, 25 fills two, and 0 to 10
					// fill none.
					if(points==0){
						score=String.valueOf(points);
					}else if(points==5){
						
						score=String.valueOf(points);
						
					}
					else if(points==10){
						score=String.valueOf(points);
						
					}
else if(points==15){
						
						firstfillstar.setVisibility(View.VISIBLE);
						score=String.valueOf(points);
					}else if(points == 20){
						
						firstfillstar.setVisibility(View.VISIBLE);
						score=String.valueOf(points);
						
					}else if(points==25){
						
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score=String.valueOf(points);
					}
					
					// The saved score is the points reached when time ran out.
					SavePreferances(score);
					dialog.show();
				}
			} 
		}.start(); 
	} 
	
/**
 * Runs the same countdown as setActionListeners, but its game-over dialog also gets a transparent
 * window background; startTimer1 uses it to resume.
 */
private void setActionListeners1() { 
		 
		textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText); 
 
		// Here totalTimeCountInMilliseconds holds only the resumed seconds.
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) { 
 
			public void onTick(long leftTimeInMilliseconds) { 
				long seconds = leftTimeInMilliseconds / 1000; 
				leftseconds = leftTimeInMilliseconds/ 1000;
				
				

				if (leftTimeInMilliseconds < timeBlinkInMilliseconds) { 
					 
					textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText); 
 
					if (blink) {
						textViewShowTime.setVisibility(View.VISIBLE);
					} else {
						textViewShowTime.setVisibility(View.INVISIBLE);
					}
					
					blink = !blink; // toggle
				}
				textViewShowTime.setText(String.format("%02d", seconds / 60) 
						+ ":" + String.format("%02d", seconds % 60)); 
			} 
 
			public void onFinish() { 
				 
				if (!((Activity) context).isFinishing()) {
			
					mpback.stop();
					LoadAds.loadInterstitialAds(Stage7.this);

					final Dialog dialog = new Dialog(Stage7.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
					ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
					ImageView thirdFillStar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);
					
					gamerestartbtn.setOnClickListener(Stage7.this);
					gamechooseleval.setOnClickListener(Stage7.this);
					
					if(points==0){
						score=String.valueOf(points);
					}else if(points==5){
						
						score=String.valueOf(points);
						
					}
					else if(points==10){
						score=String.valueOf(points);
						
					}
else if(points==15){
						
						firstfillstar.setVisibility(View.VISIBLE);
						score=String.valueOf(points);
					}else if(points == 20){
						
						firstfillstar.setVisibility(View.VISIBLE);
						score=String.valueOf(points);
						
					}else if(points==25){
						
						firstfillstar.setVisibility(View.VISIBLE);
						secondfillstar.setVisibility(View.VISIBLE);
						score=String.valueOf(points);
					}
					
					
					SavePreferances(score);
					dialog.show();
				}
			} 
		}.start(); 
	} 
 
	/**
	 * Overwrites the single score for this stage under scorekey7 in the stage7 preferences; commit
	 * writes before returning.
	 */
	public void SavePreferances(String score){

		sharedpreferences = getSharedPreferences(mypreference7, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();

		editor.putString(scorevalue7, score);
		editor.commit();

	}

	private void getReferenceOfViews() { 
 
		// This must run before either setActionListeners method, since both use this view
		// immediately.
		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount); 
 
	} 
	
}
