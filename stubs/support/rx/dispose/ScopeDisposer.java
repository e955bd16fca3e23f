// Stand-in for the scope disposer support.rx.dispose.ScopeDisposer, a library no registry serves:
// hands on to AutoDispose, so a stream used with as(...) is disposed when the scope ends.
package support.rx.dispose;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

public class ScopeDisposer {

    public static <T> AutoDisposeConverter<T> autoDisposable(ScopeProvider provider) {
        return AutoDispose.autoDisposable(provider);
    }
}
