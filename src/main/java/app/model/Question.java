/*
 * Plain holder for the two option texts of one question.
 */
package app.model;

/**
 * A question with its two options, as the API sends it
 */
public class Question {

    public String opcio1;
    public String opcio2;

}
