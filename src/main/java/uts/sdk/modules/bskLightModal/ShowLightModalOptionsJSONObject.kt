package uts.sdk.modules.bskLightModal

import io.dcloud.uts.UTSJSONObject

/**
 * showLightModal 接口 - 参数
 */
open class ShowLightModalOptionsJSONObject : UTSJSONObject() {
    /**
     * 提示标题
     */
    lateinit var title: String
    /**
     * 提示内容
     */
    lateinit var content: String
    /**
     * 是否显示取消按钮
     */
    var showCancel: Boolean = false
    /**
     * 确定按钮文案
     */
    lateinit var confirmText: String
    /**
     * 取消按钮文案
     */
    lateinit var cancelText: String
    /**
     * 返回键是否关闭提示
     */
    var cancelable: Boolean = false
}
