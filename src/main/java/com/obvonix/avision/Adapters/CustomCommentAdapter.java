/*
 * Fills a ListView with comments, each showing the commenter's round avatar, name and comment
 * text. The avatar is loaded through Picasso, and a progress bar in the row is hidden once the
 * load finishes, whether it succeeded or failed. Rows reuse recycled views but look up their child
 * views on every call.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.Comments;
import com.obvonix.avision.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CustomCommentAdapter extends BaseAdapter  {

    private ArrayList<Comments> commentsList;
    private Context context;
    public CustomCommentAdapter(Context context, ArrayList<Comments> commentsList){
        this.commentsList=commentsList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return commentsList.size();
    }

    /**
     * Always returns null, so callers must index commentsList themselves rather than use getItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as-is; only a missing one is inflated, so all fields below must
        // be reset on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_comment_layout, parent, false);
        }

       // Child views are found again on every call because no holder is stored on the row view.
       final CircleImageView circleImageView = convertView.findViewById(R.id.comm_image);
       final TextView name = convertView.findViewById(R.id.comm_name);
        TextView comment = convertView.findViewById(R.id.comm);
        final ContentLoadingProgressBar progressBar = convertView.findViewById(R.id.address_looking_up);

        // On a failed load the generic user drawable is shown, and the callback hides the progress
        // bar in both outcomes so it never stays spinning.
        Picasso.with(context)
                .load(commentsList.get(position).url)
                .error(R.drawable.user)
                .into(circleImageView,
                        new Callback() {
                            @Override
                            public void onSuccess()
                            {
                                progressBar.setVisibility(View.GONE);
                            }
                            @Override
                            public void onError()
                            {
                                progressBar.setVisibility(View.GONE);
                            }
                        });

        name.setText(commentsList.get(position).user_name);
        comment.setText(commentsList.get(position).comment);

        return convertView;
    }
}
