/*
 * TaskDispatcher implements many callback interfaces in one class and picks behaviour by the kind
 * code and by casting target to the type each branch expects, so a kind must be paired with a
 * matching target or the cast throws. Its platform channel handler serves MainActivity: it lists
 * launchable apps merged with per-package lock rules kept in the app_control shared preferences,
 * saves those rules, checks and opens accessibility settings, builds a meal alarm notification
 * channel and starts a ringtone picker. Method c posts a gzipped JSON body over HttpURLConnection
 * and turns the reply into a status, a redirect URL or a value read from the body. Method d runs
 * database work inside transactions, committing only when every step finishes.
 */
package app.dispatch

import A2.m_2
import A2.n_2

import E0.B_2
import E0.C_2

import P3.D
import P3.F_2

import accessibility.AppControlService

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl

import com.example.ruang_bocah_app.MainActivity

import i6.o_2
import i6.p_2

import j1.s_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import o.m0_2

import o0.A_2
import o0.I_2

import org.json.JSONException
import org.json.JSONObject

import p3.y_2

import r0.u_2

/**
 * kind chooses the branch in D, accept, invoke, j and d; methods without a when on kind, such as
 * a, b, o, t and onMethodCall, ignore it and only cast target.
 */
class TaskDispatcher(val kind: Int, val target: Any?) : C2.b_2, B_2, m3.c_2, m3.e_2, P0.f_2, i6.c_2, o3.e_2, r0.c_2, m3.d_2, o_2, o3.i_2, r0.f_2 {
    /**
     * Kind 6 casts target to Intent, kind 7 to F_2, and any other kind to ScheduledFuture, which
     * is cancelled with false so a task already running is not interrupted; request is never read.
     */
    override fun D(request: m3.m_2?) {
        when (kind) {
            6 -> {
                val intent = target as Intent
                D.b(intent)

            }
            7 -> {
                (target as F_2).b.d(null)

            }
            else -> {
                (target as ScheduledFuture<*>).cancel(false)

            }
        }
    }

    /**
     * Both target and other are cast without checks, so a null or wrongly typed argument throws
     * before any comparison is made.
     */
    override fun a(other: Any?): Int {
        val format = target as o0.o_2
        val decoder = other as E0.o_2

        return when {
            // Yields 1 only when decoder.b matches either format value and decoder.c(...) succeeds;
            // otherwise 0.
            decoder.b == format.m || decoder.b == C_2.b(format) ->
                if (decoder.c(format, false)) 1 else 0
            else -> 0
        }
    }

    override fun accept(value: Any?) {
        when (kind) {
            19 -> {
                val extractor = target as m1.i_2
                val cues = value as m1.b_2
                // The sample keeps cues.b as its time and pairs it with the value f3.b_2.n builds
                // from cues.a and cues.c.
                val sample = m1.h_2(cues.b, f3.b_2.n(cues.a, cues.c))

                // Every sample is kept, but it is passed on only when j is unset or the cues are
                // not earlier than j.
                extractor.c.add(sample)

                // -9223372036854775807L marks an unset time
                if (extractor.j == -9223372036854775807L || cues.b >= extractor.j) {
                    // For example, with j at 5000, cues at 4999 are only stored in extractor.c,
                    // while cues at 5000 are also passed on.
                    extractor.a(sample)
                }

            }
            else -> {
                (target as y_2).a(value as m1.b_2)

            }
        }
    }

    /**
     * Returns value cast to s_2, which may be null; a non-null value of any other type throws.
     */
    override fun apply(value: Any?): Any? {
        val batch = target as j1.l_2

        return value as s_2?
    }

    /**
     * The product is a Long, so prevUpdate times streamInfo.e must stay below about 9.2e18 or it
     * wraps before the division.
     */
    override fun b(prevUpdate: Long): Long {
        val streamInfo = target as P0.s_2
        // The product is computed before division, for example 2_000_000 * 48_000 / 1_000_000 =
        // 96_000, and the bounds passed are 0 and streamInfo.j - 1.
        return u_2.j(prevUpdate * streamInfo.e / 1000000L, 0L, (streamInfo.j - 1L));
    }

