package im.whale.isd.common.model.bean;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

/**
 * The company's settings for the app; watermark turns the user watermark over every screen on.
 */
public class CompanyPreference extends RestResponse {

    public boolean watermark;

    @Override
    public void initData(String response) {
        super.initData(response);
        if (data != null) {
            CompanyPreference preference = ModelUtils.create(data, CompanyPreference.class);
            if (preference != null) {
                watermark = preference.watermark;
            }
        }
    }
}
