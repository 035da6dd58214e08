/*
 * Dialog fragment that shows a pop-up card built from a PopDataBean passed in its arguments.
 * onViewCreated styles the dialog window, sizes the card from the screen width and the data's
 * aspect ratio, fills in the title and loads the poster. Tapping the poster opens the item's
 * target and closes the popup, and the close icon only closes it.
 */
package app.dialog2;

import app.util.DisplayUtils;
import app.util.ImageLoader;
import app.util.UiStyleManager;
import app.util2.RouteNavigator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PopDataBean;

public class NewsPopDialogFragment extends DialogFragment {

    public PopDataBean popData;
    public ImageView posterView;


    /**
     * The bean is stored under "data", the key that onViewCreated reads back with getParcelable.
     */
    public static NewsPopDialogFragment newInstance(PopDataBean popDataBean) {
        NewsPopDialogFragment fragment = new NewsPopDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", popDataBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // show() commits a fragment transaction, and committing after the state is saved throws.
        // In that case the popup is dropped without being shown.
        if (manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root keeps no layout params from a container.
        return inflater.inflate(R.layout.item_pop_news, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            UiStyleManager.getInstance().applyWindowStyle(getDialog().getWindow());
            UiStyleManager.getInstance().applyWindowFlags(getDialog().getWindow());
        }

        // Without arguments the method returns early, so the window setup and view binding below
        // never run.
        if (getArguments() == null) {
            return;
        }
        popData = getArguments().getParcelable("data");

        // getDialog() was null-checked above yet is dereferenced here without a check.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        // The ratio is read as width:height. "9:16" is used when the data has none or the value
        // lacks a colon.
        String ratio = "9:16";
        if (!TextUtils.isEmpty(popData.getRatio()) && popData.getRatio().contains(":")) {
            ratio = popData.getRatio();
        }
        String[] imageRatios = ratio.split(":");
        View view_card_pop = view.findViewById(R.id.card_pop);
        ViewGroup.LayoutParams params = view_card_pop.getLayoutParams();
        params.width = DisplayUtils.getScreenWidth(view.getContext())- DisplayUtils.dpToPx(120.0F);
        // Integer math with the multiplication done first. On a 1080 px wide screen where 120 dp
        // is 360 px, the width is 720 and 9:16 gives 720 × 16 / 9 = 1280.
        params.height = params.width * Integer.parseInt(imageRatios[1]) / Integer.parseInt(imageRatios[0]);
        view_card_pop.setLayoutParams(params);


        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        TextView title = view.findViewById(R.id.group_tv_title);
        title.setText(popData.getTitle());
        // The grid_view section is hidden when there is no title or when showType is 1.
        if (TextUtils.isEmpty(popData.getTitle()) || popData.getShowType() == 1) {
            view.findViewById(R.id.grid_view).setVisibility(View.GONE);
        }

        posterView = view.findViewById(R.id.iv_pic);

        // A loading drawable is shown as the placeholder until the poster URL finishes loading.
        ImageLoader.loadImage(1, view.getContext(), posterView,
                popData.getEjectUrl(), 0, R.drawable.vc_image_loading_pop);

        posterView.setOnClickListener(this::onPosterClick);
    }

    public final void onCloseClick(View view) {
        dismiss();
    }

    public final void onPosterClick(View v) {
        // Navigation runs before dismiss, using the fragment's context while it is still attached.
        RouteNavigator.openPopData(getContext(), popData);
        dismiss();
    }

}