    override fun get(): Any? {
        return target as v0.k_2?
    }

    /**
     * value is the I_2 that receives the call: kind 26 and the default both call E, 26 with target
     * as A_2 and the default with a.K of a v0.y_2 target, while 27 calls e and 28 calls v.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            26 -> {
                (value as I_2).E(target as A_2)
            }
            27 -> {
                (value as I_2).e(target as o0.e_2)
            }
            28 -> {
                (value as I_2).v(target as q0.c_2)
            }
            else -> {
                (value as I_2).E((target as v0.y_2).a.K)
            }
        }
    }

    /**
     * Kinds 11 and 13 share one call, and every kind not listed, 12 among them, falls to W.a_2, so
     * target must match whichever type its kind resolves to.
     */
    override fun j(value: Any?) {
        when (kind) {
            9 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(target as R.c_2, value)
            10 -> CredentialProviderPlayServicesImpl.`$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y`(target as R.e_2, value)
            11 -> (target as S.c_2).invoke(value)
            13 -> (target as S.c_2).invoke(value)
            else -> (target as W.a_2).invoke(value)
        }
    }

    /**
     * The exception message, which may be null, goes into an AUTHORIZE_FAILURE value passed with
     * the o6.k_2 target to V2.a_2.I.
     */
    override fun o(e: Exception) {
        V2.a_2.I(
            this.target as o6.k_2,
            o6.a_2(o6.b_2.AUTHORIZE_FAILURE, e.message, null)
        )
    }

