/*
 * Runs a network Observable for a ViewModel and sends the outcome to an ObserverCallback. Errors
 * are first mapped through RxjavaFactory.HttpResponseFunc, the stream is scheduled by RxUtils'
 * transformer, and the subscription is passed to addSubscribe. The shorter request overloads all
 * forward to the five-argument one, filling in showMsg true and, where not given, showLoading
 * true. On error, the optional LoadService switches to a status page picked by code, code 401
 * resets the session, 605/606 open an agreement dialog, and other codes may toast.
 */
package com.dalvira.baselib.http;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.kingja.loadsir.core.LoadService;
import com.dalvira.baselib.base.BaseViewModel;
import com.dalvira.baselib.base.DalviraPathManager;
import com.dalvira.baselib.http.callback.BaseObserverResult;
import com.dalvira.baselib.http.callback.EmptyCallback;
import com.dalvira.baselib.http.callback.ErrorCallback;
import com.dalvira.baselib.http.callback.HttpCallback;
import com.dalvira.baselib.http.callback.ObserverCallback;
import com.dalvira.baselib.http.callback.TokenCallback;
import com.dalvira.baselib.http.err.ResponseExcetion;
import com.dalvira.baselib.http.err.RxjavaFactory;
import com.dalvira.baselib.utils.RxUtils;
import com.dalvira.baselib.utils.ToastUtils;
import com.dalvira.baselib.utils.dalvira.DalviraUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class CommonViewModel<T, T2> extends BaseViewModel {

    public CommonViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * 默认显示toast
     *
     * @param loadService
     * @param observable
     * @param observer
     */
    public void request(LoadService<Object> loadService, Observable<BaseResponse<Object>> observable, ObserverCallback<T> observer) {
        request(true, loadService, observable, observer);

    }

    /**
     * No LoadService, so no page switching; the loading dialog and error toasts stay on.
     */
    public void request(Observable<BaseResponse<Object>> observable, ObserverCallback<T> observer) {
        request(true, null, observable, observer);
    }

    /**
     * @param showLoading 是否显示Loading状态
     * @param loadService
     * @param observable
     * @param observer
     */
    public void request(boolean showLoading, LoadService<Object> loadService, Observable<BaseResponse<Object>> observable

            , ObserverCallback<T> observer) {
        // This overload never lets the caller turn off error toasts.
        request(true, showLoading, loadService, observable, observer);
    }

    public void request(boolean showMsg, boolean showLoading, LoadService<Object> loadService, Observable<BaseResponse<Object>> observable
            , ObserverCallback<T> observer) {


        observable
                .onErrorResumeNext(new RxjavaFactory.HttpResponseFunc())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserverResult<Object>(true) {


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The dialog opened here is closed by dismissDialog in onComplete.
                        if (showLoading) {
                            showDialog();
                        }
                        if (d != null) {
                            addSubscribe(d);
                        }

                    }

                    @Override
                    public void onNext(Object response) {

                        if (loadService != null)
                            loadService.showSuccess();
                        if (observer != null) {
                            // A null or empty-string payload, such as an empty body, is reported
                            // as success(null) rather than cast.
                            if (response == null || "".equals(response)) {
                                observer.success(null);
                                return;

                            }

                            // The cast to T is unchecked. Any exception thrown by the cast or
                            // inside success is caught and dropped, so failure is not called for
                            // it.
                            try {
                                observer.success((T) response);
                            } catch (Exception ex) {
                            }


                        }


                    }

                    @Override
                    public void onErr(ResponseExcetion e) {


                        // Maps codes to status pages. -1 shows the empty page, 400 and 500 the
                        // HTTP page, 401 the token page and 1000 the error page. Any other code
                        // leaves the page unchanged.
                        if (loadService != null) {
                            if (e.code == -1) {
                                loadService.showCallback(EmptyCallback.class);
                            } else if (e.code == 500) {
                                loadService.showCallback(HttpCallback.class);
                            } else if (e.code == 400) {
                                loadService.showCallback(HttpCallback.class);
                            } else if (e.code == 401) {
                                loadService.showCallback(TokenCallback.class);
                            } else if (e.code == 1000) {
                                loadService.showCallback(ErrorCallback.class);
                            }
                        }


                        if (e != null) {
                            switch (e.code) {
                                case 401://授权过期
                                    // The stored token is cleared before navigating, so the
                                    // sign-in route starts with no token saved.
                                    DalviraUtils.getSpEdit().putString("usertoken", "").apply();
                                    Activity topActivity = ActivityUtils.getTopActivity();
                                    // Activities are finished and navigation runs only when a top
                                    // activity exists to navigate from.
                                    if (topActivity != null) {
                                        ActivityUtils.finishAllActivities();
                                        ARouter.getInstance().build(DalviraPathManager.ReadeSignAty).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).navigation(topActivity);
                                    }
                                    break;

                                case 605:
                                case 606:
                                    Activity activity = ActivityUtils.getTopActivity();
                                    // The agreement dialog is skipped while the top screen is one
                                    // of the four listed login or sign-up activities.
                                    if (activity != null && !"com.dalvira.common.view.login.LoginActivity".equals(activity.getComponentName().getClassName()) && !"com.dalvira.common.view.login.BindmailboxActivity".equals(activity.getComponentName().getClassName()) && !"com.dalvira.common.view.login.SignupActivity".equals(activity.getComponentName().getClassName()) && !"com.dalvira.common.view.login.ReadesignActivity".equals(activity.getComponentName().getClassName())) {
                                        showAgreeDialog();
                                    }
                                    break;
                                default:

                                    // Only toast when the callback was created by the current top activity
                                    Activity currentActivity = ActivityUtils.getTopActivity();
                                    // Toasts are limited to callbacks whose class name contains
                                    // the top activity's simple name. For example, an anonymous
                                    // callback named com.app.MainActivity$2 with MainActivity on
                                    // top shows the toast.
                                    if (currentActivity != null && observer != null) {
                                        String observerClassName = observer.getClass().getName();
                                        String activityClassName = currentActivity.getClass().getSimpleName();
                                        if (showMsg && observerClassName.contains(activityClassName)) {
                                            // Prefers the server message in e.msg and falls back
                                            // to the exception message. Nothing is shown when both
                                            // are empty.
                                            if (!TextUtils.isEmpty(e.msg)) {
                                                ToastUtils.showShort(e.msg);
                                            } else {
                                                if (!TextUtils.isEmpty(e.getMessage())) {
                                                    ToastUtils.showShort(e.getMessage());
                                                }
                                            }
                                        }

                                    }
                                    break;
                            }
                        }


                        // failure runs after the page and dialog handling above, for every code
                        // including 401, 605 and 606.
                        if (observer != null) {
                            observer.failure(e);
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (showLoading) {
                            dismissDialog();
                        }
                    }
                });

    }


}
