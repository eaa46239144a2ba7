/*
 * Empty class whose instances serialize as an empty JSON request body.
 */
package im.whale.isd.login.http.login.request

class NewCustomerSwitch
