/*
 * Turns each Comment of the given list into a row inflated from item_comment, showing its usuari
 * and comment text and wiring the like view so a tap calls addLike with that comment's opcio and
 * the value 1.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Comment;

import com.zenvivo.this_or_that.R;

import java.util.List;

/**
 * Shows each comment with its user and a like button
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * The list is the caller's own object, not a copy, so rows follow changes to it only once the
     * adapter is notified.
     */
    public final List<Comment> comments;

    public CommentAdapter(Context ctx, List<Comment> list) {
        context = ctx;
        comments = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is made; attachToRoot is false
        // because the RecyclerView adds the row itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Comment comment = comments.get(position);
        ((TextView) holder.itemView.findViewById(R.id.usuari)).setText(comment.usuari);
        ((TextView) holder.itemView.findViewById(R.id.comment)).setText(comment.comment);
        // The listener is set again on every bind, so a recycled row likes the comment it now
        // shows, not an earlier one.
        holder.itemView.findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment.addLike(comment.opcio, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
