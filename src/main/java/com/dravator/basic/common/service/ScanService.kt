package com.dravator.basic.common.service

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 扫描
 */
interface ScanService : IProvider {
    /**
     * 开始扫描
     * @param activity Activity 当前页
     * @param callback (String) -> Unit 结果回调, 字符串为扫描的结果
     */
    fun startScan(activity: Activity, callback: (String) -> Unit)

    /**
     * 解析图片二维码
     * @param context Context 上下文
     * @param bitmap Bitmap 图片
     * @return String 解析出来的文本
     */
    fun decodeQrCode(context: Context, bitmap: Bitmap): String

    /**
     * 生成二维码
     * @param context Context 上下文
     * @param content String 要生成二维码的文本内容
     * @param widthPix Int 二维码的宽度
     * @param heightPix Int 二维码的高度
     * @param logo Bitmap? logo
     * @return Bitmap 生成的二维码
     */
    fun createQrCode(
        context: Context,
        content: String, widthPix: Int, heightPix: Int,
        logo: Bitmap?
    ): Bitmap
}
