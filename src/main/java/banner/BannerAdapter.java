package banner;

import android.view.View;

/**
 * Fills one carousel page: the page layout and how an item is bound to it.
 */
public interface BannerAdapter<T> {

    int getLayoutId();

    void bind(View holder, T data);
}
