package com.zenvovia.common.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.b;

import f.m.a.d_2;
import f.m.a.e_2;
import f.m.a.s;

import io.reactivex.c0;
import io.reactivex.l0.c_2;
import io.reactivex.o0.a;
import io.reactivex.o0.f_2;
import io.reactivex.r0.j_2;
import io.reactivex.w;

public final class LifecycleHelper {

  private LifecycleHelper() {
  }

  /**
   * Ties a subscription's lifetime to the owner, disposing it at ON_DESTROY.
   */
  public static <T> e_2<T> bind(LifecycleOwner owner) {
    return d_2.a(b.i(owner, Lifecycle.Event.ON_DESTROY));
  }

  /**
   * Returns a pass-through converter with the same subscribe shape as bind, but with no lifecycle
   * scope, so the caller must dispose subscriptions.
   */
  public static <T> w<T, s<T>> noBind() {
    return observable -> new s<T>() {
      @Override
      public c_2 subscribe() {
        return observable.subscribe();
      }

      @Override
      public void subscribe(c0 observer) {
        observable.subscribe(observer);
      }

      @Override
      public c_2 subscribe(f_2 onNext) {
        return observable.subscribe(onNext);
      }

      @Override
      public c_2 subscribe(f_2 v, f_2 e) {
        return observable.subscribe(v, e);
      }

      public c_2 subscribe(f_2 v, f_2 e, a a) {
        return observable.subscribe(v, e, a);
      }

      public c_2 subscribe(f_2 v, f_2 e, a a, f_2 s) {
        return observable.subscribe(v, e, a, s);
      }

      public j_2 test() {
        j_2 testObserver = new j_2();
        subscribe(testObserver);
        return testObserver;
      }

      // A test observer disposed before subscribing receives no events.
      public j_2 test(boolean dispose) {
        j_2 testObserver = new j_2();
        if (dispose) {
          testObserver.dispose();
        }
        subscribe(testObserver);
        return testObserver;
      }

      public c0 subscribeWith(c0 observer) {
        return observable.subscribeWith(observer);
      }
    };
  }
}
