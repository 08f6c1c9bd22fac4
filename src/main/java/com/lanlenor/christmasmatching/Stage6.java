/*
 * Runs one level of a memory card game: a 3-column by 4-row grid of face-down buttons hides six
 * shuffled pairs, played against a 20-second countdown. A click reveals a card. A second,
 * different click stores the pair, and a Timer posts a message 300 ms later to UpdateCardsHandler
 * on the main thread, which hides a match (5 points) or flips a mismatch back, then clears both
 * slots so clicks resume. Clearing all six pairs saves the level and score and offers replay or
 * Stage7. If time runs out, a game-over dialog shows stars by points. Back pauses the timer behind
 * a resume dialog.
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
 * Listens only for dialog buttons (restart, home, choose level); the card buttons use the separate
 * ButtonListener.
 */
public class Stage6 extends Activity implements
        android.view.View.OnClickListener{
    /**
     * Whole seconds left at the last tick, floored; the resume path restarts the countdown from
     * this value.
     */
    long leftseconds;

    // variables for timer
    CountDownTimer countDownTimer;
    /**
     * Length of the countdown about to be built: 20000 for a fresh game, leftseconds * 1000 on
     * resume.
     */
    long totalTimeCountInMilliseconds;
    /**
     * Once fewer than this many milliseconds remain, each tick switches the time text to the
     * blinking style.
     */
    long timeBlinkInMilliseconds;
    TextView textViewShowTime;

    // variables for scores
    TextView txtscore;
    /**
     * Grows by 5 per matched pair, so with six pairs it runs 0, 5, ... 30.
     */
    int matchScore = 0;
    int turns;
    /**
     * Flipped on every tick in the last ten seconds, so the time text is shown on one tick and
     * hidden on the next.
     */
    boolean blink;

    int counter;
    TextView txttime, txttitle;
    TextView textspace;
    public Vibrator vibrator;
    Button startbtn;
    String score;

    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;
    public static final String scorevalue6 = "scorekey6";
    public static final String mypreference6 = "stage6";
    public MediaPlayer mpback,mpsamecard,mpexcellant;
    SharedPreferences musicsharedpreferences;
    /**
     * Indexed [column][row]; each value is a pair id from 0 to size/2 - 1 and also an index into
     * images.
     */
    private int[][] cards;

    /**
     * Stays -1 until newGame sets it; static, so every instance of this screen shares the grid
     * size.
     */
    private static int ROW_COUNT = -1;

    // number of columns
    private static int COL_COUNT = -1;

    /**
     * Card revealed first in the current pair, or null when no card is waiting.
     */
    private Card firstCard;

    /**
     * Set only when a pair is complete; while both slots are non-null, card clicks are ignored.
     */
    private Card seconedCard;

    private TableLayout mainTable;

    private Context context;

    /**
     * Card faces indexed by pair id; only the first size/2 entries are reached.
     */
    private List<Integer> images;


    /**
     * Made in onCreate, so its messages are handled on the main thread, where views may be
     * changed.
     */
    private UpdateCardsHandler handler;

    /**
     * Static, so shared by every instance; card clicks and the pair check both synchronize on it.
     */
    private static Object lock = new Object();

    private ButtonListener buttonListener;

    /**
     * Copy of matchScore read by the finish dialogs to choose stars and the saved score.
     */
    int points=0;

    /**
     * The handler and images must exist before the board is built, and context is taken from the
     * layout's table before newGame uses it to create the rows and buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new UpdateCardsHandler();

        // load images
        this.loadImages();
        setContentView(R.layout.stag1);

        musicsharedpreferences = getSharedPreferences("musicPreferance", MODE_PRIVATE);


        if (mpback != null) {
            mpback.release();
        }
        // Background music loops only when the saved music_state is true, defaulting to on.
        mpback = MediaPlayer.create(this, R.raw.dream_christmstone);
        if (musicsharedpreferences.getBoolean("music_state", true)) {
            mpback.start();
            mpback.setLooping(true);
        }

        txttime = (TextView) findViewById(R.id.txttime);
        txtscore = (TextView) findViewById(R.id.txtscore);
        txttitle = (TextView) findViewById(R.id.texttitle);

        Typeface face = Typeface.createFromAsset(getAssets(), "Phosphate.ttc");

        txttitle.setText("LEVAL 6");
        txttime.setTypeface(face);
        txtscore.setTypeface(face);
        txttitle.setTypeface(face);


        startbtn = (Button)findViewById(R.id.startbtn);

        this.buttonListener = new ButtonListener();
        this.mainTable = (TableLayout) findViewById(R.id.TableLayout03);
        this.context = this.mainTable.getContext();
        if (!((Activity) this.context).isFinishing()) {

        }
        // Three columns by four rows gives 12 cards, six pairs, and a top score of 6 * 5 = 30.
        this.newGame(3, 4);

    }

    /**
     * The view lookup must come first, because the countdown's ticks write to textViewShowTime.
     */
    public void startTimer() {
        // calling method to initialize reference to views
        getReferenceOfViews();

        // set total time
        totalTimeCountInMilliseconds = 1 * 20 * 1000;

        // last 10 seconds
        timeBlinkInMilliseconds = 10000;

        setActionListeners();
    }

    /**
     * Same as startTimer but resumes from leftseconds; e.g. 13.7 s remaining at pause left
     * leftseconds at 13, so the new countdown runs 13000 ms.
     */
    public void startTimer1() {

        long leftseconds1 = leftseconds;
        // calling method to initialize reference to views
        getReferenceOfViews();

        // resume with the remaining time
        totalTimeCountInMilliseconds = 1 * leftseconds1 * 1000;

        // last 10 seconds
        timeBlinkInMilliseconds = 10000;

        setActionListeners1();
    }

    /**
     * Takes columns then rows. The countdown starts before the board is built, so time runs from
     * this call.
     */
    private void newGame(int c, int r) {
        this.startTimer();
        ROW_COUNT = r;
        COL_COUNT = c;

        cards = new int[COL_COUNT][ROW_COUNT];
        Log.i(String.valueOf(cards), "cardsdata");
        TableRow tr = (TableRow) findViewById(R.id.TableRow03);
        // A fresh TableLayout is nested in TableRow03 and replaces the reference found in
        // onCreate; the rows go into this new table.
        mainTable = new TableLayout(context);
        tr.addView(mainTable);
        Log.i(String.valueOf(tr), "value of table row");
        for (int y = 0; y < ROW_COUNT; y++) {
            mainTable.addView(createRow(y)); // adding the row
        }

        firstCard = null;

        this.loadCards();
        // Counts completed pairs, matched or not; nothing here reads it back.
        turns = 0;
    }

    /**
     * 21 faces are listed, but a 12-card board uses only indices 0 to 5.
     */
    private void loadImages() {
        this.images = new ArrayList<Integer>();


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
     * Fills cards with a shuffle: the positions 0..size-1 are drawn one by one at random without
     * repeats, and each drawn number is folded into a pair id.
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

            // Walks grid slots from last to first; slot i is column i % COL_COUNT, row i /
            // COL_COUNT.
            for (int i = size - 1; i >= 0; i--) {

                int t = 0;

                if (i > 0) {

                    // The list still holds i + 1 entries here, and nextInt(i + 1) returns 0..i, so
                    // every entry can be drawn. When i is 0, t stays 0 and takes the single
                    // remaining entry.
                    t = r.nextInt(i + 1);

                    Log.i(String.valueOf(textspace), "textspace");

                }

                // Removing by index returns the drawn number, and removal keeps it from being
                // drawn twice.
                t = list.remove(t).intValue();

                Log.i("Tvalue", String.valueOf(t));

                // Numbers t and t + size/2 give the same id, so each id lands on exactly two
                // slots; e.g. size 12, i = 7, t = 9 stores 9 % 6 = 3 at cards[1][2], and the slot
                // that draws 3 also gets 3.
                cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);

                Log.i("loadCards()", "card[" + i % COL_COUNT + "]["

                        + (i / COL_COUNT) + "]="

                        + cards[i % COL_COUNT][i / COL_COUNT]);

            }

        } catch (Exception e) {

            Log.e("loadCards()", e + "");

        }

    }

    /**
     * Builds row y with one face-down button per column; the margins are in pixels.
     */
    private TableRow createRow(int y) {

        Log.i(String.valueOf(y), "createrow");

        TableRow row = new TableRow(context);
        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(

                TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        int left_margin=10;
        int top_margin=5;
        int right_margin=10;
        int bottom_margin=5;

        tableRowParams.setMargins(left_margin, top_margin, right_margin, bottom_margin);

        row.setLayoutParams(tableRowParams);

        for (int x = 0; x < COL_COUNT; x++) {

            row.addView(this.createImageButton(x, y));

        }

        return row;

    }

    /**
     * setBackground(null) exists from API 16, which this annotation declares; it leaves only the
     * card image without a button frame.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private View createImageButton(int x, int y) {

        ImageButton button = new ImageButton(context);

        button.setImageResource(R.drawable.questionmark);


        button.setBackground(null);


        // the id encodes the card position as 100 * column + row
        button.setId(100 * x + y);

        // One shared listener serves every card; the position is read back from the view id.
        button.setOnClickListener(buttonListener);


        return button;

    }



    //Inner Class ButtonListener

    class ButtonListener implements View.OnClickListener {

        /**
         * Decodes the position from the id set in createImageButton and reveals that card.
         */
        @Override

        public void onClick(View v) {

            synchronized (lock) {

                // A pair is waiting for its 300 ms check, so a third card cannot be turned.
                if (firstCard != null && seconedCard != null) {

                    return;

                }

                int id = v.getId();

                // For example, id 203 gives x = 2 and y = 3; this decoding holds only while the
                // row count stays below 100.
                int x = id / 100;

                int y = id % 100;

                turnCard((ImageButton) v, x, y);

            }

        }

        /**
         * Shows the face at once, then stores the card as the first or second of the pair.
         */
        private void turnCard(ImageButton button, int x, int y) {


            button.setImageResource(images.get(cards[x][y]));

            if (firstCard == null) {

                firstCard = new Card(button, x, y);
                Log.i("First card",String.valueOf(firstCard));

            } else {

                // Tapping the open card again neither completes a pair nor counts a turn.
                if (firstCard.x == x && firstCard.y == y) {

                    return;   //If the same card was clicked again

                }

                seconedCard = new Card(button, x, y);

                turns++;

                // Timer.
                final Timer t = new Timer(false);

                // New object of TimerTask class.
                TimerTask tt = new TimerTask() {

                    @Override

                    public void run() {

                        try {

                            synchronized (lock) {

                                // The Timer runs on its own thread, so the check is posted to the
                                // handler instead of touching views here.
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

    /**
     * Every branch opens a new screen and finishes this one; the two restart branches both
     * relaunch Stage6.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.btnrestart:
                Intent startIntent = new Intent(Stage6.this, Stage6.class);
                startActivity(startIntent);
                finish();
                break;
            case R.id.homebtn:
                Intent menuIntent = new Intent(Stage6.this, MenuList.class);
                startActivity(menuIntent);
                finish();
                break;
            case R.id.gamerestartbtn:
                Intent gamerestart = new Intent(Stage6.this, Stage6.class);
                startActivity(gamerestart);
                finish();
                break;
            case R.id.gamechooseleval:
                Intent gamechooseleval = new Intent(Stage6.this, Difficulty.class);
                startActivity(gamechooseleval);
                finish();
                break;
        }


    }

    // Leaving the stage by any way ends its countdown and frees its players.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending tick or finish callback from this countdown.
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
     * Pauses the game: music stops, the countdown is cancelled, and a dialog that cannot be
     * dismissed offers resume, restart or home.
     */
    @Override
    public void onBackPressed() {
        mpback.stop();
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.back_customdialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageButton btnresume = (ImageButton) dialog.findViewById(R.id.resumebtn);
        ImageButton btnrestart = (ImageButton) dialog.findViewById(R.id.btnrestart);
        ImageButton btnhome1 = (ImageButton) dialog.findViewById(R.id.homebtn);
        btnrestart.setOnClickListener(this);
        btnhome1.setOnClickListener(this);

        btnresume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startTimer1();
                if (musicsharedpreferences.getBoolean("music_state", true)) {
                    try {
                        // After stop() a MediaPlayer must be prepared again before start() will
                        // play.
                        mpback.prepare();
                        mpback.start();
                    } catch (Exception e) {
                        Log.e("resume", e + "");
                    }
                }

            }
        });

        // Cancelling leaves leftseconds at the last tick's value, which resume reads.
        countDownTimer.cancel();

        dialog.show();

    }

    /**
     * Builds and starts the countdown used on resume. Its body matches setActionListeners line for
     * line, so a change to tick or finish handling must be made in both.
     */
    private void setActionListeners1() {
        // blinking in the last seconds

        textViewShowTime
                .setTextAppearance(getApplicationContext(), R.style.normalText);

        // update every half second
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds,
                500) {

            @Override
            public void onTick(long leftTimeInMilliseconds) {

                // Floors to whole seconds; e.g. 9600 ms gives 9.
                long seconds = leftTimeInMilliseconds / 1000;

                leftseconds = seconds;


                if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
                    textViewShowTime
                            .setTextAppearance(getApplicationContext(),
                                    R.style.blinkText);
                    // change the style of the textview .. giving a red
                    // alert style

                    if (blink) {
                        textViewShowTime.setVisibility(View.VISIBLE);
                        // if blink is true, textview will be visible
                    } else {
                        textViewShowTime.setVisibility(View.INVISIBLE);
                    }

                    blink = !blink; // toggle
                }

                // Shows minutes and seconds, each two digits; e.g. 75 seconds gives "01:15".
                textViewShowTime.setText(String.format("%02d", seconds / 60)
                        + ":" + String.format("%02d", seconds % 60));
            }

            @Override
            public void onFinish() {
                // Skips the dialog if the activity is already closing.
                if (!((Activity)context).isFinishing()) {
                    mpback.stop();
                    LoadAds.loadInterstitialAds(Stage6.this);
                    final Dialog dialog = new Dialog(Stage6.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gameoverdialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
                    ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
                    ImageView view = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
                    ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
                    ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);

                    gamerestartbtn.setOnClickListener(Stage6.this);
                    gamechooseleval.setOnClickListener(Stage6.this);
                    // Stars by points: 0 to 10 show none, 15 and 20 show one, 25 shows two. Points
                    // are always a multiple of 5 below 30 here, because reaching 30 cancels the
                    // countdown.
                    if (points == 0) {
                        score = String.valueOf(points);

                    } else if (points == 5) {
                        score = String.valueOf(points);

                    } else if (points == 10) {
                        score = String.valueOf(points);

                    } else if (points == 15) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);

                    } else if (points == 20) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);

                    } else if (points == 25) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);

                    }

                    // Stores the result even when no star is earned, replacing any earlier score.
                    SavePreferances(score);
                    dialog.show();
                }
            }
        }.start();
    }

    /**
     * Builds and starts the full-length countdown for a new game, ticking every 500 ms.
     */
    private void setActionListeners() {
        // blinking in the last seconds

        textViewShowTime
                .setTextAppearance(getApplicationContext(), R.style.normalText);

        // update every half second
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds,
                500) {

            @Override
            public void onTick(long leftTimeInMilliseconds) {

                // Kept up to date on every tick so a pause can resume from here.
                long seconds = leftTimeInMilliseconds / 1000;

                leftseconds = seconds;


                if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
                    textViewShowTime
                            .setTextAppearance(getApplicationContext(),
                                    R.style.blinkText);
                    // change the style of the textview .. giving a red
                    // alert style

                    if (blink) {
                        textViewShowTime.setVisibility(View.VISIBLE);
                        // if blink is true, textview will be visible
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
                // Same end-of-time handling as the resume copy: stop music, show the game-over
                // dialog, save points.
                if (!((Activity)context).isFinishing()) {
                    mpback.stop();
                    LoadAds.loadInterstitialAds(Stage6.this);
                    final Dialog dialog = new Dialog(Stage6.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gameoverdialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
                    ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
                    ImageView view = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
                    ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
                    ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);

                    gamerestartbtn.setOnClickListener(Stage6.this);
                    gamechooseleval.setOnClickListener(Stage6.this);
                    if (points == 0) {
                        score = String.valueOf(points);

                    } else if (points == 5) {
                        score = String.valueOf(points);

                    } else if (points == 10) {
                        score = String.valueOf(points);

                    } else if (points == 15) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);

                    } else if (points == 20) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);

                    } else if (points == 25) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);

                    }

                    SavePreferances(score);
                    dialog.show();
                }
            }
        }.start();
    }

    /**
     * Writes the score as text under scorekey6 in the stage6 preferences; commit() writes before
     * returning, and each call overwrites the previous value.
     */
    public void SavePreferances(String val) {
        sharedpreferences = getSharedPreferences(mypreference6,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editory = sharedpreferences.edit();
        editory.putString(scorevalue6, val);
        editory.commit();
    }

    /**
     * Must run before either countdown is built, since both write to this view.
     */
    private void getReferenceOfViews() {
        textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
    }

    /**
     * Runs the pair check on the main thread when the delayed message arrives.
     */
    class UpdateCardsHandler extends Handler {
        /**
         * Hides the outer txtscore and is looked up from tvScoreCount on each check, a different
         * view from the one found in onCreate.
         */
        TextView txtscore;

        @Override

        public void handleMessage(Message msg) {

            synchronized (lock) {

                checkCards();

            }

        }

        /**
         * Needs both firstCard and seconedCard set; this holds because the message is posted only
         * after the second card is stored.
         */
        public void checkCards() {
            txtscore = (TextView) findViewById(R.id.tvScoreCount);

            // Cards match when their pair ids are equal, wherever they sit on the grid.
            if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {

                firstCard.button.setVisibility(View.INVISIBLE);

                seconedCard.button.setVisibility(View.INVISIBLE);

                // Five points per pair; points is kept equal so the finish dialogs can read it.
                matchScore = matchScore + 5;

                points = matchScore;
                txtscore.setText(String.valueOf(matchScore));
                // The previous bell player is released before a new one is made, so at most one
                // exists.
                if (mpsamecard != null) {
                    mpsamecard.release();
                }
                mpsamecard = MediaPlayer.create(Stage6.this, R.raw.sounds_bell);
                mpsamecard.start();
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                // 30 points means all six pairs are cleared, which wins the level.
                if (points == 30) {


                    SharedPreferences sharedPreferences2 = getSharedPreferences("levelPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences2.edit();
                    // Records 6 under the key level in levelPref before the win dialog opens.
                    editor.putInt("level", 6);
                    editor.commit();
                    if (!((Activity) context).isFinishing()) {
                        mpback.stop();
                        if (mpexcellant != null) {
                            mpexcellant.release();
                        }
                        mpexcellant = MediaPlayer.create(Stage6.this, R.raw.excellant);
                        mpexcellant.start();
                        LoadAds.loadInterstitialAds(Stage6.this);
                        final Dialog dialog = new Dialog(Stage6.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.star_dialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        ImageView firststar = (ImageView) dialog.findViewById(R.id.dialogfillstar1);
                        ImageView secondstar = (ImageView) dialog.findViewById(R.id.dialogfillstar2);
                        ImageView thirdstar = (ImageView) dialog.findViewById(R.id.dialogfillstar3);
                        firststar.setVisibility(View.VISIBLE);
                        secondstar.setVisibility(View.VISIBLE);
                        thirdstar.setVisibility(View.VISIBLE);
                        ImageButton leftimagebtn = (ImageButton) dialog.findViewById(R.id.btn_left);
                        ImageButton rightimagebtn = (ImageButton) dialog.findViewById(R.id.btn_right);

                        // The left button replays this level; the right one below opens Stage7.
                        leftimagebtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                Intent leftintent = new Intent(getApplicationContext(), Stage6.class);
                                startActivity(leftintent);
                                setResult(3, leftintent);
                                finish();

                            }
                        });
                        rightimagebtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                Intent rightintent = new Intent(Stage6.this, Stage7.class);
                                startActivity(rightintent);
                                finish();

                            }
                        });

                        score = String.valueOf(points);

                        SavePreferances(score);

                        dialog.show();
                        // Stopping the countdown keeps its game-over dialog from opening over the
                        // win dialog.
                        countDownTimer.cancel();
                    }



                }

            } else {

                // Not a match: both cards show the question mark again.
                seconedCard.button.setImageResource(R.drawable.questionmark);

                firstCard.button.setImageResource(R.drawable.questionmark);

            }

            // Clearing both slots lets ButtonListener accept clicks again.
            firstCard = null;

            seconedCard = null;

        }

    }



}
