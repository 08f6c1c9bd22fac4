/*
 * Runs one timed level of a card-matching game: a 4-column by 7-row grid of face-down buttons
 * hides 14 image pairs, and the player turns two at a time to find matches. onCreate starts
 * background music, then newGame starts an 88-second countdown, builds the grid and shuffles pair
 * values into cards. A tap goes through ButtonListener, which records up to two Card objects; 300
 * ms later a timer thread posts to UpdateCardsHandler, whose checkCards runs on the main thread,
 * scores the pair or turns it back, and clears both selections. Reaching 70 points shows a win
 * dialog; the countdown running out shows a game-over dialog with stars by score, and both save
 * the score to preferences.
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
import android.view.ViewGroup.LayoutParams;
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
 * Also acts as the click listener for the restart, home and level buttons in its back and
 * game-over dialogs, dispatched by view id in onClick.
 */
public class Stage20 extends Activity implements OnClickListener {

	/**
	 * Set by newGame before any row is built or card loaded; -1 only until then. Static, so every
	 * instance shares it.
	 */
	private static int ROW_COUNT = -1;

	private static int COL_COUNT = -1;

	private Context context;

	private TableLayout mainTable;

	/**
	 * Indexed [column][row]; each value is an index into images, 0 to 13 for the 4x7 grid, and
	 * every value sits in exactly two cells.
	 */
	private int[][] cards;

	private ButtonListener buttonListener;
	int turns;
	/**
	 * The card turned first in the current pair, or null when no card is waiting for a partner.
	 */
	private Card firstCard;

	/**
	 * k copies the score i after each match and is what the win check, the star choice and the
	 * saved score read.
	 */
	int k=0;
	int i;
	int j;

	/**
	 * Second card of the current pair; while it and firstCard are both set, further taps are
	 * ignored until checkCards clears them.
	 */
	private Card seconedCard;

	private UpdateCardsHandler handler;

	private List<Integer> images;

	/**
	 * Guards the card selections and score across the click listener, the timer thread and the
	 * handler.
	 */
	private static Object lock = new Object();

	long totalTimeCountInMilliseconds;
	/**
	 * Whole seconds left at the latest tick; startTimer1 builds the resumed countdown from it.
	 */
	long leftseconds;
	long timeBlinkInMilliseconds; // 30 sec ley lye itna time baki hay tou blinkg starting hojaye gi..
	TextView textViewShowTime;
	TextView textspace;
	/**
	 * Flipped on each tick in the last 30 seconds to alternate the time display between shown and
	 * hidden.
	 */
	boolean blink;
	CountDownTimer countDownTimer;
	Button startbtn;
	TextView txtscore;
	TextView txttime;
	String score;
	TextView txttitle;
	public MediaPlayer mpsamecard;
	public MediaPlayer mpback;
	public MediaPlayer mpexcellant;
	public static final String scorevalue20="scorekey20";
	public static final String mypreference="mypref";
	public static final String mypreference20="stage20";
	public Vibrator vibrator;
	SharedPreferences musicsharedpreferences;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created on the main thread, so the messages sent from the pair-check timer are handled
		// on the main thread, where the card views may be changed.
		handler = new UpdateCardsHandler();
		loadImages();
		setContentView(R.layout.stag1);
		
		 // music_state defaults to true, so music plays unless the player has turned it off.
		 musicsharedpreferences=getSharedPreferences("musicPreferance", Context.MODE_PRIVATE);

		 if(mpback!=null){
				mpback.release();
			}
			mpback=MediaPlayer.create(this, R.raw.dream_christmstone);
			
			if(musicsharedpreferences.getBoolean("music_state", true)){
				mpback.start();
				mpback.setLooping(true);
			}

		

	

		txttime = (TextView) findViewById(R.id.txttime);
		txtscore = (TextView) findViewById(R.id.txtscore);
		txttitle= (TextView) findViewById(R.id.texttitle);

		Typeface face = Typeface.createFromAsset(getAssets(),"Phosphate.ttc");
		txttime.setTypeface(face);
		txttitle.setText("LEVAL "+20);
		txtscore.setTypeface(face);
		txttitle.setTypeface(face);
		startbtn=(Button) findViewById(R.id.startbtn);

