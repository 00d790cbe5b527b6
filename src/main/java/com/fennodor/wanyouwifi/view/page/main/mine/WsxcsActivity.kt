/*
 * Shows a fixed web search page in a WebView, with a top bar holding back and stop buttons and a
 * progress bar. initData starts the page load and attaches a WebChromeClient that copies load
 * progress into the progress bar. initListeners wires the buttons, enables JavaScript, DOM storage
 * and mixed content, and turns off the cache. It also installs a WebViewClient that logs finished
 * pages and errors, and that asks the user through a dialog whether to go on after a certificate
 * error. All views are looked up lazily from the layout this activity supplies.
 */
package com.fennodor.wanyouwifi.view.page.main.mine

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.view.widget.AlwaysMarqueeTextView

import helper.AsyncHelper
import com.lorlario.lamaiads.utils.log.logd

class WsxcsActivity : BaseActivity() {
    /**
     * Each view is found on first access, so these fields may only be read once the activity's
     * content view holds these ids.
     */
    private val rootLayout: ConstraintLayout by lazy { findViewById(R.id.root_layout) }
    private val backButton: ImageView by lazy { findViewById(R.id.back_button) }
    private val titleView: AlwaysMarqueeTextView by lazy { findViewById(R.id.title_view) }
    private val stopButton: ImageView by lazy { findViewById(R.id.stop_button) }
    private val progressBar: ProgressBar by lazy { findViewById(R.id.progress_bar) }
    private val webView: WebView by lazy { findViewById(R.id.web_view) }


    override fun initData() {
        super.initData()

        // The query string is passed exactly as written, already percent-encoded.
        webView.loadUrl("https://cn.bing.com/academic/search?q=%E7%BD%91%E9%80%9F%E5%B0%8F%E5%B8%B8%E8%AF%86&qs=n&form=QBRE&sp=-1&lq=0&pq=%E7%BD%91%E9%80%9Fxiao%27chang%27s&sc=0-14&sk=&cvid=1A90D4A67A4A4141B3F0C3C309055BDC&ghsh=0&ghacc=0&ghpl=")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // 更新加载进度
                progressBar.progress = newProgress

                // At 100 the bar becomes INVISIBLE rather than GONE, so the WebView keeps its
                // position; any later load that reports less than 100 shows the bar again.
                if (newProgress == 100) {
                    // 加载完成后隐藏进度条
                    progressBar.visibility = View.INVISIBLE
                } else {
                    // 加载中显示进度条
                    progressBar.visibility = View.VISIBLE
                }
            }
        }
        AsyncHelper.preload(this)
    }

    override fun initListeners() {
        backButton.setOnClickListener {
            onBackPressed()
        }
        // Halts the load in progress; the progress bar is not touched directly here.
        stopButton.setOnClickListener { webView.stopLoading() }

        // 配置WebView的设置
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Both helpers expect a non-null handler; a null one throws NullPointerException when
            // the user taps a dialog button.
            private fun proceedSsl(handler: SslErrorHandler?, di: DialogInterface, i: Int) {
                handler!!.proceed()
            }

            private fun cancelSsl(handler: SslErrorHandler?, di: DialogInterface, i: Int) {
                handler!!.cancel()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                logd("onPageFinished:url：$url")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                logd("onReceivedError:error：$error")
            }

            // The dialog is shown without waiting for an answer; the button chosen later calls
            // proceed or cancel on this same handler through the helpers above.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 显示一个对话框让用户选择是否继续加载页面
                val context: Context = view!!.context
                val builder = AlertDialog.Builder(context)
                builder.setMessage(getString(R.string.ssl_error_message))
                builder.setPositiveButton(getString(R.string.ssl_error_yes)) { di, i ->
                    proceedSsl(handler, di, i)
                }
                builder.setNegativeButton(getString(R.string.ssl_error_no)) { di, i ->
                    cancelSsl(handler, di, i)
                }
                val dialog = builder.create()
                dialog.show()
                super.onReceivedSslError(view, handler, error)
            }

        }


        // 自适应屏幕缩放
        webView.settings.useWideViewPort = true
        // With useWideViewPort, pages that declare a viewport width are laid out at that width;
        // loadWithOverviewMode then zooms out so the full width fits the screen.
        webView.settings.loadWithOverviewMode = true


        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE // 进入界面时不加载缓存

        // 设置允许混合内容（http+https）
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        // 启用DOM存储API
        webView.settings.domStorageEnabled = true
    }

    /**
     * Finishes through the base class, then sets RESULT_OK; the back button in the top bar also
     * routes here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // 返回上一页并设置结果
        setResult(RESULT_OK)
    }

    /**
     * Layout resource that must supply every id the lazy view fields look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_wsxcs
    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
