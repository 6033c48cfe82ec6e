package app.dispatch

import accessibility.AppControlService

import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent

import com.example.ruang_bocah_app.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The engine's side of one app_control call: it keeps the handler's reply.
class Reply : i6.p_2 {
    var value: Any? = "no reply"

    override fun c(value: Any?) {
        this.value = value
    }

    override fun a() {
        value = "not implemented"
    }
}

fun MainActivity.call(method: String, arguments: Map<String, Any?>? = null) =
    Reply().also { appControl.onMethodCall(i6.n_2(method, arguments), it) }

fun installApp(activity: Activity, packageName: String, label: String, launchable: Boolean = true) {
    val packages = shadowOf(activity.packageManager)
    val app = ApplicationInfo().also { it.packageName = packageName; it.nonLocalizedLabel = label }
    packages.installPackage(PackageInfo().also { it.packageName = packageName; it.applicationInfo = app })
    if (launchable) {
        val main = ComponentName(packageName, "$packageName.Main")
        packages.addActivityIfNotPresent(main)
        packages.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }
}

@RunWith(RobolectricTestRunner::class)
class AppControlTest {
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Test
    fun installedAppsAreLaunchableOthersSortedWithTheirRules() {
        installApp(activity, "org.beta", "Beta")
        installApp(activity, "org.alpha", "alpha")
        installApp(activity, "org.hidden", "Hidden", launchable = false)
        installApp(activity, "com.android.settings", "Settings")
        installApp(activity, "org.Launcher3", "Home")
        activity.getSharedPreferences("app_control", Context.MODE_PRIVATE).edit().putStringSet("rules", setOf("org.alpha|true|30", "org.beta|yes")).apply()
        assertEquals(listOf(
            mapOf("packageName" to "org.alpha", "name" to "alpha", "locked" to true, "minutes" to 30),
            mapOf("packageName" to "org.beta", "name" to "Beta", "locked" to false, "minutes" to 0)
        ), activity.call("getInstalledApps").value)
    }

    @Test
    fun saveRulesReplacesTheStoredSet() {
        activity.getSharedPreferences("app_control", Context.MODE_PRIVATE).edit().putStringSet("rules", setOf("org.old|true|5")).apply()
        val reply = activity.call("saveRules", mapOf("rules" to listOf(
            mapOf("packageName" to "org.alpha", "locked" to true, "minutes" to 12.9),
            mapOf("locked" to true, "minutes" to 1),
            mapOf("packageName" to "org.beta", "locked" to "yes")
        )))
        assertEquals(true, reply.value)
        assertEquals(setOf("org.alpha|true|12", "org.beta|false|0"), activity.getSharedPreferences("app_control", Context.MODE_PRIVATE).getStringSet("rules", null))
    }

    @Test
    fun accessibilityIsEnabledOnlyWhenTheServiceIsListed() {
        assertEquals(false, activity.call("isAccessibilityEnabled").value)
        for ((enabled, listed) in listOf("org.other/.Service" to false, "org.other/.Service:COM.EXAMPLE.RUANG_BOCAH_APP/ACCESSIBILITY.APPCONTROLSERVICE" to true)) {
            Settings.Secure.putString(activity.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, enabled)
            assertEquals(listed, activity.call("isAccessibilityEnabled").value)
        }
    }

    @Test
    fun openAccessibilitySettingsStartsTheScreenInANewTask() {
        assertEquals(true, activity.call("openAccessibilitySettings").value)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started.action)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun mealAlarmChannelUsesTheGivenOrDefaultSound() {
        val notifications = activity.getSystemService(NotificationManager::class.java)
        assertEquals(true, activity.call("createMealAlarmChannel", mapOf("channelId" to "meal", "uri" to "content://media/7")).value)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("meal").importance)
        assertEquals(Uri.parse("content://media/7"), notifications.getNotificationChannel("meal").sound)
        activity.call("createMealAlarmChannel", mapOf("uri" to " "))
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), notifications.getNotificationChannel("ruang_bocah_meal_alarm_default").sound)
    }

    @Test
    fun pickedRingtoneAnswersTheCallAndCancelAnswersNull() {
        val picked = activity.call("pickAlarmRingtone")
        assertEquals("no reply", picked.value)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/9")))
        assertEquals("content://media/9", picked.value)
        val cancelled = activity.call("pickAlarmRingtone")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(null, cancelled.value)
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        assertEquals("not implemented", activity.call("reboot").value)
    }

    @Test
    fun serviceSendsALockedAppHome() {
        activity.call("saveRules", mapOf("rules" to listOf(
            mapOf("packageName" to "org.game", "locked" to true, "minutes" to 0),
            mapOf("packageName" to "org.school", "locked" to false, "minutes" to 0)
        )))
        val service = Robolectric.setupService(AppControlService::class.java)
        for (opened in listOf("org.school", "org.game")) {
            service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = opened })
        }
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_HOME), shadowOf(service).globalActionsPerformed)
    }
}
