/*
 * Shows the first difficulty page of a Christmas matching game: ten stage buttons, each with three
 * star images, plus back and next buttons, over looping background music. onCreate binds every
 * view, reads each stage's saved score from its own preferences file and turns it into a star
 * count through the matching fillstarN method. It also starts the music unless the musicPreferance
 * file has music_state set to false. Taps go to the single onClick. It stops the music, then
 * either opens a stage or another menu and finishes this screen, or shows a blocking dialog when
 * the "level" value in levelPref is too low for that stage.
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
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlenor.christmasmatching.loader.Utils;
import com.lanlenor.christmasmatching.otherapp.LoadAds;

public class Difficulty extends Activity implements View.OnClickListener {
/**
 * Navigation buttons. backbtn returns to MenuList and nextbtn moves on to Difficulty1; both are
 * wired to this activity's onClick.
 */
ImageButton backbtn,nextbtn;

    /**
     * Three star images per stage, in order first, second and third star. The fillstarN methods
     * show or hide them by score; a score they don't list leaves the views as the layout set them.
     */
    ImageView firstfillstar,firstfillstar2,firstfillstar3;
	ImageView secondfillstar,secondfillstar2,secondfillstar3;
	ImageView thirdfillstar,thirdfillstar2,thirdfillstar3;
	ImageView fourthfillstar,fourthfillstar2,fourthfillstar3;
	ImageView fifthfillstar,fifthfillstar2,fifthfillstar3;
	ImageView sixthfillstar2,sixthfillstar3,sixthfillstart;
	ImageView seventhfillstar,seventhfillstar2,seventhfillstar3;
	ImageView eighthfillstar,eightfillstar2,eightfillstar3;
	ImageView ninthfillstar,ninthfillstar2,ninthfillstar3;
	ImageView tenthfillstar,tenthfillstar2,tenthfillstar3;
	/**
	 * Scratch value reused by each stage block in onCreate; after onCreate it holds the score of
	 * the last stage that had one saved.
	 */
	int k;

    TextView difficulty;

    /**
     * The ten stage buttons. onClick tells them apart by view id, not by these fields.
     */
    ImageButton stage1,stage2,stage3,stage4,stage5,stage6,stage7,stage8,stage9,stage10;
    SharedPreferences stagesharedpreferances;
	public static final String stagepreferance = "checkstage1";
	public static final String valuestage1 = "valuestage1";
	
	
	/**
	 * Builds the screen in a fixed order. Layout first, because every findViewById needs it. Then
	 * preferences, ads, views, font and listeners, then the saved scores once the star views
	 * exist, and music last.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
  
        //setting xml layout to activity
        setContentView(R.layout.difficulty);
     
       // levelPref holds the int "level" that onClick compares against to decide which stages may
       // be opened.
       sharedpreferences2 = getSharedPreferences("levelPref", Context.MODE_PRIVATE);
        // The addlayout container is handed to LoadAds together with this activity; what is placed
        // there is decided outside this class.
        LinearLayout l2=(LinearLayout) findViewById (R.id.addlayout);
        Utils.getAdId(Difficulty.this);
        LoadAds.loadAdmob(Difficulty.this,l2);

        //music setting up
		musicsharedpreferences =getSharedPreferences("musicPreferance", Context.MODE_PRIVATE);


		
		// Star view ids follow the layout's own spellings (fourhtfillstar1, eightfillstar1,
		// ninefillstar1, tenfillstar1); renaming an id here without the layout gives null and a
		// crash on the first setVisibility.
		firstfillstar=(ImageView)findViewById(R.id.firstfillstar1);
		firstfillstar2=(ImageView)findViewById(R.id.firstfillstar2);
		firstfillstar3=(ImageView)findViewById(R.id.firstfillstar3);
		
		secondfillstar=(ImageView)findViewById(R.id.secondfillstar1);
		secondfillstar2=(ImageView)findViewById(R.id.secondfillstar2);
		secondfillstar3=(ImageView)findViewById(R.id.secondfillstar3);
		
		thirdfillstar=(ImageView)findViewById(R.id.thirdfillstar1);
		thirdfillstar2=(ImageView)findViewById(R.id.thirdfillstar2);
		thirdfillstar3=(ImageView)findViewById(R.id.thirdfillstar3);
		
		
		fourthfillstar=(ImageView)findViewById(R.id.fourhtfillstar1);
		fourthfillstar2=(ImageView)findViewById(R.id.fourthfillstar2);
		fourthfillstar3=(ImageView)findViewById(R.id.fourthfillstar3);
		
		
		fifthfillstar=(ImageView)findViewById(R.id.fifthfillstar1);
		fifthfillstar2=(ImageView)findViewById(R.id.fifthfillstar2);
		fifthfillstar3=(ImageView)findViewById(R.id.fifthfillstar3);
		
		
		sixthfillstart=(ImageView)findViewById(R.id.sixthfillstar1);
		sixthfillstar2=(ImageView)findViewById(R.id.sixthfillstar2);
		sixthfillstar3=(ImageView)findViewById(R.id.sixthfillstar3);
		
		
		seventhfillstar=(ImageView)findViewById(R.id.seventhfillstar1);
		seventhfillstar2=(ImageView)findViewById(R.id.seventhfillstar2);
		seventhfillstar3=(ImageView)findViewById(R.id.seventhfillstar3);
		
		
		eighthfillstar=(ImageView)findViewById(R.id.eightfillstar1);
		eightfillstar2=(ImageView)findViewById(R.id.eightfillstar2);
		eightfillstar3=(ImageView)findViewById(R.id.eightfillstar3);
		
		
		ninthfillstar=(ImageView)findViewById(R.id.ninefillstar1);
		ninthfillstar2=(ImageView)findViewById(R.id.ninefillstar2);
		ninthfillstar3=(ImageView)findViewById(R.id.ninefillstar3);
		
		
		tenthfillstar=(ImageView)findViewById(R.id.tenfillstar1);
		tenthfillstar2=(ImageView)findViewById(R.id.tenfillstar2);
		tenthfillstar3=(ImageView)findViewById(R.id.tenfillstar3);
       
        //getting id of textview
        difficulty = (TextView) findViewById(R.id.difficulty);
       
       
        //getting typeface of stylish font
        Typeface face = Typeface.createFromAsset(getAssets(), "Phosphate.ttc");
       
        //setting text view font
        difficulty.setTypeface(face);
       
      //getting all ids of ImageButton
        backbtn=(ImageButton)findViewById(R.id.imageButton);
        // Every button found here must exist in the difficulty layout, since each is given a
        // listener below and a missing id would be null.
        nextbtn=(ImageButton)findViewById(R.id.nextlevelbtn);
               
        stage1=(ImageButton)findViewById(R.id.imagestage1);
        stage2=(ImageButton)findViewById(R.id.imagestage2);
        stage3=(ImageButton)findViewById(R.id.imagestage3);
        stage4=(ImageButton)findViewById(R.id.imagestage4);
        stage5=(ImageButton)findViewById(R.id.imagestage5);
        stage6=(ImageButton)findViewById(R.id.imagestage6);
        stage7=(ImageButton)findViewById(R.id.imagestage7);
        stage8=(ImageButton)findViewById(R.id.imagestage8);
        stage9=(ImageButton)findViewById(R.id.imagestage9);
        stage10=(ImageButton)findViewById(R.id.imagestage10);


        //setting onclick listener to objects
        stage1.setOnClickListener(this);
        stage2.setOnClickListener(this);
        stage3.setOnClickListener(this);
        stage4.setOnClickListener(this);
        stage5.setOnClickListener(this);
        stage6.setOnClickListener(this);
        stage7.setOnClickListener(this);
        stage8.setOnClickListener(this);
        stage9.setOnClickListener(this);
        stage10.setOnClickListener(this);
        backbtn.setOnClickListener(this);
        nextbtn.setOnClickListener(this);
        
        
        // Each stage's score lives in its own preferences file named stageN, stored as a string
        // under scoreKeyN or scorekeyN. The key case differs per stage and must match whatever
        // code writes it. A stage with nothing saved is skipped, so its stars keep the layout
        // defaults.
        sharedpreferences=getSharedPreferences(mypreference1,Context.MODE_PRIVATE);
		if(sharedpreferences.contains(scorevalue1)){
			
			// The stored string is parsed to an int. A value that is not a plain integer string
			// makes parseInt throw NumberFormatException and onCreate stops there. Example: "10"
			// gives k = 10, and fillstar1 shows all three stars.
			k=Integer.parseInt(sharedpreferences.getString(scorevalue1,""));
			
			Log.i("stage1valuek", String.valueOf(k));
				fillstar1(k);
			
		}


        // Reassigning sharedpreferences for each stage is harmless because each block reads it
        // straight away; the field keeps the stage10 file after onCreate.
        sharedpreferences=getSharedPreferences(mypreference2,Context.MODE_PRIVATE);
        if(sharedpreferences.contains(scorevalue2)){

            k=Integer.parseInt(sharedpreferences.getString(scorevalue2,""));
            Log.i("kevink", String.valueOf(k));
          fillstar2(k);
        }
		
		
		// Example: stage3 holding "15" gives k = 15, and fillstar3 then shows the first two stars
		// and hides the third.
		sharedpreferences=getSharedPreferences(mypreference3,Context.MODE_PRIVATE);
        if(sharedpreferences.contains(scorevalue3)){

            k=Integer.parseInt(sharedpreferences.getString(scorevalue3,""));
            Log.i(String.valueOf(k), "stage3 k");
           Log.i("kevink", String.valueOf(k));
		    fillstar3(k);
        }
		
		
		sharedpreferences=getSharedPreferences(mypreference4,Context.MODE_PRIVATE);
        if(sharedpreferences.contains(scorevalue4)){

            k=Integer.parseInt(sharedpreferences.getString(scorevalue4,""));
           
		    fillstar4(k);
        }
		
		
		// Stages 5 to 8 use a larger scale. 15 or 20 lights one star, 25 lights two and 30 lights
		// three.
		sharedpreferences=getSharedPreferences(mypreference5,Context.MODE_PRIVATE);
        if(sharedpreferences.contains(scorevalue5)){

            k=Integer.parseInt(sharedpreferences.getString(scorevalue5,""));
            Log.i(String.valueOf(k), "stage5 k");
		    fillstar5(k);
        }
		
		
		sharedpreferences=getSharedPreferences(mypreference6,Context.MODE_PRIVATE);
        if(sharedpreferences.contains(scorevalue6)){

            k=Integer.parseInt(sharedpreferences.getString(scorevalue6,""));
            
		    fillstar6(k);
        }
		
		sharedpreferences=getSharedPreferences(mypreference7,Context.MODE_PRIVATE);
        if(sharedpreferences.contains(scorevalue7)){

            k=Integer.parseInt(sharedpreferences.getString(scorevalue7,""));
            
		    fillstar7(k);
        }
		
		
		sharedpreferences=getSharedPreferences(mypreference8,Context.MODE_PRIVATE);
        if(sharedpreferences.contains(scorevalue8)){

            k=Integer.parseInt(sharedpreferences.getString(scorevalue8,""));
            
		    fillstar8(k);
        }
		
		
		// Stages 9 and 10 use the largest scale. 20 or 25 lights one star, 30 or 35 lights two and
		// only 40 lights three.
		sharedpreferences=getSharedPreferences(mypreference9,Context.MODE_PRIVATE);
        if(sharedpreferences.contains(scorevalue9)){

            k=Integer.parseInt(sharedpreferences.getString(scorevalue9,""));
            
		    fillstar9(k);
        }
		
		
		sharedpreferences=getSharedPreferences(mypreference10,Context.MODE_PRIVATE);
        if(sharedpreferences.contains(scorevalue10)){

            k=Integer.parseInt(sharedpreferences.getString(scorevalue10,""));
            
		    fillstar10(k);
        }
		
		
        // Frees any player still held in the field before a new one is made, so no second player
        // keeps running.
        if (mediabackdiffculty != null) {

            mediabackdiffculty.release();
        }
        // The raw memories track is always created, but it only plays when music_state is true.
        // The default true means music plays until a setting turns it off.
        mediabackdiffculty = MediaPlayer.create(this, R.raw.memories);
  	  if(musicsharedpreferences.getBoolean("music_state", true))
  	  {
  		mediabackdiffculty.start();
	    	// Looping keeps the track repeating for as long as the screen stays open, until
	    	// onClick, onBackPressed or onDestroy stops or releases it.
	    	mediabackdiffculty.setLooping(true);	
  	  }
		

    }
/**
 * sharedpreferences is reused for every per-stage score file. sharedpreferences2 stays bound to
 * levelPref for onClick's unlock checks.
 */
