/*
 * Runs an RxJava request for a BaseResponse stream and ties its outcome to a LoadSir LoadService,
 * a loading dialog and an ObserverCallback. The overloads fill in defaults and all end in the
 * five-argument request, which maps errors through RxjavaFactory.HttpResponseFunc, applies the
 * RxUtils scheduler transformer and subscribes with a BaseObserverResult. Values go to success
 * after the LoadService shows success; errors first set a LoadService page by code, then act on
 * the code (401 signs out, 605 and 606 may ask for agreement, others may toast) and finally reach
 * failure.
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
import com.dalvira.baselib.http.callback.BaseObserverResult;
import com.dalvira.baselib.http.callback.EmptyCallback;
import com.dalvira.baselib.http.callback.ErrorCallback;
import com.dalvira.baselib.http.callback.HttpCallback;
import com.dalvira.baselib.http.callback.ObserverCallback;
import com.dalvira.baselib.http.callback.TokenCallback;
import com.dalvira.baselib.http.err.ResponseExcetion;
import com.dalvira.baselib.http.err.RxjavaFactory;
import com.dalvira.baselib.utils.PathManager;
import com.dalvira.baselib.utils.RxUtils;
import com.dalvira.baselib.utils.ToastUtils;
import com.dalvira.baselib.utils.dalvira.DalviraUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class CommonViewModel<T,T2> extends BaseViewModel {
    public CommonViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Shows the loading dialog and allows error toasts.
     */
    public void request(LoadService<Object> loadService, Observable<BaseResponse<Object>> observable, ObserverCallback<T> observer) {
        request(true, loadService, observable, observer);
    }

    /**
     * No LoadService; dialog and error toasts are both on.
     */
    public void request(Observable<BaseResponse<Object>> observable, ObserverCallback<T> observer) {
        request(true, null, observable, observer);
    }



    /**
     * Error toasts are always allowed through this overload.
     */
    public void request(boolean showLoading, LoadService<Object> loadService, Observable<BaseResponse<Object>> observable, ObserverCallback<T> observer) {
        request(true, showLoading, loadService, observable, observer);
    }

    /**
     * showMsg allows the error toast in the default case; showLoading controls the dialog opened
     * on subscribe and closed on complete. Upstream errors pass through HttpResponseFunc before
     * the scheduler transformer is composed.
     */
    public void request(boolean showMsg, boolean showLoading, LoadService<Object> loadService, Observable<BaseResponse<Object>> observable, ObserverCallback<T> observer) {
        observable.onErrorResumeNext(new RxjavaFactory.HttpResponseFunc<>())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserverResult<Object>(true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the view model base class through
                        // addSubscribe; a null disposable is skipped.
                        super.onSubscribe(d);
                        if (showLoading) {
                            showDialog();
                        }
                        if (d != null) {
                            addSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The success page is shown before the callback runs, even when the value
                        // is null or empty.
                        if (loadService != null) {
                            loadService.showSuccess();
                        }
                        if (observer != null) {
                            // null, or an empty string, is delivered as success(null).
                            // An exception thrown inside success on the non-empty path is caught
                            // and dropped, so failure is not called for it.
                            if (o != null && !"".equals(o)) {

                                try {
                                    observer.success((T) o);
                                } catch (Exception e) {

                                }


                            } else {
                                observer.success(null);
                            }
                        }
                    }

                    @Override
                    public void onErr(ResponseExcetion t) {
                        // Codes map to pages: -1 to the empty page, 400 and 500 to the HTTP page,
                        // 401 to the token page, 1000 to the error page; any other code leaves the
                        // current page.
                        if (loadService != null) {
                            if (t.code == -1) {
                                loadService.showCallback(EmptyCallback.class);
                            } else if (t.code == 500) {
                                loadService.showCallback(HttpCallback.class);
                            } else if (t.code == 400) {
                                loadService.showCallback(HttpCallback.class);
                            } else if (t.code == 401) {
                                loadService.showCallback(TokenCallback.class);
                            }else if(t.code == 1000){
                                loadService.showCallback(ErrorCallback.class);
                            }
                        }

                        if (t != null) {
                            switch (t.code) {
                                // The token is cleared first; then, if a top activity exists,
                                // every activity is finished and the sign page opens in a new,
                                // cleared task. Without a top activity only the token is cleared.
                                case 401: {
                                    //401 未登录或登录已失效
                                    DalviraUtils.getSpEdit().putString("usertoken", "").apply();

                                    Activity activity = ActivityUtils.getTopActivity();
                                    if (activity != null) {
                                        ActivityUtils.finishAllActivities();
                                        ARouter.getInstance().build(PathManager.ReadeSignAty).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activity);
                                    }
                                    break;
                                }
                                case 605:
                                case 606:
                                    // The agreement dialog is skipped when there is no top
                                    // activity or its class is a login-related page, matched by
                                    // full name or by containing LoginA, ReadesignA or SignupA;
                                    // for example a top page named QuickLoginActivity contains
                                    // LoginA, so no dialog appears.
                                    Activity currentPage = ActivityUtils.getTopActivity();
                                    //登录相关页面不弹出协议对话框
                                    if ((currentPage != null
                                            && !"com.dalvira.common.view.login.LoginActivity".equals(currentPage.getComponentName().getClassName())
                                            && !"com.dalvira.common.view.login.BindmailboxActivity".equals(currentPage.getComponentName().getClassName())
                                            && !"com.dalvira.common.view.login.SignupActivity".equals(currentPage.getComponentName().getClassName())
                                            && !"com.dalvira.common.view.login.ReadesignActivity".equals(currentPage.getComponentName().getClassName())
                                            && !currentPage.getComponentName().getClassName().contains("LoginA")
                                            && !currentPage.getComponentName().getClassName().contains("ReadesignA")
                                            && !currentPage.getComponentName().getClassName().contains("SignupA"))) {
                                        showAgreeDialog();
                                    }
                                    break;
                                default:
                                    Activity activity = ActivityUtils.getTopActivity();
                                    if (activity != null && observer != null) {
                                        // A toast appears only if showMsg is set and the
                                        // observer's class name contains the top activity's simple
                                        // name: callback class com.app.MainActivity$2 matches top
                                        // activity MainActivity, but not when another page is on
                                        // top. t.msg is preferred over getMessage.
                                        String observerClassName = observer.getClass().getName();
                                        String activityClassName = activity.getClass().getSimpleName();
                                        if (showMsg && observerClassName.contains(activityClassName)) {
                                            if (!TextUtils.isEmpty(t.msg)) {
                                                ToastUtils.showShort(t.msg);
                                            } else if (!TextUtils.isEmpty(t.getMessage())) {
                                                ToastUtils.showShort(t.getMessage());
                                            }
                                        }
                                    }
                                    break;
                            }

                        }

                        // failure runs after the code-specific handling for every code, including
                        // 401, 605 and 606.
                        if (observer != null) {
                            observer.failure(t);
                        }


                    }

                    @Override
                    public void onComplete() {
                        // The dialog opened in onSubscribe is closed here once the stream
                        // completes.
                        super.onComplete();
                        if (showLoading) {
                            dismissDialog();
                        }
                    }
                });
    }





}
