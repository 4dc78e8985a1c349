/*
 * Settings screen fragment. After inflating its binding, it opens the private "myPreferences" file
 * and wires each row to a handler. The rows finish the host activity or open the policy, about or
 * feedback activities. A switch mirrors the stored "isSetting" flag: it is restored on start and
 * written back with a toast on each change.
 */
package com.valbelix.setting

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import config.PolicyUrls
import databinding.FragmentSettingTool5Binding

class SettingToolFragment5 : BaseFragment() {

    /**
     * Backing field for binding; it stays null until onCreateView runs.
     */
    private var _binding: FragmentSettingTool5Binding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns _binding.
     */
    val binding: FragmentSettingTool5Binding get() = _binding!!

    //定义 SharedPreferences 对象
    private var preferences: SharedPreferences? = null
    //SharedPreferences 是一种轻量级的数据存储机制，通常用于存储应用程序的配置信息和用户偏好设置。


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingTool5Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).fitsSystemWindows(false)
        // 初始化 SharedPreferences
        preferences = view.context.getSharedPreferences("myPreferences", Context.MODE_PRIVATE)

        // Must follow the preferences assignment, since initViews reads the saved switch state
        // from it.
        initViews(view)

    }

    fun initViews(view: View) {
        binding.constraint5Back.setOnClickListener { closeActivity(it) }
        binding.constraint5UserAgreement.setOnClickListener { openUserAgreement(it) }
        binding.constraint5Privacy.setOnClickListener { openPrivacyPolicy(it) }
        binding.constraint5Copyright.setOnClickListener { openAbout(it) }
        // The feedback row is looked up by id on the root view rather than through binding.
        view.findViewById<LinearLayout>(R.id.feed_back_yijian_tools).setOnClickListener { openFeedback(it) }

        // 读取开关状态并更新 Switch 的状态
        val isChecked = preferences?.getBoolean("isSetting", false)
        // isChecked is null only when preferences is unset, and then the switch keeps its layout
        // default.
        if (isChecked != null) {
            // Set before the listener is attached, so restoring the saved value neither writes it
            // back nor shows the toast.
            binding.constraint5setP6.isChecked = isChecked
        }

        // 设置开关的监听器
        binding.constraint5setP6.setOnCheckedChangeListener { _, isChecked ->
            saveSwitchState(isChecked)
        }
    }

    // 保存开关状态到 SharedPreferences 中
    private fun saveSwitchState(isChecked: Boolean) {
        // commit() writes synchronously on the calling main thread. The whole chain does nothing
        // if preferences is null.
        preferences?.edit()?.putBoolean("isSetting", isChecked)?.commit() // 使用 commit() 方法
        // 显示 Toast 消息
        Toast.makeText(requireContext(), "修改成功", Toast.LENGTH_SHORT).show()
    }

    private fun closeActivity(view: View) {
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish()
    }

    private fun openUserAgreement(view: View) {
        // Both agreement rows launch the same activity and differ only in the title and URL
        // extras.
        val intent = Intent(requireActivity(), PolicyToolsSetActivity::class.java)
        intent.putExtra(PolicyToolsSetActivity.titleKey, "用户协议")
        intent.putExtra(PolicyToolsSetActivity.urlKey, PolicyUrls.userUrl)
        requireActivity().startActivity(intent)
    }

    private fun openPrivacyPolicy(view: View) {
        val intent = Intent(requireActivity(), PolicyToolsSetActivity::class.java)
        intent.putExtra(PolicyToolsSetActivity.titleKey, "隐私协议")
        intent.putExtra(PolicyToolsSetActivity.urlKey, PolicyUrls.policyUrl)
        requireActivity().startActivity(intent)
    }

    private fun openAbout(view: View) {
        val intent = Intent(requireActivity(), AboutToolSetActivity::class.java)
        requireActivity().startActivity(intent)
    }

    private fun openFeedback(view: View) {
        // Started through the fragment rather than the activity, unlike the other rows.
        val intent = Intent(requireContext(), FeedBackSettingActivity::class.java)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance() = SettingToolFragment5()
    }

}
