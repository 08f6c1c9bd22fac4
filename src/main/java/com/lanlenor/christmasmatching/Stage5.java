/*
 * Runs level five of a picture-pairing game on a grid of face-down image buttons three columns
 * wide and four rows high, with a 20-second countdown. onCreate loads the face list, starts the
 * background music and calls newGame, which starts the countdown, builds the buttons and deals six
 * pairs into the cards array. A click flips a button through ButtonListener; once two cards are
 * up, a Timer thread waits 300 ms and posts to UpdateCardsHandler, which compares them on the main
 * thread, hides a match or flips both back, and clears the selection. The selection fields and the
 * score are read and changed while holding the static lock. Matching all six pairs (30 points) or
 * letting the countdown run out shows a result dialog and saves the score in shared preferences,
 * and back pauses the countdown and music behind a resume dialog.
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
 * Memory - Trying to find pairs of images.
 */
public class Stage5 extends Activity implements View.OnClickListener {
    /**
     * Set by newGame to the grid size and -1 before that, so loadCards and createRow only work
     * once newGame has assigned both counts.
     */
    private static int ROW_COUNT = -1;  // Number of rows.
    private static int COL_COUNT = -1;  // Number of columns.
    /**
     * Static, so it is shared by every Stage5 instance; the click listener, the timer task and the
     * handler each hold it while touching the selected cards.
     */
    private static Object lock = new Object();  // Used to synchronise threads.

    /**
     * Created in onCreate on the main thread, so handleMessage runs on that thread's looper even
     * when the Timer thread posts the message.
     */
    private UpdateCardsHandler handler;  // Used to update the screen
    // on the main thread.
    private List<Integer> images;   // Holds references to the image file ids.
    /**
     * Indexed [column][row]; each cell holds an index into images, and after loadCards every value
     * sits in exactly two cells.
     */
    private int[][] cards;  // Holds the cards.
    /**
     * When both cards are non-null a pair is waiting for the 300 ms check, and clicks are ignored
     * until the handler sets both back to null.
     */
    private Card firstCard; // Currently selected card.
    private Card seconedCard;   // Other the selected card.
    private ButtonListener buttonListener;  // Handle button clicks.
    private Context context;    // The context to use.
    private TableLayout mainTable;  // The main table.
    TextView txtscore, txttitle, txttime;
    Button startbtn;
    TextView textspace;
    public Vibrator vibrator;
    /**
     * turns counts pairs flipped; after each match scoreSum and points hold the same running
     * total.
     */
    int turns, unusedCount, scoreSum;
    String score;

    int points = 0;
    /**
     * mypreference5 names the preferences file, and scorevalue5 is the key under which
     * SavePreferances writes the last score as text.
     */
    public static final String mypreference = "mypref";
    public static final String mypreference5 = "stage5";
    public static final String scorevalue5 = "scorekey5";
    android.content.SharedPreferences sharedpreferences;
    SharedPreferences musicsharedpreferences;
    /**
     * Background loop, match sound and win sound; the last two are released before being
     * recreated, and all three are released in onDestroy.
     */
    public MediaPlayer mpback, mpsamecard, mpexcellant;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any click can schedule a check.
        handler = new UpdateCardsHandler();
        // Faces are loaded before the grid is dealt because turnCard reads its images from this
        // list.
        loadImages();
        setContentView(R.layout.stag1);

        //Background music
        musicsharedpreferences = getSharedPreferences("musicPreferance",
                MODE_PRIVATE);
        if (mpback != null) {
            mpback.release();
        }
        mpback = MediaPlayer.create(this, R.raw.dream_christmstone);
        // Music plays only if the stored flag is true or absent; the same flag decides whether
        // music resumes after a pause.
        if (musicsharedpreferences.getBoolean("music_state", true)) {
            mpback.start();
            mpback.setLooping(true);
        }

        txttime = (TextView) findViewById(R.id.txttime);
        txtscore = (TextView) findViewById(R.id.txtscore);
        txttitle = (TextView)findViewById(R.id.texttitle);
        final Typeface custonfont = Typeface.createFromAsset(getAssets(), "Phosphate.ttc");
        txttitle.setText("LEVAL 5");
        txttime.setTypeface(custonfont);
        txtscore.setTypeface(custonfont);
        txttitle.setTypeface(custonfont);
        startbtn = (Button) findViewById(R.id.startbtn);

