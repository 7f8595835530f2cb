package com.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the older NationalChampionLeaderboardActivity: onInitialize() sets the screen up
 * once its onCreate has set the content.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun onInitialize()

    /**
     * onPostCreate runs after onCreate and onStart, so onInitialize() always sees the content view
     * that onCreate set.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onInitialize()
    }
}
