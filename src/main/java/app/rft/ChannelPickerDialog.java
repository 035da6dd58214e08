/*
 * Shows a full-width dialog that lists channels and reports the one the user taps. newInstance
 * packs the top margin, the current channel and the list into the fragment arguments. onCreateView
 * reads them back, offsets the content panel and fills the adapter with the current channel
 * marked. Tapping a different channel marks it, then notifies the listener and closes after 100
 * ms; tapping the current channel or the background just closes. onStart turns off dimming, and
 * onViewCreated sets the window height to the activity's visible display frame.
 */
package app.rft;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.SpaceItemDecoration;
import app.rft.adapter.RadioChannelAdapter;

import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.ArrayList;


import com.chad.library.adapter.base.listener.OnItemClickListener;

public class ChannelPickerDialog extends DialogFragment {

    public interface OnChannelSelectedListener {
        void onSelected(RTFLiveBean channel);
    }

    /**
     * Not stored in the arguments bundle, so a dialog recreated by the system has no listener
     * until one is set again. When it is null, a selection only closes the dialog.
     */
    public OnChannelSelectedListener listener;

    /**
     * Taps that reach the root view, outside the channel list, close the dialog.
     */
    private void onRootClick(View v) {
        dismiss();
    }

    public static ChannelPickerDialog newInstance(int topMargin, RTFLiveBean channelBean,
                                                  ArrayList<RTFLiveBean> channelBeans) {
        Bundle args = new Bundle();
        // These keys must match the reads in onCreateView.
        args.putInt("topMargin", topMargin);
        args.putParcelable("KEY_DATA", channelBean);
        args.putParcelableArrayList("KEY_LIST", channelBeans);
        ChannelPickerDialog fragment = new ChannelPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnChannelSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom theme supplies the dialog's look.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Dialog_BaseBottom_DimFalse);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }
        // Zero decor padding lets the layout reach the window edges.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);

        View view = inflater.inflate(R.layout.rtf_layout_dialog_all_channel, container, false);
        view.setOnClickListener(this::onRootClick);
        Bundle data = getArguments();
        // Without arguments, the view shows no list and can only be dismissed.
        if (data == null) return view;

        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        // The cast requires the panel's parent to be a RelativeLayout. The margin is applied in
        // pixels exactly as passed to newInstance.
        RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.topMargin = data.getInt("topMargin");
        RTFLiveBean channelBean = data.getParcelable("KEY_DATA");
        ArrayList<RTFLiveBean> channelBeans = data.getParcelableArrayList("KEY_LIST");

        // A null list leaves the RecyclerView without an adapter.
        if (channelBeans == null) return view;

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // 12 dp is converted to pixels for the spacing between items.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) DeviceUtils.dp2px(getContext(),
                12.0f)));
        RadioChannelAdapter adapter = new RadioChannelAdapter();
        adapter.setSelectedBean(channelBean);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                RTFLiveBean currentChannel = adapter.getSelectedBean();
                RTFLiveBean selectedChannel = (RTFLiveBean) baseAdapter.getItem(position);

                // Channels are compared by id, so re-tapping the marked channel closes the dialog
                // without notifying the listener.
                if (TextUtils.equals(currentChannel.getId(), selectedChannel.getId())) {
                    dismiss();
                } else {

                    adapter.setSelectedBean(selectedChannel);
                    // The listener and dismiss run 100 ms later on the main thread, after the
                    // adapter has already marked the new channel.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (listener!=null) listener.onSelected(selectedChannel);
                            dismiss();
                        }
                    }, 100);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setList(channelBeans);
        return view;
    }

    @Override
    public void onStart() {

        super.onStart();

        Window window = getDialog().getWindow();
        if (window!=null) {
            WindowManager.LayoutParams params = window.getAttributes();
             if (params!=null) {
                 // A dimAmount of 0 leaves the screen behind the dialog undarkened. It is set here
                 // because the window's attributes are applied once the dialog starts.
                 params.dimAmount = 0f;
                 window.setAttributes(params);
             }

        }
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Rect visibleRect = new Rect();
        Activity activity = getActivity();
        if (activity == null) return;
        // The visible frame excludes areas covered by system windows, so its height bounds the
        // dialog window.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, visibleRect.height());
        }
    }
}
