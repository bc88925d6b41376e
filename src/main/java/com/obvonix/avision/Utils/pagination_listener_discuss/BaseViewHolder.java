/*
 * Base holder of the paged discussion lists: onBind records the adapter position the row is bound
 * to, and each subclass says in clear how its row is reset.
 */
package com.obvonix.avision.Utils.pagination_listener_discuss;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private int mCurrentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void clear();

    public void onBind(int position) {
        mCurrentPosition = position;
    }
}
