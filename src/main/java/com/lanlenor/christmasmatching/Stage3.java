/*
 * Runs one timed round of a card matching game: a 2 by 4 grid of face-down buttons holding four
 * pairs, each match worth 5 points against a 15 second countdown. ButtonListener flips cards on
 * click. Once two cards are up, it schedules a check 300 ms later on a Timer thread, and that
 * check reaches UpdateCardsHandler on the main thread, where the pair is hidden or turned back.
 * The shared lock and the firstCard/seconedCard pair keep a third card from flipping until that
 * check clears both. Clearing every pair, or the countdown ending, stops the music, saves the
 * score string and shows a dialog whose buttons restart this stage or open another screen, while
 * the back key pauses into a resume dialog.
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

public class Stage3 extends Activity implements OnClickListener{
	/**
	 * Grid size, static so every instance shares it; it is -1 until newGame sets it, and all grid
	 * maths below runs after that.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;
	/**
	 * Card faces by card value: cards[x][y] indexes this list, so with four pairs only the first
	 * four entries are ever shown.
	 */
	private List<Integer> images;
	private Context context;
	/**
	 * Card value per cell, indexed [column][row]; after loadCards each value 0..3 sits in exactly
	 * two cells.
	 */
	private int[][] cards;
	/**
	 * Created in onCreate on the main thread, so its messages are handled there even though the
	 * Timer posts from its own thread.
	 */
	private UpdateCardsHandler handler;
	private ButtonListener buttonListener;
	private TableLayout mainTable;
	/**
	 * The cards face up in the current turn: both null means none is up, and both set means clicks
	 * are ignored until checkCards clears them.
	 */
	private Card firstCard;
	private Card seconedCard;
	/**
	 * Number of attempts, raised once per second card whether or not it matches.
	 */
	int turns;
	/**
	 * Static, so it is shared by every Stage3 instance; it guards the face-up pair between click
	 * handling and checkCards.
	 */
	private static Object lock = new Object();
	TextView txttime;
	/**
	 * Background loop, match bell and win sound; a player is released before it is replaced and
	 * again in onDestroy.
	 */
	public  MediaPlayer mpback,mpsamecard,mpexcellant;
	/**
	 * Whole seconds left at the last tick, read by startTimer1 to resume after the back dialog.
	 */
	long leftseconds;
	/**
	 * Score, 5 per pair, so 0..20 on this 4-pair grid; 20 means the board is cleared.
	 */
	int points=0;
	TextView txtscore,txttitle,textspace;
		public static final String mypreference = "mypref";
	SharedPreferences sharedpreferences,musicsharedpreferences;
	/**
	 * matchPoints is the running total that points copies after each match.
	 */
	int count,matchPoints;
	/**
	 * Flipped on each tick in the last five seconds to alternate the timer's visibility.
	 */
	boolean blink;
	String score;
	public Vibrator vibrator;
	
	
	/**
	 * SharedPreferences file and key where SavePreferances stores this stage's score as a string.
	 */
	public static final String mypreference3 = "stage3";
	public static final String scorevalue3= "scoreKey3";
	
	TextView textViewShowTime;
	CountDownTimer countDownTimer;
	/**
	 * Countdown length and the remaining time below which the display blinks, both set before each
	 * timer is built.
	 */
	long totalTimeCountInMilliseconds;
	long timeBlinkInMilliseconds;
	Button startbtn;

	
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Built here on the main thread so that checkCards, reached through this handler, touches
		// views on the UI thread.
		handler=new UpdateCardsHandler();
	
		// Must run before any card turns, since turnCard reads images.
		loadImages();
		setContentView(R.layout.stag1);
		
		 musicsharedpreferences=getSharedPreferences("musicPreferance", Context.MODE_PRIVATE);
		 
		if(mpback != null)
		 {
			mpback.release();
		 }
			mpback=MediaPlayer.create(Stage3.this,R.raw.dream_christmstone);
			
		
		// Music plays by default unless "music_state" has been stored as false.
		if(musicsharedpreferences.getBoolean("music_state", true))
		{
			mpback.start(); 
			mpback.setLooping(true);
			
		}
		txttime=(TextView)findViewById(R.id.txttime);
		txtscore=(TextView)findViewById(R.id.txtscore);
		txttitle=(TextView)findViewById(R.id.texttitle);
	
		
		Typeface face=Typeface.createFromAsset(getAssets(), "Phosphate.ttc");
		txttitle.setText("LEVAL 3");
		txttime.setTypeface(face);
		txtscore.setTypeface(face);
		txttitle.setTypeface(face);
		startbtn=(Button)findViewById(R.id.startbtn);
		buttonListener=new ButtonListener();
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		// newGame builds its layouts and buttons with this context, and the isFinishing checks
		// cast it to Activity.
		context = mainTable.getContext();
		if(!((Activity) context).isFinishing()){
		}
				
		// Two columns and four rows: 8 cards in 4 pairs.
		newGame(2, 4);
	}
	/**
	 * Sets the full 15 s countdown with blinking in the last 5 s; newGame calls it before the grid
	 * is built, so the clock runs from the start.
	 */
	public void startTimer()
	{
		// The time view must be found before setActionListeners styles it.
		getReferenceOfViews();
		
		totalTimeCountInMilliseconds = 1 * 15 * 1000;

		timeBlinkInMilliseconds = 1 * 5 * 1000;
		
		setActionListeners();
				
	}
	
	/**
	 * Resumes after the back dialog with the whole seconds last seen by onTick, so up to a second
	 * is lost: 7800 ms left was stored as 7 and restarts as 7000 ms. The blink threshold is 5 s,
	 * as in startTimer.
	 */
	public void startTimer1()
	{
		long actualvalueofseconds=leftseconds;
		getReferenceOfViews();
		
		totalTimeCountInMilliseconds = 1 * actualvalueofseconds * 1000;

		timeBlinkInMilliseconds =  1 * 5 * 1000;
		setActionListeners1();
	}
	
	
	/**
	 * Builds a fresh round: starts the countdown, sizes the value grid, adds one image button per
	 * cell and deals the values. c is the column count and r the row count, and cards is allocated
	 * [c][r] to match the x,y carried by button ids.
	 */
	private void newGame(int c, int r) {
		startTimer();
		ROW_COUNT = r;
		COL_COUNT = c;
		cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");
		TableRow tl = (TableRow) findViewById(R.id.TableRow03);
		// A new TableLayout is nested into TableRow03, and mainTable now points at it instead of
		// TableLayout03.
		mainTable = new TableLayout(context);	
		tl.addView(mainTable);
		Log.i(String.valueOf(tl), "value of table row");
		for (int i = 0; i < ROW_COUNT; i++){
			TableRow row = createRow(i);
			mainTable.addView(row);		
		}
		// No card is up at the start; loadCards must follow the allocation of cards above.
		firstCard = null;
		loadCards();
		turns=0;
	}
	private void loadImages() {
		// Entry i holds the face for card value i, so value 0 shows card1.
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
	 * Deals the values: numbers 0..size-1 are drawn without repeats, and each cell gets its number
	 * mod size/2, so every value appears twice. For size 8, numbers 3 and 7 both yield 3.
	 */
	private void loadCards(){
		try{
		 
			// With 2 columns and 4 rows, size is 8 and the values run 0..3.
			int size = ROW_COUNT*COL_COUNT;
			Log.i("loadCards()", "size=" + size);
			ArrayList<Integer> list = new ArrayList<Integer>();
			for(int i=0;i<size;i++){
				list.add(new Integer(i));
			}
			Random r = new Random();
			// Takes a random remaining number for each cell; nextInt(i + 1) returns 0..i, and at
			// i == 0 the one number left is taken without calling nextInt.
			for(int i=size-1;i>=0;i--){
				int t = 0;
				if(i>0) {t = r.nextInt(i + 1);
				Log.i(String.valueOf(textspace), "textspace");}
				t = list.remove(t).intValue();
				Log.i("Tvalue", String.valueOf(t));
				// Cell i maps to column i%COL_COUNT and row i/COL_COUNT; with 2 columns, i = 5
				// lands at [1][2].
				cards[i%COL_COUNT][i/COL_COUNT] =  t%(size/2);
				Log.i("loadCards()", "card["+i%COL_COUNT + "]["+i/COL_COUNT+"]=" + cards[i%COL_COUNT][i/COL_COUNT]);
		
			}
		}catch(Exception e){
			// A failure while dealing is only logged, and cells not yet filled keep the int
			// default of 0.
			Log.e("loadCards()", e+"");
		}
		
	}

	/**
	 * Builds display row i with one button per column, with 10 px side and 15 px top and bottom
	 * margins.
	 */
	private TableRow createRow(int i){
	
		Log.i(String.valueOf(i), "createrow");
		TableRow row = new TableRow(context);
		
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
			    TableLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 15, 10, 15);
		row.setLayoutParams(layoutParams);
		for(int j=0;j<COL_COUNT;j++){
			row.addView(createImageButton(j, i));		
		}	return row;
	}

	@TargetApi(16)
	private View createImageButton(int x, int y) {
		ImageButton button = new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);
		button.setBackground(null);
		// the id encodes the card's column and row
		button.setId(100*x+y);
		button.setOnClickListener(buttonListener);
		return button;
	}

	class ButtonListener implements OnClickListener {				

		@Override
		public void onClick(View v) {
			synchronized (lock) {
				// With two cards already up, clicks do nothing until checkCards clears both.
				if (firstCard != null && seconedCard != null){

					return;
				}
				int id = v.getId();
				// Reverses 100*x+y: id 103 gives x = 1 and y = 3, which holds while rows stay
				// under 100.
				int x = id/100;
				int y = id%100;
				turnCard((ImageButton) v, x, y);
			}
		}

		/**
		 * Shows the face for cards[x][y], then keeps the button as the first card or, for a
		 * different cell, as the second card and queues the match check.
		 */
		private void turnCard(ImageButton button, int x, int y) {
			// The face is set before the same-cell test, so a repeat click on the first card only
			// sets the same image again.
			button.setImageResource(images.get(cards[x][y]));
			if (firstCard == null){
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			}else{
				if (firstCard.x == x && firstCard.y == y){
					//No sense clicking an already turned over card!
					return; 
				}
				seconedCard = new Card(button, x, y);

				turns++;

				// Non-daemon Timer; the 300 ms delay keeps both faces visible briefly before a
				// mismatch hides them.
				final Timer t = new Timer(false);
				TimerTask tt = new TimerTask() {	
					@Override
					public void run() {
						try{
							synchronized (lock) {
								// Only queues message 0 on the handler; checkCards itself runs
								// later on the main thread.
								handler.sendEmptyMessage(0);
							}
						}catch(Exception e){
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
	 * Receives the check request from the Timer and runs checkCards under the shared lock.
	 */
	class UpdateCardsHandler extends Handler{
		TextView txtscore;
		@Override
		public void handleMessage(Message msg) {
			synchronized (lock) {
				checkCards();
			}
		}
		/**
		 * Compares the two face-up values: equal values hide both buttons and score, otherwise
		 * both return to the question mark. Both fields are cleared at the end either way, which
		 * lets clicks through again.
		 */
		public void checkCards(){
			txtscore=(TextView)findViewById(R.id.tvScoreCount);
			// Both cards are set here, because turnCard sets seconedCard before it posts the
			// message.
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]){
				// Invisible buttons can't be clicked, so a matched pair can't be picked again.
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);
				matchPoints = matchPoints + 5;
				
				points=matchPoints;
				
				txtscore.setText(String.valueOf(matchPoints));
				// Any earlier bell player is released first, so at most one is held.
				if(mpsamecard != null)
				 {
					mpsamecard.release();
				 }
					mpsamecard=MediaPlayer.create(Stage3.this,R.raw.sounds_bell);
					
					mpsamecard.start();
				
								 vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
								  vibrator.vibrate(500);
				
				// 20 points means all four pairs are matched, since each one adds 5.
				if(points==20)
				 {
					 SharedPreferences sharedpreferences2=getSharedPreferences("levelPref", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor1 = sharedpreferences2.edit();
				
							editor1.putInt("level", 3);
							editor1.commit();
				
				
				 
				// The win sound and dialog are only used while the activity isn't finishing.
				if(!((Activity) context).isFinishing()){
				mpback.stop();
				
		 			
				if(mpexcellant != null)
					 {
						mpexcellant.release();
					 }
						mpexcellant=MediaPlayer.create(Stage3.this,R.raw.excellant);
						
						mpexcellant.start();
						
						
						LoadAds.loadInterstitialAds(Stage3.this);
						
						
				final Dialog dialog = new Dialog(Stage3.this);
		 		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			 
		 		dialog.setContentView(R.layout.star_dialog);
		 		dialog.setCanceledOnTouchOutside(false);
		 		dialog.setCancelable(false);
		 		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 		ImageView firststar = (ImageView) dialog.findViewById(R.id.dialogfillstar1);
		 		ImageView secondstar = (ImageView) dialog.findViewById(R.id.dialogfillstar2);
		 		ImageView thirdstar = (ImageView) dialog.findViewById(R.id.dialogfillstar3);
		 		
		 		{
		 			// A win makes all three stars visible.
		 			firststar.setVisibility(View.VISIBLE);
		 			secondstar.setVisibility(View.VISIBLE);
		 			thirdstar.setVisibility(View.VISIBLE);
		 				

		 		}
		 		
		 		
		 		
		 		 ImageButton leftimagebtn=(ImageButton)dialog.findViewById(R.id.btn_left);
		 		  ImageButton rightimagebtn=(ImageButton)dialog.findViewById(R.id.btn_right);
		 		  leftimagebtn.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								
								// The left button replays this stage and the right button opens
								// Stage4; each finishes this instance.
								Intent leftintent=new Intent(getApplicationContext(),Stage3.class);
								 startActivity(leftintent);
								 finish();
								
							}
						});
		 		  rightimagebtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent rightintent=new Intent(getApplicationContext(),Stage4.class);
								 startActivity(rightintent);
								 finish();
								
							}
						});
				// The score is saved before the dialog shows, and the countdown is cancelled so
				// onFinish can't add a game over dialog.
				score=String.valueOf(points);
				SavePreferances(score);
		 		dialog.show();
		 		countDownTimer.cancel();
				}
				}
			}
			else{

				// Mismatch: both cards turn face down again.
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);
			}

			// Clearing both lets ButtonListener accept clicks again.
			firstCard = null;
			seconedCard = null;
		}

	}
	/**
	 * Handles the back dialog and game over dialog buttons: both restart ids relaunch Stage3, home
	 * opens MenuList and the level id opens Difficulty. Each finishes this instance, so the stage
	 * doesn't stack.
	 */
	public void onClick(View v) {
		
		switch(v.getId())
		{
			case R.id.btnrestart:
			{
				
				
				Intent startintent=new Intent(Stage3.this,Stage3.class);
				 startActivity(startintent);
				 finish(); 
			}	
			break;
			
			
			case R.id. homebtn:
			{
				
				
				 Intent homeintent=new Intent(Stage3.this,MenuList.class);
				 startActivity(homeintent);
				 finish(); 
			}		 
			break;
			
			case R.id.gamerestartbtn:
			{
				
				
				Intent gamerestart=new Intent(Stage3.this,Stage3.class);
				 startActivity(gamerestart);
				 finish();
			}
			break;
		
			case R.id.gamechooseleval:
			{
				
				
				Intent gamechooseleval=new Intent(Stage3.this,Difficulty.class);
				 startActivity(gamechooseleval);
				 finish();
			}
			break;
			
			
		}

}
	
	// Leaving the stage by any way ends its countdown and frees its players.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countDownTimer is set by then, since newGame starts one during onCreate.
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
	 * Pauses instead of leaving: super isn't called, so back never closes the activity. The music
	 * stops and the countdown is cancelled while the dialog is up.
	 */
	public void onBackPressed() {
		
		mpback.stop();
		  final Dialog dialog = new Dialog(Stage3.this);
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 
		  dialog.setContentView(R.layout.back_customdialog);
		  dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		  dialog.setCanceledOnTouchOutside(false);
		  dialog.setCancelable(false);		  
		  ImageButton btnresume=(ImageButton)dialog.findViewById(R.id.resumebtn);
		  ImageButton btnrestart=(ImageButton)dialog.findViewById(R.id.btnrestart);
		  ImageButton btnhome1=(ImageButton)dialog.findViewById(R.id.homebtn);
		  
		  // Restart and home go through the activity's onClick; only resume is handled here.
		  btnrestart.setOnClickListener(Stage3.this);
		  btnhome1.setOnClickListener(Stage3.this);
		  btnresume.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				 dialog.dismiss();
				
				 // Builds a new timer from the last whole seconds seen.
				 startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						// A stopped MediaPlayer must be prepared before it can start again; a
						// failure is only logged and play goes on without music.
						mpback.prepare();
						mpback.start();
					} catch (Exception e) {
						Log.e("resume", e + "");
					}
				}
				
			}
		  
	  });
		  // Cancelled before the dialog shows so time can't run out while paused; leftseconds
		  // keeps the last tick's value.
		  countDownTimer.cancel();
		  
		  dialog.show();
		
	}
	/**
	 * Builds and starts a countdown just as setActionListeners does, here with the resumed length
	 * from startTimer1.
	 */
	private void setActionListeners1() {
		
		
			// Resets the normal style, since the paused timer may already have been blinking.
			textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
			
			countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

				// 500 means, onTick function will be called at every 500
				// milliseconds

				@Override
				public void onTick(long leftTimeInMilliseconds) {
					// Whole seconds, truncated: 4500 ms gives 4, shown as 00:04.
					long seconds = leftTimeInMilliseconds / 1000;
					long actualvalueofseconds=seconds;
					leftseconds=actualvalueofseconds;
					

					// Under 5000 ms each tick toggles visibility, so the time flashes at the 500
					// ms tick rate.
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

					textViewShowTime.setText(String.format("%02d",
							seconds / 60)
							+ ":" + String.format("%02d", seconds % 60));
					// format the textview to show the easily readable format

				}

				@Override
				public void onFinish() {
					
					
					// this function will be called when the timecount is
					// finished
					if(!((Activity) context).isFinishing()){
					
						 // Time ran out: unless the activity is finishing, the music stops and the
						 // game over dialog appears.
						 mpback.stop();
						
						 LoadAds.loadInterstitialAds(Stage3.this);
					final Dialog dialog = new Dialog(Stage3.this);
			 		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
				 
			 		dialog.setContentView(R.layout.gameoverdialog);
			 		
			 		dialog.setCanceledOnTouchOutside(false);
			 		dialog.setCancelable(false);
			 		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			 	
			 		ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
			 		ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
			 		ImageView thirdfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
			 		ImageView gamerestartbtn=(ImageView)dialog.findViewById(R.id.gamerestartbtn);
			 		ImageView gamechooseleval=(ImageView)dialog.findViewById(R.id.gamechooseleval);
			 		gamerestartbtn.setOnClickListener(Stage3.this);
			 		gamechooseleval.setOnClickListener(Stage3.this);
			 		// Stars by score at timeout: 0 or 5 sets none visible, 10 one and 15 two; only
			 		// the first two stars are touched here.
			 		if(points==0)
			 		{
			 			score=String.valueOf(points);
			 		}
			 		
			 		else if(points==5)
			 		{
			 			score=String.valueOf(points);
			 			
			 		}
			 		else if(points==10)
			 		{
			 			firstfillstar.setVisibility(View.VISIBLE);
			 			
			 			score=String.valueOf(points);
			 			
			 		}
			 		else if(points==15)
			 		{
			 			firstfillstar.setVisibility(View.VISIBLE);
			 			secondfillstar.setVisibility(View.VISIBLE);
			 			
			 			score=String.valueOf(points);	
			 		}
			 		// Overwrites any score stored earlier for this stage.
			 		SavePreferances(score);
			 		
			 		dialog.show();
					}
					
				}
			}.start();

		}
		

	/**
	 * Builds and starts the first countdown with the 15 s length from startTimer. onTick keeps
	 * leftseconds for resuming, and onFinish ends the round with the game over dialog.
	 */
	private void setActionListeners() {
		
		
		textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
		
		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {
				// Same truncation as the resumed timer: 14999 ms shows 00:14.
				long seconds = leftTimeInMilliseconds / 1000;
				long actualvalueofseconds=seconds;
				leftseconds=actualvalueofseconds;
				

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

				textViewShowTime.setText(String.format("%02d",
						seconds / 60)
						+ ":" + String.format("%02d", seconds % 60));
				// format the textview to show the easily readable format

			}

			@Override
			public void onFinish() {
				
				
				// this function will be called when the timecount is
				// finished
				if(!((Activity) context).isFinishing()){
				
					mpback.stop();
				 LoadAds.loadInterstitialAds(Stage3.this);
					
		  		
				final Dialog dialog = new Dialog(Stage3.this);
		 		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
			 
		 		dialog.setContentView(R.layout.gameoverdialog);
		 		
		 		dialog.setCanceledOnTouchOutside(false);
		 		dialog.setCancelable(false);
		 		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 	
		 		ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
		 		ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
		 		ImageView thirdfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
		 		ImageView gamerestartbtn=(ImageView)dialog.findViewById(R.id.gamerestartbtn);
		 		ImageView gamechooseleval=(ImageView)dialog.findViewById(R.id.gamechooseleval);
		 		gamerestartbtn.setOnClickListener(Stage3.this);
		 		gamechooseleval.setOnClickListener(Stage3.this);
		 		// Same star rule as the resumed timer's onFinish.
		 		if(points==0)
		 		{
		 			score=String.valueOf(points);
		 		}
		 		
		 		else if(points==5)
		 		{
		 			score=String.valueOf(points);
		 			
		 		}
		 		else if(points==10)
		 		{
		 			firstfillstar.setVisibility(View.VISIBLE);
		 			
		 			score=String.valueOf(points);
		 			
		 		}
		 		else if(points==15)
		 		{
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
	 * Writes the score string to the "stage3" file under "scoreKey3"; commit writes before it
	 * returns.
	 */
	public void SavePreferances(String score)
	{
		
		
		sharedpreferences=getSharedPreferences(mypreference3,Context.MODE_PRIVATE);
		SharedPreferences.Editor	editor=sharedpreferences.edit();
		
		editor.putString(scorevalue3, score);
		
		editor.commit();
		
	}
	/**
	 * Finds the countdown text view; it runs before each timer is built.
	 */
	private void getReferenceOfViews() {
		
		
		textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
	
	}
}
