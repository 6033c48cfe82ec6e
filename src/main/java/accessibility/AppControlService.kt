package accessibility

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

class AppControlService : AccessibilityService() {
    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        if (event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        // Rules are "packageName|locked|minutes", as saveRules stores them.
        val rules = getSharedPreferences("app_control", MODE_PRIVATE).getStringSet("rules", emptySet()).orEmpty()
        val rule = rules.associateBy { it.substringBefore("|") }[event.packageName?.toString()]?.split("|")
        if (rule?.getOrNull(1) == "true") {
            performGlobalAction(GLOBAL_ACTION_HOME)
        }
    }

    override fun onInterrupt() {
    }
}
