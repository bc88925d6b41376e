/*
 * Shows a list of subjects as cards, each with a round letter avatar and the subject name. Tapping
 * a card opens SectionTestChapterActivity and also writes that subject's id and name into the
 * static Const.TYPE_ID and Const.TYPE_NAME. Those static fields are process-wide state that any
 * other code can read. The list is kept by reference, so a change to it must be followed by a
 * notify call.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.obvonix.avision.Activity.SectionTestChapterActivity;
import com.obvonix.avision.Pojo.SubjectsGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.List;

public class SectionTestAdapter extends RecyclerView.Adapter<SectionTestAdapter.classViewHolder> {
    Context context;
    List<SubjectsGetSet> classList;


    public SectionTestAdapter(Context context, List<SubjectsGetSet> classList) {
        this.context = context;
        this.classList = classList;

    }

    @NonNull
    @Override
    public classViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater uses the adapter's context, and attachToRoot is false because RecyclerView
        // attaches the row view itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.class_assignment_main_view, parent, false);

        return new classViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull classViewHolder holder, final int position) {
        // The color is chosen from the position used as a key, so a given row index gets the same
        // avatar color on every bind, whatever subject sits there.
        int color3 = ColorGenerator.MATERIAL.getColor(position);
        // The avatar is the subject name's first character, so subjectName must be non-null and
        // non-empty; an empty name makes charAt(0) throw StringIndexOutOfBoundsException.
        TextDrawable textDrawable = TextDrawable.builder().buildRound(String.valueOf(classList.get(position).subjectName.charAt(0)), color3);
        holder.imageView.setImageDrawable(textDrawable);
        holder.textView.setText(classList.get(position).subjectName);
        holder.textView.setTextColor(Color.parseColor("#074f8f"));

        holder.card_class_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's position, and both Const fields are plain
                // static assignments that later taps overwrite.
                context.startActivity(new Intent(context, SectionTestChapterActivity.class));
                Const.TYPE_ID=classList.get(position).subjectId;
                Const.TYPE_NAME=classList.get(position).subjectName;

            }
        });
    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    class classViewHolder extends RecyclerView.ViewHolder
    {
        TextView  textView;
        ImageView imageView;
        CardView  card_class_name;

        public classViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.stu_name);
            imageView = itemView.findViewById(R.id.stu_image);
            card_class_name = itemView.findViewById(R.id.card_class_name);

        }
    }
}
