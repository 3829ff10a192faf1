package app.model;

import c.c.d.b0.a_2;

import java.util.Collection;

/**
 * Class used to deserialize list of comments received as json
 * from server
 */
public class CommentListType extends a_2<Collection<Comment>> {

    public CommentListType(Question question) {

    }

}
