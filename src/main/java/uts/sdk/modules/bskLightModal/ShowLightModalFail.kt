package uts.sdk.modules.bskLightModal

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * showLightModal 接口 - 失败返回对象
 */
open class ShowLightModalFail(
    @get:JsonNotNull
    open var errMsg: String,
) : UTSObject()
