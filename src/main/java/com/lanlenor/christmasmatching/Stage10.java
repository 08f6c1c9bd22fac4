/*
 * Runs a timed memory-matching stage on a 4 by 4 grid of image buttons. onCreate starts looping
 * background music if the saved music setting allows, then newGame starts a 46-second countdown,
 * builds the button rows and deals eight card faces twice each into the cards array. A tap flips a
 * button through ButtonListener; after the second flip a Timer waits 300 ms and posts to
 * UpdateCardsHandler, which compares the two faces, hides a match or turns both back, and clears
 * the selection. Clearing all eight pairs reaches 40 points, stores the score and level and shows
 * the win dialog; if the countdown runs out, the game-over dialog shows stars by score instead.
 * The back key pauses the countdown and music behind a resume, restart and home dialog.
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

public class Stage10 extends Activity implements View.OnClickListener{
	public static final String mypreference = "mypref";
	public static final String scorevalue10="scorekey10";
	public static final String mypreference10="stage10";
	/**
	 * Both stay -1 until newGame sets them; loadCards and createRow read them, so newGame must set
	 * them before either runs.
	 */
	private static int ROW_COUNT=-1;
	private static int COL_COUNT=-1;

	/**
	 * Card faces indexed as cards[column][row]; each value is an index into images.
	 */
	private int[][] cards;
	/**
	 * firstCard and seconedCard hold the current selection; both null means no card is face up,
	 * and both set blocks further taps until checkCards clears them.
	 */
	private Card firstCard;
	private Card seconedCard;
	private ButtonListener buttonListener;
	/**
	 * Shared by the tap listener, the delay timer's thread and the handler, so selection changes
	 * and checks don't interleave.
	 */
	private static Object lock=new Object();
	private UpdateCardsHandler handler;
	private List<Integer> images;
	private TableLayout mainTable;
	private Context context;
	TextView txtscore,txttime,textspace;
	/**
	 * i is the running score, raised by 5 per match, and k copies it after each match; the
	 * end-of-game checks read k. turns counts two-card attempts.
	 */
	int k=0,turns,i,j;
	public MediaPlayer mpback,mpexcellant,mpsamecard;
	CountDownTimer countDownTimer;
	TextView textViewShowTime;
	/**
	 * leftseconds holds the whole seconds of the latest tick so a paused countdown can be rebuilt
	 * by startTimer1.
	 */
	long totalTimeCountInMilliseconds,leftseconds;
	TextView txttitle;
	long timeBlinkInMilliseconds; 
	boolean blink;
	SharedPreferences sharedpreferences;
	String score;
	public Vibrator vibrator;
	SharedPreferences musicsharedpreferences;
	Button startbtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is built on the main thread here, so its messages, and so checkCards, run on
		// the UI thread even when posted from the Timer's thread.
		handler=new UpdateCardsHandler(); 
		loadImages();
		setContentView(R.layout.stag1);
		musicsharedpreferences=getSharedPreferences("musicPreferance", Context.MODE_PRIVATE);
		if(mpback!=null){
			mpback.release();
		}
		mpback=MediaPlayer.create(this,R.raw.dream_christmstone);
		// Music plays only when the saved "music_state" flag is true; an absent flag counts as
		// true.
		if(musicsharedpreferences.getBoolean("music_state", true)){
			mpback.start();
			mpback.setLooping(true);
		}
		txttime=(TextView)findViewById(R.id.txttime);
		txtscore=(TextView)findViewById(R.id.txtscore);
		txttitle=(TextView)findViewById(R.id.texttitle);
		Typeface face = Typeface.createFromAsset(getAssets(), "Phosphate.ttc");

		txttitle.setText("LEVAL 10"); 
		txttime.setTypeface(face);
		txtscore.setTypeface(face);
		txttitle.setTypeface(face);
		startbtn=(Button)findViewById(R.id.startbtn);
		
		buttonListener=new ButtonListener();
		mainTable=(TableLayout)findViewById(R.id.TableLayout03);
		// context comes from the layout's view before newGame swaps mainTable for a new
		// TableLayout; it is cast to Activity for the isFinishing checks later.
		context=mainTable.getContext();
		if(!((Activity) context).isFinishing())
		{}
		// Four columns by four rows gives 16 buttons and 8 pairs.
		newGame(4,4);
		

	}
	
	/**
	 * A fresh stage gets 46 seconds, and the clock starts blinking under 30 seconds.
	 * getReferenceOfViews must run before setActionListeners, which styles the clock view.
	 */
	public void startTimer()
	{
		getReferenceOfViews();
		totalTimeCountInMilliseconds = 46 * 1000;
		timeBlinkInMilliseconds = 30  * 1000;
		setActionListeners();
		
	}
	
	public void startTimer1()
    {
		// Resumes from the whole seconds last seen in onTick, so the fraction is dropped; e.g.
		// 12.7 s left resumes at 12 s. On resume, blinking starts under 30 s, as in startTimer.
		long i=leftseconds;
		getReferenceOfViews();
		totalTimeCountInMilliseconds = 1000L * i;
		timeBlinkInMilliseconds = 30  * 1000;
		setActionListeners1();
    }
	/**
	 * c is the column count and r the row count. The countdown starts before the grid is built.
	 */
	private void newGame(int c, int r) {
		startTimer();
		  ROW_COUNT = r;
		   COL_COUNT = c;

		
		   cards = new int[COL_COUNT][ROW_COUNT];
		  String cardsdata=String.valueOf(cards);
		    Log.i(cardsdata,"cardsdata");
		   TableRow tr=(TableRow) findViewById(R.id.TableRow03);
		    
		    // The rows go into a new TableLayout placed inside TableRow03 rather than into the
		    // layout looked up in onCreate.
		    mainTable =new TableLayout(context);
		    tr.addView(mainTable);
		    String ctr=String.valueOf(tr);
		    Log.i(ctr,"value of table row");
		    for (int y = 0; y < ROW_COUNT; y++) {
		        mainTable.addView(createRow(y));
		       
		    }
		    firstCard = null;
		    loadCards();
		    turns = 0;
	}
	/**
	 * 21 faces are listed, but loadCards only yields values below half the grid size, so a 4 by 4
	 * grid shows card1 to card8.
	 */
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
	 * Deals each number 0 to size-1 once, in random order, then folds it with t%(size/2) so every
	 * face value lands on exactly two cells. With size 16, draws 3 and 11 both become face 3. Any
	 * exception is only logged, which would leave unfilled cells at 0.
	 */
	private void loadCards(){

        try{
            int size = ROW_COUNT*COL_COUNT;
            Log.i("loadCards()","size=" + size); 
            

            ArrayList<Integer> list = new ArrayList<Integer>();
            for(int i=0; i<size; i++) list.add(new Integer(i));

            Random r = new Random();

            // Each pass picks a random position among the i+1 numbers still in list and removes
            // it, so the list empties as i reaches 0; at i 0 only one number is left and t stays
            // 0.
            for(int i=size-1; i>=0; i--){
                 int t = 0;
                if(i > 0) 
                {
                t = r.nextInt(i + 1);
                String s=String.valueOf(textspace);
                Log.i(s,"textspace");
                }
                t = list.remove(t).intValue();
                String ts=String.valueOf(t);
                Log.i("Tvalue",ts);
                // Slot i maps to column i%COL_COUNT and row i/COL_COUNT; with 4 columns, i=6 goes
                // to cards[2][1].
                cards[i%COL_COUNT][i/COL_COUNT] =  t%(size/2);
                Log.i("loadCards()","card["+(i%COL_COUNT)+"]["+(i/COL_COUNT)+"]="+cards[i%COL_COUNT][i/COL_COUNT]); 
            }

        }
        catch(Exception e){
            Log.e("loadCards()", e+"");
        }
  
}
	
	

	/**
	 * Builds one row of COL_COUNT buttons with 10-pixel side margins and 5-pixel top and bottom
	 * margins.
	 */
	private TableRow createRow(int y) {
		String s=String.valueOf(y);
		Log.i(s, "createrow");
		TableRow row =new TableRow(context);
		TableLayout.LayoutParams tableRowParams=
				  new TableLayout.LayoutParams
				  (TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);

		
				int leftMargin=10;
				int topMargin=5;
				int rightMargin=10;
				int bottomMargin=5;

				tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
				
				
				
				row.setLayoutParams(tableRowParams);

		
		
		for(int x=0; x<COL_COUNT; x++){
            row.addView(createImageButton(x,y));
      }

		return row;
	}
	/**
	 * setBackground needs API 16, hence the annotation.
	 */
	@TargetApi(16)
	private View createImageButton(int x, int y) {
		
		ImageButton button=new ImageButton(context);
		  button.setImageResource(R.drawable.questionmark);
		  button.setBackground(null);
		  
		  // id encodes the grid position as 100*x+y
		  button.setId(100*x+y);
		  button.setOnClickListener(buttonListener);
		return button;
	}
	class ButtonListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			synchronized (lock) {
				// A tap counts only while fewer than two cards are chosen, so taps during the 300
				// ms wait before checkCards are ignored.
				if (firstCard==null || seconedCard==null) {
					//button id
					int id=v.getId();
					// Decodes the id set in createImageButton; id 203 gives x 2 and y 3. This
					// holds while rows stay below 100.
					int x=id/100;
					int y=id%100;
					turnCard((ImageButton)v,x,y);
				}
				
			}

		}
		/**
		 * Shows the face first, then records the tap as the first or second card; only a second,
		 * different card starts the delayed check.
		 */
		private void turnCard(ImageButton button,int x,int y) {
			 button.setImageResource(images.get(cards[x][y]));
			if (firstCard==null) {
				firstCard=new Card(button,x,y);
				Log.i("First card", String.valueOf(firstCard));
			}else{
				//if two click on same card
				if (firstCard.x== x && firstCard.y == y) {
					return; //cannot take the same card
				}
				//select the second card 
				seconedCard=new Card(button,x,y);
				// Counted once per pair of distinct cards.
				turns++;
				
				// Timer(false) runs on a non-daemon thread; the 300 ms delay lets the player see
				// the second face before checkCards acts.
				final Timer t = new Timer(false);
				TimerTask tt=new TimerTask() {
					
					@Override
					public void run() {
						try{
							synchronized (lock) {
								handler.sendEmptyMessage(0);
							}
						}catch( Exception e){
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
	class UpdateCardsHandler extends Handler{ 
		TextView txtscore;
		@Override
		public void handleMessage(Message msg) {
			synchronized (lock) {
				checkCards();
			}

		}
		/**
		 * Runs on the main thread through handleMessage. Equal faces hide both buttons, add 5
		 * points, play the bell and vibrate for 500 ms; different faces turn both back. Either way
		 * the selection is cleared so new taps are accepted.
		 */
		public void checkCards(){ 
			txtscore=(TextView)findViewById(R.id.tvScoreCount);
			if (cards[seconedCard.x][seconedCard.y]==cards[firstCard.x][firstCard.y]) {
				firstCard.button.setVisibility(View.INVISIBLE);
				seconedCard.button.setVisibility(View.INVISIBLE);
				// Assigns i+5 to both i and k; from 0, eight matches give 5, 10 and so on up to
				// 40.
				k=i+=5;
				txtscore.setText(String.valueOf(i));
				// Any earlier bell player is released before a new one is made, so only one is
				// held at a time.
				if(mpsamecard!=null){
					mpsamecard.release();
				}
				mpsamecard=MediaPlayer.create(Stage10.this, R.raw.sounds_bell);
				mpsamecard.start();
				vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(500);
				 // 40 is reached only when all 8 pairs of the 4 by 4 grid are matched at 5 points
				 // each.
				 if(k==40){
					 SharedPreferences sp=getSharedPreferences("levelPref",MODE_PRIVATE);
					  SharedPreferences.Editor ed=sp.edit();
					  // Every win of this stage stores level 10, which opens stage 11 in Difficulty1.
					  ed.putInt("level",10);
					  ed.commit();
					 
					
				   if(((Activity) context).isFinishing())
				   {}
				   else{
					   
      		          // Background music stops before the win sound and dialog.
      		          mpback.stop();
					   if(mpexcellant!=null){
							mpexcellant.release();
						}
					   mpexcellant=MediaPlayer.create(Stage10.this, R.raw.excellant);
					   mpexcellant.start();
 						 LoadAds.loadInterstitialAds(Stage10.this);
					   final Dialog dialog = new Dialog(Stage10.this);
				      	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					     dialog.setContentView(R.layout.star_dialog);
					     // The dialog can't be dismissed by back or outside taps; only its two
					     // buttons leave it.
					     dialog.setCanceledOnTouchOutside(false);
					     dialog.setCancelable(false);
			      		 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			      		 ImageView firststar=(ImageView)dialog.findViewById(R.id.dialogfillstar1);
						   ImageView secondstar=(ImageView)dialog.findViewById(R.id.dialogfillstar2);
						   ImageView thirdstar=(ImageView)dialog.findViewById(R.id.dialogfillstar3);
						   // A completed stage always shows all three stars.
						   firststar.setVisibility(View.VISIBLE);
						   secondstar.setVisibility(View.VISIBLE);
						   thirdstar.setVisibility(View.VISIBLE);
				   	 
	                   ImageButton leftimagebtn=(ImageButton)dialog.findViewById(R.id.btn_left);
			      	ImageButton rightimagebtn=(ImageButton)dialog.findViewById(R.id.btn_right);
		  
		 
			   	leftimagebtn.setOnClickListener(new View.OnClickListener() {
				   	 
		   	@Override
		   	public void onClick(View v) {
		   		 // Replay launches a new Stage10 activity and finishes this one.
		   		 Intent leftintent=new Intent(getApplicationContext(),Stage10.class);
	                startActivity(leftintent);
	                Stage10.this.setResult(3, leftintent);
	                finish();
		 	}
		   		});

		   		   rightimagebtn.setOnClickListener(new View.OnClickListener() {
		 	 
		   	@Override
		   	public void onClick(View v) { 
		   			Intent rightintent=new Intent(Stage10.this,Stage11.class);
		   			startActivity(rightintent);
		   			finish(); 
		   		
		 	}
		   		});
		   		   // The winning score, 40, is saved before the dialog shows, and the countdown is
		   		   // cancelled so its game-over dialog can't follow.
		   		   score=String.valueOf(k);
			   		SavePreferances(score);
			   		dialog.show();
				        countDownTimer.cancel();

				   }   
				   
				
			   }
			
			}
			else{

			 	seconedCard.button.setImageResource(R.drawable.questionmark);
			 	 firstCard.button.setImageResource(R.drawable.questionmark);
				
			
	}

			// Reached on match and mismatch alike, and after the win branch too.
			firstCard=null;
			seconedCard=null;
		}

		 
		 
	}
	/**
	 * Handles the restart and home buttons of the back dialog and the restart and choose-level
	 * buttons of the game-over dialog; each starts the target activity and finishes this one.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnrestart:
		
			// Restart launches a fresh Stage10, so score, grid and countdown all begin again.
			Intent startIntent=new Intent(this,Stage10.class);
			startActivity(startIntent);
			finish();
			break;
			 
		case R.id.homebtn:
			Intent menuIntent=new Intent(this,MenuList.class);
			startActivity(menuIntent); 
      		   finish();
			
			break;

		case R.id.gamerestartbtn:
			Intent gamerestart=new Intent(this,Stage10.class);
			startActivity(gamerestart);
			finish();
			break;
		case R.id.gamechooseleval:
			Intent gamechooseleval=new Intent(this,Difficulty.class);
			startActivity(gamechooseleval);
			finish();
			break;
		 
		
		} 
	}
	// Leaving the stage by any way ends its countdown and frees its players.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countDownTimer is always set by the time this runs, since onCreate calls newGame, which
		// starts one.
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
	public void onBackPressed(){
		// Pausing: the music stops and the countdown is cancelled before the dialog shows; resume
		// rebuilds both.
		mpback.stop();
		
		 
  	  final Dialog dialog = new Dialog(this);
  	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     dialog.setContentView(R.layout.back_customdialog);
  	 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
  	 dialog.setCanceledOnTouchOutside(false);
	     dialog.setCancelable(false);
  	 ImageButton btnresume=(ImageButton)dialog.findViewById(R.id.resumebtn);
	     ImageButton btnrestart=(ImageButton)dialog.findViewById(R.id.btnrestart);
	     ImageButton btnhome=(ImageButton)dialog.findViewById(R.id.homebtn);
	     btnrestart.setOnClickListener(this);
	     btnhome.setOnClickListener(this);
	     btnresume.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 dialog.dismiss();
				 // Rebuilds the countdown from leftseconds rather than resuming the cancelled one.
				 startTimer1();
				 if (musicsharedpreferences.getBoolean("music_state", true)) {
					 try {
						 // A stopped MediaPlayer must be prepared again before start, so prepare
						 // comes first; a failure is only logged and play stays silent.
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
	 * Same countdown as setActionListeners, used after resume with the remaining time that
	 * startTimer1 set.
	 */
	private void setActionListeners1() {
		
		textViewShowTime .setTextAppearance(getApplicationContext(),   R.style.normalText);
		
		 
		 
        
        // Ticks every 500 ms; in the blinking range the clock view alternates between visible and
        // invisible on each tick, so it flashes once a second.
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
            public void onTick(long leftTimeInMilliseconds) {
            	
            	
            	
            	
               // Whole seconds left, truncated; 12700 ms gives 12.
               long seconds = leftTimeInMilliseconds / 1000;
               

               //Left seconds next screen
               leftseconds=seconds;
               
               
               if( leftTimeInMilliseconds < timeBlinkInMilliseconds )
               {
             		
            	   textViewShowTime .setTextAppearance(getApplicationContext(),   R.style.blinkText);
               
                  if( blink )
                  {
                	  
                  	textViewShowTime.setVisibility(View.VISIBLE); 
                  	 
                  }  
                  else
                  {
                  	
                  	textViewShowTime.setVisibility(View.INVISIBLE);
                  } 

                  blink = !blink; 
               }             
               // Formats as minutes and seconds with two digits each; 45 seconds gives 00:45.
               textViewShowTime.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
               
              
            }

            public void onFinish() {
                 
                 if(((Activity) context).isFinishing())
				   {}
                 else{
                	 
                	  mpback.stop();
                      LoadAds.loadInterstitialAds(Stage10.this);
                  	 final Dialog dialog = new Dialog(Stage10.this);
                	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        		     dialog.setContentView(R.layout.gameoverdialog);
        		     dialog.setCanceledOnTouchOutside(false);
        		     dialog.setCancelable(false);
                	 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                	 
                	 ImageView firstfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar1);
 					    ImageView secondfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar2);
 					   ImageView view=(ImageView)dialog.findViewById(R.id.gamedialogfillstar3);
 					   
 					   ImageView gamerestartbtn=(ImageView)dialog.findViewById(R.id.gamerestartbtn);
 	 				   ImageView gamechooseleval=(ImageView)dialog.findViewById(R.id.gamechooseleval);
 					  gamerestartbtn.setOnClickListener(Stage10.this);
 					 gamechooseleval.setOnClickListener(Stage10.this);
 				// Stars follow the score: under 20 none, 20 or 25 one, 30 or 35 two. Each listed
 				// case sets score to k before it is saved.
 				if(k==0){
 	 					  
 	 					   score=String.valueOf(k); 
 	 					  }
 	 				  else if(k==5){
 	 					  score=String.valueOf(k);
 	 					 
 	 				  } 
 	 				else if(k==10){
 	 					  score=String.valueOf(k);
 	 					 
 	 				  } 
 	 				else if(k==15){
 	 					  score=String.valueOf(k); 
 	 				  } 
 	 				else if(k==20){
 	 					  firstfillstar.setVisibility(View.VISIBLE);
 	  					    score=String.valueOf(k);
 	  					   
 	 				  } 
 	 				else if(k==25){
 	 					  firstfillstar.setVisibility(View.VISIBLE);
 	  					   score=String.valueOf(k);
 	  					  
 	 				  } 
 	 				else if(k==30){
 	 					firstfillstar.setVisibility(View.VISIBLE);
 	  					  secondfillstar.setVisibility(View.VISIBLE);
 	  					   score=String.valueOf(k);
 	  					  
 	 				  }
 	 					else if(k==35){
 	 						firstfillstar.setVisibility(View.VISIBLE);
 	  					  secondfillstar.setVisibility(View.VISIBLE);
 	  					  score=String.valueOf(k); 
 	 				  }   
 					
 					// Overwrites the stored stage score even when it is lower than an earlier one.
 					SavePreferances(score);
 					dialog.show();
                 }
             }

         }.start();
        	}
	
	
	/**
	 * Builds and starts the countdown for a fresh stage; its ticks and timeout match
	 * setActionListeners1.
	 */
	private void setActionListeners() {
		
		textViewShowTime .setTextAppearance(getApplicationContext(),   R.style.normalText);
		
		 
		 
        
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
            public void onTick(long leftTimeInMilliseconds) {
            	
            	
            	
            	
               long seconds = leftTimeInMilliseconds / 1000;
               

               //Left seconds next screen
               leftseconds=seconds;
               
               
               // Below 30 seconds the clock switches to the blinking style on every tick.
               if( leftTimeInMilliseconds < timeBlinkInMilliseconds )
               {
             		
            	   textViewShowTime .setTextAppearance(getApplicationContext(),   R.style.blinkText);
               
                  if( blink )
                  {
                	  
                  	textViewShowTime.setVisibility(View.VISIBLE); 
                  	 
                  }  
                  else
                  {
                  	
                  	textViewShowTime.setVisibility(View.INVISIBLE);
                  } 

                  blink = !blink; 
               }             
               textViewShowTime.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));
               
              
            }

             
            public void onFinish() {
                
            	
            	 
            	 // The game-over dialog is skipped if the activity is already finishing.
            	 if(((Activity) context).isFinishing())
 				   {}
            	 else{
            		 mpback.stop();
            		 LoadAds.loadInterstitialAds(Stage10.this);
                	 final Dialog dialog = new Dialog(Stage10.this);
               	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       		     dialog.setContentView(R.layout.gameoverdialog);
       		     dialog.setCanceledOnTouchOutside(false);
       		     dialog.setCancelable(false);
               	 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
               	 
               	 ImageView firstfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar1);
					    ImageView secondfillstar=(ImageView)dialog.findViewById(R.id.gamedialogfillstar2);
					   ImageView view=(ImageView)dialog.findViewById(R.id.gamedialogfillstar3);
					   
					   ImageView gamerestartbtn=(ImageView)dialog.findViewById(R.id.gamerestartbtn);
	 				   ImageView gamechooseleval=(ImageView)dialog.findViewById(R.id.gamechooseleval);
					  gamerestartbtn.setOnClickListener(Stage10.this);
					 gamechooseleval.setOnClickListener(Stage10.this);
				if(k==0){
 					  
 					   score=String.valueOf(k); 
 					  }
 				  else if(k==5){
 					  score=String.valueOf(k);
 					 
 				  } 
 				else if(k==10){
 					  score=String.valueOf(k);
 					 
 				  } 
 				else if(k==15){
 					  score=String.valueOf(k); 
 				  } 
 				else if(k==20){
 					  firstfillstar.setVisibility(View.VISIBLE);
  					    score=String.valueOf(k);
  					   
 				  } 
 				else if(k==25){
 					  firstfillstar.setVisibility(View.VISIBLE);
  					   score=String.valueOf(k);
  					  
 				  } 
 				else if(k==30){
 					firstfillstar.setVisibility(View.VISIBLE);
  					  secondfillstar.setVisibility(View.VISIBLE);
  					   score=String.valueOf(k);
  					  
 				  }
 					else if(k==35){
 						firstfillstar.setVisibility(View.VISIBLE);
  					  secondfillstar.setVisibility(View.VISIBLE);
  					  score=String.valueOf(k); 
 				  }   
 					  
           		  SavePreferances(score);
  					dialog.show();
                    
            	 }
               
                 
             }
         }.start();
         
    }
	/**
	 * Writes the score string under scorekey10 in the "stage10" preferences; commit writes
	 * synchronously.
	 */
	public void SavePreferances(String s){
		sharedpreferences=getSharedPreferences(mypreference10,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedpreferences.edit();
		editor.putString(scorevalue10, s);
		editor.commit();
		 
	}
   
	 
	
  /**
   * Must run before either countdown is built, since both style and update this view.
   */
  private void getReferenceOfViews() {
      textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
      
   } 
	


}
