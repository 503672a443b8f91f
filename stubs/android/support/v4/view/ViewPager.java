package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's ViewPager: pages lie side by side, the current one and its
 * neighbours are instantiated, and a horizontal swipe moves one page.
 */
public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    private final SparseArray<Object> items = new SparseArray<Object>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private int pageMargin;
    private float downX;
    private boolean dragging;

    public ViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Unlike the support library, which first destroys every page of a previous adapter, this stub
     * keeps the old pages and their positions when the adapter is replaced.
     */
    public void setAdapter(final PagerAdapter adapter) {
        this.adapter = adapter;
        this.populate();
    }

    public void setPageMargin(final int pageMargin) {
        this.pageMargin = pageMargin;
        this.requestLayout();
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return this.currentItem;
    }

    /**
     * smoothScroll is ignored, so the pager always jumps straight to the page, while the support
     * library animates the move when it is true.
     */
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        this.setCurrentItemInternal(item);
    }

    private void setCurrentItemInternal(final int item) {
        final int target = Math.max(0, Math.min(item, this.adapter.getCount() - 1));
        final boolean changed = target != this.currentItem;
        this.currentItem = target;
        this.populate();
        this.scrollTo(target * this.pageWidth(), 0);
        if (changed && this.listener != null) {
            this.listener.onPageSelected(target);
        }
    }

    // Keeps the current page and its neighbours instantiated and destroys the others.
    private void populate() {
        for (int i = this.items.size() - 1; i >= 0; --i) {
            if (Math.abs(this.items.keyAt(i) - this.currentItem) > 1) {
                this.adapter.destroyItem(this, this.items.keyAt(i), this.items.valueAt(i));
                this.items.removeAt(i);
            }
        }
        final int last = Math.min(this.currentItem + 1, this.adapter.getCount() - 1);
        for (int position = Math.max(0, this.currentItem - 1); position <= last; ++position) {
            if (this.items.get(position) == null) {
                this.items.put(position, this.adapter.instantiateItem(this, position));
            }
        }
    }

    private int pageWidth() {
        return this.getWidth() + this.pageMargin;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        final int width = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY);
        final int height = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View child = this.getChildAt(i);
            for (int j = 0; j < this.items.size(); ++j) {
                if (this.adapter.isViewFromObject(child, this.items.valueAt(j))) {
                    final int left = this.items.keyAt(j) * this.pageWidth();
                    child.layout(left, 0, left + this.getWidth(), this.getHeight());
                }
            }
        }
        if (!this.dragging) {
            this.scrollTo(this.currentItem * this.pageWidth(), 0);
        }
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.listener != null && this.getWidth() > 0) {
            this.listener.onPageScrolled(l / this.pageWidth(), (float)(l % this.pageWidth()) / this.pageWidth(), l % this.pageWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - this.downX) > this.touchSlop;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int distance = (int)(this.downX - event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.dragging && this.listener != null) {
                    this.listener.onPageScrollStateChanged(1);
                }
                this.dragging = true;
                final int end = (this.adapter.getCount() - 1) * this.pageWidth();
                this.scrollTo(Math.max(0, Math.min(this.currentItem * this.pageWidth() + distance, end)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dragging) {
                    this.dragging = false;
                    // A drag over a third of the page moves one page in its direction.
                    final int step = Math.abs(distance) > this.getWidth() / 3 ? Integer.signum(distance) : 0;
                    this.setCurrentItemInternal(this.currentItem + step);
                    if (this.listener != null) {
                        this.listener.onPageScrollStateChanged(0);
                    }
                }
                break;
        }
        return true;
    }
}
