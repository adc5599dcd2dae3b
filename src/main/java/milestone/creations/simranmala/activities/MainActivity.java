/*
 * Runs a counting screen for a 108-bead mala: each tap on the mala view counts one repetition,
 * speaks a word through TextToSpeech, vibrates and animates a bead, and every 108th tap adds one
 * to a completed-mala total kept in default SharedPreferences under "matatotal". A stopwatch
 * driven by a Handler repost loop runs beside the count, and taps count nothing until it has
 * started. Stop, Save and the two reset dialogs pause it through bankRunningTime, and their "No"
 * buttons or a later tap resume it. Vibration and sound flags are read from preferences on every
 * tap and written by the drawer switches, so a toggle takes effect on the next tap. Save hands the
 * session's start and end times, elapsed time, counts, date and name to SavedActivity, and the
 * reset paths relaunch this activity to clear its in-memory state.
 */
package milestone.creations.simranmala.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SwitchDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import milestone.creations.simranmala.R;
import milestone.creations.simranmala.adapters.DetailAdapetrInfo;
import milestone.creations.simranmala.others.Globals;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener{

    /**
     * Main-thread handler that reposts updateTimerThread; pausing the stopwatch is done by
     * removing that callback, in bankRunningTime and onDestroy.
     */
    private Handler customHandler = new Handler();
    /**
     * Stopwatch state in milliseconds: timeInMilliseconds is the running segment since startTime,
     * timeSwapBuff the sum of earlier segments, and updatedTime their total as last shown. All are
     * measured with SystemClock.uptimeMillis, which does not advance during deep sleep.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    long startTime = 0L;

    private AdView mAdView;
    Toolbar toolbar;
    private Calendar calendar;
    private TextToSpeech tts;

    RelativeLayout resetlayer, mala, resetmalalayer;
    TextView timerValue;
    String aTime, aTime_ofendtime;
    /**
     * Raw preference strings read once in onCreate. checkvib and checksound only seed the drawer
     * switches, while the tap handler rereads the preferences itself.
     */
    String submitstrng_getpref, checkvib, checksound, malatotalpref;
    Button stop, start, save;
    /**
     * Both default to true, so a missing preference or one that is neither the on nor the off
     * value leaves the switch checked.
     */
    boolean checkedvib = true, checkedsound = true;
    /**
     * stop_pos is 1 from Stop until the next tap resumes. picktime_pos marks that Start has run
     * once. picktime_pos_ofendtime switches updateTime from writing the start time to writing the
     * end time. reset_pos lets onRestart relaunch the screen.
     */
    int stop_pos = 0, picktime_pos = 0,picktime_pos_ofendtime=0, reset_pos = 0;
    /**
     * index counts taps in the current mala and stays between 0 and 107 between taps; matatotal
     * counts completed malas and is persisted as a string.
     */
    int index = 0, matatotal = 0;
    int year;
    int month;
    int day;
    int hour, minute;
    MediaPlayer malaclicksound, malacountsound, warningtone;
    TextView count,reset,resetmalatext,
        name,
        picktime,
        pickdate,
        malatotaltext;
    List<DetailAdapetrInfo> alldetail_list;


    Vibrator vibe;
    ImageView wahegurubutton,
        transmitionwaheguru,
            transmitionwaheguru2,
        stone, stone2;
    SharedPreferences sp;
    SharedPreferences.Editor speditor;
    Animation move, waheguru_anim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        move = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.move);
        waheguru_anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.waheguru_anim);


        malaclicksound = MediaPlayer.create(MainActivity.this, R.raw.clicksoundcccc);
        malacountsound = MediaPlayer.create(MainActivity.this, R.raw.templebell);
        warningtone = MediaPlayer.create(MainActivity.this, R.raw.warningtone);
        resetmalalayer = findViewById(R.id.resetmalalayer);


        tts = new TextToSpeech(this, this);

        mAdView = findViewById(R.id.adView_fi);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // One editor serves the whole activity; every write goes through it and is committed with
        // apply, which writes to disk asynchronously.
        sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        speditor = sp.edit();
        submitstrng_getpref = sp.getString("submitstrng_savepref", null);
        checkvib = sp.getString("vibstatus", null);
        checksound = sp.getString("soundpref", null);
        malatotalpref = sp.getString("matatotal", null);

