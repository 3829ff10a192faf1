/*
 * Shows the first question of MyApp's shared list on two buttons; a tap starts a VoteTask for
 * option 1 or 2 on its own thread and at once opens CommentsActivity with that number as
 * last_answer. The list must be filled before this screen starts.
 */
package com.zenvivo.this_or_that;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.model.Question;
import app.task.VoteTask;

import com.zenvivo.classes.MyApp;

/**
 * Shows the two options of the first loaded question and votes the one tapped
 */
public class QuestionActivity extends AppCompatActivity {

    public MyApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        app = (MyApp) getApplication();
        // With no questions get(0) would throw, so the screen closes and the return skips the
        // button setup.
        if(app.questions.isEmpty()) { finish(); return; }
        Question question = app.questions.get(0);

        Button option1 = findViewById(R.id.option1);
        option1.setText(question.opcio1);
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote(1);
            }
        });

        Button option2 = findViewById(R.id.option2);
        option2.setText(question.opcio2);
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote(2);
            }
        });
    }

    /**
     * Sends the vote in the background and opens the comments of the question
     */
    public void vote(int option) {
        // The vote is not awaited; the comments screen opens while the request may still be in
        // flight.
        new Thread(new VoteTask(this, option)).start();

        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra("last_answer", option);
        startActivity(intent);
    }
}
