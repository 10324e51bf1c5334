/*
 * Declares an activity that adds no members of its own, so all its behavior comes from
 * AbsWXCallbackActivity.
 */
package uni.UNI5702A1C.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
  // 微信登录回调类
}
