package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Stand-in for the image slider library, which no registry here serves: it shows the adapter's
 * pages one at a time and, once startAutoCycle is called, moves to the next page every scroll
 * time, back to the first after the last. It draws no indicator and no page animation.
 */
public class SliderView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter adapter;
    private int position;
    private long scrollTimeMillis = 2000;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            showPage(position + 1);
            handler.postDelayed(this, scrollTimeMillis);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.sliderView = this;
        showPage(0);
    }

    @SuppressWarnings("unchecked")
    void showPage(int page) {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        position = page % adapter.getCount();
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
        adapter.onBindViewHolder(holder, position);
        addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void refresh() {
        showPage(position);
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeMillis = seconds * 1000L;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    /** Pages always move forward here, whatever the direction. */
    public void setAutoCycleDirection(int direction) {
    }

    /** No indicator is drawn. */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /** No indicator is drawn. */
    public void setIndicatorSelectedColor(int color) {
    }

    /** No indicator is drawn. */
    public void setIndicatorUnselectedColor(int color) {
    }

    /** Pages change without animation. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }
}
