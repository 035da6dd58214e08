/*
 * Shows location names in a plain ListView inside a DialogFragment and reports the tapped item.
 * Names are rebuilt on each view creation, and the entry whose name equals current gets a check
 * mark. List rows map back to the same index in locations.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.dao.model.response.allive.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one location from a list; the current one is marked.
 */
public class LocationPickerDialog extends DialogFragment {

    public interface LocationSelectListener {
        void onLocationSelected(LocationBean location);
    }

    private final List<LocationBean> locations;
    private final String current;
    private LocationSelectListener listener;

    /**
     * Leaves the list empty with nothing marked.
     */
    public LocationPickerDialog() {
        this(null, null);
    }

    public LocationPickerDialog(List<LocationBean> locations, String current) {
        // A null list becomes empty so onCreateView can iterate it without a check.
        this.locations = locations == null ? new ArrayList<>() : locations;
        this.current = current;
    }

    public void setOnLocationSelectListener(LocationSelectListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "LocationPickerDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        for (LocationBean bean : locations) {
            String name = bean.getName();
            // A null name is added as is. A name equal to current is prefixed with a check mark
            // and a space, e.g. current "A" turns "A" into "✓ A".
            names.add(name != null && name.equals(current) ? "✓ " + name : name);
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The row index is the list index because names was built in the same order; the
            // dialog closes even without a listener.
            if (listener != null) listener.onLocationSelected(locations.get(position));
            // Allowing state loss avoids an exception if the tap lands after the host's state has
            // been saved.
            dismissAllowingStateLoss();
        });
        return listView;
    }
}
