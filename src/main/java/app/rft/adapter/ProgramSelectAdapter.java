/*
 * Binds VodProgramBean cells in a caller-supplied layout, with the name in theme red when the item
 * is selected. Partial updates arrive as Integer payloads: 1 shows the select mark, 2 hides it, 0
 * recolours the name from isSelect, and any other payload is ignored.
 */
package app.rft.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;

import java.util.List;

import app.util2.ImageSizer;

public class ProgramSelectAdapter extends BaseQuickAdapter<VodProgramBean, XYBaseViewHolder> {

    public ProgramSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(XYBaseViewHolder helper, VodProgramBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), item.isSelect() ? R.color.color_theme_red : R.color.common_title));
        helper.setImgView(R.id.iv_img, item.getCoverImg());
        ImageView imageView = helper.getView(R.id.iv_img);


        // Sizes the image for a two-column grid at a 16:9 ratio.
        ImageSizer.getInstance().setRatioByColumns(helper.getContext(), imageView, 2, "16:9", 75);

        // Only unselected items hide the mark here; a selected item's mark is left as the layout
        // or a payload 1 update last set it.
        if (!item.isSelect()) {
            helper.setVisibility(R.id.select_iv, false);
        }

    }

    @Override
    public void convert(XYBaseViewHolder helper, VodProgramBean item, List<?> payloads) {
        // The library calls this overload for updates that carry payloads, so these branches
        // update single views instead of rebinding the whole cell.
        super.convert(helper, item, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    // Several payloads in one update are applied in order; 1 and 2 ignore
                    // isSelect, so the caller keeps that flag consistent for full rebinds.
                    int type = (int) payload;
                    if (type == 1) {
                        helper.setVisibility(R.id.select_iv, true);
                    } else if (type == 2) {
                        helper.setVisibility(R.id.select_iv, false);
                    } else if (type == 0) {
                        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), item.isSelect() ? R.color.color_theme_red : R.color.common_title));
                    }
                }
            }
        }
    }

}
