/*
 * Lists media group names for a ListView, marking the selected group with the theme color, a
 * highlighted background and a colored left line. Groups are supplied through setGroups, and the
 * theme color is read once at construction.
 */
package subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupItemBean;
import com.dravator.basic.subscribe.R;

import java.util.List;

public class MediaTitleAdapter extends BaseAdapter {

    public List<MediaGroupItemBean> groups;
    public Context context;

    public int color;

    public MediaTitleAdapter(Context context) {
        this.context = context;
        color = AppThemeInstance.getInstance().getThemeColor();
    }

    /**
     * Only stores the list; callers still need to call notifyDataSetChanged for the view to
     * refresh.
     */
    public void setGroups(List<MediaGroupItemBean> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        // With no groups this returns the boxed integer 0 instead of a group.
        return groups == null ? 0 : groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view and holder are inflated on every call; convertView is not reused, and the
        // tag is set but not read here.
        TitleViewHolder holder = new TitleViewHolder();
        View view = View.inflate(context, R.layout.item_subs_title, null);
        holder.titleView = view.findViewById(R.id.tv_title);
        holder.leftLine = view.findViewById(R.id.left_line);
        view.setTag(holder);
        holder.titleView.setText(groups.get(position).getName());
        if (groups.get(position).isSelect()) {
            holder.titleView.setTextColor(color);
            holder.titleView.setBackgroundResource(R.color.login_register_bg);
            holder.leftLine.setBackgroundColor(color);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.common_title));
            holder.titleView.setBackgroundResource(R.color.transparent);
            holder.leftLine.setBackgroundResource(R.color.transparent);
        }
        return view;
    }

    public class TitleViewHolder {
        public TextView titleView;
        public View leftLine;
    }

}
