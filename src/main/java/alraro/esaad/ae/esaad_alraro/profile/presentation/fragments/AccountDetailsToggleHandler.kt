package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

class AccountDetailsToggleHandler(
    private val fragment: AccountDetailsFragment
) : (Boolean) -> Unit {
    /**
     * The enabled flag is ignored; every toggle just calls getUser() on the shared view model.
     */
    override fun invoke(enabled: Boolean) {
        fragment.sharedViewModel.getUser()
    }
}
