/*
 * Builds the login and company view models, passing each one the context held by the factory, and
 * throws for any other requested class.
 */
package im.whale.isd.login.model

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import im.whale.isd.login.model.company.CompanyViewModel
import im.whale.isd.login.model.login.LoginViewModel

class LoginViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {

    // isAssignableFrom also matches a request for a supertype such as ViewModel itself, so such a
    // request gets a LoginViewModel before the company check runs.
    if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
      @Suppress("UNCHECKED_CAST")
      return LoginViewModel(context) as T
    }
    if (modelClass.isAssignableFrom(CompanyViewModel::class.java)) {
      @Suppress("UNCHECKED_CAST")
      return CompanyViewModel(context) as T
    }

    throw IllegalArgumentException("Unknown ViewModel class")
  }
}
