/*
 * Holds one comment's author, chosen option and text, and posts a like for an option and value to
 * the question API.
 */
package app.model;

import app.api.ApiClient;

public class Comment {

    public String usuari;
    public int opcio;
    public String comment;

    public void addLike(int opcio, int valor) {

        ApiClient ac = new ApiClient("https://www.quizserver.example/Apps/ThisOrThat/API/");
        String params = "opcio=" + opcio + "&valor=" + valor + "&pregunta=" + 0;

        ac.sendRequest("questionAPI.php", "action=" + "addLike" + "&" + params);

    }



}
