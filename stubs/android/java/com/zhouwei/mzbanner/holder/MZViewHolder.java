// Stand-in for MZBannerView (com.zhouwei.mzbanner): builds and fills the view of one banner page.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    /** Creates the page's view. */
    View createView(Context context);

    /** Shows the data of the page at the position in the view made by {@link #createView}. */
    void onBind(Context context, int position, T data);
}