		buttonListener = new ButtonListener();
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		// context is the activity itself; checkCards and onFinish cast it back to Activity to
		// check isFinishing before showing a dialog.
		context = mainTable.getContext();
		Activity a = (Activity) context;
		if (a.isFinishing()) {
		}

		

		
		// 4 columns by 7 rows gives 28 cards, so 14 pairs and a top score of 14 × 5 = 70.
		newGame(4, 7);

	}
	
	
	public void startTimer()//Timer
	{
		
		getReferenceOfViews();
		// 88 seconds to play. Both totals must be set before setActionListeners reads them to
		// build the countdown.
		totalTimeCountInMilliseconds = 88 * 1000;	  
		timeBlinkInMilliseconds = 30 * 1000;

		setActionListeners();

	}
	
	public void startTimer1()//Timer
	{
		getReferenceOfViews();
		// Resumes from the whole seconds last seen in onTick, so any fraction of a second that was
		// left is dropped. Blinking starts under 30 s here, as in startTimer.
		totalTimeCountInMilliseconds = leftseconds * 1000;	  
		timeBlinkInMilliseconds = 30 * 1000;

		setActionListeners1();

	}
	

	/**
	 * c is the column count and r the row count. The countdown starts first; then rows go into a
	 * new TableLayout placed inside TableRow03, and cards are filled last. createRow needs
	 * COL_COUNT set, and loadCards needs cards allocated.
	 */
	private void newGame(int c, int r) {
		
		startTimer();

		ROW_COUNT = r;
		COL_COUNT = c;
		cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");
		TableRow tr =(TableRow) findViewById(R.id.TableRow03);

		// Replaces the layout found in onCreate as the field's value; the buttons live in this new
		// table.
		mainTable = new TableLayout(context);
		tr.addView(mainTable);

		Log.i(String.valueOf(tr), "value of table row");

		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));

		}
		firstCard = null;
		loadCards();
		turns = 0;
	}

	

	/**
	 * Only the first size/2 entries are used, 14 for the 4x7 grid.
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

	/**
	 * Shuffles the numbers 0 to size-1 by removing a random element of the shrinking list for each
	 * cell from last to first, then folds each into a pair value with t % (size/2). For size 28,
	 * numbers 3 and 17 both give image 3, so each image lands in exactly two cells. Cell i maps to
	 * column i % COL_COUNT and row i / COL_COUNT; i = 9 gives cards[1][2].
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

				// When i is 0 one element is left, so index 0 is taken without drawing.
				if (i > 0) {
					// nextInt(i + 1) picks among the i + 1 numbers still in the list.
					t = r.nextInt(i + 1);
					Log.i(String.valueOf(textspace), "textspace");
				}
                t = list.remove(t).intValue();
                Log.i("Tvalue", String.valueOf(t));
                cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
                Log.i("loadCards()", "card[" + (i % COL_COUNT) + "][" +(i / COL_COUNT) + "]=" + cards[i % COL_COUNT][i /  COL_COUNT]);
            }

		} catch (Exception e) {
			// Any failure is logged and not rethrown, so the grid stays on screen whatever cards
			// holds.
			Log.e("loadCards()", e + "");
		}

	}


	/**
	 * Builds row y with one button per column and margins of 10 px at the sides and 5 px above and
	 * below.
	 */
	private TableRow createRow(int y) {
		Log.i(String.valueOf(y), "createrow");
		TableRow row = new TableRow(context);
		TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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

	/**
	 * Level 16 is needed for setBackground, used here to drop the default button frame.
	 */
	@TargetApi(16)
	private View createImageButton(int x, int y) {
		ImageButton button = new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);
		button.setBackground(null);
		// Packs the cell as x * 100 + y so onClick can decode it: column 3, row 6 gives 306, back
		// to 306 / 100 = 3 and 306 % 100 = 6. This holds while y stays below 100.
		button.setId(x * 100 + y);
		button.setOnClickListener(buttonListener);
		return button;
	}

	/**
	 * Turns tapped cards face up and, once two different cells are up, schedules the pair check.
	 */
	class ButtonListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			synchronized (lock) {
				// Taps are accepted only while the pair is incomplete; once both cards are set,
				// they wait for checkCards.
				if (firstCard == null || seconedCard == null) {
					int id = v.getId();
					int x = id / 100;
					int y = id % 100;
					turnCard((ImageButton) v, x, y);
				}
			}
		}

		private void turnCard(ImageButton button, int x, int y) {
			// Shows the face before anything else is decided, so a repeat tap on the first card
			// only redraws it.
			button.setImageResource(images.get(cards[x][y]));
			if (firstCard == null) {
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			} else {
				// A second tap on the same cell does not form a pair.
				if (((firstCard.x != x) || (firstCard.y != y))) {
					seconedCard = new Card(button, x, y);
					// turns counts pair attempts, not single taps.
					turns++;
					// The 300 ms delay keeps both faces visible before the check turns them back
					// or hides them.
					final Timer t = new Timer(false);
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							try {
								synchronized (lock) {
									// Posting to the handler makes checkCards run on the main
									// thread rather than on this timer thread.
									handler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								Log.e("E1", e.getMessage());
							}
							// The check is sent once, so the timer's thread ends here.
							t.cancel();
						}
					};
					t.schedule(task, 300);
				}
			}
		}

	}

	/**
	 * Compares the two turned cards on the main thread: a match hides both, scores and may end the
	 * level; a miss turns both back.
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
			// Looked up on each check; this field hides the activity's txtscore.
			txtscore=(TextView)findViewById(R.id.tvScoreCount);
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {

				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);

				 // i holds the running score, up 5 per match; k then copies it.
				 i+=5; 
				 k=i;
				txtscore.setText(String.valueOf(i));

				// The earlier bell player is released before a new one replaces it, so only one is
				// held.
				if(mpsamecard!=null)
				{
					mpsamecard.release();
				}
				mpsamecard=MediaPlayer.create(Stage20.this, R.raw.sounds_bell);
				
				mpsamecard.start();
				vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		        vibrator.vibrate(500);


				// 70 is reached only after all 14 pairs match, since each match adds 5 and matched
				// buttons are hidden.
				if (k == 70) {
					
					// Marks level 20 as reached under levelPref's level key.
					SharedPreferences sharedpreferences=getSharedPreferences("levelPref", Context.MODE_PRIVATE);

					SharedPreferences.Editor editor=sharedpreferences.edit();
					editor.putInt("level", 20);
					editor.commit();
					
					// No dialog is shown once the activity is finishing.
					Activity a = (Activity) context;
					if (a.isFinishing()) {
					}
					else
					{
						
						mpback.stop();
						if(mpexcellant!=null)
						{
							mpexcellant.release();
						}
						
						mpexcellant=MediaPlayer.create(Stage20.this, R.raw.excellant);
						
						mpexcellant.start();
						LoadAds.loadInterstitialAds(Stage20.this);
						final Dialog dialog = new Dialog(Stage20.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.congratatulationdialog);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.getWindow().setBackgroundDrawable(new   ColorDrawable(Color.TRANSPARENT));
						ImageView firststar=(ImageView) dialog.findViewById(R.id.dialogfillstar1);
						ImageView secondstar=(ImageView) dialog.findViewById(R.id.dialogfillstar2);
						ImageView thirdstar=(ImageView) dialog.findViewById(R.id.dialogfillstar3);

						// A win always shows all three stars.
						firststar.setVisibility(View.VISIBLE);
						secondstar.setVisibility(View.VISIBLE);
						thirdstar.setVisibility(View.VISIBLE);

						ImageButton leftimagebtn=(ImageButton) dialog.findViewById(R.id.okbtn);
						ImageButton rightimagebtn=(ImageButton) dialog.findViewById(R.id.cancelbtn);
						leftimagebtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent leftintent=new Intent(getApplicationContext(),MenuList.class);
								startActivity(leftintent);
								// Result code 3 goes back to whichever activity started this one
								// for a result.
								setResult(3, leftintent);
								finish();
							}
						});
						
						rightimagebtn.setOnClickListener(new OnClickListener() {

					  		@Override
							public void onClick(View v) {
								Intent rightintent=new Intent(Stage20.this,MenuList.class);
								startActivity(rightintent);
								finish();
							}
						});

						score=String.valueOf(k); 
						
						
						
						SavePreferances(score);
					
						
						
						dialog.show();

						
						// Cancelling stops the countdown so its onFinish does not show the
						// game-over dialog as well.
						countDownTimer.cancel();	

					}

				}
			} else{
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);
			}

			
			// Cleared after either outcome so the next tap starts a new pair.
			firstCard = null;
			seconedCard = null;
		}
	}




/**
 * Handles buttons in the back and game-over dialogs: both restart buttons relaunch Stage20 and
 * finish this instance; home opens MenuList and choose-level opens Difficulty.
 */
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btnrestart:

		Intent intent= new Intent(Stage20.this,Stage20.class);
		startActivity(intent);
		finish();
		break;

	case R.id.homebtn:

		Intent intent1= new Intent(Stage20.this,MenuList.class);
		startActivity(intent1);
		finish();
		break;

	case R.id.gamerestartbtn:
		
		Intent gamerestart= new Intent(Stage20.this,Stage20.class);
		startActivity(gamerestart);
		finish();
		
		break;
	case R.id.gamechooseleval:

		Intent gamechooseleval= new Intent(Stage20.this,Difficulty.class);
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
 * Pauses play: music stops, the countdown is cancelled and a dialog that can't be dismissed offers
 * resume, restart or home.
 */