// vib checking
        if (checkvib == null) {
            checkedvib = true;
        } else {
            if (checkvib.equals("on")) {
                checkedvib = true;
            } else if (checkvib.equals("off")) {
                checkedvib = false;
            }
        }

//case of sound
        if (checksound == null) {
            checkedsound = true;
        } else {
            if (checksound.equals("sndon")) {
                checkedsound = true;
            } else if (checksound.equals("sndoff")) {
                checkedsound = false;
            }
        }

//for mala total value checking

        if (malatotalpref == null) {
            // The reset-all row stays hidden while no mala has been completed, meaning no total is
            // stored or the stored total is "0", as ResetAll writes it.
            resetmalalayer.setVisibility(View.INVISIBLE);
        } else {
            if (malatotalpref.equals("0")) {
                resetmalalayer.setVisibility(View.INVISIBLE);
            } else {
                resetmalalayer.setVisibility(View.VISIBLE);
            }
        }

        wahegurubutton = findViewById(R.id.wahegurubutton);
        start = findViewById(R.id.startbtn);
        stop = findViewById(R.id.stopbtn);
        save = findViewById(R.id.savebtn);
        count = findViewById(R.id.counttext);
        reset = findViewById(R.id.resettext);
        resetmalatext = findViewById(R.id.resetmalatext);
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        timerValue = findViewById(R.id.timertext);
        name = findViewById(R.id.nametext);
        picktime = findViewById(R.id.picktimetext);
        pickdate = findViewById(R.id.pickdatetext);
        malatotaltext = findViewById(R.id.malatotal);

        transmitionwaheguru = findViewById(R.id.transmitionwaheguru);
        transmitionwaheguru2 = findViewById(R.id.transmitionwaheguru2);
        stone = findViewById(R.id.stoneicon1);
        stone2 = findViewById(R.id.stoneicon2);
        mala = findViewById(R.id.includemala);
        resetlayer = findViewById(R.id.resetlayer);


        name.setText(submitstrng_getpref);
        picktime.setText("Start time: 00:00:00");

        reset.setVisibility(View.INVISIBLE);
        resetlayer.setVisibility(View.INVISIBLE);
        // matatotal is parsed only from a stored value and otherwise stays 0, so the first
        // completed mala shows 1.
        if (malatotalpref == null) {
            malatotaltext.setText("0");
        } else {
            malatotaltext.setText(malatotalpref);
            matatotal=Integer.parseInt(malatotalpref);
        }

        toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A String length is never negative, so this block does not run; row visibility comes from
        // the checks above and from the TextWatcher below.
        if (malatotaltext.getText().toString().length() < 0) {
            resetmalalayer.setVisibility(View.VISIBLE);
            malatotaltext.setVisibility(View.VISIBLE);
        }

        // The dialog shown by ResetAll does not block, so the running segment is banked first; the
        // dialog's No button then restarts the tick from a fresh startTime.
        resetmalatext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerValue.setTextColor(Color.parseColor("#A12226"));
                bankRunningTime();
                ResetAll();
            }
        });

        // get the current date
        calendar = Calendar.getInstance();
        // The date is read once, when the screen is created. Calendar.MONTH is zero-based, so
        // MONTH 2 is passed as 3 and day 5 shows as "5/3/" followed by the year.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // set current date into textview
        showDate(year, month + 1, day);


        // While the word animation plays on transmitionwaheguru2, the static transmitionwaheguru
        // copy is removed from the layout and restored when it ends, so only the moving copy is
        // seen.
        waheguru_anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
                transmitionwaheguru.setVisibility(View.GONE);
            }
            public void onAnimationRepeat(Animation arg0) {
            }
            public void onAnimationEnd(Animation anim) {
                transmitionwaheguru.setVisibility(View.VISIBLE);
            }
        });

