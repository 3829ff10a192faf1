/*
 * Offers two buttons that save "male" or "female" in the wouldyourather_developer preferences and
 * in MyApp.gender, then replace this screen with QuestionActivity.
 */
package com.zenvivo.this_or_that;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivo.classes.MyApp;

/**
 * Asks the user's gender once and keeps it
 */
public class SelectGenderActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);

        findViewById(R.id.male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("male");
            }
        });

        findViewById(R.id.female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("female");
            }
        });
    }

    /**
     * Stores the gender, which MainActivity checks on the next start, and goes on to the question
     */
    public void choose(String gender) {
        // commit writes synchronously, so the choice is stored before the next screen starts and
        // survives a restart.
        getSharedPreferences("wouldyourather_developer", MODE_PRIVATE).edit().putString("gender", gender).commit();
        ((MyApp) getApplication()).gender = gender;

        startActivity(new Intent(this, QuestionActivity.class));
        // Finishing removes this screen from the back stack, so Back from the question does not
        // ask again.
        finish();
    }
}
