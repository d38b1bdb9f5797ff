/*
 * Tests the batch upload of ad logs. Ten logs are only stored, and the eleventh triggers an upload
 * of ten rows to the backend replacement. The rows that were sent are then deleted locally. Counts
 * are compared with the backend's count taken before the test, because the backend is shared
 * across tests. The test also checks that a sent row keeps its fields and its stored time.
 */
package com.ad.adlib.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.ad.adlib.bean.AdRequestInfo;
import com.ad.adlib.report.db.TopOnLogDatabase;
import com.drarelin.business.app.TestStart;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import unnamed.AdReportBuilder;

@RunWith(RobolectricTestRunner.class)
public class TopOnLogReportTest {

    @Test
    public void theEleventhEventSendsABatchOfTenWhichAreThenDeleted() throws Exception {
        BackendServer backend = TestStart.backend();
        TestStart.newProcess();
        forgetUploadInFlight();
        TopOnLogDatabase db = TopOnLogDatabase.Companion.getInstance();
        // The test starts from an empty table so the row counts below are exact.
        db.clearAllTables();
        int before = backend.adLogs().size();
        AdRequestInfo info = new AdRequestInfo("bigcebian", "bignormal", "YOUR_NORMAL_PLACEMENT_ID", "", 5000, "r1");
        List<String> times = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            String log = AdReportBuilder.buildShowLog(info, null);
            times.add(String.valueOf(new JSONObject(log).getLong("time")));
            TopOnLogReport.INSTANCE.addLog(log);
        }
        // Idling lets any work queued on the main thread run before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ten rows stay", 10, rows(db));
        assertEquals(before, backend.adLogs().size());

        TopOnLogReport.INSTANCE.addLog(AdReportBuilder.buildClickLog(info, null));
        // The upload finishes off the test thread. The loop polls up to 300 times, 100 ms apart
        // (about 30 s), until only the eleventh row is left.
        for (int i = 0; i < 300 && rows(db) != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("the sent rows are deleted", 1, rows(db));
        List<JsonObject> sent = backend.adLogs();
        assertEquals(before + 10, sent.size());
        JsonObject row = sent.get(sent.size() - 1).getAsJsonObject("row");
        assertEquals("bigcebian", row.get("gameType").getAsString());
        assertEquals("r1", row.get("routeId").getAsString());
        // The times were taken from each log's own JSON, so a match shows the time went out as a
        // stored log had it.
        assertTrue("time goes out as stored, not " + row.get("time"), times.contains(row.get("time").toString()));
        assertTrue(sent.get(sent.size() - 1).has("param"));
    }

    /** An earlier test's upload, queued on a main looper that test left, never ends: start as a new process. */
    private static void forgetUploadInFlight() throws Exception {
        Field f = TopOnLogReport.class.getDeclaredField("uploading");
        f.setAccessible(true);
        f.set(TopOnLogReport.INSTANCE, false);
    }

    private static int rows(TopOnLogDatabase db) {
        // count(*) always yields exactly one row, so moveToFirst followed by getInt(0) reads the
        // count.
        try (Cursor c = db.query("select count(*) from TopOnLog", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
