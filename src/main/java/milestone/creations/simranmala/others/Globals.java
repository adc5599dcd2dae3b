/*
 * Holds static state shared across the app, such as a saved position, detail lists, sound and
 * vibration switches and the drawer, plus a helper that opens a YouTube video.
 */
package milestone.creations.simranmala.others;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;
import java.util.List;

import milestone.creations.simranmala.adapters.DetailAdapetrInfo;

public class Globals {

    public static int saved_pos;
    /**
     * Starts as an empty list, while alldetail_list stays null until something assigns it.
     */
    public static List<DetailAdapetrInfo> myreclist_detail = new ArrayList<>();

    public static List<DetailAdapetrInfo> alldetail_list;
    public static String sound_status = "on";
    public static String vib_status = "on";

    public static Drawer drawer;


    public static void PlayYouTubeVideo(Context activity, String videoID) {

        // Strip the watch URL prefix so only the video id is handed to the YouTube app
        if (videoID.startsWith("http://www.youtube.com/watch?v="))
            videoID = videoID.replace("http://www.youtube.com/watch?v=", "");
        else if (videoID.startsWith("https://www.youtube.com/watch?v="))
            videoID = videoID.replace("https://www.youtube.com/watch?v=", "");

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("vnd.youtube:" + videoID));

        activity.startActivity(intent);
    }

}
