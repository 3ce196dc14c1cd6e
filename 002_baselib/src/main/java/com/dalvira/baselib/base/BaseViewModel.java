/*
 * Ties a view model's RxJava requests and dialogs to its lifetime. addSubscribe collects
 * disposables into one CompositeDisposable, and onCleared clears it, so requests still running
 * when the view model goes away are disposed. showDialog and showAgreeDialog both look up the top
 * activity through ActivityUtils and return quietly when there is none. The loading dialog is kept
 * and reused while its owner is still the top activity. The agree button posts an empty map
 * through BaseRepository and adds that subscription like any other request.
 */
package com.dalvira.baselib.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalvira.baselib.R;
import com.dalvira.baselib.http.BaseRepository;
import com.dalvira.baselib.utils.RxUtils;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a view model's subscriptions until it is cleared, and shows its dialogs on the top
 * activity.
 */
public class BaseViewModel extends AndroidViewModel {

    /**
     * Holds every request added through addSubscribe until onCleared clears it.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Last loading dialog built; its owner activity decides whether it can be reused.
     */
    private Dialog loadingDialog;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void showDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        // A second call on the same page shows the same dialog again; after another activity comes
        // to the top, the owners differ, so a new dialog is built for the new page.
        if (loadingDialog == null || loadingDialog.getOwnerActivity() != activity) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.page_loading));
            dialog.setOwnerActivity(activity);
            loadingDialog = dialog;
        }
        loadingDialog.show();
    }

    public void dismissDialog() {
        // Before any showDialog the field is null, so this is a no-op.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void addSubscribe(Disposable disposable) {
        subscriptions.add(disposable);
    }

    /**
     * Asks the user to agree to the changed privacy agreement; agreeing tells the server.
     */
    public void showAgreeDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        // Both handlers of the agree request are empty, so its result and any error are dropped
        // and never reach the caller.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.agreement_title)
                .setMessage(R.string.agreement_message)
                .setPositiveButton(R.string.agreement_agree, (dialog, which) -> addSubscribe(
                        BaseRepository.getInstance().changePrivacyNoResopnsePrase(new HashMap<>())
                                .compose(RxUtils.schedulersTransformer())
                                .subscribe(response -> {
                                }, error -> {
                                })))
                .show();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes the running requests but leaves the composite able to take new ones.
        subscriptions.clear();
    }
}
