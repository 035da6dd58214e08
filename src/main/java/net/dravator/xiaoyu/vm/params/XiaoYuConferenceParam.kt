/*
 * Parcelable list parameter that carries an availability flag and a search keyword; writeToParcel
 * writes the int and then the string, and the creator reads them back in that same order.
 */
package net.dravator.xiaoyu.vm.params

import android.os.Parcel
import android.os.Parcelable

import com.dravator.basic.dao.model.params.BaseListParam

class XiaoYuConferenceParam(private val isAvalibe:Int, private val keyword:String) :
    BaseListParam() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(isAvalibe)
        dest.writeString(keyword)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<XiaoYuConferenceParam?> = ConferenceParamCreator()
    }

    private class ConferenceParamCreator : Parcelable.Creator<XiaoYuConferenceParam?> {
        override fun createFromParcel(source: Parcel): XiaoYuConferenceParam {
            val isAvalibe = source.readInt()
            // keyword is written from a non-null String, so the non-null assertion holds for
            // parcels produced by writeToParcel.
            val keyword = source.readString()
           return XiaoYuConferenceParam(isAvalibe, keyword!!)
        }

        override fun newArray(size: Int): Array<XiaoYuConferenceParam?> {
            return arrayOfNulls(size)
        }
    }
}
