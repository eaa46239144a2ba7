// Stand-in for the part of the old Android support library (android.support.v4) that the served ARouter
// 1.5.2 (com.alibaba:arouter-api) was built against; Maven Central has no support library, and no
// Jetifier runs here, so these hand its calls on to AndroidX.
// ARouter checks for this class beside the platform's Fragment; the app's fragments are AndroidX
// ones, so none is of this class.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    private Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