@Override
public void onBackPressed() {
	mpback.stop();

	final Dialog dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

	dialog.setContentView(R.layout.back_customdialog);
	dialog.getWindow().setBackgroundDrawable(new   ColorDrawable(Color.TRANSPARENT));

	dialog.setCanceledOnTouchOutside(false);
	dialog.setCancelable(false);
	ImageButton btnresume= (ImageButton) dialog.findViewById(R.id.resumebtn);
	ImageButton btnrestart=(ImageButton) dialog.findViewById(R.id.btnrestart);
	ImageButton btnhome1=(ImageButton) dialog.findViewById(R.id.homebtn);
	
	
	btnrestart.setOnClickListener(this);
	btnhome1.setOnClickListener(this);
	
	btnresume.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			
			// The cancelled countdown is replaced by one built from leftseconds.
			startTimer1();
			if (musicsharedpreferences.getBoolean("music_state", true)) {
				try {
					// A MediaPlayer halted with stop() has to be prepared again before start can
					// play it.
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
 * Same countdown as setActionListeners but used on resume; both tick every 500 ms and update
 * leftseconds.
 */
private void setActionListeners1()
{

	// Resets the display from the blinking style in case the pause came during the last 30
	// seconds.
	textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);

	countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds,500)
	{

		@Override
		public void onFinish()
		{

			Activity a = (Activity) context;
			if (a.isFinishing()) {
			}
			else
			{
                mpback.stop();
                LoadAds.loadInterstitialAds(Stage20.this);

                final Dialog dialog = new Dialog(Stage20.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.gameoverdialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new   ColorDrawable(Color.TRANSPARENT));
                ImageView firstfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
                ImageView secondfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
                ImageView thirdfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
                ImageView gamerestartbtn=(ImageView) dialog.findViewById(R.id.gamerestartbtn);
                ImageView gamechooseleval=(ImageView) dialog.findViewById(R.id.gamechooseleval);


                gamerestartbtn.setOnClickListener(Stage20.this);
                gamechooseleval.setOnClickListener(Stage20.this);

                // Stars by final score: 35 to 50 lights one and 55 to 65 lights two; score becomes
                // k for each multiple of 5 from 0 to 65.
                if(k==0)
                {
                    score=String.valueOf(k);
                }

                else if(k==5)
                {
                    score=String.valueOf(k);
                }

                else if(k==10)
                {
                    score=String.valueOf(k);
                }

                else if(k==15)
                {
                    score=String.valueOf(k);
                }
                else if(k==20)
                {
                    score=String.valueOf(k);
                }
                else if(k==25)
                {
                    score=String.valueOf(k);
                }
                else if(k==30)
                {
                    score=String.valueOf(k);
                }
                else if(k==35)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==40)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==45)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==50)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==55)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    secondfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==60)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    secondfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==65)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    secondfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }

                // The game-over score overwrites any score saved before for this level.
                SavePreferances(score);
                dialog.show();
            }



		}


		// Ticks every 500 ms; seconds is whole seconds left, shown as mm:ss, so 88000 ms shows
		// 01:28 and 29500 ms shows 00:29. Under 30 s the style switches to blinkText and
		// visibility flips each tick, so the text is on about 500 ms and off about 500 ms.
		public void onTick(long millisUntilFinished)
		{
			long seconds = millisUntilFinished / 1000;
			leftseconds=seconds;
			if(millisUntilFinished < timeBlinkInMilliseconds) 
			{
				textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);
				if(blink)
				{
					textViewShowTime.setVisibility(View.VISIBLE);
				}
				else
				{
					textViewShowTime.setVisibility(View.INVISIBLE);
				}
				blink = !blink;
			}
			textViewShowTime.setText(String.format("%02d", seconds/60) + ":"+ String.format("%02d", seconds % 60));

		}
	}.start();
}


