/*
 * Runs level 2 of a card-matching game: six face-down cards on a 2-column by 3-row grid, three
 * hidden pairs, and a ten-second countdown. A tap turns a card. A second tap on another card
 * starts a 300 ms timer thread, which posts to a Handler, so the pair check runs on the main
 * thread. A match hides both cards and adds 5 points, and three matches (15) end the level with a
 * star dialog. When the countdown runs out, a game-over dialog shows stars for the points reached.
 * The back button pauses the countdown behind a dialog and can resume it from the whole seconds
 * left.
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
import android.graphics.drawable.Drawable;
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

public class Stage2 extends Activity implements android.view.View.OnClickListener {

    /**
     * Grid size is kept in static fields, which hold -1 until newGame sets them; loadCards,
     * createRow and createImageButton all read them.
     */
    private static int ROW_COUNT = -1;
    private static int COL_COUNT = -1;
    /**
     * Indexed [column][row]; each entry is a pair number, which is also the index into images of
     * that card's face.
     */
    private int[][] cards;
    /**
     * The cards turned in the current try; when both are non-null a pair check is pending and
     * further taps are ignored.
     */
    private Card firstCard;
    private Card seconedCard;
    private ButtonListener buttonListener;
    /**
     * Static monitor shared by tap handling, the timer task and the Handler, so a tap can't change
     * firstCard or seconedCard while a check reads them.
     */
    private static Object lock = new Object();
    private UpdateCardsHandler handler;
    private Context context;
    private TableLayout mainTable;
    private Drawable backImage;
    private List<Integer> images;
    /**
     * Counts pair attempts; nothing else in this class reads it.
     */
    int turns;
    TextView textspace;
    public MediaPlayer mpback,mpsamecard,mpexcellant;
    public Vibrator vibrator;
    TextView txttime,txtscore,texttitle;
    SharedPreferences sharedpreferences,musicsharedpreferences;
    Button startbtn;
    public static final String mypreference = "mypref";
    public static final String mypreference1="stage1";
    public static final String mypreference2="stage2";
    public static final String scorevalue1="scoreKey1";
    public static final String scorevalue2="scorekey2";
    String score;
    /**
     * i holds the running score, and k copies it after each match; the dialogs read k to decide
     * how many stars to show.
     */
    int i,j;
    int k=0;
    /**
     * Whole seconds left at the last countdown tick, saved so startTimer1 can resume from it after
     * the pause dialog.
     */
    long leftseconds;
    TextView textViewShowTime;
    // Countdown timer
    CountDownTimer countDownTimer;

    // Total time we are giving for the game to be done.
    long totalTimeCountInMilliseconds;

    long timeBlinkInMilliseconds; // start blinking when this much time left

    /**
     * Flips on each tick while the display blinks, so the time shows on one tick and hides on the
     * next.
     */
    boolean blink;

    /**
     * Builds the screen, starts the looping background music if the music setting is on, and calls
     * newGame, which also starts the countdown. The Handler must be created here on the main
     * thread so that checkCards later runs on the UI thread.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        sharedpreferences = getSharedPreferences(mypreference1, Context.MODE_PRIVATE);
        handler = new UpdateCardsHandler();
        loadImages();

        setContentView(R.layout.stag1);
        musicsharedpreferences = getSharedPreferences("musicPreferance", Context.MODE_PRIVATE);
        if (mpback!= null) {
            mpback.release();
        }
        mpback = MediaPlayer.create(this, R.raw.dream_christmstone);
        // With no stored "music_state" the default is true, so music plays until the player turns
        // it off.
        if(musicsharedpreferences.getBoolean("music_state",true)){
            mpback.start();
            mpback.setLooping(true);
        }
        txttime=(TextView) findViewById(R.id.txttime);
        txtscore=(TextView)findViewById(R.id.txtscore);
        texttitle=(TextView) findViewById(R.id.texttitle);

        Typeface fontdynamicstar = Typeface.createFromAsset(getAssets(), "Phosphate.ttc");
        texttitle.setText("LEVAL 2");
        txttime.setTypeface(fontdynamicstar);
        txtscore.setTypeface(fontdynamicstar);
        texttitle.setTypeface(fontdynamicstar);
        backImage = getResources().getDrawable(R.drawable.questionmark);

        startbtn=(Button)findViewById(R.id.startbtn);
        buttonListener = new ButtonListener();
        mainTable = (TableLayout) findViewById(R.id.TableLayout03);
        // The layout's context is this activity; the countdown and checkCards cast it to Activity
        // to ask whether it is finishing.
        context = mainTable.getContext();
        // Two columns by three rows gives six cards, or three pairs.
        newGame(2,3);
    }
    /**
     * Sets a ten-second round and then creates and starts the countdown; getReferenceOfViews must
     * come first because setActionListeners writes to the time view.
     */
    public void startTimer(){
        getReferenceOfViews();

        // Total time that countdown is going to run.
        totalTimeCountInMilliseconds = 10 * 1000;

        // Time at which elements will start blinking.
        timeBlinkInMilliseconds = 5 * 1000;

        setActionListeners();
    }
    /**
     * Resumes after the pause dialog using the whole seconds left at pause, so the fraction is
     * dropped: 7.8 s left resumes as 7 s. The display blinks when less than 5 seconds remain, as in
     * startTimer.
     */
    public void startTimer1(){
        long i = leftseconds;
        Log.i("bakiseconds2", String.valueOf(i));

        getReferenceOfViews();

        // Total time that countdown is going to run.
        totalTimeCountInMilliseconds = 1 *i * 1000;

        // Time at which elements will start blinking.
        timeBlinkInMilliseconds = 5 * 1000;

        setActionListeners1();
    }


    /**
     * Starts the countdown, sizes the grid, builds a fresh TableLayout inside TableRow03 with one
     * row per y, then deals the cards. The mainTable field is replaced by this new layout.
     */
    private void newGame(int c, int r) {
        startTimer();
        ROW_COUNT = r;
        COL_COUNT = c;

        // Column first, so cards[x][y] matches the x and y decoded from a button id.
        cards = new int[COL_COUNT][ROW_COUNT];
        Log.i(String.valueOf(cards),"cardsdata");

        TableRow tr = (TableRow) findViewById(R.id.TableRow03);
        mainTable = new TableLayout(context);
        tr.addView(mainTable);

        Log.i(String.valueOf(tr),"value of table row");
        for (int y = 0; y < ROW_COUNT; y++) {
            mainTable.addView(createRow(y));
        }

        firstCard = null;
        loadCards();
        turns = 0;
    }

    /**
     * Holds 21 faces in order; loadCards only produces pair numbers 0 to size/2 - 1, so this level
     * uses only the first three.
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
     * Deals pairs by drawing the numbers 0..size-1 in random order and folding each with modulo
     * size/2. Each pair number comes out exactly twice: with size 6, the draws 0 and 3 both become
     * 0, 1 and 4 become 1, 2 and 5 become 2. A failure is only logged, which leaves the unset
     * cells at 0.
     */
    private void loadCards() {
        try {
            int size = ROW_COUNT * COL_COUNT;
            Log.i("loadCards()", "size=" + size);

            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(new Integer(i));
            }

            Random r = new Random();
            for (int i = size - 1; i >= 0; i--) {
                int t = 0;
                if (i > 0) {
                    // nextInt(i + 1) returns 0..i, so any remaining number can be taken. At
                    // i == 0 only one number is left.
                    t = r.nextInt(i + 1);
                    Log.i(String.valueOf(textspace),"textspace");
                }
                // remove(int) takes the number at position t out of the list, so no number is
                // drawn twice.
                t = list.remove(t).intValue();
                Log.i("Tvalue", String.valueOf(t));
                // The slot index i is spread over the grid row by row: with two columns, i = 5
                // goes to cards[1][2] and i = 2 to cards[0][1].
                cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
                Log.i("loadCards()", "card[" + (i % COL_COUNT) + "][" + (i / COL_COUNT) + "]="
                        + cards[i % COL_COUNT][i / COL_COUNT]);
            }
        } catch (Exception e) {
            Log.e("loadCards()", e + "");
        }
    }

    /**
     * Each row fills the table width, has 10 px side and 15 px top and bottom margins, and holds
     * one button per column.
     */
    private TableRow createRow(int y) {
        Log.i(String.valueOf(y),"createrow");
        TableRow row = new TableRow(context);
        TableLayout.LayoutParams param=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        int leftMargin=10;
        int topMargin=15;
        int rightMargin=10;
        int bottomMargin=15;
        param.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        row.setLayoutParams(param);
        for (int x = 0; x < COL_COUNT; x++) {
            row.addView(createImageButton(x, y));
        }

        return row;
    }

    @TargetApi(16)
    private View createImageButton(int x, int y) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(R.drawable.questionmark);
        button.setBackground(null);
        // The grid position is packed into the view id as 100 * x + y, so (1, 2) becomes 102;
        // ButtonListener splits it back with / 100 and % 100, which works while y stays below 100.
        button.setId(100 * x + y);
        button.setOnClickListener(buttonListener);
        return button;
    }

    /**
     * Turns tapped cards face up and, once two different cards are up, schedules the pair check.
     */
    class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            synchronized (lock) {
                // A check for the last two cards is still waiting, so this tap is dropped and the
                // cards on screen stay as they are.
                if (firstCard != null && seconedCard != null) {
                    return;
                }

                int id = v.getId();

                int x = id / 100;
                int y = id % 100;
                turnCard((ImageButton) v, x, y);
            }
        }

        /**
         * Shows the card's face from images, then records it as the first card or as the second.
         * Tapping the first card again returns early, so it still waits for a different card.
         */
        private void turnCard(ImageButton button, int x, int y) {
            button.setImageResource(images.get(cards[x][y]));

            if (firstCard == null) {
                firstCard = new Card(button, x, y);
                Log.i("First card", String.valueOf(firstCard));
            } else {
                if (firstCard.x == x && firstCard.y == y) {
                    return; //the user pressed on the same card
                }
                seconedCard = new Card(button, x, y);
                turns++;
                // Schedules the check off the main thread; the task only posts to handler, so the
                // views are changed on the main thread.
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

                // The 300 ms delay leaves the second card visible before it is hidden or turned
                // back.
                t.schedule(tt, 300);
            }
        }
    }
    /**
     * Handles the buttons of the pause and game-over dialogs. Each choice starts the next screen
     * and then finishes this one, so onDestroy stops the countdown and releases the players.
     * Restarting starts a new Stage2, which deals a new board.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnrestart:
                Intent startIntent = new Intent(this,Stage2.class);
                startActivity(startIntent);
                finish();

                break;
            case R.id.homebtn:
                Intent menuIntent = new Intent(this,MenuList.class);
                startActivity(menuIntent);
                finish();

                break;
            case R.id.gamerestartbtn:
                Intent gamerestart = new Intent(this,Stage2.class);
                startActivity(gamerestart);
                finish();
                break;

            case R.id.gamechooseleval:
                Intent gamechooseleval = new Intent(this,Difficulty.class);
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
     * Pauses the game: it stops the music, cancels the countdown and shows a dialog that can't be
     * dismissed by tapping outside it or by pressing back, so the player must pick resume, restart
     * or home.
     */
    @Override
    public void onBackPressed() {
        mpback.stop();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_customdialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageButton btnresume = (ImageButton) dialog
                .findViewById(R.id.resumebtn);

        ImageButton btnrestart=(ImageButton)dialog
                .findViewById(R.id.btnrestart);

        ImageButton btnhome1=(ImageButton)dialog
                .findViewById(R.id.homebtn);
        btnrestart.setOnClickListener(this);
        btnhome1.setOnClickListener(this);

        // Resume builds a new countdown from leftseconds instead of restarting the cancelled one.
        // A CountDownTimer can't be continued after cancel.
        btnresume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startTimer1();
                if (musicsharedpreferences.getBoolean("music_state", true)) {
                    try {
                        // After stop() a MediaPlayer must be prepared again before start(); a
                        // failure here only logs, and the game resumes without music.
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
     * Same countdown as setActionListeners, used after resume with the shortened total that
     * startTimer1 set. It ticks every 500 ms, so the blink turns the text on and off about once a
     * second.
     */
    private void setActionListeners1() {

        // Call back function of the countdown timer
        textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);

        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds,500) {
            public void onTick(long leftTimeInMilliseconds) {

                // Integer division drops the fraction, and the text is shown as mm:ss; 4 999 ms
                // shows as 00:04.
                long seconds = leftTimeInMilliseconds / 1000;
                leftseconds = seconds;
                String text = String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60);

                if(leftTimeInMilliseconds  < timeBlinkInMilliseconds) {
                    textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);

                    if(blink) {
                        textViewShowTime.setVisibility(View.VISIBLE);
                    }else {
                        textViewShowTime.setVisibility(View.INVISIBLE);
                    }

                    blink = !blink; // toggle
                }

                // Set the remaining time on text view.
                textViewShowTime.setText(text);
            }

            public void onFinish() {

                // Skips the dialog when the activity is already closing, for example after the
                // player chose restart or home.
                if(!((Activity) context).isFinishing())
                {   mpback.stop();
                    LoadAds.loadInterstitialAds(Stage2.this);
                    final Dialog dialog = new Dialog(Stage2.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gameoverdialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
                    ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
                    ImageView thirdfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
                    ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
                    ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);
                    gamerestartbtn.setOnClickListener(Stage2.this);
                    gamechooseleval.setOnClickListener(Stage2.this);
                    // Stars follow the points reached: none for 0, one for 5, two for 10. Reaching
                    // 15 cancels the countdown in checkCards, so no game-over dialog appears for
                    // it.
                    if (k == 0) {
                        score = String.valueOf(k);
                    } else if (k == 5) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(k);
                    } else if (k == 10) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(k);
                    }
                    SavePreferances(score);

                    dialog.show();
                }

            }
        }.start();
    }

    /**
     * Builds and starts the countdown for a fresh round and stores it in countDownTimer, where
     * onBackPressed, checkCards and onDestroy cancel it. It updates the time view every 500 ms,
     * and when time runs out it shows the game-over dialog and saves the score.
     */
    private void setActionListeners() {

        // Call back function of the countdown timer
        textViewShowTime.setTextAppearance(getApplicationContext(), R.style.normalText);

        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds,500) {
            public void onTick(long leftTimeInMilliseconds) {

                long seconds = leftTimeInMilliseconds / 1000;
                leftseconds = seconds;
                String text = String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60);

                if(leftTimeInMilliseconds  < timeBlinkInMilliseconds) {
                    textViewShowTime.setTextAppearance(getApplicationContext(), R.style.blinkText);

                    if(blink) {
                        textViewShowTime.setVisibility(View.VISIBLE);
                    }else {
                        textViewShowTime.setVisibility(View.INVISIBLE);
                    }

                    blink = !blink; // toggle
                }

                // Set the remaining time on text view.
                textViewShowTime.setText(text);
            }

            public void onFinish() {
                // Time is up: the game is lost, show the game over dialog with the stars earned.

                if(!((Activity) context).isFinishing())
                {   mpback.stop();
                    LoadAds.loadInterstitialAds(Stage2.this);
                    final Dialog dialog = new Dialog(Stage2.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.gameoverdialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    ImageView firstfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar1);
                    ImageView secondfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar2);
                    ImageView thirdfillstar = (ImageView) dialog.findViewById(R.id.gamedialogfillstar3);
                    ImageView gamerestartbtn = (ImageView) dialog.findViewById(R.id.gamerestartbtn);
                    ImageView gamechooseleval = (ImageView) dialog.findViewById(R.id.gamechooseleval);
                    gamerestartbtn.setOnClickListener(Stage2.this);
                    gamechooseleval.setOnClickListener(Stage2.this);
                    if (k == 0) {
                        score = String.valueOf(k);
                    } else if (k == 5) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(k);
                    } else if (k == 10) {
                        firstfillstar.setVisibility(View.VISIBLE);
                        secondfillstar.setVisibility(View.VISIBLE);
                        score = String.valueOf(k);
                    }
                    SavePreferances(score);

                    dialog.show();
                }
            }
        }.start();
    }

    /**
     * Writes the score as a string under scorekey2 in the stage2 preferences, replacing any
     * earlier value. commit() writes at once and blocks until done. It also points the
     * sharedpreferences field at that file.
     */
    public void SavePreferances(String out)
    {
        sharedpreferences = getSharedPreferences(mypreference2,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(scorevalue2, out);
        editor.commit();
    }

    /**
     * Created on the main thread in onCreate, so messages from the timer thread are handled there.
     */
    class UpdateCardsHandler extends Handler {
        TextView txtscore;

        /**
         * Takes the same lock as the tap handler, so no tap is handled in the middle of a check.
         */
        @Override
        public void handleMessage(Message msg) {
            synchronized (lock) {
                checkCards();
            }
        }

        /**
         * Compares the pair numbers of the two turned cards. A match hides both, adds 5 points,
         * plays a bell and vibrates for 500 ms; a mismatch turns both back to the question mark.
         * Either way both card fields are cleared, which lets taps through again.
         */
        public void checkCards() {
            txtscore = (TextView) findViewById(R.id.tvScoreCount);

            if (cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
                firstCard.button.setVisibility(View.INVISIBLE);
                seconedCard.button.setVisibility(View.INVISIBLE);
                // Adds 5 to i and copies the result into k: matches one, two and three give 5, 10
                // and 15.
                k=i+=5;
                txtscore.setText(String.valueOf(i));
                if (mpsamecard!= null) {
                    mpsamecard.release();
                }
                mpsamecard = MediaPlayer.create(Stage2.this, R.raw.sounds_bell);
                mpsamecard.start();
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                // Fifteen points means all three pairs are found, so the level is won.
                if(k==15)
                {
                    // Saves 2 under "level" in levelPref before any dialog opens, so the value is
                    // stored even if the activity is finishing.
                    SharedPreferences sharedPreferences1 = getSharedPreferences("levelPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences1.edit();
                    editor.putInt("level", 2);
                    editor.commit();
                    if(!((Activity) context).isFinishing())
                    {  mpback.stop();
                        if (mpexcellant != null) {
                         mpexcellant.release();
                          }
                        mpexcellant = MediaPlayer.create(Stage2.this, R.raw.excellant);
                        mpexcellant.start();
                        LoadAds.loadInterstitialAds(Stage2.this);
                        final Dialog dialog = new Dialog(Stage2.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.star_dialog);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        ImageView firststar = (ImageView) dialog.findViewById(R.id.dialogfillstar1);
                        ImageView secondstar = (ImageView) dialog.findViewById(R.id.dialogfillstar2);
                        ImageView thirdstar = (ImageView) dialog.findViewById(R.id.dialogfillstar3);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        firststar.setVisibility(View.VISIBLE);
                        secondstar.setVisibility(View.VISIBLE);
                        thirdstar.setVisibility(View.VISIBLE);
                        ImageButton leftimagebtn = (ImageButton) dialog.findViewById(R.id.btn_left);
                        ImageButton rightimagebtn = (ImageButton) dialog.findViewById(R.id.btn_right);
                        // The left button replays this level, the right one opens Stage3; both set
                        // result code 3 and then finish this activity.
                        leftimagebtn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                Intent leftintent = new Intent(getApplicationContext(), Stage2.class);
                                startActivity(leftintent);
                                setResult(3, leftintent);
                                finish();
                            }
                        });
                        rightimagebtn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                Intent rightintent = new Intent(getApplicationContext(), Stage3.class);
                                startActivity(rightintent);
                                setResult(3, rightintent);
                                finish();
                            }
                        });
                        score = String.valueOf(k);
                        SavePreferances(score);
                        dialog.show();
                        // Stops the countdown so that the game-over dialog can't appear over the
                        // win dialog.
                        countDownTimer.cancel();
                    }

                    }
                } else {

                // Only the images are set back; the buttons stay visible and can be tapped again.
                seconedCard.button.setImageResource(R.drawable.questionmark);
                firstCard.button.setImageResource(R.drawable.questionmark);
            }
            // Clearing both fields ends the try, so the next tap becomes a new first card.
            firstCard = null;
            seconedCard = null;
        }
    }

    /**
     * Looks up the countdown text view; startTimer and startTimer1 call this before the timer is
     * built, since each tick writes to that view.
     */
    private void getReferenceOfViews() {

        textViewShowTime = (TextView) findViewById(R.id.tvTimeCount);
    }
    }
