/*
 * Copies the launching intent's extras into a TopicDetailActivity's fields under keys equal to the
 * field names: eight strings and two ints, isChild and eedsBox. A string read that yields null, or
 * an int key that is absent, leaves the field's current value, so defaults the activity sets
 * survive.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.template.ISyringe

// Generated code. Do not modify!
class `TopicDetailActivity$$ARouter$$Autowired` : ISyringe {

  /**
   * Each field keeps its current value when the intent lacks the extra.
   */
  override fun inject(`object`: Any) {
    // A target of any other type throws IllegalStateException before anything is read.
    val substitute = `object` as? TopicDetailActivity
        ?: throw IllegalStateException("The target that needs to be injected must be TopicDetailActivity, please check your code!")
    // With no intent or no extras there is nothing to copy, so the method returns early.
    val extras = substitute.intent?.extras ?: return
    substitute.contentId = extras.getString("contentId") ?: substitute.contentId
    substitute.topicContentId = extras.getString("topicContentId") ?: substitute.topicContentId
    substitute.title = extras.getString("title") ?: substitute.title
    substitute.longTitle = extras.getString("longTitle") ?: substitute.longTitle
    substitute.url = extras.getString("url") ?: substitute.url
    substitute.detailJsonPath = extras.getString("detailJsonPath") ?: substitute.detailJsonPath
    substitute.channelId = extras.getString("channelId") ?: substitute.channelId
    substitute.channelName = extras.getString("channelName") ?: substitute.channelName
    // The default passed to getInt is the field itself: if isChild holds 0 and the key is absent,
    // it stays 0.
    substitute.isChild = extras.getInt("isChild", substitute.isChild)
    substitute.eedsBox = extras.getInt("eedsBox", substitute.eedsBox)
  }
}
