/*
 * A ViewPager that records, in pendingSelection, the last item requested through
 * setCurrentItem(int, boolean). The field is null until the first such call.
 */
package com.mivorio.dev677622.app865564;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    Integer pendingSelection;

    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        this.pendingSelection = item;
        super.setCurrentItem(item, smoothScroll);
    }
}
