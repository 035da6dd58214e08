/*
 * Supplies pages for a program view. Page 0 is a RadioVodFragment built from the program and
 * channel id given to the constructor. Page 1 is the chat fragment from the router, with RTFType 2
 * and polling turned on. In single-tab mode only page 0 exists.
 */
package app.rft.adapter;

import app.rft.RadioVodFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dravator.basic.dao.model.response.rtf.ProgramBean;

import app.config.AppConfig;
import app.util2.RouteNavigator;

public class RftPagerAdapter extends FragmentStateAdapter {

    public String channelId;
    public ProgramBean program;

    public RftPagerAdapter(FragmentActivity fa, ProgramBean program, String channelId) {
        super(fa);
        this.program = program;
        this.channelId = channelId;
    }

    @Override
    public int getItemCount() {
        // AppConfig is read on every count request, so the page count follows the mode at the time
        // the pager asks.
        return AppConfig.isSingleTabMode() ? 1 : 2;
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return RadioVodFragment.newInstance(program, channelId);
        } else {
            Bundle bundle = new Bundle();
            // The chat page takes the channel id from the program itself, not from the channelId
            // field.
            bundle.putString("channelId", program.getChannelId());
            bundle.putString("programId", program.getId());
            bundle.putInt("RTFType", 2);
            bundle.putBoolean("IS_POLLING", true);
            return RouteNavigator.getFragmentForRoute("/rft/RftChatFragment", bundle);
        }

    }
}
