/*
 * Runs one level of a card matching game: a grid of 4 columns by 6 rows of face-down buttons
 * holding 12 shuffled pairs, played against a 72-second countdown. onCreate starts looping music
 * when the saved setting allows. It then calls newGame, which starts the countdown, builds the
 * grid and shuffles the values into cards, indexed [column][row]. A tap goes through
 * ButtonListener, which shows a card; on the second card it schedules a check 300 ms later, which
 * UpdateCardsHandler runs on the main thread, and a match adds 5 points and hides both buttons.
 * Reaching 60 points shows a win dialog and records the level, while the countdown ending first
 * shows a game-over dialog with stars for the score; both paths store the score string, and the
 * back key pauses music and countdown behind a resume, restart or home dialog.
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

/**
 * Also the click listener for the pause and game-over dialog buttons; each of those leaves by
 * starting another activity and finishing this one.
 */
public class Stage16 extends Activity implements android.view.View.OnClickListener {

	/**
	 * mpback is the looping background track; mpsamecard and mpexcellant are recreated for each
	 * match and for the win, releasing the previous player first, and onDestroy releases whichever
	 * exist.
	 */
	public MediaPlayer mpback,mpexcellant ,mpsamecard;
	SharedPreferences sharedpreferences;
	public static final String mypreference = "mypref";
	/**
	 * File and key written by SavePreferances; the stored value is the score as a string, e.g.
	 * "35".
	 */
	public static final String mypreference16 ="stage16";
	public static final String scorevalue16 = "scorekey16";
	TextView textViewShowTime,txttitle;
	CountDownTimer countDownTimer;
	/**
	 * Countdown length and the remaining time below which the clock blinks; both are set before
	 * each new CountDownTimer is built.
	 */
	long totalTimeCountInMilliseconds, timeBlinkInMilliseconds;
	/**
	 * Flipped on every tick in the final 30 s, so the clock shows on one 500 ms tick and hides on
	 * the next.
	 */
	boolean blink;
	SharedPreferences musicsharedpreferences;
	/**
	 * Whole seconds left at the latest tick, truncated; resume restarts from this, so 41.7 s left
	 * resumes at 41 s.
	 */
	long leftseconds;
	/**
	 * Running score, 5 per matched pair; k mirrors it after each match and is what the win check
	 * and the game-over dialog read.
	 */
	int i;
	/**
	 * Grid size set by newGame; static, so shared by every instance of this activity.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	/**
	 * Pair value of each card, indexed [column][row]; a value v shows images.get(v).
	 */
	private int cards[][];
	private ButtonListener buttonListener;
	private UpdateCardsHandler handler;
	/**
	 * The face-up cards of the current turn; the second is only set once the first exists, and
	 * checkCards clears both.
	 */
	private Card firstCard, seconedCard;
	/**
	 * Static monitor held by taps, the timer thread and checkCards, so turning a card and judging
	 * a pair never interleave.
	 */
	private static Object lock = new Object();
	private Context context;
	private TableLayout mainTable;
	private List<Integer> images;
	int turns;
	String score;
	Button startbtn;
	TextView textspace;
	int j;
	public Vibrator vibrator;
	int k=0;
	TextView txttime,txtscore;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	// Created here on the main thread with no looper given, so its messages are handled on the
	// main looper, where checkCards may touch views.
	handler = new UpdateCardsHandler();
	loadImages();
	
	setContentView(R.layout.stag1);
	musicsharedpreferences = getSharedPreferences("musicPreferance", Context.MODE_PRIVATE);
	if (mpback != null) {
		mpback.release();
		}
		mpback = MediaPlayer.create(this, R.raw.dream_christmstone);
		// music_state defaults to true, so music plays unless turned off; mpback is created either
		// way because onBackPressed and onDestroy use it unconditionally.
		if (musicsharedpreferences.getBoolean("music_state", true)) {
		mpback.start();
		mpback.setLooping(true);
		}
	
	
	 txttime=(TextView)findViewById(R.id.txttime);
	 txtscore=(TextView)findViewById(R.id.txtscore);
	 txttitle=(TextView)findViewById(R.id.texttitle);
	 
