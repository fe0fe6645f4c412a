package base

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's plain activities (the web page activity): an AppCompat activity. */
abstract class BaseActivity : AppCompatActivity()
