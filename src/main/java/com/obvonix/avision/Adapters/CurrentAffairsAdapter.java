/*
 * Shows current affairs entries, each a title and a details text in expandable text views, inside
 * a RecyclerView. Every bound row plays a slide-up animation as it appears. The list passed to the
 * constructor is read directly by position and is never changed by the adapter.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.obvonix.avision.Pojo.CurrentAffairsSetterGetter;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class CurrentAffairsAdapter extends RecyclerView.Adapter<CurrentAffairsAdapter.cafViewHolder>
{

    private ArrayList<CurrentAffairsSetterGetter> currentAffairsSetterGetterArrayList;
    /**
     * Meant to remember the highest animated position, but it is set back to -1 after every
     * animation, so it is -1 at the start of each bind.
     */
    private int lastPosition =-1;
    public Context context;



    public CurrentAffairsAdapter(Context context, ArrayList<CurrentAffairsSetterGetter> currentAffairsSetterGetterArrayList)
    {
        this.context=context;
        this.currentAffairsSetterGetterArrayList=currentAffairsSetterGetterArrayList;
    }

    @Override
    public cafViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainGroup = mInflater.inflate(R.layout.singleitem_current_affairs, parent, false);
        cafViewHolder alcHolder = new cafViewHolder(mainGroup);
        return alcHolder;
    }

    @Override
    public void onBindViewHolder(CurrentAffairsAdapter.cafViewHolder holder, int i)
    {

        CurrentAffairsSetterGetter currentAffairsSetterGetter = currentAffairsSetterGetterArrayList.get(i);

        holder.tv_current_affairs_name.setText(currentAffairsSetterGetter.getCaf_title());
        holder.tv_current_affairs_details.setText(currentAffairsSetterGetter.getCaf_title_details());

        // Because lastPosition is always -1 here, this test holds for every position, so every row
        // animates on every bind, including when scrolling back up.
        if(i > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            holder.itemView.startAnimation(animation);
            lastPosition = i;
            lastPosition = -1;

        }


    }

    @Override
    public int getItemCount()
    {
        return currentAffairsSetterGetterArrayList.size();
    }

    /**
     * Both fields are ExpandableTextView instances from the layout, so collapsing and expanding is
     * handled by that widget, not by this adapter.
     */
    class cafViewHolder extends RecyclerView.ViewHolder   {

        private ExpandableTextView tv_current_affairs_name,tv_current_affairs_details;

        cafViewHolder(View view)
        {
            super(view);

            tv_current_affairs_name=view.findViewById(R.id.tv_current_affairs_name);
            tv_current_affairs_details=view.findViewById(R.id.tv_current_affairs_details);



        }


    }

}
