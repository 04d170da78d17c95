/*
 * Lets the lifecycle library deliver events to an AppOpenManager: callMethods ignores the
 * catch-all pass and reacts to ON_START only, calling onStart on the receiver given at
 * construction.
 */
package com.torridex.qrbarcodescanner;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Lifecycle adapter for AppOpenManager: forwards ON_START to {@link AppOpenManager#onStart()}.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
     final AppOpenManager mReceiver;

     AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
          this.mReceiver = receiver;
     }

     public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
             MethodCallsLogger logger) {

          boolean hasLogger = logger != null;

          // Nothing is dispatched on the catch-all pass; only the specific ON_START event leads to
          // a call.
          if (onAny) {
               return;
          }

          if (event == Lifecycle.Event.ON_START) {
               if(!hasLogger || logger.approveCall("onStart", 1)) {
                    mReceiver.onStart();
               }
          }
     }
}
