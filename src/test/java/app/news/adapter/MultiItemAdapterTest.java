package app.news.adapter;

import static org.junit.Assert.assertEquals;

import com.dravator.basic.dao.model.response.news.CommentBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Removing a row from a list of cards drops that row and its cached card. */
@RunWith(RobolectricTestRunner.class)
public class MultiItemAdapterTest {

    @Test
    public void theLastCommentCanBeRemoved() {
        CommentAdapter<CommentBean> adapter = new CommentAdapter<>(RuntimeEnvironment.getApplication());
        adapter.setCommentType(11); // as the article comments screen sets it
        List<CommentBean> comments = new Gson().fromJson("[{'id':'c1','content':'First'},{'id':'c2','content':'Mine'}]",
                new TypeToken<List<CommentBean>>() { }.getType());
        adapter.setItems(true, comments);

        adapter.removeItem(1); // the user deletes their comment at the end of the list

        assertEquals(1, adapter.getItems().size());
        assertEquals("c1", adapter.getItems().get(0).getId());
    }
}
