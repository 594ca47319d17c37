/*
 * Shows a non-cancelable loading dialog while MultiDex installs on a background thread, then
 * reports to the Messenger from the "DEX_MESSENGER" intent extra. onResume starts the install once
 * through tryInstall. run sends what 1 when the install ends, and a back press or a failed start
 * sends what 0 with this process id through onFinish. Either path finishes the activity.
 */
package com.jalnelin.multidex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.bytedance.common.utility.Logger;
import com.ss.android.uilib.toast.ToastUtils;

import id.co.quavinia.R;

public class MultiDexExecuteActivity extends Activity implements Runnable {

    public static final String TAG = "MultiDexExecuteActivity";
    private Messenger mMessenger;
    private ProgressDialog mDialog;
    /**
     * Set before the thread starts, so repeated onResume calls start only one install thread for
     * this activity instance.
     */
    private volatile boolean sInstalled = false;
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        initDialog();
        // Read only here; onNewIntent replaces the intent but not this messenger.
        mMessenger = (Messenger)getIntent().getParcelableExtra("DEX_MESSENGER");
    }

    @Override
    public void onBackPressed(){
        onFinish(0);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * A RemoteException from send is only printed, and the dialog is still dismissed and the
     * activity finished.
     */
    private void onFinish(int what){
        try {
            Message m = Message.obtain();
            m.what = what;
            m.arg1 = android.os.Process.myPid();
            mMessenger.send(m);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (mDialog != null){
            mDialog.dismiss();
        }
        this.finish();
    }

    @Override
    protected void onResume(){
        super.onResume();
        try{
            // Dialog errors are ignored so the install still starts.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }catch(Throwable t){

        }

        try{
            Logger.debug(TAG, "Start install 2nd dex....");
            tryInstall();
        }catch(Throwable t){
            // The toast appears only when debug logging is on, while the failure is always
            // reported back with what 0.
            if (Logger.isDebugEnabled()){
                ToastUtils.show("Dex load failed.",Toast.LENGTH_SHORT);
            }
            Logger.debugWithThrowable(TAG, "Dex load error occurred.", t);
            onFinish(0);
        }
    }

    private void tryInstall(){
        if (sInstalled){
            return;
        }
        sInstalled = true;
        new Thread(this).start();
    }

    private void initDialog(){
        try{
            mDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            mDialog.setMessage(getString(R.string.ss_loading));
            mDialog.setCancelable(false);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = mDialog.getWindow();
            if(window != null)
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mDialog.setCanceledOnTouchOutside(false);
        }catch(Throwable t){
            Logger.debugWithThrowable(TAG, "showDialog", t);
        }
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void run() {
        // Unlike onFinish, this message carries no process id. finish is in finally, so the
        // activity ends even when sending fails.
        try{
            long start = System.currentTimeMillis();
            Log.v(TAG, "MultiDex install starts....");
            androidx.multidex.MultiDex.install(getApplication());
            Log.d(TAG, "Time Cost:" + (System.currentTimeMillis() - start));
            Message m = Message.obtain();
            m.what = 1;
            mMessenger.send(m);
        } catch (RemoteException e) {
            Log.e(TAG, "Message send failed", e);
        }finally {
            this.finish();
        }
    }

}
