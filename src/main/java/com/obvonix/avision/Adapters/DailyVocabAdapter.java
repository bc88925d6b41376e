/*
 * Lists daily vocabulary entries by title. Tapping an entry opens DailyVocabPdfActivity, and the
 * share icon offers a fixed text message through the system chooser. Entry data reaches the
 * activity through static Const fields that are set just before it starts.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvonix.avision.Activity.DailyVocabPdfActivity;
import com.obvonix.avision.Pojo.ClassScheduleSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.List;

public class DailyVocabAdapter extends RecyclerView.Adapter<DailyVocabAdapter.vocabViewHolder> {
    Context context;
    List<ClassScheduleSetterGetter> classList;

    public DailyVocabAdapter(Context context, List<ClassScheduleSetterGetter> classList) {
        this.context = context;
        this.classList = classList;
    }

    @NonNull
    @Override
    public vocabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.daily_vocab_view, parent, false);
        return new vocabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull vocabViewHolder holder, int position) {
        // The title and downloadLink are read directly from fields of ClassScheduleSetterGetter.
        holder.textView.setText(classList.get(position).title);
        holder.rl_vocab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download link goes into Const.POST_ID and the title into Const.TYPE_NAME.
                // They must be set before startActivity because the Intent carries no extras.
                // classList is indexed with the position captured at bind time.
                Const.POST_ID = classList.get(position).downloadLink;
                Const.TYPE_NAME = classList.get(position).title;
                context.startActivity(new Intent(context, DailyVocabPdfActivity.class));

            }
        });
        holder.ic_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject and link shared are the same for every row; nothing from the entry
                // is included.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Avision");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://learning-app.example");
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                context.startActivity(shareIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to the adapter. It
     * looks up its five views once, when the holder is created.
     */
    class vocabViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ProgressBar progressBar;
        FloatingActionButton actionButton;
        RelativeLayout rl_vocab;
        ImageView ic_share;

        public vocabViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.classTitle);
            ic_share = itemView.findViewById(R.id.ic_share);
            progressBar = itemView.findViewById(R.id.classProgress);
            actionButton = itemView.findViewById(R.id.classOpenFile);
            rl_vocab = itemView.findViewById(R.id.rl_vocab);
        }
    }
}
