package app.core.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the older version's leaderboard screens: configure() sets a screen up once its
 * onCreate has set the content.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun configure()

    /**
     * onPostCreate runs after onCreate and onStart, so configure() always sees the content view
     * that onCreate set.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        configure()
    }
}
