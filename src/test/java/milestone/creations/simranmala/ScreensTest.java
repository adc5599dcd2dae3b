/*
 * Smoke-checks that the launcher intent resolves to the name screen and that each of the four
 * activities builds through Robolectric's full setup and inflates its own layout, found by one
 * view id per screen. The saved screen is given every put_ extra it reads, so its setup has values
 * to show.
 */
package milestone.creations.simranmala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import milestone.creations.simranmala.activities.AllDetailActivity;
import milestone.creations.simranmala.activities.LoginActivity;
import milestone.creations.simranmala.activities.MainActivity;
import milestone.creations.simranmala.activities.SavedActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void launcherOpensTheNameScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest through the package manager, so the next
        // assertion fails if the MAIN/LAUNCHER filter moves to another activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // Building with the launch intent mimics a cold start from the home screen; setup() drives
        // create, start, resume and makes the window visible.
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(login.findViewById(R.id.submitbtn));
    }

    @Test
    public void eachScreenOpensOnItsLayout() {
        assertNotNull(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.includemala));
        // All seven extras are strings under the same keys that the counting screen's Save puts
        // and CountingTest reads back.
        Intent saved = new Intent(RuntimeEnvironment.getApplication(), SavedActivity.class)
                .putExtra("put_strttime", "9:05 AM").putExtra("put_endtime", "9:30 AM")
                .putExtra("put_totaltime", "00:25:00").putExtra("put_youclicks", "7")
                .putExtra("put_mala", "2").putExtra("put_date", "18/12/2026").putExtra("put_name", "Jas");
        assertNotNull(Robolectric.buildActivity(SavedActivity.class, saved).setup().get().findViewById(R.id.daetsv_svd));
        // The history screen opens with no extras and no saved records, so this checks only that
        // its list view exists, not what it holds.
        assertNotNull(Robolectric.buildActivity(AllDetailActivity.class).setup().get().findViewById(R.id.cardList));
    }
}
