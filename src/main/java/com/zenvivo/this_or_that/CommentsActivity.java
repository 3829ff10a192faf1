/*
 * Screen that lists a question's comments and lets the user post one. onCreate reads the stored
 * username and the last answer from the intent, fetches comments from the API into a RecyclerView,
 * and wires the send button. Sending posts the comment, then restarts this activity with a
 * confirmation message, which the new instance shows as a toast.
 */
package com.zenvivo.this_or_that;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CommentAdapter;
import app.api.ApiClient;
import app.model.Comment;
import app.model.CommentListType;
import app.model.Question;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;

import com.google.android.gms.ads.AdView;
import com.zenvivo.classes.MyApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommentsActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public List<Comment> comments;
    public String username = null;
    public int lastAnswer;
    public AdView adView;
    public MyApp app;
    public Question question;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        // get toolbar and set back button action
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.comments);

        app = (MyApp) getApplication();

        // load ads if needed
        if(!app.adsRemoved) {

            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        } else {

            adView = findViewById(R.id.adView);
            adView.setVisibility(View.GONE);

        }


        // get username of the user
        SharedPreferences settings = this.getSharedPreferences("wouldyourather_developer", MODE_PRIVATE);
        // The username is generated and stored by MainActivity on first launch, so it is normally
        // present here.
        username = settings.getString("username", null);

        Bundle extras = getIntent().getExtras();
        // getInt returns 0 if the caller set no last_answer extra.
        lastAnswer = extras.getInt("last_answer");

        // change the default hint with the {username}
        EditText inputComment = findViewById(R.id.inputComment);

        String hint = inputComment.getHint().toString();
        hint = hint.replace("%s%", username);

        inputComment.setHint(hint);

        // The message extra is set only by the send handler below before it relaunches this
        // screen, so the toast appears after a successful post.
        if(extras.getString("message") != null) {
            Toast.makeText(this, extras.getString("message"), Toast.LENGTH_SHORT).show();
        }

        // Load question from the APP (list of loaded questions)
        question = app.questions.get(0);

        // Load comments from the API and show them
        List<Comment> list = new ArrayList<>();
        ApiClient ac = new ApiClient("https://www.quizserver.example/Apps/ThisOrThat/API/");
        // The pregunta parameter is always sent as 0, the same value addComment uses below.
        String result = ac.sendRequest("questionAPI.php", "action=" + "loadComments" + "&pregunta=" + 0);
        Gson gson = new Gson();

        // CommentListType only supplies the Collection<Comment> type for Gson; its constructor
        // does nothing with the question passed in.
        Collection<Comment> temp = gson.fromJson(result, new CommentListType(question).getType());

        // A null result from Gson, from an empty or null response, leaves the list empty, so the
        // screen shows no comments.
        if(temp != null) {
            for(Comment comment : temp) {
                list.add(comment);
            }
        }
        comments = list;

        // Code to load recyclerview
        recyclerView = findViewById(R.id.recycleview);
        // The adapter receives the same list object stored in comments.
        CommentAdapter adapter = new CommentAdapter(this, comments);

        // vertical divider between the comments
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);

        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter( adapter );


        // Add submit comment action
        ImageView send = findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText inputComment = findViewById(R.id.inputComment);
                String comment = inputComment.getText().toString();

                ApiClient ac = new ApiClient("https://www.quizserver.example/Apps/ThisOrThat/API/");
                // Username and comment are URL-encoded so spaces and separators cannot break the
                // form body; "hi & bye" becomes "hi+%26+bye". String.valueOf turns a null username
                // into the text "null".
                String params = "usuari=" + formValue(String.valueOf(username)) + "&opcio=" + lastAnswer + "&comment=" + formValue(comment) + "&pregunta=" + 0;
                ac.sendRequest("questionAPI.php", "action=" + "addComment" + "&" + params);

                // Reusing the launching intent keeps its last_answer extra, so the relaunched
                // screen has the same option and now a message.
                Intent intent = getIntent();
                intent.putExtra("message", getString(R.string.commented));

                // Finishing before starting replaces this instance with a fresh one that reloads
                // the comments, including the new one.
                finish();
                startActivity(intent);

            }
        });



    }

    /**
     * Encodes a form value as UTF-8, which every Java platform must support, so the checked
     * exception is only rethrown as an unchecked one.
     */
    private static String formValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // go back to the previous screen
                onBackPressed();
                break;
        }
        // True is returned for every menu item, including ones not handled above.
        return true;
    }

}
