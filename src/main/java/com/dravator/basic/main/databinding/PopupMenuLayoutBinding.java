/*
 * Wraps popup_menu_layout, where the root LinearLayout also serves as the location item and only
 * the ListView child is looked up. inflate builds the layout, and bind returns a holder whose root
 * and locationItem are the same view.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dravator.basic.main.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupMenuLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout locationItem;

  public final ListView locationList;

  private PopupMenuLayoutBinding(LinearLayout rootView,
      LinearLayout locationItem, ListView locationList) {
    this.rootView = rootView;
    this.locationItem = locationItem;
    this.locationList = locationList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PopupMenuLayoutBinding bind(View rootView) {
    int id;
    // The root needs no lookup, so this cast is its only check; a root of another type throws
    // ClassCastException.
    LinearLayout locationItem = (LinearLayout) rootView;

    id = R.id.location_list;
    ListView locationList = (ListView) ViewBindings.findChildViewById(rootView, id);
    // With a single lookup, the error is thrown here directly rather than through a labeled block.
    if (locationList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PopupMenuLayoutBinding(locationItem, locationItem, locationList);
  }

  public static PopupMenuLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopupMenuLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
