/*
 * Shows a list of image paths in a swipeable pager, starting at the page given by the router
 * parameters, with a 1-based "current/total" counter and an optional delete button. A page-change
 * listener keeps the selected index and the counter in step with the pager. The delete handler
 * removes the selected path from the list in place and refreshes the adapter. Every exit path,
 * including an empty list after deletion, goes through onBackPressed, which hands the remaining
 * paths back to the caller.
 */
package com.velletec.cms.ui.preview

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.router.ZParams
import com.velletec.cms.router.ZRouter

class DisplayMultiActivity : AppActivity() {
    /**
     * Paths shown by the pager and also the list returned to the caller; the delete handler
     * removes from it and then asks the adapter to refresh.
     */
    private var imagePaths = arrayListOf<String>()
    /**
     * Index of the page on screen; onPageSelected updates it and the delete handler reads it.
     */
    private var selected = 0
    override fun layoutId(): Int = R.layout.activity_display_images
    override fun initUI() {
        setDarkTextStatusBar(false)
        // The delete button shows only when the caller passes "is_can_delete" as true; a missing
        // extra hides it.
        if (intent.getBooleanExtra("is_can_delete", false)) {
            findViewById<ImageButton>(R.id.ivDelete).visibility = View.VISIBLE
        } else {
            findViewById<ImageButton>(R.id.ivDelete).visibility = View.GONE
        }
    }
    override fun initData() {
        val zParams = ZRouter.getParcelable(mActivity) as ZParams
        selected = zParams.what
        imagePaths = zParams.strList as ArrayList<String>
        val displayAdapter = ZDisplayAdapter(mActivity, imagePaths)
        findViewById<ZFixedViewPager>(R.id.viewPager).adapter = displayAdapter
        findViewById<ZFixedViewPager>(R.id.viewPager).currentItem = selected
        // The counter is 1-based; for example, selected 0 with 3 paths shows "1/3".
        findViewById<TextView>(R.id.tvCurrent).text = "${selected + 1}/${imagePaths.size}"
        // Whatever the adapter reports through this listener closes the screen the same way as the
        // back button.
        displayAdapter.setListener {
            onBackPressed()
        }
        findViewById<ImageButton>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageButton>(R.id.ivDelete).setOnClickListener {
            // The index is captured before removal; with 5 paths and index 4 deleted, 4 remain, 4
            // is not below 4, and the pager moves to page 3.
            val index = selected
            if (imagePaths.size > selected) {
                imagePaths.removeAt(selected)
            }
            // Deleting the last path closes the screen and returns an empty list.
            if (imagePaths.size == 0) {
                onBackPressed()
            }
            displayAdapter.notifyDataSetChanged()
            if (imagePaths.size > index) {
                findViewById<ZFixedViewPager>(R.id.viewPager).currentItem = index
                findViewById<TextView>(R.id.tvCurrent).text = "${index + 1}/${imagePaths.size}"
            } else {
                findViewById<ZFixedViewPager>(R.id.viewPager).currentItem = imagePaths.size - 1
            }
        }
        setPageListener()
    }

    private fun setPageListener() {
        findViewById<ZFixedViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    selected = position
                    findViewById<TextView>(R.id.tvCurrent).text =
                        "${selected + 1}/${imagePaths.size}"
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
    }

    /**
     * Always returns RESULT_OK with the current paths under "module", so the caller sees any
     * deletions.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putStringArrayListExtra("module", imagePaths)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