    /**
     * call.a holds the method name; each branch answers through result.c, except
     * pickAlarmRingtone, which stores result on the activity, and unknown names, which go to
     * result.a.
     */
    override fun onMethodCall(call: i6.n_2, result: p_2) {
        val activity = target as MainActivity
        when (call.a) {
            "getInstalledApps" -> {
                val ownPackage = activity.packageName
                val prefs = activity.getSharedPreferences("app_control", Context.MODE_PRIVATE)
                // A missing key yields an empty set, so every app then reports locked false and
                // minutes 0.
                val rules = prefs.getStringSet("rules", emptySet()) ?: emptySet()
                // stored rules are "packageName|locked|minutes"
                val ruleMap = rules.associateBy { it.substringBefore("|") }
                val pm = activity.packageManager
                // Only apps with a launch intent are kept, and this app, the system settings app
                // and any package whose name contains launcher in any case are dropped.
                val apps = pm.getInstalledApplications(0)
                    .filter { ai ->
                        pm.getLaunchIntentForPackage(ai.packageName) != null &&
                            ai.packageName != ownPackage &&
                            ai.packageName != "com.android.settings" &&
                            !ai.packageName.contains("launcher", ignoreCase = true)
                    }
                    .map { ai ->
                        val rule = ruleMap[ai.packageName]?.split("|")
                        // A rule pkg.a|true|30 gives locked true and minutes 30; with no rule or a
                        // non-numeric third field the result is false and 0, and any second field
                        // other than exactly true counts as unlocked.
                        mapOf(
                            "packageName" to ai.packageName,
                            "name" to pm.getApplicationLabel(ai).toString(),
                            "locked" to (rule?.getOrNull(1) == "true"),
                            "minutes" to (rule?.getOrNull(2)?.toIntOrNull() ?: 0)
                        )
                    }
                    .sortedBy { (it["name"] as String).lowercase() }
                // The list of maps goes back already ordered by lowercased label, so the order
                // ignores case.
                result.c(apps)
            }
            "saveRules" -> {
                val rules = call.a<List<Map<String, Any?>>>("rules").orEmpty()
                // Entries without packageName are skipped, a non-Boolean locked becomes false and
                // minutes is truncated, so 12.9 is stored as 12; toSet drops only identical
                // strings, so two entries for one package with different values both remain.
                val encoded = rules.mapNotNull { item ->
                    val pkg = item["packageName"]?.toString() ?: return@mapNotNull null
                    val locked = item["locked"] as? Boolean ?: false
                    val minutes = (item["minutes"] as? Number)?.toInt() ?: 0
                    "$pkg|$locked|$minutes"
                }.toSet()
                // putStringSet replaces the whole stored set, and apply writes in the background,
                // so true is sent before the write reaches disk.
                activity.getSharedPreferences("app_control", Context.MODE_PRIVATE).edit()
                    .putStringSet("rules", encoded).apply()
                result.c(true)
            }
            "isAccessibilityEnabled" -> {
                val component = ComponentName(
                    activity,
                    AppControlService::class.java
                ).flattenToString()
                val enabled = Settings.Secure.getString(
                    activity.contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                )
                // The enabled-services setting is a colon-separated list of flattened component
                // names; a null setting means no match, and each entry is compared to this app's
                // service ignoring case.
                val isEnabled = enabled != null &&
                    TextUtils.SimpleStringSplitter(':').apply {
                        setString(enabled)
                    }.any { it.equals(component, ignoreCase = true) }
                result.c(isEnabled)
            }
            "openAccessibilitySettings" -> {
                // FLAG_ACTIVITY_NEW_TASK is added; the reply true only means the settings screen
                // was started, not that the service was turned on.
                activity.startActivity(
                    Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                )
                result.c(true)
            }
            "createMealAlarmChannel" -> {
                val uriValue = call.a<String>("uri")
                // A missing channelId falls back to a fixed default id, and a blank or missing uri
                // falls back to the default alarm sound.
                val channelId = call.a<String>("channelId") ?: "ruang_bocah_meal_alarm_default"
                // Notification channels exist only from API 26, so older devices skip creation but
                // still receive true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val sound = uriValue?.takeIf { it.isNotBlank() }
                        ?.let { Uri.parse(it) }
                        ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                    val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                    // Once a channel with this id exists, the system keeps its first sound and
                    // importance, so another uri takes effect only under a new channelId.
                    val channel = NotificationChannel(
                        channelId,
                        "Jadwal Makan",
                        NotificationManager.IMPORTANCE_HIGH
                    ).apply {
                        description = "Alarm lokal untuk jadwal makan."
                        enableVibration(true)
                        setSound(sound, audioAttributes)
                    }
                    activity.getSystemService(NotificationManager::class.java)
                        .createNotificationChannel(channel)
                }
                result.c(true)
            }
            "pickAlarmRingtone" -> {
                // result is stored on the activity rather than answered here, and a second call
                // before the picker returns replaces the first stored result.
                activity.ringtoneResult = result
                val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                    // Alarm and notification sounds are combined with bitwise or, the default
                    // entry is shown and the silent entry is hidden.
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM or RingtoneManager.TYPE_NOTIFICATION)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Pilih alarm jadwal makan")
                }
                activity.startActivityForResult(intent, activity.ringtoneRequestCode)
            }
            else -> result.a()
        }
    }

    /**
     * target must be a TaskDispatcher whose own target is an I0.d_2, which receives the flag.
     */
    override fun t(value: Any?) {
        val wrapped = target as TaskDispatcher
        var handledFlag = false

        // A null value, or JSON without a boolean handled, passes false on, the latter after
        // logging; a value that is not a JSONObject throws, since only JSONException is caught.
        if (value != null) {
            try {
                handledFlag = (value as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
            }
        }

        (wrapped.target as I0.d_2).d(handledFlag)
    }

    @Throws(IOException::class)
    fun c(request: m0_2?): D0.g_2 {
        val backend = target as s2.b_2
        // request must be non-null, or the !! throws NullPointerException before any connection is
        // opened.
        val url = request!!.q
        val requestTag = J8.g_2.x("CctTransportBackend")
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // 30 s connect timeout; the read timeout comes from backend.g.
        connection.connectTimeout = 30_000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Redirects are not followed, so 301, 302 and 307 come back to this method, which returns
        // the Location header as a URL.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")

        val apiKey = request.s

        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // only writing the gzipped body maps failures to 500/400; later errors propagate
        try {
            // writer is never closed directly, so what it buffers reaches the gzip stream only
            // through the flush, before the use blocks close the gzip stream, writing its trailer,
            // and then the connection output.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    val encoderSource = backend.a
                    val payload = request.r
                    val writer = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    val encoderConfig = encoderSource.q
                    val encoder = D3.e_2(writer, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d)
                    encoder.f(payload)
                    encoder.h()
                    encoder.b.flush()
                }
            }
        } catch (exception: ConnectException) {
            J8.g_2.t("CctTransportBackend", "Couldn't open connection, returning with 500", exception)
            return D0.g_2(500, null, 0L)
        } catch (exception: UnknownHostException) {
            J8.g_2.t("CctTransportBackend", "Couldn't open connection, returning with 500", exception)
            return D0.g_2(500, null, 0L)
        } catch (exception: B3.b_2) {
            J8.g_2.t("CctTransportBackend", "Couldn't encode request, returning with 400", exception)
            return D0.g_2(400, null, 0L)
        } catch (exception: IOException) {
            J8.g_2.t("CctTransportBackend", "Couldn't encode request, returning with 400", exception)
            return D0.g_2(400, null, 0L)
        }

        // Reading responseCode waits for the server reply, bounded by the read timeout from
        // backend.g, and any IOException from here on reaches the caller.
        val responseCode = connection.responseCode
        val statusTag = J8.g_2.x("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }

        J8.g_2.r("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        J8.g_2.r("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))

        // Other codes than 200, such as 404 or 500, return with no URL and 0 as the third field.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return D0.g_2(responseCode, URL(connection.getHeaderField("Location")), 0L)
        } else if (responseCode != 200) {
            return D0.g_2(responseCode, null, 0L)
        }
        return connection.inputStream.use { inputStream ->
            val body = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }

            body.use { stream ->
                D0.g_2(responseCode, null, t2.m_2.a(BufferedReader(
                    InputStreamReader(stream))).a)
            }
        }
    }

    override fun d(): Any? {
        return when (kind) {
            0 -> {
                val dbSupport = target as B2.i_2
                val builder = h2.n_2()
                builder.p = null;
                builder.q = ArrayList();
                builder.r = null;
                builder.s = "";
                val drops = HashMap<Any?, Any?>();
                val database = dbSupport.a()
                database.beginTransaction()
                try {
                    // The cursor and a B2.f_2 holding dbSupport, drops and builder are handed to
                    // B2.i_2.v, and its result is returned only after the transaction is marked
                    // successful.
                    val metrics = B2.i_2.v(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        B2.f_2(dbSupport, drops, builder, 2)
                    ) as x2.a_2
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran; an exception
                    // thrown earlier rolls everything back.
                    database.endTransaction()
                }
            }
            1 -> {
                val dbSupport = target as B2.i_2
                // For example, 10_000_000 minus 7_000_000 gives a cutoff of 3_000_000, so rows
                // with timestamp_ms below 3_000_000 are counted per transport_name and then
                // deleted.
                val cutoff = dbSupport.q.w() - dbSupport.s.d;
                val db = dbSupport.a();

                db.beginTransaction();
                try {
                    val selectionArgs = arrayOf<String>(cutoff.toString())
                    val cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs)
                    try {
                        // Each group's count is reported through dbSupport.h as MESSAGE_TOO_OLD
                        // inside the same transaction as the delete, so the counts and the deleted
                        // rows cover the same cutoff.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0);
                            val transportName = cursor.getString(1);
                            dbSupport.h(count, x2.c_2.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        cursor.close()
                    }

                    // The delete reuses selectionArgs, and the number of deleted rows is what this
                    // branch returns.
                    val affectedRows: Int = db.delete("events",
                    "timestamp_ms < ?", selectionArgs);

                    db.setTransactionSuccessful();
                    affectedRows
                } finally {
                    db.endTransaction();
                }
            }
            // Clearing log_event_dropped and stamping last_metrics_upload_ms share one
            // transaction, so neither change is kept without the other.
            2 -> {
                val store = (target as m_2).i
                val database = store.a()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.q.w()).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> {
                val rescheduler = target as n_2
                val eventStore = rescheduler.b
                // Each u2.i_2 returned by eventStore.e for B0.m_2(1) is passed to rescheduler.c.a
                // with 1 and false; this branch, like kind 2, returns null.
                for (transportContext in eventStore.e(B0.m_2(1)) as Iterable<u2.i_2>) {
                    rescheduler.c.a(transportContext, 1, false)
                }
                null
            }
        }
    }
}
