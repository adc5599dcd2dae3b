/*
 * Covers the path from Save to the saved-session screen and on to the history list. saveSession
 * counts taps, confirms Save and builds the saved screen from the intent Save starts; its setup
 * stores the session as a JSON record under galleryalbums. openHistory reaches the history screen
 * through drawer row 1 and returns its list. The saved counter and record list live in static
 * Globals fields that outlive a test, so newProcess resets them first, as a new process would.
 */
package milestone.creations.simranmala.activities;

import static milestone.creations.simranmala.activities.CountingTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import milestone.creations.simranmala.R;
import milestone.creations.simranmala.others.Globals;

/** The saved session and the history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void newProcess() {
        new CountingTest().registerSounds();
        Globals.saved_pos = 0;
        Globals.myreclist_detail = new ArrayList<>();
        // The saved and history screens both show the stored name.
        prefs.edit().putString("submitstrng_savepref", "Jas").commit();
    }

    /** Counts the given taps, saves with Yes and opens the saved screen that Save starts. */
    static ActivityController<SavedActivity> saveSession(int taps) {
        MainActivity main = CountingTest.started();
        for (int tap = 0; tap < taps; tap++) {
            main.mala.performClick();
        }
        CountingTest.answer(main.save, AlertDialog.BUTTON_POSITIVE);
        Intent saved = shadowOf(main).getNextStartedActivity();
        // setup runs the saved screen's create, which is where the record gets stored.
        return Robolectric.buildActivity(SavedActivity.class, saved).setup();
    }

    static String cardText(RecyclerView list, int position, int id) {
        // Works only for rows the list has laid out; returns the text of the given view within
        // that card.
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    static RecyclerView openHistory() {
        CountingTest.open();
        CountingTest.clickDrawerItem(1);
        // The started intent is taken from the application's record of started activities.
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AllDetailActivity detail = Robolectric.buildActivity(AllDetailActivity.class, history).setup().get();
        // The history screen titles itself with the stored name.
        assertEquals("Jas", detail.getTitle().toString());
        return detail.findViewById(R.id.cardList);
    }

    @Test
    public void savedSessionShowsAndStoresItsValues() {
        // recreate() destroys and rebuilds the saved screen from the same intent; the preference
        // still holds a single record, so recreating does not store it twice.
        SavedActivity saved = saveSession(3).recreate().get();
        assertEquals("Jas", text(saved.username));
        assertEquals(saved.getIntent().getStringExtra("put_strttime"), text(saved.strttime));
        assertEquals(saved.getIntent().getStringExtra("put_endtime"), text(saved.endtime));
        // No simulated time passed, hence 00:0:00, and three taps leave the mala count at 0.
        assertEquals("00:0:00", text(saved.totaltime));
        assertEquals("3", text(saved.yourclicks));
        assertEquals("0", text(saved.malavalue));
        assertEquals(saved.getIntent().getStringExtra("put_date"), text(saved.date));
        assertEquals("[{\"starttime_info\":\"" + text(saved.strttime) + "\",\"endtime_info\":\"" + text(saved.endtime)
                + "\",\"totaltime_info\":\"00:0:00\",\"yourclicks_info\":\"3\",\"date_info\":\"" + text(saved.date) + "\"}]",
                prefs.getString("galleryalbums", null));
    }

    @Test
    public void drawerOpensTheHistoryOfSavedSessions() {
        SavedActivity first = saveSession(3).get();
        saveSession(5);
        RecyclerView list = openHistory();
        // Two saves give two cards numbered from 1 in save order; the first carries the first
        // session's values, its date prefixed with Date:, and its coloured panel has the expected
        // background.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1.", cardText(list, 0, R.id.seriesnumbertext));
        assertEquals(text(first.strttime), cardText(list, 0, R.id.starttime_value));
        assertEquals(text(first.endtime), cardText(list, 0, R.id.endtime_value));
        assertEquals("00:0:00", cardText(list, 0, R.id.totaltime_value));
        assertEquals("3", cardText(list, 0, R.id.click_value));
        assertEquals("Date: " + text(first.date), cardText(list, 0, R.id.date));
        assertEquals("2.", cardText(list, 1, R.id.seriesnumbertext));
        assertEquals("5", cardText(list, 1, R.id.click_value));
        View card = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rltv_color);
        assertEquals(Color.parseColor("#d14841"), ((ColorDrawable) card.getBackground()).getColor());
    }

    @Test
    public void historyIsEmptyBeforeAnySave() {
        CountingTest.open();
        // Before any save, identifier 1 is absent from the drawer and getPosition gives -1;
        // setting saved_pos to 1 by hand makes the next screen offer the row, and the history it
        // opens is empty.
        assertEquals(-1, Globals.drawer.getPosition(1));
        Globals.saved_pos = 1;
        assertEquals(0, openHistory().getAdapter().getItemCount());
    }

    @Test
    public void saveAfterRestartKeepsEarlierRecords() {
        saveSession(1);
        saveSession(2);
        // Clearing the in-memory list stands for a restart; after a third save the history still
        // lists all three sessions, the first save first.
        Globals.myreclist_detail = new ArrayList<>();
        saveSession(3);
        RecyclerView list = openHistory();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("1", cardText(list, 0, R.id.click_value));
    }
}
