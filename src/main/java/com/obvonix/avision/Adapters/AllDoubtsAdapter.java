/*
 * Binds a list of doubts into rows showing the user's name, the doubt title, the description and a
 * letter avatar. The avatar shows the first character of the user name. Its background colour
 * cycles with the row position. Each row's data comes from one CoursesSetterGetter at the same
 * index.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class AllDoubtsAdapter extends RecyclerView.Adapter<AllDoubtsAdapter.ViewHolder> {
     Context context;

ArrayList<CoursesSetterGetter> liveCourseProductList;
    public AllDoubtsAdapter(Context context, ArrayList<CoursesSetterGetter> liveCourseProductList) {
        this.context = context;
        this.liveCourseProductList = liveCourseProductList;
    }
    @Override
    public AllDoubtsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_all_doubts_adapter, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CoursesSetterGetter getter = liveCourseProductList.get(position);

        holder.tv_user_name.setText(getter.getUser_name());
        holder.tv_title.setText(getter.getDoubt_titl());
        holder.tv_description.setText(getter.getDoubt_desc());
        String user_name = getter.getUser_name();

        try{
            // An empty or null user name makes charAt throw. The exception is caught and printed
            // so that the rest of the row still binds, and the avatar letter is cleared for that
            // row.
            char firstCharacter = user_name.charAt(0);
            holder.tv_user_first_letter.setText(String.valueOf(firstCharacter));
        }catch (Exception e){
            holder.tv_user_first_letter.setText("");
            e.printStackTrace();
        }


        // cycle the avatar background colour by position
        int pos = position%7;
        if (pos == 1){
            holder.tv_user_first_letters.setBackgroundColor(ContextCompat.getColor(context, R.color.callColor));
        }
        else if (pos == 2){
            holder.tv_user_first_letters.setBackgroundColor(ContextCompat.getColor(context, R.color.planColor1));

        }
        else if (pos == 3){
            holder.tv_user_first_letters.setBackgroundColor(ContextCompat.getColor(context, R.color.planColor2));

        }
        else if (pos == 4){
            holder.tv_user_first_letters.setBackgroundColor(ContextCompat.getColor(context, R.color.markedColor));

        }
        else if (pos == 5){
            holder.tv_user_first_letters.setBackgroundColor(ContextCompat.getColor(context, R.color.testSeriesColor));

        }
        else if (pos == 6){
            holder.tv_user_first_letters.setBackgroundColor(ContextCompat.getColor(context, R.color.themeColor));

        }
        else {
            holder.tv_user_first_letters.setBackground(holder.defaultLetterBackground == null ? null : holder.defaultLetterBackground.newDrawable(context.getResources()));
        }




    }
    @Override
    public int getItemCount() {
        return liveCourseProductList.size();
    }
    /**
     * Caches the row views once per inflated layout, so binding does not repeat the findViewById
     * lookups. tv_user_first_letters is the layout behind the avatar letter and takes the cycled
     * colour.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_product_image, iv_play;
        TextView tv_user_first_letter,tv_user_name,tv_time,tv_title,tv_description;
        LinearLayout tv_user_first_letters;
        Drawable.ConstantState defaultLetterBackground;
        public ViewHolder(View view) {
            super(view);
            tv_user_first_letter = view.findViewById(R.id.tv_user_first_letter);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_title = view.findViewById(R.id.tv_title);
            tv_description = view.findViewById(R.id.tv_description);
            tv_user_first_letters = view.findViewById(R.id.tv_user_first_letters);
            Drawable background = tv_user_first_letters.getBackground();
            defaultLetterBackground = background == null ? null : background.getConstantState();
        }
    }
}
