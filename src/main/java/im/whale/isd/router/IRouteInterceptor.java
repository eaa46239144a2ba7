/*
 * Declares a hook that examines an OpenInfo route request and returns a boolean decision.
 */
package im.whale.isd.router;

import com.tellalor.flutter.whale_page_router.router.OpenInfo;

public interface IRouteInterceptor {
    boolean intercept(OpenInfo openInfo);
}