// each tap on the mala counts one repetition, with sound and vibration
   mala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are reread on every tap, so a drawer switch change applies at once;
                // a missing value counts as on.
                String vibcheck = sp.getString("vibstatus",null);
                String soundcheck = sp.getString("soundpref",null);

                // stop_pos is set to 1 only by Stop. After Stop, the next tap on the mala resumes
                // the timer by itself. Save and Reset pauses do not set it; their "No" buttons
                // resume the timer instead.
                if(stop_pos==1){
                    timerValue.setTextColor(Color.parseColor("#ffffff"));
                    bankRunningTime();
                    startTime = SystemClock.uptimeMillis();
                    customHandler.postDelayed(updateTimerThread, 0);
                    stop_pos=0;
                }

        // This text means the stopwatch has not run yet. The tick writes minutes without zero
        // padding (zero elapsed shows "00:0:00"), so only text set before the first tick can
        // match. Taps in this state only warn.
        if (timerValue.getText().toString().equals("00:00:00")) {
            Toast.makeText(MainActivity.this, "Please start mala", Toast.LENGTH_SHORT).show();

                 if(soundcheck==null){
                     warningtone.start();}
                 else {
                     if(soundcheck.equals("sndon")){
                        warningtone.start();
                       }
                       else if(soundcheck.equals("sndoff")){
                     }
                 }
            // This 170 ms buzz is not gated by the vibrate preference, unlike the 80 ms tap buzz
            // and the 300 ms buzz for a completed mala.
            vibe.vibrate(170);

        }

        else {

         if(vibcheck==null){
             vibe.vibrate(80);}
             else
                 {
         if(vibcheck.equals("on")){
             vibe.vibrate(80);
         }
           else if(vibcheck.equals("off")){
         }
       }
           if(soundcheck==null){
               speakOut();}
           else {
           if(soundcheck.equals("sndon")){
               speakOut();
           }
           else if(soundcheck.equals("sndoff")){
           }
          }

            // The counter advances after the buzz and the spoken word; on the 108th tap the block
            // below turns it back to 0.
            index++;

            count.setText(String.valueOf(index));
            // The bead is hidden when its move ends, so it is shown again for each tap.
            stone2.setVisibility(View.VISIBLE);
            stone2.startAnimation(move);
            transmitionwaheguru2.startAnimation(waheguru_anim);

            // Example: with index 107 a tap makes it 108, so matatotal goes from, say, 4 to 5 and
            // is shown and saved, index becomes 0 and the bell plays. The index == 1 check after
            // this then fails, so the reset row is not touched on that tap.
            if (index == 108) {
                matatotal=matatotal+1;

                malatotaltext.setText(String.valueOf(matatotal));

                if (malatotaltext.getText().length() < 0) {
                resetmalalayer.setVisibility(View.VISIBLE);
                malatotaltext.setVisibility(View.VISIBLE);
                     }
                index = 0;
                if(vibcheck==null){
                    vibe.vibrate(300);}
                else {
                    if(vibcheck.equals("on")){
                        vibe.vibrate(300);
                    }
                    else if(vibcheck.equals("off")){
                    }
                }
                // The total is saved on each completion, so it survives a Reset relaunch and app
                // restarts; only ResetAll writes "0", and Logout clears it with every other key.
                speditor.putString("matatotal", String.valueOf(matatotal));
                speditor.apply();

                if(soundcheck==null){
                    malacountsound.start();}
                else {
                    if(soundcheck.equals("sndon")){
                        malacountsound.start();
                    }
                    else if(soundcheck.equals("sndoff")){
                    }
                }
            }

            // The reset row appears on the first counted tap and stays visible until the activity
            // is relaunched, where onCreate hides it again.
            if (index == 1) {
                reset.setVisibility(View.VISIBLE);
                resetlayer.setVisibility(View.VISIBLE);
            }
        }
        }
});
//setting textview in same screen
        malatotaltext.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resetmalalayer.setVisibility(View.VISIBLE);
                malatotaltext.setVisibility(View.VISIBLE);
            }
        });
