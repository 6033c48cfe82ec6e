package app.dispatch

import com.example.ruang_bocah_app.MainActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The start: starts MainActivity and, doing the Flutter engine's part, sends app_control calls to
// the handler that it keeps, printing each reply. Run it with `mvn -q test -Dtest=StartExample`.
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        installApp(activity, "org.wikipedia", "Wikipedia")
        installApp(activity, "com.example.game", "Game")
        installApp(activity, "org.calculator", "Calculator")
        val locked = mapOf("packageName" to "com.example.game", "locked" to true, "minutes" to 30)
        for ((method, arguments) in listOf(
            "getInstalledApps" to null,
            "saveRules" to mapOf("rules" to listOf(locked)),
            "getInstalledApps" to null,
            "isAccessibilityEnabled" to null,
            "openAccessibilitySettings" to null,
            "createMealAlarmChannel" to mapOf("channelId" to "meal"),
            "pickAlarmRingtone" to null,
            "shutdown" to null
        )) {
            println("$method -> " + activity.call(method, arguments).value)
        }
    }
}
