package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

/**
 * Class used to deserialize list of comments received as json
 * from server
 */
public class CommentListType extends TypeToken<Collection<Comment>> {

    public CommentListType(Question question) {

    }

}
