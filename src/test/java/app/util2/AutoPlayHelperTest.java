/*
 * Checks AutoPlayHelper against a bare RecyclerView whose adapter always reports five rows of
 * empty views and binds nothing. With the visible range set to rows 0 to 4, an idle scroll state
 * must make onScrollIdle return true, so the next page is asked for without any scrolling.
 */
package app.util2;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When scrolling stops, the list asks for its next page once its last rows are on screen. */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayHelperTest {

    @Test
    public void aFirstPageThatFitsOnScreenAsksForTheNext() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Five rows, matching the visible range 0 to 4 set below, so the last row is on
                // screen.
                return 5;
            }
        });
        // A fresh id from generateViewId matches no view in these rows; 0 and 1920 are the two
        // other constructor arguments.
        AutoPlayHelper helper = new AutoPlayHelper(View.generateViewId(), 0, 1920);

        helper.setVisibleRange(0, 4); // the five rows of the first page are all visible
        assertTrue(helper.onScrollIdle(list, RecyclerView.SCROLL_STATE_IDLE));
    }
}
