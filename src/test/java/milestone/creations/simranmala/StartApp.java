/*
 * Runs the launcher activity under Robolectric as a one-off program rather than a check. It
 * resolves the MAIN/LAUNCHER component from the manifest and builds it through setup. It then
 * walks the decor view tree to print every visible text, renders the same tree into a bitmap and
 * writes it as a PNG. Native graphics mode makes drawing produce real pixels, which the saved
 * picture depends on.
 */
package milestone.creations.simranmala;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: `mvn -q test -Dtest=StartApp` launches the activity that the manifest
 * marks MAIN/LAUNCHER in Robolectric, prints what its screen shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name, so whichever activity the manifest names is started without
        // this file naming it; asSubclass throws ClassCastException if that class is not an
        // Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("Started " + launch.getComponent().getShortClassName() + ", showing:");
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size; createBitmap throws
        // IllegalArgumentException when either side is zero, so this relies on setup having
        // measured and laid out the window.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        // The relative path resolves against the working directory, the project root in the Maven
        // run, so the target directory must exist; try-with-resources closes the stream even if
        // compress throws, and PNG ignores the quality value.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/start.png");
    }

    /**
     * Depth-first walk that prints each visible TextView, buttons and edit fields included since
     * they extend TextView; an invisible or gone view cuts off its whole subtree, and other
     * non-group views print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text prints as a pair of empty quotes; the hint part is added only when a hint
            // is set.
            System.out.println("  " + view.getClass().getSimpleName() + ": \""
                    + (text.getText().length() > 0 ? text.getText() : "") + "\""
                    + (text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