// to start timer
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The first press stamps the start time through PickTimeFunction, which also moves
                // updateTime into end-time mode, and starts the tick from zero. Later presses
                // resume, folding any running segment in first.
                if(picktime_pos==0){
                    PickTimeFunction();
                    timerValue.setTextColor(Color.parseColor("#ffffff"));
                    startTime = SystemClock.uptimeMillis();
                    customHandler.postDelayed(updateTimerThread, 0);
                    picktime_pos=1;
                }else {
                timerValue.setTextColor(Color.parseColor("#ffffff"));
                bankRunningTime();
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);}
            }
        });

        move.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationEnd(Animation anim) {
                stone2.setVisibility(View.GONE);
            }
        });

        //for stop timer
        stop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ignored until the stopwatch has started, so stop_pos is never set for a screen
                // that has not been timed.
                if (!timerValue.getText().toString().equals("00:00:00")) {
                    stop_pos=1;
                    timerValue.setTextColor(Color.parseColor("#A12226"));
                    bankRunningTime();}

            }
        });

// SAVE BTN
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (timerValue.getText().toString().equals("00:00:00")) {
                    Toast.makeText(MainActivity.this, "Please start mala", Toast.LENGTH_SHORT).show();
                } else {
                    // savefunction only shows the dialog and returns, so bankRunningTime runs
                    // before the user answers. If the answer is No, the tick restarts from a fresh
                    // startTime.
                    timerValue.setTextColor(Color.parseColor("#A12226"));
                    savefunction();//popup
                    bankRunningTime();
                }
            }
        });

// Reset
        resetlayer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same pause-then-ask pattern as Save: the segment is banked while the Reset
                // dialog waits for an answer.
                timerValue.setTextColor(Color.parseColor("#A12226"));
                bankRunningTime();
                Reset();//popup
            }
        });

//ads

        if (isOnline()) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }

