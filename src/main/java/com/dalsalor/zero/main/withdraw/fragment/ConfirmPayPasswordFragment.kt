/*
 * Collects the second entry of the new pay password and hands it to the activity-scoped
 * UpdatePayPasswordViewModel. The submit button is enabled only while the input holds exactly
 * InputPayPasswordDialog.PASSWORD_LENGTH characters, and a click forwards the typed text to
 * setConfirmPassword. Each time lastUpdateTimeLiveData emits, the field is cleared and the
 * keyboard is raised again. All three hookups are made in onCreateView after the binding is
 * inflated, because each one reads binding.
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
import com.dalsalor.zerohly.databinding.ConfirmPayPasswordBinding

/**
 * 确认支付密码
 */
class ConfirmPayPasswordFragment : BTBaseFragment() {
    
    /**
     * Scoped to the activity, so this fragment shares one UpdatePayPasswordViewModel with
     * SetPayPasswordFragment and can reach the password entered there.
     */
    private val viewModel: UpdatePayPasswordViewModel by lazy {
        ViewModelProvider(requireActivity())[UpdatePayPasswordViewModel::class.java]
    }

    private lateinit var binding: ConfirmPayPasswordBinding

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
                // Recomputed after every edit: if PASSWORD_LENGTH were 6, five digits keep the
                // button disabled, a sixth enables it, and deleting one disables it again.
                binding.btnSubmit.isEnabled =
                    binding.etInput.length() == InputPayPasswordDialog.PASSWORD_LENGTH
            }
        })
    }

    private fun setupClickListener() {
        // 下一步
        binding.btnSubmit.setOnClickListener {
            // The fragment does no comparison of its own; it only forwards the text.
            viewModel.setConfirmPassword(binding.etInput.text.toString())
        }
    }

    private fun observeViewModel() {
        // 清空已输入的密码并重新弹出键盘
        viewModel.lastUpdateTimeLiveData.observe(viewLifecycleOwner) {
            binding.etInput.setText("")
            InputUtils.showKeyboard(binding.etInput)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before the setup calls, which all read the lateinit binding.
        binding = ConfirmPayPasswordBinding.inflate(layoutInflater)
        setupInputWatcher()
        setupClickListener()
        observeViewModel()

        return binding.root
    }
}
