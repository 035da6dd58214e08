/*
 * Pages through institutions, one CqljPolicyListFragment per InstitutionBean, built from that
 * institution's id. Page count equals the list size.
 */
package news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.news.fragment.CqljPolicyListFragment;

import java.util.List;

import app.base.FragmentPagerBase;

public class InstitutionPagerAdapter extends FragmentPagerBase {

    /**
     * getItem and getCount read this list at call time, so it must not be null.
     */
    public List<InstitutionBean> institutions;

    public InstitutionPagerAdapter(FragmentManager fm, List<InstitutionBean> institutions) {
        super(fm);
        this.institutions = institutions;
    }

    @Override
    public Fragment getItem(int position) {
        return CqljPolicyListFragment.getInstance(institutions.get(position).getId());
    }

    @Override
    public int getCount() {
        return institutions.size();
    }
}
