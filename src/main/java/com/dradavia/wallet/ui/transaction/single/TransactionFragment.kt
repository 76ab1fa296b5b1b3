/*
 * Shows the details of one wallet transaction by binding many TransactionVm LiveData streams to
 * views and sending user actions back to the ViewModel. onViewCreated sets up the toolbar, then
 * the observers, then the listeners, and then pins the scroll view's coordinator behaviour. A
 * single CancelTransactionDialog belongs to the fragment: its listener is attached in onResume and
 * detached in onPause, and results come back through the CancelTransactionListener callbacks. Both
 * back paths use goToRootAppScreen, which chooses its target from the open type. The fiat amount
 * is coloured with spans built from index pairs that the ViewModel sends.
 */
package com.dradavia.wallet.ui.transaction.single

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.FragmentTransactionBinding
import com.dradavia.wallet.model.helper.applyStyles
import com.dradavia.wallet.model.helper.runIn
import com.dradavia.wallet.model.notification.OpenApplicationTpeEnum
import com.dradavia.wallet.model.util.MemberTransactionUi
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.custom.pull_to_refresh.PinBehavior
import com.dradavia.wallet.ui.dialog.transaction.CancelTransactionDialog
import com.dradavia.wallet.ui.dialog.transaction.CancelTransactionVm
import com.dradavia.wallet.ui.transaction.single.adapter.MemberTransactionAdapter
import com.dradavia.wallet.ui.transaction.single.adapter.MemberTransactionHolder
import com.dradavia.wallet.model.helper.view.loadIconByCategoryCodeWithMiddleColors
import com.dradavia.wallet.model.helper.view.observeDialogResult
import com.dradavia.wallet.model.helper.view.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TransactionFragment : BaseNavigationFragment(R.layout.fragment_transaction), CancelTransactionVm.CancelTransactionListener {

    companion object {
        const val TAG_OPEN_SCREEN_SOURCE_TYPE = "TAG_OPEN_SCREEN_SOURCE_TYPE"
        const val TAG_TRANSACTION_ID = "TAG_TRANSACTION_ID"
        const val TAG_WALLET_ID = "TAG_WALLET_ID"

        /**
         * Puts the three values under the key constants above. A null wallet or transaction id is
         * stored as a null entry rather than left out.
         */
        fun getTransactionScreenBundle(walletId: String?, transactionId: String?, openType: OpenApplicationTpeEnum): Bundle {
            return bundleOf(
                TAG_WALLET_ID to walletId,
                TAG_TRANSACTION_ID to transactionId,
                TAG_OPEN_SCREEN_SOURCE_TYPE to openType
            )
        }

        /**
         * Time in milliseconds that the copied message stays in the note field before
         * vm.noteIdWasCopied() runs; 3000 is three seconds.
         */
        private const val TIME_COPIED_LABEL_VISIBLE = 3000L
    }

    private val binding by viewBinding(FragmentTransactionBinding::bind)
    override val vm: TransactionVm by viewModels()
    /**
     * Created once with the fragment and reused for every show, so each cancel emission overwrites
     * its arguments rather than creating a new dialog.
     */
    private val cancelTransactionDialog: CancelTransactionDialog = CancelTransactionDialog()

    /**
     * Used only once the note becomes non-editable. A click then passes the field's current text
     * to vm.onClickOrderId, and each later false emission replaces this listener with a new one.
     */
    private fun addClickListenerToNoteBody() {
        binding.etNoteBody.setOnClickListener { vm.onClickOrderId(binding.etNoteBody.getText()) }
    }

    /**
     * For AsSingleTop the nav action goes to the start screen; any other open type just pops back
     * with navigateUp.
     */
    private fun goToRootAppScreen() {
        if (vm.openApplicationType == OpenApplicationTpeEnum.AsSingleTop) {
            findNavController().navigate(R.id.action_transactionFragment_to_startFragment)
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * offlineMode takes the opposite of availability, so a lost connection (false) turns offline
     * mode on.
     */
    private fun handleConnectionStateChange(available: Boolean) {
        binding.pullToRefreshTransaction.offlineMode(!available)
    }

    /**
     * The adapter is created only on the first emission, and every emission, the first included,
     * submits its list to that same adapter. The first lambda inflates
     * item_member_coin_transaction into a holder, and the second forwards an add-to-contacts click
     * to the ViewModel.
     */
    private fun initAdapterMembers(listMembers: List<MemberTransactionUi>) {
        if (binding.rvMembersTransaction.adapter == null) {
            binding.rvMembersTransaction.adapter = MemberTransactionAdapter(
                {
                    MemberTransactionHolder(
                        LayoutInflater.from(it.context).inflate(R.layout.item_member_coin_transaction, it, false)
                    )
                },
                {
                    vm.onClickAddToContacts(it)
                }
            )
        }

        (binding.rvMembersTransaction.adapter as? MemberTransactionAdapter)?.submitList(listMembers)

    }

    private fun initListeners() {
        binding.cardViewCategory.setOnClickListener {
            vm.onClickChooseCategory()
        }

        binding.cvViewWebViewDetail.setOnClickListener {
            vm.onClickViewMoreDetails()
        }

        binding.btnTransactionComplete.setOnClickListener {
            vm.onClickComplete()
        }

        // input may be null, and then no editor listener is set. Returning false leaves the action
        // unconsumed, so the default IME handling still runs after the note is saved.
        binding.etNoteBody.input?.setOnEditorActionListener { _, _, _ ->
            vm.setNote(binding.etNoteBody.getText())
            return@setOnEditorActionListener false
        }

        binding.pullToRefreshTransaction.refreshCallback = {
            vm.onRefreshData()
        }

        // Tied to the view lifecycle owner, so the callback goes away with the view. This system
        // back path and the toolbar's onBackNavCallback both go through goToRootAppScreen.
        requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goToRootAppScreen()
            }
        })

        onBackNavCallback = { goToRootAppScreen() }
    }

    private fun initObservers() {
        vm.titleStatusLiveData.observe(viewLifecycleOwner) {
            binding.tvStatusTransaction.setText(it)
        }

        vm.diffAmountTransactionLiveData.observe(viewLifecycleOwner) {
            binding.tvDiffAmount.setText(it)
        }

        vm.feeCryptoTransactionLiveData.observe(viewLifecycleOwner) {
            binding.tvCryptoFee.setText(it)
        }

        vm.feeFiatTransactionLiveData.observe(viewLifecycleOwner) {
            binding.tvFiatFee.setText(it)
        }

        vm.manageFeeSectionVisibleLiveData.observe(viewLifecycleOwner) {
            binding.tvTransactionFeeLabel.visible(it)
            binding.llTransactionFeeAmountContainer.visible(it)
            binding.viewTransactionFeeDivider.visible(it)
        }

        vm.manageVisibleNoteSectionLiveData.observe(viewLifecycleOwner) {
            binding.etNoteBody.visible(it)
        }

        vm.manageVisibleViewMoreButtonLiveData.observe(viewLifecycleOwner) {
            binding.cvViewWebViewDetail.visible(it)
        }

        vm.manageVisibleCompleteButtonLiveData.observe(viewLifecycleOwner) {
            binding.btnTransactionComplete.visible(it)
        }

        vm.fiatAmountLiveData.observe(viewLifecycleOwner) {
            binding.tvFiatAmount.setText(it)
        }

        vm.fiatAmountSpansLiveData.observe(viewLifecycleOwner) {
            setSpan(it)
        }

        vm.categoryListLiveData.observe(viewLifecycleOwner) {
            // A missing code label falls back to an empty string before the icon is loaded.
            val codeLabel = it.getString("TAG_CODE_LABEL") ?: ""

            binding.ivCategoryThumbnailColor.loadIconByCategoryCodeWithMiddleColors(codeLabel) { integer ->
                it.putInt("TAG_COLOR_LABEL", integer ?: Color.BLACK)
                applyStyles(requireContext(), it, binding.tvSelectorCategory)
            }
        }

        vm.membersListLifeData.observe(viewLifecycleOwner) {
            initAdapterMembers(it)
        }

        vm.noteFieldEditableLiveData.observe(viewLifecycleOwner) {
            binding.etNoteBody.setEnableEditValue(it)
            // Setting the click listener only when editing is off lets the read-only note act as a
            // tap target.
            if (!it) addClickListenerToNoteBody()
        }

        vm.noteLiveData.observe(viewLifecycleOwner) {
            binding.etNoteBody.setText(it)
        }

        vm.moreViewDetailLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_transactionFragment_to_webViewTransactionFragment, it)
        }

        vm.timeDateLiveData.observe(viewLifecycleOwner) {
            binding.tvDateTimeTransaction.setText(it)
        }

        vm.typeDirectionTransactionLiveData.observe(viewLifecycleOwner) {
            setTitleOnToolbar(it)
        }

        vm.openSaveAddressScreenLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_transactionFragment_to_saveAddressFragment, it)
        }

        vm.openCategoryDialogLiveData.observe(viewLifecycleOwner) {
            openDialogCategory()
        }

        vm.iconCategoryVisibleLiveData.observe(viewLifecycleOwner) {
            binding.ivCategoryThumbnailColor.visible(it)
        }

        vm.iconResourceTransactionLiveData.observe(viewLifecycleOwner) {
            binding.ivIconTransaction.setImageResource(it)
        }

        vm.removeFocusFromNoteFieldLiveData.observe(viewLifecycleOwner) {
            binding.etNoteBody.clearFocus()
        }

        vm.handleViewMoreButtonLiveData.observe(viewLifecycleOwner) {
            binding.tvViewMoreDetails.visible(it)
        }

        vm.refreshingLiveData.observe(viewLifecycleOwner) { binding.pullToRefreshTransaction.setRefreshing(it) }
        vm.transactionUpdateTime.observe(viewLifecycleOwner) { binding.pullToRefreshTransaction.setLastUpdatedTime(it) }
        vm.manageCategoryButtonLiveData.observe(viewLifecycleOwner) { binding.tvSelectorCategory.isClickable = it }
        vm.networkChangedLiveData.observe(viewLifecycleOwner) { handleConnectionStateChange(it) }
        vm.showShimmerLiveData.observe(viewLifecycleOwner) { visible ->
            binding.shimmerTransactionDetails.root.visible(visible)
            binding.llTransactionDetailsContent.visible(!visible)
        }

        vm.copyOrderIdLiveData.observe(viewLifecycleOwner) { orderId ->
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip has a null label. The note field then shows msg_copied in place of the id
            // until the ViewModel is told the copy is finished.
            val clip = ClipData.newPlainText(null, orderId)
            clipboard.setPrimaryClip(clip)
            binding.etNoteBody.setText(R.string.msg_copied)

            // The wait runs in a block on Dispatchers.IO, and vm.noteIdWasCopied() is called from
            // a nested block on Dispatchers.Main.
            Dispatchers.IO.runIn {
                delay(TIME_COPIED_LABEL_VISIBLE)
                Dispatchers.Main.runIn {
                    vm.noteIdWasCopied()
                }
            }
        }

        vm.visibleCategoryLabelLiveData.observe(viewLifecycleOwner) { binding.cardViewCategory.visible(it) }
        vm.clickableCategoryLabelLiveData.observe(viewLifecycleOwner) { binding.cardViewCategory.isClickable = it }
        vm.errorLabelVisibleLiveData.observe(viewLifecycleOwner) { binding.tvErrorDescription.visible(it) }
        vm.errorLabelDataLiveData.observe(viewLifecycleOwner) { binding.tvErrorDescription.setText(it) }
        vm.openCompleteTransactionScreenLiveData.observe(viewLifecycleOwner) {
            findNavController().navigate(R.id.sellSendFragment, it)
        }

        // Collected only while the fragment's view is at least STARTED. The single dialog instance is
        // reused, and each emission replaces its arguments.
        vm.openCancelTransactionDialog.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            cancelTransactionDialog.apply {
                arguments = CancelTransactionVm.args(it)
                // Shown on the parent fragment manager with an empty tag.
                show(this@TransactionFragment.parentFragmentManager, "")
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The result observer for KEY_CATEGORY_DIALOG is registered before navigating, so the category
     * string the dialog returns reaches vm.onCategoryChanged.
     */
    private fun openDialogCategory() {
        val resultKey = "KEY_CATEGORY_DIALOG"
        observeDialogResult(R.id.transactionFragment, resultKey) { category: String ->
            vm.onCategoryChanged(category)
        }
        findNavController().navigate(R.id.action_transactionFragment_to_categoryDialog)
    }

    private fun setSpan(arraySpan: IntArray) {
        // Needs exactly four indices: start and end of the first coloured range, then start and
        // end of the second. Ends are exclusive, so [0, 2, 3, 5] on "12.50 USD" colours "12" and
        // "50".
        if (arraySpan.isEmpty() || arraySpan.size != 4) return
        val startSpanFirstNumber = arraySpan[0]
        val finishSpanFirstNumber = arraySpan[1]
        val startSpanSecondNumber = arraySpan[2]
        val finishSpanSecondNumber = arraySpan[3]
        // Spans apply to whatever text fiatAmountLiveData last set. Only the fourth index is
        // checked against its length; for example, a nine-character text with a fourth index of 10
        // returns without any change.
        val stringUnit = binding.tvFiatAmount.text.toString()
        if (stringUnit.length < finishSpanSecondNumber) return
        binding.tvFiatAmount.let { tv ->
            val spanTxt = SpannableString(stringUnit)
            spanTxt.setSpan(
                ForegroundColorSpan(requireContext().getColor(R.color.black_alpha_87)),
                startSpanFirstNumber,
                finishSpanFirstNumber,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanTxt.setSpan(
                ForegroundColorSpan(requireContext().getColor(R.color.black_alpha_87)),
                startSpanSecondNumber,
                finishSpanSecondNumber,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Replaces the plain text with the spanned copy, so a later fiatAmountLiveData value
            // drops these colours until new spans arrive.
            tv.text = spanTxt
        }
    }


    /**
     * Starts with an empty title, which typeDirectionTransactionLiveData fills in later. It also
     * enables the back button and adds a toolbar item whose click action does nothing.
     */
    private fun manageMenu() {
        setTitleOnToolbar("")
        enableNavigateBackButton()
        addToolbarMenuItem(null) {
        }
    }

    /**
     * The cancel error message goes to the ViewModel to be shown.
     */
    override fun onCancelError(message: String) {
        vm.onCancelTransactionError(message)
    }

    /**
     * A successful cancel leaves this screen with navigateUp rather than through
     * goToRootAppScreen.
     */
    override fun onCancelSuccess() {
        findNavController().navigateUp()
    }

    override fun onPause() {
        // With the listener detached here and attached again in onResume, the dialog reports
        // results to this fragment only while it is resumed.
        cancelTransactionDialog.detachListener()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        cancelTransactionDialog.attachListener(this)
        // Called after the listener is attached, so anything the ViewModel triggers on resume can
        // already reach the dialog callbacks.
        vm.onViewWasResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        manageMenu()
        // Observers are registered before listeners are set.
        initObservers()
        initListeners()
        val svTransactionContent: View = binding.svTransactionContent
        // The cast requires the scroll view's parent to be a CoordinatorLayout; PinBehavior then
        // replaces its behaviour, and the params are set again so the change takes effect.
        val params = svTransactionContent.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = PinBehavior()
        svTransactionContent.layoutParams = params
        // Removes SOURCE_TAG from the activity intent, so later reads of that intent no longer see
        // it.
        requireActivity().intent.removeExtra("SOURCE_TAG")
    }
}
