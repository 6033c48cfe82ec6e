package app.dispatch

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventStoreTest {
    private var now = 10_000L
    private val store by lazy { B2.i_2(RuntimeEnvironment.getApplication(), B2.a_2 { now }, B2.b_2(1_000)) }

    private fun event(contextId: Int, transport: String, timestampMs: Long) =
        store.a().execSQL("INSERT INTO events VALUES (?, ?, ?)", arrayOf<Any>(contextId, transport, timestampMs))

    private fun metrics() = (TaskDispatcher(0, store).d() as x2.a_2).q!!.toSet()

    @Test
    fun expiredEventsAreDeletedAndCountedAsTooOld() {
        event(1, "t1", 100)
        event(1, "t1", 8_999)
        event(2, "t2", 500)
        event(2, "t2", 9_000)
        assertEquals(3, TaskDispatcher(1, store).d())
        assertEquals(setOf(
            x2.b_2("t1", listOf(x2.c_2.MESSAGE_TOO_OLD to 2L)),
            x2.b_2("t2", listOf(x2.c_2.MESSAGE_TOO_OLD to 1L))
        ), metrics())
        store.a().rawQuery("SELECT timestamp_ms FROM events", null).use {
            it.moveToFirst()
            assertEquals(1, it.count)
            assertEquals(9_000L, it.getLong(0))
        }
    }

    @Test
    fun clientMetricsAddUpDropsPerLogSource() {
        store.h(3, x2.c_2.MESSAGE_TOO_OLD, "s1")
        store.h(2, x2.c_2.MESSAGE_TOO_OLD, "s1")
        store.h(4, x2.c_2.MESSAGE_TOO_OLD, "s2")
        assertEquals(setOf(
            x2.b_2("s1", listOf(x2.c_2.MESSAGE_TOO_OLD to 5L)),
            x2.b_2("s2", listOf(x2.c_2.MESSAGE_TOO_OLD to 4L))
        ), metrics())
    }

    @Test
    fun metricsResetClearsDropsAndStampsTheUpload() {
        store.h(3, x2.c_2.MESSAGE_TOO_OLD, "s1")
        now = 20_000L
        TaskDispatcher(2, A2.m_2(store)).d()
        assertEquals(emptySet<x2.b_2>(), metrics())
        store.a().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", null).use {
            it.moveToFirst()
            assertEquals(20_000L, it.getLong(0))
        }
    }

    @Test
    fun eachContextWithEventsIsScheduledOnce() {
        for ((id, backend) in listOf(1 to "b1", 2 to "b2", 3 to "b3")) {
            store.a().execSQL("INSERT INTO transport_contexts VALUES (?, ?, ?)", arrayOf<Any>(id, backend, id % 2))
        }
        event(1, "t1", 100)
        event(1, "t1", 200)
        event(2, "t2", 300)
        val scheduled = ArrayList<List<Any>>()
        TaskDispatcher(3, A2.n_2(store) { context, attempt, force -> scheduled.add(listOf(context, attempt, force)) }).d()
        assertEquals(setOf(listOf(u2.i_2("b1", 1), 1, false), listOf(u2.i_2("b2", 0), 1, false)), scheduled.toSet())
        assertEquals(2, scheduled.size)
    }
}
