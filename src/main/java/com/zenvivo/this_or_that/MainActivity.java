/*
 * Launcher screen that prepares shared state and then forwards the user. It loads 40 questions
 * into MyApp, registers the launch with the API, sets the ad flag from a stored purchase and
 * creates a username on first run. It then opens the question screen if a gender is stored,
 * otherwise the gender selection screen.
 */
package com.zenvivo.this_or_that;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.api.ApiClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivo.classes.MyApp;

import java.util.Random;

/**
 * This activity check if user has set any gender
 *
 * If no: request gender
 * If yes: continue to QuestionActivity
 */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences settings = getSharedPreferences("wouldyourather_developer", MODE_PRIVATE);
        // "NOTSET" is used as the default, so a gender counts as set only when a stored value
        // exists that differs from it.
        boolean genderSet = !(settings.getString("gender", "NOTSET").equals("NOTSET"));

        MyApp app = (MyApp) getApplication();
        app.loadQuestions(40);

        // Register app execution
        ApiClient ac = new ApiClient("https://www.quizserver.example/Apps/ThisOrThat/API/");
        ac.sendRequest("questionAPI.php","action=registerExecution");


        settings = getSharedPreferences("wouldyourather_developer", MODE_PRIVATE);
        if(settings.contains("adsPurchased")) {
            // The purchase flag is stored as the string "true", not as a boolean.
            if(settings.getString("adsPurchased", null).equals("true")) {
                app.adsRemoved = true;
            }
        }

        // generate a username for the user
        settings = getSharedPreferences("wouldyourather_developer", MODE_PRIVATE);
        // Runs only once, because after commit the key exists; names range from "user0" to
        // "user4999999", for example "user123456".
        if(!settings.contains("username")) {
            Random rand = new Random();

            SharedPreferences.Editor editor = settings.edit();
            editor.putString("username", "user"+rand.nextInt(5000000));
            // commit writes synchronously, so the username is saved before the next screen reads
            // it.
            editor.commit();
        }

        Intent intent;
        if(genderSet) {

            // app.gender is only set on this branch; the gender selection path leaves it null
            // here.
            app.gender = getSharedPreferences("wouldyourather_developer", MODE_PRIVATE).getString("gender", "NOTSET");
            intent = new Intent(this, QuestionActivity.class);

        } else {

            intent = new Intent(this, SelectGenderActivity.class);

        }

        startActivity(intent);
    }
}
