/*
 * Holds a list of news items between setPendingNews and a single takePendingNews. The take returns
 * deep copies and clears the slot, so a second take gets an empty list.
 */
package app.util2

import android.os.Parcel
import android.os.Parcelable
import com.dravator.basic.dao.model.response.news.NewsItemBean

object NewsParcelCache {
    @JvmField
    var pendingNews: List<NewsItemBean>? = null

    fun takePendingNews(): List<NewsItemBean> {
        val restored = mutableListOf<NewsItemBean>()
        // Items whose copy comes back null are dropped, so the result can be shorter than the
        // stored list.
        pendingNews?.forEach { item ->
            cloneParcelable(item)?.let(restored::add)
        }
        pendingNews = null
        return restored
    }

    fun setPendingNews(items: List<NewsItemBean>?) {
        pendingNews = items
    }

    // Deep copy through a parcel write/read round trip
    fun <T : Parcelable> cloneParcelable(value: T): T? {
        var parcel: Parcel? = null
        return try {
            parcel = Parcel.obtain()
            parcel.writeParcelable(value, 0)
            // Rewinds to the start, or the read would begin after the written data.
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            parcel.readParcelable<Parcelable>(value.javaClass.classLoader) as? T
        } finally {
            // Recycled in finally even when reading throws; as? yields null if the value read back
            // is not a T.
            parcel?.recycle()
        }
    }
}
