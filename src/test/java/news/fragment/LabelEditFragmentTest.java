/*
 * Builds a LabelEditFragment from serialized lists of chosen and other labels plus a channel id,
 * adds it to a host activity and drives it through clicks and moves on its recycler view. The
 * chosen helper reads getSelectedChannels and keeps the names whose isDefaultSub is 1, so the
 * checks see both the order and which labels count as chosen. The first test also checks that
 * ChannelUtil marks the channel id as sorted by the user.
 */
package news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.dao.model.response.ChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.config.ChannelUtil;

/** The label editor adds a label to the chosen ones, drag-sorting reorders them and marks the order as the user's. */
@RunWith(RobolectricTestRunner.class)
public class LabelEditFragmentTest {

    /**
     * Each label's id is set to its name, so ids and names match.
     */
    private static ArrayList<ChannelBean> labels(String... names) {
        ArrayList<ChannelBean> list = new ArrayList<>();
        for (String name : names) {
            ChannelBean label = new ChannelBean();
            label.setId(name);
            label.setName(name);
            list.add(label);
        }
        return list;
    }

    private static List<String> chosen(LabelEditFragment editor) {
        List<String> names = new ArrayList<>();
        for (ChannelBean label : editor.getSelectedChannels()) {
            // Labels whose isDefaultSub is not 1 are skipped, so a label that is only listed does
            // not count as chosen.
            if (label.getIsDefaultSub() == 1) {
                names.add(label.getName());
            }
        }
        return names;
    }

    @Test
    public void addingAndDragSortingChangeTheChosenLabels() {
        Bundle args = new Bundle();
        args.putSerializable("selected_labels", labels("要闻", "本地", "视频"));
        args.putSerializable("unselected_labels", labels("体育"));
        args.putString("channel_id", "labels-1");
        LabelEditFragment editor = new LabelEditFragment();
        editor.setArguments(args);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        // Measuring and laying out at 1080 x 1920 px creates the view holders, so the row at
        // adapter position 5 can be found.
        editor.recyclerView.measure(0, 0);
        editor.recyclerView.layout(0, 0, 1080, 1920);

        // rows: "my channels" title, the three chosen labels, "other channels" title, the other label
        TextView other = editor.recyclerView.findViewHolderForAdapterPosition(5).itemView.findViewById(com.dravator.basic.news.R.id.tv_name);
        other.performClick();
        // Clicking the other label appends it after the three chosen ones.
        assertEquals(List.of("要闻", "本地", "视频", "体育"), chosen(editor));

        // Adapter position 1 holds 要闻, because row 0 is a title; moving it to 3 puts it after 本地
        // and 视频.
        editor.moveItem(1, 3);
        assertEquals(List.of("本地", "视频", "要闻", "体育"), chosen(editor));
        assertTrue(ChannelUtil.isEditSortEnabled("labels-1"));
    }

    @Test
    public void aMoveToTheListSizeLeavesTheLabelsAsTheyAre() {
        Bundle args = new Bundle();
        args.putSerializable("selected_labels", labels("要闻", "本地"));
        args.putString("channel_id", "labels-2");
        LabelEditFragment editor = new LabelEditFragment();
        editor.setArguments(args);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();

        // rows: "my channels" title, the two chosen labels, "other channels" title
        editor.adapter.moveItem(1, editor.adapter.getItemCount());
        // Moving to getItemCount(), one past the last row, must keep both labels in their order.
        assertEquals(List.of("要闻", "本地"), chosen(editor));
    }
}
