/*
 * Shows discovered cast renderers in a list and hands the tapped one to a listener. A registry
 * listener receives each updated device list and moves it onto the main thread before submitting
 * it to the adapter. The lifecycle observer added in onCreate is given that listener. The adapter
 * lives as long as the fragment, so a recreated view reattaches the same list.
 */
package device

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.player.boke.R
import com.player.boke.home.DLNABindEvent
import listener.DLNARegistryListener
import model.ProjectionDevice

/**
 * The cast screen's device picker: the renderers DLNA discovery finds; a tap reports the device.
 * Discovery runs while the fragment is resumed (DLNABindEvent).
 */
class DeviceListFragment : Fragment() {
    /**
     * Set by the host; while it is null, taps on devices are ignored.
     */
    private var listener: OnDeviceSelectedListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val adapter = DeviceAdapter()

    private val registryListener = object : DLNARegistryListener() {
        override fun onDeviceChanged(deviceList: List<ProjectionDevice>) {
            // The callback's thread is not assumed here. Posting to the main looper keeps adapter
            // updates on the UI thread.
            mainHandler.post { adapter.submitList(deviceList) }
        }
    }

    fun setOnDeviceSelectedListener(listener: OnDeviceSelectedListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance, before any view exists.
        lifecycle.addObserver(DLNABindEvent(registryListener))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_device_list, container, false)
        // A position whose item is null reports nothing to the listener.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { listener?.onDeviceSelected(it) }
        }
        root.findViewById<RecyclerView>(R.id.rv_device).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DeviceListFragment.adapter
        }
        return root
    }

    private class DeviceAdapter : BaseQuickAdapter<ProjectionDevice, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ProjectionDevice?) {
            // A null item passes a null name to the text view.
            holder.setText(R.id.tv_device_name, item?.name)
        }

        override fun onCreateViewHolder(context: android.content.Context, parent: ViewGroup, viewType: Int) =
            QuickViewHolder(R.layout.item_device, parent)
    }

    interface OnDeviceSelectedListener {
        fun onDeviceSelected(device: ProjectionDevice)
    }
}
