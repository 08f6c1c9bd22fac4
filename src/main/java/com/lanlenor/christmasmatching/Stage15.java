/*
 * Runs one level of a card-matching game on a grid of 4 columns by 6 rows of face-down image
 * buttons, against a 75-second countdown. onCreate builds the grid through newGame, which starts
 * the countdown, lays out the buttons and deals twelve pairs into the cards array. Taps go through
 * ButtonListener, which turns up at most two cards. 0.3 s after the second card,
 * UpdateCardsHandler compares the two on the main thread. firstCard and seconedCard hold the
 * pending pair between these steps and are guarded by the static lock. Each match adds 5 to the
 * score: reaching 60 clears the board and opens the win dialog, the countdown's end opens the
 * game-over dialog, and both save the score to preferences.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Stage15 extends Activity implements OnClickListener
{
	
	/**
	 * Score label from the layout; the running score itself is written to a different view,
	 * tvScoreCount, in checkCards.
	 */
	TextView txtscore;
	/**
	 * First card turned in the current attempt; null while no card is face up. It is cleared,
	 * together with seconedCard, at the end of checkCards.
	 */
	private Card firstCard ;
	/**
	 * Score as text, copied from k just before SavePreferances stores it.
	 */
	String score;
	/**
	 * Second card of the attempt. While it and firstCard are both set, ButtonListener drops every
	 * tap until the delayed check clears them.
	 */
	private Card seconedCard;
	/**
	 * Counts pair attempts; reset by newGame and increased once for each second card turned.
	 */
	int turns;
	/**
	 * The running countdown. It is replaced on each start or resume and cancelled on a win, on
	 * pause and in onDestroy.
	 */
	CountDownTimer countDownTimer;
	private ButtonListener buttonListener;
	
	// Number of rows
	private static int ROW_COUNT =-1;
	// Number of columns
	private static int COL_COUNT = -1;
	private Context context;
	/**
	 * Created on the main thread in onCreate, so messages sent from the Timer thread are handled
	 * on the main thread.
	 */
	private UpdateCardsHandler handler; 
	private TableLayout mainTable;
	/**
	 * Static, so one lock is shared by every instance of this activity; it guards the two card
	 * fields across tap handling, the Timer task and the handler.
	 */
	private static Object lock = new Object();
	/**
	 * Drawable ids indexed by card value; this 4 by 6 board deals values 0 to 11 only, so only the
	 * first twelve faces appear.
	 */
	private List<Integer> images;
	public MediaPlayer mpback;
	public MediaPlayer mpexcellant;
	public MediaPlayer mpsamecard;
	/**
	 * Card value at [column][row]; after loadCards each value from 0 to size/2 - 1 sits in exactly
	 * two cells.
	 */
	private int[][] cards;
	SharedPreferences musicsharedpreferences;
	SharedPreferences sharedpreferences;
	public static final String mypreference = "mypref";
	/**
	 * Preference file and key under which SavePreferances keeps this stage's last score.
	 */
	public static final String mypreference15 = "stage15";
	public static final String scorevalue15 = "scorekey15";
	public Vibrator vibrator;
	
	TextView txttitle;
	TextView txttime;
	TextView textspace;
	Button startbtn;
	/**
	 * i accumulates the score in steps of 5, and k copies it after each match.
	 */
	int  i,j;
	int k=0;
	TextView textViewShowTime;

	boolean blink; // toggles the time text visibility while blinking

	/**
	 * Length of the next countdown: 75000 ms on a fresh start, leftseconds * 1000 on resume.
	 */
	long totalTimeCountInMilliseconds;

	long timeBlinkInMilliseconds; // start blink with this value	
	/**
	 * Whole seconds left at the last tick, truncated, so pausing at 42.7 s resumes from 42 s.
	 */
	long leftseconds;
	
	/**
	 * Sets up sound, fonts and the board; the countdown starts inside newGame, so time runs from
	 * the moment the stage opens.
	 */
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		
		// Handle to Update Cards during the time interval
		handler = new UpdateCardsHandler();
		loadImages();
		setContentView(R.layout.stag1);
		
		/** Background music while the game is running **/
		musicsharedpreferences = getSharedPreferences("musicPreferance",
				Context.MODE_PRIVATE);

		if (mpback != null) {
			mpback.release();
		}

		mpback = MediaPlayer.create(this, R.raw.dream_christmstone);
		
		/** Play only if music is enabled **/
		if (musicsharedpreferences.getBoolean("music_state", true)) {
			mpback.start();
			// Looping keeps the background track playing for the whole level.
			mpback.setLooping(true);
			
	}
		txttime=(TextView)findViewById(R.id.txttime);
		txtscore=(TextView)findViewById(R.id.txtscore);
		txttitle=(TextView)findViewById(R.id.texttitle);
		Typeface fntstyle=	Typeface.createFromAsset(getAssets(),"Phosphate.ttc");
		txttime.setTypeface(fntstyle);
		txttitle.setText("LEVAL 15");
		txtscore.setTypeface(fntstyle);
		txttitle.setTypeface(fntstyle);
		startbtn=(Button)findViewById(R.id.startbtn);
		
		buttonListener = new ButtonListener();
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);

		context = mainTable.getContext();
		if (((Activity) context).isFinishing()) 
		{

		} 
		// 4 columns and 6 rows give 24 cards, that is 12 pairs and a top score of 60.
		newGame(4,6);
		
		
}
	  /**
	   * getReferenceOfViews must run before setActionListeners, which styles textViewShowTime and
	   * writes to it on every tick.
	   */
	  public void startTimer()
	  {
		getReferenceOfViews();

		totalTimeCountInMilliseconds = 75000;

		timeBlinkInMilliseconds = 30000;
		setActionListeners();
	  }
	  /**
	   * A CountDownTimer cannot be paused, so a resume builds a new one from leftseconds; with 20
	   * s left it runs 20000 ms and blinks from its first tick, since 20000 is below 30000.
	   */
	  public void startTimer1()
	 	  {
		   long i=leftseconds;
		   getReferenceOfViews();
		   totalTimeCountInMilliseconds = 1000*i;
		   // A resumed countdown starts blinking below 30 s, as in startTimer.
		   timeBlinkInMilliseconds = 30000;
		   setActionListeners1();
	 	  }
	/**
	 * c is the column count and r the row count. cards is allocated before loadCards fills it; the
	 * buttons read it only when tapped.
	 */
	private void newGame(int c, int r)
	{
		startTimer();
		ROW_COUNT = r;
		COL_COUNT = c;
		cards = new int[COL_COUNT][ROW_COUNT];
		Log.i(String.valueOf(cards), "cardsdata");
		TableRow tr=(TableRow)findViewById(R.id.TableRow03);
		// The grid goes into a fresh TableLayout added to TableRow03, so from here mainTable no
		// longer refers to the TableLayout03 found in onCreate.
		mainTable=new TableLayout(context);
		tr.addView(mainTable);
		Log.i(String.valueOf(tr), "value of table row");
		for (int y = 0; y < ROW_COUNT; y++)
		{
			mainTable.addView(createRow(y));
		}
		firstCard = null;

		loadCards(); 	// Load cards in an array
		turns = 0;			
	}

	/**
	 * Index n holds the face for card value n; the list needs at least size/2 entries, or
	 * images.get in turnCard throws.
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
	 * Deals a shuffled deck: every position takes a distinct number from 0 to size-1, reduced
	 * modulo size/2, so each card value lands on exactly two positions.
	 */
	private void loadCards()
	{
		try
		{
			int size = ROW_COUNT*COL_COUNT;

			Log.i("loadCards()","size=" + size);

			/**
			 * Pick a random set of distinct unique numbers in the range
			 */
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < size; i++)
			{
				list.add(new Integer(i));
			}

			Random r = new Random();
			// Positions are filled from last to first, and position i draws from the i+1 numbers
			// still in the list, so each number is used once and the list is empty at the end.
			for (int i = size-1; i >= 0; i--)
			{
				int t = 0;
				if (i > 0)
				{
					/**
					 * Call the nextInt() method of Random and get the random number
					 */
					t = r.nextInt(i + 1);
					Log.i(String.valueOf(textspace), "textspace");
				}
				
				/**
				 * Remove a Random number from the list.
				 */
				t = list.remove(t).intValue();
				Log.i("Tvalue",String.valueOf(t));
				// Position i maps to column i%COL_COUNT and row i/COL_COUNT, and t and t+12 become
				// the same value. Example: i=23, t=17 sets cards[3][5] to 5.
				cards[i%COL_COUNT][i/COL_COUNT] = t % (size/2);
				Log.i("loadCards()","card["+i%COL_COUNT +"]["+ i/COL_COUNT+"]="+cards[i%COL_COUNT][i/COL_COUNT]);
			}
		} 
		catch (Exception e)
		{
			Log.e("loadCards()",""+e);
		}
	}

	/**
	 * Row y holds one button per column, with margins of 10 px on the sides and 5 px above and
	 * below.
	 */
	private TableRow createRow(int y)
	{
		Log.i(String.valueOf(y),"createrow");
		TableRow row = new TableRow(context);
		
     TableLayout.LayoutParams tablerowparam=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
    		 TableLayout.LayoutParams.WRAP_CONTENT);
       tablerowparam.setMargins(10,5,10,5);
   		row.setLayoutParams(tablerowparam);
		
		for (int x = 0; x < COL_COUNT; x++)
		{
			row.addView(createImageButton(x,y));
		}

		return row;
	}

	/**
	 * setBackground needs API 16, which the annotation declares. The id 100*x+y encodes the
	 * position, e.g. column 3, row 5 gives 305; ButtonListener can decode it only while rows stay
	 * below 100.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
	private View createImageButton(int x, int y)
	{
		ImageButton button = new ImageButton(context);
		button.setImageResource(R.drawable.questionmark);
		button.setBackground(null);
		button.setId(100*x+y);
		button.setOnClickListener(buttonListener);

		return button;

	}


	class ButtonListener implements OnClickListener
	{
		public void onClick(View v) 
		{
			synchronized (lock)
			{
				// Both fields set means a comparison is pending, so this tap is ignored.
				if (firstCard != null && seconedCard != null)
				{
					return;
				}

				int id = 0 ; 
				id = v.getId();
				// Reverses the id encoding: 305 gives x=3, y=5.
				int x = id/100; 
				int y = id%100;
				turnCard((ImageButton) v,x,y);
			}
		}

		/**
		 * Shows the tapped face first, then records the card as first or second. Tapping the card
		 * already held as first returns without scheduling a check.
		 */
		private void turnCard(ImageButton button, int x, int y) 
		{

			button.setImageResource(images.get(cards[x][y]));

			if (firstCard == null)
			{
				firstCard = new Card(button, x, y);
				Log.i("First card", String.valueOf(firstCard));
			} 
			else
			{
				if (firstCard.x == x && firstCard.y == y)
				{
					return;	// User has selected the same image twice
				}

				seconedCard = new Card(button, x, y);
				turns++;

				/** Create a thread that runs after 0.3 sec to check the two cards **/
				// Create the Timer
				final Timer t = new Timer(false);
				// The task only posts message 0; the comparison and all view changes happen later
				// in UpdateCardsHandler on the main thread.
				TimerTask tt = new TimerTask()
				{
					@Override
					public void run()
					{
						try
						{
							synchronized (lock)
							{
								// Update the Main Thread through the Handler
								handler.sendEmptyMessage(0);
							}
						} 
						catch (Exception e)
						{
							Log.e("E1",e.getMessage());
						}    
						// The check is sent once, so the timer's thread ends here.
						t.cancel();
					}
				};

				// The 300 ms delay keeps the second face visible before a mismatch turns both
				// cards back.
				t.schedule(tt, 300);
			}
		}
	}

	/**
	 * Any message runs checkCards; its contents are not read.
	 */
	class UpdateCardsHandler extends Handler
	{
		/**
		 * Shadows the activity's txtscore; checkCards points it at tvScoreCount.
		 */
		TextView txtscore;
		@Override
		public void handleMessage(Message msg) 
		{
			synchronized (lock)
			{
				checkCards();

			}
		}

		/**
		 * Needs both card fields set. It compares their values and ends by clearing both fields,
		 * which lets taps through again.
		 */
		public void checkCards()
		{
			txtscore=(TextView)findViewById(R.id.tvScoreCount);
			if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y])
			{
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);

				// Each pair adds 5 to i, and k copies it; after all 12 pairs k is 60.
				k=(i+=5);
				txtscore.setText(String.valueOf(i));
				
				if(mpsamecard!=null){
					mpsamecard.release();
				}
				
				mpsamecard=MediaPlayer.create(Stage15.this,R.raw.sounds_bell);
				mpsamecard.start();
				vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrates for 500 ms on each match.
				vibrator.vibrate(500);

				// k equals 60 only once every pair is cleared, which is the win condition.
				if (k==60){
					
					// Stores 15 under "level" in levelPref, a different preference file from the
					// one holding the score.
					SharedPreferences sharedpreferences = Stage15.this.getSharedPreferences("levelPref",Stage15.this.MODE_PRIVATE);				
					Editor editor = sharedpreferences.edit();
					editor.putInt("level",15);
					editor.commit();
					
					if (((Activity) context).isFinishing()) 
					{
					}
					else
					{

					mpback.stop();

					if (mpexcellant != null) {
					mpexcellant.release();
				}
				mpexcellant=MediaPlayer.create(Stage15.this,R.raw.excellant);
				mpexcellant.start();
					
					LoadAds.loadInterstitialAds(Stage15.this);
					
					final Dialog dialog = new Dialog(Stage15.this);	
				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.star_dialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					Window window =dialog.getWindow();
					window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageView  firststar=(ImageView)dialog.findViewById(R.id.dialogfillstar1);
					ImageView  secondstar=(ImageView)dialog.findViewById(R.id.dialogfillstar2);
					ImageView  thirdstar=(ImageView)dialog.findViewById(R.id.dialogfillstar3);
					firststar.setVisibility(View.VISIBLE);
					secondstar.setVisibility(View.VISIBLE);
					thirdstar.setVisibility(View.VISIBLE);
					ImageButton leftimagebtn=(ImageButton)dialog.findViewById(R.id.btn_left);
					ImageButton rightimagebtn=(ImageButton)dialog.findViewById(R.id.btn_right);
					leftimagebtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// The left button reopens this stage as a new activity, sets result
							// code 3 and closes this instance.
							Intent leftintent=new Intent(getApplicationContext(),Stage15.class);
							startActivity(leftintent);
							setResult(3,leftintent);
							finish();
						}
					});
					
					rightimagebtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// The right button opens Stage16 and closes this stage.
							Intent rightintent=new Intent(Stage15.this,Stage16.class);
							startActivity(rightintent);
							finish();
						}
					});
	
				score = String.valueOf(k);
					SavePreferances(score);			  
					dialog.show();
			        // Cancelling here stops the countdown from reaching onFinish and showing the
			        // game-over dialog after a win.
			        countDownTimer.cancel();
				}
				}
				
				
			}
			else
			{
				// On a mismatch both cards show the question mark again and stay clickable.
				seconedCard.button.setImageResource(R.drawable.questionmark);
				firstCard.button.setImageResource(R.drawable.questionmark);
			}

			firstCard = null;
			seconedCard = null;
		}
	}
	
	/**
	 * Handles buttons from the pause and game-over dialogs, which register the activity itself as
	 * their listener. Each choice starts another activity and finishes this one.
	 */
	@Override
	public void onClick(View v)
	{
		  switch(v.getId()) {
		  // Restart from the pause dialog relaunches this stage from a full countdown and a zero
		  // score.
		  case R.id.btnrestart:
				Intent startIntent=new Intent(Stage15.this,Stage15.class);
				startActivity(startIntent);
				finish();
				break;
				
				case R.id.homebtn:
					Intent menuIntent=new Intent(Stage15.this,MenuList.class);
					startActivity(menuIntent);
					finish();
					
					break;
					
				case R.id.gamerestartbtn:
					Intent gamerestart=new Intent(Stage15.this,Stage15.class);
					startActivity(gamerestart);
					finish();
					break;
					// Opens the Difficulty screen from the game-over dialog.
					case R.id.gamechooseleval:
						Intent gamechooseleval=new Intent(Stage15.this,Difficulty.class);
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
	/**
	 * super is not called, so Back pauses into this dialog instead of leaving. The dialog can be
	 * closed only through its buttons.
	 */
	public void onBackPressed() {
		mpback.stop();
		final Dialog dialog = new Dialog(Stage15.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.back_customdialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		final ImageButton btnresume = (ImageButton) dialog.findViewById(R.id.resumebtn);
		ImageButton btnrestart = (ImageButton) dialog.findViewById(R.id.btnrestart);
		ImageButton btnhome1 = (ImageButton) dialog.findViewById(R.id.homebtn);
		
		btnrestart.setOnClickListener(this);
		btnhome1.setOnClickListener(this);
		
		btnresume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Resumes the countdown from leftseconds, recorded at the last tick before the
				// pause.
				startTimer1();
				if (musicsharedpreferences.getBoolean("music_state", true)) {
					try {
						// mpback was stopped when the dialog opened, and a stopped MediaPlayer
						// must be prepared again before start.
						mpback.prepare();
						mpback.start();
					} catch (Exception e) {
						Log.e("resume", e + "");
					}
				}
			}
		});
		// Stops the countdown while the dialog is up; leftseconds keeps the value recorded at its
		// last tick.
		countDownTimer.cancel();
		dialog.show();

}
	
	
	  /**
	   * Builds the countdown used on resume; its body matches setActionListeners, and its length
	   * comes from startTimer1.
	   */
	  private void setActionListeners1() 
	  {
	    // Resets to the normal style, since the countdown may have been paused while in the blink
	    // style.
	    textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
	    countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500){

	      // 500 means, onTick function will be called at every 500 milliseconds

	      @Override
	      public void onTick(long leftTimeInMilliseconds) 
	      {
	    	  
	        long seconds = leftTimeInMilliseconds / 1000;
	       leftseconds=seconds;
	        if ( leftTimeInMilliseconds < timeBlinkInMilliseconds)
	        {
	          textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);
	          // change the style of the textview .. giving a red alert style

	          if (blink)
	          {
	            textViewShowTime.setVisibility(View.VISIBLE);
	            // if blink is true, textview will be visible
	          } 
	          else 
	          {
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
				// The game-over dialog is built and shown only while the activity is not
				// finishing.
				if (((Activity) context).isFinishing()) 
				{
				}
				else
				{

					mpback.stop();

		        LoadAds.loadInterstitialAds(Stage15.this);
			
				final Dialog dialog = new Dialog(Stage15.this);	
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.gameoverdialog);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				Window window =dialog.getWindow();
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				ImageView  firstfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar1);
				ImageView  secondfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar2);
				ImageView  thirdfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar3);
				ImageView gamerestartbtn=(ImageView)dialog.findViewById(R.id.gamerestartbtn);
				ImageView gamechooseleval=(ImageView)dialog.findViewById(R.id.gamechooseleval);
				gamerestartbtn.setOnClickListener(Stage15.this);
				gamechooseleval.setOnClickListener(Stage15.this);
				// Covers the scores 0 to 55 in steps of 5. After a resume, as on the first countdown,
				// one star shows from 30 and two from 45, and the third star is never shown here.
				if (k == 0) 
				{	
						score = String.valueOf(k);
			}
			else if (k == 5) 
			{
				score = String.valueOf(k);
	
			} else if (k == 10) 
			{
				score = String.valueOf(k);
	
			} else if (k == 15) 
			{
				score = String.valueOf(k);
			} 
			else if (k == 20) 
			{
				score = String.valueOf(k);
			}else if (k == 25) 
			{
				score = String.valueOf(k);
	
			} else if (k == 30) 
			{
				firstfillstar.setVisibility(View.VISIBLE);
				score = String.valueOf(k);
				
			}else if (k == 35) 
			{
			firstfillstar.setVisibility(View.VISIBLE);
				score = String.valueOf(k);
			
			}else if (k == 40) 
			{
		firstfillstar.setVisibility(View.VISIBLE);
				score = String.valueOf(k);
			} else if (k == 45) 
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
				
			}else if (k == 55) 
			{
			firstfillstar.setVisibility(View.VISIBLE);
            secondfillstar.setVisibility(View.VISIBLE);
				score = String.valueOf(k);
				
			}
				// The score is saved whatever the star count, so a final score of 0 still writes
				// "0".
				SavePreferances(score);
				
					dialog.show();
	      }
	      } // When timer is finished
	    }.start();
	  }

	  /**
	   * Builds and starts the countdown, ticking every 500 ms over totalTimeCountInMilliseconds.
	   * Each tick shows minutes and seconds and records leftseconds.
	   */
	  private void setActionListeners() 
	  {
		    textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
		    countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500){

		      // 500 means, onTick function will be called at every 500 milliseconds

		      @Override
		      public void onTick(long leftTimeInMilliseconds) 
		      {
		    	  
		        long seconds = leftTimeInMilliseconds / 1000;
		       leftseconds=seconds;
		        // Below 30000 ms left, the style turns to blinkText and visibility flips each
		        // tick, so the time shows and hides every half second.
		        if ( leftTimeInMilliseconds < timeBlinkInMilliseconds)
		        {
		          textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);
		          // change the style of the textview .. giving a red alert style

		          if (blink)
		          {
		            textViewShowTime.setVisibility(View.VISIBLE);
		            // if blink is true, textview will be visible
		          } 
		          else 
		          {
		            textViewShowTime.setVisibility(View.INVISIBLE);
		          }

		          blink = !blink; // toggle the value of blink
		        }

		        // Splits whole seconds into minutes and seconds, e.g. 75000 ms is 75 s and shows
		        // 01:15, and 29999 ms shows 00:29.
		        textViewShowTime.setText(String.format("%02d", seconds / 60)
		            + ":" + String.format("%02d", seconds % 60));
		        // format the textview to show the easily readable format

		      }

		      @Override
		      public void onFinish() {
					// Runs when time runs out without the countdown having been cancelled.
					if (((Activity) context).isFinishing()) 
					{
					}
					else
					{

						mpback.stop();

		            LoadAds.loadInterstitialAds(Stage15.this);
				
					final Dialog dialog = new Dialog(Stage15.this);	
				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.gameoverdialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(false);
					Window window =dialog.getWindow();
					window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					ImageView  firstfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar1);
					ImageView  secondfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar2);
					ImageView  thirdfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar3);
					ImageView gamerestartbtn=(ImageView)dialog.findViewById(R.id.gamerestartbtn);
					ImageView gamechooseleval=(ImageView)dialog.findViewById(R.id.gamechooseleval);
					gamerestartbtn.setOnClickListener(Stage15.this);
					gamechooseleval.setOnClickListener(Stage15.this);
					// Below 30 no star shows, 30 to 40 shows the first, and 45 to 55 show the
					// first two. Example: 6 pairs give k=30 and one star.
					if (k == 0) 
					{	
							score = String.valueOf(k);
				}
				else if (k == 5) 
				{
					score = String.valueOf(k);
		
				} else if (k == 10) 
				{
					score = String.valueOf(k);
		
				} else if (k == 15) 
				{
					score = String.valueOf(k);
				} 
				else if (k == 20) 
				{
					score = String.valueOf(k);
					
				}else if (k == 25) 
				{
					score = String.valueOf(k);
		
				} else if (k == 30) 
				{
					firstfillstar.setVisibility(View.VISIBLE);
					score = String.valueOf(k);
					
				}else if (k == 35) 
				{
			firstfillstar.setVisibility(View.VISIBLE);
					score = String.valueOf(k);
				
				}else if (k == 40) 
				{
			firstfillstar.setVisibility(View.VISIBLE);
					score = String.valueOf(k);
				} else if (k == 45) 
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
						
				}else if (k == 55) 
				{
					firstfillstar.setVisibility(View.VISIBLE);
                    secondfillstar.setVisibility(View.VISIBLE);
					   score = String.valueOf(k);
						
				}
					SavePreferances(score);
					
						dialog.show();
		      }
		      } // When timer is finished
		    }.start();
		  }
	  /**
	   * Writes score under scorevalue15 in the stage15 file. commit writes synchronously, and each
	   * call replaces the stored value whether it is higher or not.
	   */
	  public void SavePreferances(String score)
		{		
			
			sharedpreferences=getSharedPreferences(mypreference15,Context.MODE_PRIVATE);
			Editor editor=sharedpreferences.edit();
			
			editor.putString(scorevalue15, score);
			editor.commit();		
		}
	  
	  /**
	   * Both countdown paths call this before their timer's first tick writes to the view.
	   */
	  private void getReferenceOfViews() 
	  {
	    textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
		
	  }

	}
