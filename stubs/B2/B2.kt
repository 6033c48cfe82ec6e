// Stands in for the transport library's event store: an SQLite database of events and drop counts.
package B2

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

fun interface a_2 {
    fun w(): Long
}

class b_2(val d: Long)

class i_2(context: Context, val q: a_2, val s: b_2) : SQLiteOpenHelper(context, "events.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (context_id INTEGER, transport_name TEXT, timestamp_ms INTEGER)")
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER)")
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER, PRIMARY KEY (log_source, reason))")
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)")
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(q.w()))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun a(): SQLiteDatabase = writableDatabase

    fun h(count: Int, reason: x2.c_2, logSource: String) {
        a().execSQL(
            "INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
            arrayOf<Any>(logSource, reason.ordinal, count)
        )
    }

    fun e(fn: B0.m_2): Any? {
        val db = a()
        db.beginTransaction()
        try {
            val result = fn.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        fun v(cursor: Cursor, fn: f_2): Any? = cursor.use { fn.apply(it) }
    }
}

// kind 2: groups the log_event_dropped rows by log source into the builder's metrics
class f_2(val a: i_2, val b: HashMap<Any?, Any?>, val c: h2.n_2, val d: Int) {
    @Suppress("UNCHECKED_CAST")
    fun apply(cursor: Cursor): Any? {
        while (cursor.moveToNext()) {
            val drops = b.getOrPut(cursor.getString(0)) { ArrayList<Pair<x2.c_2, Long>>() } as ArrayList<Pair<x2.c_2, Long>>
            drops.add(x2.c_2.values()[cursor.getInt(1)] to cursor.getLong(2))
        }
        for ((logSource, drops) in b) {
            c.q!!.add(x2.b_2(logSource as String, drops as List<Pair<x2.c_2, Long>>))
        }
        return c.a()
    }
}
