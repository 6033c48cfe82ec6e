// Stands in for the transport library's event store queries, run by B2.i_2.e.
package B0

import android.database.sqlite.SQLiteDatabase

class m_2(val a: Int) {
    // kind 1: the transport contexts that have events, each once
    fun apply(db: SQLiteDatabase): Any? =
        db.rawQuery("SELECT backend_name, priority FROM transport_contexts WHERE _id IN (SELECT context_id FROM events)", null).use { cursor ->
            ArrayList<u2.i_2>().apply {
                while (cursor.moveToNext()) add(u2.i_2(cursor.getString(0), cursor.getInt(1)))
            }
        }
}
