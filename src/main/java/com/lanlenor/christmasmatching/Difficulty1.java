/*
 * Shows the stage picker for stages 11 to 20. Each stage has three star images, shown or hidden
 * according to a saved score, and each stage button opens its game only when a saved progress
 * level is high enough. onCreate binds the views, then for each stage opens that stage's own
 * preferences file, parses the score string stored there and passes it to the matching fillstar
 * method. onClick compares the int under "level" in "levelPref" with a per-stage minimum, then
 * either starts the stage activity and finishes this one or calls showDialog to show a blocking
 * popup. The fields k and sharedpreferences are overwritten by each stage read in turn.
 */
package com.lanlenor.christmasmatching;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One listener instance serves all eleven buttons, the ten stages plus the back button, and
 * onClick tells them apart by view id. Any new button therefore needs both a
 * setOnClickListener(this) call in onCreate and a case in the switch.
 */
public class Difficulty1 extends Activity implements View.OnClickListener {
    /**
     * Heading text; onCreate replaces its typeface with a font loaded from the app assets.
     */
    TextView difficulty;
    /**
     * Back button; onClick sends it to the Difficulty screen.
     */
    ImageButton imagebutton;

    /**
     * Stage buttons bound in onCreate to the ids imagestage11 to imagestage20. Each one opens the
     * Stage class with the same number once the saved level reaches that number minus one.
     */
    ImageButton stage11, stage12, stage13, stage14, stage15, stage16, stage17, stage18, stage19, stage20;
    /**
     * Three star images per stage, in the order first, second, third. A fillstar method makes a
     * prefix of them visible (none, the first, the first two, or all three) and hides the rest.
     * These three belong to stage 11 and are set by fillstar11.
     */
    ImageView elevanfillstar, elevanfillstar2, elevanfillstar3;
    /**
     * Stage 12 stars, set by fillstar12.
     */
    ImageView twelfillstar, twelfillstar2, twelfillstar3;
    /**
     * Stage 13 stars, set by fillstar13.
     */
    ImageView thrtyfillstar, thrtyfillstar2, thrtyfillstar3;
    /**
     * Stage 14 stars, set by fillstar14.
     */
    ImageView fourtyfillstar, fourtyfillstar2, fourtyfillstar3;
    /**
     * Stage 15 stars; the second and third fields are spelled fiftyfillstart, and fillstar15 uses
     * them under those names.
     */
    ImageView fiftyfillstar, fiftyfillstart2, fiftyfillstart3;
    /**
     * Stage 16 stars, set by fillstar16.
     */
    ImageView sixtyfillstar, sixtyfillstar2,sixtyfillstar3;
    /**
     * Stage 17 stars, set by fillstar17.
     */
    ImageView seventyfillstar, seventyfillstar2,seventyfillstar3;
    /**
     * Stage 18 stars, set by fillstar18.
     */
    ImageView eightyfillstar, eightyfillstar2,eightyfillstar3;
    /**
     * Stage 19 stars, set by fillstar19.
     */
    ImageView nintyfillstar, nintyfillstar2,nintyfillstar3;
    /**
     * Declared last, but these belong to stage 20 and are set by fillstar20.
     */
    ImageView twentyfillstar, twentyfillstar2, twentyfillstar3;

    /**
     * Holds the score most recently parsed in onCreate; each stage read overwrites it before
     * passing it on. The fillstar methods take their own parameter named k, which hides this field
     * inside them.
     */
    int k;

    /**
     * Opened on "levelPref" in onCreate and read only in onClick. It must be assigned before any
     * click can arrive, which holds because the listeners are attached later in onCreate.
     */
    SharedPreferences sharedpreferences2;
    /**
     * Points at a different stage file after each getSharedPreferences call in onCreate; once
     * onCreate ends it refers to the stage20 file.
     */
    SharedPreferences sharedpreferences;

    /**
     * Each mypreference constant names a separate preferences file, and the matching scorevalue
     * constant names the key in it that holds that stage's score as a string. For example, stage
     * 11's score is the string under scorekey11 in file stage11.
     */
    public static final String mypreference11 = "stage11";
    public static final String scorevalue11 = "scorekey11";

    public static final String mypreference12 = "stage12";
    public static final String scorevalue12 = "scorekey12";

    public static final String mypreference13 = "stage13";
    public static final String scorevalue13 = "scorekey13";

    public static final String mypreference14 = "stage14";
    public static final String scorevalue14 = "scorekey14";

    public static final String mypreference15 = "stage15";
    public static final String scorevalue15 = "scorekey15";

    public static final String mypreference16 = "stage16";
    public static final String scorevalue16 = "scorekey16";

    public static final String mypreference17 = "stage17";
    public static final String scorevalue17 = "scorekey17";

    public static final String mypreference18 = "stage18";
    public static final String scorevalue18 = "scorekey18";

    public static final String mypreference19 = "stage19";
    public static final String scorevalue19 = "scorekey19";

    /**
     * Last pair: stage 20's score sits in file stage20 under scorekey20 and is read at the end of
     * onCreate.
     */
    public static final String mypreference20 = "stage20";
    public static final String scorevalue20 = "scorekey20";


