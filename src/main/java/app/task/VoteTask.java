/*
 * Runnable that reports a vote for one option to the question API, tagged with the gender read
 * from the activity's application object when run executes, not when the task is built.
 */
package app.task;

import app.api.ApiClient;

import com.zenvivo.this_or_that.QuestionActivity;

/**
 * Runnable used to vote this answer
 */
public class VoteTask implements Runnable{

    public final QuestionActivity activity;
    public final int option;

    public VoteTask(QuestionActivity questionActivity, int opt) {

        activity = questionActivity;
        option = opt;

    }


    @Override
    public void run() {
        String gender = activity.app.gender;

        ApiClient ac = new ApiClient("https://www.quizserver.example/Apps/ThisOrThat/API/");
        // The id parameter is always sent as 0.
        String params = "gender=" + gender + "&opcio=" + option + "&id=" + 0;

        ac.sendRequest("questionAPI.php", "action=" + "addVote" + "&" + params);

    }
}
