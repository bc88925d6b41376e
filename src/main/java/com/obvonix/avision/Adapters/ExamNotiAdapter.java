/*
 * Lists exam notifications, each with its title and image. Tapping a row opens the notification's
 * web page in PrivacyPolicyActivity, the app's titled web view.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.PrivacyPolicyActivity;
import com.obvonix.avision.Pojo.ExamNotiSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;

public class ExamNotiAdapter extends RecyclerView.Adapter<ExamNotiAdapter.ViewHolder> {

    Context context;
    ArrayList<ExamNotiSetterGetter> examNotiList;

    public ExamNotiAdapter(Context context, ArrayList<ExamNotiSetterGetter> examNotiList) {
        this.context = context;
        this.examNotiList = examNotiList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_exam_noti, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExamNotiSetterGetter list = examNotiList.get(position);
        holder.tv_exam_name.setText(list.getExam_name());
        Picasso.with(context).load(list.getExam_photo()).error(R.drawable.placeholder_exam).into(holder.iv_exam_photo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                intent.putExtra("toolbar_name", list.getExam_name());
                intent.putExtra("url", UrlsAvision.URL_NOTIFICATION + list.getExam_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return examNotiList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_exam_name;
        ImageView iv_exam_photo;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_exam_name = itemView.findViewById(R.id.tv_exam_name);
            iv_exam_photo = itemView.findViewById(R.id.iv_exam_photo);
        }
    }
}
