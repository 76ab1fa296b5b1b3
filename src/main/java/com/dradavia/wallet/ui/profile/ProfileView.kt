/*
 * Binds the drawer's profile menu to a ProfileVm taken from the activity's ViewModelProvider, so
 * the view model outlives the fragments that show the drawer. Each onResume stores the calling
 * fragment, and the first call also wires the click listeners and LiveData observers. Clicks
 * either navigate straight through the current fragment's NavController or go to the view model.
 * The view model's LiveData events then come back to the observers, which navigate, open the
 * currency dialog or support chat, or start the gallery picker. A picker result with
 * IMAGE_GALLERY_REQUEST that reaches onActivityResult is passed to the view model, along with
 * whether it succeeded.
 */
package com.dradavia.wallet.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dradavia.wallet.R
import com.dradavia.wallet.databinding.LayoutProfileBinding
import com.dradavia.wallet.model.getFiatCurrencyLogoByName
import com.dradavia.wallet.model.helper.view.loadAvatar
import com.dradavia.wallet.model.helper.view.observeFragmentResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.mnemonic.detector.MnemonicDetectorPro
import com.dradavia.wallet.ui.base.BaseNavigationFragment
import com.dradavia.wallet.ui.base.INavigationView
import com.dradavia.wallet.ui.dialog.currency.fiat.dialog.FiatCurrencyChooseDialog
import com.dradavia.wallet.ui.dialog.result.success.PinCodeChangedDialog
import com.dradavia.wallet.ui.pin.edit.EditPinCodeFragment
import com.dradavia.wallet.ui.zendesk.InitZendeskManager

/**
 * Drawer content of the Pro UI: profile header and the settings menu. One instance is kept in the
 * drawer and resumed for every navigation fragment that shows it.
 */
class ProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child as soon as
     * the view is constructed.
     */
    private val binding = LayoutProfileBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The fragment from the latest onResume; navigation and fragment-result observation go through
     * it, and while it is null, navigation does nothing.
     */
    private var fragment: BaseNavigationFragment? = null
    /**
     * Set by the first onResume only; while it is non-null, later resumes skip wiring listeners
     * and observers a second time.
     */
    private var vm: ProfileVm? = null

    private fun navigate(destinationId: Int, args: Bundle? = null) {
        val fragment = fragment ?: return
        (fragment.activity as? INavigationView)?.closeDrawer()
        // Uses the current fragment's controller, so destinationId must be reachable from that
        // fragment's graph.
        fragment.findNavController().navigate(destinationId, args)
    }

    /**
     * Listeners capture the vm passed in but read fragment at click time, so they act on whichever
     * fragment resumed last.
     */
    private fun initListeners(vm: ProfileVm) = with(binding) {
        navigationButtonProfile.setOnClickListener { (fragment?.activity as? INavigationView)?.closeDrawer() }
        ivProfileAvatar.setOnClickListener { vm.onAvatarClicked() }
        rlPersonalInfoItem.setOnClickListener { navigate(R.id.personalInfoFragment) }
        rlChangePinItem.setOnClickListener { navigate(R.id.editPinCodeFragment) }
        rlExportWalletsItem.setOnClickListener {
            val fragment = fragment ?: return@setOnClickListener
            // Navigation to export is handed to MnemonicDetectorPro as a lambda, and the detector
            // decides whether and when it runs.
            MnemonicDetectorPro.isMnemonicCheckNeed(fragment.findNavController(), fragment) {
                navigate(R.id.exportWalletFragment)
            }
        }
        // Setting isChecked from the observer on showBiometricsEnabledLiveData also fires this
        // listener when the state changes, so the vm gets back the value it published.
        switchBiometrics.setOnCheckedChangeListener { _, isChecked -> vm.onBiometricsSettingSwitched(isChecked) }
        rlDefaultCurrencyItem.setOnClickListener { vm.onOpenDefaultFiatCurrencyDialogClicked() }
        rlTermsAndConditions.setOnClickListener { vm.onClickTerms() }
        rlSupport.setOnClickListener { vm.onClickSupport() }
        rlUiItem.setOnClickListener { vm.onClickUiVersion() }
        rlEarningsItem.setOnClickListener { vm.onOpenEarningsScreenClicked() }
        clLatestNewsItem.setOnClickListener { navigate(R.id.latestNewsFragment) }
    }

    /**
     * The activity is the lifecycle owner, so these observers stay across fragment changes; they
     * are registered once per vm.
     */
    private fun initObservers(vm: ProfileVm, owner: FragmentActivity) = with(binding) {
        vm.phoneLiveData.observe(owner) { tvProfilePhone.text = it }
        vm.nameLiveData.observe(owner) { tvProfileName.text = it }
        vm.avatarLiveData.observe(owner) { loadAvatar(it, context, ivProfileAvatar) }
        vm.profileInfoWarningLiveData.observe(owner) { ivUserWarning.visible(it) }
        vm.showExportWalletOptionLiveData.observe(owner) {
            rlExportWalletsItem.visible(it)
            vExportWalletsDivider.visible(it)
            // The incomplete marker is re-read from MnemonicDetectorPro only when export
            // visibility emits; it has no LiveData of its own.
            exportWalletIncompleteMarker.visible(MnemonicDetectorPro.isMnemonicNonVerified())
        }
        vm.showBiometricOptionLiveData.observe(owner) {
            rlBiometricsOption.visible(it)
            rlBiometricsOptionDivider.visible(it)
        }
        vm.biometricIconResourceLiveData.observe(owner) { ivIconFingerprint.setImageResource(it) }
        vm.biometricTitleResourceLiveData.observe(owner) { tvBiometricLabel.setText(it) }
        vm.showBiometricsEnabledLiveData.observe(owner) { switchBiometrics.isChecked = it }
        // getContentIfNotHandled passes each event to the vm at most once, even if LiveData
        // delivers it again.
        vm.personalInfoLiveData.observe(owner) { event ->
            event.getContentIfNotHandled()?.let { vm.onPersonalInfoChanged(it) }
        }
        vm.versionLiveData.observe(owner) { tvVersion.text = it }
        // peekContent reads without consuming, so a re-delivered currency still repaints both the
        // icon and the title.
        vm.defaultCurrencyLiveData.observe(owner) { event ->
            event.peekContent()?.let {
                ivDefaultCurrency.setImageResource(it.title.getFiatCurrencyLogoByName())
                tvDefaultCurrency.text = it.title
            }
        }
        vm.openFiatCurrencyDialogLiveData.observe(owner) {
            // A result drops its key, so each opening of the dialog observes it again.
            fragment?.observeFragmentResult<String>(FiatCurrencyChooseDialog.CURRENCY_SELECTION_RESULT) { vm.onDefaultCurrencyChanged(it) }
            // A null current currency is passed to the dialog as an empty string.
            navigate(R.id.fiatCurrencyChooseDialog, FiatCurrencyChooseDialog.getCurrencyChooseBundle(it ?: ""))
        }
        vm.openTermsLiveData.observe(owner) { navigate(R.id.termsFragment) }
        vm.openSupportActivityLiveData.observe(owner) { InitZendeskManager.openZendeskSupport(context) }
        vm.openUiVersionLiveData.observe(owner) { navigate(R.id.chooseUiFragment) }
        vm.uiVersionLiveData.observe(owner) { tvUiVersion.text = it.value }
        vm.openEarningsScreenLiveData.observe(owner) { navigate(R.id.earningsFragment) }
        vm.isShowRewardMenuItem.observe(owner) {
            // it == true counts a null value as hidden.
            rlEarningsItem.visible(it == true)
            earningsDivider.visible(it == true)
        }
        vm.latestNewsCountLiveData.observe(owner) {
            // The count is written even when it is zero, but the badge shows only above zero: 3
            // shows "3", 0 hides it.
            tvNewsCountBadge.text = it.toString()
            tvNewsCountBadge.visible(it > 0)
        }
        vm.openImageChooserActivityLiveData.observe(owner) {
            // Started from the activity, so the result goes to the activity; this view sees it
            // only if onActivityResult here is called with it.
            owner.startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                IMAGE_GALLERY_REQUEST
            )
        }
    }

    /**
     * Call on every resume of a fragment that shows the drawer; later calls only swap the
     * fragment, rerun initLifecycleDependencyLogic and observe the PIN result again.
     */
    fun onResume(fragment: BaseNavigationFragment) {
        this.fragment = fragment
        val activity = fragment.requireActivity()
        val vm = this.vm ?: ViewModelProvider(activity)[ProfileVm::class.java].also {
            this.vm = it
            initListeners(it)
            initObservers(it, activity)
        }
        vm.initLifecycleDependencyLogic()

        // Registered against the fragment just resumed, so the PIN-changed dialog opens from
        // whichever fragment receives the result.
        fragment.observeFragmentResult<Boolean>(EditPinCodeFragment.PIN_CHANGED_ARG) {
            PinCodeChangedDialog().show(fragment.parentFragmentManager, "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RESULT_OK becomes true; data may be null on either path.
        if (requestCode == IMAGE_GALLERY_REQUEST) vm?.onGalleryImageDone(resultCode == Activity.RESULT_OK, data)
    }

    companion object {
        /**
         * Request code of the gallery pick; onActivityResult ignores results with any other code.
         */
        private const val IMAGE_GALLERY_REQUEST = 1
    }
}
