/*
 * Fills teacher profile rows with a name, a qualification line, an experience line and a circular
 * photo. onBindViewHolder reads each TeachersDetailsGetSet at the bound position from the list
 * passed to the constructor. Picasso loads the photo from the URL the item holds.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.TeachersDetailsGetSet;
import com.obvonix.avision.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TeachersDetailsAdapter extends RecyclerView.Adapter<TeachersDetailsAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference, so changes the caller makes show only after a notify call.
     */
    ArrayList<TeachersDetailsGetSet> teachersDetailsGetSetArrayList;
    public TeachersDetailsAdapter(Context context,ArrayList<TeachersDetailsGetSet> teachersDetailsGetSetArrayList) {
        this.context=context;
        this.teachersDetailsGetSetArrayList=teachersDetailsGetSetArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row with attachToRoot false, leaving RecyclerView to add it to the parent.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.item_of_teachers_details_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeachersDetailsGetSet pos = teachersDetailsGetSetArrayList.get(position);
        holder.tv_teacher_name.setText(pos.getTeacher_name());
        holder.tv_teacher_details.setText(pos.getQualification());
        // The parts are joined with no space before "Years". For experience 5 and specialization
        // "Physics", the text is "5Years experience in Physics". String.valueOf turns a null
        // specialization into "null".
        holder.tv_teacher_experience.setText(
                String.valueOf(pos.getTeacher_experience())+"Years experience"+
                        " in "+pos.getTeacher_specialization()
        );
        // The image path is used as-is as the URL. icon_profile is shown if loading fails. No
        // placeholder is set, so a recycled row can show the previous teacher's photo until the
        // new load finishes.
        Picasso.with(context)
                .load(pos.getTeacher_image())
                .error(R.drawable.icon_profile)
                .into(holder.civ_teacher_image);
    }

    @Override
    public int getItemCount() {
        return teachersDetailsGetSetArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView civ_teacher_image;
        TextView tv_teacher_name, tv_teacher_experience, tv_teacher_details;

        public ViewHolder(View itemView) {
            super(itemView);

            civ_teacher_image = itemView.findViewById(R.id.civ_teacher_image);
            tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            tv_teacher_experience = itemView.findViewById(R.id.tv_teacher_experience);
            tv_teacher_details = itemView.findViewById(R.id.tv_teacher_details);
        }
    }
}
