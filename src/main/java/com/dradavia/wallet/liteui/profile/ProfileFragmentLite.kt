/*
 * Profile screen fragment that sends row taps and the biometrics switch either straight to
 * navigation or to ProfileLiteVm, then draws whatever the view model emits back. Four flows come
 * from the view model: ProfileEventStates for widget content, ScreenEventStates for navigation
 * commands, PersonalInfo for the earnings row, and the default fiat currency. Each flow is
 * collected through flowWithLifecycle, so collection pauses below STARTED and starts again
 * afterwards. onResume calls viewModel.onInit on every return to the foreground. Picked gallery
 * images and PIN-change fragment results come back through callbacks that lead to the view model
 * or to bottom sheets.
 */
package com.dradavia.wallet.liteui.profile

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dradavia.wallet.liteui.R
import com.dradavia.wallet.liteui.base.BaseFragment
import com.dradavia.wallet.liteui.databinding.FragmentProfileLiteBinding
import com.dradavia.wallet.liteui.dialog.confirm.ConfirmationBottomSheetDialog
import com.dradavia.wallet.liteui.dialog.pin.SuccessChangePinBottomSheet
import com.dradavia.wallet.liteui.pin.change.ChangePinResult
import com.dradavia.wallet.liteui.profile.viewstate.ProfileEventStates
import com.dradavia.wallet.liteui.profile.viewstate.ScreenEventStates
import com.dradavia.wallet.model.analyticstrack.ProfileEvents
import com.dradavia.wallet.model.analyticstrack.trackAnalyticsEvent
import com.dradavia.wallet.model.db.sp.SpModule
import com.dradavia.wallet.model.getFiatCurrencyLogoByName
import com.dradavia.wallet.model.helper.view.loadAvatar
import com.dradavia.wallet.model.helper.view.navigateSingleDialog
import com.dradavia.wallet.model.helper.view.observeFragmentResult
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.mnemonic.MnemonicDetectorLite
import com.dradavia.wallet.model.util.FiatCurrency
import com.dradavia.wallet.model.util.PersonalInfo
import com.dradavia.wallet.ui.zendesk.IInitZendeskManager
import com.dradavia.wallet.ui.zendesk.InitZendeskManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ProfileFragmentLite : BaseFragment(R.layout.fragment_profile_lite) {

    companion object {
        private const val IMAGE_GALLERY_REQUEST = 1
    }

    /**
     * Scoped to this fragment's ViewModelStore, so the view model outlives configuration changes
     * and is cleared only when the fragment is finally destroyed.
     */
    private val viewModel: ProfileLiteVm by viewModels()

    /**
     * Binds the fragment's existing root view with FragmentProfileLiteBinding.bind, so it can be
     * read only while that view exists.
     */
    private val viewBinding: FragmentProfileLiteBinding by viewBinding(FragmentProfileLiteBinding::bind)

    /**
     * Holds the InitZendeskManager singleton behind the interface type; lazy only delays taking
     * the reference.
     */
    private val initZendeskManager: IInitZendeskManager by lazy { InitZendeskManager }

    @SuppressLint("ClickableViewAccessibility")
    override fun addListeners(view: View) {
        with(viewBinding) {
            navigationButtonProfile.setOnClickListener {
                findNavController().navigateUp()
            }
            rlExportWalletsItem.setOnClickListener {
                // The lambda that opens the export screen is handed to MnemonicDetectorLite, which
                // decides whether and when it runs.
                MnemonicDetectorLite.isMnemonicCheckNeed(
                    navController = findNavController(),
                    lifecycleOwner = this@ProfileFragmentLite
                ) {
                    findNavController().navigate(R.id.fragmentExportWalletLite)
                }
            }
            clLatestNewsItem.setOnClickListener {
                findNavController().navigate(R.id.latestNewsFragmentLite)
            }
            // The gallery opens only when the view model answers with OpenImageChooserActivity on
            // screenEventFlow, which handleNavigateStates sends to openGalleryActivity.
            ivProfileAvatar.setOnClickListener { viewModel.onAvatarClicked() }
            rlVerificationItem.setOnClickListener {
                findNavController().navigate(R.id.fragmentVerification)
            }
            rlPersonalInfoItem.setOnClickListener {
                findNavController().navigate(R.id.fragmentPersonalInfoLite)
            }
            rlChangePinItem.setOnClickListener {
                findNavController().navigate(R.id.fragmentChangePinLite)
            }
            // This fires for user taps and also when handleBiometricsEnable sets isChecked to a
            // different value, so the view model also receives its own state echoed back.
            switchBiometrics.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onBiometricsSettingSwitched(isChecked)
            }

            rlDefaultCurrencyItem.setOnClickListener {
                viewModel.onOpenDefaultFiatCurrencyDialogClicked()
            }
            rlTermsAndConditions.setOnClickListener {
                viewModel.onClickTerms()
            }
            rlSupport.setOnClickListener {
                viewModel.onClickSupport()
            }
            // forward touches on the whole row to the biometrics switch
            rlBiometricsOption.setOnTouchListener { _, event ->
                switchBiometrics.onTouchEvent(event)
                // Returning true consumes every event on the row, so the row never runs its own
                // click handling, and the switch reacts as if it had been touched directly.
                return@setOnTouchListener true
            }
            rlUiItem.setOnClickListener {
                viewModel.onClickUiVersion()
            }
            rlEarningItem.setOnClickListener {
                // The analytics event is tracked before navigation, so it is recorded even if
                // navigation then fails.
                trackAnalyticsEvent(ProfileEvents.OPEN_EARNINGS.value)
                findNavController().navigate(R.id.fragmentTotalEarning)
            }
        }
    }

    override fun addObservers(view: View) {
        // Null entries are filtered out because the view model can hold null before it has a state
        // to show.
        viewModel.profileEventFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                handleProfileStates(it)
            }
            .launchIn(lifecycleScope)

        // No null filter here, because each emission is passed straight to the navigation
        // dispatcher.
        viewModel.screenEventFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                handleNavigateStates(it)
            }.launchIn(lifecycleScope)

        viewModel.personalInfoFlow
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach {
                handlePersonalInfoChange(it)
            }.launchIn(lifecycleScope)

        // Nulls reach showDefaultFiatCurrency, and its early return keeps the currency already on
        // screen.
        viewModel.defaultCurrencyFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                showDefaultFiatCurrency(it)
            }.launchIn(lifecycleScope)

        observeFragmentResults()
    }

    private fun observeFragmentResults() {
        // Only ChangePinResult.Success shows the success sheet. Any other result is dropped
        // without a message.
        observeFragmentResult("KEY_PIN_CHANGE") { result: ChangePinResult ->
            if (result == ChangePinResult.Success) {
                SuccessChangePinBottomSheet().show(parentFragmentManager, "")
            }
        }

        // The Boolean value is ignored, so any result under this key shows the "PIN changed"
        // confirmation.
        observeFragmentResult("pin_changed_arg") { _: Boolean ->
            // show your string when pin changed success
            openConfirmationDialog(
                bundleData = ConfirmationBottomSheetDialog.BundleData(message = getString(com.dradavia.wallet.R.string.lbl_your_pin_code_changed))
            )
        }
    }

    private fun handlePersonalInfoChange(personalInfo: PersonalInfo) {
        viewModel.onPersonalInfoChanged(personalInfo = personalInfo)
        // A null isRewardsEnable counts as false, which hides the earnings row.
        viewBinding.rlEarningItem.visible(personalInfo.isRewardsEnable ?: false)
    }

    private fun handleProfileStates(stateData: ProfileEventStates) {
        // One branch for each ProfileEventStates subtype. Each branch updates only its own
        // widgets, so states can arrive in any order.
        when (stateData) {
            is ProfileEventStates.UserInfo -> handleProfileInfo(stateData)
            is ProfileEventStates.BiometricIconRes -> setBiometricIcon(stateData)
            is ProfileEventStates.BiometricTitle -> setBiometricTitle(stateData)
            is ProfileEventStates.ShowBiometricOption -> handleBiometricOption(stateData)
            is ProfileEventStates.ShowBiometricsEnable -> handleBiometricsEnable(stateData)
            is ProfileEventStates.ShowExportWalletOption -> handleExportWalletsOption(stateData)
            is ProfileEventStates.UiVersion -> handleUiVersion(stateData)
            is ProfileEventStates.Version -> handleAppVersion(stateData)
            is ProfileEventStates.VerificationOption -> handleVerificationItem(stateData)
            is ProfileEventStates.LatestNewsOption -> handleLatestNewsItem(stateData)
        }
    }

    private fun handleLatestNewsItem(stateData: ProfileEventStates.LatestNewsOption) {
        with(viewBinding) {
            // The text is always set but shown only for positive counts: count 0 hides the badge,
            // and count 3 shows "3".
            tvNewsCountBadge.text = stateData.count.toString()
            tvNewsCountBadge.visible(stateData.count > 0)
        }
    }

    private fun handleBiometricsEnable(stateData: ProfileEventStates.ShowBiometricsEnable) {
        viewBinding.switchBiometrics.isChecked = stateData.isChecked
    }

    private fun handleBiometricOption(stateData: ProfileEventStates.ShowBiometricOption) {
        viewBinding.rlBiometricsOption.visible(stateData.isShow)
    }

    private fun handleAppVersion(stateData: ProfileEventStates.Version) {
        viewBinding.tvVersion.text = stateData.version
    }

    private fun handleUiVersion(stateData: ProfileEventStates.UiVersion) {
        viewBinding.tvUiVersion.text = stateData.version.value
    }

    private fun handleVerificationItem(state: ProfileEventStates.VerificationOption) {
        viewBinding.rlVerificationItem.visible(state.isShow)
    }

    private fun handleExportWalletsOption(stateData: ProfileEventStates.ShowExportWalletOption) {
        viewBinding.rlExportWalletsItem.visible(stateData.isShow)
        // The unconfirmed label ignores stateData and reads the verified-mnemonic flag from
        // SpModule each time this state arrives.
        viewBinding.tvLabelUnconfirmed.visible(isVisible = !SpModule.isVerifiedMnemonic())
    }

    private fun handleProfileInfo(stateData: ProfileEventStates.UserInfo) {
        // The avatar is loaded from stateData.path into the avatar view with the fragment's
        // context.
        loadAvatar(
            path = stateData.path,
            context = requireContext(),
            imageView = viewBinding.ivProfileAvatar
        )
        with(viewBinding) {
            tvProfileName.text = stateData.name
            tvProfilePhone.text = stateData.phoneNumber
            // isShow controls only the warning text. Name and phone are always overwritten.
            tvUserWarning.visible(stateData.isShow)
        }
    }

    private fun setBiometricIcon(stateData: ProfileEventStates.BiometricIconRes) {
        viewBinding.ivIconFingerprint.setImageResource(stateData.resId)
    }

    private fun setBiometricTitle(stateData: ProfileEventStates.BiometricTitle) {
        // stateData carries a string resource id, which is resolved here in the current locale.
        viewBinding.tvBiometricLabel.text = getString(stateData.resId)
    }

    private fun handleNavigateStates(state: ScreenEventStates) {
        // Every ScreenEventStates value maps to exactly one navigation or launch action.
        when (state) {
            ScreenEventStates.OpenFiatCurrencyDialog -> openFiatCurrencyDialog()
            ScreenEventStates.OpenImageChooserActivity -> openGalleryActivity()
            ScreenEventStates.OpenTermsView -> openTermsView()
            ScreenEventStates.OpenSupportActivity -> openSupportActivity()
            ScreenEventStates.OpenUiVersion -> openChangeUiVersionFragment()
            ScreenEventStates.OpenLatestNews -> openLatestNews()
        }
    }

    private fun showDefaultFiatCurrency(fiatCurrency: FiatCurrency?) {
        fiatCurrency ?: return
        with(viewBinding) {
            // The logo is looked up by the currency title, so the icon and the label both depend
            // on the same title string.
            ivDefaultCurrency.setImageResource(getFiatCurrencyLogoByName(fiatCurrency.title))
            tvDefaultCurrency.text = (fiatCurrency.title)
        }
    }

    override fun onResume() {
        super.onResume()
        // Running onInit on every resume refreshes the profile after screens pushed from here
        // close, such as personal info or PIN change.
        viewModel.onInit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == IMAGE_GALLERY_REQUEST) {
            viewModel.onGalleryImageDone(resultCode == RESULT_OK, data)
        }
    }

    private fun openGalleryActivity() {
        // ACTION_PICK on the external images collection asks a gallery app to return one image URI
        // in the result data.
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        resultLauncher.launch(intent)
    }

    private fun openFiatCurrencyDialog() {
        navigateSingleDialog(R.id.defaultCurrencyBottomSheetDialog)
    }

    private fun openSupportActivity() {
        // Support is opened through the Zendesk manager with the fragment's context.
        // requireContext throws if the fragment is detached.
        initZendeskManager.openZendeskSupport(context = requireContext())
    }

    private fun openTermsView() {
        findNavController().navigate(R.id.fragmentTermsLite)
    }

    private fun openLatestNews() {
        findNavController().navigate(R.id.latestNewsFragmentLite)
    }

    private fun openChangeUiVersionFragment() {
        findNavController().navigate(R.id.chooseUiFragmentLite)
    }

    /**
     * The launcher is created in a property initializer, which runs at construction, because
     * AndroidX requires registerForActivityResult before the fragment is created. A cancelled pick
     * gives false and usually null data.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onGalleryImageDone(result.resultCode == RESULT_OK, result.data)
        }
}
