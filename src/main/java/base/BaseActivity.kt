package base

import androidx.appcompat.app.AppCompatActivity

/** The common base of the phone screens that InfoAndSubscribeClickListener serves (info, subscribe). */
open class BaseActivity : AppCompatActivity()
