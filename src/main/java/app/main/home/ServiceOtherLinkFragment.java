package app.main.home;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseViewBindingFragment;
import com.dravator.basic.main.databinding.FragmentServiceOtherLinkBinding;

/**
 * 其他链接
 */
@Route(path = "/main/activity/ServiceOtherLinkFragment")
public class ServiceOtherLinkFragment extends BaseViewBindingFragment<FragmentServiceOtherLinkBinding> {
}
