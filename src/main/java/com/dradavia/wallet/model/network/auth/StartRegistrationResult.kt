package com.dradavia.wallet.model.network.auth

//after discriminated union pattern
sealed class StartRegistrationResult
