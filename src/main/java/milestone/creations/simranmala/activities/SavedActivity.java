/*
 * Records one finished session and shows its summary. Seven values arrive as intent extras. Five
 * of them (start, end and total time, clicks, date) go into a DetailAdapetrInfo that is added to
 * the JSON history under "galleryalbums". All seven, including the name and mala value, are shown
 * in the TextViews. A banner ad and an interstitial load on entry, and the interstitial shows as
 * soon as it has loaded.
 */
package milestone.creations.simranmala.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import milestone.creations.simranmala.R;
import milestone.creations.simranmala.adapters.DetailAdapetrInfo;
import milestone.creations.simranmala.others.Globals;

public class SavedActivity extends AppCompatActivity {
    /**
     * These hold the intent extras. An extra that is missing gives null, and the matching TextView
     * then shows nothing.
     */
    String getname, getmalavalue, getyourcliks, getendtime, getstarttime, gettotaltime, getdate;
    TextView username, malavalue, yourclicks, endtime, strttime, totaltime, date;
    SharedPreferences sp;
    SharedPreferences.Editor speditor;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    Toolbar toolbar;
    /**
     * Each call builds a new InterstitialAd and loads it with the given request. The listener
     * shows the ad only once it reports loaded.
     */
    public void displayInterstitial(AdRequest request) {
        // Create the InterstitialAd and set it up.
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_unit));
        this.mInterstitialAd.loadAd(request);
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        mAdView = findViewById(R.id.adView_fi);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The same AdRequest is reused for the banner and the interstitial.
        displayInterstitial(adRequest);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        speditor = sp.edit();

        toolbar=findViewById(R.id.toolbarsaved);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        username = findViewById(R.id.username);

        strttime = findViewById(R.id.starttimev_svd);
        endtime = findViewById(R.id.endtimev_svd);
        totaltime = findViewById(R.id.totaltimev_svd);

        malavalue = findViewById(R.id.malavalue);
        yourclicks = findViewById(R.id.yourclicksv_svd);

        date = findViewById(R.id.daetsv_svd);

        getstarttime = getIntent().getStringExtra("put_strttime");
        getendtime = getIntent().getStringExtra("put_endtime");
        gettotaltime = getIntent().getStringExtra("put_totaltime");

        getyourcliks = getIntent().getStringExtra("put_youclicks");
        getdate = getIntent().getStringExtra("put_date");
        getname = getIntent().getStringExtra("put_name");
        getmalavalue = getIntent().getStringExtra("put_mala");

        // Only these five fields are kept in history, so the name and mala value appear on this
        // screen alone.
        DetailAdapetrInfo getsavelist = new DetailAdapetrInfo();
        getsavelist.starttime_info = getstarttime;
        getsavelist.endtime_info = getendtime;
        getsavelist.totaltime_info = gettotaltime;
        getsavelist.yourclicks_info = getyourcliks;
        getsavelist.date_info = getdate;

        // The "[]" default below parses to an empty list, so the first save has a list to add to.
        // AllDetailActivity reads the same key with a null default.
        Gson gson = new Gson();
        // Starts from the history already stored, so a save after a restart keeps earlier records.
        Globals.myreclist_detail = gson.fromJson(sp.getString("galleryalbums", "[]"),
                new TypeToken<List<DetailAdapetrInfo>>() {}.getType());
        // A recreated activity (savedInstanceState set) has already stored its record.
        if (savedInstanceState == null) {
            Globals.myreclist_detail.add(getsavelist);
        }
        // The whole list is written again under the single key "galleryalbums".
        String json = gson.toJson(Globals.myreclist_detail);
        speditor.putString("galleryalbums", json);
        // commit writes to disk before it returns and runs on the main thread, so the new record
        // is stored before the summary is filled in.
        speditor.commit();
        username.setText(getname);
        strttime.setText(getstarttime);
        endtime.setText(getendtime);
        totaltime.setText(gettotaltime);

        malavalue.setText(getmalavalue);
        yourclicks.setText(getyourcliks);
        date.setText(getdate);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This handles the up arrow enabled on the toolbar and goes back.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