/**
 * Starts the first countdown from totalTimeCountInMilliseconds; when it runs out with the activity
 * still live, onFinish ends the game with the game-over dialog.
 */
private void setActionListeners()//Timer
{
	textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);

	countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds,500)
	{

		@Override
		public void onFinish()
		{
			Activity a = (Activity) context;
			if (a.isFinishing()) {
			}
			else
			{
				
				
                mpback.stop();
                LoadAds.loadInterstitialAds(Stage20.this);

                final Dialog dialog = new Dialog(Stage20.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.gameoverdialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new   ColorDrawable(Color.TRANSPARENT));
                ImageView firstfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
                ImageView secondfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
                ImageView thirdfillstar=(ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
                ImageView gamerestartbtn=(ImageView) dialog.findViewById(R.id.gamerestartbtn);
                ImageView gamechooseleval=(ImageView) dialog.findViewById(R.id.gamechooseleval);


                gamerestartbtn.setOnClickListener(Stage20.this);
                gamechooseleval.setOnClickListener(Stage20.this);

                // Same star rule as in setActionListeners1: one star from 35 to 50, two from 55 to
                // 65.
                if(k==0)
                {
                    score=String.valueOf(k);
                }

                else if(k==5)
                {
                    score=String.valueOf(k);
                }

                else if(k==10)
                {
                    score=String.valueOf(k);
                }

                else if(k==15)
                {
                    score=String.valueOf(k);
                }
                else if(k==20)
                {
                    score=String.valueOf(k);
                }
                else if(k==25)
                {
                    score=String.valueOf(k);
                }
                else if(k==30)
                {
                    score=String.valueOf(k);
                }
                else if(k==35)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==40)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==45)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==50)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==55)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    secondfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==60)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    secondfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }
                else if(k==65)
                {
                    firstfillstar.setVisibility(View.VISIBLE);
                    secondfillstar.setVisibility(View.VISIBLE);
                    score=String.valueOf(k);
                }

                SavePreferances(score);
                dialog.show();
            }



		}

		// Same display and blink logic as the resume countdown's onTick.
		public void onTick(long millisUntilFinished)
		{
			long seconds = millisUntilFinished / 1000;
			leftseconds=seconds;
			if(millisUntilFinished < timeBlinkInMilliseconds) 
			{
				textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);
				if(blink)
				{
					textViewShowTime.setVisibility(View.VISIBLE);
				}
				else
				{
					textViewShowTime.setVisibility(View.INVISIBLE);
				}
				blink = !blink;
			}
			textViewShowTime.setText(String.format("%02d", seconds/60) + ":"+ String.format("%02d", seconds % 60));

		}
	}.start();
}


/**
 * Writes the score under scorevalue20 in the stage20 preferences file, the name mypreference20
 * also holds; commit writes before returning. Called on both win and timeout.
 */
public void SavePreferances(String value)
{

	sharedpreferences=getSharedPreferences("stage20", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor=sharedpreferences.edit();
	editor.putString(scorevalue20,value);
	editor.commit();
}


/**
 * Must run before either countdown is built, since both countdowns write to textViewShowTime.
 */
private void getReferenceOfViews()
{
	textViewShowTime = (TextView)findViewById(R.id.tvTimeCount);
}
/**
 * Assigned in SavePreferances each time a score is saved.
 */
SharedPreferences sharedpreferences;

}
