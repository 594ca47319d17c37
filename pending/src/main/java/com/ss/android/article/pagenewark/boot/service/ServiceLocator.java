/*
 * Serves a fixed set of APM service interfaces from one shared process-wide instance. getService
 * reads the static map first. On a miss it locks on the requested Class object, checks again, and
 * lets initService build and register the implementation, so threads that miss on the same type
 * together build it once. Types that initService does not handle are never stored, so lookups of
 * them return null.
 */
package com.ss.android.article.pagenewark.boot.service;

import com.bytedance.apm.impl.ApmAgentServiceImpl;
import com.bytedance.apm.impl.LaunchTraceImpl;
import com.bytedance.crash.CrashSdk;
import com.bytedance.lego.init.ServiceProvider;
import com.bytedance.services.apm.api.EnsureProvider;
import com.bytedance.services.apm.api.IApmAgent;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.services.apm.api.ILaunchTrace;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceLocator implements ServiceProvider {
  public static class SingletonHolder {
    public static ServiceLocator INSTANCE = new ServiceLocator();
  }

  public static ServiceLocator getInstance() {
    return ServiceLocator.SingletonHolder.INSTANCE;
  }

  @Override
  public <T> T getService(Class<T> clazz) {
    // The unlocked read is the fast path. The second read inside the lock stops two threads that
    // both missed from each building the service.
    if (services.get(clazz) == null) {
      synchronized (clazz) {
        if (services.get(clazz) == null) {
          initService(clazz);
        }
      }
    }
    return (T) services.get(clazz);
  }

  // Creates the APM services lazily on their first lookup.
  private <T> void initService(Class<T> clazz) {
    if (clazz == ILaunchTrace.class) {
      register(ILaunchTrace.class, new LaunchTraceImpl());
    } else if (clazz == IApmAgent.class) {
      register(IApmAgent.class, new ApmAgentServiceImpl());
    } else if (clazz == IEnsure.class) {
      // The crash SDK is initialised on the first IEnsure lookup, before EnsureProvider is asked
      // for the instance.
      CrashSdk.init();
      register(IEnsure.class, EnsureProvider.getEnsure());
    }
  }

  /**
   * Static, so register works without the singleton. Anything put here in advance is returned as
   * is, because getService then sees a non-null entry and skips initService.
   */
  public static final ConcurrentHashMap<Class, Object> services = new ConcurrentHashMap<Class, Object>();

  public static <T> void register(Class<T> clazz, T service) {
    services.put(clazz, service);
  }
}
