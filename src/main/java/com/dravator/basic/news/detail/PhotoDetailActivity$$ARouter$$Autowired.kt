/*
 * Copies the launching intent's extras into a PhotoDetailActivity's fields, one key per field.
 * Each read falls back to the field's current value, so a missing extra changes nothing.
 * photoIndex is the one field read under a key unlike its name, "photo_index".
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.template.ISyringe

// Generated code. Do not modify!
class `PhotoDetailActivity$$ARouter$$Autowired` : ISyringe {

  /**
   * Each field keeps its current value when the intent lacks the extra.
   */
  override fun inject(`object`: Any) {
    // Any object that is not a PhotoDetailActivity fails here with IllegalStateException, before
    // any field is touched.
    val substitute = `object` as? PhotoDetailActivity
        ?: throw IllegalStateException("The target that needs to be injected must be PhotoDetailActivity, please check your code!")
    // With no intent or no extras bundle the method returns at once, and every field keeps its
    // value.
    val extras = substitute.intent?.extras ?: return
    substitute.mArticleId = extras.getString("mArticleId") ?: substitute.mArticleId
    substitute.mPhotoType = extras.getInt("mPhotoType", substitute.mPhotoType)
    substitute.picString = extras.getString("picString") ?: substitute.picString
    substitute.channelId = extras.getString("channelId") ?: substitute.channelId
    substitute.channelName = extras.getString("channelName") ?: substitute.channelName
    substitute.isBottomNumShow = extras.getBoolean("isBottomNumShow", substitute.isBottomNumShow)
    substitute.photoIndex = extras.getInt("photo_index", substitute.photoIndex)
  }
}
