/*
 * Shows a narrow panel on the right edge listing eight models and reports which one the user taps.
 * newInstance stores the starting index in the arguments under "select". onCreateView binds the
 * eight views, makes this fragment their click handler, collects them in order and highlights the
 * starting index. onClick turns a view id into an index from 0 to 7, passes it to the listener and
 * highlights it. onStart sizes and places the dialog window.
 */
package app.vr;

import app.util.DisplayUtils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

public class VrModelDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {


    public OnModelSelectedListener listener;
    public int defaultIndex = 0;
    /**
     * Holds the eight views in the order of vr_model_1 to vr_model_8, so list position equals the
     * index reported to the listener.
     */
    public List<TextView> modeViews = new ArrayList<>();

    public TextView model1View;
    public TextView model2View;
    public TextView model3View;
    public TextView model4View;
    public TextView model5View;
    public TextView model6View;
    public TextView model7View;
    public TextView model8View;

    /**
     * Read from the arguments in onCreateView and left at 0 when there are none; taps do not
     * update it.
     */
    public int selectedIndex;

    public static VrModelDialogFragment newInstance(int selectedIndex) {
        VrModelDialogFragment fragment = new VrModelDialogFragment();
        Bundle args = new Bundle();
        args.putInt("select", selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }
    public void setListener(OnModelSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The chosen view gets full alpha and all others half; an index outside the list dims every
     * view. For example, highlightSelected(2) leaves only the third view fully opaque.
     */
    public final void highlightSelected(int selectedIndex) {
        for (int i = 0; i < modeViews.size(); i++) {
            if (i == selectedIndex) {
                modeViews.get(i).setAlpha(1);
            } else {
                modeViews.get(i).setAlpha(0.5f);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // The highlight changes only when a listener is set, so without one a tap shows no change
        // at all.
        if (v.getId() == R.id.vr_model_1) {
            if (listener != null) {
                listener.onModelSelected(0);
                highlightSelected(0);
            }
        } else if (v.getId() == R.id.vr_model_2) {
            if (listener != null) {
                listener.onModelSelected(1);
                highlightSelected(1);
            }
        } else if (v.getId() == R.id.vr_model_3) {
            if (listener != null) {
                listener.onModelSelected(2);
                highlightSelected(2);
            }
        } else if (v.getId() == R.id.vr_model_4) {
            if (listener != null) {
                listener.onModelSelected(3);
                highlightSelected(3);
            }
        }else if (v.getId() == R.id.vr_model_5) {
            if (listener != null) {
                listener.onModelSelected(4);
                highlightSelected(4);
            }
        }else if (v.getId() == R.id.vr_model_6) {
            if (listener != null) {
                listener.onModelSelected(5);
                highlightSelected(5);
            }
        }else if (v.getId() == R.id.vr_model_7) {
            if (listener != null) {
                listener.onModelSelected(6);
                highlightSelected(6);
            }
        }else if (v.getId() == R.id.vr_model_8) {
            if (listener != null) {
                listener.onModelSelected(7);
                highlightSelected(7);
            }
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container and its layout params are
        // ignored; the window size is set in onStart instead.
        View view = View.inflate(getContext(), R.layout.dialog_vr_landscape, null);

        model1View = view.findViewById(R.id.vr_model_1);
        model2View = view.findViewById(R.id.vr_model_2);
        model3View = view.findViewById(R.id.vr_model_3);
        model4View = view.findViewById(R.id.vr_model_4);
        model5View = view.findViewById(R.id.vr_model_5);
        model6View = view.findViewById(R.id.vr_model_6);
        model7View = view.findViewById(R.id.vr_model_7);
        model8View = view.findViewById(R.id.vr_model_8);

        model1View.setOnClickListener(this);
        model2View.setOnClickListener(this);
        model3View.setOnClickListener(this);
        model4View.setOnClickListener(this);
        model5View.setOnClickListener(this);
        model6View.setOnClickListener(this);
        model7View.setOnClickListener(this);
        model8View.setOnClickListener(this);

        // All eight views are added, in the same order as the indices passed to highlightSelected.
        modeViews.add(model1View);
        modeViews.add(model2View);
        modeViews.add(model3View);
        modeViews.add(model4View);
        modeViews.add(model5View);
        modeViews.add(model6View);
        modeViews.add(model7View);
        modeViews.add(model8View);
        if (getArguments()!=null){
            // Reads the key written by newInstance, defaulting to 0 if it is absent.
            selectedIndex=getArguments().getInt("select",0);
        }
        highlightSelected(selectedIndex);
        return view;
    }


    public void J() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout params are applied in onStart, once the dialog and its window exist, so the
        // settings here are the ones the window is shown with.
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the content behind the panel undimmed.
        params.dimAmount=0;
        params.gravity = Gravity.RIGHT;
        // The panel is 140 dp wide, converted to pixels by DisplayUtils.dpToPx, and as tall as the
        // screen.
        params.width = DisplayUtils.dpToPx(140);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Receives the index of the tapped model, 0 for vr_model_1 through 7 for vr_model_8.
     */
    public interface OnModelSelectedListener{
        void onModelSelected(int index);
    }



}
