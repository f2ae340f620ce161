/*
 * Collects the first entry of a new pay password. The submit button is enabled only while the
 * input length equals InputPayPasswordDialog.PASSWORD_LENGTH, and a click passes the text to
 * setNewPassword on the activity-scoped UpdatePayPasswordViewModel, which
 * ConfirmPayPasswordFragment also uses. The keyboard is raised as soon as the view is built.
 */
package com.dalsalor.zero.main.withdraw.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.dialog.InputPayPasswordDialog
import com.dalsalor.zero.utils.InputUtils
import viewmodel.wallet.UpdatePayPasswordViewModel
import com.dalsalor.zerohly.databinding.SetPayPasswordBinding

/**
 * 设置新密码
 */
class SetPayPasswordFragment: BTBaseFragment() {

    /**
     * Activity scope makes the value given to setNewPassword land in the same instance the confirm
     * step reads.
     */
    private val viewModel: UpdatePayPasswordViewModel by lazy {
        ViewModelProvider(requireActivity())[UpdatePayPasswordViewModel::class.java]
    }

    private lateinit var binding: SetPayPasswordBinding

    private fun setupInputWatcher() {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The same length gate as the confirm step, so both entries can only be submitted
                // at the full password length.
                binding.btnSubmit.isEnabled =
                    binding.etInput.length() == InputPayPasswordDialog.PASSWORD_LENGTH
            }
        })
    }

    private fun setupClickListener() {
        // 下一步
        binding.btnSubmit.setOnClickListener {
            // Only forwards the text; the fragment keeps no copy.
            viewModel.setNewPassword(binding.etInput.text.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SetPayPasswordBinding.inflate(layoutInflater)
        setupInputWatcher()
        setupClickListener()

        // Runs after inflation so etInput exists when focus and the keyboard are requested.
        InputUtils.showKeyboard(binding.etInput)
        return binding.root
    }
}
