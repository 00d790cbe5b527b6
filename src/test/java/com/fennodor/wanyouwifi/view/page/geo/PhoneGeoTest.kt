/*
 * Drives PhoneGeoActivity as a user would, typing a number and pressing the query button. It
 * checks the two result lines for two numbers found in the offline segment table and for one that
 * is not.
 */
package com.fennodor.wanyouwifi.view.page.geo

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneGeoTest {
    /** Types the number and presses 查询, as the user does; returns the two result lines. */
    private fun query(phone: String): List<String> {
        // A new activity for each query, so no text from an earlier lookup can remain in the
        // result views.
        val activity = Robolectric.buildActivity(PhoneGeoActivity::class.java).setup().get()
        activity.phoneInput.setText(phone)
        activity.queryButton.performClick()
        return listOf(activity.cityText.text.toString(), activity.zipText.text.toString())
    }

    @Test
    fun realNumbersAnswerAndUnknownIsEmpty() {
        assertEquals(listOf("北京-北京:中国移动", "邮编:100000 区号:010"), query("13800138000"))
        assertEquals(listOf("四川-成都:中国电信", "邮编:610000 区号:028"), query("18086834111"))
        // An unknown number fills the first line with the empty-result text and leaves the second
        // line blank.
        assertEquals(listOf("查询结果为空", ""), query("12345678901"))
    }
}
