package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

import java.util.HashMap

/**
 * 统计服务接口
 */
interface BaseStatisticsService : IProvider {
    
    /**
     * 初始化统计
     */
    fun initStatistics(context: Context)
    
    /**
     * 设置渠道
     */
    fun setChannel(channel: String)
    
    /**
     * 开始统计
     */
    fun start()
    
    /**
     * 刷新数据
     */
    fun flush()
    
    /**
     * 是否启用
     */
    fun isEnabled(): Boolean
    
    /**
     * 跟踪页面访问
     */
    fun trackPageView(params: HashMap<String, String>)
    
    /**
     * 跟踪点击事件
     */
    fun trackClick(page: String, module: String, target: String, entityId: String)
    
    /**
     * 跟踪曝光事件
     */
    fun trackExposure(page: String, module: String, target: String, entityId: String)
    
    /**
     * 跟踪停留时间
     */
    fun trackDuration(startTime: Long, endTime: Long)
    
    /**
     * 跟踪搜索
     */
    fun trackSearch(params: HashMap<String, String>)
    
    /**
     * 跟踪直播
     */
    fun trackLive(page: String, module: String, action: String, id: String, liveType: String)
    
    /**
     * 跟踪视频
     */
    fun trackVideo(params: HashMap<String, String>)
    
    /**
     * 跟踪音频
     */
    fun trackAudio(params: HashMap<String, String>)
    
    /**
     * 跟踪分享
     */
    fun trackShare(params: HashMap<String, String>)
    
    /**
     * 跟踪新闻
     */
    fun trackNews(page: String, module: String, action: String, id: String)
    
    /**
     * 跟踪注册
     */
    fun trackRegister(params: HashMap<String, String>)
    
    /**
     * 跟踪登录
     */
    fun trackLogin(params: HashMap<String, String>)
    
    /**
     * 跟踪支付
     */
    fun trackPayment(params: HashMap<String, String>)
    
    /**
     * 跟踪订单
     */
    fun trackOrder(params: HashMap<String, String>)
    
    /**
     * 跟踪分享结果
     */
    fun trackShareResult(params: HashMap<String, String>)
    
    /**
     * 跟踪自定义事件
     */
    fun trackEvent(params: HashMap<String, String>)

    /**
     * 跟踪自定义属性事件
     */
    fun trackCustom(params: HashMap<String, String>)

    /**
     * 跟踪广告事件
     */
    fun trackAd(params: HashMap<String, String>)
    
    /**
     * 跟踪带标签的事件
     */
    fun trackWithTag(params: HashMap<String, String>, tag: String)
    
    /**
     * 跟踪带上下文的事件
     */
    fun trackWithContext(context: Context, params: HashMap<String, String>)
    
    /**
     * 设置用户ID
     */
    fun setUserId(userId: String, userName: String)
    
    /**
     * 跟踪自定义事件（高级）
     */
    fun trackCustomEvent(
        eventName: String,
        eventType: String,
        category: String,
        action: String,
        label: String,
        data: String
    )
}
