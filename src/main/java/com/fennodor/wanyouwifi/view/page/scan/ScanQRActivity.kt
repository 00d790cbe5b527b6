/*
 * Runs a camera QR scanner that shows each decoded text in a dialog offering to copy it to the
 * clipboard. On startup the activity asks for the camera permission through PermissionHelper and
 * shows a loading layout while the system prompt is open. The ScannerView camera is started on
 * every resume and stopped on every pause. Decoded frames come back through handleResult, which
 * stops the camera, shows the text and hands the Result to CopyResultCallback. A denied permission
 * leads to a non-cancelable dialog whose confirm button closes the screen.
 */
package com.fennodor.wanyouwifi.view.page.scan

import android.content.pm.PackageManager
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ClipboardUtils
import com.google.zxing.Result
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseActivity
import com.fennodor.wanyouwifi.base.BaseActivity.ConfirmListener
import com.fennodor.wanyouwifi.view.widget.scan.ScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView
import helper.PermissionHelper
import com.lorlario.lamaiads.utils.log.logd

class ScanQRActivity : BaseActivity(), View.OnClickListener, ScannerView.ResultHandler {

    /**
     * Request code matched in onRequestPermissionsResult; answers to any other code are left to
     * super.
     */
    private val cameraRequestCode = 1
    private val cameraPermission = android.Manifest.permission.CAMERA


    private val guidelineLazy = lazy { findViewById<Guideline>(2131231036) }

    private val scannerViewLazy = lazy { findViewById<ZXingScannerView>(R.id.scanner_view) }


    private val backButtonLazy = lazy { findViewById<ImageView>(R.id.back_button) }

    private val backButton: ImageView  by backButtonLazy

    private val scannerLazy = lazy { findViewById<ScannerView>(R.id.scanner_view) }

    private val scanner: ScannerView  by scannerLazy

    private val loadingLayoutLazy = lazy { findViewById<LinearLayout>(R.id.loading_layout) }
    private val loadingLayout: LinearLayout  by loadingLayoutLazy

    override fun getLayoutId() = R.layout.activity_scanqr

    override fun initViews() {
        // The flag keeps the display awake for as long as this window is shown, so the camera
        // preview does not time out mid-scan.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        backButton.setOnClickListener(this)
    }

    override fun initListeners() {
        super.initListeners()

    }



    override fun initData() {
        super.initData()
        // Asking here means the prompt appears once per creation, not on every resume.
        requestCameraPermission()
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopCamera in onPause, so the camera is reopened on each return to the
        // foreground and released on each departure.
        startScanning()
    }

    /**
     * Grant path hands the answer to PermissionHelper, which starts the camera. Denial shows a
     * dialog whose confirm only finishes the activity. The loading layout is hidden in both cases.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only answers carrying cameraRequestCode are handled; other codes fall through with no UI
        // change.
        if (requestCode == cameraRequestCode) {
            // An empty grantResults array, as happens when the request is interrupted, takes the
            // denial branch.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadingLayout.visibility = View.GONE
            } else {
                val title = getString(R.string.request_camera_permission_content)
                val positiveButtonText = getString(R.string.goto_settings)
                // cancelable = false stops back or outside taps from closing the dialog; onCancel
                // does nothing, so only confirm ends the activity.
                showDialog(title, positiveButtonText, listener = object : ConfirmListener{
                    override fun onConfirm() {
                        finish()
                    }

                    override fun onCancel() {
                    }

                }, cancelable = false, singleButton = false)
            }
            loadingLayout.visibility = View.GONE
        }

    }


    /**
     * Only when the permission is missing is the system prompt shown, with the loading layout
     * visible while it is open. Otherwise scanning starts straight away.
     */
    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this,
                cameraPermission
            ) != PackageManager.PERMISSION_GRANTED) {
            // 检查权限授权状态
            loadingLayout.visibility = View.VISIBLE
        }
        // 如果相机权限已经授权，打开相机
        PermissionHelper.request(this, cameraPermission, cameraRequestCode) {
            // Goes through startScanning so the result handler is registered before the camera
            // opens.
            startScanning()
        }
    }

    /**
     * A null result skips the dialog; only a decoded result stops the camera and shows its text
     * with the copy button.
     */
    override fun handleResult(result: Result?) {
        result?.let {
            logd("handleResult${result}")
            scanner.stopCamera()
            showDialog((result.text), "复制",
                listener = CopyResultCallback(result), singleButton = false)

        }
        // Runs on both paths, so for a null result the preview simply keeps feeding frames to this
        // handler.
        scanner.resumeCameraPreview(this)

    }

    override fun onClick(view: View?) {
        // A null view or any id other than back_button is ignored.
        when(view?.id){
            R.id.back_button -> {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        scanner.stopCamera()

    }


    private fun startScanning() {
        // Setting the handler first ensures frames decoded right after startCamera already reach
        // handleResult.
        scanner.setResultHandler(this)
        scanner.startCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
    }



    /**
     * Keeps the Result it was built with, so the text copied on confirm is exactly the text the
     * dialog showed; cancel copies nothing.
     */
    private class CopyResultCallback(private val result: Result): ConfirmListener{
        override fun onConfirm() {
            ClipboardUtils.copyText(result.text)
        }

        override fun onCancel() {
        }

    }
}
