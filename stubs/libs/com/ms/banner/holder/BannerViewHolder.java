// Stand-in for the com.ms.banner library (not on Maven Central): only the members this app calls.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
