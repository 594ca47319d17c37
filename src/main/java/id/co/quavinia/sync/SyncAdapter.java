package id.co.quavinia.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import id.co.quavinia.util.AppLogger;

/**
 * Sync adapter run by the system for the sync account against StubProvider, which holds no
 * data: a run transfers nothing and logs the account and authority it ran for.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        AppLogger.log("SyncAdapter", "onPerformSync account: " + account.name + ", authority: " + authority);
    }
}
