/*
 * Hosts the app's three bottom-navigation tabs (home, wrong questions and profile), each backed by
 * one reused fragment. onCreate initialises PracticeRepository and ProgressSource before inflating
 * the layout, then shows HomeFragment. Every tab switch goes through showFragment: it detaches
 * each fragment it has recorded, then attaches the requested one, or on first use adds it to
 * main_content_layout and records it. The back key needs two presses within two seconds to end the
 * process.
 */
package com.ralterix.bc.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationBarView
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.bc.fragment.HomeFragment
import com.ralterix.bc.fragment.WrongQuestionFragment
import com.valbelix.setting.SettingToolFragment5 as ProfileFragment
import app.res.R
import util.ToastUtils
import databinding.ActivityDriveMainBinding
import repository.PracticeRepository
import repository.ProgressSource
import kotlin.system.exitProcess

class DriveMainActivity : AppCompatActivity(), NavigationBarView.OnItemSelectedListener {

    /**
     * Holds every fragment ever added, in insertion order; tab handlers look instances up by type
     * here so each tab's fragment is created once and reused.
     */
    private var fragments: ArrayList<Fragment>? = null
    private var binding: ActivityDriveMainBinding? = null
    private var backPressedOnce = false

    /**
     * With the list created at construction, the null check in showFragment does not trigger in
     * normal use.
     */
    init {
        fragments = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout and the first fragment exist, so fragments created afterwards
        // find both already set up.
        PracticeRepository.init(this)
        ProgressSource.attach(this)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
        binding = ActivityDriveMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initView()
    }

    private fun initView() {
        binding!!.bottomNavigation.setOnItemSelectedListener(this)
        binding!!.bottomNavigation.itemIconTintList = null //禁用着色
        showFragment(HomeFragment.newInstance())
    }

    /**
     * Commits one transaction per fragment; commits are asynchronous, so the detaches are queued
     * ahead of the transaction showFragment commits next.
     */
    private fun detachAllFragments() {
        fragments?.forEach {
            supportFragmentManager.beginTransaction().apply {
                detach(it)
                commit()
            }
        }
    }

    /**
     * Detaching rather than removing keeps each fragment instance and its state for the next time
     * its tab is chosen.
     */
    private fun showFragment(fragment: Fragment) {
        detachAllFragments()
        if (fragments == null) {
            fragments = ArrayList()
        }
        supportFragmentManager.beginTransaction().apply {
            // contains compares fragments by identity because Fragment.equals is final and
            // reference-based, so only the same recorded instance is reattached.
            if (fragments!!.contains(fragment)) {
                attach(fragment)
            } else {
                add(R.id.main_content_layout, fragment)
                fragments!!.add(fragment)
            }
            commit()
        }
    }

    /**
     * Lookup by type falls back to a fresh instance only on a tab's first use; any unmatched id
     * does nothing, but returning true still marks the item selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.navigation_tab_1 -> {
                showFragment(fragments?.find { it is HomeFragment } ?: HomeFragment.newInstance())
            }
            item.itemId == R.id.navigation_tab_2 -> {
                showFragment(fragments?.find { it is WrongQuestionFragment } ?: WrongQuestionFragment.newInstance())
            }
            item.itemId == R.id.navigation_tab_3 -> {
                showFragment(fragments?.find { it is ProfileFragment } ?: ProfileFragment.newInstance())
            }
        }
        return true
    }

    /**
     * The first press only arms the flag and shows a toast; a second press within the window sends
     * the task to the background and kills the process.
     */
    override fun onBackPressed() {
        if (backPressedOnce) {
            this.moveTaskToBack(true) // 回到后台
            Process.killProcess(Process.myPid())
            exitProcess(1)
            super.onBackPressed()
            return
        }
        this.backPressedOnce = true
        ToastUtils.show(this, "双击退出!") // 提示语
        // The delayed reset sets the window: a press at 0ms arms the flag, another at 1500ms
        // exits, and one at 2500ms just arms it again.
        Handler(Looper.getMainLooper()).postDelayed({ backPressedOnce = false }, 2000)
    }
}
