/*
 * Checks whether a typed or voice-entered phone number already belongs to a customer, first in the
 * local database and then on the server, and reports the outcome to an IPrepareBuildCustomer view.
 * onCheckPhoneNumber hides the previous result, bumps checkGeneration, disposes any pending local
 * lookup and runs the database query on an IO thread. A local hit is shown directly, while a miss
 * or query failure reaches onError and falls through to checkPhoneFromNet. The server callback
 * remembers the generation it started under and drops its reply if a newer check or willDestroy
 * has bumped the counter since. Calling willDestroy when the screen goes away keeps late results
 * from reaching the view.
 */
package com.velletec.cms.ui.crm.buildCustomer.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.velletec.cms.bean.ICustomerShow;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.CheckPhoneRequest;
import com.velletec.cms.http.responseBean.CheckPhoneResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.ui.crm.buildCustomer.Iview.IPrepareBuildCustomer;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrepareBuildPresenter {
    private IPrepareBuildCustomer mView;
    /**
     * Raw widgets that a manual check hides or shows directly; they are stored as plain
     * View/TextView even though the constructor takes a ViewSwitcher and a LinearLayout.
     */
    View customerView, lvClue;
    TextView tvNext, tvHasClue;
    /**
     * The observer of the most recent local lookup, kept so that the next check or willDestroy can
     * dispose it before it delivers.
     */
    private DisposableObserver<Customer> customerDisposableObserver;
    /**
     * Incremented on each check and on destroy. For example, check A captures 1, the user edits
     * the number and it becomes 2, and A's server reply sees 1 != 2 and returns without touching
     * the view.
     */
    private int checkGeneration;

    public PrepareBuildPresenter(IPrepareBuildCustomer mView, ViewSwitcher customerView, LinearLayout lvClue, TextView tvNext, TextView tvHasClue) {
        this.mView = mView;
        this.customerView = customerView;
        this.lvClue = lvClue;
        this.tvNext = tvNext;
        this.tvHasClue = tvHasClue;
    }


    /**
     * 根据输入手机号从本地数据库中查询是否已经建档
     *
     * @param phone
     */
    public void onCheckPhoneNumber(final String phone, final boolean isFromVoiceWindow) {
        // 检测新号码, 隐藏上一次的查询结果
        if (!isFromVoiceWindow) {
            // Only manual checks clear the previous customer card, clue list and clue marker;
            // voice-window checks leave the screen as it is.
            customerView.setVisibility(View.GONE);
            lvClue.setVisibility(View.GONE);
            tvHasClue.setVisibility(View.GONE);
            tvNext.setVisibility(View.VISIBLE);
        }
        // Bumped before disposing so that a server request already in flight from the previous
        // check also ignores its reply.
        checkGeneration++;
        if (customerDisposableObserver != null && !customerDisposableObserver.isDisposed()) {
            customerDisposableObserver.dispose();
        }
        // 从本地查找手机号是否存在
        Observable<Customer> observable = Observable.create(new ObservableOnSubscribe<Customer>() {
            @Override
            public void subscribe(ObservableEmitter<Customer> emitter) throws Exception {
                String userId = PreferenceUtils.getUserId();

                // Only the first matching record is used; a null or empty result counts as not
                // found.
                ArrayList<Customer> customers = (ArrayList<Customer>) DbUtils.getCustomerByPhone(userId, phone);

                if (customers != null && customers.size() > 0) {
                    emitter.onNext(customers.get(0));
                } else {
                    // Signals "not on this device" as an error. An exception thrown by the query
                    // also lands in onError, so both cases end in a server check.
                    emitter.onError(null);
                }
            }

        });
        customerDisposableObserver = new DisposableObserver<Customer>() {

            @Override
            public void onNext(Customer customer) {
                /**
                 * 检查手机号状态
                 */
                boolean isValid = false;
                if (CustomerUtils.isValidCustomer(customer.getCustomerStatus())) {
                    isValid = true;
                }
                // Hides the loader that the manual path shows after subscribing.
                mView.setLoadingView(false);
                // Voice checks always report the customer and pass the validity as the rebuild
                // flag, with no button changes.
                if (isFromVoiceWindow) {
                    // 当前语音输入的手机号已存在
                    mView.setCheckCustomer(customer, "此手机号您已建档", true, isValid, true);
                } else if (!isValid) {
                    /**重新激活*/
                    // 当前手机号已存在
                    mView.setNextButtonEnable(true);
                    // An invalid record can be filed again, so the next button is enabled and
                    // relabelled for rebuilding.
                    mView.setNextButtonText("重新建档", true);
                    mView.setCheckCustomer(customer, "此手机号您已建档", false, isValid, true);
                } else {
                    // A valid record already exists, so proceeding is disabled.
                    mView.setNextButtonEnable(false);
                    mView.setNextButtonText("下一步", true);
                    // 当前手机号已存在
                    mView.setCheckCustomer(customer, "此手机号您已建档", false, isValid, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached on a local miss or a database failure; only the server can now answer.
                checkPhoneFromNet(phone, isFromVoiceWindow);
            }

            @Override
            public void onComplete() {

            }
        };
        // Voice input skips the format check and does not show the loader.
        if (isFromVoiceWindow) {
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(customerDisposableObserver);
        } else {
            // 检查手机号是否合法
            if (StringUtils.isAccuracyPhone(phone)) {
                mView.setErrorPhoneTips("");
                observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(customerDisposableObserver);
                // The result is posted to the main thread, so when this runs there the loader is
                // shown before onNext can hide it.
                mView.setLoadingView(true);
            } else {
                // On a badly formatted number the observer is never subscribed, and the card,
                // button and error text are reset instead.
                mView.setCheckCustomer(null, "", false, false, false);
                mView.setNextButtonEnable(false);
                mView.setNextButtonText("下一步", true);
                mView.setErrorPhoneTips("手机号码格式有误");
            }

        }
    }


    /**
     * 向服务器验证手机是否已经存在
     *
     * @param phoneNumber
     */
    private void checkPhoneFromNet(String phoneNumber, final boolean isFromVoiceWindow) {
        // Captured now and compared in both callbacks to detect that a newer check has started.
        final int generation = checkGeneration;
        CrmManagerModel.getInstance().checkPhoneFromNet(new CheckPhoneRequest(phoneNumber), new Callback<ApiBaseBean<CheckPhoneResponseBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Response<ApiBaseBean<CheckPhoneResponseBean>> response) {
                if (generation != checkGeneration) return;
                mView.setLoadingView(false);
                // Resets the label before branching; branches below may change it again.
                mView.setNextButtonText("下一步", true);
                // On an unsuccessful response nothing else changes beyond the hidden loader and
                // reset label.
                if (HttpUtils.isRequestSuccess(response)) {
                    CheckPhoneResponseBean responseBean = response.body().getEntity();
                    // A null entity means the number is unknown everywhere: voice shows the window
                    // result, and a manual check may proceed.
                    if (responseBean == null) {
                        if (isFromVoiceWindow) {
                            mView.showWidowResult();
                        } else {
                            mView.setNextButtonEnable(true);
                            mView.setNextButtonText("下一步", true);
                        }
                        return;
                    }
                    // A clue takes precedence over any customer list in the same response.
                    if (responseBean.Clue != null) { // 查询到了线索
                        mView.showClueView(responseBean.Clue, isFromVoiceWindow);
                        return;
                    }
                    // An empty customer list leaves the button's enabled state as it was.
                    if (responseBean.getCustomers() == null || responseBean.getCustomers().size() == 0)
                        return;
                    Customer customer = responseBean.getCustomers().get(0);
                    boolean isValid = false;
                    if (CustomerUtils.isValidCustomer(customer.getCustomerStatus())) {
                        isValid = true;
                    }
                    // Own customer when the server's owner id equals the logged-in user's id.
                    if (responseBean.getUserId().equals(PreferenceUtils.getUserId())) {
                        //当前客户已存在
                        CrmManagerModel.getInstance().insertCustomerWhenCheckPhone(responseBean);
                        if (!isFromVoiceWindow) {
                            // Unlike the local path, an invalid own record here only enables
                            // rebuilding and returns without showing the card.
                            if (!isValid) {
                                //失效重新激活
                                mView.setNextButtonEnable(true);
                                mView.setNextButtonText("重新建档", true);
                                return;
                            } else {
                                /**有效*/
                                mView.setNextButtonEnable(false);
                                mView.setNextButtonText("下一步", true);
                            }
                        }
                        /**有效或者不是手动点下一步*/
                        mView.setCheckCustomer(responseBean.getCustomers().get(0), "此手机号您已建档", isFromVoiceWindow, isValid, true);
                    } else {
                        //已由其他销售顾问建档
                        Customer tempCustomers = responseBean.getCustomers().get(0);
                        // The flag is set on the server's object before it is passed to the view,
                        // with isJump false.
                        tempCustomers.isOtherBuild = true;
                        if (isFromVoiceWindow) {
                            mView.setCheckCustomer(tempCustomers, "此手机号已由销售顾问" + responseBean.getUserName() + "建档", isFromVoiceWindow, isValid, false);
                        } else {
                            if (!isValid) {
                                // An invalid record from another consultant lets the user
                                // continue, without showing the card.
                                mView.setNextButtonEnable(true);
                                mView.setNextButtonText("下一步", true);
                                return;
                            } else {
                                mView.setNextButtonEnable(true);
                                // A valid record from another consultant keeps the button enabled
                                // but hides its label.
                                mView.setNextButtonText("", false);
                            }
                            mView.setCheckCustomer(tempCustomers, "此手机号已由销售顾问" + responseBean.getUserName() + "建档", isFromVoiceWindow, isValid, false);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Throwable t) {
                if (generation != checkGeneration) return;
                // A network failure only hides the loader; the button keeps whatever state it had.
                mView.setLoadingView(false);
            }
        });
    }

    public void willDestroy() {
        // Invalidates any pending server reply and stops the local lookup so neither calls the
        // view after teardown.
        checkGeneration++;
        if (customerDisposableObserver != null && !customerDisposableObserver.isDisposed()) {
            customerDisposableObserver.dispose();
        }
    }
}
