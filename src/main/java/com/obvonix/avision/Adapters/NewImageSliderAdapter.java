/*
 * Feeds a RecyclerView slider. The count passed to the constructor becomes the item count, and
 * each item inflates item_of_new_image_slider. Every position shows the same computer_lab
 * drawable, so items differ only by index.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.R;

public class NewImageSliderAdapter extends RecyclerView.Adapter<NewImageSliderAdapter.NewSliderViewHolder> {

    private LayoutInflater inflater;
    /**
     * Holds an int count rather than a list. getItemCount returns it as is, so 0 gives an empty
     * slider.
     */
    private int imageModelArrayList;
    public NewImageSliderAdapter(Context context, int imageModelArrayList){
        inflater = LayoutInflater.from(context);
        this.imageModelArrayList = imageModelArrayList;
    }

    @Override
    public NewSliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_of_new_image_slider, parent, false);
        NewSliderViewHolder holder = new NewSliderViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewSliderViewHolder holder, int position) {

        // Position is ignored, so every bound item gets the same image.
        holder.iv_item_image.setImageResource(R.drawable.computer_lab);
    }

    @Override
    public int getItemCount() {
        return imageModelArrayList;
    }

    class NewSliderViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_item_image;

        public NewSliderViewHolder(View itemView) {
            super(itemView);
            iv_item_image = (ImageView)itemView.findViewById(R.id.iv_item_image);

        }
    }
}
