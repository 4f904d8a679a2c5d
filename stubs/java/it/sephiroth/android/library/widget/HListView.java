// Stand-in for the HListView library's HListView: the horizontal list of AbsHListView.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HListView extends AbsHListView {
    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
