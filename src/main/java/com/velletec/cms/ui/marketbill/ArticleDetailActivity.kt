/*
 * Shows an article in an embedded AgentWeb view, together with an editable promotional text block
 * and a QR code, and lets the user share the article. initUI builds the web view on an empty page.
 * initData wires up the text editor and fires three independent requests: one for the QR code URL,
 * one for the promotional text and one for the article itself. Choosing a share type first saves
 * the current text to the server, then shares the link that the server returns. The lifecycle
 * overrides pass pause, resume and destroy on to AgentWeb.
 */
package com.velletec.cms.ui.marketbill

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.ArticleInfo
import com.velletec.cms.bean.CopywritingBean
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.utils.ShareUtils
import com.velletec.cms.utils.SoftKeyBoardListener
import com.velletec.cms.utils.mWebChromeClient
import com.velletec.cms.utils.mWebViewClient
import com.velletec.cms.widgets.Z5497Workaround
import com.velletec.cms.widgets.dialog.ShareWindow
import com.just.agentweb.AgentWeb
import kotlinx.android.synthetic.main.activity_artical_detail.*

class ArticleDetailActivity : AppActivity() {
    // Built in initUI and later used by the detail callback and the lifecycle overrides. Every use
    // is null-safe, so a call made while it is still null does nothing.
    var mAgentWeb: AgentWeb? = null
    var shareWindow: ShareWindow? = null
    override fun layoutId(): Int = R.layout.activity_artical_detail

    override fun initUI() {
        centerTitleTv.text = "文章详情"
        endIv.setImageResource(R.drawable.ic_more_black)
        endIv.visibility = View.VISIBLE
        endIv.setOnClickListener {
            showShareView()
        }

        // Starts with an empty URL. The real page or HTML is loaded by getAdviseData once the
        // article detail arrives.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                lvWebParent,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            .useDefaultIndicator()
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .createAgentWeb()
            .ready()
            .go("")
    }

