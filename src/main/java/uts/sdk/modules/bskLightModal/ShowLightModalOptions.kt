package uts.sdk.modules.bskLightModal

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * showLightModal 接口 - 参数
 */
open class ShowLightModalOptions(
    /**
     * 提示标题
     */
    @get:JsonNotNull
    open var title: String,
    /**
     * 提示内容
     */
    @get:JsonNotNull
    open var content: String,
    /**
     * 是否显示取消按钮
     */
    @get:JsonNotNull
    open var showCancel: Boolean = false,
    /**
     * 确定按钮文案
     */
    @get:JsonNotNull
    open var confirmText: String,
    /**
     * 取消按钮文案
     */
    @get:JsonNotNull
    open var cancelText: String,
    /**
     * 返回键是否关闭提示
     */
    @get:JsonNotNull
    open var cancelable: Boolean = false,
) : UTSObject()
