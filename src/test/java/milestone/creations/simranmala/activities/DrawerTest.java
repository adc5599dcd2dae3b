/*
 * Exercises the navigation drawer that the counting screen builds into the static Globals.drawer.
 * Its two switch rows write the vibration and sound preferences; other rows log out, share, rate,
 * open store pages, exit or open a video, each checked through the toast, preference, dialog or
 * intent it leaves. Tests open the counting screen through CountingTest's helpers, then click rows
 * by identifier, while flipSwitch and switchedOn address rows by adapter position.
 */
package milestone.creations.simranmala.activities;

import static milestone.creations.simranmala.activities.CountingTest.clickDrawerItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.materialdrawer.model.SwitchDrawerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import milestone.creations.simranmala.R;
import milestone.creations.simranmala.others.Globals;

/** The drawer of the counting screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Store page prefix; each expected URL appends a package name and a language parameter.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void registerSounds() {
        // The counting screen loads the same sounds here, so the same media must be registered.
        new CountingTest().registerSounds();
    }

    /**
     * Clicks the toggle inside the row, not the row itself; the row must already be laid out, as
     * the top rows are once the screen is open.
     */
    static void flipSwitch(int position) {
        Globals.drawer.getRecyclerView().findViewHolderForAdapterPosition(position)
                .itemView.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_switch).performClick();
    }

    static boolean switchedOn(int position) {
        // Reads the checked state from the drawer's item model rather than the widget; the cast
        // fails if the item at that position is not a switch.
        return ((SwitchDrawerItem) Globals.drawer.getDrawerItems().get(position)).isChecked();
    }

    /**
     * Opens a fresh counting screen, clicks the row and returns the intent the click started, or
     * null when it started none.
     */
    static Intent viewed(long identifier) {
        MainActivity main = CountingTest.open();
        clickDrawerItem(identifier);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void vibrateAndSoundSwitches() {
        CountingTest.open();
        // Both switches start on with no stored value; switching them off shows a toast each and
        // writes off and sndoff.
        assertTrue(switchedOn(0) && switchedOn(1));
        flipSwitch(0);
        assertEquals("Vib off", ShadowToast.getTextOfLatestToast());
        flipSwitch(1);
        assertEquals("Sound off", ShadowToast.getTextOfLatestToast());
        // The values that the tap handler reads; CountingTest shows a tap obeying them.
        assertEquals("off", prefs.getString("vibstatus", null));
        assertEquals("sndoff", prefs.getString("soundpref", null));

        // A newly opened screen shows the stored off state; flipping again writes on and sndon,
        // and a third screen shows both on, each check reading the latest screen's drawer.
        CountingTest.open();
        assertFalse(switchedOn(0) || switchedOn(1));
        flipSwitch(0);
        flipSwitch(1);
        assertEquals("on", prefs.getString("vibstatus", null));
        assertEquals("sndon", prefs.getString("soundpref", null));
        CountingTest.open();
        assertTrue(switchedOn(0) && switchedOn(1));
    }

    @Test
    public void logout() {
        prefs.edit().putString("submitstrng_savepref", "Jas").putString("matatotal", "4").commit();
        MainActivity main = CountingTest.open();
        // Row 2 clears every preference, the mala total as well as the name, then finishes and
        // starts the name screen.
        clickDrawerItem(2);
        assertEquals("Logout", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void share() {
        // Share wraps a plain-text send intent in a chooser titled Share via, carrying this app's
        // store page.
        Intent chooser = viewed(4);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE + "milestone.creations.simranmala&hl=en", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rate() {
        Intent rate = viewed(5);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE + "milestone.creations.simranmala&hl=en", rate.getDataString());
    }

    @Test
    public void otherApps() {
        String[] apps = {"com.kickstart.turbanmaker", "com.milestone.birthdaycake", "com.kickstart.damalasahib",
                "com.kickstart.punjabiparne"};
        // Rows 7 to 10 map in order onto the four package names above.
        for (int item = 7; item <= 10; item++) {
            Intent view = viewed(item);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(STORE + apps[item - 7] + "&hl=en", view.getDataString());
        }
    }

    @Test
    public void exit() {
        MainActivity main = CountingTest.open();
        DrawerLayout drawer = Globals.drawer.getDrawerLayout();
        // Opening without animation puts the drawer fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // Back closes the drawer with a scroller animation; computeScroll plus 20 ms steps advance
        // it, for up to 50 frames or one simulated second.
        for (int frame = 0; frame < 50 && Globals.drawer.isDrawerOpen(); frame++) {
            drawer.computeScroll();
            CountingTest.run(20);
        }
        assertFalse(Globals.drawer.isDrawerOpen());
        // Back that closes the drawer must not also raise the exit dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Back with the drawer closed asks to confirm exit.
        main.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit ?", dialog.getContentView().getText().toString());
        dialog.dismiss();
        drawer.openDrawer(GravityCompat.START, false);
        // Row 6 raises the same confirmation; its positive button finishes the screen.
        clickDrawerItem(6);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tutorialVideo() {
        // Row 11 and the how-to-use button both start a view intent with the same video URI.
        assertEquals("vnd.youtube:3fd3oq_CF8o", viewed(11).getDataString());
        MainActivity main = CountingTest.open();
        main.findViewById(R.id.howtouse).performClick();
        assertEquals("vnd.youtube:3fd3oq_CF8o", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
