/*
 * Hosts UserFragment in frameLayout. It adds the fragment only when none is already attached
 * there, since the fragment manager restores fragments itself after the activity is recreated.
 */
package com.velletec.cms.ui.user

import androidx.fragment.app.FragmentTransaction

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity

class UserActivity :AppActivity(){
    override fun layoutId(): Int {
      return R.layout.activity_user
    }

    override fun initUI() {
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) == null) {
            val transection:FragmentTransaction =  supportFragmentManager.beginTransaction()
            transection.add(R.id.frameLayout,UserFragment.newInstance())
            transection.commit()
        }
    }

    override fun initData() {
    }


}
