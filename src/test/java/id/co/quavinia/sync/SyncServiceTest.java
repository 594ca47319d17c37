/*
 * Binds the sync service and starts a sync through its adapter binder as the system uid. It then
 * waits for the adapter's debug log line naming the account and the authority, which shows that
 * the sync ran.
 */
package id.co.quavinia.sync;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    @Test
    public void syncStartedThroughTheBoundServiceRunsTheAdapter() throws Exception {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        IBinder binder = service.onBind(new Intent("android.content.SyncAdapter"));
        Account account = new Account("reader", "id.co.quavinia.sync");

        // The system starts a sync through the adapter's binder (the adapter takes calls from the
        // system's uid alone); the adapter runs it on a thread of its own.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // Passes no sync context; the authority given here must match the one in the expected log
        // line.
        ISyncAdapter.Stub.asInterface(binder).startSync(null, "id.co.quavinia.sync.provider", account, new Bundle());

        String expected = "onPerformSync account: reader, authority: id.co.quavinia.sync.provider";
        boolean ran = false;
        // Runs up to 50 rounds of 100 ms, idling the main looper and rescanning every SyncAdapter
        // log item; the |= keeps ran true once any item matches.
        for (int i = 0; i < 50 && !ran; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SyncAdapter")) {
                ran |= item.type == Log.DEBUG && item.msg.equals(expected);
            }
        }
        assertTrue(ran);
    }
}