SharedPreferences sharedpreferences,sharedpreferences2;
	

	    public static final String mypreference = "mypref";

	    /**
	     * Name pairs for the per-stage score storage: mypreferenceN is the preferences file name
	     * and scorevalueN the string key inside it. Code that saves scores must use the same
	     * pairs, including the mixed key case.
	     */
	    public static final String mypreference1 = "stage1";
	    public static final String scorevalue1 = "scoreKey1";
	    
	    public static final String mypreference2 = "stage2";
	    public static final String scorevalue2 = "scorekey2";
	    
public static final String mypreference3 = "stage3";
	    public static final String scorevalue3 = "scoreKey3";
	    
	    public static final String mypreference4 = "stage4";
	    public static final String scorevalue4 = "scoreKey4";
	    
	    public static final String mypreference5 = "stage5";
	    public static final String scorevalue5 = "scorekey5";
	    
	    public static final String mypreference6 = "stage6";
	    public static final String scorevalue6 = "scorekey6";
	    
	    
	    public static final String mypreference7 = "stage7";
	    public static final String scorevalue7 = "scorekey7";
	    
	    
	    public static final String mypreference8 = "stage8";
	    public static final String scorevalue8 = "scorekey8";
	    
	    
	    public static final String mypreference9 = "stage9";
	    public static final String scorevalue9 = "scorekey9";
	    
	    public static final String mypreference10 = "stage10";
	    public static final String scorevalue10 = "scorekey10";
	    
	    
	    
	      
 
    /**
     * Maps stage 1's score to stars. 10 shows all three; 0 and 5 show only the first star.
     */
    public void fillstar1(int k)
    {
    	if(k==0)
		{
			firstfillstar.setVisibility(View.VISIBLE);
			firstfillstar2.setVisibility(View.INVISIBLE);
			firstfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==5)
		{
			firstfillstar.setVisibility(View.VISIBLE);
			firstfillstar2.setVisibility(View.INVISIBLE);
			firstfillstar3.setVisibility(View.INVISIBLE);
			
		}
		else if(k==10)
		{
			firstfillstar.setVisibility(View.VISIBLE);
			firstfillstar2.setVisibility(View.VISIBLE);
			firstfillstar3.setVisibility(View.VISIBLE);
		}
    }
    
    /**
     * Stage 2 scale. 0 hides all stars, and each further 5 points adds one star: 5 gives one, 10
     * gives two, 15 gives three.
     */
    public void fillstar2(int k)
    {
    	if(k==0)
		{
			secondfillstar.setVisibility(View.INVISIBLE);
			secondfillstar2.setVisibility(View.INVISIBLE);
			secondfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==5)
		{
			secondfillstar.setVisibility(View.VISIBLE);
			secondfillstar2.setVisibility(View.INVISIBLE);
			secondfillstar3.setVisibility(View.INVISIBLE);
			
		}
		else if(k==10)
		{
			secondfillstar.setVisibility(View.VISIBLE);
			secondfillstar2.setVisibility(View.VISIBLE);
			secondfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==15)
		{
			secondfillstar.setVisibility(View.VISIBLE);
			secondfillstar2.setVisibility(View.VISIBLE);
			secondfillstar3.setVisibility(View.VISIBLE);
		}
    }
    
    
    /**
     * Stage 3 needs 5 more points per star than stage 2. 0 or 5 shows none, 10 one, 15 two, 20
     * three.
     */
    public void fillstar3(int k)
    {
    	if(k==0)
		{
			thirdfillstar.setVisibility(View.INVISIBLE);
			thirdfillstar2.setVisibility(View.INVISIBLE);
			thirdfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==5)
		{
			thirdfillstar.setVisibility(View.INVISIBLE);
			thirdfillstar2.setVisibility(View.INVISIBLE);
			thirdfillstar3.setVisibility(View.INVISIBLE);
			
		}
		else if(k==10)
		{
			thirdfillstar.setVisibility(View.VISIBLE);
			thirdfillstar2.setVisibility(View.INVISIBLE);
			thirdfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==15)
		{
			thirdfillstar.setVisibility(View.VISIBLE);
			thirdfillstar2.setVisibility(View.VISIBLE);
			thirdfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==20)
		{
			thirdfillstar.setVisibility(View.VISIBLE);
			thirdfillstar2.setVisibility(View.VISIBLE);
			thirdfillstar3.setVisibility(View.VISIBLE);
		}
    }
    
    
    /**
     * Same thresholds as stage 2: 5, 10 and 15 for one, two and three stars; 0 hides all.
     */
    public void fillstar4(int k)
    {
    	if(k==0)
		{
			fourthfillstar.setVisibility(View.INVISIBLE);
			fourthfillstar2.setVisibility(View.INVISIBLE);
			fourthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==5)
		{
			fourthfillstar.setVisibility(View.VISIBLE);
			fourthfillstar2.setVisibility(View.INVISIBLE);
			fourthfillstar3.setVisibility(View.INVISIBLE);
			
		}
		else if(k==10)
		{
			fourthfillstar.setVisibility(View.VISIBLE);
			fourthfillstar2.setVisibility(View.VISIBLE);
			fourthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==15)
		{
			fourthfillstar.setVisibility(View.VISIBLE);
			fourthfillstar2.setVisibility(View.VISIBLE);
			fourthfillstar3.setVisibility(View.VISIBLE);
		}
    }
    
    
    /**
     * 0, 5 and 10 hide all stars; the first star needs at least 15 points.
     */
    public void fillstar5(int k)
    {
    	if(k==0)
		{
			fifthfillstar.setVisibility(View.INVISIBLE);
			fifthfillstar2.setVisibility(View.INVISIBLE);
			fifthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==5)
		{
			fifthfillstar.setVisibility(View.INVISIBLE);
			fifthfillstar2.setVisibility(View.INVISIBLE);
			fifthfillstar3.setVisibility(View.INVISIBLE);
			
		}
		else if(k==10)
		{
			fifthfillstar.setVisibility(View.INVISIBLE);
			fifthfillstar2.setVisibility(View.INVISIBLE);
			fifthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==15)
		{
			fifthfillstar.setVisibility(View.VISIBLE);
			fifthfillstar2.setVisibility(View.INVISIBLE);
			fifthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==20)
		{
			fifthfillstar.setVisibility(View.VISIBLE);
			fifthfillstar2.setVisibility(View.INVISIBLE);
			fifthfillstar3.setVisibility(View.INVISIBLE);
		}
			else if(k==25)
		{
			fifthfillstar.setVisibility(View.VISIBLE);
			fifthfillstar2.setVisibility(View.VISIBLE);
			fifthfillstar3.setVisibility(View.INVISIBLE);
		}
				else if(k==30)
		{
			fifthfillstar.setVisibility(View.VISIBLE);
			fifthfillstar2.setVisibility(View.VISIBLE);
			fifthfillstar3.setVisibility(View.VISIBLE);
		}
    }
    
    
    /**
     * Same mapping as stage 5. Example: a saved "25" shows the first two stars and hides the
     * third.
     */
    public void fillstar6(int k)
    {
    	if(k==0)
		{
			sixthfillstart.setVisibility(View.INVISIBLE);
			sixthfillstar2.setVisibility(View.INVISIBLE);
			sixthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==5)
		{
			sixthfillstart.setVisibility(View.INVISIBLE);
			sixthfillstar2.setVisibility(View.INVISIBLE);
			sixthfillstar3.setVisibility(View.INVISIBLE);
			
		}
		else if(k==10)
		{
			sixthfillstart.setVisibility(View.INVISIBLE);
			sixthfillstar2.setVisibility(View.INVISIBLE);
			sixthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==15)
		{
			sixthfillstart.setVisibility(View.VISIBLE);
			sixthfillstar2.setVisibility(View.INVISIBLE);
			sixthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==20)
		{
			sixthfillstart.setVisibility(View.VISIBLE);
			sixthfillstar2.setVisibility(View.INVISIBLE);
			sixthfillstar3.setVisibility(View.INVISIBLE);
		}
			else if(k==25)
		{
			sixthfillstart.setVisibility(View.VISIBLE);
			sixthfillstar2.setVisibility(View.VISIBLE);
			sixthfillstar3.setVisibility(View.INVISIBLE);
		}
				else if(k==30)
		{
			sixthfillstart.setVisibility(View.VISIBLE);
			sixthfillstar2.setVisibility(View.VISIBLE);
			sixthfillstar3.setVisibility(View.VISIBLE);
		}
    }
    
    
    /**
     * Same mapping as stages 5 and 6. Scores between the listed multiples of 5, such as 22, match
     * no branch and change nothing.
     */
    public void fillstar7(int k)
    {
    	if(k==0)
		{
			seventhfillstar.setVisibility(View.INVISIBLE);
			seventhfillstar2.setVisibility(View.INVISIBLE);
			seventhfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==5)
		{
			seventhfillstar.setVisibility(View.INVISIBLE);
			seventhfillstar2.setVisibility(View.INVISIBLE);
			seventhfillstar3.setVisibility(View.INVISIBLE);
			
		}
		else if(k==10)
		{
			seventhfillstar.setVisibility(View.INVISIBLE);
			seventhfillstar2.setVisibility(View.INVISIBLE);
			seventhfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==15)
		{
			seventhfillstar.setVisibility(View.VISIBLE);
			seventhfillstar2.setVisibility(View.INVISIBLE);
			seventhfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==20)
		{
			seventhfillstar.setVisibility(View.VISIBLE);
			seventhfillstar2.setVisibility(View.INVISIBLE);
			seventhfillstar3.setVisibility(View.INVISIBLE);
		}
			else if(k==25)
		{
			seventhfillstar.setVisibility(View.VISIBLE);
			seventhfillstar2.setVisibility(View.VISIBLE);
			seventhfillstar3.setVisibility(View.INVISIBLE);
		}
				else if(k==30)
		{
			seventhfillstar.setVisibility(View.VISIBLE);
			seventhfillstar2.setVisibility(View.VISIBLE);
			seventhfillstar3.setVisibility(View.VISIBLE);
		}
    }
    
    
    /**
     * Same thresholds as stages 5 to 7, applied to the eighth row of star views.
     */
    public void fillstar8(int k)
    {
    	if(k==0)
		{
			eighthfillstar.setVisibility(View.INVISIBLE);
			eightfillstar2.setVisibility(View.INVISIBLE);
			eightfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==5)
		{
			eighthfillstar.setVisibility(View.INVISIBLE);
			eightfillstar2.setVisibility(View.INVISIBLE);
			eightfillstar3.setVisibility(View.INVISIBLE);
			
		}
		else if(k==10)
		{
			eighthfillstar.setVisibility(View.INVISIBLE);
			eightfillstar2.setVisibility(View.INVISIBLE);
			eightfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==15)
		{
			eighthfillstar.setVisibility(View.VISIBLE);
			eightfillstar2.setVisibility(View.INVISIBLE);
			eightfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==20)
		{
			eighthfillstar.setVisibility(View.VISIBLE);
			eightfillstar2.setVisibility(View.INVISIBLE);
			eightfillstar3.setVisibility(View.INVISIBLE);
		}
			else if(k==25)
		{
			eighthfillstar.setVisibility(View.VISIBLE);
			eightfillstar2.setVisibility(View.VISIBLE);
			eightfillstar3.setVisibility(View.INVISIBLE);
		}
				else if(k==30)
		{
			eighthfillstar.setVisibility(View.VISIBLE);
			eightfillstar2.setVisibility(View.VISIBLE);
			eightfillstar3.setVisibility(View.VISIBLE);
		}
    }
    
    
    /**
     * Scores up to 15 hide every star. 20 or 25 shows one, 30 or 35 shows two and 40 shows all
     * three.
     */
    public void fillstar9(int k)
    {
    	if(k==0)
		{
			ninthfillstar.setVisibility(View.INVISIBLE);
			ninthfillstar2.setVisibility(View.INVISIBLE);
			ninthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==5)
		{
			ninthfillstar.setVisibility(View.INVISIBLE);
			ninthfillstar2.setVisibility(View.INVISIBLE);
			ninthfillstar3.setVisibility(View.INVISIBLE);
			
		}
		else if(k==10)
		{
			ninthfillstar.setVisibility(View.INVISIBLE);
			ninthfillstar2.setVisibility(View.INVISIBLE);
			ninthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==15)
		{
			ninthfillstar.setVisibility(View.INVISIBLE);
			ninthfillstar2.setVisibility(View.INVISIBLE);
			ninthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==20)
		{
			ninthfillstar.setVisibility(View.VISIBLE);
			ninthfillstar2.setVisibility(View.INVISIBLE);
			ninthfillstar3.setVisibility(View.INVISIBLE);
		}
			else if(k==25)
		{
			ninthfillstar.setVisibility(View.VISIBLE);
			ninthfillstar2.setVisibility(View.INVISIBLE);
			ninthfillstar3.setVisibility(View.INVISIBLE);
		}
				else if(k==30)
		{
			ninthfillstar.setVisibility(View.VISIBLE);
			ninthfillstar2.setVisibility(View.VISIBLE);
			ninthfillstar3.setVisibility(View.INVISIBLE);
		}
			else if(k==35)
		{
			ninthfillstar.setVisibility(View.VISIBLE);
			ninthfillstar2.setVisibility(View.VISIBLE);
			ninthfillstar3.setVisibility(View.INVISIBLE);
		}
			else if(k==40)
		{
			ninthfillstar.setVisibility(View.VISIBLE);
			ninthfillstar2.setVisibility(View.VISIBLE);
			ninthfillstar3.setVisibility(View.VISIBLE);
		}
    }
    
    
    /**
     * Same mapping as stage 9. Example: 35 shows the first two stars, and reaching three stars
     * needs exactly 40.
     */
    public void fillstar10(int k)
    {
    	if(k==0)
		{
			tenthfillstar.setVisibility(View.INVISIBLE);
			tenthfillstar2.setVisibility(View.INVISIBLE);
			tenthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==5)
		{
			tenthfillstar.setVisibility(View.INVISIBLE);
			tenthfillstar2.setVisibility(View.INVISIBLE);
			tenthfillstar3.setVisibility(View.INVISIBLE);
			
		}
		else if(k==10)
		{
			tenthfillstar.setVisibility(View.INVISIBLE);
			tenthfillstar2.setVisibility(View.INVISIBLE);
			tenthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==15)
		{
			tenthfillstar.setVisibility(View.INVISIBLE);
			tenthfillstar2.setVisibility(View.INVISIBLE);
			tenthfillstar3.setVisibility(View.INVISIBLE);
		}
		else if(k==20)
		{
			tenthfillstar.setVisibility(View.VISIBLE);
			tenthfillstar2.setVisibility(View.INVISIBLE);
			tenthfillstar3.setVisibility(View.INVISIBLE);
		}
			else if(k==25)
		{
			tenthfillstar.setVisibility(View.VISIBLE);
			tenthfillstar2.setVisibility(View.INVISIBLE);
			tenthfillstar3.setVisibility(View.INVISIBLE);
		}
				else if(k==30)
		{
			tenthfillstar.setVisibility(View.VISIBLE);
			tenthfillstar2.setVisibility(View.VISIBLE);
			tenthfillstar3.setVisibility(View.INVISIBLE);
		}
			else if(k==35)
		{
			tenthfillstar.setVisibility(View.VISIBLE);
			tenthfillstar2.setVisibility(View.VISIBLE);
			tenthfillstar3.setVisibility(View.INVISIBLE);
		}
			else if(k==40)
		{
			tenthfillstar.setVisibility(View.VISIBLE);
			tenthfillstar2.setVisibility(View.VISIBLE);
			tenthfillstar3.setVisibility(View.VISIBLE);
		}
    }


	//onclick
	@Override
	public void onClick(View v) {
		// Each branch that leaves the screen stops the music first, so the track does not keep
		// playing under the next activity. It then calls finish, which drops this screen from the
		// back stack.
		switch(v.getId()){
		
	
		// Stage 1 opens with no level check, so it is always reachable even when levelPref is
		// empty.
		case R.id.imagestage1:	

         mediabackdiffculty.stop();
		Intent 	intentstage1=new Intent(Difficulty.this,Stage1.class);
		startActivity(intentstage1);
		finish();
	
	break;
	
	
	// The back button goes to MenuList directly rather than popping the stack, because every way
	// out of this screen finishes it.
	case R.id.imageButton:
            mediabackdiffculty.stop();
		Intent backbtn=new Intent(getApplicationContext(),MenuList.class);
		startActivity(backbtn);
		finish();
	
	break;
	
	
	// Moves to the next difficulty page, Difficulty1, with the same stop-then-finish steps.
	case R.id.nextlevelbtn:
            mediabackdiffculty.stop();
		Intent nextbtn=new Intent(getApplicationContext(),Difficulty1.class);
		startActivity(nextbtn);
		finish();
	
	break;
	
	
	case R.id.imagestage2:
        // Stages 2 to 9 unlock against the saved "level": stage N opens when level is at least N -
        // 1. The default 0 keeps them all locked. Example: level 3 opens stages 2, 3 and 4, while
        // tapping stage 5 shows the dialog.
        if(sharedpreferences2.getInt("level", 0)>=1){
             mediabackdiffculty.stop();
		Intent intentstage2=new Intent(getApplicationContext(),Stage2.class);
		startActivity(intentstage2);
		finish();
	
	}
	
	  else{
          // A locked tap leaves the music playing and the screen open; only the dialog appears.
          showDialog();
	}
	
	break;
	
	case R.id.imagestage3:
	
	if(sharedpreferences2.getInt("level", 0)>=2){
            mediabackdiffculty.stop();
		Intent intentstage3=new Intent(getApplicationContext(),Stage3.class);
		startActivity(intentstage3);
		finish();
	
	}
	
	  else{
          showDialog();
	}
	
	break;
	case R.id.imagestage4:
	if(sharedpreferences2.getInt("level", 0)>=3){
             mediabackdiffculty.stop();
		Intent intentstage4=new Intent(getApplicationContext(),Stage4.class);
		startActivity(intentstage4);
		finish();
	
	}
	
	  else{
          showDialog();
	}
	
	break;
	
	case R.id.imagestage5:
	
	if(sharedpreferences2.getInt("level", 0)>=4){
             mediabackdiffculty.stop();
		Intent intentstage5=new Intent(getApplicationContext(),Stage5.class);
		startActivity(intentstage5);
		finish();
	
	}
	
	  else{
          showDialog();
	}
	
	break;
	
	case R.id.imagestage6:
	
	if(sharedpreferences2.getInt("level", 0)>=5){
             mediabackdiffculty.stop();
		Intent intentstage6=new Intent(getApplicationContext(),Stage6.class);
		startActivity(intentstage6);
		finish();
	
	}
	
	  else{
          showDialog();
	}
	
	break;
	
	
	case R.id.imagestage7:
	// Stages 7 to 9 are started with startActivityForResult and request codes 2, 3 and 4, but the
	// screen is finished right after, the same as for the other stages.
	if(sharedpreferences2.getInt("level",0)>=6){
             mediabackdiffculty.stop();
		Intent intentstage7=new Intent(getApplicationContext(),Stage7.class);
		startActivityForResult(intentstage7, 2);
		finish();
	
	}
	
  else{
          showDialog();
	}
	
	break;
	
	case R.id.imagestage8:
	
	if(sharedpreferences2.getInt("level", 0)>=7){
             mediabackdiffculty.stop();
		Intent intentstage8=new Intent(getApplicationContext(),Stage8.class);
		startActivityForResult(intentstage8, 3);
		finish();
	
	}
	
	  else{
          showDialog();
	}
	
	break;
	
	case R.id.imagestage9:
	if(sharedpreferences2.getInt("level", 0)>=8){
             mediabackdiffculty.stop();
		Intent intentstage9=new Intent(getApplicationContext(),Stage9.class);
		startActivityForResult(intentstage9,4);
		finish();
	
	}
	
  else{
          showDialog();
	}
	
	break;	
	
	case R.id.imagestage10:
			 mediabackdiffculty.stop();
		Intent intentstage10=new Intent(getApplicationContext(),Stage10.class);
		startActivityForResult(intentstage10,5);
		finish();
	
	break;
	
	
	default:break;
	
	}

	}
	
	
	/**
	 * Releasing the player frees its native resources. After this the field must not be used
	 * again, which is why each exit path above stops it before finishing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mediabackdiffculty.release();
	}

	/**
	 * The default back handling finishes this activity. MenuList is then started explicitly, so
	 * back leads to the menu instead of to whatever screen was below.
	 */
	public void onBackPressed() {
	super.onBackPressed();
			 mediabackdiffculty.stop();
 	Intent i = new Intent(getApplicationContext(),MenuList.class);
 	startActivity(i);
    finish();
 	
 
	}
/**
 * Shows the layout-defined completedialog when a locked stage is tapped. The dialog has no title
 * and a transparent window background so only the layout's own shapes show. Back presses and
 * outside touches are ignored, so the OK button is the only way to close it.
 */
public void showDialog()
{
	final Dialog dialog1=new Dialog(Difficulty.this);
	dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog1.setContentView(R.layout.completedialog);
	dialog1.setCanceledOnTouchOutside(false);
	dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	dialog1.setCancelable(false);
	
	// okbtn must exist in completedialog; because the dialog cannot be cancelled otherwise, this
	// listener is what lets the player get back to the stage list.
	ImageButton okbtn=(ImageButton)dialog1.findViewById(R.id.okbtn);
	okbtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog1.dismiss();	
		}
	});
	
	dialog1.show();
}



/**
 * Declared at the end of the class, but as instance fields they are visible to onCreate, onClick,
 * onDestroy and onBackPressed alike. The player is created once per onCreate and shared by all of
 * them.
 */
MediaPlayer mediabackdiffculty;
SharedPreferences musicsharedpreferences;



	
}
