/*
 * Carries one page of coupons together with paging counters on top of whatever BaseResponse itself
 * parcels. Both directions go through BaseResponse first, via super(in) and super.writeToParcel,
 * so the base data sits at the front of the Parcel and the page fields follow in a fixed order.
 * The coupon list is decoded element by element through CouponBean.CREATOR. The two pairs of
 * first/last page flags are separate fields, parcelled independently, and nothing here keeps them
 * in agreement.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

public class CouponResponse extends BaseResponse {

    private int pageNum;
    private int pageSize;
    private int size;
    private int total;
    private int pages;
    private boolean isLastPage;
    private boolean isFirstPage;
    private long timeStamp;
    private boolean firstPage;
    private boolean lastPage;
    private List<CouponBean> list;



    /**
     * super(in) has to run first so the read position is past the base data before pageNum is
     * read; the reads below then follow writeToParcel exactly.
     */
    public CouponResponse(Parcel in) {
        super(in);
        pageNum = in.readInt();
        pageSize = in.readInt();
        size = in.readInt();
        total = in.readInt();
        pages = in.readInt();
        // A flag travels as one byte: true is written as 1 and any nonzero byte reads back as
        // true, so 1 gives true and 0 gives false.
        isLastPage = in.readByte() != 0;
        isFirstPage = in.readByte() != 0;
        // The list sits between the isFirstPage byte and timeStamp because writeToParcel puts it
        // there; a null list comes back as null and an empty one as an empty ArrayList.
        list = in.createTypedArrayList(CouponBean.CREATOR);
        timeStamp = in.readLong();
        firstPage = in.readByte() != 0;
        lastPage = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CouponResponse> CREATOR = new Parcelable.Creator<CouponResponse>() {
        @Override
        public CouponResponse createFromParcel(Parcel in) {
            return new CouponResponse(in);
        }

        @Override
        public CouponResponse[] newArray(int size) {
            return new CouponResponse[size];
        }
    };

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * isIsLastPage and isIsFirstPage return the isLastPage and isFirstPage fields, while
     * isLastPage() and isFirstPage() further down return the separate lastPage and firstPage
     * fields.
     */
    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<CouponBean> getList() {
        return list;
    }

    public void setList(List<CouponBean> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base data must be written before the page fields, matching super(in) at the start of
        // the constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(pageNum);
        dest.writeInt(pageSize);
        dest.writeInt(size);
        dest.writeInt(total);
        dest.writeInt(pages);
        dest.writeByte((byte) (isLastPage ? 1 : 0));
        dest.writeByte((byte) (isFirstPage ? 1 : 0));
        dest.writeTypedList(list);
        dest.writeLong(timeStamp);
        dest.writeByte((byte) (firstPage ? 1 : 0));
        dest.writeByte((byte) (lastPage ? 1 : 0));
    }

}
