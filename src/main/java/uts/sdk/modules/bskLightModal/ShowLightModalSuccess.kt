package uts.sdk.modules.bskLightModal

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * showLightModal 接口 - 成功返回对象
 */
open class ShowLightModalSuccess(
    /**
     * 是否点击确定
     */
    @get:JsonNotNull
    open var confirm: Boolean = false,
    /**
     * 是否未点击确定而关闭
     */
    @get:JsonNotNull
    open var cancel: Boolean = false,
) : UTSObject()