    /**
     * Runs layout, button wiring, font, star lookup, then ten score reads. This activity finishes
     * whenever it launches another screen, so any later visit needs a new instance, and the scores
     * are read afresh each time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first, because the Activity base class sets up its state there
        // before the window is used.
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(R.layout.difficulty1);

        // The "level" key in this file decides which stage buttons open anything.
        sharedpreferences2 = getSharedPreferences("levelPref", Context.MODE_PRIVATE);

        imagebutton = (ImageButton) findViewById(R.id.imageButton);


        // Every id below must exist in the difficulty1 layout. A missing one makes findViewById
        // return null, and the setOnClickListener call after it then throws NullPointerException.
        stage11 = (ImageButton) findViewById(R.id.imagestage11);
        stage12 = (ImageButton) findViewById(R.id.imagestage12);
        stage13 = (ImageButton) findViewById(R.id.imagestage13);
        stage14 = (ImageButton) findViewById(R.id.imagestage14);
        stage15 = (ImageButton) findViewById(R.id.imagestage15);
        stage16 = (ImageButton) findViewById(R.id.imagestage16);
        stage17 = (ImageButton) findViewById(R.id.imagestage17);
        stage18 = (ImageButton) findViewById(R.id.imagestage18);
        stage19 = (ImageButton) findViewById(R.id.imagestage19);
        stage20 = (ImageButton) findViewById(R.id.imagestage20);

        // Registering this activity routes every stage tap to onClick, where the level check
        // happens.
        stage11.setOnClickListener(this);
        stage12.setOnClickListener(this);
        stage13.setOnClickListener(this);
        stage14.setOnClickListener(this);
        stage15.setOnClickListener(this);
        stage16.setOnClickListener(this);
        stage17.setOnClickListener(this);
        stage18.setOnClickListener(this);
        stage19.setOnClickListener(this);
        stage20.setOnClickListener(this);

        // The back button shares the same handler; its case is the only one with no level check.
        imagebutton.setOnClickListener(this);


        // The heading is looked up before its font is set, since setTypeface needs the view.
        difficulty = (TextView) findViewById(R.id.difficulty);
        // createFromAsset loads the font file from the assets folder on every creation; if the
        // asset is missing it throws and the screen never opens.
        Typeface face = Typeface.createFromAsset(getAssets(), "Phosphate.ttc");
        difficulty.setTypeface(face);

        // Star views are looked up before any score is read, because the fillstar calls below use
        // them directly.
        elevanfillstar = (ImageView) findViewById(R.id.elevanfillstar1);
        elevanfillstar2 = (ImageView) findViewById(R.id.elevanfillstar2);
        elevanfillstar3 = (ImageView) findViewById(R.id.elevanfillstar3);


        twelfillstar = (ImageView) findViewById(R.id.twelfillstar1);
        twelfillstar2 = (ImageView) findViewById(R.id.twelfillstar2);
        twelfillstar3 = (ImageView) findViewById(R.id.twelfillstar3);

        thrtyfillstar = (ImageView) findViewById(R.id.thirtyfillstar1);
        thrtyfillstar2 = (ImageView) findViewById(R.id.thirtyfillstar2);
        thrtyfillstar3 = (ImageView) findViewById(R.id.thirtyfillstar3);


        // The ids here mix spellings (fourhtfillstar1, fourthfillstar2, fourthfillstar3) and must
        // match the layout exactly as written.
        fourtyfillstar = (ImageView) findViewById(R.id.fourhtfillstar1);
        fourtyfillstar2 = (ImageView) findViewById(R.id.fourthfillstar2);
        fourtyfillstar3 = (ImageView) findViewById(R.id.fourthfillstar3);


        fiftyfillstar = (ImageView) findViewById(R.id.fiftyfillstar1);
        fiftyfillstart2 = (ImageView) findViewById(R.id.fiftyfillstar2);
        fiftyfillstart3 = (ImageView) findViewById(R.id.fiftyfillstar3);

        sixtyfillstar = (ImageView) findViewById(R.id.sixtyfillstar1);
        sixtyfillstar2 = (ImageView) findViewById(R.id.sixtyfillstar2);
        sixtyfillstar3 = (ImageView) findViewById(R.id.sixtyfillstar3);

        seventyfillstar = (ImageView) findViewById(R.id.seventyfillstar1);
        seventyfillstar2 = (ImageView) findViewById(R.id.seventyfillstar2);
        seventyfillstar3 = (ImageView) findViewById(R.id.seventyfillstar3);

        eightyfillstar = (ImageView) findViewById(R.id.eightyfillstar1);
        eightyfillstar2 = (ImageView) findViewById(R.id.eightyfillstar2);
        eightyfillstar3 = (ImageView) findViewById(R.id.eightyfillstar3);

        nintyfillstar = (ImageView) findViewById(R.id.nintyfillstar1);
        nintyfillstar2 = (ImageView) findViewById(R.id.nintyfillstar2);
        nintyfillstar3 = (ImageView) findViewById(R.id.nintyfillstar3);

        twentyfillstar = (ImageView) findViewById(R.id.twentyfillstar1);
        twentyfillstar2 = (ImageView) findViewById(R.id.twentyfillstar2);
        twentyfillstar3 = (ImageView) findViewById(R.id.twentyfillstar3);

        // Stage 11 read: open file stage11, and only if scorekey11 exists, parse it and apply it
        // to the stars.
        sharedpreferences = getSharedPreferences(mypreference11,
                Context.MODE_PRIVATE);

        // The contains check skips stages with no saved score, so their stars keep whatever
        // visibility the layout declares. It also means the empty-string default in getString is
        // not what gets parsed here.
        if (sharedpreferences.contains(scorevalue11)) {
            // Integer.parseInt throws NumberFormatException for stored text that is not a whole
            // number, such as "" or "40.0", which would end onCreate with a crash. A stored "40"
            // yields k = 40.
            k = Integer.parseInt(sharedpreferences.getString(scorevalue11, ""));
            // Log.i takes the tag first, so the score itself is the tag and the fixed word is the
            // message. Filtering logcat by tag therefore means filtering by score value.
            Log.i(String.valueOf(k), "kvalueelevan");
            // For stage 11, a score of 40 shows all three stars; fillstar11 holds the cut-offs.
            fillstar11(k);
        }


        // Same read-parse-apply sequence for stage 12, reusing the sharedpreferences field and k.
        sharedpreferences = getSharedPreferences(mypreference12,
                Context.MODE_PRIVATE);
        if (sharedpreferences.contains(scorevalue12)) {
            k = Integer.parseInt(sharedpreferences.getString(scorevalue12, ""));
            // This message text repeats for stage 12 and stages 14 through 20, so the log line
            // alone does not say which stage it came from.
            Log.i(String.valueOf(k), "kvaluetwel");
            fillstar12(k);
        }

        // Stage 13; fillstar13 also logs k under the fillstark tag.
        sharedpreferences = getSharedPreferences(mypreference13,
                Context.MODE_PRIVATE);
        if (sharedpreferences.contains(scorevalue13)) {
            k = Integer.parseInt(sharedpreferences.getString(scorevalue13, ""));
            Log.i(String.valueOf(k), "kvalue13");
            fillstar13(k);
        }

        // Stages 14 onwards repeat the pattern unchanged. Adding a stage would need its own
        // constant pair, file read and fillstar method.
        sharedpreferences = getSharedPreferences(mypreference14,
                Context.MODE_PRIVATE);
        if (sharedpreferences.contains(scorevalue14)) {
            k = Integer.parseInt(sharedpreferences.getString(scorevalue14, ""));
            Log.i(String.valueOf(k), "kvaluetwel");
            fillstar14(k);
        }

        // Stage 15's stars go through the fiftyfillstart2 and fiftyfillstart3 fields for the
        // second and third star.
        sharedpreferences = getSharedPreferences(mypreference15,
                Context.MODE_PRIVATE);
        if (sharedpreferences.contains(scorevalue15)) {
            k = Integer.parseInt(sharedpreferences.getString(scorevalue15, ""));
            Log.i(String.valueOf(k), "kvaluetwel");
            fillstar15(k);
        }

        // Stage 16 shares the 30, 45 and 60 cut-offs of stages 15 and 17.
        sharedpreferences = getSharedPreferences(mypreference16,
                Context.MODE_PRIVATE);
        if (sharedpreferences.contains(scorevalue16)) {
            k = Integer.parseInt(sharedpreferences.getString(scorevalue16, ""));
            Log.i(String.valueOf(k), "kvaluetwel");
            fillstar16(k);
        }


        // Stages 17 to 20 read the same way; stages 18 to 20 need higher scores for each star (35,
        // 55, 70).
        sharedpreferences = getSharedPreferences(mypreference17,
                Context.MODE_PRIVATE);
        if (sharedpreferences.contains(scorevalue17)) {
            k = Integer.parseInt(sharedpreferences.getString(scorevalue17, ""));
            Log.i(String.valueOf(k), "kvaluetwel");
            fillstar17(k);
        }

        sharedpreferences = getSharedPreferences(mypreference18,
                Context.MODE_PRIVATE);
        if (sharedpreferences.contains(scorevalue18)) {
            k = Integer.parseInt(sharedpreferences.getString(scorevalue18, ""));
            Log.i(String.valueOf(k), "kvaluetwel");
            fillstar18(k);
        }

        sharedpreferences = getSharedPreferences(mypreference19,
                Context.MODE_PRIVATE);
        if (sharedpreferences.contains(scorevalue19)) {
            k = Integer.parseInt(sharedpreferences.getString(scorevalue19, ""));
            Log.i(String.valueOf(k), "kvaluetwel");
            fillstar19(k);
        }

        // Stage 20 is the last read. Afterwards the sharedpreferences field stays on file stage20,
        // and k holds stage 20's score if one was stored, otherwise the last score found earlier.
        sharedpreferences = getSharedPreferences(mypreference20,
                Context.MODE_PRIVATE);
        if (sharedpreferences.contains(scorevalue20)) {
            k = Integer.parseInt(sharedpreferences.getString(scorevalue20, ""));
            Log.i(String.valueOf(k), "kvaluetwel");
            fillstar20(k);
        }

    }

    /**
     * Maps a stage 20 score to stars: 0 to 30 shows none, 35 to 50 the first, 55 to 65 the first
     * two, and 70 all three. Only exact multiples of 5 from 0 to 70 match a branch; any other
     * value, such as 72 or 33, changes nothing and leaves the stars as they were. Each matching
     * branch sets all three views, so the outcome does not depend on their earlier state.
     */
    private void fillstar20(int k) {
        // Scores 0 through 30 all hide every star; the separate branches give the same result.
        if(k==0)
        {
            twentyfillstar.setVisibility(View.INVISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }
        else if(k==5)
        {
            twentyfillstar.setVisibility(View.INVISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==10)
        {
            twentyfillstar.setVisibility(View.INVISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==15) {
            twentyfillstar.setVisibility(View.INVISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==20) {
            twentyfillstar.setVisibility(View.INVISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==25) {
            twentyfillstar.setVisibility(View.INVISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==30) {
            twentyfillstar.setVisibility(View.INVISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==35) {
            // 35 is the lowest stage 20 score that lights a star.
            twentyfillstar.setVisibility(View.VISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==40) {
            twentyfillstar.setVisibility(View.VISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==45) {
            twentyfillstar.setVisibility(View.VISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==50) {
            twentyfillstar.setVisibility(View.VISIBLE);
            twentyfillstar2.setVisibility(View.INVISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==55){
            // From 55 the second star also shows; for example, k = 60 gives the first and second
            // visible and the third hidden.
            twentyfillstar.setVisibility(View.VISIBLE);
            twentyfillstar2.setVisibility(View.VISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==60){
            twentyfillstar.setVisibility(View.VISIBLE);
            twentyfillstar2.setVisibility(View.VISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==65) {
            twentyfillstar.setVisibility(View.VISIBLE);
            twentyfillstar2.setVisibility(View.VISIBLE);
            twentyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==70) {
            // Only exactly 70 lights the third star; a higher score such as 75 matches no branch.
            twentyfillstar.setVisibility(View.VISIBLE);
            twentyfillstar2.setVisibility(View.VISIBLE);
            twentyfillstar3.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Same cut-offs as fillstar20 (35, 55, 70) applied to stage 19's star views; values that match
     * no branch leave the stars untouched.
     */
    private void fillstar19(int k) {
        if(k==0)
        {
            nintyfillstar.setVisibility(View.INVISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }
        else if(k==5)
        {
            nintyfillstar.setVisibility(View.INVISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==10)
        {
            nintyfillstar.setVisibility(View.INVISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==15) {
            nintyfillstar.setVisibility(View.INVISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==20) {
            nintyfillstar.setVisibility(View.INVISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==25) {
            nintyfillstar.setVisibility(View.INVISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==30) {
            nintyfillstar.setVisibility(View.INVISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==35) {
            // Stage 19's first star appears from 35.
            nintyfillstar.setVisibility(View.VISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==40) {
            nintyfillstar.setVisibility(View.VISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==45) {
            nintyfillstar.setVisibility(View.VISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==50) {
            nintyfillstar.setVisibility(View.VISIBLE);
            nintyfillstar2.setVisibility(View.INVISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==55){
            nintyfillstar.setVisibility(View.VISIBLE);
            nintyfillstar2.setVisibility(View.VISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==60){
            nintyfillstar.setVisibility(View.VISIBLE);
            nintyfillstar2.setVisibility(View.VISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==65) {
            nintyfillstar.setVisibility(View.VISIBLE);
            nintyfillstar2.setVisibility(View.VISIBLE);
            nintyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==70) {
            // The third star needs exactly 70.
            nintyfillstar.setVisibility(View.VISIBLE);
            nintyfillstar2.setVisibility(View.VISIBLE);
            nintyfillstar3.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Stage 18 uses the 35, 55 and 70 cut-offs as well; for example, k = 50 shows only the first
     * star.
     */
    private void fillstar18(int k) {

        if(k==0)
        {
            eightyfillstar.setVisibility(View.INVISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }
        else if(k==5)
        {
            eightyfillstar.setVisibility(View.INVISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==10)
        {
            eightyfillstar.setVisibility(View.INVISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==15) {
            eightyfillstar.setVisibility(View.INVISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==20) {
            eightyfillstar.setVisibility(View.INVISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==25) {
            eightyfillstar.setVisibility(View.INVISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==30) {
            eightyfillstar.setVisibility(View.INVISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==35) {
            eightyfillstar.setVisibility(View.VISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==40) {
            eightyfillstar.setVisibility(View.VISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==45) {
            eightyfillstar.setVisibility(View.VISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==50) {
            eightyfillstar.setVisibility(View.VISIBLE);
            eightyfillstar2.setVisibility(View.INVISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==55){
            eightyfillstar.setVisibility(View.VISIBLE);
            eightyfillstar2.setVisibility(View.VISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==60){
            eightyfillstar.setVisibility(View.VISIBLE);
            eightyfillstar2.setVisibility(View.VISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==65) {
            eightyfillstar.setVisibility(View.VISIBLE);
            eightyfillstar2.setVisibility(View.VISIBLE);
            eightyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==70) {
            // Exactly 70 fills all three stars.
            eightyfillstar.setVisibility(View.VISIBLE);
            eightyfillstar2.setVisibility(View.VISIBLE);
            eightyfillstar3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stage 17 scores top out at 60: 0 to 25 show no star, 30 to 40 one, 45 to 55 two, and 60
     * three. A stored 65 or 70, which would fill stars in stages 18 to 20, matches no branch here.
     */
    private void fillstar17(int k) {

        if(k==0)
        {
            seventyfillstar.setVisibility(View.INVISIBLE);
            seventyfillstar2.setVisibility(View.INVISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }
        else if(k==5)
        {
            seventyfillstar.setVisibility(View.INVISIBLE);
            seventyfillstar2.setVisibility(View.INVISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==10)
        {
            seventyfillstar.setVisibility(View.INVISIBLE);
            seventyfillstar2.setVisibility(View.INVISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==15) {
            seventyfillstar.setVisibility(View.INVISIBLE);
            seventyfillstar2.setVisibility(View.INVISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==20) {
            seventyfillstar.setVisibility(View.INVISIBLE);
            seventyfillstar2.setVisibility(View.INVISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==25) {
            seventyfillstar.setVisibility(View.INVISIBLE);
            seventyfillstar2.setVisibility(View.INVISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==30) {
            // 30 is the first stage 17 score with a star.
            seventyfillstar.setVisibility(View.VISIBLE);
            seventyfillstar2.setVisibility(View.INVISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==35) {
            seventyfillstar.setVisibility(View.VISIBLE);
            seventyfillstar2.setVisibility(View.INVISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==40) {
            seventyfillstar.setVisibility(View.VISIBLE);
            seventyfillstar2.setVisibility(View.INVISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==45) {
            // 45 adds the second star.
            seventyfillstar.setVisibility(View.VISIBLE);
            seventyfillstar2.setVisibility(View.VISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==50) {
            seventyfillstar.setVisibility(View.VISIBLE);
            seventyfillstar2.setVisibility(View.VISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==55){
            seventyfillstar.setVisibility(View.VISIBLE);
            seventyfillstar2.setVisibility(View.VISIBLE);
            seventyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==60){
            // All three stars appear only at exactly 60.
            seventyfillstar.setVisibility(View.VISIBLE);
            seventyfillstar2.setVisibility(View.VISIBLE);
            seventyfillstar3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same 30, 45 and 60 cut-offs as stage 17, applied to the sixty star views; k = 45 gives the
     * first and second stars.
     */
    private void fillstar16(int k) {

        if(k==0)
        {
            sixtyfillstar.setVisibility(View.INVISIBLE);
            sixtyfillstar2.setVisibility(View.INVISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }
        else if(k==5)
        {
            sixtyfillstar.setVisibility(View.INVISIBLE);
            sixtyfillstar2.setVisibility(View.INVISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==10)
        {
            sixtyfillstar.setVisibility(View.INVISIBLE);
            sixtyfillstar2.setVisibility(View.INVISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==15) {
            sixtyfillstar.setVisibility(View.INVISIBLE);
            sixtyfillstar2.setVisibility(View.INVISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==20) {
            sixtyfillstar.setVisibility(View.INVISIBLE);
            sixtyfillstar2.setVisibility(View.INVISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==25) {
            sixtyfillstar.setVisibility(View.INVISIBLE);
            sixtyfillstar2.setVisibility(View.INVISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==30) {
            // Stage 16's first star appears from 30.
            sixtyfillstar.setVisibility(View.VISIBLE);
            sixtyfillstar2.setVisibility(View.INVISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==35) {
            sixtyfillstar.setVisibility(View.VISIBLE);
            sixtyfillstar2.setVisibility(View.INVISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==40) {
            sixtyfillstar.setVisibility(View.VISIBLE);
            sixtyfillstar2.setVisibility(View.INVISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==45) {
            sixtyfillstar.setVisibility(View.VISIBLE);
            sixtyfillstar2.setVisibility(View.VISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==50) {
            sixtyfillstar.setVisibility(View.VISIBLE);
            sixtyfillstar2.setVisibility(View.VISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==55){
            sixtyfillstar.setVisibility(View.VISIBLE);
            sixtyfillstar2.setVisibility(View.VISIBLE);
            sixtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==60){
            sixtyfillstar.setVisibility(View.VISIBLE);
            sixtyfillstar2.setVisibility(View.VISIBLE);
            sixtyfillstar3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stage 15 also uses 30, 45 and 60, on fiftyfillstar and the two fiftyfillstart fields.
     */
    private void fillstar15(int k) {

        if(k==0)
        {
            fiftyfillstar.setVisibility(View.INVISIBLE);
            fiftyfillstart2.setVisibility(View.INVISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }
        else if(k==5)
        {
            fiftyfillstar.setVisibility(View.INVISIBLE);
            fiftyfillstart2.setVisibility(View.INVISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==10)
        {
            fiftyfillstar.setVisibility(View.INVISIBLE);
            fiftyfillstart2.setVisibility(View.INVISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==15) {
            fiftyfillstar.setVisibility(View.INVISIBLE);
            fiftyfillstart2.setVisibility(View.INVISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==20) {
            fiftyfillstar.setVisibility(View.INVISIBLE);
            fiftyfillstart2.setVisibility(View.INVISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==25) {
            fiftyfillstar.setVisibility(View.INVISIBLE);
            fiftyfillstart2.setVisibility(View.INVISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==30) {
            fiftyfillstar.setVisibility(View.VISIBLE);
            fiftyfillstart2.setVisibility(View.INVISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==35) {
            fiftyfillstar.setVisibility(View.VISIBLE);
            fiftyfillstart2.setVisibility(View.INVISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==40) {
            fiftyfillstar.setVisibility(View.VISIBLE);
            fiftyfillstart2.setVisibility(View.INVISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==45) {
            // 45 adds the second stage 15 star.
            fiftyfillstar.setVisibility(View.VISIBLE);
            fiftyfillstart2.setVisibility(View.VISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==50) {
            fiftyfillstar.setVisibility(View.VISIBLE);
            fiftyfillstart2.setVisibility(View.VISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==55){
            fiftyfillstar.setVisibility(View.VISIBLE);
            fiftyfillstart2.setVisibility(View.VISIBLE);
            fiftyfillstart3.setVisibility(View.INVISIBLE);
        }else if(k==60){
            fiftyfillstar.setVisibility(View.VISIBLE);
            fiftyfillstart2.setVisibility(View.VISIBLE);
            fiftyfillstart3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stage 14 tops out at 50: 0 to 20 show no star, 25 and 30 one, 35 to 45 two, and 50 three;
     * other values change nothing.
     */
    private void fillstar14(int k) {
        if(k==0)
        {
            fourtyfillstar.setVisibility(View.INVISIBLE);
            fourtyfillstar2.setVisibility(View.INVISIBLE);
            fourtyfillstar3.setVisibility(View.INVISIBLE);
        }
        else if(k==5)
        {
            fourtyfillstar.setVisibility(View.INVISIBLE);
            fourtyfillstar2.setVisibility(View.INVISIBLE);
            fourtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==10)
        {
            fourtyfillstar.setVisibility(View.INVISIBLE);
            fourtyfillstar2.setVisibility(View.INVISIBLE);
            fourtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==15) {
            fourtyfillstar.setVisibility(View.INVISIBLE);
            fourtyfillstar2.setVisibility(View.INVISIBLE);
            fourtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==20) {
            fourtyfillstar.setVisibility(View.INVISIBLE);
            fourtyfillstar2.setVisibility(View.INVISIBLE);
            fourtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==25) {
            // 25 lights the first star.
            fourtyfillstar.setVisibility(View.VISIBLE);
            fourtyfillstar2.setVisibility(View.INVISIBLE);
            fourtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==30) {
            fourtyfillstar.setVisibility(View.VISIBLE);
            fourtyfillstar2.setVisibility(View.INVISIBLE);
            fourtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==35) {
            // 35 adds the second.
            fourtyfillstar.setVisibility(View.VISIBLE);
            fourtyfillstar2.setVisibility(View.VISIBLE);
            fourtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==40) {
            fourtyfillstar.setVisibility(View.VISIBLE);
            fourtyfillstar2.setVisibility(View.VISIBLE);
            fourtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==45) {
            fourtyfillstar.setVisibility(View.VISIBLE);
            fourtyfillstar2.setVisibility(View.VISIBLE);
            fourtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==50){
            // Only exactly 50 fills all three.
            fourtyfillstar.setVisibility(View.VISIBLE);
            fourtyfillstar2.setVisibility(View.VISIBLE);
            fourtyfillstar3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stage 13 shares stage 14's 25, 35 and 50 cut-offs.
     */
    private void fillstar13(int k) {
        // Logs the score under the fillstark tag before any view changes, so a value that matches
        // no branch still appears in logcat.
        Log.i("fillstark", String.valueOf(k));

        if(k==0)
        {
            thrtyfillstar.setVisibility(View.INVISIBLE);
            thrtyfillstar2.setVisibility(View.INVISIBLE);
            thrtyfillstar3.setVisibility(View.INVISIBLE);
        }
        else if(k==5)
        {
            thrtyfillstar.setVisibility(View.INVISIBLE);
            thrtyfillstar2.setVisibility(View.INVISIBLE);
            thrtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==10)
        {
            thrtyfillstar.setVisibility(View.INVISIBLE);
            thrtyfillstar2.setVisibility(View.INVISIBLE);
            thrtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==15) {
            thrtyfillstar.setVisibility(View.INVISIBLE);
            thrtyfillstar2.setVisibility(View.INVISIBLE);
            thrtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==20) {
            thrtyfillstar.setVisibility(View.INVISIBLE);
            thrtyfillstar2.setVisibility(View.INVISIBLE);
            thrtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==25) {
            thrtyfillstar.setVisibility(View.VISIBLE);
            thrtyfillstar2.setVisibility(View.INVISIBLE);
            thrtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==30) {
            thrtyfillstar.setVisibility(View.VISIBLE);
            thrtyfillstar2.setVisibility(View.INVISIBLE);
            thrtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==35) {
            thrtyfillstar.setVisibility(View.VISIBLE);
            thrtyfillstar2.setVisibility(View.VISIBLE);
            thrtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==40) {
            thrtyfillstar.setVisibility(View.VISIBLE);
            thrtyfillstar2.setVisibility(View.VISIBLE);
            thrtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==45) {
            thrtyfillstar.setVisibility(View.VISIBLE);
            thrtyfillstar2.setVisibility(View.VISIBLE);
            thrtyfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==50){
            thrtyfillstar.setVisibility(View.VISIBLE);
            thrtyfillstar2.setVisibility(View.VISIBLE);
            thrtyfillstar3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stage 12 uses the same 25, 35 and 50 cut-offs; for example, k = 40 shows the first two stars
     * and hides the third.
     */
    private void fillstar12(int k) {

        if(k==0)
        {
            twelfillstar.setVisibility(View.INVISIBLE);
            twelfillstar2.setVisibility(View.INVISIBLE);
            twelfillstar3.setVisibility(View.INVISIBLE);
        }
        else if(k==5)
        {
            twelfillstar.setVisibility(View.INVISIBLE);
            twelfillstar2.setVisibility(View.INVISIBLE);
            twelfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==10)
        {
            twelfillstar.setVisibility(View.INVISIBLE);
            twelfillstar2.setVisibility(View.INVISIBLE);
            twelfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==15) {
            twelfillstar.setVisibility(View.INVISIBLE);
            twelfillstar2.setVisibility(View.INVISIBLE);
            twelfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==20) {
            twelfillstar.setVisibility(View.INVISIBLE);
            twelfillstar2.setVisibility(View.INVISIBLE);
            twelfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==25) {
            twelfillstar.setVisibility(View.VISIBLE);
            twelfillstar2.setVisibility(View.INVISIBLE);
            twelfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==30) {
            twelfillstar.setVisibility(View.VISIBLE);
            twelfillstar2.setVisibility(View.INVISIBLE);
            twelfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==35) {
            twelfillstar.setVisibility(View.VISIBLE);
            twelfillstar2.setVisibility(View.VISIBLE);
            twelfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==40) {
            twelfillstar.setVisibility(View.VISIBLE);
            twelfillstar2.setVisibility(View.VISIBLE);
            twelfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==45) {
            twelfillstar.setVisibility(View.VISIBLE);
            twelfillstar2.setVisibility(View.VISIBLE);
            twelfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==50){
            twelfillstar.setVisibility(View.VISIBLE);
            twelfillstar2.setVisibility(View.VISIBLE);
            twelfillstar3.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stage 11 has the lowest range, up to 40: 0 to 15 show no star, 20 and 25 one, 30 and 35 two,
     * and 40 three. A score above 40, or one that is not a multiple of 5, matches nothing.
     */
    private void fillstar11(int k) {

        // Unlike the reads in onCreate, the tag here is fixed and the score is the message.
        Log.i("fillstarvalue", String.valueOf(k));

        if(k==0)
        {
            elevanfillstar.setVisibility(View.INVISIBLE);
            elevanfillstar2.setVisibility(View.INVISIBLE);
            elevanfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==5)
        {
            elevanfillstar.setVisibility(View.INVISIBLE);
            elevanfillstar2.setVisibility(View.INVISIBLE);
            elevanfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==10){
            elevanfillstar.setVisibility(View.INVISIBLE);
            elevanfillstar2.setVisibility(View.INVISIBLE);
            elevanfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==15) {
            elevanfillstar.setVisibility(View.INVISIBLE);
            elevanfillstar2.setVisibility(View.INVISIBLE);
            elevanfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==20){
            // 20 is enough for the first star on stage 11.
            elevanfillstar.setVisibility(View.VISIBLE);
            elevanfillstar2.setVisibility(View.INVISIBLE);
            elevanfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==25) {
            elevanfillstar.setVisibility(View.VISIBLE);
            elevanfillstar2.setVisibility(View.INVISIBLE);
            elevanfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==30) {
            // 30 adds the second.
            elevanfillstar.setVisibility(View.VISIBLE);
            elevanfillstar2.setVisibility(View.VISIBLE);
            elevanfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==35) {
            elevanfillstar.setVisibility(View.VISIBLE);
            elevanfillstar2.setVisibility(View.VISIBLE);
            elevanfillstar3.setVisibility(View.INVISIBLE);
        }else if(k==40){
            // Exactly 40 lights all three.
            elevanfillstar.setVisibility(View.VISIBLE);
            elevanfillstar2.setVisibility(View.VISIBLE);
            elevanfillstar3.setVisibility(View.VISIBLE);
        }
        }


    /**
     * Dispatches by view id. Stage N opens only when the int under "level" in levelPref is at
     * least N minus 1; a missing key reads as 0, so with no saved progress every stage button
     * shows the dialog. For example, level 13 opens stages 11 to 14, and stage 15 shows the
     * dialog. Every path that starts another activity calls finish, so this screen is not left
     * beneath it.
     */
    @Override
    public void onClick(View v) {
        // Shared by most cases; stage 11 uses its own local intent instead.
        Intent i;
        switch (v.getId()) {
            case R.id.imageButton:
                // Returns to the Difficulty screen; finish closes this one so back navigation does
                // not land here again.
                i = new Intent(getApplicationContext(), Difficulty.class);
                startActivity(i);
                finish();
                break;

            case R.id.imagestage11:


                // Stage 11 needs level 10 or more, the lowest threshold on this screen.
                if (sharedpreferences2.getInt("level", 0) >= 10) {
                    // Stage 11 builds its intent from this activity and the others from the
                    // application context; both name the target class explicitly.
                    Intent intent = new Intent(this, Stage11.class);
                    startActivity(intent);
                    // finish runs right after startActivity, so the stage screen replaces this
                    // one.
                    finish();
                } else
                    showDialog();
                break;

            case R.id.imagestage12:
                // Each following threshold rises by one: stage 12 needs 11.
                if (sharedpreferences2.getInt("level", 0) >= 11) {
                    i = new Intent(getApplicationContext(), Stage12.class);
                    startActivity(i);
                    finish();
                } else
                    showDialog();
                break;

            case R.id.imagestage13:
                // Stage 13 needs 12, and the pattern continues up to stage 20.
                if (sharedpreferences2.getInt("level", 0) >= 12) {
                    i = new Intent(getApplicationContext(), Stage13.class);
                    startActivity(i);
                    finish();
                }
                else
                    showDialog();
                break;

            case R.id.imagestage14:
                if (sharedpreferences2.getInt("level", 0) >= 13) {
                    i = new Intent(getApplicationContext(), Stage14.class);
                    startActivity(i);
                    finish();
                }
                else
                    showDialog();
                break;

            case R.id.imagestage15:
                if (sharedpreferences2.getInt("level", 0) >= 14) {
                    i = new Intent(getApplicationContext(), Stage15.class);
                    startActivity(i);
                    finish();
                }
                else
                    showDialog();
                break;

            case R.id.imagestage16:
                if (sharedpreferences2.getInt("level", 0) >= 15) {
                    i = new Intent(getApplicationContext(), Stage16.class);
                    startActivity(i);
                    finish();
                }
                else
                    showDialog();
                break;

            case R.id.imagestage17:
                if (sharedpreferences2.getInt("level", 0) >= 16) {
                    i = new Intent(getApplicationContext(), Stage17.class);
                    // Stages 17 to 20 start with startActivityForResult, using request codes 2, 3,
                    // 4 and 5 in that order; this activity still finishes immediately afterwards,
                    // like the other stages.
                    startActivityForResult(i,2);
                    finish();
                }
                else
                    showDialog();
                break;

            case R.id.imagestage18:
                if (sharedpreferences2.getInt("level", 0) >= 17) {
                    i = new Intent(getApplicationContext(), Stage18.class);
                    startActivityForResult(i,3);
                    finish();
                }
                else
                    showDialog();
                break;

            case R.id.imagestage19:
                if (sharedpreferences2.getInt("level", 0) >= 18) {
                    i = new Intent(getApplicationContext(), Stage19.class);
                    startActivityForResult(i,4);
                    finish();
                }
                else
                    showDialog();
                break;

            case R.id.imagestage20:

                // Stage 20 needs level 19, the highest threshold here.
                if (sharedpreferences2.getInt("level", 0) >= 19) {
                    i = new Intent(getApplicationContext(), Stage20.class);
                    startActivityForResult(i,5);
                    finish();
                }
                else
                    showDialog();
                break;
        }
    }

    /**
     * Shows a popup from the completedialog layout when a locked stage is tapped, without changing
     * the saved level. It takes no arguments, so it stands beside Activity's own showDialog(int)
     * as a separate overload.
     */
    public void showDialog()
    {
        // dialog1 is final so that the OK listener below can capture it and dismiss it.
        final Dialog dialog1 = new Dialog(this);
        // The title feature has to be requested before setContentView, or the dialog throws.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.completedialog);
        dialog1.setCanceledOnTouchOutside(false);
        // The transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialog1.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // With both cancel flags off, neither the back key nor a tap outside closes the popup,
        // leaving the OK button as the only way out.
        dialog1.setCancelable(false);
        // The okbtn lookup works only after setContentView above has put the layout into the
        // dialog.
        ImageButton okbtn = (ImageButton) dialog1.findViewById(R.id.okbtn);

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        // show returns at once, so the stage button handler ends while the popup stays up.
        dialog1.show();

    }

}
