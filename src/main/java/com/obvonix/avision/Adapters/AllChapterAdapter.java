/*
 * Binds a list of chapters into cards for a RecyclerView. Each card shows the chapter name and a
 * round badge with its 1-based number. Tapping a card opens StudySubChapterActivity. The choice is
 * passed to that screen through static Const fields rather than intent extras.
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

public class AllChapterAdapter extends RecyclerView.Adapter<AllChapterAdapter.allChapterViewHolder> {


    public ArrayList<AllChaptersSetGet> allChaptersSetGetArrayList;
    public Context context;


    public AllChapterAdapter(Context context, ArrayList<AllChaptersSetGet> allChaptersSetGetArrayList) {
        this.context = context;
        this.allChaptersSetGetArrayList = allChaptersSetGetArrayList;

    }


    @Override
    public allChapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater lf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lf.inflate(R.layout.single_item_all_chapters,viewGroup,false);

        allChapterViewHolder all_viewHolder = new allChapterViewHolder(view);
        return all_viewHolder;
    }

    @Override
    public void onBindViewHolder(allChapterViewHolder holder, final int position) {

        final AllChaptersSetGet list = allChaptersSetGetArrayList.get(position);
        holder.allChapter_name.setText(list.chapterName);

        int color = ColorGenerator.MATERIAL.getColor(position);
        TextDrawable drawable = TextDrawable.builder()
                .buildRound(String.valueOf(position+1), color);
        holder.chapter_count.setImageDrawable(drawable);

        holder.all_chapters_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // startActivity only schedules the launch. The Const values set just after it are
                // therefore in place before the new screen is created. CHOOSE_SUB_CHAPTER_ID is
                // reset to "0" on every tap, and POSITION keeps the adapter row that was tapped.
                context.startActivity(new Intent(context,StudySubChapterActivity.class));
                Const.CHAPTER_ID = list.chapterId;
                Const.CHOOSE_SUB_CHAPTER_ID = "0";
                Const.SUB_CHAPTER_NAME = list.chapterName;
                Const.POSITION = position;
            }
        });


    }


    @Override
    public int getItemCount() {

     return allChaptersSetGetArrayList.size();
    }


    class allChapterViewHolder extends RecyclerView.ViewHolder {


        ImageView status_icon,chapter_count;
        TextView allChapter_name;
        CardView all_chapters_cardView;

        allChapterViewHolder(View view) {
            super(view);

            status_icon = view.findViewById(R.id.status_icon);
            allChapter_name = view.findViewById(R.id.allChapter_name);
            all_chapters_cardView = view.findViewById(R.id.all_chapters_cardView);
            chapter_count = view.findViewById(R.id.chapter_count);
        }

    }

}
