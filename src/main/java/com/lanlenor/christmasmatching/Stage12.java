/*
 * Runs one memory-matching level: a 4-by-5 grid of face-down image buttons hiding ten shuffled
 * pairs of pictures, a 70-second countdown, background music and score saving. onCreate builds the
 * grid through newGame, which starts the countdown, creates the rows and fills the cards array.
 * Taps go to ButtonListener, which turns up at most two cards and, 300 ms later, hands the check
 * to UpdateCardsHandler on the main thread. Each match adds 5 points, and reaching 50 saves level
 * progress and offers the next stage; running out of time shows a star rating instead, and both
 * paths store the score through SavePreferances. The back button pauses the countdown, and
 * resuming builds a new timer from leftseconds.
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
import android.os.Build;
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

public class Stage12 extends Activity implements View.OnClickListener {
    /**
     * Grid size, set by newGame before the card array or any button is built; both stay -1 until
     * then, and being static they are shared by every instance of this activity.
     */
    private static int ROW_COUNT = -1;
    private static int COL_COUNT = -1;
    public static final String mypreference = "mypref";
    /**
     * The level score is written as a string under scorevalue12 in the preferences file named by
     * mypreference12, replacing any earlier value.
     */
    public static final String scorevalue12 = "scorekey12";
    public static final String mypreference12 = "stage12";
    private Context context;
    private TableLayout mainTable;
    Button startbtn;

    private ButtonListener buttonListener;
    private List<Integer> images;
    /**
     * Card values indexed as cards[column][row]; each value is an index into images and occurs in
     * exactly two cells, which is what lets a pair match.
     */
    private int[][] cards;
    /**
     * The face-up cards awaiting a check: both null between turns, only firstCard set after one
     * tap, and both set while the delayed check is pending.
     */
    private Card firstCard;
    private Card seconedCard;

    /**
     * Monitor held by tap handling and by the match check, so a tap cannot change firstCard or
     * seconedCard while they are being compared.
     */
    private static Object lock = new Object();
    /**
     * matchScore and points are kept equal, because each match sets both to the old total plus 5.
     */
    int matchScore;
    String score;
    int turns;
    TextView txtscore;
    SharedPreferences sharedpreferences;
    TextView txttitle, txttime;
    public Vibrator vibrator;
    int j;
    int points=0;
    CountDownTimer countDownTimer;

    /**
     * Runs the match checks on the main thread; turnCard sends it a message 300 ms after the
     * second tap.
     */
    private UpdateCardsHandler handler;

    TextView textViewShowTime, textspace;
    /**
     * Flipped on every tick in the last 30 seconds so the time label alternates between visible
     * and invisible.
     */
    boolean blink;
    long timeBlinkInMilliseconds;
    long totalTimeCountInMilliseconds;
    /**
     * Whole seconds left at the latest tick; startTimer1 restarts the countdown from this value
     * after the pause dialog.
     */
    long leftseconds;

    /**
     * Background loop, match bell and win sound; onDestroy releases each of them.
     */
    public MediaPlayer mpback,mpsamecard,mpexcellant;
    SharedPreferences musicsharedpreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is created on the main thread, so messages sent from the Timer thread in
        // turnCard are handled there, where views may be changed.
        handler = new UpdateCardsHandler();
        // The images must be in place before the first tap, because turnCard reads images by card
        // value.
        loadImages();
        setContentView(R.layout.stag1);
        musicsharedpreferences=getSharedPreferences("musicPreferance",Context.MODE_PRIVATE);
        if(mpback!=null)
        {
            mpback.release();
        }
        mpback=MediaPlayer.create(this, R.raw.dream_christmstone);
        // Music plays only when the music_state preference is true; a missing preference counts as
        // true.
        if(musicsharedpreferences.getBoolean("music_state",true)) {
            mpback.start();
            mpback.setLooping(true);

        }
        txttime = (TextView) findViewById(R.id.txttime);
        txtscore = (TextView) findViewById(R.id.txtscore);
        txttitle = (TextView) findViewById(R.id.texttitle);

        Typeface custom=Typeface.createFromAsset(getAssets(),"Phosphate.ttc");

        txttime.setTypeface(custom);
        txttitle.setText("LEVAL 12");
        txtscore.setTypeface(custom);
        txttitle.setTypeface(custom);

        startbtn = (Button) findViewById(R.id.startbtn);
        buttonListener = new ButtonListener();
        mainTable = (TableLayout) findViewById(R.id.TableLayout03);
        // This context is used to create the table, its rows and the card buttons, and for the
        // isFinishing checks before dialogs.
        context = mainTable.getContext();

        if (!((Activity) context).isFinishing()) {
        }
        // Four columns by five rows gives 20 cards, so ten pairs, and the level is won at 10
        // matches times 5 points, which is 50.
        newGame(4, 5);

    }

    public void startTimer() {
        // 70 seconds in all; the label starts blinking once fewer than 30 seconds remain.
        totalTimeCountInMilliseconds = 70 * 1000;
        timeBlinkInMilliseconds = 30 * 1000;
        // The time view must be looked up before setActionListeners, which styles it and writes to
        // it on every tick.
        getReferenceOfViews();

        setActionListeners();
    }

    public void startTimer1() {

        // Resumes from the last whole second seen by onTick, so any fraction of a second is
        // dropped. For example, 43.7 s remaining is stored as 43, and the timer restarts at 43000
        // ms. Blinking starts at 30 s, as in startTimer.
        totalTimeCountInMilliseconds=leftseconds*1000;
        timeBlinkInMilliseconds = 30 * 1000;
        getReferenceOfViews();
        setActionListeners1();
    }

    private void newGame(int c, int r) {
        // The countdown starts before the grid exists, so time is already running while the board
        // is built.
        startTimer();

        ROW_COUNT = r;
        COL_COUNT = c;
        // Allocated as [columns][rows] to match the x = column and y = row encoding in the button
        // ids.
        cards = new int[COL_COUNT][ROW_COUNT];
        Log.i(String.valueOf(cards), "cardsdata");


        TableRow tr = (TableRow) findViewById(R.id.TableRow03);

        // A new TableLayout is placed inside the existing TableRow03 and replaces the reference to
        // TableLayout03; all card rows go into this new table.
        mainTable = new TableLayout(context);
        tr.addView(mainTable);
        Log.i(String.valueOf(tr), "value of table row");
        for (int y = 0; y < ROW_COUNT; y++) {
            mainTable.addView(createRow(y));

        }

        // Clears any half-turned pair and then fills cards; loadCards needs the array allocated
        // above and the row and column counts set.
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

            // With 4 by 5, size is 20 and size / 2 is 10, so card values run from 0 to 9.
            int size = ROW_COUNT * COL_COUNT;

            Log.i("loadCards()", "size=" + size);

            ArrayList<Integer> list = new ArrayList<Integer>();

            // The list starts as 0 to size-1, and each pass below removes one entry at random, so
            // every number is drawn exactly once.
            for (int i = 0; i < size; i++) {
                list.add(new Integer(i));
            }

            Random r = new Random();

            // Walks the positions from last to first; at position i there are i + 1 entries left,
            // so nextInt(i + 1) can pick any of them, and at i = 0 the single remaining entry is
            // taken with t = 0.
            for (int i = size - 1; i >= 0; i--) {
                int t = 0;

                if (i > 0) {
                    t = r.nextInt(i + 1);
                    Log.i(String.valueOf(textspace), "textspace");
                }

                t = list.remove(t).intValue();
                Log.i("Tvalue", String.valueOf(t));


                // Position i is stored at column i % COL_COUNT, row i / COL_COUNT, and the drawn
                // number is folded into a pair value. For example, with COL_COUNT 4 and size 20, i
                // = 13 drawing 17 sets cards[1][3] = 17 % 10 = 7, and the position that draws 7
                // gets the other 7.
                cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);

                Log.i("loadCards()", "card[" + (i % COL_COUNT) + "][" + (i / COL_COUNT) + "]="
                        + cards[i % COL_COUNT][i / COL_COUNT]);
            }
        } catch (Exception e) {
            // Any exception while dealing is only logged, and cells not yet set keep the array
            // default of 0.
            Log.e("loadCards()", e + "");
        }
    }

    private TableRow createRow(int y) {
        Log.i(String.valueOf(y), "createrow");
        TableRow row = new TableRow(context);
        // Each row fills the table width and is as tall as its buttons, with margins in pixels of
        // 10 on the sides and 5 above and below.
        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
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

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private View createImageButton(int x, int y) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(R.drawable.questionmark);
        // setBackground needs API 16, which the TargetApi annotation covers; a null background
        // removes the default button frame around the picture.
        button.setBackground(null);
        // The id encodes the cell as 100 * x + y, which ButtonListener splits back with / 100 and
        // % 100, so x = 3, y = 2 gives 302; this holds while y stays below 100.
        button.setId(100 * x + y);
        button.setOnClickListener(buttonListener);

        return button;
    }

    @Override
    public void onClick(View view) {
        // Handles the buttons of the pause and game-over dialogs, which register this activity as
        // their listener. Restart launches a fresh Stage12, and each branch finishes this activity
        // so it leaves the back stack and onDestroy stops its timer and players.
        switch (view.getId()) {
            case R.id.btnrestart:
                Intent startIntent = new Intent(this, Stage12.class);
                this.startActivity(startIntent);
                finish();
                break;
            case R.id.homebtn:
                Intent menuIntent = new Intent(this, MenuList.class);
                this.startActivity(menuIntent);
                finish();
                break;
            case R.id.gamerestartbtn:

                Intent gamerestart = new Intent(this, Stage12.class);
                this.startActivity(gamerestart);
                finish();
                break;

            case R.id.gamechooseleval:
                Intent gamechooseleval = new Intent(this, Difficulty.class);
                this.startActivity(gamechooseleval);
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

    @Override
    public void onBackPressed() {
        // Stops the background music and pauses the countdown while the dialog is open. Resume
        // starts a new timer from leftseconds and prepares and starts the music again.
        mpback.stop();
        // The dialog cannot be dismissed by back or by a touch outside it, so the player has to
        // choose resume, restart or home.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_customdialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageButton btnresume = (ImageButton) dialog.findViewById(R.id.resumebtn);
        ImageButton btnrestart = (ImageButton) dialog.findViewById(R.id.btnrestart);
        ImageButton btnhome1 = (ImageButton) dialog.findViewById(R.id.homebtn);
        // Restart and home go through the activity's onClick; only resume is handled here.
        btnrestart.setOnClickListener(this);
        btnhome1.setOnClickListener(this);

        btnresume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // Builds a new CountDownTimer from leftseconds, since a cancelled CountDownTimer
                // has no way to resume.
                startTimer1();
                if (musicsharedpreferences.getBoolean("music_state", true)) {
                    try {
                        // A MediaPlayer halted by stop() has to be prepared again before start; a
                        // failure here is only logged and the game goes on without music.
                        mpback.prepare();
                        mpback.start();
                    } catch (Exception e) {
                        Log.e("resume", e + "");
                    }
                }

            }
        });
        // Cancelling leaves leftseconds at the value of the last tick, which is what resume
        // restarts from.
        countDownTimer.cancel();
        dialog.show();


    }

    private void setActionListeners1() {
        // Same countdown as setActionListeners, but started from the time left at the pause. The
        // label is reset to the normal style, and if fewer than 30 seconds remain, the first tick
        // switches it back to blinking.
        textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

            // 500 means, onTick function will be called at every 500
            // milliseconds

            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // Whole seconds come from integer division, so 65,400 ms gives 65, which is shown
                // as 01:05.
                long seconds = leftTimeInMilliseconds / 1000;
                leftseconds = seconds;
                if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
                    textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);
                    // Visibility flips on each tick, so in the last 30 seconds the label is shown
                    // for one 500 ms tick and hidden for the next.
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

            @Override
            public void onFinish() {


                // Skipped when the activity is already finishing, for example after a restart or a
                // move to another screen.
                if (!((Activity) context).isFinishing()) {
                    mpback.stop();

                    LoadAds.loadInterstitialAds(Stage12.this);
                    final Dialog dialog = new Dialog(Stage12.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gameoverdialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
                    ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
                    ImageView thirdfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);


                    ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
                    ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);
                    gamerestartbtn.setOnClickListener(Stage12.this);
                    gamechooseleval.setOnClickListener(Stage12.this);

                    // Points grow by 5 per match, so they land on one of these cases: below 25 no
                    // star is filled, 25 and 30 fill one, and 35 to 45 fill two. The score string
                    // is saved whatever the star count.
                    if (points == 0) {

                        score = String.valueOf(points);
                    } else if (points == 5) {
                        score = String.valueOf(points);
                    } else if (points == 10) {

                        score = String.valueOf(points);
                    } else if (points == 15) {

                        score = String.valueOf(points);
                    } else if (points == 20) {
                        score = String.valueOf(points);

                    } else if (points == 25) {

                        score = String.valueOf(points);
                        firstfillstar.setVisibility(View.VISIBLE);
                    } else if (points == 30) {

                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);
                    } else if (points == 35) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);
                    } else if (points == 40) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);

                    } else if (points == 45) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);

                    }            SavePreferances(score);
                    dialog.show();



                }
            }
        }.start();

    }

    /**
     * Starts the level countdown and shows the game-over dialog when time runs out
     */
    private void setActionListeners() {
        textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
        // Ticks every 500 ms from 70 seconds; the instance is kept in countDownTimer so
        // onBackPressed, the win path and onDestroy can cancel it.
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

            // 500 means, onTick function will be called at every 500
            // milliseconds

            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // leftseconds is refreshed on every tick, so a pause at any moment knows the time
                // to restart from.
                long seconds = leftTimeInMilliseconds / 1000;
                leftseconds = seconds;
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

            @Override
            public void onFinish() {


                // Stops the music and shows the game-over dialog, which cannot be dismissed; its
                // restart and level-choice buttons are handled by the activity's onClick.
                if (!((Activity) context).isFinishing()) {
                    mpback.stop();

                    LoadAds.loadInterstitialAds(Stage12.this);
                    final Dialog dialog = new Dialog(Stage12.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gameoverdialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
                    ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
                    ImageView thirdfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);


                    ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
                    ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);
                    gamerestartbtn.setOnClickListener(Stage12.this);
                    gamechooseleval.setOnClickListener(Stage12.this);

                    // Star rating from the final points: for example, 30 points after six matches
                    // fill one star, and 40 after eight fill two.
                    if (points == 0) {

                        score = String.valueOf(points);
                    } else if (points == 5) {
                        score = String.valueOf(points);
                    } else if (points == 10) {

                        score = String.valueOf(points);
                    } else if (points == 15) {

                        score = String.valueOf(points);
                    } else if (points == 20) {
                        score = String.valueOf(points);

                    } else if (points == 25) {

                        score = String.valueOf(points);
                        firstfillstar.setVisibility(View.VISIBLE);
                    } else if (points == 30) {

                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);
                    } else if (points == 35) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);
                    } else if (points == 40) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);

                    } else if (points == 45) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);

                    }            SavePreferances(score);
                    dialog.show();



                }
            }
        }.start();

    }

    public void SavePreferances(String scores) {

        // Opens the stage12 preferences file and overwrites the scorekey12 string; commit writes
        // it synchronously before returning.
        sharedpreferences=getSharedPreferences(mypreference12, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedpreferences.edit();
        editor.putString(scorevalue12,  scores);
        editor.commit();

    }

    /**
     * Receives the empty message sent 300 ms after the second tap and compares the two turned
     * cards on the main thread.
     */
    class UpdateCardsHandler extends Handler {
        /**
         * The handler's own field, looked up as tvScoreCount on each check; it is separate from
         * the activity's txtscore.
         */
        TextView txtscore;

        @Override
        public void handleMessage(Message msg) {
            // Holding the lock keeps a tap from changing the turned cards in the middle of the
            // comparison.
            synchronized (lock) {

                checkCards();
            }
        }

        /**
         * Check if the cards match...if so, then make the cards disappear....if
         * not then flip the cards
         */
        public void checkCards() {
            txtscore = (TextView) findViewById(R.id.tvScoreCount);
            // The cards match when both cells hold the same pair value; the buttons are then made
            // invisible, which keeps their space so the grid does not shift.
            if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {

                firstCard.button.setVisibility(View.INVISIBLE);
                seconedCard.button.setVisibility(View.INVISIBLE);
                // For example, the fourth match raises both matchScore and points from 15 to 20.
                matchScore=points=matchScore + 5;
                txtscore.setText(String.valueOf(matchScore));
                // The previous bell player is released before a new one is created for this match.
                if(mpsamecard!=null)
                {
                    mpsamecard.release();
                }
                mpsamecard=MediaPlayer.create(Stage12.this,R.raw.sounds_bell);
                mpsamecard.start();
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                // 50 points means all ten pairs of the 4-by-5 grid are matched.
                if (points == 50) {
                    SharedPreferences sharedPreferences=getSharedPreferences("levelPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    // Records 12 under level in levelPref, replacing any stored value.
                    editor.putInt("level",12);
                    editor.commit();
                    if (!((Activity) context).isFinishing()) {
                        mpback.stop();
                        if(mpexcellant!=null)
                        {
                            mpexcellant.release();
                        }
                        mpexcellant=MediaPlayer.create(Stage12.this, R.raw.excellant);
                        mpexcellant.start();
                        LoadAds.loadInterstitialAds(Stage12.this);
                        final Dialog dialog = new Dialog(Stage12.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.star_dialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        ImageView firststar = (ImageView) dialog.findViewById(R.id.dialogfillstar1);
                        ImageView secondstar = (ImageView) dialog.findViewById(R.id.dialogfillstar2);
                        ImageView thirdstar = (ImageView) dialog.findViewById(R.id.dialogfillstar3);
                        firststar.setVisibility(View.VISIBLE);
                        secondstar.setVisibility(View.VISIBLE);
                        thirdstar.setVisibility(View.VISIBLE);
                        ImageButton leftimagebtn = (ImageButton) dialog.findViewById(R.id.btn_left);
                        ImageButton rightimagebtn = (ImageButton) dialog.findViewById(R.id.btn_right);


                        // The left button replays this stage and the right one opens Stage13; both
                        // finish this activity.
                        leftimagebtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent leftintent = new Intent(getApplicationContext(), Stage12.class);
                                startActivity(leftintent);
                                setResult(3, leftintent);
                                finish();
                            }
                        });

                        rightimagebtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent rightintent = new Intent(Stage12.this, Stage13.class);
                                startActivity(rightintent);
                                finish();
                            }
                        });
                        score = String.valueOf(points);
                        SavePreferances(score);
                        dialog.show();

                        // Cancelling after the win keeps onFinish from later showing the game-over
                        // dialog over the win dialog.
                        countDownTimer.cancel();
                    }


                }

            } else {

                // No match, so both cards turn face down again.
                seconedCard.button.setImageResource(R.drawable.questionmark);
                firstCard.button.setImageResource(R.drawable.questionmark);


            }
            // Clearing both cards opens the board to taps again, whether or not the cards matched.
            firstCard = null;
            seconedCard = null;
        }
    }

    /**
     * Shared by every card button; it turns cards face up and schedules the match check.
     */
    class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            synchronized (lock) {
                // While two cards are up and their check is pending, any further tap is ignored.
                if (firstCard != null && seconedCard != null) {
                    return;
                }

                // Recovers the column and row from the id set in createImageButton, so 302 gives x
                // 3 and y 2.
                int id = v.getId();
                int x = id / 100;
                int y = id % 100;
                turnCard((ImageButton) v, x, y);
            }
        }

        private void turnCard(ImageButton button, int x, int y) {


            // The picture shown is images[cards[x][y]], so pair value 7 shows the eighth image in
            // the list.
            button.setImageResource(images.get(cards[x][y]));
            if (firstCard == null) {
                firstCard = new Card(button, x, y);
                Log.i("First card", String.valueOf(firstCard));
            } else {
                // Tapping the card that is already turned does nothing more, so a card cannot be
                // paired with itself.
                if (firstCard.x == x && firstCard.y == y) {
                    return;
                }
                // turns counts completed pairs of taps.
                seconedCard = new Card(button, x, y);
                turns++;
                // The 300 ms delay lets the second picture be seen before checkCards hides or
                // flips both cards; the check itself is sent to the main-thread handler.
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
                t.schedule(tt, 300);
            }
        }
    }


    private void getReferenceOfViews() {

        // Looked up at each timer start, because both countdown callbacks write to this view.
        textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
    }
}