	 Typeface tf = Typeface.createFromAsset(getAssets(),
				"Phosphate.ttc");
	 txttime.setTypeface(tf);
	 txttitle.setText("LEVAL 16");
	 txtscore.setTypeface(tf);
	 txttitle.setTypeface(tf);
	 startbtn=(Button)findViewById(R.id.startbtn);

	buttonListener = new ButtonListener();
	mainTable = (TableLayout) findViewById(R.id.TableLayout03);
	// The table's context is this activity; it is kept to build views and, cast back to Activity,
	// to check isFinishing before showing dialogs.
	this.context = mainTable.getContext();
	if (!((Activity) context).isFinishing())
	{
	}
	// 4 columns by 6 rows gives 24 cards, that is 12 pairs worth 60 points.
	newGame(4, 6);

	}
	
	/**
	 * Fresh countdown for a new game; the clock view must be looked up before setActionListeners
	 * styles it.
	 */
	public void startTimer(){
		getReferenceOfViews();
		totalTimeCountInMilliseconds = 72 * 1000;// 72 seconds
		timeBlinkInMilliseconds = 30 * 1000;// blink last 30 seconds
		setActionListeners();
		
	} 
	/**
	 * Resume after the pause dialog, restarting the countdown from leftseconds; the blink
	 * threshold stays 30 s, so resuming at 20 s blinks at once.
	 */
	public void startTimer1(){
		long i=leftseconds;
		getReferenceOfViews();
		totalTimeCountInMilliseconds = 1000*i;
		// resume with the seconds left when paused
		timeBlinkInMilliseconds = 30 * 1000;// blink last 30 seconds
		setActionListeners1();
		
	} 
	private void newGame(int c, int r) {
		
		// The countdown starts before the grid is built.
		startTimer();
	    
		this.ROW_COUNT = r;
		this.COL_COUNT = c;
		// [column][row], matching the x*100+y button ids.
		this.cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");
		TableRow tr = (TableRow) findViewById(R.id.TableRow03);
		// A new table is nested in TableRow03 to hold the grid; TableLayout03 from the layout only
		// supplied the context.
		mainTable = new TableLayout(context);
		tr.addView(mainTable);
		Log.i(String.valueOf(tr), "value of table row");
		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
		}
		firstCard = null;
		// Values are filled after the buttons exist, which works because a button reads its value
		// only when tapped.
		loadCards();
		turns = 0;

	}

	/******* Add the array 21 images to the imagelist ********************/

	private void loadImages() {
		// Card values run from 0 to size/2 - 1, so only the first 12 of these images appear in
		// this grid.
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

	/*************** Shuffle the card values using Random **********/

	private void loadCards() {
		try {

			// Each index 0..size-1 enters the list once and is drawn once, so v and v+size/2 give
			// two cards with one value: for 24 cards, 5 and 17 both become 5.
			int size = ROW_COUNT * COL_COUNT;
			Log.i("loadCards()", "size=" + size);
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) {
				list.add(new Integer(i));
			}

			Random r = new Random();
			// Fills positions from last to first, drawing a random remaining index for each, which
			// yields a uniformly random order.
			for (int i = size - 1; i >= 0; i--) {

				int t = 0;
				if (i > 0) {
					// The list holds i+1 items here, so t can be any of its indices; at i == 0 one
					// item is left and t stays 0.
					t = r.nextInt(i + 1);
					Log.i(String.valueOf(textspace), "textspace");
				}

				t = list.remove(t).intValue();
				Log.i("Tvalue", String.valueOf(t));
				// Position i maps row by row, e.g. i=23 is column 3, row 5; the remainder by
				// size/2 folds 24 indices into 12 pair values.
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);					

				Log.i("loadCards()", "card[" + (i % COL_COUNT) + "]["
						+ (i / COL_COUNT) + "]="
						+ cards[(i % COL_COUNT)][(i / COL_COUNT)]);
			}
		} catch (Exception e) {
			// On failure the error is only logged and unfilled cells keep their default value 0.
			Log.e("loadCards()", e + "");
		}
	}

	private TableRow createRow(int y) {
		Log.i(String.valueOf(y), "createrow");
		TableRow row = new TableRow(context);
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT);
		// Each row fills the table's width; setMargins takes pixels.
		lp.setMargins(10, 5, 10, 5);
		row.setLayoutParams(lp);
		for (int x = 0; x < COL_COUNT; x++) {
			row.addView(createImageButton(x, y));
		}
		return row;
	}

	/******************* Create the button for the image ****************/

	@TargetApi(16)
	private View createImageButton(int x, int y) {
		ImageButton button = new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);
		// setBackground needs API 16, hence the TargetApi; a null background leaves only the
		// image.
		button.setBackground(null);
		// Encodes the position, e.g. column 3, row 5 gives 305; ButtonListener decodes with /100
		// and %100, which holds while rows stay under 100.
		button.setId(x * 100 + y);
		button.setOnClickListener(buttonListener);
		return button;
	}
	@Override
	public void onClick(View view) {
		// Only pause and game-over dialog buttons are registered here; each starts its target and
		// finishes this activity, whose onDestroy then stops the countdown and players.
		switch (view.getId()) {
		case R.id.btnrestart:
			// Restart relaunches this stage as a new activity, so it gets a fresh shuffle and
			// countdown.
			Intent startIntent = new Intent(Stage16.this, Stage16.class);
			startActivity(startIntent);
			finish();
			break;
		case R.id.homebtn:
			Intent menuIntent = new Intent(Stage16.this, MenuList.class);
			startActivity(menuIntent);
			finish();
			break;
			
			case R.id.gamerestartbtn:
				Intent gamerestart = new Intent(Stage16.this, Stage16.class);
				startActivity(gamerestart);
				finish();
				
		break;
		case R.id.gamechooseleval:
			Intent gamechooseleval = new Intent(Stage16.this, Difficulty.class);
			startActivity(gamechooseleval);
			finish();
		break;	
			
		}
		
	}
	// Leaving the stage by any way ends its countdown and frees its players.
	@Override
	protected void onDestroy() {
		// onCreate always builds a countdown through newGame; cancelling it keeps a pending
		// onFinish from showing the game-over dialog on a dying activity.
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
		// The music and the countdown both stop while the pause dialog is open. Resume restarts
		// the countdown, from leftseconds, and prepares and starts the music again.
		mpback.stop();
		// Not cancelable, so the player must pick resume, restart or home.
		final Dialog dialog=new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//remove dailog title
		dialog.setContentView(R.layout.back_customdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		ImageButton btnresume=(ImageButton)dialog.findViewById(R.id.resumebtn);
		ImageButton btnrestart=(ImageButton)dialog.findViewById(R.id.btnrestart);
		ImageButton btnhome1=(ImageButton)dialog.findViewById(R.id.homebtn);
		
		btnrestart.setOnClickListener(this);
		btnhome1.setOnClickListener(this);
		btnresume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						// A stopped MediaPlayer must be prepared again before start; failures are
						// only logged and play continues silently.
						mpback.prepare();
						mpback.start();
					} catch (Exception e) {
						Log.e("resume", e + "");
					}
				}
			}
		});
		// Cancelling before the dialog shows freezes leftseconds at the last tick for resume.
		countDownTimer.cancel();
	 	dialog.show();
	}
	
	
	 /**
	 * method to set Counter of Time in TextViews.
	 */private void setActionListeners1() {
		 textViewShowTime.setTextAppearance(getApplicationContext(),
				R.style.normalText);
		
		// Ticks every 500 ms on the main thread; the body matches setActionListeners, only the
		// starting length set by startTimer1 differs.
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			public void onTick(long leftTimeInMilliseconds) {
				// called every 500 ms
				long seconds = leftTimeInMilliseconds / 1000;
				leftseconds=seconds;
				// Below 30000 ms, e.g. from 29.5 s left, the style turns to blinkText and
				// visibility alternates each tick.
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

				// mm:ss, e.g. 72 s shows 01:12 and 9 s shows 00:09.
				textViewShowTime.setText(String.format("%02d", seconds / 60) + ":"
						+ String.format("%02d", seconds % 60));

		

			}

			public void onFinish() {
				// this function will be called when the timecount is finished
				
				if (!((Activity) context).isFinishing()){

				// Reached only if the win path has not cancelled the timer; music stops and
				// LoadAds.loadInterstitialAds is called before the game-over dialog is built.
				mpback.stop();
				LoadAds.loadInterstitialAds(Stage16.this);
				final Dialog dialog=new Dialog(Stage16.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//remove dailog title
				dialog.setContentView(R.layout.gameoverdialog);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				ImageView first=(ImageView)dialog.findViewById(R.id.gamedialogfillstar1);
				ImageView second=(ImageView)dialog.findViewById(R.id.gamedialogfillstar2);
				ImageView third=(ImageView)dialog.findViewById(R.id.gamedialogfillstar3);
				ImageView gamerestartbtn=(ImageView)dialog.findViewById(R.id.gamerestartbtn);
				ImageView gamechooseleval=(ImageView)dialog.findViewById(R.id.gamechooseleval);
				
				
				gamerestartbtn.setOnClickListener(Stage16.this);
				gamechooseleval.setOnClickListener(Stage16.this);
				
				// Star rule: 0 to 15 fills no star, 20 to 40 the first, 45 to 55 the first two;
				// the third is left hidden here, since 60 ends the game through the win dialog.
				if (k == 0) {
					score=String.valueOf(k);} 					
				
		        else if (k == 5) {
		        	score=String.valueOf(k);}
				   
		        else if (k == 10) {
		        	score=String.valueOf(k);}
				   
		        else if (k == 15) {
		        	score=String.valueOf(k);}
				   
		        else if (k == 20) {
		        	score=String.valueOf(k);
		        	first.setVisibility(View.VISIBLE);}
				   
		        else if (k == 25) {
		        	score=String.valueOf(k);
		        	first.setVisibility(View.VISIBLE);}
				   
		        else if (k == 30) {
		        	first.setVisibility(View.VISIBLE);
		        	score=String.valueOf(k);}
				   
		        else if (k == 35) {
		        	first.setVisibility(View.VISIBLE);
		        	score=String.valueOf(k);}
				   
		        else if (k == 40) {
		        	first.setVisibility(View.VISIBLE);
		        	score=String.valueOf(k);}
				   
		        else if (k == 45) {
		        	first.setVisibility(View.VISIBLE);
				   	second.setVisibility(View.VISIBLE);
				   	score=String.valueOf(k);}
				
		        else if (k == 50) {
		        	first.setVisibility(View.VISIBLE);
				   	second.setVisibility(View.VISIBLE);
				   	score=String.valueOf(k);}
				   
		        else if (k == 55) {
		        	first.setVisibility(View.VISIBLE);
				   	second.setVisibility(View.VISIBLE);
				   	score=String.valueOf(k);}
				// Stores the score reached at timeout, overwriting any earlier score for this
				// stage.
				SavePreferances(score);
				dialog.show();
					
				}

			}


		}.start();
	
	}
		 /**
		  * Starts the first countdown of a game from totalTimeCountInMilliseconds; timing, blink
		  * and game-over handling are the same as in setActionListeners1.
		  */
		 private void setActionListeners() {
			 textViewShowTime.setTextAppearance(getApplicationContext(),
					R.style.normalText);
			
			countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

				public void onTick(long leftTimeInMilliseconds) {
					// called every 500 ms
					long seconds = leftTimeInMilliseconds / 1000;
					leftseconds=seconds;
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

					textViewShowTime.setText(String.format("%02d", seconds / 60) + ":"
							+ String.format("%02d", seconds % 60));

					

				}

				public void onFinish() {
					// this function will be called when the timecount is finished
					
					if (!((Activity) context).isFinishing()){

					mpback.stop();
					LoadAds.loadInterstitialAds(Stage16.this);
					final Dialog dialog=new Dialog(Stage16.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//remove dailog title
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageView first=(ImageView)dialog.findViewById(R.id.gamedialogfillstar1);
					ImageView second=(ImageView)dialog.findViewById(R.id.gamedialogfillstar2);
					ImageView third=(ImageView)dialog.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn=(ImageView)dialog.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval=(ImageView)dialog.findViewById(R.id.gamechooseleval);
					
					
					
					gamerestartbtn.setOnClickListener(Stage16.this);
					gamechooseleval.setOnClickListener(Stage16.this);
					// Same star rule as the resumed countdown: first star from 20 points, second
					// from 45.
					if (k == 0) {
						score=String.valueOf(k);} 					
					
			        else if (k == 5) {
			        	score=String.valueOf(k);}
					   
			        else if (k == 10) {
			        	score=String.valueOf(k);}
					   
			        else if (k == 15) {
			        	score=String.valueOf(k);}
					   
			        else if (k == 20) {
			        	score=String.valueOf(k);
			        	first.setVisibility(View.VISIBLE);}
					   
			        else if (k == 25) {
			        	score=String.valueOf(k);
			        	first.setVisibility(View.VISIBLE);}
					   
			        else if (k == 30) {
			        	first.setVisibility(View.VISIBLE);
			        	score=String.valueOf(k);}
					   
			        else if (k == 35) {
			        	first.setVisibility(View.VISIBLE);
			        	score=String.valueOf(k);}
					   
			        else if (k == 40) {
			        	first.setVisibility(View.VISIBLE);
			        	score=String.valueOf(k);}
					   
			        else if (k == 45) {
			        	first.setVisibility(View.VISIBLE);
					   	second.setVisibility(View.VISIBLE);
					   	score=String.valueOf(k);}
					
			        else if (k == 50) {
			        	first.setVisibility(View.VISIBLE);
					   	second.setVisibility(View.VISIBLE);
					   	score=String.valueOf(k);}
					   
			        else if (k == 55) {
			        	first.setVisibility(View.VISIBLE);
					   	second.setVisibility(View.VISIBLE);
					   	score=String.valueOf(k);}
					// Overwrites the stage's stored score with the final one.
					SavePreferances(score);
					dialog.show();
					
						
					}

				}


			}.start();
		
		}
		
	
	/**
	 * Writes the score string under scorekey16 in the stage16 file; commit writes synchronously
	 * before returning.
	 */
	public void SavePreferances(String savescore)
	
	{
		sharedpreferences = getSharedPreferences(mypreference16,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(scorevalue16, savescore);
		
		editor.commit();
	}
	 /**
	  * Must run before a countdown starts, as both timer bodies write to textViewShowTime.
	  */
	 private void getReferenceOfViews() {
		 textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
	    	
		}
	

	/**
	 * Judges pairs on the main thread; the 300 ms timer posts an empty message here once both
	 * cards are face up.
	 */
	class UpdateCardsHandler extends Handler {
		TextView txtscore;
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// Takes the same lock as taps, so no card can be turned while a pair is judged.
			synchronized (lock) {
				checkCards();
			}
		}

		/******************* Code Description ***************************/
		/*
		 ************* Here to check if 2nd card equals to 1st Card *****
		 ************* If cards not equal the value of the card set the
		 * background questionmark.***************************/

		public void checkCards() {
			txtscore = (TextView)findViewById(R.id.tvScoreCount);
           
			// Compares pair values, not buttons: two different cards holding the same value match.
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) 
			{
				// Invisible buttons take no taps, so a matched pair is out of play.
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);
				  // Score grows by 5 per pair, e.g. the 7th match gives 35.
				  i=i+5;
				  k=i;
			txtscore.setText(String.valueOf(i));
			if (mpsamecard != null) {
				mpsamecard.release();
				}
				// A new player per match, the previous one released first.
				mpsamecard = MediaPlayer.create(Stage16.this, R.raw.sounds_bell);
				mpsamecard.start();
				
				vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(500);
				// 60 is 12 pairs times 5, meaning the whole grid is cleared.
				if (k==60) {
					 SharedPreferences levelpref;
					    // Records level 16 as reached in levelPref before any dialog is shown.
					    levelpref =Stage16.this.getSharedPreferences("levelPref", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = levelpref.edit();
						edit.putInt("level",16); // store the reached level
						edit.commit();
					if (!((Activity) context).isFinishing()){
					
					mpback.stop();
					if (mpexcellant != null) {
						mpexcellant.release();
						}
					mpexcellant = MediaPlayer.create(Stage16.this, R.raw.excellant);
					mpexcellant.start();
					
					LoadAds.loadInterstitialAds(Stage16.this);
					final Dialog dialog=new Dialog(Stage16.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//remove dailog title
					dialog.setContentView(R.layout.star_dialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageView firststar=(ImageView)dialog.findViewById(R.id.dialogfillstar1);
					ImageView secondstar=(ImageView)dialog.findViewById(R.id.dialogfillstar2);
					ImageView thirdstar=(ImageView)dialog.findViewById(R.id.dialogfillstar3);
					firststar.setVisibility(View.VISIBLE);
					secondstar.setVisibility(View.VISIBLE);
					thirdstar.setVisibility(View.VISIBLE);
					
					ImageButton leftimagebtn=(ImageButton)dialog.findViewById(R.id.btn_left);
					ImageButton rightimagebtn=(ImageButton)dialog.findViewById(R.id.btn_right);
					
					leftimagebtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent leftintent = new Intent(getApplicationContext(), Stage16.class);
							startActivity(leftintent);
							// The left button restarts this stage, setting result code 3 before
							// finishing.
							setResult(3, leftintent);
							finish();
						}
					});
					rightimagebtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// The right button moves on to Stage17.
							Intent rightintent = new Intent(Stage16.this,
									Stage17.class);
							startActivity(rightintent);
							finish();
						}
					});
					
					score=String.valueOf(k);
					SavePreferances(score);
					        	
					dialog.show();
					// Cancelling the countdown keeps onFinish from later showing the game-over
					// dialog over the win.
					countDownTimer.cancel();
					
				}
				}
			} 
			else {
				// A mismatch turns both back to the question mark once the 300 ms pause has let
				// the player see them.
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);
			}
			// Runs on both outcomes; clearing both lets ButtonListener accept the next turn.
			firstCard = null;
			seconedCard = null;
		}
	}

	class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			synchronized (lock) {
				// Taps are ignored while two cards are face up, until checkCards clears them.
				if (firstCard == null || seconedCard == null) {
					int id = view.getId();
					// Reverses the button id, e.g. 305 gives column 3, row 5.
					int x = id / 100;
					int y = id % 100;
					turnCard((ImageButton) view, x, y);
				}
			}

		}

		/********************* Code Description ********************/
		/*
		 ********** Set the image 1st value to the button and
		 * firstcard.************* If first card not equals to second Card set
		 * that card to the seconedCard.
		 */

		private void turnCard(ImageButton button, int x, int y) {
			// The face is shown even when the first card is tapped again; that tap is not taken as
			// a second card.
			button.setImageResource(images.get(cards[x][y]));
			if (firstCard == null) {
				
				firstCard = new Card(button, x, y);
				
				Log.i("First card", String.valueOf(firstCard));
			} else {

				// Tapping the first card again does nothing more, so a card cannot match itself.
				if (!(firstCard.x == x && firstCard.y == y)) {
					seconedCard = new Card(button, x, y);
					// Counts pairs tried.
					turns++;

					// The task runs on the timer's own thread, so it only posts to handler rather
					// than touching views.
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
					/*
					 ************** Here timer is set for 300ms ***************
					 * and after that it checks cards.******************
					 */

					t.schedule(tt, 300);

				}
			}

		}
	}
}
