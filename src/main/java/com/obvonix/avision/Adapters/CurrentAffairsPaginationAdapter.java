/*
 * Shows current affairs entries with an optional loading row for paged fetching. Rows are read
 * from the static list Const.subjectTotalList rather than from the constructor argument, so this
 * adapter shares state with any other code using that list. add and addAll append to that shared
 * list and notify one insertion per entry. addLoadingFooter and removeLoadingFooter only flip a
 * flag that makes the last position render as a progress row; they insert nothing and call no
 * notify method, so the caller must refresh the adapter itself.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.obvonix.avision.Pojo.CurrentAffairsSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;
import java.util.List;

public class CurrentAffairsPaginationAdapter extends RecyclerView.Adapter {

    private Context context;
    // View Types
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private ArrayList<CurrentAffairsSetterGetter> currentAffairsReceiveList;
    /**
     * When true, the last position of the shared list is drawn with the loading layout instead of
     * its item content.
     */
    private boolean isLoadingAdded = false;
    /**
     * Decides whether the loading row hides or shows its progress bar when bound.
     */
    private boolean retryPageLoad = false;

    private int lastPosition=-1;


    public CurrentAffairsPaginationAdapter(Context context, ArrayList<CurrentAffairsSetterGetter> currentAffairsReceiveList) {
        this.context =context;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.singleitem_current_affairs, parent, false);
                viewHolder = new PracticeSubjectListViewHolder(viewItem);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_loading_for_pagination, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the view type is known, so the loading row also needs a real
        // entry at its position.
        CurrentAffairsSetterGetter result = Const.subjectTotalList.get(position);


        switch (getItemViewType(position)) {
            case ITEM:
                final PracticeSubjectListViewHolder practiceSubjectListViewHolder = (PracticeSubjectListViewHolder) holder;

                practiceSubjectListViewHolder.tv_current_affairs_name.setText(result.getCaf_title());
                practiceSubjectListViewHolder.tv_current_affairs_details.setText(result.getCaf_title_details());

                // lastPosition is reset to -1 right after each animation, so this condition holds
                // for every position and every item row animates on each bind.
                if(position > lastPosition)
                {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
                    practiceSubjectListViewHolder.itemView.startAnimation(animation);
                    lastPosition = position;
                    lastPosition = -1;

                }


                break;
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                // The progress bar is hidden in retry mode and shown otherwise.
                if (retryPageLoad) {
                    loadingVH.mProgressBar.setVisibility(View.GONE);


                } else {
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);

                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null shared list reports zero rows instead of throwing.
        return Const.subjectTotalList == null ? 0 : Const.subjectTotalList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always an item row; otherwise only the last position becomes LOADING, and
        // only while the flag is set. For example, with 5 entries and the flag set, positions 0 to
        // 3 are items and position 4 is the loading row.
        return (position == 0) ? ITEM : (position == Const.subjectTotalList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }
    
    public void addLoadingFooter() {
        isLoadingAdded = true;
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
    }

    public void add(CurrentAffairsSetterGetter mc) {
        Const.subjectTotalList.add(mc);
        // Notifies the exact inserted index, which is the new last position, so only that row is
        // laid out rather than the whole list.
        notifyItemInserted(Const.subjectTotalList.size() - 1);
    }

    /**
     * Adds entries one by one through add, so each entry triggers its own insertion notification.
     */
    public void addAll(List<CurrentAffairsSetterGetter> currentAffairsReceiveList) {
        for (CurrentAffairsSetterGetter mc : currentAffairsReceiveList) {
            add(mc);
        }
    }

    /*
         Loading view holder
    */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    class PracticeSubjectListViewHolder extends RecyclerView.ViewHolder {
        private ExpandableTextView tv_current_affairs_name,tv_current_affairs_details;

        PracticeSubjectListViewHolder(View itemView) {
            super(itemView);
            tv_current_affairs_name = itemView.findViewById(R.id.tv_current_affairs_name);
            tv_current_affairs_details = itemView.findViewById(R.id.tv_current_affairs_details);
        }
    }
}
