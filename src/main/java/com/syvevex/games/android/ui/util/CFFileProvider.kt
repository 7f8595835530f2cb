/*
 * Empty FileProvider subclass; all content-URI behaviour is inherited unchanged.
 */
package com.syvevex.games.android.ui.util

import androidx.core.content.FileProvider

class CFFileProvider : FileProvider()
