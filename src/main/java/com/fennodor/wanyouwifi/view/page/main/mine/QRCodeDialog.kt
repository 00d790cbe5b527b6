/*
 * Shows a dialog with a QR code of GlobalData's contact value and lets the user save that image to
 * the album or close it. initData builds the bitmap through createQrBitmap and wires both buttons;
 * configureWindow sizes the window, dims what is behind it and centres it. The bitmap shown in the
 * image view is the same object that is saved.
 */
package com.fennodor.wanyouwifi.view.page.main.mine

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment
import com.fennodor.wanyouwifi.model.entity.local.GlobalData

class QRCodeDialog : BaseDialogFragment() {
    private val titleText by lazy { findView(R.id.title) as TextView }
    val qrImage by lazy { findView(2131231091) as ImageView }
    val saveText by lazy { findView(R.id.save) as TextView }
    private val closeImage by lazy { findView(R.id.`close`) as ImageView }
    override fun initListeners() {

    }

    override fun initData() {
        // When initializeData or its contact is null the fixed fallback string is encoded instead,
        // so a code is still drawn without loaded data.
        var contact = GlobalData.initializeData?.contact ?: "123"
        val qrContent = contact
        // 143 by 143 is the bitmap's pixel size; if encoding fails the result is null and
        // setImageBitmap receives null.
        val qrBitmap = createQrBitmap(qrContent, 143, 143)
        qrImage.setImageBitmap(qrBitmap)
        saveText.setOnClickListener {
            // save2Album names each file by the millisecond; the dialog closes after the call
            // whatever the save result.
            ImageUtils.save2Album(qrBitmap, Bitmap.CompressFormat.PNG)
            dismiss()
        }
        closeImage.setOnClickListener { 
            dismiss()
        }
    }

    override fun configureWindow(window: Window?) {
        // 无边框背景
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))

        // Width and height come from dimension resources converted to pixels and truncated by
        // toInt.
        window.attributes.width = resources.getDimension(R.dimen.dp_280).toInt()
        // 对话框后方背景变暗
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)
        window.attributes.height = resources.getDimension(R.dimen.dp_460).toInt()

        window.attributes.gravity = Gravity.CENTER

        // Lets the dialog be cancelled, for example by back press.
        isCancelable = true
    }
    override fun getLayoutId(): Int {
        return R.layout.main_mine_qrcode
    }

    /**
     * 创建二维码
     *
     * @param content 要生成二维码的内容
     * @param width 二维码图片的宽度
     * @param height 二维码图片的高度
     * @return 生成的二维码位图
     */
    fun createQrBitmap(content: String, width: Int, height: Int): Bitmap? {
        try {
            val hints = HashMap<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            val qrCodeWriter = QRCodeWriter()
            // The matrix returned is at least width by height, so the loops below read exactly the
            // requested area; 143 by 143 gives 20,449 setPixel calls.
            val bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // A set bit becomes a black pixel and a clear bit a white one, with x as
                    // column and y as row.
                    bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }

            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            return null
        }
    }
}
