// Stands in for the messaging library's wakeful intents and bind requests.
package P3

import android.content.Intent
import android.os.PowerManager

import java.util.concurrent.CompletableFuture

class D {
    companion object {
        // Wake locks held for wakeful intents, by the intent's "wakeLockId" extra.
        val a = HashMap<Int, PowerManager.WakeLock>()

        fun b(intent: Intent) {
            a.remove(intent.getIntExtra("wakeLockId", 0))?.release()
        }
    }
}

class F_2 {
    val b = a_2()
}

class a_2 : CompletableFuture<Any?>() {
    fun d(result: Any?) = complete(result)
}
