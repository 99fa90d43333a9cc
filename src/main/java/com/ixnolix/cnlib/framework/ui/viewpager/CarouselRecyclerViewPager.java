/*
 * RecyclerView pager that can advance on its own. doCarousel schedules one delayed message, and
 * when it arrives the page index is raised, smooth-scrolled to and reported to the page-select
 * listener. setAdapter and cancelCarousel remove any pending message.
 */
package com.ixnolix.cnlib.framework.ui.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CarouselRecyclerViewPager extends InnerRecyclerViewPager {
	public CarouselRecyclerViewPager(Context context) {
		super(context);
	}

	public CarouselRecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public CarouselRecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		// Drops any pending auto-advance so it cannot scroll the new adapter's contents.
		cancelCarousel();
		super.setAdapter(adapter);
	}

	@Override
	public void setCurrentPage(int position) {
		super.setCurrentPage(position);
		if (null != mOnPageSelectListener) {
			mOnPageSelectListener.onPageSelected(position);
		}
	}

	private Handler handler = null;

	/**
	 * The same message code is used both to schedule and to remove the carousel step.
	 */
	private final int HANDLER_WHAT_CAROUSEL = 2016;

	public void doCarousel(int position) {
		// With fewer than two items there is nothing to rotate, so no message is scheduled.
		if (getAdapter().getItemCount() >= 2) {
			mSelectedPosition = position;
			if (null == handler) {
				// Created lazily with the no-argument constructor, so it binds to the Looper of
				// the thread that first calls doCarousel.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						nextCurrentPage();
					}
				};
			} else {
				// Removing the earlier message keeps at most one advance pending per call.
				cancelCarousel();
			}
			// 3秒后滚动到下一页
			handler.sendEmptyMessageDelayed(HANDLER_WHAT_CAROUSEL, 3000);
		}
	}

	private void nextCurrentPage() {
		// The index is raised without wrapping; for example, from 4 it scrolls to 5 and reports 5.
		mSelectedPosition++;
		smoothScrollToPosition(mSelectedPosition);
		if (null != mOnPageSelectListener) {
			mOnPageSelectListener.onPageSelected(mSelectedPosition);
		}
	}

	public void cancelCarousel() {
		if (null != handler) {
			handler.removeMessages(HANDLER_WHAT_CAROUSEL);
		}
	}
}
