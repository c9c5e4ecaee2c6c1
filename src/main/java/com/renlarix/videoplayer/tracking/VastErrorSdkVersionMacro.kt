/*
 * Supplies a fixed player version string, URI-encoded, as a VAST error macro value, whatever error
 * is passed in.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

/**
 * Version of SDK.
 */
internal object VastErrorSdkVersionMacro : (VastError) -> String {
    override fun invoke(error: VastError): String {
        // The version is hardcoded here.
        return encodeUriComponent("RenlaRixVASTPlayer/Android_1.2.5")
    }
}
