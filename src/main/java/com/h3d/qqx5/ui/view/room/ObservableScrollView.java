/*
 * Reports the vertical scroll offset of a ScrollView to one OnScrollListener, both while a finger
 * touches it and while it keeps moving after release. Every touch event reports getScrollY() at
 * once. ACTION_UP posts a handler message that re-reads the offset every 5 ms for as long as it
 * keeps changing. lastScrollY is shared by onTouchEvent and the handler, and holds the offset that
 * the next read is compared against.
 */
package com.h3d.qqx5.ui.view.room;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置的ScrollView
 */
public class ObservableScrollView extends ScrollView {
    public ObservableScrollView(Context context) {
        super(context);
    }

    /**
     * 设置滚动监听
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }


    /**
     * 上一次记录的滚动位置
     */
    private int lastScrollY;

    /**
     * 滚动结束处理：用来判定滚动是否结束的Handler
     */
    private Handler scrollHandler = new Handler() {
        /**
         * 比较上一次与当前的滚动位置，位置仍在变化时继续检查，并回调滚动监听
         */
        @Override
        public void handleMessage(Message msg) {
            int scrollY = ObservableScrollView.this.getScrollY();

            // The chain stops at the first read that equals the previous one, but the listener
            // below still receives that read, so the settled position is reported too.
            if (ObservableScrollView.this.lastScrollY != scrollY) {
                ObservableScrollView.this.lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);//5毫秒后再次检查滚动位置
            }
            if (ObservableScrollView.this.scrollListener != null) {
                ObservableScrollView.this.scrollListener.onScroll(scrollY);
            }
        }

    };


    /**
     * 触摸时回调当前滚动位置，抬起后继续跟踪惯性滚动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (scrollListener != null) {
            this.lastScrollY = this.getScrollY();
            this.scrollListener.onScroll(this.lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Example: the finger lifts at offset 400 and the polls read 460, then 460. The
                // listener gets 460 twice, and polling stops after the second read.
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);//手指抬起后开始跟踪滚动位置
                break;
        }
        return super.onTouchEvent(ev);
    }

    private OnScrollListener scrollListener;

    /**
     * 滚动监听接口
     */
    public interface OnScrollListener {

        /**
         * 滚动监听回调函数
         */
        void onScroll(int scrollY);
    }

}
