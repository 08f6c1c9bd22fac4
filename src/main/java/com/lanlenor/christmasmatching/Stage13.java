/*
 * Runs one timed card-matching stage. onCreate starts the background music and calls newGame,
 * which starts a countdown, builds a 4-by-5 grid of face-down image buttons and deals ten pairs
 * into the cards array. ButtonListener reveals each tapped card, and after the second card a Timer
 * posts a message 300 ms later to UpdateCardsHandler, whose checkCards hides a matched pair and
 * adds 5 points, or turns both cards back. The static lock guards firstCard and seconedCard across
 * the tap listener, the timer thread and the handler. Reaching 50 points, or the countdown running
 * out, shows a result dialog and stores the score; back opens a pause dialog whose resume restarts
 * the countdown from leftseconds.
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

public class Stage13 extends Activity implements OnClickListener{

	/**
	 * Pair index for each grid cell, indexed [column][row]; two cells holding the same value form
	 * a matching pair, and the value is also the index into images.
	 */
	private int[][] cards;
	/**
	 * Set by newGame; being static, it is shared by every instance of this activity.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	/**
	 * Cards face up in the current turn: firstCard is set by the first tap and seconedCard by the
	 * second, and checkCards sets both back to null; while both are set, taps are ignored.
	 */
	private Card firstCard;
	private Card seconedCard;
	private ButtonListener buttonListener;
	private List<Integer> images;
	private UpdateCardsHandler handler;
	private TableLayout mainTable;
	private Context context;
	/**
	 * Static monitor taken by tap handling, the delayed timer task and the handler, so only one of
	 * them reads or changes the turn state at a time.
	 */
	private static Object lock = new Object();
	TextView textViewShowTime;
	TextView textspace;
	public Vibrator vibrator;
	int turns;

	/**
	 * points is set equal to totalPoints after each match, at 5 per pair; the 50 check and the
	 * result dialogs read points.
	 */
	int points=0;

	int totalPoints;

	int turns1;

	String score;
	SharedPreferences sharedpreferences;
	public static final String mypreference = "mypref";
	public static final String mypreference13 = "stage13";
	public static final String scorevalue13 = "scorekey13";
	CountDownTimer countDownTimer; 
	// variable for remaining time in milliseconds
	long totalTimeCountInMilliseconds;
	long timeBlinkInMilliseconds;  // start time of start blinking
	boolean blink;
	public MediaPlayer mpback,mpsamecard,mpexcellant;
	TextView txtscore,txttitle;

	TextView txttime;

	SharedPreferences musicsharedpreferences;
	/**
	 * Whole seconds left, written on every countdown tick and read by startTimer1 when a paused
	 * game resumes.
	 */
	long leftseconds;

	Button startbtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new UpdateCardsHandler();
		loadImages();
		setContentView(R.layout.stag1);

		musicsharedpreferences=getSharedPreferences("musicPreferance", Context.MODE_PRIVATE);

		if(mpback!=null){
			mpback.release();
		}
		// The player is always created but only started when the saved music_state is true, which
		// is the default; onDestroy and the pause dialog use mpback whether or not it played.
		mpback=MediaPlayer.create(Stage13.this, R.raw.dream_christmstone);
		if(musicsharedpreferences.getBoolean("music_state", true)){
			mpback.start();
			mpback.setLooping(true);
		}
		txttime=(TextView) findViewById(R.id.txttime);
		txtscore=(TextView) findViewById(R.id.txtscore);
		txttitle=(TextView) findViewById(R.id.texttitle);
		Typeface face=Typeface.createFromAsset(getAssets(), "Phosphate.ttc");
		txttime.setTypeface(face);
		txttitle.setText("LEVAL 13");
		txtscore.setTypeface(face);
		txttitle.setTypeface(face);


		startbtn=(Button) findViewById(R.id.startbtn);
		buttonListener = new ButtonListener();
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		context = mainTable.getContext();
		if (!((Activity)context).isFinishing()){
		}

		// Four columns by five rows gives 20 cells, that is ten pairs; this call also starts the
		// 65-second countdown.
		newGame(4, 5);

	}
	
	 /**
	  * Fresh countdown: the view lookup must come before setActionListeners, which dereferences
	  * textViewShowTime right away.
	  */
	 public void startTimer() {
	        // get reference of text views
		    
	        getReferenceOfViews();
	        totalTimeCountInMilliseconds = 65 * 1000; // equal to 65 seconds
	        timeBlinkInMilliseconds = 30 * 1000;     // start blinking text at 30 seconds remaining time
	        setActionListeners();
	    } 
	 
	 /**
	  * Resumes after the pause dialog by building a new countdown that lasts the seconds left at
	  * the last tick; for example, leftseconds 42 gives 42000 ms.
	  */
	 public void startTimer1() {
		 
		        long remainingSeconds = this.leftseconds;
		 
		        // get reference of text views
		    	    
		        getReferenceOfViews();
		        totalTimeCountInMilliseconds = remainingSeconds * 1000; // resume with the remaining seconds
		        // A resumed run starts blinking at 30 seconds left, as in startTimer.
		        timeBlinkInMilliseconds = 30 * 1000;     // start blinking text at 30 seconds remaining time
		        setActionListeners1();
		    }
	 
	/**
	 * Order matters: the counts must be set before cards is allocated and before createRow reads
	 * COL_COUNT. loadCards fills cards after the buttons exist, which works because buttons hold
	 * only their grid coordinates in their ids and their images are looked up at tap time.
	 */
	private void newGame(int c, int r){
		this.startTimer();
		ROW_COUNT = r;
		COL_COUNT = c;
		cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");

		TableRow tr = (TableRow) findViewById(R.id.TableRow03);
		// A new TableLayout is made and added into TableRow03, replacing the field's reference to
		// the layout found in onCreate.
		mainTable = new TableLayout(context);
		tr.addView(mainTable);
		
		Log.i(String.valueOf(tr), "value of table row");
		for (int y = 0; y < ROW_COUNT; y++){
			mainTable.addView(createRow(y));
		}
	
		firstCard = null;
		loadCards();
		turns = 0;
	}

	/**
	 * Face images indexed by pair value; with a 4-by-5 grid only values 0 to 9 occur, so only the
	 * first ten entries are ever shown.
	 */
	private void loadImages(){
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
	 * Gives each of the size positions a shuffled number from 0 to size-1, then folds it into a
	 * pair value with t%(size/2), so each pair value lands on exactly two cells.
	 */
	private void loadCards(){
		try{
			int size = ROW_COUNT*COL_COUNT;
			Log.i("loadCards()", "size=" + size);
			ArrayList<Integer> list = new ArrayList<Integer>();
			for(int i = 0; i < size; i++){
				list.add(new Integer(i));
			}

			Random r = new Random();
			// Walks the cells from last to first, drawing a random remaining number each time;
			// when i is 0 only one number is left, and it is taken without calling nextInt.
			for(int i = size-1; i >= 0; i--){
				int t = 0;
				if(i > 0){
					t = r.nextInt(i + 1);
					Log.i(String.valueOf(textspace), "textspace");
				}
				t = list.remove(t).intValue();
				Log.i("Tvalue", String.valueOf(t));
				// Cell i maps to column i%COL_COUNT and row i/COL_COUNT; for example, with size
				// 20, i=6 goes to cards[2][1], and drawn numbers 3 and 13 both become pair value
				// 3.
				cards[i%COL_COUNT][i/COL_COUNT] = t%(size/2);
				Log.i("loadCards()", "card["+i%COL_COUNT+"]["+i/COL_COUNT+"]=" + cards[i%COL_COUNT][i/COL_COUNT]);
			}
		}
		catch(Exception e){
			// Any exception while dealing is only logged, and cells not yet dealt keep their
			// initial 0.
			Log.e("loadCards()", e+"");
		}
	}

	/**
	 * Builds one table row per y holding COL_COUNT buttons, with margins of 10 px at the sides and
	 * 5 px above and below.
	 */
	private TableRow createRow(int y){
		TableRow row = new TableRow(context);
		Log.i(String.valueOf(y), "createrow");
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 5,10, 5);
		row.setLayoutParams(lp);
		for(int x = 0; x < COL_COUNT;x++){
			row.addView(createImageButton(x, y));
		}
		return row;
	}

	@TargetApi(16)
	private View createImageButton(int x, int y){
		ImageButton button=new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);
		button.setBackground(null);
		// Encodes the cell as 100*x+y, so column 3, row 4 gives 304; ButtonListener decodes it
		// with /100 and %100, which holds as long as y stays below 100.
		button.setId(100*x+y);
		button.setOnClickListener(buttonListener);
		return button;

	}

	class ButtonListener implements OnClickListener{

		public void onClick(View view) {
			// While two cards are face up and waiting for the check, further taps return without
			// effect.
			synchronized (lock) {
				if(firstCard != null && seconedCard != null){
					return;
				}
				int id = view.getId();
				int x = id/100;
				int y = id%100;
				turnCard((ImageButton)view,x,y);
			}
		}

		/**
		 * Shows the tapped card's face, then records it as the first or second card; only the
		 * second card starts the delayed check.
		 */
		private void turnCard(ImageButton button, int x, int y){
			button.setImageResource(images.get(cards[x][y]));
			if(firstCard == null){
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			}
			else{
				// ignore a second tap on the same card
				if(firstCard.x == x && firstCard.y == y){
					return;
				}
				seconedCard = new Card(button, x, y);
				// turns counts compared pairs, not taps.
				turns++;
				// The 300 ms delay keeps the second card visible before checkCards hides or turns
				// the cards. The Timer runs the task on its own thread, so the task only posts a
				// message, and the handler does the view work on the main thread.
				final Timer t = new Timer(false);
				TimerTask task = new TimerTask() {

					public void run() {
						try {
							synchronized (lock) {
								handler.sendEmptyMessage(0);
							}
						}
						catch (Exception e) {
							Log.e("E1", e.getMessage());
						}
						// The check is sent once, so the timer's thread ends here.
						t.cancel();
					}
				};	
				t.schedule(task,  300);
			}

		}
	}

	/**
	 * Shared by the restart and home buttons of the pause dialog and by the restart and level
	 * buttons of the game-over dialog. Each one starts the target screen and finishes this one, so
	 * a restart gives a freshly dealt instance.
	 */
	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.btnrestart :

			Intent reintent=new Intent(Stage13.this,Stage13.class);
			startActivity(reintent);
			finish();
			break;

		case R.id.homebtn:

			Intent mainintent=new Intent(Stage13.this,MenuList.class);
			startActivity(mainintent);
			finish();
			break;
		case R.id.gamerestartbtn:

			Intent gamerestart=new Intent(Stage13.this,Stage13.class);
			startActivity(gamerestart);
			finish();
			break;

		case R.id.gamechooseleval:

			Intent gamechooseleval=new Intent(Stage13.this,Difficulty.class);
			startActivity(gamechooseleval);
			finish();
			break;

		}

	}



	/**
	 * Created on the main thread in onCreate, so messages from the timer task are handled there;
	 * each message runs one comparison of the two face-up cards.
	 */
	class UpdateCardsHandler extends Handler{
		TextView txtscore;
		public void handleMessage(Message msg){
			synchronized (lock) {
				checkCards();
			}

		}
		public void checkCards(){
			txtscore=(TextView) findViewById(R.id.tvScoreCount);
			// Equal pair values mean a match; the buttons are hidden rather than removed, so the
			// grid keeps its shape and the hidden buttons take no taps.
			if(cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]){
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);

				// Each pair adds 5; for example, after the third match totalPoints and points are
				// both 15.
				points=totalPoints += 5;
				txtscore.setText(String.valueOf(totalPoints));
				// Releases the previous bell player before making a new one, so at most one bell
				// player is held at a time.
				if(mpsamecard !=null)
				{
					mpsamecard.release();
				}
				mpsamecard=MediaPlayer.create(Stage13.this, R.raw.sounds_bell);
				mpsamecard.start();

				vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

				vibrator.vibrate(500);

				// 50 is ten pairs times 5, which means every pair on the 4-by-5 grid has been
				// matched.
				if(points==50){
					SharedPreferences levelpref = getSharedPreferences("levelPref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = levelpref.edit();

					// Records stage 13 as reached under the key level in levelPref.
					editor.putInt("level", 13); // Storing integer

					editor.commit(); // commit changes


					// The win dialog and its sounds are only set up while the activity is not
					// closing.
					if (!((Activity)context).isFinishing()){
						mpback.stop();

						if(mpexcellant !=null)
						{
							mpexcellant.release();
						}

						mpexcellant=MediaPlayer.create(Stage13.this, R.raw.excellant);
						mpexcellant.start();

						LoadAds.loadInterstitialAds(Stage13.this);
						final Dialog dialog = new Dialog(Stage13.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.star_dialog);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

						ImageView firststar=(ImageView) dialog.findViewById(R.id.dialogfillstar1);
						ImageView secondstar=(ImageView) dialog.findViewById(R.id.dialogfillstar2);
						ImageView thirdstar=(ImageView) dialog.findViewById(R.id.dialogfillstar3);

						// Clearing the whole grid shows all three stars.
						firststar.setVisibility(View.VISIBLE);
						secondstar.setVisibility(View.VISIBLE);
						thirdstar.setVisibility(View.VISIBLE);

						ImageButton leftimagebtn=(ImageButton)dialog.findViewById(R.id.btn_left);
						ImageButton rightimagebtn=(ImageButton)dialog.findViewById(R.id.btn_right);

						leftimagebtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {					
								// The left button replays this stage from a new instance.
								Intent i = new Intent(getApplicationContext(),Stage13.class);
								startActivity(i);
								setResult(3,i);
								finish();
							}
						});

						rightimagebtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {

								// The right button moves on to Stage14.
								Intent i=new Intent(Stage13.this,Stage14.class);
								startActivity(i);
								finish();

							}
						});

						score= String.valueOf(points);
						SavePreferances(score);
						dialog.show();
						// Stops the countdown so that onFinish cannot later show the game-over
						// dialog over the win dialog.
						countDownTimer.cancel();
					}
				}
			}
			else{
				// No match: both cards go face down again.
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);
			}
			// Clearing both cards lets ButtonListener accept taps again; this runs after a match
			// and after a miss alike.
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

	@Override
	public void onBackPressed() {

		// Pausing stops the music and cancels the countdown, while leftseconds keeps the value
		// from the last tick for resume.
		mpback.stop();

		final Dialog dialog = new Dialog(Stage13.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_customdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		ImageButton btnresume = (ImageButton)dialog.findViewById(R.id.resumebtn);
		ImageButton btnrestart = (ImageButton)dialog.findViewById(R.id.btnrestart);
		ImageButton btnhome1 = (ImageButton)dialog.findViewById(R.id.homebtn);

		// Restart and home are handled by the activity's onClick, and resume is handled inline
		// below.
		btnrestart.setOnClickListener(this);
		btnhome1.setOnClickListener(this);

		btnresume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				// Builds a new countdown from leftseconds instead of calling start again, which
				// would begin again from the full 65 seconds.
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						// A stopped MediaPlayer has to be prepared before it can start; any
						// failure is only logged, and the game then resumes without music.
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
	  * Same countdown as setActionListeners but used on resume; its length comes from the
	  * totalTimeCountInMilliseconds set by startTimer1.
	  */
	 private void setActionListeners1() {
	 
	 textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);           
	 countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
	 
	 // 500 means, onTick function will be called at every 500
	 // milliseconds
	 
	 @Override
	 public void onTick(long leftTimeInMilliseconds) {
	 // Truncates to whole seconds, so 29600 ms gives 29, which is shown as 00:29.
	 long seconds = leftTimeInMilliseconds / 1000;
	 leftseconds=seconds;
	 
	 // Below 30000 ms the text switches to the blink style and its visibility toggles on each 500
	 // ms tick, so it is shown for one tick and hidden for the next.
	 if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
	 textViewShowTime.setTextAppearance(getApplicationContext(),R.style.blinkText);// change style of text
	 
	 // change text color in this code for blinking
	 // every 500 milliseconds
	 if (blink) 
	 {
	 textViewShowTime.setVisibility(View.VISIBLE);  // if blink is
	 // true,
	 // textview
	 // will be
	 // visible
	 } 
	 else 
	 {
	 textViewShowTime.setVisibility(View.INVISIBLE);
	 }
	 
	 blink = !blink; // toggle blink
	 }
	                                                 
	 textViewShowTime.setText(String.format("%02d", seconds / 60)
	 + ":" + String.format("%02d", seconds % 60)); 
	 
	 //----------- Here format() will return the remaining time in MM:SS format
	 
	 }
	 
	 @Override
	 public void onFinish() {
	 // When time runs out and the screen is not closing, this stops the music, loads an
	 // interstitial and shows the game-over dialog, whose buttons go to the activity's onClick.
	 if (!((Activity)context).isFinishing()){
	 mpback.stop();

	 LoadAds.loadInterstitialAds(Stage13.this);																				 

	 final Dialog dialog = new Dialog(Stage13.this);
	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 dialog.setContentView(R.layout.gameoverdialog);
	 dialog.setCanceledOnTouchOutside(false);
	 dialog.setCancelable(false);
	 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

	 ImageView firstfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
	 ImageView secondfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
	 ImageView thirdfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar3);

	 ImageView gamerestartbtn=(ImageView) dialog.findViewById(R.id.gamerestartbtn);
	 ImageView gamechooseleval=(ImageView)dialog.findViewById(R.id.gamechooseleval);

	                      gamerestartbtn.setOnClickListener(Stage13.this);
	                      gamechooseleval.setOnClickListener(Stage13.this);


	                      // Star count from points: 25 or 30 shows one star, and 35 to 45 shows
	                      // two, while the third star is left as the layout sets it. Each branch
	                      // stores points in score, which is then saved.
	                      if (points==0) {

	                      score=String.valueOf(points);
	                      }
	                      else if (points==5) {

	          		                                score=String.valueOf(points);

	          		                              }

	          		                              else if (points==10) {

	          		                                score=String.valueOf(points);

	          		                              }

	          		                              else if (points==15) {

	          		                                score=String.valueOf(points);

	          		                              }

	          		                              else if (points==20) {

	          		                                score=String.valueOf(points);
	          		                              }

	          		                            else if (points==25) {

	          		                                score=String.valueOf(points);
	          		                                firstfillstar.setVisibility(View.VISIBLE);
	          		                              }
	                      else if (points==30) {
	          		                                firstfillstar.setVisibility(View.VISIBLE);

	          		                                score=String.valueOf(points);
	          		                              }
	          		                              else if (points==35) {
	          		                                firstfillstar.setVisibility(View.VISIBLE);
	          		                                secondfillstar.setVisibility(View.VISIBLE);
	          		                                score=String.valueOf(points);
	          		                              }
	          		                              else if (points==40) {
	          		                                firstfillstar.setVisibility(View.VISIBLE);
	          		                                secondfillstar.setVisibility(View.VISIBLE);
	          		                                score=String.valueOf(points);
	          		                              }
	          		                              else if (points==45) {
	          		                                firstfillstar.setVisibility(View.VISIBLE);
	          		                                secondfillstar.setVisibility(View.VISIBLE);

	          		                                score=String.valueOf(points);

	                }                                 SavePreferances(score); //save highscore
	                      dialog.show();
	 }
	 }
	 }.start(); 
	}
	 
	 
	    /**
	     * Creates and starts the countdown for a fresh game; the 500 ms interval drives both the
	     * clock text and the blink.
	     */
	    private void setActionListeners() {
         
	 textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);           
	                countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
	 
	// 500 means, onTick function will be called at every 500
	// milliseconds
	 
	@Override
	public void onTick(long leftTimeInMilliseconds) {
	         // leftseconds is rewritten on every tick so that a pause can resume from it.
	         long seconds = leftTimeInMilliseconds / 1000;
	leftseconds=seconds;
	 
	if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
	textViewShowTime.setTextAppearance(getApplicationContext(),R.style.blinkText);// change style of text
	 
	// change text color in this code for blinking
	// every 500 milliseconds
	if (blink) 
	{
	textViewShowTime.setVisibility(View.VISIBLE);  // if blink is
	// true,
	// textview
	// will be
	// visible
	} 
	else 
	{
	textViewShowTime.setVisibility(View.INVISIBLE);
	}
	 
	blink = !blink; // toggle blink
	}
	                                                 
	textViewShowTime.setText(String.format("%02d", seconds / 60)
	         + ":" + String.format("%02d", seconds % 60)); 
	 
	         //----------- Here format() will return the remaining time in MM:SS format
	 
	}
	 
	@Override
	public void onFinish() {
	         // Runs once, when the full countdown ends while the screen is still open, and shows
	         // the same game-over dialog as the resumed countdown.
	         if (!((Activity)context).isFinishing()){
	    	     mpback.stop();
	                      
	                      LoadAds.loadInterstitialAds(Stage13.this);	    	     
	    	     
	                      final Dialog dialog = new Dialog(Stage13.this);
	                      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	                      dialog.setContentView(R.layout.gameoverdialog);
	                      dialog.setCanceledOnTouchOutside(false);
	                      dialog.setCancelable(false);	                      
	                      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	 
	                      ImageView firstfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
	                      ImageView secondfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
	                      ImageView thirdfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
	                      
	                      
	                      ImageView gamerestartbtn=(ImageView) dialog.findViewById(R.id.gamerestartbtn);
	                      ImageView gamechooseleval=(ImageView)dialog.findViewById(R.id.gamechooseleval);
	                      
	                      gamerestartbtn.setOnClickListener(Stage13.this);
	                      gamechooseleval.setOnClickListener(Stage13.this);
	                      
	                      
	                      // Same star rule as on resume: 0 to 20 points give no star, 25 or 30
	                      // give one, and 35 to 45 give two.
	                      if (points==0) {
	                      
	                      score=String.valueOf(points);
	                      }
	                      else if (points==5) {

	              		                                score=String.valueOf(points);
	              		                              }

	              		                           else if (points==10) {

	              		                                score=String.valueOf(points);
	              		                              }
	              		                              
	              		                            else if (points==15) {

	              		                                score=String.valueOf(points);
	              		                              }
	              		                              
	              		                             else if (points==20) {

	              		                                score=String.valueOf(points);
	              		                              }
	              		                              
	              		                          else if (points==25) {

	              		                                score=String.valueOf(points);
	              		                                firstfillstar.setVisibility(View.VISIBLE);
	              		                              }
	                      else if (points==30) {
	              		                                firstfillstar.setVisibility(View.VISIBLE);

	              		                                score=String.valueOf(points);
	              		                              }
	              		                              else if (points==35) {
	              		                                firstfillstar.setVisibility(View.VISIBLE);
	              		                                secondfillstar.setVisibility(View.VISIBLE);

	              		                                score=String.valueOf(points);
	              		                              }
	              		                              else if (points==40) {
	              		                                firstfillstar.setVisibility(View.VISIBLE);
	              		                                secondfillstar.setVisibility(View.VISIBLE);

	              		                                score=String.valueOf(points);
	              		                              }
	              		                              else if (points==45) {
	              		                                firstfillstar.setVisibility(View.VISIBLE);
	              		                                secondfillstar.setVisibility(View.VISIBLE);

	              		                               score=String.valueOf(points);
	              		                              
	              		            }                                 SavePreferances(score);//save highscore	 
	                      dialog.show();	                   
	                      
	                      
	         }
	}
	                }.start(); 
	}
	    /**
	     * Writes score under scorevalue13 in the stage13 preferences, replacing any stored value;
	     * commit writes synchronously before returning.
	     */
	    public void SavePreferances(String score){
	                                  Log.i("scorevalue13", score);
	                                  
	                                  sharedpreferences = getSharedPreferences(mypreference13, Context.MODE_PRIVATE);
	                                  // 0 - for private mode
	                                  SharedPreferences.Editor editor =sharedpreferences.edit();
	     
	                                  editor.putString(scorevalue13, score);
	     
	                                  editor.commit();
	    		 
	    	}
	    /**
	     * Must run before either setActionListeners method, because both use textViewShowTime
	     * right away.
	     */
	    private void getReferenceOfViews() {
	        textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
	    }
}