    override fun initData() {
        Z5497Workaround.assistActivity(mActivity)
        // Opens the editor. rvInput is shown, the input takes focus and the keyboard, and it
        // receives a copy of the current text with the cursor placed at the end.
        tvBillText.setOnClickListener {
            rvInput.visibility = View.VISIBLE
            evBillInput.isFocusable = true//设置输入框可聚集
            evBillInput.isFocusableInTouchMode = true//设置触摸聚焦
            evBillInput.requestFocus()//请求焦点
            showSoftKeyboard(evBillInput)
            evBillInput.setText(tvBillText.text?.toString() ?: "")
            evBillInput.setSelection(
                evBillInput.text.toString().length
            )
        }

        // Copies the edited text back into tvBillText, which saveContent later sends. rvInput is
        // not hidden here; keyBoardHide below hides it when the keyboard closes.
        tvSaveBill.setOnClickListener {
            tvBillText.setText(evBillInput.text.toString())
            hideSoftKeyboard(evBillInput)
        }

        // Keyboard visibility drives the editor. While the keyboard is shown, tvClickEdit is
        // hidden. When it hides, tvClickEdit returns and the input panel closes, even if the user
        // dismissed the keyboard without saving.
        SoftKeyBoardListener.setListener(
            mActivity,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    tvClickEdit.visibility = View.GONE
                }

                override fun keyBoardHide(height: Int) {
                    tvClickEdit.visibility = View.VISIBLE
                    rvInput.visibility = View.GONE
                }
            })
        // Only the article-detail request passes true to show a dialog. The three responses may
        // arrive in any order, and each one updates only its own views.
        getWXCodeUrl()
        getPosterCopywriting(false)
        getAdviseData(true)

        // While a finger is down on the input, the parent is asked not to intercept touches, so
        // the text field keeps the scroll gesture. On ACTION_UP the parent may intercept again.
        // Returning false lets the field handle the event as usual.
        evBillInput.setOnTouchListener { v, event ->
            when (v.id) {
                R.id.evBillInput -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            v.parent.requestDisallowInterceptTouchEvent(false)//抬起时允许父布局重新拦截触摸事件
                        }
                    }
                }
            }
            false
        }
    }

    private fun showShareView() {
        // A new ShareWindow is created on each tap, and the chosen share type is handed to
        // saveContent.
        shareWindow = ShareWindow(mActivity, false) { type ->
            saveContent(type)
        }
        shareWindow?.show()
    }

    /**
     * 保存转发文案后分享文章链接
     * @param type 分享方式
     */
    private fun saveContent(type: ShareWindow.TYPE) {
        // Sends the article id from the launching intent together with the current text of
        // tvBillText.
        val saveArticleShareText = APIRequest.weaponRequest.saveArticleShareText(
            intent.getStringExtra("id"),
            tvBillText.text.toString()
        )
        HttpHelper.http(saveArticleShareText,
            object : BaseObserver<String?>(mActivity) {
                override fun onSuccess(resultBean: String?) {
                    // The returned string is the URL passed to shareWeb. A null result shares
                    // nothing, and types other than WX_FRIEND and WX_CIRCLE do nothing. The two
                    // share calls differ only in their boolean argument.
                    resultBean?.run {
                        when (type) {
                            ShareWindow.TYPE.WX_FRIEND -> {
                                ShareUtils.shareWeb(
                                    mActivity,
                                    true,
                                    "文章资讯",
                                    tvTitle.text.toString(),
                                    this
                                )
                            }
                            ShareWindow.TYPE.WX_CIRCLE -> {
                                ShareUtils.shareWeb(
                                    mActivity,
                                    false,
                                    "文章资讯",
                                    tvTitle.text.toString(),
                                    this
                                )
                            }
                            else -> {
                            }
                        }
                    }
                }
            })

    }

    private fun getAdviseData(dialog: Boolean) {
        val getArticleDetail =
            APIRequest.weaponRequest.getArticleDetail(intent.getStringExtra("id"),1)
        HttpHelper.http(getArticleDetail,
            object : BaseObserver<ArticleInfo>(mActivity, dialog) {
                override fun onSuccess(resultBean: ArticleInfo) {
                    // Skips view updates when the activity is finishing, since the response can
                    // arrive after the user has left.
                    if (mActivity == null || mActivity.isFinishing) return
                    resultBean.run {
                        // When type is 1, content holds HTML and is loaded directly with no base
                        // URL. Any other type loads the page at link.
                        if (type == 1) {
                            mAgentWeb?.urlLoader?.loadDataWithBaseURL(null, resultBean.content, "text/html", "utf-8", null)
                        } else {
                            mAgentWeb?.urlLoader?.loadUrl(resultBean.link)
                        }
                        tvTitle.text = title.toString()
                        tvTime.text = "转发日期：" + shareTime
                        tvTransmitCount.text = "转发：" + shareNum
                        tvReadCount.text = "阅读：" + readNum
                    }
                }
            })
    }

    private fun getWXCodeUrl() {
        val getArticleDetail = APIRequest.accountRequest.getWXCodeUrl()
        HttpHelper.http(getArticleDetail,
            object : BaseObserver<String?>(mActivity,false) {
                override fun onSuccess(resultBean: String?) {
                    if (mActivity == null || mActivity.isFinishing) return
                    // If no QR code URL comes back, both the image and its divider line are
                    // hidden. Otherwise the image is loaded from the returned URL.
                    if (TextUtils.isEmpty(resultBean)) {
                        ivQrCode.visibility = View.GONE
                        viewCodeLine.visibility = View.GONE
                    } else {
                        ivQrCode.visibility = View.VISIBLE
                        Glide.with(mActivity).load(resultBean ?: "").into(ivQrCode)
                    }
                }
            })
    }

    /**
     * 获取海报文案内容
     */
    private fun getPosterCopywriting(
        dialog: Boolean
    ) {
        val posterCopywriting = APIRequest.commonRequest.getPosterCopywriting()
        HttpHelper.http(
            posterCopywriting,
            object : BaseObserver<CopywritingBean>(mActivity, dialog) {
                override fun onSuccess(resultBean: CopywritingBean?) {
                    if (mActivity == null || mActivity.isFinishing) return
                    // Builds a four-line block from the name, phone number, dealer and address.
                    // Each missing field becomes an empty string, so a null result leaves only the
                    // labels.
                    tvBillText.text =
                        "销售顾问：" + (resultBean?.userName ?: "") + " \n咨询电话：" + (resultBean?.phoneNumber
                            ?: "") + " \n专营店：" + (resultBean?.dealerName
                            ?: "") + " \n地址：" + (resultBean?.address ?: "")
                }

                // Adds nothing to the base failure handling, so tvBillText keeps the text it
                // already held.
                override fun onFailure(
                    code: Int,
                    msg: String?
                ) {
                    super.onFailure(
                        code,
                        msg
                    )
                }
            })
    }

    // The web view is paused before the activity's own onPause runs. In onResume it is likewise
    // resumed before super.onResume.
    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause() //暂停
        super.onPause();

    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()//恢复
        super.onResume();
    }

    // Here the order is reversed: super.onDestroy runs first, and the web view is destroyed
    // afterwards.
    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb?.webLifeCycle?.onDestroy()
    }
}
