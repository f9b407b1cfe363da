/*
 * Resets a forgotten password in two server calls: one requests a verification code for a mobile
 * number, and one submits the number, code and new password. The save button turns on only while
 * all three fields meet minimum lengths, and each field re-checks this on change. A successful
 * code request starts a 30-second countdown on the get-code view. A successful reset stores the
 * new password in preferences and finishes with RESULT_OK. Finishing cancels the countdown if it
 * is still running.
 */
package com.velletec.cms.ui.sign

import android.app.Activity
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.model.impl.UserManagerModel
import com.velletec.cms.utils.CountDownTimerUtils
import com.velletec.cms.utils.EdittextUtils
import com.velletec.cms.utils.PreferenceUtils
import com.velletec.cms.utils.ZStr
import com.velletec.cms.widgets.NoDoubleClickButton

import dyk.commonlibrary.utils.StringUtils
import dyk.httplibrary.ApiBaseBean.ApiBaseBean
import dyk.httplibrary.Code

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgetPwdActivity : AppActivity() {
    /**
     * Countdown created by each successful code request; finish cancels it while isDownIng is
     * true.
     */
    var countDownTimerUtils: CountDownTimerUtils? = null
    override fun layoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initUI() {
        centerTitleTv.text = "忘记密码"
        // Each field re-runs setEnableSaveBtn on change, so the button state follows every edit.
        EdittextUtils.bindClear(findViewById(R.id.inputMobile), null) {
            setEnableSaveBtn()
        }
        EdittextUtils.bindClear(findViewById(R.id.inputCode), null) {
            setEnableSaveBtn()
        }
        EdittextUtils.bindClear(findViewById(R.id.inputNewPassword), null) {
            setEnableSaveBtn()
        }
        // The icon's selected state tracks visibility: selected shows the password in plain text,
        // unselected masks it.
        findViewById<ImageView>(R.id.ivEye).setOnClickListener {
            if (findViewById<ImageView>(R.id.ivEye).isSelected) {
                findViewById<EditText>(R.id.inputNewPassword).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.ivEye).isSelected = false
            } else {
                findViewById<EditText>(R.id.inputNewPassword).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<ImageView>(R.id.ivEye).isSelected = true
            }
        }
        findViewById<TextView>(R.id.getCodeTv).setOnClickListener {
            // The only check before requesting a code is a leading "1"; the 11-digit length gates
            // only the save button.
            if (!findViewById<EditText>(R.id.inputMobile).text.startsWith("1")) {
                showNormalToast("请输入正确的手机号")
                return@setOnClickListener
            }
            getCode()
        }
        findViewById<NoDoubleClickButton>(R.id.savePwd).setOnClickListener {
            // The password must pass StringUtils.checkPassword before the reset request is sent;
            // the length of at least 6 only enables the button.
            if (!StringUtils.checkPassword(
                    findViewById<EditText>(R.id.inputNewPassword).text.toString()
                )
            ) {
                showNormalToast(ZStr.byRes(R.string.password_error_format))
                return@setOnClickListener
            }
            resetPwd()
        }

    }

    /**
     * Enabled only when the mobile is exactly 11 characters, the code at least 4 and the password
     * at least 6; with 11, 4 and 5 characters the button stays disabled.
     */
    private fun setEnableSaveBtn() {
        findViewById<NoDoubleClickButton>(R.id.savePwd).isEnabled =
            findViewById<EditText>(R.id.inputMobile).text.length == 11
                    && findViewById<EditText>(R.id.inputCode).text.length >= 4
                    && findViewById<EditText>(R.id.inputNewPassword).text.length >= 6
    }

    /**
     * True from the start of a countdown until its finish listener fires.
     */
    var isDownIng = false
    override fun initData() {
    }

    /**
     * The countdown runs on the get-code view for 30000 ms in 1000 ms steps.
     */
    private fun startDownTime() {
        isDownIng = true
        countDownTimerUtils =
            CountDownTimerUtils(findViewById(R.id.getCodeTv), 30000L, 1000)
        countDownTimerUtils?.setFinshLinsenter {
            isDownIng = false
        }
        countDownTimerUtils?.start()
    }

    private fun getCode() {
        UserManagerModel.getInstance().getCode(
            findViewById<EditText>(R.id.inputMobile).text.toString(),
            object :
                Callback<ApiBaseBean<String>> {
                override fun onResponse(
                    call: Call<ApiBaseBean<String>>,
                    response: Response<ApiBaseBean<String>>?
                ) {
                    // An HTTP success with a body is judged by the body's code: SUCCESS starts the
                    // countdown and CHECK_FREQUENT shows the too-frequent message.
                    if (null != response && response.isSuccessful && null != response.body()) {
                        val body = response.body()!!
                        if (body.code == Code.SUCCESS) {
                            startDownTime()
                            showNormalToast("验证码已发送,注意查收")
                        } else {
                            if (body.code == Code.CHECK_FREQUENT) {
                                showNormalToast("验证码获取过于频繁，请稍后重试")
                            } else if (null != response && null != response.body()) {
                                val body = response.body()!!
                                showNormalToast("获取验证码失败 code:" + body.code)
                            }
                        }
                    } else {
                        // On a non-successful HTTP response, status 30402 also means too frequent;
                        // otherwise the body code is shown if a body exists.
                        if (null != response && response.code() == 30402) {
                            showNormalToast("验证码获取过于频繁，请稍后重试")
                        } else if (null != response && null != response.body()) {
                            val body = response.body()!!
                            showNormalToast("获取验证码失败 code:" + body.code)
                        }
                    }

                }

                // Transport failures such as no network land here with a generic failure message.
                override fun onFailure(call: Call<ApiBaseBean<String>>, t: Throwable) {
                    showNormalToast("验证码发送失败")
                }
            })
    }

    private fun resetPwd() {
        UserManagerModel.getInstance().getReset(
            findViewById<EditText>(R.id.inputMobile).text.toString(),
            findViewById<EditText>(R.id.inputCode).text.toString(),
            findViewById<EditText>(R.id.inputNewPassword).text.toString(),
            object : Callback<ApiBaseBean<String>> {
                override fun onResponse(
                    call: Call<ApiBaseBean<String>>?,
                    response: Response<ApiBaseBean<String>>?
                ) {
                    // As with the code request, the body code decides the outcome: SUCCESS
                    // completes the reset and CHECK_FAILED means the verification code was
                    // rejected.
                    if (null != response && response.isSuccessful && null != response.body()) {
                        val body = response.body()!!
                        if (body.code == Code.SUCCESS) {
                            showNormalToast("密码设置成功!")
                            // The new password is stored locally only after the server confirms
                            // the reset.
                            PreferenceUtils.savePW(
                                findViewById<EditText>(
                                    R.id.inputNewPassword
                                ).text.toString()
                            )
                            // Signals the caller that the reset succeeded; no data is attached.
                            setResult(Activity.RESULT_OK, null)
                            finish();
                        } else {
                            if (body.code == Code.CHECK_FAILED) {
                                showNormalToast("验证码校验失败！")
                            } else {
                                showNormalToast("密码设置失败！")
                            }
                        }
                    } else {
                        // HTTP status 30401 is treated as a failed code check, and any other
                        // failure shows the generic reset-failed message.
                        if (null != response && response.code() == 30401) {
                            showNormalToast("验证码校验失败！")
                        } else {
                            showNormalToast("密码设置失败！")
                        }
                    }
                }

                override fun onFailure(call: Call<ApiBaseBean<String>>?, t: Throwable?) {
                    showNormalToast("密码设置失败!请检查网络")
                }
            })
    }

    /**
     * Stops a countdown that is still running when the screen closes.
     */
    override fun finish() {
        super.finish()
        if (isDownIng) {
            countDownTimerUtils?.cancel()
        }
    }
}
