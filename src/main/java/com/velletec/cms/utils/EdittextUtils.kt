/*
 * Attaches TextWatcher-based behaviour to EditText fields: a clear button that tracks whether
 * there is text, and upper limits that replace an oversized entry with the limit. Each bind call
 * adds another watcher, so binding twice on the same field runs both. The optional method receives
 * the text after every accepted change.
 */
package com.velletec.cms.utils

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

object EdittextUtils {

  /**
   * 文本变化监听的绑定逻辑
   * @param clearView         出现清除的View 入参为null则不显示清除
   * @param method    内容变化回调，可为null
   */
  fun bindClear(input: EditText, clearView: View?, method: ((String) -> Unit)?) {
    // Sets the clear view's starting state from the current text, since the watcher only reacts to
    // later changes.
    if (TextUtils.isEmpty(input.text)) {
      clearView?.visibility = View.GONE
    } else {
      clearView?.visibility = View.VISIBLE
    }
    input.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
      ) {
      }

      override fun afterTextChanged(s: Editable) {
        clearView?.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE
        if (method != null) method.invoke(s.toString())
      }
    })
    clearView?.setOnClickListener {
      // Setting empty text also fires afterTextChanged, so method is called with "" when the field
      // is cleared.
      input.setText("")
      clearView?.visibility = View.GONE
    }
  }

  /**
   * 输入框文本的监听的绑定并限制最大整数值
   */
  fun setMaxInt(input: EditText, maxInt: Int, method: ((String) -> Unit)?) {
    input.addTextChangedListener(object : TextWatcher {

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable) {
        if (s.toString().isNotEmpty()) {
          // Example: with maxInt 99, typing "150" makes the field show "99", and method receives
          // "99" from the nested pass.
          val inputInt = s.toString().toInt()
          if (inputInt > maxInt) {
            // setText re-enters this watcher with the clamped text. The nested pass does not clamp
            // again and reports the clamped text to method.
            input.setText(maxInt.toString())
            return
          }
        }
        method?.invoke(s.toString())
      }
    })
  }

  /**
   * 输入框文本的监听的绑定并限制最大数值
   */
  fun setMaxDouble(input: EditText, maxDouble: Double, method: ((String) -> Unit)?) {
    input.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable) {
        if (s.toString().isNotEmpty()) {
          // Text that does not parse, such as a lone ".", is not clamped and goes straight to
          // method. With maxDouble 5.0, entering "7" becomes "5.0".
          val inputInt = s.toString().toDoubleOrNull()
          if (inputInt != null && inputInt > maxDouble) {
            input.setText(maxDouble.toString())
            return
          }
        }
        if (method != null) {
          method.invoke(s.toString())
        }
      }
    })
  }

  /**
   * 弹出输入焦点
   */
  fun pullSoftKey(input: EditText) {
    // Both focus flags are set so requestFocus can take effect even if the field was made
    // unfocusable.
    input.isFocusable = true
    input.isFocusableInTouchMode = true
    input.requestFocus()
  }
}
