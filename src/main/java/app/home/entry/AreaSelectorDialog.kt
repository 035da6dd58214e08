/*
 * A bottom dialog that lists locations in a RecyclerView and passes the adapter's selection to a
 * registered listener on confirm. initWidget looks up the views and builds AreaAdapter from the
 * list and current location. It then sets up the RecyclerView and binds the cancel and confirm
 * buttons, so setupRecyclerView relies on rvArea and areaAdapter already being assigned.
 */
package app.home.entry

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseBottomDialog
import app.home.AreaAdapter
import com.dravator.basic.dao.model.response.allive.LocationBean
import com.dravator.basic.main.R

class AreaSelectorDialog(
    private val locationList: List<LocationBean>,
    private val currentLocation: String
) : BaseBottomDialog() {

    private var areaAdapter: AreaAdapter? = null
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var rvArea: RecyclerView

    /**
     * Optional; if none is registered, confirm just dismisses without reporting a choice.
     */
    private var areaListener: OnAreaSelectedListener? = null

    override fun getBackgroundColor(): Int = R.color.color_f6
    override fun getStubLayoutResId(): Int = R.layout.dialog_area_selector

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)

        // 初始化视图
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        rvArea = findViewById(R.id.recyclerView)
        
        areaAdapter = AreaAdapter(locationList, currentLocation)

        setupRecyclerView()
        tvCancel.setOnClickListener { dismissDialog() }

        // The dialog is dismissed whenever the adapter exists, even if no location is selected;
        // the listener is only called when selectedLocation() returns non-null.
        tvConfirm.setOnClickListener {
            areaAdapter?.let { adapter ->
                adapter.selectedLocation()?.let {
                    areaListener?.onAreaSelected(it)
                }
                dismissDialog()
            }
        }
    }

    fun setupRecyclerView() {
        rvArea.layoutManager = LinearLayoutManager(context)
        rvArea.adapter = areaAdapter

        areaAdapter?.setOnItemClickListener { _, _, position ->
            val selectedLocation = locationList[position]
        }
    }

    /**
     * Register this before the user confirms, since the listener is read at click time.
     */
    fun setOnAreaSelectedListener(listener: OnAreaSelectedListener) {
        this.areaListener = listener
    }

    interface OnAreaSelectedListener {
        fun onAreaSelected(location: LocationBean)
    }
}