// Drawer

        Globals.drawer = new DrawerBuilder(this)
                .withToolbar(toolbar)
                .withRootView(R.id.drawer_container)
                .withDisplayBelowStatusBar(false)
                .withActionBarDrawerToggleAnimated(true)
                .withActionBarDrawerToggleAnimated(true)
                .addDrawerItems(
                        new SwitchDrawerItem().withName("Vibrate").withIcon(R.drawable.ic_vibrate).withChecked(checkedvib).withOnCheckedChangeListener(onCheckedChangeListener),
                        new SwitchDrawerItem().withName("Sound").withIcon(R.drawable.ic_sound).withChecked(checkedsound).withOnCheckedChangeListener(onCheckedChangeListener),
                        new PrimaryDrawerItem().withName(R.string.saved_malas).withIcon(R.drawable.ic_history).withIdentifier(1).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.logout).withIcon(R.drawable.ic_logout).withIdentifier(2).withSelectable(true),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.share).withIcon(R.drawable.ic_share).withIdentifier(4).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.rate).withIcon(R.drawable.ic_rate).withIdentifier(5).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.exit).withIcon(R.drawable.ic_exit).withIdentifier(6).withSelectable(true),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.turban_maker).withIcon(R.drawable.ic_apps).withIdentifier(7).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.birthday_cake).withIcon(R.drawable.ic_apps).withIdentifier(8).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.damala_sahib).withIcon(R.drawable.ic_apps).withIdentifier(9).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.punjabi_parne).withIcon(R.drawable.ic_apps).withIdentifier(10).withSelectable(true),
                        new PrimaryDrawerItem().withName(R.string.how_to_use).withIcon(R.drawable.ic_video).withIdentifier(11).withSelectable(true)

                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    // Each branch matches one identifier set on the items above. The Vibrate and
                    // Sound switches have no identifier set and are handled by
                    // onCheckedChangeListener instead.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Item 1 is only there once a session was saved; see below.
                        if (drawerItem.getIdentifier() == 1) {
                            Intent intent = new Intent(MainActivity.this, AllDetailActivity.class);
                            startActivity(intent);
                        }

                        if (drawerItem.getIdentifier() == 2) {

                            Toast.makeText(MainActivity.this, "Logout", Toast.LENGTH_SHORT).show();
                            // clear() removes every key in the default preferences, including the
                            // name, both switch states and the completed-mala total, so the next
                            // MainActivity starts from defaults.
                            speditor.clear();
                            speditor.apply();

                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            finish();
                            startActivity(intent);
                        }

                        if (drawerItem.getIdentifier() == 4) {
                            // Shares the app's store link as plain text through a system chooser.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=milestone.creations.simranmala&hl=en");
                            startActivity(Intent.createChooser(sendIntent, "Share via"));
                        }
                        if (drawerItem.getIdentifier() == 5) {
                            // Opens the app's store page with a view intent.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=milestone.creations.simranmala&hl=en"));
                            startActivity(intent);
                        }

                        if (drawerItem.getIdentifier() == 6) {
                            // Exit goes through the same path as Back, which asks for confirmation
                            // once the drawer, still open while its items are clicked, is closed.
                            Globals.drawer.getDrawerLayout().closeDrawer(Globals.drawer.getSlider(), false);
                            onBackPressed();
                        }

                        if (drawerItem.getIdentifier() == 7) {
                            // Items 7 to 10 each open another app's store page the same way.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.kickstart.turbanmaker&hl=en"));
                            startActivity(intent);
                        }
                        if (drawerItem.getIdentifier() == 8) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.milestone.birthdaycake&hl=en"));
                            startActivity(intent);
                        }

                        if (drawerItem.getIdentifier() == 9) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.kickstart.damalasahib&hl=en"));
                            startActivity(intent);
                        }

                        if (drawerItem.getIdentifier() == 10) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.kickstart.punjabiparne&hl=en"));
                            startActivity(intent);
                        }

                        if (drawerItem.getIdentifier() == 11) {
                            // Plays the same tutorial video as the howtouse click handler.
                            Globals.PlayYouTubeVideo(MainActivity.this, "https://www.youtube.com/watch?v=3fd3oq_CF8o");
                        }

                        return false;
                    }
                })

                .withSavedInstance(savedInstanceState)
                .build();

        // Item 1 is removed unless a save in this process has set Globals.saved_pos.
        if (Globals.saved_pos == 0) {
            Globals.drawer.removeItem(1);
        }

    }

    /**
     * Asks for confirmation. Yes records the end time, passes each session value to SavedActivity
     * as a string extra and finishes this screen; No resumes the stopwatch.
     */
    public void savefunction() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Are you sure you want to Save ?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // After Start, picktime_pos_ofendtime is 1, so this call stores the current clock
                // time in aTime_ofendtime for the end-time extra.
                PickTimeFunction();

                Intent intent = new Intent(MainActivity.this, SavedActivity.class);
                intent.putExtra("put_strttime", aTime);
                intent.putExtra("put_endtime", aTime_ofendtime);
                intent.putExtra("put_totaltime", timerValue.getText().toString());
                intent.putExtra("put_youclicks", count.getText().toString());
                intent.putExtra("put_mala", malatotaltext.getText().toString());
                intent.putExtra("put_date", pickdate.getText().toString());
                intent.putExtra("put_name", name.getText().toString());

                startActivity(intent);
                finish();
                // A nonzero Globals.saved_pos stops later MainActivity instances from removing
                // drawer item 1.
                Globals.saved_pos = 1;
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No bankRunningTime is needed here: the Save click already banked the segment, so
                // setting a new startTime and reposting the tick is enough.
                timerValue.setTextColor(Color.parseColor("#ffffff"));
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
            }
        });
        builder.create().show();
    }

    /**
     * Reads the wall clock's hour and minute, not the stopwatch's uptime clock, and formats them
     * through updateTime.
     */
    public void PickTimeFunction() {
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        updateTime(hour, minute);
    }

    /**
     * Converts 24-hour time to 12-hour text: 0 becomes 12 AM, 12 stays 12 PM and 15 becomes 3 PM.
     * Minutes below 10 get a leading zero, so 15:05 gives "3:05 PM". The first call writes and
     * displays the start time; each later call overwrites only the end time.
     */
    private void updateTime(int hours, int mins) {
        String timeSet = "AM";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
        } else if (hours == 12)
            timeSet = "PM";
        else
            timeSet = "AM";
        String minutes = "";
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);

        // Append in a StringBuilder
        if (picktime_pos_ofendtime == 0) {
       aTime = new StringBuilder().append(hours).append(':').append(minutes).append(" ").append(timeSet).toString();
          picktime.setText("Start time: " + aTime);
           picktime_pos_ofendtime =1;
          }else {
            aTime_ofendtime = new StringBuilder().append(hours).append(':').append(minutes).append(" ").append(timeSet).toString();
        }
    }

    // display current date
    private void showDate(int year, int month, int day) {
        // Day/month/year without zero padding; the month arrives already one-based from the
        // caller.
        pickdate.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
    }



    // RESET all popup
    public void ResetAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Are you sure you want to Reset all ?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Writing "0" before relaunching makes the new instance hide the total row and
                // start matatotal at 0. The tap count and stopwatch reset because the new instance
                // starts with fresh fields.
                speditor.putString("matatotal", "0");
                speditor.apply();

                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // As with Save, the click that opened this dialog already banked the segment, so
                // only a new startTime is set.
                timerValue.setTextColor(Color.parseColor("#ffffff"));
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
            }
        });
        builder.create().show();
    }

    // RESET popup
    public void Reset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Are you sure you want to Reset ?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Calls onRestart directly; with reset_pos set, it relaunches the screen, which
                // clears the count and stopwatch while the stored total stays.
                reset_pos = 1;
                onRestart();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                timerValue.setTextColor(Color.parseColor("#ffffff"));
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
            }
        });
        builder.create().show();
    }


    @Override
    protected void onRestart() {
        // The system also calls this whenever the activity comes back from the stopped state.
        // Only Reset sets reset_pos, so returning from another screen or the background keeps
        // the in-progress session.
        super.onRestart();
        if (reset_pos == 1) {
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow leads to the exit confirmation in onBackPressed.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Moves the running segment into timeSwapBuff and stops the tick. Every pause path calls it,
     * and so does a resume that may find the timer running (Start, or a tap after Stop) before it
     * resets startTime; otherwise time is lost or counted twice.
     */
    private void bankRunningTime() {
        timeSwapBuff += timeInMilliseconds;
        timeInMilliseconds = 0L;
        // Removing the callback is what ends the repost loop. A second call in a row adds nothing,
        // because timeInMilliseconds is already zero.
        customHandler.removeCallbacks(updateTimerThread);
    }

    /**
     * Stopwatch tick. Elapsed time is the total from earlier runs (timeSwapBuff) plus the time
     * since the last resume (startTime).
     */
    private Runnable updateTimerThread = new Runnable() {
        public void run() {

            // Each tick recomputes from startTime instead of adding a fixed step, so late or
            // skipped ticks lose no time.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            // Example: updatedTime 4,335,000 ms gives 4335 s, then 72 min and 15 s, then 1 h and
            // 12 min, shown as "01:12:15".
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int hours = mins / 60;
            mins = mins % 60;

            timerValue.setText(String.format("%02d", hours) + ":" + mins + ":"
                    + String.format("%02d", secs));


            // Reposting with zero delay runs the tick again as soon as the main thread's queue
            // reaches it, not once a second.
            customHandler.postDelayed(this, 0);

        }

    };

    //check network connection
    public boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no network, and a network that is still
        // connecting counts as online.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
    }

//Tutorial video
    public void howtouse(View view) {
        Globals.PlayYouTubeVideo(MainActivity.this, "https://www.youtube.com/watch?v=3fd3oq_CF8o");
    }


    /**
     * Shared by both drawer switches, which are told apart by their display names. Each change is
     * written to preferences at once, so the next tap sees it, and Globals.vib_status and
     * Globals.sound_status hold the same values.
     */
    private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(IDrawerItem drawerItem, CompoundButton buttonView, boolean isChecked) {

            Boolean isLocked = sp.getBoolean("locked", false);

            //vibrator
            Nameable nameable = (Nameable) drawerItem;
            if (nameable.getName().toString().equals("Vibrate")) {
                if(isChecked){
                    Toast.makeText(MainActivity.this,"Vib on",Toast.LENGTH_SHORT).show();
                    Globals.vib_status="on";
                    speditor.putString("vibstatus", Globals.vib_status);
                    speditor.apply();
                }
                else if(!isChecked){
                    Globals.vib_status="off";
                    speditor.putString("vibstatus", Globals.vib_status);
                    speditor.apply();
                    Toast.makeText(MainActivity.this, "Vib off", Toast.LENGTH_SHORT).show();
                }
            }

            //for set sound on off
            if (nameable.getName().toString().equals("Sound")) {
                if(isChecked){
                    Globals.sound_status="sndon";
                    speditor.putString("soundpref", Globals.sound_status);
                    speditor.apply();
                    Toast.makeText(MainActivity.this,"Sound on",Toast.LENGTH_SHORT).show();
                }
                else {
                    Globals.sound_status="sndoff";
                    speditor.putString("soundpref", Globals.sound_status);
                    speditor.apply();
                    Toast.makeText(MainActivity.this, "Sound off", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    // text to speech

    @Override
    public void onDestroy() {
        // Don't forget to shutdown!
        if (tts != null) {
            // Shutting the engine down frees the TextToSpeech connection. Removing the tick
            // callback below stops the handler from updating this activity's views after it is
            // destroyed.
            tts.stop();
            tts.shutdown();
        }
        customHandler.removeCallbacks(updateTimerThread);
        // Releases the three MediaPlayer instances created in onCreate.
        malaclicksound.release();
        malacountsound.release();
        warningtone.release();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        // Called once the TextToSpeech engine has started. It selects English with the India
        // region, a lower pitch of 0.7 and the normal rate; if that language is usable, it enables
        // the mala view and speaks the word once at startup.
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(new Locale("en","IN"));
            tts.setPitch(0.7f);
            tts.setSpeechRate(1.0f);

            if (result != TextToSpeech.LANG_MISSING_DATA
                    && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                mala.setEnabled(true);
                speakOut();
            }

        }

    }

    private void speakOut() {

        // QUEUE_FLUSH drops any utterance still playing, so rapid taps cut off the previous word
        // instead of queuing repeats.
        String text = "Waheguru";
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

//on back pressed popup

    @Override
    public void onBackPressed() {
        // An open drawer absorbs Back. Otherwise the exit dialog is shown, and only its Yes button
        // finishes the activity.
        if (Globals.drawer != null && Globals.drawer.isDrawerOpen()) {
            Globals.drawer.closeDrawer();
        } else {
            new MaterialDialog.Builder(this)
                    .title("Waheguru jaap")
                    .titleColor(Color.parseColor("#FF4081"))
                    .content("Are you sure you want to exit ?")
                    .contentColor(Color.parseColor("#000000"))
                    .positiveText("Yes")
                    .negativeText("No")
                    .backgroundColor(Color.parseColor("#ffffff"))
                    .titleColor(Color.parseColor("#1c202b"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                        }
                    }).build().show();
        }

    }
}
