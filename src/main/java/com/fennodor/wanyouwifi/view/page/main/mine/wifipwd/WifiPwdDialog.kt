/*
 * A dialog for entering a Wi-Fi name and password, with a generator that fills the password field
 * with random letters and digits at a chosen length. The length, generate and confirm buttons all
 * go through onClick by view id, and selectLength keeps passwordLength in step with the buttons'
 * selected states. Confirm only hands the two texts to the callback set with setCallback and
 * leaves checking and dismissal to the caller. configureWindow gives the window a fixed height and
 * a width equal to the screen width minus a margin.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.wifipwd

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.base.BaseDialogFragment
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

class WifiPwdDialog : BaseDialogFragment(), View.OnClickListener {

    private var callback: ((name: String, pwd: String) -> Unit)? = null

    private val closeButton: ImageView by lazy { findView(R.id.ic_close) as ImageView }
    val nameInput: EditText by lazy { findView(R.id.et_wifi_name) as EditText }
    val passwordInput: EditText by lazy { findView(R.id.et_password) as EditText }
    val generateButton: TextView by lazy { findView(R.id.btn_generate) as TextView }
    val length8Button: TextView by lazy { findView(R.id._8) as TextView }
    val length10Button: TextView by lazy { findView(R.id._10) as TextView }
    val length12Button: TextView by lazy { findView(R.id._12) as TextView }
    val length14Button: TextView by lazy { findView(R.id._14) as TextView }
    val length16Button: TextView by lazy { findView(R.id._16) as TextView }
    val length18Button: TextView by lazy { findView(R.id._18) as TextView }
    val confirmButton: TextView by lazy { findView(R.id.btn_copy) as TextView }
    /**
     * Starts at 8 to match the 8 button, which initListeners selects in advance.
     */
    private var passwordLength = 8

    /**
     * Only the button equal to length is selected. A value other than the six offered still sets
     * the length but highlights no button.
     */
    fun selectLength(length: Int) {
        passwordLength = length
        length8Button.isSelected = length == 8
        length10Button.isSelected = length == 10
        length12Button.isSelected = length == 12
        length14Button.isSelected = length == 14
        length16Button.isSelected = length == 16
        length18Button.isSelected = length == 18
    }

    fun setCallback(callback: ((name: String, pwd: String) -> Unit)) {
        this.callback = callback
    }

    override fun initData() {

    }

    override fun initListeners() {
        closeButton.setOnClickListener { dismiss() }
        length8Button.isSelected = true

        confirmButton.setOnClickListener(this)
        generateButton.setOnClickListener(this)

        length8Button.setOnClickListener(this)
        length10Button.setOnClickListener(this)
        length12Button.setOnClickListener(this)
        length14Button.setOnClickListener(this)
        length16Button.setOnClickListener(this)
        length18Button.setOnClickListener(this)
    }

    override fun configureWindow(window: Window?) {
        window!!.setBackgroundDrawable(ColorDrawable(requireContext().getColor(android.R.color.transparent)))
        val screenWidth = ScreenUtils.getScreenWidth()
        // 宽度为屏幕宽度减去边距
        val margin = resources.getDimension(R.dimen.dp_100).toInt()
        // For example, a 1080 px wide screen with a 300 px margin gives a dialog 780 px wide.
        val elseWidth = screenWidth - margin
        window.attributes.width = elseWidth
        // 背景变暗
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.3f)
        window.attributes.height = resources.getDimension(R.dimen.dp_366).toInt()
        window.attributes.gravity = Gravity.CENTER
    }

    override fun getLayoutId(): Int = R.layout.dialog_wifi_pwd

    fun fillInputs(name: String, pwd: String) {
        nameInput.setText(name)
        passwordInput.setText(pwd)
    }

    fun generatePassword(): String {
        // 密码字符集：字母、数字
        val charset = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        // Each character is drawn on its own from the 62-character set using SecureRandom; with
        // passwordLength 12 the result is 12 characters long.
        val random = SecureRandom().asKotlinRandom()
        // 使用指定长度生成密码
        return (1..passwordLength).map { charset.random(random) }.joinToString("")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id._8 -> selectLength(8)
            R.id._10 -> selectLength(10)
            R.id._12 -> selectLength(12)
            R.id._14 -> selectLength(14)
            R.id._16 -> selectLength(16)
            R.id._18 -> selectLength(18)
            R.id.btn_generate -> {
                // Generating replaces any password already typed, using whichever length was last
                // selected.
                passwordInput.setText(generatePassword())
            }
            R.id.btn_copy -> {
                // The texts are passed as typed; nothing here trims them or closes the dialog.
                callback?.invoke(nameInput.text.toString(), passwordInput.text.toString())
            }
        }
    }
}
