/*
 * Lists classes as cards, each with a square letter tile built from the first character of its
 * title and the title in a fixed color. Tapping a card opens ClassAssignmentChapterActivity. The
 * chosen title and downloadLink are handed over only through the static fields Const.CHAPTER_NAME
 * and Const.CHAPTER_ID, since the intent carries no extras.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.obvonix.avision.Activity.ClassAssignmentChapterActivity;
import com.obvonix.avision.Pojo.ClassScheduleSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.List;

public class ClassAssignmentAdapter extends RecyclerView.Adapter<ClassAssignmentAdapter.classViewHolder> {
    List<ClassScheduleSetterGetter> classList;
    Context context;

    public ClassAssignmentAdapter(Context context, List<ClassScheduleSetterGetter> classList) {
        this.context = context;
        this.classList = classList;
    }



    @Override
    public classViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.class_assignment_main_view, parent, false);
        return new classViewHolder(view);
    }

    @Override
    public void onBindViewHolder(classViewHolder holder, final int position) {

        // TextDrawable builds a rectangle showing the title's first character on the given
        // background color; a title with no characters makes charAt(0) throw.
        TextDrawable drawable=
                TextDrawable.builder()
                        .buildRect((String.valueOf(classList.get(position).title.charAt(0))), Color.parseColor("#074f8f"));
        (holder).imageView.setImageDrawable(drawable);
        holder.textView.setText(classList.get(position).title);
        holder.textView.setTextColor(Color.parseColor("#074f8f"));
        holder.card_class_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startActivity only queues the launch, so the Const fields assigned right after
                // it are already set when the new activity is created on the main thread.
                context.startActivity(new Intent(context, ClassAssignmentChapterActivity.class));
                // These shared fields hold only the most recent tap; each click overwrites them.
                Const.CHAPTER_NAME = classList.get(position).title;
                Const.CHAPTER_ID = classList.get(position).downloadLink;
            }
        });

    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    /**
     * Caches the title, tile and card views found in the inflated row layout.
     */
    class classViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        CardView card_class_name;

        public classViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.stu_name);
            imageView = (ImageView) itemView.findViewById(R.id.stu_image);
            card_class_name = (CardView)itemView.findViewById(R.id.card_class_name);
        }
    }
}
