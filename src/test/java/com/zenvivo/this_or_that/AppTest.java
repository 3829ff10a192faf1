/*
 * Drives the activities under Robolectric against an in-process QuestionApi server, pointing
 * ApiClient at it through the api.url property. setUp restores that property and clears the
 * server's request store before each test, so requests and posted comments never leak between
 * tests. Background requests such as votes and likes are checked through sent, which polls the
 * store, and started screens through opened; the comments helper runs MainActivity first so the
 * shared app state is loaded.
 */
package com.zenvivo.this_or_that;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivo.classes.MyApp;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.QuestionApi;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static String url;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The server is started once, on a port the system picks (0), and reused by every later
        // test through the static url.
        if (url == null) {
            url = "http://localhost:" + QuestionApi.start(0).getAddress().getPort() + "/";
        }
        // Set every time because some tests point api.url at port 1, where nothing listens.
        System.setProperty("api.url", url);
        QuestionApi.store.clear();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("wouldyourather_developer", Context.MODE_PRIVATE);
    }

    // Waits for the first request of that action
    static Map<String, String> sent(String action) throws InterruptedException {
        // Up to 100 checks 50 ms apart, about five seconds; the sleep sits in the update clause,
        // so the first check is immediate. A timeout yields null and the caller's get then fails
        // the test.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            for (Map<String, String> request : QuestionApi.store) {
                if (action.equals(request.get("action"))) {
                    return request;
                }
            }
        }
        return null;
    }

    static String opened(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    // Starts the app, then the comments screen as a vote opens it
    static CommentsActivity comments() {
        Robolectric.setupActivity(MainActivity.class);
        // last_answer 2 is what a vote for the second option passes; the like test relies on it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("last_answer", 2);
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
    }

    @Test
    public void startAsksGenderOnceAndLoadsQuestions() throws Exception {
        // With no reachable server no questions load, so QuestionActivity closes itself on the
        // empty list.
        System.setProperty("api.url", "http://localhost:1/");
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(Robolectric.setupActivity(QuestionActivity.class).isFinishing());
        // Calling setUp again restores the real server url and empties the store for the rest of
        // the test.
        setUp();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(SelectGenderActivity.class.getName(), opened(main));
        assertEquals("Sea", ((MyApp) main.getApplication()).questions.get(0).opcio1);
        assertNotNull(sent("registerExecution"));
        String username = prefs.getString("username", "");
        assertTrue(username.matches("user\\d+"));

        // With a gender stored, a second start goes straight to the question and keeps the same
        // username.
        prefs.edit().putString("gender", "female").commit();
        main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(QuestionActivity.class.getName(), opened(main));
        assertEquals("female", ((MyApp) main.getApplication()).gender);
        assertEquals(username, prefs.getString("username", ""));
    }

    @Test
    @Config(qualifiers = "ca")
    public void catalanGetsSpanish() {
        // Under the Catalan locale the questions come back in Spanish ("Mar" rather than "Sea")
        // and the title is Spanish too.
        CommentsActivity activity = comments();
        assertEquals("Mar", activity.app.questions.get(0).opcio1);
        assertEquals("Comentarios", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void choosingGenderStoresItAndOpensQuestion() {
        SelectGenderActivity activity = Robolectric.setupActivity(SelectGenderActivity.class);
        activity.findViewById(R.id.female).performClick();
        assertEquals("female", prefs.getString("gender", ""));
        assertEquals("female", ((MyApp) activity.getApplication()).gender);
        assertEquals(QuestionActivity.class.getName(), opened(activity));
    }

    @Test
    public void voteSendsOptionAndGenderAndOpensComments() throws Exception {
        prefs.edit().putString("gender", "male").commit();
        Robolectric.setupActivity(MainActivity.class);
        QuestionActivity activity = Robolectric.setupActivity(QuestionActivity.class);
        Button option2 = activity.findViewById(R.id.option2);
        assertEquals("Mountains", option2.getText());
        option2.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("last_answer", 0));
        assertEquals("2", sent("addVote").get("opcio"));
        assertEquals("male", sent("addVote").get("gender"));
    }

    @Test
    public void commentsScreenShowsTitleHintAdAndComments() {
        // Each comments() call builds a fresh screen; the two sends leave two addComment requests
        // in the store, which the third screen loads as its two rows.
        comments().findViewById(R.id.send).performClick();
        comments().findViewById(R.id.send).performClick();
        CommentsActivity activity = comments();
        assertEquals("Comments", activity.getSupportActionBar().getTitle());
        assertEquals("Comment as " + activity.username, ((TextView) activity.findViewById(R.id.inputComment)).getHint());
        assertNotNull(activity.adView.request);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());

        prefs.edit().putString("adsPurchased", "true").commit();
        assertEquals(View.GONE, comments().adView.getVisibility());

        // An unreachable server leaves the comment list empty instead of failing the screen.
        System.setProperty("api.url", "http://localhost:1/");
        assertEquals(0, Robolectric.buildActivity(CommentsActivity.class, activity.getIntent()).setup().get().comments.size());
    }

    @Test
    public void postedCommentIsSentAndListed() throws Exception {
        CommentsActivity activity = comments();
        ((TextView) activity.findViewById(R.id.inputComment)).setText("fish & chips = 100%");
        activity.findViewById(R.id.send).performClick();
        assertEquals("fish & chips = 100%", sent("addComment").get("comment"));
        assertEquals(activity.username, sent("addComment").get("usuari"));

        // Posting starts a new screen; building it from that intent shows the reloaded list with
        // the new comment first.
        activity = Robolectric.buildActivity(CommentsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView listed = activity.recyclerView.getChildAt(0).findViewById(R.id.comment);
        assertEquals("fish & chips = 100%", listed.getText().toString());
        assertEquals(activity.getString(R.string.commented), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeSendsTheCommentsOption() throws Exception {
        comments().findViewById(R.id.send).performClick();
        // The row's comment carries option 2 from last_answer, and a like always sends valor 1.
        comments().recyclerView.getChildAt(0).findViewById(R.id.like).performClick();
        assertEquals("2", sent("addLike").get("opcio"));
        assertEquals("1", sent("addLike").get("valor"));
    }

    @Test
    public void homeClosesComments() {
        CommentsActivity activity = comments();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
