/*
 * Full-screen entry screen that asks for a name. An empty field shows a toast and stays on this
 * screen. Otherwise the name is saved under "submitstrng_savepref", which the other screens read
 * for their titles, and MainActivity replaces this screen.
 */
package milestone.creations.simranmala.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import milestone.creations.simranmala.R;

public class LoginActivity extends AppCompatActivity {

    EditText submitname;
    Button submitbtn;
    SharedPreferences sp;
    SharedPreferences.Editor speditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        submitname = findViewById(R.id.submitedittext);
        submitbtn = findViewById(R.id.submitbtn);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        speditor = sp.edit();

        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strgname_submit = submitname.getText().toString();
                // Only a fully empty field is rejected, so a name made only of spaces is accepted.
                if (strgname_submit.length() == 0) {
                    Toast.makeText(LoginActivity.this, "Please Submit Name", Toast.LENGTH_SHORT).show();
                } else {
                    Intent int_submitname = new Intent(LoginActivity.this, MainActivity.class);
                    // finish() removes this screen from the back stack, so Back from MainActivity
                    // leaves the app instead of returning here. The listener still runs to the
                    // end, so the name below is saved.
                    finish();
                    startActivity(int_submitname);
                    speditor.putString("submitstrng_savepref", strgname_submit);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    speditor.apply();
                }
            }
        });
    }
}
