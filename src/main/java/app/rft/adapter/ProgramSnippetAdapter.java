/*
 * Binds VodProgramBean rows in a layout picked from the theme's list view type. A selected item
 * shows its title in theme red and a playing icon; the others show the common title colour and a
 * play icon. Partial updates use Integer payloads: 1 switches to the playing icon, 2 back to the
 * play icon, 0 recolours the title from isSelect.
 */
package app.rft.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;

import java.util.List;

import app.config.DateUtils2;
import app.util.ImageLoader;

public class ProgramSnippetAdapter extends BaseQuickAdapter<VodProgramBean, BaseViewHolder> {
    public ProgramSnippetAdapter() {
        // List view type 2 picks item_program_snippet, any other value the image-left layout; the
        // choice is fixed once per adapter, so a later theme change needs a new adapter.
        super(AppThemeInstance.getInstance().getAppTheme().getListviewType() ==  2 ? R.layout.item_program_snippet : R.layout.item_program_snippet_image_left);
    }

    @Override
    public void convert(BaseViewHolder helper, VodProgramBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), item.isSelect() ? R.color.color_theme_red : R.color.common_title));
        // The period is shown as a duration, not as a date.
        helper.setText(R.id.tv_period, DateUtils2.formatDuration(item.getPeriod()));
        // The small cover is preferred; a null or empty one falls back to the full cover.
        ImageLoader.load(0, getContext(), (ImageView) helper.getView(R.id.iv_img), TextUtils.isEmpty(item.getCoverImg_s()) ? item.getCoverImg() : item.getCoverImg_s(), R.drawable.vc_default_image_4_3);
        // The icon follows isSelect on a full bind, so it matches the title colour.
        helper.setImageResource(R.id.ivPlay, !item.isSelect() ? R.drawable.ic_play_tv_program_snippet : R.drawable.ic_rft_video_playing);

    }

    @Override
    public void convert(BaseViewHolder helper, VodProgramBean item, List<?> payloads) {
        super.convert(helper, item, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    int type = (int) payload;
                    // Payloads 1 and 2 set the icon without reading isSelect, so the caller must
                    // keep the flag in step with them for later full binds.
                    if (type == 1) {
                        helper.setImageResource(R.id.ivPlay, R.drawable.ic_rft_video_playing);
                    } else if (type == 2) {
                        helper.setImageResource(R.id.ivPlay, R.drawable.ic_play_tv_program_snippet);
                    }else if (type == 0) {
                        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), item.isSelect() ? R.color.color_theme_red : R.color.common_title));
                    }
                }
            }
        }
    }

}