        buttonListener = new ButtonListener();
        mainTable = (TableLayout) findViewById(R.id.TableLayout03);
        // This context is the activity itself; later code casts it back to Activity to check
        // isFinishing.
        context = mainTable.getContext();
        if(!((Activity)context).isFinishing()){

        }
        // Three columns by four rows make 12 cells, which is six pairs.
        newGame(3, 4);
    }
    /**
     * Sets up a fresh 20-second countdown that blinks in its last 10 seconds; getReferenceOfViews
     * runs first because the tick code writes to textViewShowTime.
     */
    public void startTimer() {
        getReferenceOfViews();
        totalTimeCountInMilliseconds = 20 * 1000;
        timeBlinkInMilliseconds = 10 * 1000;
        setActionListeners();
    }
    /**
     * Resumes after the pause dialog by building a new countdown from the whole seconds recorded
     * by the last tick; 12,700 ms left is stored as 12, so the new timer runs 12,000 ms.
     */
    public void startTimer1() {

        long tempsecondsleft = leftseconds;
        getReferenceOfViews();
        totalTimeCountInMilliseconds = tempsecondsleft * 1000;
        // After a resume, blinking starts below 10 seconds, as in startTimer.
        timeBlinkInMilliseconds = 10 * 1000;
        setActionListeners1();
    }
    /**
     * Starts a new game and sets everything to its default state.
     *
     * @param cols the number of columns.
     * @param rows the number of rows.
     */
    private void newGame(int cols, int rows) {
        // The countdown starts before the grid is built.
        startTimer();
        ROW_COUNT = rows;
        COL_COUNT = cols;
        // Sized [cols][rows] to match the x, y order that button ids and turnCard use.
        cards = new int[COL_COUNT][ROW_COUNT];
        String cardsdata = String.valueOf(cards);
        Log.i(cardsdata,"cardsdata");
        TableRow row1 = (TableRow)findViewById(R.id.TableRow03);
        // A new table is nested inside TableRow03, replacing the reference to TableLayout03, which
        // until this point was used only to get the context.
        mainTable = new TableLayout(context);
        row1.addView(mainTable);
        String tablerow = String.valueOf(row1);
        Log.i(tablerow,"value of table row");
        for (int y = 0; y < ROW_COUNT; y++) {
            mainTable.addView(createRow(y));
        }
        // Only the first selection is reset here; at startup both selections are already null.
        firstCard = null;
        loadCards();
        turns = 0;

    }

    /**
     * Load all the images that will be used.
     */
    private void loadImages() {
        // Holds 21 faces, but with a 3 by 4 grid loadCards only produces indexes 0 to 5, so only
        // card1 to card6 are shown.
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
     * Load and shuffle the cards.
     */
    private void loadCards() {
        try {
            // 12 for this level; size must be even for every value to get a partner.
            int size = ROW_COUNT * COL_COUNT;

            Log.i("loadCards()","size=" + size);

            // Holds 0 to size - 1; drawing these without replacement gives a random permutation.
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < size; i++) {
                list.add(new Integer(i));
            }

            Random r = new Random();
            // Fills cells from the last index down, each time removing a random remaining number;
            // at i = 0 only the entry at index 0 is left, so t stays 0.
            for (int i = size - 1; i >= 0; i--) {
                int t = 0;
                if (i > 0) {
                    // nextInt(i + 1) matches the list's current length of i + 1, so any remaining
                    // entry can be drawn.
                    t = r.nextInt(i + 1);
                    String s = String.valueOf(textspace);
                    Log.i(s,"textspace");
                }

                t = list.remove(t).intValue();
                Log.i("Tvalue", String.valueOf(t));
                // Cell i maps to column i % COL_COUNT and row i / COL_COUNT, and with 12 cells the
                // stored value is t % 6, so t and t + 6 give the same face; for example, i = 7 and
                // t = 9 put 3 into cards[1][2].
                cards[i % COL_COUNT][i / COL_COUNT] = t % (size/2);
                Log.i("loadCards()","card[" + (i % COL_COUNT) + "][" + (i / COL_COUNT)
                        + "]=" + cards[i % COL_COUNT][i / COL_COUNT]  );
            }
        }
        catch (Exception e) {
            // Any exception is logged and the deal stops partway, leaving the cells not yet filled
            // at 0.
            Log.e("loadCards()", e + "");
        }
    }

    /**
     * Create a new row to add to the table.
     *
     * @param y the row number.
     * @return the row that was created.
     */
    private TableRow createRow(int y) {
        String yrow = String.valueOf(y);
        Log.i(yrow,"createrow");
        TableRow row = new TableRow(context);
        // Full width, with 15-pixel top and bottom margins to space the rows apart.
        TableLayout.LayoutParams tlp = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tlp.setMargins(0, 15, 0, 15);
        row.setLayoutParams(tlp);

        for (int x = 0; x < COL_COUNT; x++) {
            row.addView(createImageButton(x, y));
        }

        return row;
    }

    /**
     * Create a button to add to a row.
     *
     * @param x the column number.
     * @param y the row number.
     * @return the button that was created.
     */
    @TargetApi(16)
    private View createImageButton(int x, int y) {
        ImageButton button = new ImageButton(context);
        // Every card starts face down, showing the question mark image.
        button.setImageResource(R.drawable.questionmark);
        // setBackground needs API 16, hence the TargetApi annotation; a null background removes
        // the default button look so only the image shows.
        button.setBackground(null);

        // Encodes the cell as x * 100 + y so the listener can decode it: x = 2, y = 3 gives id
        // 203, which decodes back to x = 2, y = 3. This holds while rows stay below 100.
        button.setId(x * 100 + y);
        button.setOnClickListener(buttonListener);

        return button;
    }

    /**
     * Handles the button clicks for the table of cards.
     */
    class ButtonListener implements View.OnClickListener {
        /**
         * Handle a button click.
         */
        @Override
        public void onClick(View view) {
            synchronized (lock) {
                // Accepts a click while fewer than two cards are up; once a pair is waiting,
                // clicks do nothing until the handler clears both.
                if (firstCard == null || seconedCard == null) {
                    int id = view.getId();
                    int x = id / 100;
                    int y = id % 100;
                    turnCard((ImageButton) view, x, y);
                }
            }
        }
        /**
         * Turn over a card and see if it matches a matching card that has been
         * previously turned over.
         *
         * @param button the button to use.
         * @param x the button column.
         * @param y the button row.
         */
        private void turnCard(ImageButton button, int x, int y) {
            // The face is shown before anything else, so clicking the first card again just
            // redraws it.
            button.setImageResource(images.get(cards[x][y]));

            if (firstCard == null) {
                firstCard = new Card(button, x, y);
                Log.i("First card", String.valueOf(firstCard));
            }
            else {
                // Check if it is the same card.
                if (firstCard.x == x && firstCard.y == y) {
                    return;
                }

                // Two cards have been selected so update the screen on the main
                // thread.
                seconedCard = new Card(button, x, y);
                turns++;
                // A non-daemon Timer runs the task once on its own thread after 300 ms, giving the
                // player time to see both faces before the check.
                final Timer t = new Timer(false);
                TimerTask task = new TimerTask() {
                    public void run() {
                        try {
                            synchronized (lock) {
                                // Posting message 0 moves the check onto the handler's main-thread
                                // looper; handleMessage does not read the message's what value.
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
                t.schedule(task, 300);
            }
        }
    }

    /**
     * Handler to process updating the cards once the two selected cards have
     * been turned over.
     */
    class UpdateCardsHandler extends Handler {
        /**
         * Checks to see if the two cards are matching and if so removes them,
         * otherwise turn them back over.
         */
        public void handleMessage(Message msg) {
            synchronized (lock) {
                // Check if the cards match.
                checkCards();
            }
        }

        TextView txtscore;
        /**
         * Equal values in the two selected cells make a pair. It relies on both selections being
         * set, which turnCard does before scheduling the message.
         */
        public void checkCards() {
            // tvScoreCount is the running score display, a different view from the activity's
            // txtscore field.
            txtscore = (TextView)findViewById(R.id.tvScoreCount);
            if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
                // INVISIBLE keeps the matched buttons' layout space, so the rest of the grid does
                // not shift.
                firstCard.button.setVisibility(View.INVISIBLE);
                seconedCard.button.setVisibility(View.INVISIBLE);
                // Each pair is worth 5, so matching all six pairs reaches 30.
                points = scoreSum+ 5;
                scoreSum = points;
                txtscore.setText(String.valueOf(scoreSum));

                if (mpsamecard != null) {
                    mpsamecard.release();
                }

                mpsamecard = MediaPlayer.create(Stage5.this, R.raw.sounds_bell);
                mpsamecard.start();

                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrates for 500 ms on each match.
                vibrator.vibrate(500);

                // 30 is reached only when all six pairs are matched, so this branch is the win.
                if (points==30) {
                    SharedPreferences levelPreferences = getSharedPreferences("levelPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = levelPreferences.edit();
                    // Stores 5 under the key level in levelPref; commit writes it synchronously.
                    editor.putInt("level", 5);
                    editor.commit();
                    // The win dialog is skipped if the activity is already closing, so no dialog
                    // is attached to a closing window.
                    if(!((Activity)context).isFinishing()) {
                        mpback.stop();
                        if (mpexcellant != null) {
                            mpexcellant.release();
                        }
                        mpexcellant = MediaPlayer.create(Stage5.this, R.raw.excellant);
                        mpexcellant.start();
                        LoadAds.loadInterstitialAds(Stage5.this);
                        final Dialog dialog = new Dialog(Stage5.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.star_dialog);
                        dialog.setCanceledOnTouchOutside(false);
                        // Neither back nor a touch outside closes it, so the player has to pick
                        // one of the two buttons.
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

                        leftimagebtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Left replays this level: a new Stage5 starts with a fresh grid
                                // and timer, and this one finishes.
                                Intent leftintent = new Intent(getApplicationContext(), Stage5.class);
                                startActivity(leftintent);
                                setResult(3, leftintent);
                                finish();
                            }
                        });
                        rightimagebtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Right moves on to the next stage and closes this one.
                                Intent rightintent = new Intent(Stage5.this, Stage6.class);
                                startActivity(rightintent);
                                finish();
                            }
                        });
                        score = String.valueOf(points);
                        // The winning score is saved before the dialog appears.
                        SavePreferances(score);
                        dialog.show();
                        // Cancelling the countdown stops its onFinish game-over dialog from
                        // appearing over the win dialog.
                        countDownTimer.cancel();
                    }
                }
            }
            else {
                // No match, so both cards go face down again.
                seconedCard.button.setImageResource(R.drawable.questionmark);
                firstCard.button.setImageResource(R.drawable.questionmark);
            }

            // Clearing both selections lets ButtonListener accept clicks again.
            firstCard = null;
            seconedCard = null;
        }
    }
    @Override
    public void onClick(View v) {
        // Handles the buttons of the pause dialog (restart, home) and of the game-over dialog
        // (restart, choose level); each starts its target screen and then finishes this one.
        switch (v.getId()) {
            case R.id.btnrestart:
                Intent startIntent = new Intent(this,Stage5.class);
                startActivity(startIntent);
                finish();
                break;
            case R.id.homebtn:
                Intent menuIntent = new Intent(this,MenuList.class);
                startActivity(menuIntent);
                finish();
                break;
            case R.id.gamerestartbtn:
                Intent gamerestart = new Intent(this,Stage5.class);
                startActivity(gamerestart);
                finish();
                break;
            case R.id.gamechooseleval:
                Intent gamechooseleval = new Intent(this,Difficulty.class);
                startActivity(gamechooseleval);
                finish();
                break;
        }
    }
    // Leaving the stage by any way ends its countdown and frees its players.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops onFinish from running for a screen that no longer exists.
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

        // stop() leaves the player needing prepare() before it can play again, which the resume
        // button does.
        mpback.stop();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_customdialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, so the player must choose resume, restart or home.
        dialog.setCancelable(false);

        ImageButton btnresume = (ImageButton)dialog.findViewById(R.id.resumebtn);
        ImageButton btnrestart = (ImageButton)dialog.findViewById(R.id.btnrestart);
        ImageButton btnhome1 = (ImageButton)dialog.findViewById(R.id.homebtn);

        // Restart and home are routed through the activity's own onClick.
        btnrestart.setOnClickListener(this);
        btnhome1.setOnClickListener(this);

        btnresume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // CountDownTimer cannot be paused, so a new one is built from the last recorded
                // seconds.
                startTimer1();
                if (musicsharedpreferences.getBoolean("music_state", true)) {
                    try {
                        // prepare() is needed after stop(); if it fails, the error is logged and
                        // the game resumes without music.
                        mpback.prepare();
                        mpback.start();
                    } catch (Exception e) {
                        Log.e("resume", e + "");
                    }
                }
            }
        });
        // Cancelling here leaves leftseconds holding the value from the last tick.
        countDownTimer.cancel();
        dialog.show();
    }
    /**
     * Same countdown as setActionListeners but with the resumed length; both replace
     * countDownTimer and share leftseconds and blink.
     */
    private void setActionListeners1() {
        // Resets the text to the normal style, since the paused countdown may already have
        // switched it to blinking.
        textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
            // 500 means, onTick function will be called at every 500
            // milliseconds

            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // Truncates, so 9,600 ms left is shown as 9 seconds.
                long seconds = leftTimeInMilliseconds / 1000;
                leftseconds = seconds;//Pause time
                // Below the blink threshold the time toggles between visible and hidden on each
                // 500 ms tick.
                if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
                    textViewShowTime.setTextAppearance(getApplicationContext(),
                            R.style.blinkText);
                    // switch the textview to the blinking style

                    if (blink) {
                        textViewShowTime.setVisibility(View.VISIBLE);
                        // if blink is true, textview will be visible
                    } else {
                        textViewShowTime.setVisibility(View.INVISIBLE);
                    }

                    blink = !blink; // toggle the value of blink
                }

                // Minutes and seconds padded to two digits; 75 seconds shows as 01:15.
                textViewShowTime.setText(String.format("%02d", seconds / 60)
                        + ":"
                        + String.format("%02d", seconds % 60));
                // format the textview to show the easily readable format

            }

            @Override
            public void onFinish() {
                // this function will be called when the timecount is finished
                if(!((Activity)context).isFinishing()) {
                    mpback.stop();
                    LoadAds.loadInterstitialAds(Stage5.this);
                    final Dialog dialog = new Dialog(Stage5.this);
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
                    gamerestartbtn.setOnClickListener(Stage5.this);
                    gamechooseleval.setOnClickListener(Stage5.this);

                    // points is a multiple of 5 from 0 to 30: 0 to 10 show no star, 15 or 20 show
                    // one, and 25 shows two.
                    if (points == 0) {
                        score = String.valueOf(points);

                    } else if (points == 5) {
                        score = String.valueOf(points);
                    }
                    else if (points == 10) {
                        score = String.valueOf(points);
                    }
                    else if (points == 15) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);
                    }
                    else if (points == 20) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);
                    }
                    else if (points == 25) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);
                    }
                    // Stores the score as text in the stage5 preferences before the dialog
                    // appears.
                    SavePreferances(score);
                    dialog.show();
                }
            }

        }.start();
    }
    /**
     * Starts the first countdown with a tick every 500 ms; each tick updates leftseconds so a
     * pause can resume from it.
     */
    private void setActionListeners() {

        textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);

        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {

            // 500 means, onTick function will be called at every 500
            // milliseconds

            @Override
            public void onTick(long leftTimeInMilliseconds) {
                long seconds = leftTimeInMilliseconds / 1000;
                leftseconds = seconds;//Pause time
                if (leftTimeInMilliseconds < timeBlinkInMilliseconds) {
                    textViewShowTime.setTextAppearance(getApplicationContext(),
                            R.style.blinkText);
                    // switch the textview to the blinking style

                    if (blink) {
                        textViewShowTime.setVisibility(View.VISIBLE);
                        // if blink is true, textview will be visible
                    } else {
                        textViewShowTime.setVisibility(View.INVISIBLE);
                    }

                    blink = !blink; // toggle the value of blink
                }

                textViewShowTime.setText(String.format("%02d", seconds / 60)
                        + ":"
                        + String.format("%02d", seconds % 60));
                // format the textview to show the easily readable format

            }

            @Override
            public void onFinish() {
                // this function will be called when the timecount is finished
                if(!((Activity)context).isFinishing()) {
                    // Time is up: the music stops and the game-over dialog shows stars for the
                    // points gathered so far.
                    mpback.stop();
                    LoadAds.loadInterstitialAds(Stage5.this);
                    final Dialog dialog = new Dialog(Stage5.this);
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
                    gamerestartbtn.setOnClickListener(Stage5.this);
                    gamechooseleval.setOnClickListener(Stage5.this);

                    if (points == 0) {
                        score = String.valueOf(points);

                    } else if (points == 5) {
                        score = String.valueOf(points);
                    }
                    else if (points == 10) {
                        score = String.valueOf(points);
                    }
                    else if (points == 15) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);
                    }
                    else if (points == 20) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(points);
                    }
                    else if (points == 25) {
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
     * Overwrites the single stored stage5 score; commit writes synchronously before returning.
     */
    public void SavePreferances(String score){
        sharedpreferences = getSharedPreferences(mypreference5, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(scorevalue5,score);
        editor.commit();
    }
    TextView textViewShowTime;
    /**
     * Starts false, so the first tick under ten seconds hides the time.
     */
    boolean blink; // toggles the timer text visibility while blinking
    private void getReferenceOfViews() {
        // Must run before a countdown starts, because onTick writes to this view.
        textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
    }
    /**
     * 20,000 for a fresh start, or leftseconds times 1000 after a resume.
     */
    long totalTimeCountInMilliseconds;
    long timeBlinkInMilliseconds; // start time of blinking
    /**
     * Replaced on each start and resume; onBackPressed, the win path and onDestroy cancel the
     * current one.
     */
    CountDownTimer countDownTimer;
    long leftseconds;// remaining seconds, used to resume the timer after a pause
}
