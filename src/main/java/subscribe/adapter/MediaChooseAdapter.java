/*
 * Lists media entries for a chooser: each row shows a logo, a name with a flag icon, a VIP mark
 * and a selected state. A tap reports the entry's name, media id and an auth value to the
 * listener. The auth value is worked out during binding from the entry's service list and captured
 * in the row's click handler, so it reflects the data at bind time.
 */
package subscribe.adapter;

import app.util.ImageLoader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.model.response.user.RuleBean;
import com.dravator.basic.subscribe.R;

import java.util.List;

/**
 * 选择频道
 */
public class MediaChooseAdapter extends RecyclerView.Adapter<MediaChooseAdapter.MediaViewHolder> {

    /**
     * Backing list; it may be null, in which case the list shows no rows.
     */
    public List<MediaIdListBean> beans;
    public Activity activity;
    public OnMediaClickListener listener;
    public LayoutInflater inflater;

    public MediaChooseAdapter(Activity activity, List<MediaIdListBean> beans) {
        this.activity = activity;
        this.beans = beans;
        inflater = LayoutInflater.from(this.activity);
    }


    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public ImageView chooseIcon;
        public ImageView vipLogo;
        public TextView nameView;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_media_head);
            chooseIcon = itemView.findViewById(R.id.iv_media_choose);
            vipLogo = itemView.findViewById(R.id.doctor_v_logo);
            nameView = itemView.findViewById(R.id.tv_media_name);

        }
    }

    /**
     * Does nothing until setListener has been called with a non-null listener; the view argument
     * is not used.
     */
    public final void clickItem(MediaIdListBean bean, int auth, View v) {
        if (listener != null)
            listener.onItemClick(bean.getName(), bean.getMediaId(), auth);
    }


    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        MediaIdListBean bean = beans.get(position);
        ImageLoader.loadWithPlaceholder(3, activity, holder.avatar, bean.getLogo(),
                R.drawable.ic_circle_replace);

        // Text is set in both branches so a recycled row never keeps a previous entry's name.
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.nameView.setText(bean.getName());
        } else {
            holder.nameView.setText("");
        }
        Drawable drawable;

        // An entry that has a media id and a createWay other than 1 gets the media flag; any other
        // entry, including one with an empty id, gets the personal flag.
        if (!TextUtils.isEmpty(bean.getMediaId()) && bean.getCreateWay() != 1) {
            drawable = holder.nameView.getContext().getResources().getDrawable(R.mipmap.ic_media_flag);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            drawable = holder.nameView.getContext().getResources().getDrawable(R.mipmap.ic_personal_flag);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);


        holder.vipLogo.setVisibility(bean.getIsVipAuthentication() == 1 ? View.VISIBLE : View.GONE);
        holder.chooseIcon.setSelected(bean.getSelect() == 1);
        // auth defaults to 1 and keeps that value when there is no service list, no PAIPAI
        // service, or that service has no rules. Otherwise it becomes the value of the last rule
        // in the first PAIPAI service, since each loop pass overwrites it; for rule values 0 then
        // 2 the result is 2.
        int auth = 1;
        if (bean.getServiceList() != null) {
            for (int i = 0; i < bean.getServiceList().size(); i++) {
                if (TextUtils.equals(bean.getServiceList().get(i).getCode(), "PAIPAI")) {
                    List<RuleBean> ruleBeans = bean.getServiceList().get(i).getRule();
                    for (int j = 0; j < ruleBeans.size(); j++) {
                        auth = ruleBeans.get(j).getValue();
                    }
                    break;
                }
            }
        }
        // The click lambda needs an effectively final copy of auth.
        int finalAuth = auth;
        holder.itemView.setOnClickListener(v -> {
            clickItem(bean, finalAuth, v);
        });
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaViewHolder(inflater.inflate(R.layout.item_media_choose, parent, false));
    }

    /**
     * 点击事件
     */
    public interface OnMediaClickListener {
        /**
         * auth is the value computed in onBindViewHolder.
         */
        void onItemClick(String mediaName, String mediaId, int auth);
    }

    public void setListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

}
