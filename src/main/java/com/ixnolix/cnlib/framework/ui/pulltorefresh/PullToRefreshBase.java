/*
 * Vertical container that stacks a header label, a subclass-supplied refreshable view and a footer
 * label, and turns drags past the content's start or end into refresh or load-more requests.
 * onInterceptTouchEvent claims a gesture only when the mode allows that direction and the subclass
 * reports the content is at the matching edge. onTouchEvent then updates the label text and, on
 * release, either starts refreshing or resets. While mRefreshing is true all touch handling is
 * skipped, and it stays set until onRefreshComplete is called.
 */
package com.ixnolix.cnlib.framework.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载容器的基类。
 * <br>
 * 子类创建可刷新的View（mRefreshableView）并告诉基类它是否已滚到顶部或底部；在顶部继续下拉、
 * 在底部继续上拉超过一定距离后松手，分别回调{@link OnRefreshListener}和{@link OnLoadMoreListener}。
 * 布局中写在本容器里的子View会被放进可刷新的View中。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 不能下拉也不能上拉 */
        DISABLED,
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 只能上拉加载 */
        PULL_FROM_END,
        /** 两者都可以 */
        BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {ROTATE, FLIP}

    public enum Orientation {VERTICAL, HORIZONTAL}

    /** 松手后触发刷新或加载所需的拉动距离（dp） */
    private static final int PULL_DISTANCE_DP = 60;

    /**
     * Created during this class's constructor, so the subclass's own fields are not yet
     * initialized when createRefreshableView runs. Subclasses read it in their edge checks.
     */
    protected T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing = false;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnLoadMoreListener<T> mOnLoadMoreListener;
    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * Prefix for the header's last-updated text; onRefreshComplete appends the time to it.
     */
    private CharSequence mLastUpdatedLabel = "";
    /**
     * Y of the last down event; both touch methods measure drag distance from it.
     */
    private float mDownY;
    /**
     * Cleared on each down and on release. The first direction to qualify takes the gesture,
     * because once interception succeeds onInterceptTouchEvent is not called again for that
     * gesture.
     */
    private boolean mPullingStart, mPullingEnd;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = loadingView(context);
        mFooter = loadingView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // super.addView is used because this class's addView override would route these views into
        // the refreshable view. The middle view gets weight 1, so it fills whatever the header and
        // footer leave.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        // Applied after the full constructor chain, replacing the PULL_FROM_START default.
        mMode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private static TextView loadingView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setVisibility(GONE);
        return tv;
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    /** 布局中的子View放进可刷新的View */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children declared inside this container in a layout arrive here and are placed inside
        // the refreshable view; the index argument is not used.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        // A null mode is stored as DISABLED.
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener<T> listener) {
        mOnLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** 显示"更新时间"前缀文字，刷新完成时后面跟上时间 */
    public void setLastUpdatedLabel(int resId) {
        setLastUpdatedLabel(resId, Mode.BOTH);
    }

    public void setLastUpdatedLabel(int resId, Mode mode) {
        mLastUpdatedLabel = getResources().getString(resId);
    }

    /**
     * 进入刷新状态并显示刷新头；notify为true时回调下拉刷新监听（如进入页面时自动加载第一页）
     */
    public void doRefreshing(boolean notify) {
        startRefreshing(true, notify);
    }

    /**
     * fromStart selects the header and the refresh listener; otherwise the footer and the
     * load-more listener are used. With notify false only the label and the flag change, and no
     * listener runs.
     */
    private void startRefreshing(boolean fromStart, boolean notify) {
        mRefreshing = true;
        TextView v = fromStart ? mHeader : mFooter;
        v.setText(fromStart ? "正在刷新…" : "正在加载…");
        v.setVisibility(VISIBLE);
        if (!notify) return;
        if (fromStart) {
            if (mOnRefreshListener != null) mOnRefreshListener.onRefresh(this);
        } else if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore(this);
        }
    }

    /** 刷新或加载结束，收起刷新头和加载尾 */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        // Any trailing "HH:mm" from an earlier call is stripped first, so repeated completions
        // replace the time instead of appending. For example, "Updated 14:05" becomes "Updated "
        // and then "Updated 14:30".
        mLastUpdatedLabel = mLastUpdatedLabel.toString().replaceAll("\\d{2}:\\d{2}$", "");
        mHeader.setText(mLastUpdatedLabel + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh, or when disabled, the gesture is left to the children, so no new pull
        // can start until onRefreshComplete.
        if (mRefreshing || mMode == Mode.DISABLED) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullingStart = mPullingEnd = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A downward drag beyond the slop starts a pull from the top; an upward one starts
                // a pull from the bottom. Returning true takes the gesture from the child, and the
                // following events arrive at onTouchEvent. With density 3 the slop is 24px.
                if (dy > touchSlop() && mMode.canPullStart() && isReadyForPullStart()) mPullingStart = true;
                else if (dy < -touchSlop() && mMode.canPullEnd() && isReadyForPullEnd()) mPullingEnd = true;
                return mPullingStart || mPullingEnd;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing || mMode == Mode.DISABLED) return false;
        // Positive dy means the finger has moved down from the recorded down point.
        float dy = ev.getY() - mDownY;
        // Release threshold of 60dp; with density 3 that is 180px.
        float need = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event, so the start point is recorded here
                // as well.
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullingStart) {
                    mHeader.setVisibility(VISIBLE);
                    mHeader.setText(dy >= need ? "松开刷新" : "下拉刷新");
                } else if (mPullingEnd) {
                    mFooter.setVisibility(VISIBLE);
                    mFooter.setText(-dy >= need ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release counts only in the direction the pull started and only past the
                // threshold. A pull from the top released at 150px against a 180px threshold
                // triggers nothing.
                boolean start = mPullingStart && dy >= need, end = mPullingEnd && -dy >= need;
                mPullingStart = mPullingEnd = false;
                // start true selects refresh; otherwise end was true and load-more runs. A short
                // release, or a gesture without a pull, hides both labels through
                // onRefreshComplete, which also rewrites the header's time text.
                if (start || end) startRefreshing(start, true);
                else onRefreshComplete();
                return true;
        }
        return false;
    }

    private float touchSlop() {
        // 8dp in pixels; shorter drags are left to the children.
        return 8 * getResources().getDisplayMetrics().density;
    }
}
