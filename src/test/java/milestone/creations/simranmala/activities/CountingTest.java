/*
 * Drives the name screen and the counting screen under Robolectric's paused main looper and a
 * controllable clock, checking what each button shows, stores, plays and starts. The static
 * helpers are shared with the drawer and history tests: open builds the counting screen, started
 * also presses start and drains the looper, run advances the clock then runs due tasks, answer
 * taps a control and a button of the dialog it raises. Each test writes the preferences it needs
 * itself, since Robolectric clears shared preferences between tests.
 */
package milestone.creations.simranmala.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import milestone.creations.simranmala.R;
import milestone.creations.simranmala.others.Globals;

/** The name screen and the counting screen. */
@RunWith(RobolectricTestRunner.class)
public class CountingTest {
    /**
     * Expected colour of the timer text while the stopwatch is stopped.
     */
    static final int RED = Color.parseColor("#A12226");
    /**
     * Twelve-hour clock time without a leading zero, such as 9:05 AM or 12:59 PM; used for both
     * the start time shown and the end time that Save passes on.
     */
    static final String TIME = "(1[0-2]|[1-9]):[0-5]\\d [AP]M";

    Context app = RuntimeEnvironment.getApplication();
    /**
     * The default preferences that the screens read and write by key: name, mala total, vibration
     * and sound settings, saved records.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Registers an empty media info for each raw sound the counting screen loads, so
     * ShadowMediaPlayer accepts those data sources; the URIs name each raw resource by its numeric
     * id, the form the screen's players are given.
     */
    @Before
    public void registerSounds() {
        for (int raw : new int[] {R.raw.clicksoundcccc, R.raw.templebell, R.raw.warningtone}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                    "android.resource://" + app.getPackageName() + "/" + raw), new ShadowMediaPlayer.MediaInfo());
        }
    }

    static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the given time pass, then runs what is due; the running stopwatch is always due. */
    static void run(long millis) {
        // Advancing the clock first makes delayed messages due; run(65_000), for example, lets the
        // stopwatch updates posted within those 65 s run.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        // The cap of 20 tasks keeps the loop finite, as a reposting stopwatch can keep the looper
        // from ever going idle.
        for (int task = 0; task < 20 && !shadowOf(getMainLooper()).isIdle(); task++) {
            shadowOf(getMainLooper()).runOneTask();
        }
    }

    static MainActivity started() {
        MainActivity main = open();
        // Clicking start only posts work; run(0) drains it so the start time and stopwatch are set
        // before the test reads them.
        main.start.performClick();
        run(0);
        return main;
    }

    static void answer(View control, int button) {
        control.performClick();
        // The latest AlertDialog is the one the click just raised; button is
        // AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE, and run(0) lets any work its handler
        // posts finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        run(0);
    }

    /** Clicks the drawer item with this identifier, as a finger on its row would. */
    static void clickDrawerItem(long identifier) {
        // getPosition maps a drawer identifier to its adapter position; rows off screen have no
        // view holder, so scrolling there and draining the looper lays one out before
        // findViewHolderForAdapterPosition is called.
        RecyclerView list = Globals.drawer.getRecyclerView();
        int position = Globals.drawer.getPosition(identifier);
        list.scrollToPosition(position);
        run(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void enterName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With an empty name, submit only shows a toast; no activity is started.
        login.submitbtn.performClick();
        assertEquals("Please Submit Name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A filled name is stored under submitstrng_savepref and the counting screen is started.
        login.submitname.setText("Jas");
        login.submitbtn.performClick();
        assertEquals("Jas", prefs.getString("submitstrng_savepref", null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openCountingScreen() {
        prefs.edit().putString("submitstrng_savepref", "Jas").commit();
        // Makes en-IN available so the screen's language choice succeeds; onInit is then invoked
        // by hand to stand for the engine finishing its start-up.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "IN"));
        MainActivity main = open();
        Calendar now = Calendar.getInstance();
        assertEquals("Jas", text(main.name));
        assertEquals("Start time: 00:00:00", text(main.picktime));
        // The date has no zero padding and a 1-based month, hence the +1 on Calendar's 0-based
        // month: day 5 of the third month shows as 5/3/ and the year.
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/"
                + now.get(Calendar.YEAR), text(main.pickdate));
        assertEquals("0", text(main.malatotaltext));
        assertEquals("00:00:00", text(main.timerValue));
        // The banner container shows while a network is active; the last test shows it gone
        // without one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView_fi).getVisibility());

        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // After a successful init the screen speaks its greeting exactly once.
        assertEquals(List.of("Waheguru"), tts.getSpokenTextList());
    }

    @Test
    public void start() {
        MainActivity main = started();
        String startTime = text(main.picktime);
        assertTrue(startTime, startTime.matches("Start time: " + TIME));
        // 65 s show as 00:1:05, with the minutes unpadded; pressing start again while running
        // neither resets nor pauses, so one more second gives 00:1:06.
        run(65_000);
        assertEquals("00:1:05", text(main.timerValue));
        main.start.performClick();
        run(1_000);
        assertEquals("00:1:06", text(main.timerValue));

        // Stop, then 10 s pass uncounted; start resumes from 1:06, so two seconds give 1:08, and
        // the start time keeps its first value.
        main.stop.performClick();
        run(10_000);
        main.start.performClick();
        run(2_000);
        assertEquals("00:1:08", text(main.timerValue));
        assertEquals(startTime, text(main.picktime));
        // A tap while running leaves the stopwatch running.
        main.mala.performClick();
        run(1_000);
        assertEquals("00:1:09", text(main.timerValue));
    }

    @Test
    public void tapTheMala() {
        MainActivity main = open();
        // A tap before start warns: toast, warning tone and a 170 ms vibration, while the count
        // stays 0 and the reset control stays hidden.
        main.mala.performClick();
        assertEquals("Please start mala", ShadowToast.getTextOfLatestToast());
        assertTrue(main.warningtone.isPlaying());
        assertEquals(170, shadowOf(main.vibe).getMilliseconds());
        assertEquals("0", text(main.count));
        assertEquals(View.INVISIBLE, main.resetlayer.getVisibility());

        main = started();
        main.mala.performClick();
        assertEquals("1", text(main.count));
        // A counted tap vibrates 80 ms, speaks the greeting and shows the reset control.
        assertEquals(80, shadowOf(main.vibe).getMilliseconds());
        assertEquals("Waheguru", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals(View.VISIBLE, main.resetlayer.getVisibility());
        // A second passes in ten 100 ms steps before the second tap; after it the second bead view
        // carries the move animation and is visible.
        for (int frame = 0; frame < 10; frame++) {
            run(100);
        }
        main.mala.performClick();
        assertEquals("2", text(main.count));
        assertEquals(main.move, main.stone2.getAnimation());
        assertEquals(View.VISIBLE, main.stone2.getVisibility());
    }

    @Test
    public void completeAMala() {
        prefs.edit().putString("matatotal", "5").commit();
        MainActivity main = started();
        // 108 taps complete one mala: the stored total 5 becomes 6 in both the text and the string
        // preference, with a 300 ms vibration, the completion sound and the reset-all control.
        for (int tap = 0; tap < 108; tap++) {
            main.mala.performClick();
        }
        assertEquals("6", text(main.malatotaltext));
        assertEquals("6", prefs.getString("matatotal", null));
        assertEquals(300, shadowOf(main.vibe).getMilliseconds());
        assertTrue(main.malacountsound.isPlaying());
        assertEquals(View.VISIBLE, main.resetmalalayer.getVisibility());
        // The 109th tap starts the count again at 1.
        main.mala.performClick();
        assertEquals("1", text(main.count));
        main.stop.performClick();
        // A newly opened screen reads the total back from the preference.
        assertEquals("6", text(open().malatotaltext));
    }

    @Test
    public void stopThenTap() {
        MainActivity main = started();
        run(3_000);
        // Pressing stop twice leaves the timer red and frozen at 00:0:03 while 10 s pass.
        main.stop.performClick();
        main.stop.performClick();
        assertEquals(RED, main.timerValue.getCurrentTextColor());
        run(10_000);
        assertEquals("00:0:03", text(main.timerValue));

        // A tap on a stopped screen restarts the stopwatch (white text, one more second) and is
        // counted.
        main.mala.performClick();
        run(1_000);
        assertEquals(Color.WHITE, main.timerValue.getCurrentTextColor());
        assertEquals("00:0:04", text(main.timerValue));
        assertEquals("1", text(main.count));
    }

    @Test
    public void leaveAndComeBack() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.start.performClick();
        run(0);
        main.mala.performClick();
        // A full background round trip keeps the activity alive and its count intact.
        screen.pause().stop().restart().start().resume();
        assertFalse(main.isFinishing());
        assertEquals("1", text(main.count));

        // After destroy the shown time no longer changes as the clock moves, and the completion
        // sound player has reached the END state.
        screen.pause().stop().destroy();
        String shown = text(main.timerValue);
        run(5_000);
        assertEquals(shown, text(main.timerValue));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.malacountsound).getState());
    }

    @Test
    public void reset() {
        prefs.edit().putString("matatotal", "2").commit();
        MainActivity main = started();
        main.mala.performClick();
        // Declining the reset dialog resumes the stopwatch, shown by the white text.
        answer(main.resetlayer, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Color.WHITE, main.timerValue.getCurrentTextColor());

        // Yes finishes the screen and starts a new counting screen; built from that intent it
        // shows zeroed count, timer and start time while the stored total 2 remains.
        answer(main.resetlayer, AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("0", text(fresh.count));
        assertEquals("00:00:00", text(fresh.timerValue));
        assertEquals("Start time: 00:00:00", text(fresh.picktime));
        assertEquals("2", text(fresh.malatotaltext));
    }

    @Test
    public void resetAll() {
        prefs.edit().putString("matatotal", "3").commit();
        MainActivity main = started();
        assertEquals("3", text(main.malatotaltext));
        assertEquals(View.VISIBLE, main.resetmalalayer.getVisibility());
        // Declining reset-all resumes the stopwatch; accepting stores 0 as the total and restarts
        // the screen, where a zero total leaves the reset-all control hidden, unlike the 3 seen
        // above.
        answer(main.resetmalatext, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Color.WHITE, main.timerValue.getCurrentTextColor());

        answer(main.resetmalatext, AlertDialog.BUTTON_POSITIVE);
        assertEquals("0", prefs.getString("matatotal", null));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("0", text(fresh.malatotaltext));
        assertEquals(View.INVISIBLE, fresh.resetmalalayer.getVisibility());
    }

    @Test
    public void save() {
        prefs.edit().putString("submitstrng_savepref", "Jas").commit();
        MainActivity main = open();
        // Save before start shows a toast and raises no dialog.
        main.save.performClick();
        assertEquals("Please start mala", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        main.start.performClick();
        run(0);
        main.mala.performClick();
        main.mala.performClick();
        // 42 s pass between start and save; two taps leave the mala count at 0.
        run(42_000);
        answer(main.save, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Color.WHITE, main.timerValue.getCurrentTextColor());

        answer(main.save, AlertDialog.BUTTON_POSITIVE);
        Intent saved = shadowOf(main).getNextStartedActivity();
        assertEquals(SavedActivity.class.getName(), saved.getComponent().getClassName());
        // The start-time extra is the shown value without its label.
        assertEquals(text(main.picktime), "Start time: " + saved.getStringExtra("put_strttime"));
        assertTrue(saved.getStringExtra("put_endtime").matches(TIME));
        assertEquals("00:0:42", saved.getStringExtra("put_totaltime"));
        assertEquals("2", saved.getStringExtra("put_youclicks"));
        assertEquals("0", saved.getStringExtra("put_mala"));
        assertEquals(text(main.pickdate), saved.getStringExtra("put_date"));
        assertEquals("Jas", saved.getStringExtra("put_name"));
        assertTrue(main.isFinishing());
        // Saving raises the static saved_pos counter; HistoryTest resets it before each test, as
        // Robolectric does not reset static fields.
        assertEquals(1, Globals.saved_pos);
    }

    @Test
    public void tapObeysSettingsAndNetwork() {
        // With both settings off a tap still counts but neither vibrates nor speaks.
        prefs.edit().putString("vibstatus", "off").putString("soundpref", "sndoff").commit();
        MainActivity main = started();
        main.mala.performClick();
        assertEquals("1", text(main.count));
        assertEquals(0, shadowOf(main.vibe).getMilliseconds());
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        main.stop.performClick();

        // With sound off the warning tone stays silent, yet the 170 ms warning vibration still
        // runs.
        main = open();
        main.mala.performClick();
        assertFalse(main.warningtone.isPlaying());
        assertEquals(170, shadowOf(main.vibe).getMilliseconds());

        // Removing the active network makes a newly opened screen hide the banner container.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open().findViewById(R.id.adView_fi).getVisibility());
    }
}
