/*
 * Builds a leader detail screen from one LeaderDetailBean. When its show-detail flag is 1, page 0
 * is an intro fragment built from the detail HTML and page 1 is the news content. Otherwise the
 * news content is the only page.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.FragmentPagerBase;
import app.main.home.LeaderNewsContentFragment;

import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.main.fragment.LeaderIntroFragment;

public class LeaderDetailPagerAdapter extends FragmentPagerBase {

    public final LeaderDetailBean detailBean;

    public String detailHtml;

    public boolean showDetail;


    public LeaderDetailPagerAdapter(FragmentManager fm, LeaderDetailBean detailBean) {
        super(fm);
        this.detailBean = detailBean;
        // With a null bean, showDetail stays false and detailHtml stays null, so there is one news
        // page made with a null bean.
        if (null != detailBean) {
            detailHtml = detailBean.getDetailHtml();
            showDetail = detailBean.getIsShowDetail() == 1;
        }
    }


    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment instance.
        if (showDetail) {
            if (position == 0) {
                return LeaderIntroFragment.newInstance(detailHtml);
            } else {
                return LeaderNewsContentFragment.newInstance(detailBean);
            }
        } else {
            return LeaderNewsContentFragment.newInstance(detailBean);
        }
    }

    @Override
    public int getCount() {
        // Must agree with getItem(): 2 pages when the detail is shown, otherwise 1.
        return showDetail ? 2 : 1;
    }
}
