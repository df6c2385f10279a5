package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the image slider library's adapter: SliderView asks it for the page count and for
 * a bound view of the page it shows.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {
    SliderView sliderView;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    public void notifyDataSetChanged() {
        if (sliderView != null) {
            sliderView.refresh();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
