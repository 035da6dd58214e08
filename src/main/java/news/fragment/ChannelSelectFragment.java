package news.fragment;

import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * 频道选择页面基类
 */
public abstract class ChannelSelectFragment extends Fragment {

    /**
     * Implementations decide from their own state whether editing is active; LabelEditFragment
     * asks its adapter.
     */
    public abstract boolean isEditMode();

    public abstract List<ChannelBean> getSelectedChannels();

    /** Moves a chosen channel from one list position to another. */
    public abstract void moveItem(int fromPosition, int toPosition);
}
