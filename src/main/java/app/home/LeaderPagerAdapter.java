/*
 * Supplies one page fragment per column entry to a view pager. An entry with children gets a
 * parent fragment built from those children. Any other entry gets a list fragment keyed by the
 * numeric form of its id.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.fragment.LeaderListFragment;
import com.dravator.basic.main.fragment.LeaderParentFragment;

import app.base.FragmentPagerBase;

import java.util.List;

/***
 * 栏目adapter
 */
public class LeaderPagerAdapter extends FragmentPagerBase {
    public List<LeaderChannelBean> channels;

    public LeaderPagerAdapter(FragmentManager fragmentManager, List<LeaderChannelBean> channels) {
        super(fragmentManager);
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Fragment getItem(int position) {
        LeaderChannelBean bean = channels.get(position);
        if (bean.hasChildren()) {
            return LeaderParentFragment.getInstance(bean.getChildren());
        }

        String id = channels.get(position).getId();
        int cid = 0;
        // An id that is not a plain integer, such as "abc", is logged and leaves cid at 0, so that
        // page still gets a list fragment, built for id 0.
        try {
            cid = Integer.parseInt(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LeaderListFragment.getInstance(cid);
    }
}
