/*
 * Application object that holds state shared across activities: gender, the ad flag, the loaded
 * question list and the chosen language. onCreate must run first, because it creates the question
 * list and picks the language that loadQuestions sends to the API.
 */
package com.zenvivo.classes;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.api.ApiClient;
import app.model.Question;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * This class is always running (while the app is open)
 *
 * It's used for differents things that must be accessible
 * from anywhere.
 */
public class MyApp extends Application {
    public String gender;
    public boolean adsRemoved = false;
    /**
     * Created empty in onCreate; loadQuestions only appends to it, so repeated loads add to
     * earlier results.
     */
    public List<Question> questions;
    public String language;

    /**
     * Load from the API "num" questions
     *
     * @param num       total questions needed
     */
    public void loadQuestions(int num) {

        ApiClient ac = new ApiClient("https://www.quizserver.example/Apps/ThisOrThat/API/");
        String params = "action=loadQuestions&num=" + num + "&lang=" + language;

        String result = ac.sendRequest("questionAPI.php", params);
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic Collection<Question> type so that
        // Gson can build Question objects.
        Collection<Question> temp = gson.fromJson(result, new TypeToken<Collection<Question>>() {}.getType());

        // Gson returns null for a null or empty response, and in that case the list is left
        // unchanged.
        if(temp == null) return;
        for(Question question : temp) {
            questions.add(question);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        questions = new ArrayList<>();

        // Only the first two letters of the language code are compared; Catalan maps to Spanish,
        // for example, and any code not listed, such as "ja", falls back to English.
        switch(Locale.getDefault().getLanguage().substring(0, 2)) {

            case "es":
            case "ca":
                language = "es";
                break;

            case "de":
                language = "de";
                break;

            case "pt":
                language = "pt";
                break;

            case "fr":
                language = "fr";
                break;

            case "it":
                language = "it";
                break;

            default:
                language = "en";
                break;
        }

        // Set Locale in the application
        Locale locale = new Locale(language);

        Resources resources = getResources();

        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        // Overrides the locale in the app's resource configuration so string lookups use the
        // chosen language rather than the device one.
        conf.locale = locale;
        resources.updateConfiguration(conf,dm);


    }
}
