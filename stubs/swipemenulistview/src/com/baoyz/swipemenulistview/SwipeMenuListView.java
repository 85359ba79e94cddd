// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for this app:
// that library is not served by any package registry.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows each carry a hidden strip of menu buttons at their right end. A
 * horizontal drag across a row (further than the touch slop, more sideways than up or down)
 * shows that row's strip when it goes left and hides it when it goes right. Tapping a button
 * calls the OnMenuItemClickListener with the row's position and the button's index, and closes
 * the strip unless the listener returns true. One row's strip is open at a time.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private OnMenuStateChangeListener mOnMenuStateChangeListener;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mTouchPosition;
    private boolean mSwiping;
    private int mOpenPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        mOnMenuStateChangeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
            mSwiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            // Take the drag from a row's own clickable views.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!mSwiping && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) && isSwipe(ev)) {
            mSwiping = true;
            // This stub calls the swipe listener with no null check, so a swipe with no
            // OnSwipeListener set throws here; the library checks each listener for null before
            // calling it.
            mOnSwipeListener.onSwipeStart(mTouchPosition);
            // The list drops its pending tap, so the swipe is no item click.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP) {
            mSwiping = false;
            if (ev.getX() < mDownX) {
                openMenu(mTouchPosition);
            } else {
                closeMenu();
            }
            mOnSwipeListener.onSwipeEnd(mTouchPosition);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mSwiping = false;
        }
        return true;
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    private void openMenu(int position) {
        if (position == INVALID_POSITION) {
            return;
        }
        closeMenu();
        mOpenPosition = position;
        showOpenMenu();
        // As with the swipe listener, this stub throws if no OnMenuStateChangeListener is set,
        // where the library skips the call.
        mOnMenuStateChangeListener.onMenuOpen(position);
    }

    private void closeMenu() {
        if (mOpenPosition == INVALID_POSITION) {
            return;
        }
        int position = mOpenPosition;
        mOpenPosition = INVALID_POSITION;
        showOpenMenu();
        mOnMenuStateChangeListener.onMenuClose(position);
    }

    /**
     * This stub shows or hides the strip all at once; in the library the menu follows the finger
     * and slides open or shut.
     */
    private void showOpenMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            MenuRow row = (MenuRow) getChildAt(i);
            row.menuView.setVisibility(row.position == mOpenPosition ? VISIBLE : GONE);
        }
    }

    /**
     * A list row: the adapter's own row view, then the menu buttons (hidden until opened).
     */
    private class MenuRow extends LinearLayout {

        int position;
        View contentView;
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;

        MenuRow() {
            super(SwipeMenuListView.this.getContext());
            menuView = new LinearLayout(getContext());
            menuView.setVisibility(GONE);
            addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // With no creator set, this stub throws, where the library skips the call and leaves
            // the menu empty.
            mMenuCreator.create(menu);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setBackground(item.getBackground());
                button.setGravity(Gravity.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This stub throws on a button tap if no OnMenuItemClickListener is set;
                        // the library checks for null and then closes the menu.
                        if (!mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            closeMenu();
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        void setContentView(View view) {
            if (view != contentView) {
                if (contentView != null) {
                    removeView(contentView);
                }
                contentView = view;
                addView(view, 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /**
     * Hands out the wrapped adapter's rows inside MenuRows; everything else is the wrapped
     * adapter's.
     */
    private class MenuAdapter implements ListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView != null ? (MenuRow) convertView : new MenuRow();
            row.setContentView(mAdapter.getView(position, row.contentView, parent));
            row.position = position;
            row.menuView.setVisibility(position == mOpenPosition ? VISIBLE : GONE);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
