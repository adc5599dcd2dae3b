/*
 * Shows the stored session history as a scrolling list of cards. The title comes from the name
 * saved under "submitstrng_savepref", and the list comes from the JSON array saved under
 * "galleryalbums". That array is parsed into DetailAdapetrInfo records, kept in
 * Globals.alldetail_list and handed to DetailAdapter. The toolbar's up arrow goes back.
 */
package milestone.creations.simranmala.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import milestone.creations.simranmala.R;
import milestone.creations.simranmala.adapters.DetailAdapetrInfo;
import milestone.creations.simranmala.adapters.DetailAdapter;
import milestone.creations.simranmala.others.Globals;

public class AllDetailActivity extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor speditor;
    RecyclerView recyclerView;
    DetailAdapter adapter;
    List <DetailAdapetrInfo> mtdetaillist;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        mtdetaillist = new ArrayList<>();
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        speditor = sp.edit();
        // With no name saved yet, the default " " makes the title a single space.
        String username_svpf = sp.getString("submitstrng_savepref", " ");

        toolbar = findViewById(R.id.toolbaar__);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(username_svpf);

        recyclerView = findViewById(R.id.cardList);
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        Gson gson = new Gson();
        // This is null until a session has been saved, and Gson returns null for null input, so
        // Globals.alldetail_list stays null and DetailAdapter reports zero rows.
        String json = sp.getString("galleryalbums", null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // DetailAdapetrInfo objects and not maps.
        Type type = new TypeToken<List<DetailAdapetrInfo>>() {
        }.getType();
        Globals.alldetail_list = gson.fromJson(json, type);

        adapter = new DetailAdapter(this,Globals.alldetail_list);
        recyclerView.setAdapter(adapter);


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This id comes from the up arrow that setDisplayHomeAsUpEnabled turned on in onCreate.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
