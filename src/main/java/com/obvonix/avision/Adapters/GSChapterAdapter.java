/*
 * Shows chapters as cards, each with the chapter name and a round numbered badge, and opens
 * StudySubChapterActivity when a card is tapped. The tapped chapter's id and name go to the next
 * screen through static fields on Const, not through the Intent.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.obvonix.avision.Activity.StudySubChapterActivity;
import com.obvonix.avision.Pojo.AllChaptersSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class GSChapterAdapter extends RecyclerView.Adapter<GSChapterAdapter.allChapterViewHolder> {
    public ArrayList<AllChaptersSetGet> allChaptersSetGetArrayList;
    public Context context;

    public GSChapterAdapter(Context context, ArrayList<AllChaptersSetGet> allChaptersSetGetArrayList) {
        this.context = context;
        this.allChaptersSetGetArrayList = allChaptersSetGetArrayList;
    }

    @Override
    public allChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.single_item_all_chapters, parent, false);
        return new allChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(allChapterViewHolder holder, int position) {
        // getSet is captured by the click listener, so a tap acts on the chapter this row held
        // when it was bound.
        AllChaptersSetGet getSet = allChaptersSetGetArrayList.get(position);
        holder.allChapter_name.setText(getSet.chapterName);

        // ColorGenerator.MATERIAL picks the color from the key's hash, so a given position always
        // gets the same color; the badge shows position + 1, so the first row reads 1.
        int color = ColorGenerator.MATERIAL.getColor(position);
        TextDrawable myDrawable = TextDrawable.builder().buildRound(String.valueOf(position + 1), color);
        holder.chapter_count.setImageDrawable(myDrawable);


        holder.all_chapters_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity only queues the launch, so the two Const fields set just after it
                // are in place before the new activity runs.
                context.startActivity(new Intent(context, StudySubChapterActivity.class));
                Const.CHOOSE_SUB_CHAPTER_ID = getSet.chapterId;
                Const.SUB_CHAPTER_NAME = getSet.chapterName;
            }
        });

    }


    @Override
    public int getItemCount() {
        return allChaptersSetGetArrayList.size();
    }

    class allChapterViewHolder extends RecyclerView.ViewHolder {
        TextView allChapter_name;
        CardView all_chapters_cardView;
        ImageView chapter_count, status_icon;

        allChapterViewHolder(View itemView) {
            super(itemView);
            status_icon = (ImageView) itemView.findViewById(R.id.status_icon);
            allChapter_name = (TextView) itemView.findViewById(R.id.allChapter_name);
            all_chapters_cardView = (CardView) itemView.findViewById(R.id.all_chapters_cardView);
            chapter_count = (ImageView) itemView.findViewById(R.id.chapter_count);
        }
    }
}
