// Part of the stand-in for the XiaoJinZi Component router (the library is not served): the hidden
// fragment through which forwardForIntent receives the started page's result.
package com.xiaojinzi.component.impl;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** A view-less fragment that starts pages for a result and hands each result to its callback. */
public class RouterResultFragment extends Fragment {

    private static final String TAG = "com.xiaojinzi.component.RouterResultFragment";

    private final SparseArray<Pending> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    private static class Pending {
        final RouterRequest request;
        final BiCallback<Intent> callback;

        Pending(RouterRequest request, BiCallback<Intent> callback) {
            this.request = request;
            this.callback = callback;
        }
    }

    static RouterResultFragment of(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment instanceof RouterResultFragment) {
            return (RouterResultFragment) fragment;
        }
        RouterResultFragment resultFragment = new RouterResultFragment();
        fm.beginTransaction().add(resultFragment, TAG).commitNowAllowingStateLoss();
        return resultFragment;
    }

    void start(Intent intent, RouterRequest request, BiCallback<Intent> callback) {
        // Fragment request codes are limited to 16 bits; the caller's own code is used when it fits.
        int code = request.requestCode != null && (request.requestCode & 0xffff0000) == 0
                && pending.get(request.requestCode) == null ? request.requestCode : freeRequestCode();
        pending.put(code, new Pending(request, callback));
        startActivityForResult(intent, code);
    }

    private int freeRequestCode() {
        while (pending.get(nextRequestCode) != null) {
            nextRequestCode = (nextRequestCode + 1) & 0xffff;
        }
        return nextRequestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Pending p = pending.get(requestCode);
        if (p == null) {
            return;
        }
        pending.remove(requestCode);
        if (data != null) {
            p.callback.onSuccess(new RouterResult(p.request), data);
        } else {
            p.callback.onError(new RouterErrorResult(p.request, new IllegalStateException(
                    "no result Intent from " + p.request.uri + " (resultCode " + resultCode + ")")));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pages still open when the host goes away will never report back.
        for (int i = 0; i < pending.size(); i++) {
            Pending p = pending.valueAt(i);
            p.callback.onCancel(p.request);
        }
        pending.clear();
    }
}
