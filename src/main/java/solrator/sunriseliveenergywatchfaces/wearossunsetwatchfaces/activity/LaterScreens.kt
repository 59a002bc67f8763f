package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import androidx.appcompat.app.AppCompatActivity

// Placeholders so the main screen's listeners compile: each screen's own issue writes it (or brings
// its file in) and deletes its line here: see-all (8), shortcut (9), complication (10),
// subscribe (11), info and privacy policy (12). None is in the manifest yet.
class SunlightShortcutActivity : AppCompatActivity()
class SunlightComplicationActivity : AppCompatActivity()
