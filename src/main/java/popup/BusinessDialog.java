/*
 * Lists a live's recommended products in a bottom sheet, taken from the products list that the
 * caller fills before the view is built.
 */
package popup;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.model.response.live.LiveBusinessData;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseBottomDialog;
import news.adapter.LiveBusinessAdapter;

/**
 * The products that a live recommends, in a bottom sheet.
 */
public class BusinessDialog extends BaseBottomDialog {

    public final List<LiveBusinessData> products = new ArrayList<>();

    @Override
    public int getStubLayoutResId() {
        return R.layout.dialog_live_business;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The list is read once, when the sheet's widgets are set up. The stub layout must hold
        // rv_business.
        RecyclerView recyclerView = findViewById(R.id.rv_business);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        LiveBusinessAdapter adapter = new LiveBusinessAdapter();
        adapter.setList(products);
        recyclerView.setAdapter(adapter);
    }
}
