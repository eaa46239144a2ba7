/*
 * Holds a LoginEngine that is passed in through its constructor.
 */
package im.whale.isd.newlogin.data.repository

import im.whale.isd.login.engine.LoginEngine

class LoginRepository(
    private val loginEngine: LoginEngine
) {


}
