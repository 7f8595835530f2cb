package com.syvevex.mobile.consumer.common.managers

import androidx.compose.foundation.shape.RoundedCornerShape

class CFModalManager() {
    /**
     * While no layout listener is attached, every call below does nothing.
     */
    var _listener: CFModalLayoutListener? = null

    fun updateAndShow(shape: RoundedCornerShape, route: ModalRoute?) {
          _listener?.updateAndShow(shape, route)
      }

    fun hideSheet() {
          _listener?.hideSheet()
      }

    fun dispose() {
          _listener?.dispose()
      }
}
