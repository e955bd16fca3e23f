/*
 * Supplies RxJava ObservableConverters for use with Observable.as(). One ties the subscription to
 * an Android lifecycle through AutoDispose. The other gives the same ObservableSubscribeProxy
 * shape with no lifecycle binding, so call sites can switch between them without changing their
 * subscribe calls.
 */
package com.zenvovia.common.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.TestObserver;
import io.reactivex.ObservableConverter;

public final class LifecycleHelper {

  private LifecycleHelper() {
  }

  public static <T> AutoDisposeConverter<T> bind(LifecycleOwner owner) {
    // The subscription is disposed when the owner's lifecycle reaches ON_DESTROY.
    return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY));
  }

  public static <T> ObservableConverter<T, ObservableSubscribeProxy<T>> noBind() {
    // Each subscribe overload forwards straight to the wrapped observable, so nothing disposes it
    // automatically and the caller owns the returned Disposable.
    return observable -> new ObservableSubscribeProxy<T>() {
      @Override
      public Disposable subscribe() {
        return observable.subscribe();
      }

      @Override
      public void subscribe(Observer observer) {
        observable.subscribe(observer);
      }

      @Override
      public Disposable subscribe(Consumer onNext) {
        return observable.subscribe(onNext);
      }

      @Override
      public Disposable subscribe(Consumer onNext, Consumer onError) {
        return observable.subscribe(onNext, onError);
      }

      public Disposable subscribe(Consumer onNext, Consumer onError, Action onComplete) {
        return observable.subscribe(onNext, onError, onComplete);
      }

      public Disposable subscribe(Consumer onNext, Consumer onError, Action onComplete, Consumer onSubscribe) {
        return observable.subscribe(onNext, onError, onComplete, onSubscribe);
      }

      public TestObserver test() {
        TestObserver testObserver = new TestObserver();
        subscribe(testObserver);
        return testObserver;
      }

      public TestObserver test(boolean dispose) {
        TestObserver testObserver = new TestObserver();
        // Disposing before subscribing makes the TestObserver cancel the upstream as soon as
        // onSubscribe delivers it.
        if (dispose) {
          testObserver.dispose();
        }
        subscribe(testObserver);
        return testObserver;
      }

      public Observer subscribeWith(Observer observer) {
        return observable.subscribeWith(observer);
      }
    };
  }
}
