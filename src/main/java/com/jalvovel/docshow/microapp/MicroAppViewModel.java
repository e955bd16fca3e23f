/*
 * Fetches micro app settings and then the micro app URL from the repository in sequence. Both
 * results fill one MicroAppObservable with cookies and URL, which is posted to a LiveData returned
 * to the caller. A failure in either request posts a new holder that carries only the error.
 */
package com.jalvovel.docshow.microapp;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zenvovia.common.app.SeismicApp;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityMicroAppSettings;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MicroAppViewModel extends AndroidViewModel {
    private MutableLiveData<MicroAppObservable> mObservableResults;

    private RepoZenvoVia mRepo;

    public MicroAppViewModel(Application application) {
        super(application);
        // The repository is tied to the user's credential at the time the view model is created.
        mRepo = new RepoZenvoVia(SeismicApp.instance().getUserContext().getCredential());
    }

    private ObservableSource<MicroAppObservable> loadMicroAppSettings(MicroAppObservable observable) throws Exception {
        return mRepo.microAppSettings()
                .map(new Function<EntityMicroAppSettings, MicroAppObservable>() {
                    @Override
                    public MicroAppObservable apply(EntityMicroAppSettings entityMicroAppSettings) throws Exception {
                        return observable.setCookies(entityMicroAppSettings.getCookies());
                    }
                });
    }

    private ObservableSource<MicroAppObservable> fetchMicroAppUrl(String docId, String versionId, MicroAppObservable observable) throws Exception {
        return mRepo.microAppUrl(docId, versionId)
                .map(new Function<String, MicroAppObservable>() {
                    @Override
                    public MicroAppObservable apply(String url) throws Exception {
                        return observable.setUrl(url);
                    }
                });
    }

    private void postResult(MicroAppObservable observable) throws Exception {
        // postValue accepts the result from whatever thread the repository's streams emit on and
        // delivers it on the main thread.
        mObservableResults.postValue(observable);
    }

    private void postError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        mObservableResults.postValue(new MicroAppObservable(throwable));
    }

    public MutableLiveData<MicroAppObservable> register(String docId, String versionId) {
        // A new LiveData for each call, so observers from an earlier register call get no further
        // results.
        mObservableResults = new MutableLiveData<>();
        Observable.just(new MicroAppObservable())
                .flatMap(this::loadMicroAppSettings)
                .flatMap(observable -> fetchMicroAppUrl(docId, versionId, observable))
                .subscribe(this::postResult, this::postError);
        return mObservableResults;
    }
}
