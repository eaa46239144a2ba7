package im.whale.isd.web.api.web

interface IWebBaseAction {

    fun canGoBack(): Boolean

    fun loadUrl(url: String)


    /**
     * headerParams may be null, which makes this behave like the single-argument load.
     */
    fun loadUrl(url: String,headerParams: Map<String,String>?)


    fun goBack()

    fun reload()

}
